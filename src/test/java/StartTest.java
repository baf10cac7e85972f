/*
 * Checks start-up: while waiting for scene 1 it records each scene change and expects logo,
 * loading, then intro (-1, 0, 1), checks the intro music has started, then FIRE must reach the
 * main menu with that music no longer playing.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartTest {
    @Test
    public void logoThenLoadingThenIntroWithItsMusicThenMainMenu() throws Exception {
        Phone.start();
        List<Integer> scenes = new ArrayList<>();
        Phone.waitFor(() -> {
            // Only changes are added, so each scene appears once however often the condition is
            // polled.
            if (scenes.isEmpty() || scenes.get(scenes.size() - 1) != MenuScreen.scene)
                scenes.add(MenuScreen.scene);
            return MenuScreen.scene == 1;
        });
        assertEquals("[-1, 0, 1]", scenes.toString());
        // Two more frames give the intro time to start its player.
        Phone.frames(2);
        assertEquals(Player.STARTED, SoundPlayer.players[0].getState());

        Phone.press(Phone.FIRE);
        assertEquals(2, MenuScreen.scene);
        assertEquals(0, MenuScreen.menuNo);
        assertNotEquals(Player.STARTED, SoundPlayer.players[0].getState());
    }
}
