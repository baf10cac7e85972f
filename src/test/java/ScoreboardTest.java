/*
 * Drives the online scoreboard end to end: a test reaches a new high score through the TopScore
 * form, waits for the submission outcome page, then opens RED HEROES and reads the fetched board
 * from StoreAndScore's NameHOF and ScoreHOF arrays. A score server is started once for the class
 * and stopped after it, and each test first restarts it if needed and returns to the main menu.
 * The helpers are used in order: submitInTopScore ends on the outcome page, and fetchBoard must
 * come before board.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreboardTest implements Const {
    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.startServer();
        Phone.startToMainMenu();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        Phone.stopServer();
    }

    @Before
    public void atMainMenu() throws Exception {
        // The server-down test stops the server and restarts it only midway, so if it fails early
        // the server stays down and every later submission would fail without this restart.
        if (!Phone.server.isAlive())
            Phone.startServer();
        Phone.toMainMenu();
    }

    /** A game with a new high score, the name typed in the TopScore form, then the outcome page. */
    static void submitInTopScore(String name, int points) throws Exception {
        // Clearing the six stored local scores to empty names and zeros lets the game's points
        // beat them all, so the TopScore form is shown.
        Phone.onDisplay(() -> RMS.savescore(new String[] {"", "", "", "", "", ""}, new int[6]));
        Phone.loseGame(points);
        Phone.waitFor(() -> LegendOfTheRedSamurai_S_176x220.display.getCurrent() instanceof TopScore);
        TopScore form = Phone.canvas.midlet.topscore;
        Phone.onDisplay(() -> {
            form.name.setString(name);
            form.commandAction(form.ok, form);
        });
        waitForOutcome();
    }

    static void waitForOutcome() throws Exception {
        // The outcome page is scene 5 with intScoreState 2 on the canvas; whether the submission
        // worked is read afterwards from MenuScreen.setHOF.
        Phone.waitFor(() -> LegendOfTheRedSamurai_S_176x220.display.getCurrent() == Phone.canvas
                && MenuScreen.scene == 5 && MenuScreen.intScoreState == 2);
    }

    /** RED HEROES, then * to fetch the board. */
    static void fetchBoard() throws Exception {
        // Setting menuSelect to 4 picks RED HEROES without moving through the menu; FIRE opens it
        // and STAR asks for the board.
        MenuScreen.menuSelect = 4;
        Phone.press(Phone.FIRE, Phone.STAR);
        // This returns whether or not the fetch works, because when the server is down gettingHOF
        // goes false while gotHOF stays false.
        Phone.waitFor(() -> LegendOfTheRedSamurai_S_176x220.display.getCurrent() == Phone.canvas
                && (MenuScreen.gotHOF || !MenuScreen.gettingHOF));
    }

    static List<String> board() throws Exception {
        // board waits on gotHOF, so it belongs only after a fetch that succeeds.
        Phone.waitFor(() -> MenuScreen.gotHOF);
        return Arrays.asList(StoreAndScore.NameHOF);
    }

    @Test
    public void aNewHighScoreIsSubmittedAndTheBoardListsIt() throws Exception {
        submitInTopScore("Kenji", 250);
        assertTrue("Score successfully submitted.", MenuScreen.setHOF);
        Phone.press(Phone.LEFT_SOFT);  // Ok
        assertEquals(2, MenuScreen.scene);
        assertEquals(0, MenuScreen.menuNo);

        fetchBoard();
        // The board lists names in capitals: "Kenji" typed in the form is found as "KENJI", and
        // its score comes back as the string "250".
        int row = board().indexOf("KENJI");
        assertTrue(row >= 0);
        assertEquals("250", StoreAndScore.ScoreHOF[row]);
        Phone.press(Phone.HASH);
    }

    @Test
    public void theBoardListsScoresFromSeveralGamesBestFirst() throws Exception {
        submitInTopScore("Aki", 90);
        Phone.press(Phone.LEFT_SOFT);
        submitInTopScore("Ren", 400);
        Phone.press(Phone.LEFT_SOFT);

        fetchBoard();
        List<String> names = board();
        // Scores from earlier tests stay on the server, so only the order of REN before AKI and
        // the descending order of the filled rows are checked.
        assertTrue(names.indexOf("REN") < names.indexOf("AKI"));
        // The loop stops at the first "--" row, the filler for an empty entry, which would not
        // parse as a number.
        for (int i = 1; i < 10 && !StoreAndScore.ScoreHOF[i].equals("--"); i++)
            assertTrue(Integer.parseInt(StoreAndScore.ScoreHOF[i - 1]) >= Integer.parseInt(StoreAndScore.ScoreHOF[i]));
        Phone.press(Phone.HASH);
    }

    @Test
    public void withTheServerDownTheScoreIsNotSubmittedAndTryAgainSendsItOnceItIsUp() throws Exception {
        Phone.stopServer();
        fetchBoard();
        // With the server stopped, the fetch ends with neither flag set.
        assertFalse("RED HEROES shows its text again", MenuScreen.gettingHOF || MenuScreen.gotHOF);
        Phone.press(Phone.HASH);

        submitInTopScore("Yumi", 180);
        assertFalse("Score not submitted.", MenuScreen.setHOF);
        Phone.press(Phone.LEFT_SOFT);  // Try Again
        assertEquals(5, MenuScreen.scene);
        assertEquals(0, MenuScreen.intScoreState);
        // Multi-tap entry: key 7 three times, 3 twice and 6 twice spell "ren".
        Phone.press(55, 55, 55, 51, 51, 54, 54);  // r e n
        assertEquals("ren", MenuScreen.tmpName.toString());

        Phone.startServer();
        Phone.press(Phone.LEFT_SOFT, Phone.STAR);  // Ok, then Yes to submit
        waitForOutcome();
        assertTrue(MenuScreen.setHOF);
        Phone.press(Phone.LEFT_SOFT);
        fetchBoard();
        // The resent score of 180 is listed under the newly typed name, not under "Yumi".
        assertEquals("180", StoreAndScore.ScoreHOF[board().indexOf("REN")]);
        Phone.press(Phone.HASH);
    }

    @Test
    public void formatHOFReadsAnEmptyBoardAndAFullOne() {
        // "null~~null" is the empty board: it still sets gotHOF and gives the name "empty" and the
        // score "--" in the rows.
        StoreAndScore.formatHOF("null~~null");
        assertTrue(MenuScreen.gotHOF);
        assertEquals("empty", StoreAndScore.NameHOF[0]);
        assertEquals("--", StoreAndScore.ScoreHOF[9]);

        StringBuilder full = new StringBuilder();
        for (int i = 0; i < 10; i++)
            full.append("p").append(i).append("~~").append(1000 - i).append("~~");
        StoreAndScore.formatHOF(full + "\n");
        assertEquals("p0", StoreAndScore.NameHOF[0]);
        assertEquals("p9", StoreAndScore.NameHOF[9]);
        assertEquals("991", StoreAndScore.ScoreHOF[9]);
        // gotHOF is static and other tests wait on it, so it is reset here.
        MenuScreen.gotHOF = false;
    }
}
