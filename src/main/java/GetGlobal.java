import javax.microedition.lcdui.Form;

/**
 * Shown while the best ten of the online scoreboard are fetched.
 */
class GetGlobal extends Form implements Runnable {
    LegendOfTheRedSamurai_S_176x220 midlet;

    GetGlobal(LegendOfTheRedSamurai_S_176x220 midlet) {
        super("Red Heroes");
        this.midlet = midlet;
        append("Getting scores ...");
        new Thread(this).start();
    }

    public void run() {
        try {
            StoreAndScore.formatHOF(SendRequest.exchange(midlet, null));
        }
        catch (Exception e) {
            System.out.println("GetGlobal error = " + e);
        }
        SendRequest.waitUntilShown(this);
        if (!MenuScreen.gotHOF) {
            // RED HEROES shows its text again, and * asks again
            MenuScreen.gettingHOF = false;
            MenuScreen.gettingHOF1 = false;
        }
        LegendOfTheRedSamurai_S_176x220.display.setCurrent(midlet.canvas);
    }
}
