import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An animation read from a .anu file: the time of each frame in ms,
 * written as numbers apart by spaces or new lines.
 */
public class AnuData {
    int duration;   // ms, all frames together
    boolean loop;

    // the logo scene draws the images itself; the animation only times it
    public AnuData(String file, Image image, Image mirror, boolean loop) throws IOException {
        this.loop = loop;
        InputStream in = getClass().getResourceAsStream(file);
        if (in == null)
            throw new IOException("no " + file);
        int value = 0;
        for (int c = in.read(); ; c = in.read()) {
            if (c >= '0' && c <= '9') {
                value = value * 10 + c - '0';
            }
            else {
                duration += value;
                value = 0;
                if (c == -1)
                    break;
            }
        }
        in.close();
    }
}
