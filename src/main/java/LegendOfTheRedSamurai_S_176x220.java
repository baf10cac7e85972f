/*
 * Starts the game: the first startApp makes the display and the canvas, whose thread runs the
 * game; later calls only show the canvas again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class LegendOfTheRedSamurai_S_176x220 extends MIDlet {
    static Display display;
    TopScore topscore;
    MainCanvas canvas;

    public void startApp() {
        if (canvas == null) {
            display = Display.getDisplay(this);
            canvas = new MainCanvas(this);
        }
        display.setCurrent(canvas);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        StoreAndScore.updateRecordStore();
    }

    /**
     * RETIRE, YES: save the settings and quit
     */
    void exit() {
        // Saving goes first, since notifyDestroyed does not call destroyApp itself.
        destroyApp(true);
        notifyDestroyed();
    }
}
