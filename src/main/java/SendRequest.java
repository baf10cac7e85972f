import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shown while the player's name and score go to the online scoreboard.
 * The server's address is the JAD attribute Score-Server.
 */
class SendRequest extends Form implements Runnable, Const {
    LegendOfTheRedSamurai_S_176x220 midlet;

    SendRequest(LegendOfTheRedSamurai_S_176x220 midlet) {
        super("Red Heroes");
        this.midlet = midlet;
        append("Submitting your score ...");
        // These flags are set before the thread starts, so anything reading them sees a submission
        // under way. setHOF turns true only if exchange returns, so a failure reads as "not
        // submitted".
        MenuScreen.settingHOF = true;
        MenuScreen.settingHOF1 = false;
        MenuScreen.setHOF = false;
        // The request runs on its own thread so the network never holds up the display's event
        // thread, where keys and paints run.
        new Thread(this).start();
    }

    public void run() {
        try {
            exchange(midlet, MenuScreen.arrName + "~~" + MainCanvas.gamePoints + "~~");
            MenuScreen.setHOF = true;
        }
        catch (Exception e) {
            System.out.println("SendRequest error = " + e);
        }
        // This is set whether or not the send worked, so the outcome page follows either way.
        MenuScreen.settingHOF1 = true;
        // A quick failure could otherwise ask for the canvas before this form is up. The later
        // request to show this form would then win and leave it on screen.
        waitUntilShown(this);
        MainCanvas.SCREEN = MENU;
        MenuScreen.scene = 5;
        MenuScreen.intScoreState = 2;
        LegendOfTheRedSamurai_S_176x220.display.setCurrent(midlet.canvas);
    }

    /**
     * The display shows screens later, in the order asked: wait until this one is up, and so
     * the key or paint that asked for it is done, before asking for the next.
     */
    static void waitUntilShown(Displayable screen) {
        // There is no time limit: this loops as long as the screen is not shown.
        while (LegendOfTheRedSamurai_S_176x220.display.getCurrent() != screen) {
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException e) {
            }
        }
    }

    /**
     * One request to the score server: a POST of the body, or a GET when it is null.
     * @return the answer of a server that took the request
     */
    static String exchange(LegendOfTheRedSamurai_S_176x220 midlet, String body) throws IOException {
        HttpConnection connection = (HttpConnection)Connector.open(midlet.getAppProperty("Score-Server"));
        OutputStream out = null;
        InputStream in = null;
        try {
            if (body != null) {
                connection.setRequestMethod(HttpConnection.POST);
                out = connection.openOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status but 200 throws, so run() leaves setHOF false.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK)
                throw new IOException("score server answered " + connection.getResponseCode());
            in = connection.openInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // The answer is read to the end of the stream, so the server need not send a length.
            for (int b = in.read(); b != -1; b = in.read())
                answer.write(b);
            return new String(answer.toByteArray(), "UTF-8");
        }
        finally {
            // Whichever way the method leaves, this closes whatever was opened, and always closes
            // the connection.
            if (out != null)
                out.close();
            if (in != null)
                in.close();
            connection.close();
        }
    }
}
