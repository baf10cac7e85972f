/*
 * Tests the local high-score table behind the TopScore form: each test seeds stored scores under
 * the names A to F, loses a game with chosen points, and checks what the form's OK and Cancel
 * commands save, reading the table back with stored(). No score server is started here, and every
 * test begins at the main menu.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TopScoreTest implements Const {
    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.startToMainMenu();
    }

    @Before
    public void atMainMenu() throws Exception {
        Phone.toMainMenu();
    }

    static void storedScores(int... scores) throws Exception {
        // Arrays.copyOf pads to six entries with zeros, e.g. (500, 400, 100, 50, 20) gets a sixth
        // score of 0.
        Phone.onDisplay(() -> RMS.savescore(new String[] { "A", "B", "C", "D", "E", "F" }, Arrays.copyOf(scores, 6)));
    }

    static String stored() {
        String[] names = new String[6];
        int[] scores = new int[6];
        RMS.readscore(names, scores);
        StringBuilder list = new StringBuilder();
        // Only the first five slots are listed, joined as "A 500, B 400, ...".
        for (int i = 0; i < 5; i++)
            list.append(names[i]).append(' ').append(scores[i]).append(i < 4 ? ", " : "");
        return list.toString();
    }

    static TopScore topScoreForm(int points) throws Exception {
        Phone.loseGame(points);
        Phone.waitFor(() -> LegendOfTheRedSamurai_S_176x220.display.getCurrent() instanceof TopScore);
        return Phone.canvas.midlet.topscore;
    }

    @Test
    public void aNewHighScoreTakesItsPlaceTheLowestDropsOutAndSamuraisListsIt() throws Exception {
        storedScores(500, 400, 100, 50, 20);
        TopScore form = topScoreForm(120);
        Phone.onDisplay(() -> {
            form.name.setString("Ann");
            form.commandAction(form.ok, form);
        });
        // 120 falls between 400 and 100, so Ann takes third place and E 20 drops out of the five
        // listed.
        assertEquals("A 500, B 400, Ann 120, C 100, D 50", stored());
        assertEquals("Ann", MenuScreen.arrName);

        Phone.toMainMenu();
        // Setting menuSelect to 3 opens the local list (menuNo 3), which fills RMS.names and
        // RMS.scores, with Ann at index 2.
        MenuScreen.menuSelect = 3;
        Phone.press(Phone.FIRE);
        assertEquals(3, MenuScreen.menuNo);
        assertEquals("Ann", RMS.names[2]);
        assertEquals(120, RMS.scores[2]);
    }

    @Test
    public void okWithNoNameAsksForOneAndSavesNothing() throws Exception {
        storedScores(0, 0, 0, 0, 0);
        TopScore form = topScoreForm(70);
        Phone.onDisplay(() -> form.commandAction(form.ok, form));
        Phone.waitFor(() -> LegendOfTheRedSamurai_S_176x220.display.getCurrent() instanceof Alert);
        assertEquals("Please enter your name.", ((Alert)LegendOfTheRedSamurai_S_176x220.display.getCurrent()).getString());
        assertEquals("A 0, B 0, C 0, D 0, E 0", stored());
        // The alert goes back to the form, and Cancel then leaves it so the next test starts
        // cleanly.
        Phone.waitFor(() -> LegendOfTheRedSamurai_S_176x220.display.getCurrent() == form);
        Phone.onDisplay(() -> form.commandAction(form.cancel, form));
    }

    @Test
    public void cancelSavesNothingAndGoesOnToSubmitting() throws Exception {
        storedScores(0, 0, 0, 0, 0);
        TopScore form = topScoreForm(80);
        Phone.onDisplay(() -> form.commandAction(form.cancel, form));
        // Cancel still goes on to online submitting (settingHOF1, outcome page scene 5, state 2);
        // only reaching that state is checked.
        Phone.waitFor(() -> MenuScreen.settingHOF1 && MenuScreen.scene == 5 && MenuScreen.intScoreState == 2);
        assertEquals("A 0, B 0, C 0, D 0, E 0", stored());
    }

    @Test
    public void aScoreThatBeatsNoneGoesStraightBackToTheMainMenu() throws Exception {
        storedScores(900, 800, 700, 600, 500);
        GameScreen game = Phone.play();
        // LEFT_SOFT opens the pause menu and FIRE picks CONTINUE; bUserEntry turning false means
        // play has resumed.
        Phone.press(Phone.LEFT_SOFT, Phone.FIRE);  // the pause menu, CONTINUE
        Phone.waitFor(() -> !game.bUserEntry);
        Phone.onDisplay(() -> {
            // 450 points is below the lowest stored 500, and the last life with zero health ends
            // the game.
            MainCanvas.gamePoints = 450;
            GameScreen.intUserLives = 1;
            GameScreen.intUserHealth = 0;
        });
        Phone.waitFor(() -> GameScreen.screenNo == GAME_OVER);
        // Two FIRE presses pass the game-over screens and land on the main menu with no TopScore
        // form.
        Phone.press(Phone.FIRE, Phone.FIRE);
        assertSame(Phone.canvas, LegendOfTheRedSamurai_S_176x220.display.getCurrent());
        assertEquals(MENU, MainCanvas.SCREEN);
        assertEquals(2, MenuScreen.scene);
        assertEquals(0, MenuScreen.menuNo);
    }
}
