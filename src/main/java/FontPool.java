import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu text in the handset's own font.
 */
public class FontPool {
    static final int HIGHLIGHT = 17;       // style of the selected menu entry and of titles
    static final int HIGHLIGHT_COLOR = 0xc80000;

    static Font fontPlain;
    static Font fontBold;

    static void initFontPool() {
        fontPlain = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        fontBold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }

    /**
     * @param anchor 0 centres the text on x, else a Graphics anchor
     * @param style 0 plain, HIGHLIGHT bold and red
     */
    static void drawMenuString(Graphics g, String s, int x, int y, int anchor, int style) {
        if (anchor == 0)
            anchor = Graphics.TOP | Graphics.HCENTER;
        int color = g.getColor();
        if (style == HIGHLIGHT) {
            g.setFont(fontBold);
            g.setColor(HIGHLIGHT_COLOR);
        }
        else {
            g.setFont(fontPlain);
        }
        g.drawString(s, x, y, anchor);
        g.setColor(color);
    }

    static int getLength(String s) {
        return fontBold.stringWidth(s);
    }
}
