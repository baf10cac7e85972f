/*
 * Retires from the game and starts it again in the same JVM to check that what it stores outlives
 * the restart. The file record store lives under a fresh temporary home directory, so it starts
 * empty. The restarted MIDlet loads its classes anew, so its statics are read by reflection
 * through running() and not through the test's own class references.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class RetireTest implements Const {
    /** A static of the game as loaded by the MIDlet running now. */
    static Object running(String className, String field) throws Exception {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        // The class is found through the MIDlet's class loader, because after a restart that
        // loader holds classes apart from those the test sees.
        java.lang.reflect.Field f = midlet.getClass().getClassLoader().loadClass(className).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void noComesBackYesQuitsAndTheUnlockedLevelSettingsAndTopFiveSurviveARestart() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("phone").toString());
        Phone.start("--rms", "file");
        Phone.waitFor(() -> MenuScreen.scene == 1);
        Phone.press(Phone.FIRE);
        GameScreen game = Phone.play();
        Phone.onDisplay(() -> game.intEnemyKillsCnt = game.MaxEnemyKills);
        Phone.waitFor(() -> MainCanvas.currlevel == 2);
        Phone.onDisplay(() -> {
            // A score is put in slot 5, after the top five, and saved along with the ones read.
            RMS.readscore(RMS.names, RMS.scores);
            RMS.names[5] = "Mei";
            RMS.scores[5] = 320;
            RMS.savescore(RMS.names, RMS.scores);
            MainCanvas.soundON = false;
            MainCanvas.SCREEN = MENU;
            // Item 6, RETIRE, is the last of the seven.
            MenuScreen.menuSelect = 6;
        });

        Phone.press(Phone.FIRE);
        assertEquals(6, MenuScreen.menuNo);
        Phone.press(Phone.RIGHT_SOFT);  // NO
        assertEquals(0, MenuScreen.menuNo);
        MIDlet game1 = MIDletBridge.getCurrentMIDlet();
        // FIRE opens RETIRE again, and LEFT_SOFT answers YES, which ends this MIDlet.
        Phone.press(Phone.FIRE, Phone.LEFT_SOFT);  // RETIRE, YES
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != game1);

        // Started again with the same file record store.
        Headless.main(new String[] { "--rms", "file", "LegendOfTheRedSamurai_S_176x220" });
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet().getClass().getName().equals("LegendOfTheRedSamurai_S_176x220")
                && MIDletBridge.getCurrentMIDlet() != game1 && (Integer)running("MenuScreen", "scene") == 1);
        assertNotSame("a fresh start", MainCanvas.class, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("MainCanvas"));
        // Clearing level 1 left currlevel at 2, and sound stays off.
        assertEquals(2, running("MainCanvas", "currlevel"));
        assertEquals(false, running("MainCanvas", "soundON"));
        java.lang.reflect.Method readscore = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("RMS")
                .getDeclaredMethod("readscore", String[].class, int[].class);
        readscore.setAccessible(true);
        // The new load's readscore fills the test's own arrays; the score saved in slot 5 now
        // comes back first.
        readscore.invoke(null, RMS.names, RMS.scores);
        assertEquals("Mei", RMS.names[0]);
        assertEquals(320, RMS.scores[0]);
    }
}
