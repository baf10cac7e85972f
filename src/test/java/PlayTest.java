/*
 * Plays levels through Phone: one MIDlet is started before all tests, and before each test it is
 * put back at the main menu with only level 1 open. Tests hurry play along by writing the game's
 * fields on the display thread through Phone.onDisplay (kill counts, health, positions of items)
 * and then wait for the game loop to react. GameScreen.screenNo and MainCanvas.SCREEN tell which
 * screen is up; MainCanvas.level is the chosen level and currlevel the highest one open.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest implements Const {
    /**
     * Colour of the lock drawn beside a level that is not open yet.
     */
    static final int LOCK = 0xD4A017;

    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.startToMainMenu();
    }

    @Before
    public void atMainMenu() throws Exception {
        Phone.toMainMenu();
    }

    static boolean lockBeside(int[] screen, int level) {
        // Rows are 20 pixels apart from y 41, so level 3 is searched in rows 81 to 92 over the
        // left 88 columns.
        return Phone.shows(screen, LOCK, 0, 41 + 20 * (level - 1), 88, 12);
    }

    @Test
    public void startChoosesAnUnlockedLevelThenShowsItsTextLoadsAndPlays() throws Exception {
        // FIRE on START opens the level choice inside the game screen.
        Phone.press(Phone.FIRE);
        assertEquals(MainCanvas.GAME, MainCanvas.SCREEN);
        assertEquals(MENU, GameScreen.screenNo);
        int[] screen = Phone.screen();
        assertFalse(lockBeside(screen, 1));
        for (int level = 2; level <= 6; level++)
            assertTrue("lock on level " + level, lockBeside(screen, level));
        // With only level 1 open, DOWN keeps the choice on it.
        Phone.press(Phone.DOWN);
        assertEquals("only level 1 is open", 1, MainCanvas.level);

        MainCanvas.currlevel = 3;   // levels 1 and 2 cleared before
        // UP from level 1 wraps to the highest open level, 3.
        Phone.press(Phone.UP);
        assertEquals(3, MainCanvas.level);
        // 56, the 8 key, moves down and wraps: 3 to 1, then 1 to 2.
        Phone.press(56, 56);
        assertEquals(2, MainCanvas.level);
        assertFalse(lockBeside(Phone.screen(), 3));

        Phone.press(Phone.FIRE);
        assertEquals(LEVEL, GameScreen.screenNo);
        // The level's text is strLevel at the level's own index, wrapped to 150 pixels.
        assertEquals(MenuScreen.readIntoBufferMyFont(GameScreen.strLevel[2], 150), GameScreen.vecText);
        Phone.press(Phone.FIRE);
        assertEquals(LOADGAME, GameScreen.screenNo);
        // LOADGAME moves on to PLAYGAME by itself, keeping the chosen level.
        Phone.waitFor(() -> GameScreen.screenNo == PLAYGAME);
        assertEquals(2, MainCanvas.level);
    }

    @Test
    public void theSamuraiRidesAndShootsGhostRidersThrowShurikensThatCostHealthThenALife() throws Exception {
        GameScreen game = Phone.play();
        // Movement is checked only once the samurai's entry is over.
        Phone.waitFor(() -> !game.bUserEntry);
        int x = game.intUserX;
        // The key is held, not pressed and released, until the position changes: 54, the 6 key,
        // moves forward and LEFT moves back.
        Phone.onDisplay(() -> Phone.canvas.keyPressed(54));
        Phone.waitFor(() -> game.intUserX > x);  // forward
        Phone.onDisplay(() -> Phone.canvas.keyReleased(54));
        int x2 = game.intUserX;
        Phone.onDisplay(() -> Phone.canvas.keyPressed(Phone.LEFT));
        Phone.waitFor(() -> game.intUserX < x2);  // back
        Phone.onDisplay(() -> Phone.canvas.keyReleased(Phone.LEFT));

        // One FIRE puts exactly one arrow in flight.
        Phone.press(Phone.FIRE);
        assertEquals(1, game.vecUserArrows.size());
        int ghostX = game.ghostEnemy[0].x;
        Phone.waitFor(() -> game.ghostEnemy[0].x != ghostX);  // ghost riders ride
        Phone.waitFor(() -> game.vecEnemyMissiles.size() > 0);

        // An enemy arrow placed 20 right of and 10 below the samurai's position costs one point of
        // health.
        Phone.onDisplay(() -> game.vecEnemyMissiles.addElement(game.new Arrow(game.intUserX + 20, game.intUserY + 10)));
        Phone.waitFor(() -> GameScreen.intUserHealth == GameScreen.MAX_HEALTH - 1);
        // At zero health a life is lost and health is filled again to MAX_HEALTH.
        Phone.onDisplay(() -> GameScreen.intUserHealth = 0);
        Phone.waitFor(() -> GameScreen.intUserLives == GameScreen.MAX_USER_LIVES - 1);
        assertEquals(GameScreen.MAX_HEALTH, GameScreen.intUserHealth);
    }

    @Test
    public void rightSoftKeyPausesLeftSoftKeyOpensThePauseMenu() throws Exception {
        GameScreen game = Phone.play();
        // RIGHT_SOFT toggles the pause: the rider's x stays put over three frames, and a second
        // press sets it moving again.
        Phone.press(Phone.RIGHT_SOFT);
        assertTrue(MainCanvas.gamePaused);
        int x = game.ghostEnemy[0].x;
        Phone.frames(3);
        assertEquals(x, game.ghostEnemy[0].x);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(() -> game.ghostEnemy[0].x != x);

        // LEFT_SOFT opens the pause menu, scene 3, whose first entry, CONTINUE, returns to play
        // unpaused.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(MENU, MainCanvas.SCREEN);
        assertEquals(3, MenuScreen.scene);
        Phone.press(Phone.FIRE);  // CONTINUE
        assertEquals(MainCanvas.GAME, MainCanvas.SCREEN);
        assertEquals(PLAYGAME, GameScreen.screenNo);
        assertFalse(MainCanvas.gamePaused);

        MainCanvas.gamePoints = 60;
        // The second entry, NEW GAME, goes back to the level choice and resets the points from 60
        // to 0.
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, 53);  // NEW GAME, with the 5 key
        assertEquals(MENU, GameScreen.screenNo);
        assertEquals(0, MainCanvas.gamePoints);

        // From the level choice LEFT_SOFT opens the pause menu again, and UP then FIRE picks MAIN
        // MENU, scene 2.
        Phone.press(Phone.LEFT_SOFT, Phone.UP, Phone.FIRE);  // MAIN MENU
        assertEquals(MENU, MainCanvas.SCREEN);
        assertEquals(2, MenuScreen.scene);
    }

    /** Lets the boss come, then an arrow takes its last health, low enough on the boss (y 28 and over) to stay on screen after its first step up. */
    static void killBoss(GameScreen game) throws Exception {
        // Reaching MaxEnemyKills calls the boss; waiting until it has fired makes sure it is in
        // play before the arrow is placed.
        Phone.onDisplay(() -> game.intEnemyKillsCnt = game.MaxEnemyKills);
        Phone.waitFor(() -> game.intShowBoss == 3 && game.vecBossMissiles.size() > 0);
        Phone.onDisplay(() -> {
            game.intBossHealth = 1;
            // Health 1, with the count one short of MAX_BOSS_HEALTH_CNT, leaves the boss one hit
            // from defeat.
            game.intBossHealthCnt = game.MAX_BOSS_HEALTH_CNT - 1;
            game.vecUserArrows.addElement(game.new Arrow(game.intBossX + 28, game.intBossY + 18));
        });
        // intShowBoss 4 follows the boss's defeat.
        Phone.waitFor(() -> game.intShowBoss == 4);
    }

    @Test
    public void clearingALevelUnlocksTheNextKeepsThoseAboveAndEvenLevelsEndWithABoss() throws Exception {
        GameScreen game = Phone.play();
        // Level 1 is cleared by kills alone: the next level's text comes with no boss, and level 2
        // is opened.
        Phone.onDisplay(() -> game.intEnemyKillsCnt = game.MaxEnemyKills);
        Phone.waitFor(() -> GameScreen.screenNo == LEVEL);
        assertEquals(2, MainCanvas.level);
        assertEquals(2, MainCanvas.currlevel);
        assertEquals(0, game.intShowBoss);

        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.waitFor(() -> GameScreen.screenNo == PLAYGAME);
        // Level 2, an even level, ends with the boss; clearing it while currlevel is already 4
        // must not lower currlevel.
        MainCanvas.currlevel = 4;   // a replay: level 3 was cleared before
        killBoss(game);
        Phone.waitFor(() -> GameScreen.screenNo == LEVEL);
        assertEquals(3, MainCanvas.level);
        assertEquals("a replay keeps the levels above open", 4, MainCanvas.currlevel);

        Phone.press(Phone.FIRE, Phone.FIRE);
        Phone.waitFor(() -> GameScreen.screenNo == PLAYGAME);
        // Odd level 3 again ends on kills alone, and currlevel 5 is kept.
        MainCanvas.currlevel = 5;
        Phone.onDisplay(() -> game.intEnemyKillsCnt = game.MaxEnemyKills);
        Phone.waitFor(() -> GameScreen.screenNo == LEVEL);
        assertEquals(4, MainCanvas.level);
        assertEquals(5, MainCanvas.currlevel);
    }

    @Test
    public void fromLevelThreeTheShieldGuardsAndTheOrbOfOnamiStrikesAllRidersWithZero() throws Exception {
        GameScreen game = Phone.play();
        // At half the kills on level 1 no shield comes.
        Phone.onDisplay(() -> game.intEnemyKillsCnt = game.MaxEnemyKills / 2);
        Phone.frames(3);
        assertEquals("no shield on level 1", 0, game.intShowShield);

        MainCanvas.currlevel = 3;
        // NEW GAME leads to the level choice, where UP wraps to level 3; the last two FIREs go on
        // past its text.
        Phone.press(Phone.LEFT_SOFT, Phone.DOWN, Phone.FIRE, Phone.UP, Phone.FIRE, Phone.FIRE);  // NEW GAME on level 3
        Phone.waitFor(() -> GameScreen.screenNo == PLAYGAME && !game.bUserEntry);
        Phone.onDisplay(() -> game.intEnemyKillsCnt = game.MaxEnemyKills / 2);
        // From level 3 the shield comes at half the kills; moved 25 pixels ahead of the samurai,
        // it is picked up.
        Phone.waitFor(() -> game.intShowShield == 1);
        Phone.onDisplay(() -> game.intShieldX = game.intUserX + 25);
        Phone.waitFor(() -> game.userIsShielded);
        // The enemy arrow that cost health before now costs none.
        Phone.onDisplay(() -> game.vecEnemyMissiles.addElement(game.new Arrow(game.intUserX + 20, game.intUserY + 10)));
        Phone.frames(3);
        assertEquals(GameScreen.MAX_HEALTH, GameScreen.intUserHealth);

        // Ten kills short of the end the orb comes, and it is picked up in the same way.
        Phone.onDisplay(() -> game.intEnemyKillsCnt = game.MaxEnemyKills - 10);
        Phone.waitFor(() -> game.intShowOrb == 1);
        Phone.onDisplay(() -> game.intOrbX = game.intUserX + 25);
        Phone.waitFor(() -> GameScreen.intNoOfOrbs == 1);
        // 48, the 0 key, spends the orb and strikes down all three riders.
        Phone.press(48);
        assertEquals(0, GameScreen.intNoOfOrbs);
        Phone.waitFor(() -> game.ghostEnemy[0].health == 0 && game.ghostEnemy[1].health == 0 && game.ghostEnemy[2].health == 0);

        // An arrow placed at a rider already struck down is used up, but must add neither a kill
        // nor points.
        int kills = game.intEnemyKillsCnt, points = MainCanvas.gamePoints;
        Phone.onDisplay(() -> {
            game.ghostEnemy[0].x = 60;
            game.vecUserArrows.addElement(game.new Arrow(60 + 28, game.ghostEnemy[0].y + 5));
        });
        Phone.waitFor(() -> game.vecUserArrows.size() == 0);
        assertEquals("an arrow at a rider the orb struck down counts no kill", kills, game.intEnemyKillsCnt);
        assertEquals(points, MainCanvas.gamePoints);
    }

    @Test
    public void gameOverAndGameCompleteShowTheirTextThenThePicture() throws Exception {
        // A lost game with a score of 0 ends at the main menu, scene 2.
        Phone.loseGame(0);
        assertEquals("a score of 0 beats none: main menu", MENU, MainCanvas.SCREEN);
        assertEquals(2, MenuScreen.scene);

        MainCanvas.currlevel = 6;
        // With all six levels open, START then UP wraps to level 6, an even level with a boss.
        Phone.press(Phone.FIRE, Phone.UP, Phone.FIRE, Phone.FIRE);
        GameScreen game = Phone.canvas.gameScreen;
        Phone.waitFor(() -> GameScreen.screenNo == PLAYGAME);
        killBoss(game);
        // Defeating the last boss ends on the game over screen, showing strLevel[7] wrapped to 140
        // pixels; its picture is loaded only after the first FIRE.
        Phone.waitFor(() -> GameScreen.screenNo == GAME_OVER);
        assertEquals(MenuScreen.readIntoBufferMyFont(GameScreen.strLevel[7], 140), GameScreen.vecText);
        assertEquals(0, GameScreen.intGameOver);
        assertNull(GameScreen.imgGameOver);
        Phone.press(Phone.FIRE);
        assertNotNull("the picture", GameScreen.imgGameOver);
    }
}
