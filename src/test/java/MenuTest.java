/*
 * Drives the main menu through Phone's key presses and checks the results in MenuScreen's statics
 * and in painted pixels. The tests share one MIDlet, started once before them all, so each test
 * sets menuSelect itself and does not rely on where another left it. The wrap test calls
 * readIntoBufferMyFont directly and measures with the running game's myFont.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
    /**
     * Colours looked for in the painted screen: the body text and the paging arrows.
     */
    static final int TEXT = 0x301000, ARROW = 0x303030;

    @BeforeClass
    public static void toMainMenu() throws Exception {
        Phone.startToMainMenu();
    }

    @Test
    public void upAndDownAndTwoAndEightWrapOverTheSevenItemsFireOpensHashAndRightSoftKeyComeBack() throws Exception {
        MenuScreen.menuSelect = 0;
        Phone.press(Phone.UP);
        // UP from the first of the seven items wraps to the last, 6.
        assertEquals(6, MenuScreen.menuSelect);
        Phone.press(Phone.DOWN);
        assertEquals(0, MenuScreen.menuSelect);
        // 50 and 56 are the MIDP key codes of 2 and 8, which move like UP and DOWN: from 6 the
        // three presses go to 0, 1, then 2.
        Phone.press(50);
        assertEquals(6, MenuScreen.menuSelect);
        Phone.press(56, 56, 56);
        assertEquals(2, MenuScreen.menuSelect);

        // FIRE opens the selected item, and HASH or RIGHT_SOFT returns to the list; 53, the 5 key,
        // opens it like FIRE.
        Phone.press(Phone.FIRE);
        assertEquals(2, MenuScreen.menuNo);
        Phone.press(Phone.HASH);
        assertEquals(0, MenuScreen.menuNo);
        Phone.press(53);
        assertEquals(2, MenuScreen.menuNo);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(0, MenuScreen.menuNo);
    }

    @Test
    public void storyArtOfWarAndAboutShowTheirTextPagedWithUpAndDown() throws Exception {
        for (int item : new int[] { 1, 2, 5 }) {
            MenuScreen.menuSelect = item;
            Phone.press(Phone.FIRE);
            assertEquals(item, MenuScreen.menuNo);
            // Some pixel of the text colour must appear in rows 40 to 139 across the whole width.
            assertTrue(Phone.shows(Phone.screen(), TEXT, 0, 40, 176, 100));
            Phone.press(Phone.HASH);
        }

        MenuScreen.menuSelect = 5;  // ABOUT runs over a page
        Phone.press(Phone.FIRE);
        int[] first = Phone.screen();
        // Each arrow is looked for in a 16 by 6 box at x 80: at y 199 it means more text below, at
        // y 191 a page above.
        assertTrue("down arrow", Phone.shows(first, ARROW, 80, 199, 16, 6));
        assertFalse("up arrow", Phone.shows(first, ARROW, 80, 191, 16, 6));
        // Three DOWN presses stop at disp 1, the last page, and two UP presses stop at 0.
        Phone.press(Phone.DOWN, Phone.DOWN, Phone.DOWN);
        assertEquals(1, MenuScreen.disp);
        int[] last = Phone.screen();
        assertFalse(Phone.shows(last, ARROW, 80, 199, 16, 6));
        assertTrue(Phone.shows(last, ARROW, 80, 191, 16, 6));
        Phone.press(Phone.UP, Phone.UP);
        assertEquals(0, MenuScreen.disp);
        Phone.press(Phone.HASH);
        assertEquals(0, MenuScreen.disp);
    }

    @Test
    public void textWrapsWithinTheWidthBreaksAtCaretsAndKeepsEveryWord() {
        String text = "Legend Of The Red Samurai Mobile ^^In case of technical problems, please contact KestrelSoft";
        Vector lines = MenuScreen.readIntoBufferMyFont(text, 100);
        StringBuilder words = new StringBuilder();
        for (Object line : lines) {
            // A line may keep a space at an end, so it is trimmed before its width is checked
            // against 100.
            assertTrue(line + " is too long", MenuScreen.myFont.getLength(line.toString().trim()) < 100);
            words.append(line);
        }
        assertTrue("^^ leaves an empty line", lines.contains(""));
        // Joining the lines and dropping all spaces must give back the text without its carets and
        // spaces, so no character is lost or added by the wrapping.
        assertEquals(text.replace("^", "").replace(" ", ""), words.toString().replace(" ", ""));
    }
}
