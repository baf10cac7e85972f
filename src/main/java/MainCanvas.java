/*
 * Holds the game's shared state in statics and sends painting and keys to the menu or game screen
 * that SCREEN selects. Its own thread repaints about every 70 ms until SCREEN becomes EXIT, then
 * quits the MIDlet through exit, so setting SCREEN to EXIT is how the game ends.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends Canvas implements Runnable, Const {
    // SCREEN: MENU shows MenuScreen, GAME shows GameScreen, EXIT quits
    static final int GAME = 1;
    static final int EXIT = 2;
    static final int FRAME_TIME = 70; // ms between repaints

    static int SCREEN = MENU;
    static int level = 1;
    static int currlevel = 1;    // highest unlocked level
    static int gamePoints;
    static int gameState;
    static boolean gamePaused;
    static boolean soundON = true;

    static Font fBS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    static Font fPS = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    static Image imgAU, imgAD, imgAL, imgAR;
    static Image imgMenu;

    LegendOfTheRedSamurai_S_176x220 midlet;
    MenuScreen menuScreen;
    GameScreen gameScreen;

    MainCanvas(LegendOfTheRedSamurai_S_176x220 midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        menuScreen = new MenuScreen(midlet);
        gameScreen = new GameScreen(midlet);
        // The thread starts last, so the first paint finds both screens built.
        new Thread(this).start();
    }

    /**
     * The game loop
     */
    public void run() {
        while (SCREEN != EXIT) {
            repaint();
            // serviceRepaints waits for the paint to finish, so each frame takes the paint time
            // plus FRAME_TIME, not a fixed 70 ms.
            serviceRepaints();
            try {
                Thread.sleep(FRAME_TIME);
            }
            catch (InterruptedException e) {
            }
        }
        midlet.exit();
    }

    protected void paint(Graphics g) {
        // Any other SCREEN value paints nothing.
        if (SCREEN == MENU)
            menuScreen.paint(g);
        else if (SCREEN == GAME)
            gameScreen.paint(g);
    }

    /**
     * Keys follow the same SCREEN choice as paint, so only the shown screen gets them.
     */
    protected void keyPressed(int keyCode) {
        if (SCREEN == MENU)
            menuScreen.keyPressed(keyCode);
        else if (SCREEN == GAME)
            gameScreen.keyPressed(keyCode);
    }

    protected void keyReleased(int keyCode) {
        if (SCREEN == MENU)
            menuScreen.keyReleased(keyCode);
        else if (SCREEN == GAME)
            gameScreen.keyReleased(keyCode);
    }
}
