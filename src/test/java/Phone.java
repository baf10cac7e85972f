import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * The game in MicroEmulator without a window, worked through its keys as a player would,
 * and the score server's stand-in from stubs/.
 */
class Phone implements Const {
    /**
     * Digits, * and # arrive as their character codes, as Canvas.KEY_NUM0 and KEY_STAR do. Arrows,
     * fire and the soft keys are the negative codes listed here.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static final int STAR = 42, HASH = 35;

    static MainCanvas canvas;
    /**
     * The port is chosen once, at class load, so the JAD and the server stub agree on it.
     */
    static int serverPort = freePort();
    static Process server;

    /** Starts the MIDlet as the phone would, its JAD pointing the scoreboard at serverPort. */
    static void start(String... options) throws Exception {
        File jad = File.createTempFile("game", ".jad");
        try (FileWriter out = new FileWriter(jad)) {
            // The MIDlet-1 value is name, icon (left empty) and class. SendRequest.exchange reads
            // Score-Server.
            out.write("MIDlet-1: Red Samurai,,LegendOfTheRedSamurai_S_176x220\nScore-Server: http://localhost:" + serverPort + "/\n");
        }
        // This flag puts the game in the test's own classes, so the statics the tests read and set
        // are the game's. RetireTest's restart leaves it out and gets separate copies.
        List<String> args = new ArrayList<>(Arrays.asList("--usesystemclassloader", "--propertiesjad", jad.getPath()));
        args.addAll(Arrays.asList(options));
        args.add("LegendOfTheRedSamurai_S_176x220");
        Headless.main(args.toArray(new String[0]));
        // Headless.main can return before the game is up, so start is done only once the canvas is
        // shown.
        waitFor(() -> LegendOfTheRedSamurai_S_176x220.display != null
                && LegendOfTheRedSamurai_S_176x220.display.getCurrent() instanceof MainCanvas);
        canvas = (MainCanvas)LegendOfTheRedSamurai_S_176x220.display.getCurrent();
    }

    /** Waits until the canvas is shown again, then goes to the main menu, with a new game to start there. */
    static void toMainMenu() throws Exception {
        waitFor(() -> LegendOfTheRedSamurai_S_176x220.display.getCurrent() == canvas);
        // These are set on the event thread so that no key or paint sees them half set.
        onDisplay(() -> {
            MainCanvas.SCREEN = MENU;
            MenuScreen.scene = 2;
            MenuScreen.menuNo = 0;
            GameScreen.screenNo = MENU;
            MainCanvas.currlevel = 1;
        });
    }

    /** Starts the MIDlet and goes on from the intro screen to the main menu. */
    static void startToMainMenu() throws Exception {
        start();
        waitFor(() -> MenuScreen.scene == 1);
        press(FIRE);
        waitFor(() -> MenuScreen.scene == 2);
    }

    /** Presses and releases each key in turn, a frame apart. */
    static void press(int... keys) throws Exception {
        for (int key : keys) {
            onDisplay(() -> {
                canvas.keyPressed(key);
                canvas.keyReleased(key);
            });
            // Each key gets two frames to take effect before the next key or an assert.
            frames(2);
        }
    }

    /** Runs r on the display's event thread, as keys and paints run, and waits for it. */
    static void onDisplay(Runnable r) throws Exception {
        // The flag is an array so the lambda can set it.
        boolean[] done = { false };
        LegendOfTheRedSamurai_S_176x220.display.callSerially(() -> {
            r.run();
            done[0] = true;
        });
        waitFor(() -> done[0]);
    }

    static void frames(int n) throws InterruptedException {
        // The extra 20 ms is a margin. If FRAME_TIME were 50, frames(2) would sleep 120 ms.
        Thread.sleep(n * MainCanvas.FRAME_TIME + 20);
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // After 20 seconds the test fails. Until then the condition is polled every 10 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            Thread.sleep(10);
        }
    }

    /** What the canvas shows now, as 0xRRGGBB pixels. */
    static int[] screen() throws Exception {
        Image image = Image.createImage(MY_WIDTH, MY_HEIGHT);
        int[] pixels = new int[MY_WIDTH * MY_HEIGHT];
        // The paint goes into an offscreen image on the event thread, so it never races a frame.
        onDisplay(() -> canvas.paint(image.getGraphics()));
        image.getRGB(pixels, 0, MY_WIDTH, 0, 0, MY_WIDTH, MY_HEIGHT);
        for (int i = 0; i < pixels.length; i++)
            pixels[i] &= 0xffffff;
        return pixels;
    }

    /**
     * This is true if any pixel in the rectangle has the color. The rectangle must lie within
     * MY_WIDTH by MY_HEIGHT, or the index wraps to the next row or runs past the array.
     */
    static boolean shows(int[] screen, int color, int x, int y, int width, int height) {
        for (int j = y; j < y + height; j++)
            for (int i = x; i < x + width; i++)
                if (screen[j * MY_WIDTH + i] == color)
                    return true;
        return false;
    }

    /** From the main menu: START, the first level, its text, loading, until play begins. */
    static GameScreen play() throws Exception {
        MenuScreen.menuSelect = 0;
        press(FIRE);
        // After START the level choice shows with screenNo MENU. The two FIREs pick level 1 and go
        // past its text.
        waitFor(() -> GameScreen.screenNo == MENU);
        press(FIRE, FIRE);
        waitFor(() -> GameScreen.screenNo == PLAYGAME);
        return canvas.gameScreen;
    }

    /** Plays a game that ends, out of lives, with this score, and goes past its game over text and picture. */
    static void loseGame(int points) throws Exception {
        GameScreen game = play();
        waitFor(() -> !game.bUserEntry);
        onDisplay(() -> {
            MainCanvas.gamePoints = points;
            GameScreen.intUserLives = 1;
            GameScreen.intUserHealth = 0;
        });
        waitFor(() -> GameScreen.screenNo == GAME_OVER);
        press(FIRE, FIRE);
    }

    static void startServer() throws Exception {
        // The stub runs from source on the JVM running the tests, and its output goes to the test
        // output.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + serverPort)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        // The server counts as up once it accepts a connection.
        waitFor(() -> {
            try (Socket s = new Socket("localhost", serverPort)) {
                return true;
            }
            catch (Exception e) {
                return false;
            }
        });
    }

    static void stopServer() throws Exception {
        if (server != null)
            server.destroy();
        server.waitFor();
    }

    static int freePort() {
        // Port 0 lets the system choose a free port. The socket closes at once so the server can
        // bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
