import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A bitmap font: each character is a cell of one sheet image.
 */
public class MyFont {
    Image sheet;
    byte height;        // of a line
    byte[] codes;       // the characters on the sheet
    byte[] widths;
    byte[] heights;
    int[] cellX;
    int[] cellY;
    byte gap;           // between two characters
    int screenWidth;
    int screenHeight;

    /**
     * @param letters how many of the codes are letters and digits; the rest are signs
     */
    public MyFont(String file, byte height, byte[] codes, byte[] widths, byte[] heights, int[] cellX, int[] cellY,
            byte letters, byte gap, int screenWidth, int screenHeight) {
        try {
            sheet = Image.createImage(file);
        }
        catch (IOException e) {
            System.out.println("MyFont() error = " + e);
        }
        this.height = height;
        this.codes = codes;
        this.widths = widths;
        this.heights = heights;
        this.cellX = cellX;
        this.cellY = cellY;
        this.gap = gap;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    int indexOf(char c) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == c)
                return i;
        }
        return -1;
    }

    // the width of the character at index on the sheet; one that is not on it (-1), such as the space,
    // is a blank a third of the line height wide
    int advance(int index) {
        return index < 0 ? height / 3 : widths[index] + gap;
    }

    public int getLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++)
            length += advance(indexOf(s.charAt(i)));
        return length;
    }

    /**
     * @param anchor with Graphics.HCENTER the text is centred on x, else it starts at x; y is its top
     * @param resetClip leave the whole screen as the clip afterwards
     */
    public void drawString(Graphics g, String s, int x, int y, int anchor, boolean resetClip) {
        if ((anchor & Graphics.HCENTER) != 0)
            x -= getLength(s) / 2;
        for (int i = 0; i < s.length(); i++) {
            int j = indexOf(s.charAt(i));
            if (j >= 0) {
                g.setClip(x, y, widths[j], heights[j]);
                g.drawImage(sheet, x - cellX[j], y - cellY[j], Graphics.TOP | Graphics.LEFT);
            }
            x += advance(j);
        }
        if (resetClip)
            g.setClip(0, 0, screenWidth, screenHeight);
    }
}
