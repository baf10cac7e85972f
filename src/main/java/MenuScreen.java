/*
 * Runs the game's front-end screens as a state machine keyed on the static field scene: a logo
 * animation, a 50-step loading bar, the title picture, the main menu and its text, score and exit
 * pages, a CONTINUE/NEW GAME/MAIN MENU list, a game-over notice, and the high-score name entry and
 * submission flow. paint both draws the current scene and advances timed state, so counters such
 * as intLoad, intWaiting and cntHOF move once per painted frame. keyPressed only changes fields,
 * and the next paint shows the result. Nearly all state is static and shared with MainCanvas,
 * GameScreen, StoreAndScore and SoundPlayer; for example, choosing a menu item sets
 * MainCanvas.SCREEN to hand control to the game. Long texts are word-wrapped once into vectors
 * with the bitmap font built in loadFontObject, and displayText then shows them one page at a
 * time.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Const, which is where the unqualified constants MY_WIDTH, MY_HEIGHT, PLAYGAME and
 * MENU come from, since the class extends nothing else.
 */
public class MenuScreen implements Const {

    /**
     * Text for the STORY page; it is wrapped into vecG2P at loading step 3 and is never shown
     * directly.
     */
    public static final String strG2P = "Haraku, the Undead Overlord, has launched a bloody crusade on the realm of Man. As the last of the clan of the Red Samurais, you have to defeat the undead legions of Haraku with the aid of your trusty bow. Can you save mankind or will you succumb to the scourge of evil?";
    /**
     * Each '^' forces a line break in readIntoBufferMyFont; the space before each '^' closes the
     * previous word first, so that word is not carried onto the next line.
     */
    public static final String strH2P = "Press 4/Left to move back. ^Press 6/Right to move forward. ^Press 5/Fire to shoot arrows. ^Press 0 to use the Orb of Onami.";
    /**
     * Notice paged on the global score page before a request is made.
     */
    public static final String strHOF = "Retrieval of global scorecard will depend on carrier networks and handset compatibility .";
    /**
     * Text for the ABOUT page; the '^^' pairs produce blank lines between blocks.
     */
    public static final String strCRD = "Legend Of The Red Samurai Mobile ^^www.kestrelsoft.example ^copyright 2010 KestrelSoft ^All Rights Reserved. ^^KestrelSoft Presents ^Legend Of The Red Samurai ^^In case of technical problems, please contact KestrelSoft at support@kestrelsoft.example";
    /**
     * Prompt shown in scene 5 while intScoreState is 1, before the player chooses whether to
     * submit.
     */
    public static final String strSUB = "Submit your score to compete with gamers all round the globe. ^( This feature will depend on carrier networks and handset compatibility . )";
    /**
     * Passed to GetGlobal and SendRequest when the score pages hand the display over to them.
     */
    LegendOfTheRedSamurai_S_176x220 midlet;
    /**
     * Multi-tap tables: repeated quick presses of a digit during name entry step through that
     * key's array and wrap back to index 0.
     */
    public static final char[] CharAlphaNum_Key0;
    public static final char[] CharAlphaNum_Key1;
    public static final char[] CharAlphaNum_Key2;
    public static final char[] CharAlphaNum_Key3;
    public static final char[] CharAlphaNum_Key4;
    public static final char[] CharAlphaNum_Key5;
    public static final char[] CharAlphaNum_Key6;
    public static final char[] CharAlphaNum_Key7;
    public static final char[] CharAlphaNum_Key8;
    public static final char[] CharAlphaNum_Key9;
    /**
     * Animation played in scene -1; its end moves the state machine on to the loading scene.
     */
    public static Logo spriteLogo;
    int intTrans;
    boolean increTrans;
    /**
     * Corner x coordinates of the full screen, clockwise from the top-left; they pair by index
     * with rect_y.
     */
    int[] rect_x;
    int[] rect_y;
    /**
     * Holds the submission screen created when the player answers Yes; it is dropped once the
     * global table is drawn.
     */
    SendRequest sendRequest;
    static Image menutitle;
    static Image menupan;
    static Image menupanel1;
    static Image menupanel2;
    static int menupany;
    static Image gameloading;
    static Image harraow;
    static Image imgLogo3;
    static Image imgIntro;
    static Image imgLogo1;
    static Image imgLogo2;
    static Image pressjoy;
    static Image selectlev;
    static Image starimg;
    static Image[] menu1;
    static Image[] Exmenu;
    static Image usercar;
    static Image start2play;
    static Image continue2play;
    static Image playagain;
    static Image soundoff;
    static Image soundon;
    static Image loading1;
    static Image loading2;
    static Image menu_car1;
    static Image menu_car2;
    static Image menu_car1d;
    static Image menu_car2d;
    static Image arrover;
    static Image arrohor;
    static Image planeintro;
    /**
     * Frames left in which another press of the same digit changes the last character instead of
     * appending a new one. Each digit press sets it to 20, and paint counts it down in scene 5.
     */
    static int intWaiting;
    /**
     * keyPressed treats 0 as name entry, 1 as the submit prompt and 2 as the submission outcome.
     */
    static int intScoreState;
    /**
     * Digit of the last name-entry key; pressing any different digit always starts a new
     * character.
     */
    static int intKeyNo;
    static int intScrollIndex;
    /**
     * Position within the current key's character array, reset to 0 whenever a new character is
     * started.
     */
    static int intScrollCharIndex;
    /**
     * Starts at 100 and is forced to 0 whenever the main list is drawn with sound off.
     */
    static int intVol;
    /**
     * Current screen: -1 logo, 0 loading, 1 title, 2 main menu, 3 three-item list, 4 game over, 5
     * high-score entry.
     */
    static int scene;
    /**
     * In scene 2, 0 is the list itself and any other value is the index of the opened strMenu1
     * item. In scene 3 it holds the chosen strMenu2 index.
     */
    static int menuNo;
    /**
     * Highlighted item index in whichever list is drawn; the up and down handlers keep it within
     * the list's bounds.
     */
    static int menuSelect;
    /**
     * Lowered by the 2 key on the ABOUT page, never below 0.
     */
    static int line;
    public static int g_iCntHOF;
    public static GetGlobal getglobal;
    /**
     * Name being typed; the digit handlers keep it at 8 characters or fewer.
     */
    static StringBuffer tmpName;
    /**
     * Confirmed name handed to StoreAndScore.updateTopScore. It starts empty and keeps the last
     * confirmed name, which a later save uses if pound skips ahead with nothing typed.
     */
    static String arrName;
    /**
     * Loading step, and also the progress-bar length in units of two pixels, running from 0 to 50.
     */
    int intLoad;
    int soundSel;
    final String[] strMenu1;
    final String[] strMenu2;
    /**
     * Page size last used by displayText. keyPressed divides by it to find the last page, so a
     * text page must be drawn before it is scrolled.
     */
    static int linesperpage;
    /**
     * Zero-based index of the text page on screen; it is reset to 0 when backing out of a page.
     */
    static int disp;
    /**
     * Running y position of the next text line inside displayText.
     */
    static int yplay;
    /**
     * Wrapped display lines, filled at loading step 3 and empty before that.
     */
    Vector vecG2P;
    Vector vecH2P;
    Vector vecHOF;
    Vector vecCRD;
    Vector vecSUB;
    /**
     * Global score fetch stages: gettingHOF is raised by the player, gettingHOF1 guards the single
     * creation of GetGlobal, and gotHOF marks that the table is ready.
     */
    static boolean gettingHOF;
    static boolean gettingHOF1;
    static boolean gotHOF;
    /**
     * Submission result flags; paint shows the outcome page only while settingHOF and settingHOF1
     * are both true, with setHOF choosing success or failure.
     */
    static boolean settingHOF;
    static boolean settingHOF1;
    static boolean setHOF;
    /**
     * Frames spent drawing the "getting score" message before the display is switched.
     */
    int cntHOF;
    static boolean movright;
    static boolean movleft;
    static boolean menuselected;
    static int movx;
    static int carx;
    static int cary;
    static int movcarcnt;
    /**
     * Bitmap font built by loadFontObject; wrapping, paging and scene 5 all measure or draw text
     * with it.
     */
    static MyFont myFont;
    static MyFont myFont1;
    static MyFont myFont2;
    static Image imgMenuBg;

    /**
     * Builds the font before anything else, because the wrapping at loading step 3 and every
     * scene-5 draw depend on myFont. Any exception in the try block is swallowed, which leaves the
     * fields not yet assigned null.
     */
    public MenuScreen(final LegendOfTheRedSamurai_S_176x220 midlet) {
        this.intTrans = -16777216;
        this.increTrans = true;
        this.rect_x = new int[] { 0, MY_WIDTH, MY_WIDTH, 0 };
        this.rect_y = new int[] { 0, 0, MY_HEIGHT, MY_HEIGHT };
        this.cntHOF = 0;
        this.intLoad = 0;
        this.soundSel = 0;
        // drawMenu overwrites slot 0 with START or CONTINUE on every draw. Labels 1 to 5 double as
        // the titles of the matching pages.
        this.strMenu1 = new String[] { "BEGIN", "STORY", "ART OF WAR", "SAMURAIS", "RED HEROES", "ABOUT", "RETIRE" };
        // drawMenu also rewrites slot 0. The index chosen decides the action in keyPressed: 0
        // returns to the game, 1 starts a new one, 2 goes to the main list.
        this.strMenu2 = new String[] { "CONTINUE", "NEW GAME", "MAIN MENU" };
        this.vecG2P = new Vector();
        this.vecH2P = new Vector();
        this.vecHOF = new Vector();
        this.vecCRD = new Vector();
        this.vecSUB = new Vector();
        this.midlet = midlet;
        try {
            FontPool.initFontPool();
            this.loadFontObject();
            MenuScreen.imgLogo2 = Image.createImage("/intro/logo2.png");
            MenuScreen.imgLogo3 = Image.createImage("/loading1.png");
            MenuScreen.imgLogo1 = Image.createImage("/intro/logo.png");
            MenuScreen.spriteLogo = new Logo(new AnuData("/intro/logo.anu", MenuScreen.imgLogo1, MenuScreen.imgLogo1, false));
        }
        catch (Exception ex) {}
    }

    /**
     * Draws the current scene and, in several scenes, also moves it on: the logo scene ends into
     * loading, loading runs one step per call, and the global score page counts frames before
     * switching the display. Images loaded lazily here swallow load errors.
     */
    public void paint(final Graphics graphics) {
        // Releases GameScreen's game-over image reference on every menu frame.
        GameScreen.imgGameOver = null;
        switch (MenuScreen.scene) {
            case -1: {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, MY_WIDTH, MY_HEIGHT);
                // Only the 172 by 44 region at y 88 is visible while imgLogo1 is drawn; the clip
                // is then restored to the full screen before the second logo.
                graphics.setClip(-2, 88, 172, 44);
                graphics.drawImage(MenuScreen.imgLogo1, -14, 88, 20);
                graphics.setClip(0, 0, MY_WIDTH, MY_HEIGHT);
                // Anchor 17 is TOP|HCENTER, so the second logo is centred on x 88.
                graphics.drawImage(MenuScreen.imgLogo2, 88, 140, 17);
                if (this.increTrans) {
                    this.intTrans -= 83886080;
                    if (this.intTrans >= 0) {
                        this.increTrans = false;
                        this.intTrans = 0;
                    }
                }
                // The scene changes only once the logo animation reports its end; until then this
                // scene repeats every frame.
                if (MenuScreen.spriteLogo.isEndOfAnimation()) {
                    MenuScreen.scene = 0;
                    break;
                }
                break;
            }
            case 0: {
                // loads one resource group per frame while the progress bar fills
                try {
                    graphics.setColor(0, 0, 0);
                    graphics.fillRect(0, 0, MY_WIDTH, MY_HEIGHT);
                    graphics.drawImage(MenuScreen.imgLogo3, 88, 110, 3);
                    graphics.setColor(255, 255, 255);
                    graphics.drawRect(37, 206, 102, 8);
                    graphics.setColor(0, 0, 255);
                    // The fill width is intLoad*2, so it reaches 100 pixels at intLoad 50 and
                    // fills the inside of the 102-wide frame drawn at x 37. For example, step 25
                    // fills 50 pixels.
                    graphics.fillRect(38, 207, this.intLoad * 2, 6);
                    if (this.intLoad == 0) {
                        // Step 0 reads the record store before any image or sound is loaded.
                        StoreAndScore.readRecordStore();
                    }
                    else if (this.intLoad == 1) {
                        MainCanvas.imgAU = Image.createImage("/intro/au.png");
                        MainCanvas.imgAD = Image.createImage("/intro/ad.png");
                        MainCanvas.imgAL = Image.createImage("/intro/al.png");
                        MainCanvas.imgAR = Image.createImage("/intro/ar.png");
                    }
                    else if (this.intLoad == 2) {
                        MenuScreen.pressjoy = Image.createImage("/menutext/pressjoystick.png");
                    }
                    else if (this.intLoad == 3) {
                        // Wrapping needs the myFont object built in the constructor; 140 is the
                        // line width in pixels.
                        this.vecG2P = readIntoBufferMyFont(strG2P, 140);
                        this.vecH2P = readIntoBufferMyFont(strH2P, 140);
                        this.vecHOF = readIntoBufferMyFont(strHOF, 140);
                        this.vecCRD = readIntoBufferMyFont(strCRD, 140);
                        this.vecSUB = readIntoBufferMyFont(strSUB, 140);
                    }
                    else if (this.intLoad == 4) {
                        SoundPlayer.InitialiseSounds();
                    }
                    else if (this.intLoad == 5 || this.intLoad == 6 || this.intLoad == 7 || this.intLoad == 8) {}
                    // The increment comes after the step's work, so step 50 draws a full bar
                    // before the else branch moves to the title scene. Starting from intLoad 0,
                    // this scene lasts 51 frames.
                    if (this.intLoad < 50) {
                        ++this.intLoad;
                    }
                    else {
                        MenuScreen.imgLogo1 = null;
                        MenuScreen.imgLogo2 = null;
                        MenuScreen.scene = 1;
                    }
                }
                catch (Exception ex) {
                    // A failed step skips the increment, so the same step is tried again on the
                    // next frame.
                    System.out.println("intro scene = " + this.intLoad + " Error = " + ex);
                    break;
                }
                break;
            }
            case 1: {
                // Requested on every frame the title is up; the -5 key stops sound 1 when leaving.
                SoundPlayer.playSound(1);
                MenuScreen.imgLogo1 = null;
                MenuScreen.imgLogo2 = null;
                graphics.setColor(212, 12, 0);
                graphics.fillRect(0, 0, MY_WIDTH, MY_HEIGHT);
                try {
                    // Loaded once and kept until scene 2 clears it; a load failure leaves it null.
                    if (MenuScreen.imgIntro == null) {
                        MenuScreen.imgIntro = Image.createImage("/intro/intro.png");
                    }
                }
                catch (Exception ex2) {}
                graphics.drawImage(MenuScreen.imgIntro, 0, 0, Graphics.TOP | Graphics.LEFT);
                // The BOTTOM|HCENTER anchor puts the prompt's lower edge at y 218, centred on x
                // 88.
                graphics.drawImage(MenuScreen.pressjoy, 88, 218, Graphics.BOTTOM | Graphics.HCENTER);
                break;
            }
            case 2: {
                // Scene 2 stops all sounds on each frame and releases the title picture, which
                // scene 1 would reload if shown again.
                SoundPlayer.stopSounds();
                MenuScreen.imgIntro = null;
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, MY_WIDTH, MY_HEIGHT);
                try {
                    if (MenuScreen.imgMenuBg == null) {
                        MenuScreen.imgMenuBg = Image.createImage("/intro/menu_bg.png");
                    }
                }
                catch (Exception ex3) {}
                graphics.drawImage(MenuScreen.imgMenuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
                switch (MenuScreen.menuNo) {
                    case 0: {
                        // menu1 slot 3 follows MainCanvas.soundON; with sound off, intVol is also
                        // forced to 0.
                        if (!MainCanvas.soundON) {
                            MenuScreen.menu1[3] = MenuScreen.soundoff;
                            MenuScreen.intVol = 0;
                        }
                        else {
                            MenuScreen.menu1[3] = MenuScreen.soundon;
                        }
                        // Items are stacked 18 pixels apart starting at y 35, drawn at x 88.
                        this.drawMenu(graphics, this.strMenu1, 88, 35, MenuScreen.menuSelect);
                        break;
                    }
                    case 1: {
                        graphics.setColor(0, 0, 0);
                        // Eight lines per page, 15 pixels apart, starting at y 40 and x 20; disp
                        // selects the page.
                        displayText(graphics, this.vecG2P, 8, 15, 20, 40, MenuScreen.disp);
                        FontPool.drawMenuString(graphics, this.strMenu1[1], 88, 5, 0, FontPool.HIGHLIGHT);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(MainCanvas.fBS);
                        // Anchor 40 is BOTTOM|RIGHT, which places the label in the lower-right
                        // corner at (174, 218).
                        graphics.drawString("Back", 174, 218, 40);
                        break;
                    }
                    case 2: {
                        graphics.setColor(0, 0, 0);
                        displayText(graphics, this.vecH2P, 10, 15, 20, 40, MenuScreen.disp);
                        FontPool.drawMenuString(graphics, this.strMenu1[2], 88, 5, 0, FontPool.HIGHLIGHT);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(MainCanvas.fBS);
                        graphics.drawString("Back", 174, 218, 40);
                        break;
                    }
                    case 3: {
                        graphics.setColor(255, 255, 0);
                        graphics.setFont(MainCanvas.fPS);
                        graphics.setColor(0, 0, 0);
                        // Scores are reread from storage on every frame. The loop draws
                        // scores.length - 1 rows, 20 pixels apart from y 50, with names centred on
                        // x 50 and scores on x 120.
                        RMS.readscore(RMS.names, RMS.scores);
                        for (int i = 0; i < RMS.scores.length - 1; ++i) {
                            graphics.drawString(String.valueOf(RMS.names[i]), 50, 50 + i * 20, Graphics.TOP | Graphics.HCENTER);
                            graphics.drawString(String.valueOf(RMS.scores[i]), 120, 50 + i * 20, Graphics.TOP | Graphics.HCENTER);
                            graphics.setClip(0, 0, MY_WIDTH, MY_HEIGHT);
                            graphics.setClip(0, 0, MY_WIDTH, MY_HEIGHT);
                        }
                        FontPool.drawMenuString(graphics, this.strMenu1[3], 88, 5, 0, FontPool.HIGHLIGHT);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(MainCanvas.fBS);
                        graphics.drawString("Back", 174, 218, 40);
                        break;
                    }
                    case 4: {
                        graphics.setColor(0, 0, 0);
                        // The page title and the Continue label stay up until the global table
                        // arrives.
                        if (!MenuScreen.gotHOF) {
                            graphics.setFont(MainCanvas.fBS);
                            FontPool.drawMenuString(graphics, this.strMenu1[4], 88, 5, 0, FontPool.HIGHLIGHT);
                            graphics.setColor(255, 255, 255);
                            graphics.setFont(MainCanvas.fBS);
                            graphics.drawString("Continue", 2, 218, 36);
                        }
                        // The two flags give three stages: before a request the notice is paged,
                        // while waiting a message is drawn, and once gotHOF is also set the
                        // fetched table is drawn.
                        if (!MenuScreen.gettingHOF && !MenuScreen.gotHOF) {
                            graphics.setColor(0, 0, 0);
                            displayText(graphics, this.vecHOF, 10, 15, 20, 40, MenuScreen.disp);
                        }
                        else if (MenuScreen.gettingHOF && !MenuScreen.gotHOF) {
                            graphics.setFont(MainCanvas.fPS);
                            graphics.setColor(255, 0, 0);
                            graphics.drawString("getting score ...", 88, 110, 17);
                            // wait a few frames so the message is shown before switching displays
                            if (this.cntHOF < 5) {
                                ++this.cntHOF;
                            }
                            else if (!MenuScreen.gettingHOF1) {
                                MenuScreen.getglobal = new GetGlobal(this.midlet);
                                LegendOfTheRedSamurai_S_176x220.display.setCurrent(MenuScreen.getglobal);
                                MenuScreen.gettingHOF1 = true;
                            }
                        }
                        else if (MenuScreen.gettingHOF && MenuScreen.gotHOF) {
                            // The submission screen reference is dropped when the global table is
                            // drawn.
                            this.sendRequest = null;
                            graphics.setFont(MainCanvas.fPS);
                            graphics.setColor(0, 0, 0);
                            // Drawing of the fetched table is left to StoreAndScore, with the
                            // small font and black colour set just before.
                            StoreAndScore.showHOF(graphics);
                        }
                        graphics.setFont(MainCanvas.fBS);
                        graphics.setColor(0, 200, 0);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(MainCanvas.fBS);
                        graphics.drawString("Back", 174, 218, 40);
                        break;
                    }
                    case 5: {
                        graphics.setColor(0, 0, 0);
                        displayText(graphics, this.vecCRD, 10, 15, 20, 40, MenuScreen.disp);
                        graphics.setFont(MainCanvas.fBS);
                        FontPool.drawMenuString(graphics, this.strMenu1[5], 88, 5, 0, FontPool.HIGHLIGHT);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(MainCanvas.fBS);
                        graphics.drawString("Back", 174, 218, 40);
                        break;
                    }
                    case 6: {
                        // Exit confirmation page: star or code -6 answers YES and sets
                        // MainCanvas.SCREEN to EXIT, while pound or code -7 returns to the list.
                        FontPool.drawMenuString(graphics, "DO YOU", 88, 90, 0, 0);
                        FontPool.drawMenuString(graphics, "REALLY WANT", 88, 110, 0, 0);
                        FontPool.drawMenuString(graphics, "TO EXIT ...", 88, 130, 0, 0);
                        FontPool.drawMenuString(graphics, "YES", 2, 200, 20, FontPool.HIGHLIGHT);
                        // NO is right-aligned by subtracting its measured width from x 174.
                        FontPool.drawMenuString(graphics, "NO", 174 - FontPool.getLength("NO"), 200, 20, FontPool.HIGHLIGHT);
                        break;
                    }
                }
                break;
            }
            case 3: {
                SoundPlayer.stopSounds();
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, 0, MY_WIDTH, MY_HEIGHT);
                try {
                    if (MenuScreen.imgMenuBg == null) {
                        MenuScreen.imgMenuBg = Image.createImage("/intro/menu_bg.png");
                    }
                }
                catch (Exception ex4) {}
                graphics.drawImage(MenuScreen.imgMenuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
                // Same layout as the main list, but with the three strMenu2 items; the chosen
                // index decides the action in keyPressed.
                this.drawMenu(graphics, this.strMenu2, 88, 35, MenuScreen.menuSelect);
                break;
            }
            case 4: {
                // keyPressed has no branch for scene 4, so this notice reacts to no key here.
                graphics.drawImage(MainCanvas.imgMenu, 0, 0, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(255, 0, 0);
                graphics.setFont(MainCanvas.fBS);
                graphics.drawString("Game Over", 88, 110, 17);
                break;
            }
            case 5: {
                try {
                    if (MenuScreen.imgMenuBg == null) {
                        MenuScreen.imgMenuBg = Image.createImage("/intro/menu_bg.png");
                    }
                }
                catch (Exception ex5) {}
                graphics.drawImage(MenuScreen.imgMenuBg, 0, 0, Graphics.TOP | Graphics.LEFT);
                if (MenuScreen.intScoreState == 0) {
                    // The multi-tap countdown runs only while the name is shorter than 8. Once it
                    // reaches 8 characters, intWaiting stays above zero, so further digit presses
                    // keep changing the last character.
                    if (MenuScreen.tmpName.length() < 8 && MenuScreen.intWaiting > 0) {
                        --MenuScreen.intWaiting;
                    }
                    MenuScreen.myFont.drawString(graphics, MenuScreen.tmpName.toString(), 50, 104, 34, true);
                    // The '|' cursor sits 2 pixels past the measured width of the typed text; for
                    // example, a 30-pixel name puts it at x 82.
                    graphics.drawString("|", 50 + MenuScreen.myFont.getLength(MenuScreen.tmpName.toString()) + 2, 105, 20);
                    graphics.setColor(0, 0, 0);
                    graphics.drawRect(40, 100, 105, 24);
                    MenuScreen.myFont.drawString(graphics, "You have a new high score", 88, 50, 33, true);
                    MenuScreen.myFont.drawString(graphics, "Enter your name", 88, 80, 33, true);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(MainCanvas.fBS);
                    graphics.drawString("Ok", 2, 218, 36);
                    graphics.drawString("Cancel", 174, 218, 40);
                    break;
                }
                // Submit prompt: star or -6 sends the score, and pound or -7 only stores it
                // locally.
                if (MenuScreen.intScoreState == 1) {
                    graphics.setColor(0, 0, 0);
                    displayText(graphics, this.vecSUB, 8, 15, 15, 40, MenuScreen.disp);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(MainCanvas.fBS);
                    graphics.drawString("Yes(*)", 2, 218, 36);
                    graphics.drawString("No(#)", 174, 218, 40);
                    break;
                }
                // Outcome page. With setHOF false it offers Try Again, and the star handler in
                // state 2 then leaves scene 5 at name entry.
                if (MenuScreen.settingHOF && MenuScreen.settingHOF1) {
                    if (MenuScreen.setHOF) {
                        MenuScreen.myFont.drawString(graphics, "Score successfully submitted.", 88, 110, 33, true);
                        graphics.setColor(255, 255, 255);
                        graphics.setFont(MainCanvas.fBS);
                        graphics.drawString("Ok", 2, 218, 36);
                        break;
                    }
                    MenuScreen.myFont.drawString(graphics, "Score not submitted.", 88, 110, 33, true);
                    MenuScreen.myFont.drawString(graphics, "Try Again", 2, 218, 66, true);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(MainCanvas.fBS);
                    graphics.drawString("Try Again", 2, 218, 36);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Maps key codes to actions for the current scene. -1 and -2 move the highlight up and down or
     * scroll a text page, -5 selects like 5, -6 shares the star branch and -7 shares the pound
     * branch. No case falls through, because each path ends in break.
     */
    public void keyPressed(final int keyCode) {
        switch (keyCode) {
            case -8: {
                // Clear key: removes the last typed character, and does nothing on an empty name.
                if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0 && MenuScreen.tmpName.length() > 0) {
                    MenuScreen.tmpName.setLength(MenuScreen.tmpName.length() - 1);
                    break;
                }
                break;
            }
            case -7:
            case Canvas.KEY_POUND: {
                if (MenuScreen.scene == 2) {
                    // Leaving the global score page resets its frame counter and flags, so the
                    // next visit starts a fresh request.
                    if (MenuScreen.menuNo == 4) {
                        this.cntHOF = 0;
                        MenuScreen.gotHOF = false;
                        MenuScreen.gettingHOF1 = false;
                        MenuScreen.gettingHOF = false;
                    }
                    this.soundSel = 0;
                    // Back from any scene-2 page returns to the list and to the first text page.
                    MenuScreen.menuNo = 0;
                    MenuScreen.disp = 0;
                    break;
                }
                if (MenuScreen.scene == 5) {
                    if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                        // In name entry this key deletes one character. On an empty name it skips
                        // to the submit prompt with arrName unchanged.
                        if (MenuScreen.tmpName.length() > 0) {
                            MenuScreen.tmpName.setLength(MenuScreen.tmpName.length() - 1);
                            break;
                        }
                        MenuScreen.intScoreState = 1;
                        break;
                    }
                    else if (MenuScreen.intScoreState == 1) {
                        // Answering No to submitting still stores the score locally under arrName,
                        // then returns to the main menu and resets the entry state.
                        StoreAndScore.updateTopScore(MenuScreen.arrName, MainCanvas.gamePoints);
                        MenuScreen.scene = 2;
                        MenuScreen.menuNo = 0;
                        MainCanvas.gameState = 0;
                        MenuScreen.intScoreState = 0;
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
            case -6:
            case Canvas.KEY_STAR: {
                if (MenuScreen.scene == 2) {
                    if (MenuScreen.menuNo == 4) {
                        // Only raises the request flag; paint then waits 5 frames and swaps in
                        // GetGlobal.
                        if (!MenuScreen.gettingHOF) {
                            MenuScreen.gettingHOF = true;
                            break;
                        }
                        break;
                    }
                    else {
                        if (MenuScreen.menuNo == 6) {
                            // YES on the exit confirmation page ends the menu by setting
                            // MainCanvas.SCREEN to EXIT.
                            MainCanvas.SCREEN = MainCanvas.EXIT;
                            break;
                        }
                        break;
                    }
                }
                else if (MenuScreen.scene == 3) {
                    if (MenuScreen.menuNo == 6) {
                        MainCanvas.SCREEN = MainCanvas.EXIT;
                        break;
                    }
                    break;
                }
                else if (MenuScreen.scene == 5) {
                    if (MenuScreen.intScoreState == 0) {
                        if (MenuScreen.tmpName.length() > 0) {
                            // Confirming copies the typed name into arrName and empties the buffer
                            // for the next entry. Confirming an empty name sets
                            // MainCanvas.gameState to 0 and records nothing.
                            MenuScreen.arrName = MenuScreen.tmpName.toString();
                            MenuScreen.tmpName.setLength(0);
                            MenuScreen.intScoreState = 1;
                            break;
                        }
                        MainCanvas.gameState = 0;
                        break;
                    }
                    else {
                        if (MenuScreen.intScoreState == 1) {
                            try {
                                // Answering Yes stores the score locally first, then hands the
                                // display to SendRequest. If an exception is thrown, it is printed
                                // and any steps after the failing call are skipped.
                                StoreAndScore.updateTopScore(MenuScreen.arrName, MainCanvas.gamePoints);
                                this.sendRequest = new SendRequest(this.midlet);
                                LegendOfTheRedSamurai_S_176x220.display.setCurrent(this.sendRequest);
                                MainCanvas.gameState = 0;
                                MenuScreen.intScoreState = 0;
                            }
                            catch (Exception ex) {
                                System.out.println("Softkey1 error " + ex);
                            }
                            break;
                        }
                        if (MenuScreen.intScoreState == 2) {
                            // the outcome: Ok goes to the main menu, Try Again to the name entry
                            if (MenuScreen.setHOF) {
                                MenuScreen.scene = 2;
                                MenuScreen.menuNo = 0;
                            }
                            // Either way the entry state returns to 0. After a failed submission
                            // the scene stays 5, so name entry is shown again.
                            MenuScreen.intScoreState = 0;
                        }
                        break;
                    }
                }
                else {
                    break;
                }
            }
            case -5: {
                // Fire on the title opens the main menu and stops the title sound.
                if (MenuScreen.scene == 1) {
                    MenuScreen.scene = 2;
                    SoundPlayer.stopSound(1);
                    break;
                }
                else if (MenuScreen.scene == 2) {
                    // Copying the highlight into menuNo opens that item's page, which paint draws
                    // from the next frame.
                    MenuScreen.menuNo = MenuScreen.menuSelect;
                    MainCanvas.gamePaused = false;
                    if (MenuScreen.menuNo == 0) {
                        // Item 0 calls GameScreen.initScreen with PLAYGAME when screenNo already
                        // is PLAYGAME and with MENU otherwise, then passes control to the game.
                        if (GameScreen.screenNo == PLAYGAME) {
                            GameScreen.initScreen(PLAYGAME);
                        }
                        else {
                            GameScreen.initScreen(MENU);
                        }
                        MainCanvas.gamePaused = false;
                        MainCanvas.SCREEN = MainCanvas.GAME;
                        break;
                    }
                    break;
                }
                else {
                    if (MenuScreen.scene == 3) {
                        // Scene 3 acts on the chosen strMenu2 index. 0 returns to the game without
                        // reinitialising, 1 calls initScreen(MENU) first, and 2 goes back to the
                        // main list with item 0 highlighted.
                        MenuScreen.menuNo = MenuScreen.menuSelect;
                        if (MenuScreen.menuNo == 0) {
                            MainCanvas.gamePaused = false;
                            MainCanvas.SCREEN = MainCanvas.GAME;
                            break;
                        }
                        if (MenuScreen.menuNo == 1) {
                            GameScreen.initScreen(MENU);
                            MainCanvas.gamePaused = false;
                            MainCanvas.SCREEN = MainCanvas.GAME;
                            break;
                        }
                        if (MenuScreen.menuNo == 2) {
                            MenuScreen.menuSelect = 0;
                            MenuScreen.menuNo = 0;
                            MenuScreen.scene = 2;
                            break;
                        }
                        break;
                    }
                    break;
                }
            }
            case -4: {
                // Codes -4 and -3 change nothing in any scene.
                if (MenuScreen.scene != 2) {
                    break;
                }
                break;
            }
            case -3: {
                if (MenuScreen.scene != 2) {
                    break;
                }
                break;
            }
            case -2: {
                if (MenuScreen.scene == 2) {
                    if (MenuScreen.menuNo == 0) {
                        // Moving down past the last item wraps to 0; for example, with 7 items,
                        // index 6 goes to 0.
                        if (MenuScreen.menuSelect < this.strMenu1.length - 1) {
                            ++MenuScreen.menuSelect;
                            break;
                        }
                        MenuScreen.menuSelect = 0;
                        break;
                    }
                    else if (MenuScreen.menuNo == 1) {
                        // Scrolls one page further until disp reaches the last page, (size - 1) /
                        // linesperpage. For example, 17 lines at 8 per page stop at page 2.
                        if (MenuScreen.disp < (this.vecG2P.size() - 1) / MenuScreen.linesperpage) {
                            ++MenuScreen.disp;
                            break;
                        }
                        break;
                    }
                    else if (MenuScreen.menuNo == 2) {
                        if (MenuScreen.disp < (this.vecH2P.size() - 1) / MenuScreen.linesperpage) {
                            ++MenuScreen.disp;
                            break;
                        }
                        break;
                    }
                    else if (MenuScreen.menuNo == 4) {
                        if (MenuScreen.disp < (this.vecHOF.size() - 1) / MenuScreen.linesperpage) {
                            ++MenuScreen.disp;
                            break;
                        }
                        break;
                    }
                    else {
                        // The ABOUT page scrolls the same way, while pages 3 and 6 ignore this
                        // key.
                        if (MenuScreen.menuNo == 5 && MenuScreen.disp < (this.vecCRD.size() - 1) / MenuScreen.linesperpage) {
                            ++MenuScreen.disp;
                            break;
                        }
                        break;
                    }
                }
                else {
                    // The three-item list in scene 3 also wraps, from index 2 back to 0.
                    if (MenuScreen.scene == 3 && MenuScreen.menuNo == 0) {
                        if (MenuScreen.menuSelect < this.strMenu2.length - 1) {
                            ++MenuScreen.menuSelect;
                            break;
                        }
                        MenuScreen.menuSelect = 0;
                        break;
                    }
                    break;
                }
            }
            case -1: {
                if (MenuScreen.scene == 2) {
                    if (MenuScreen.menuNo == 0) {
                        // Moving up from item 0 wraps to the last item, index 6 on the main list.
                        if (MenuScreen.menuSelect > 0) {
                            --MenuScreen.menuSelect;
                            break;
                        }
                        MenuScreen.menuSelect = this.strMenu1.length - 1;
                        break;
                    }
                    else {
                        // Text pages 1, 2, 4 and 5 scroll back one page, never below 0; other
                        // pages ignore the key.
                        if ((MenuScreen.menuNo != 1 && MenuScreen.menuNo != 2 && MenuScreen.menuNo != 4 && MenuScreen.menuNo != 5) || MenuScreen.disp <= 0) {
                            break;
                        }
                        --MenuScreen.disp;
                        break;
                    }
                }
                else {
                    if (MenuScreen.scene == 3 && MenuScreen.menuNo == 0) {
                        if (MenuScreen.menuSelect > 0) {
                            --MenuScreen.menuSelect;
                            break;
                        }
                        MenuScreen.menuSelect = this.strMenu2.length - 1;
                        break;
                    }
                    break;
                }
            }
            case Canvas.KEY_NUM0: {
                // multi-tap entry: a new key (or the same key after the wait) appends, otherwise the last char cycles
                if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                    // Key 0 has a single character, so quick repeats within the wait rewrite the
                    // last character with the same '0', and only a press after the wait appends
                    // another.
                    if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 0 || (MenuScreen.intKeyNo == 0 && MenuScreen.intWaiting == 0))) {
                        MenuScreen.intKeyNo = 0;
                        MenuScreen.intScrollCharIndex = 0;
                        MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key0[MenuScreen.intScrollCharIndex]);
                    }
                    else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                        if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key0.length - 1) {
                            ++MenuScreen.intScrollCharIndex;
                        }
                        else {
                            MenuScreen.intScrollCharIndex = 0;
                        }
                        MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key0[MenuScreen.intScrollCharIndex]);
                    }
                    // Every digit press restarts the 20-frame countdown, even when the name is
                    // full and nothing changed.
                    MenuScreen.intWaiting = 20;
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM1: {
                if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                    // Example: pressing 1 three times quickly gives '1', then '.', then '-', and a
                    // fourth press wraps back to '1'. After 20 painted frames without a press, the
                    // same key starts a new character.
                    if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 1 || (MenuScreen.intKeyNo == 1 && MenuScreen.intWaiting == 0))) {
                        MenuScreen.intKeyNo = 1;
                        MenuScreen.intScrollCharIndex = 0;
                        MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key1[MenuScreen.intScrollCharIndex]);
                    }
                    else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                        if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key1.length - 1) {
                            ++MenuScreen.intScrollCharIndex;
                        }
                        else {
                            MenuScreen.intScrollCharIndex = 0;
                        }
                        MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key1[MenuScreen.intScrollCharIndex]);
                    }
                    MenuScreen.intWaiting = 20;
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM2: {
                // In menus, 2 moves the highlight up like -1, wrapping on the main list. On the
                // ABOUT page it lowers line instead of scrolling.
                if (MenuScreen.scene == 2) {
                    if (MenuScreen.menuNo == 0) {
                        if (MenuScreen.menuSelect > 0) {
                            --MenuScreen.menuSelect;
                            break;
                        }
                        MenuScreen.menuSelect = this.strMenu1.length - 1;
                        break;
                    }
                    else {
                        if (MenuScreen.menuNo == 5 && MenuScreen.line > 0) {
                            --MenuScreen.line;
                            break;
                        }
                        break;
                    }
                }
                else {
                    if (MenuScreen.scene == 3) {
                        if (MenuScreen.menuNo == 0) {
                            if (MenuScreen.menuSelect > 0) {
                                --MenuScreen.menuSelect;
                                break;
                            }
                            MenuScreen.menuSelect = this.strMenu2.length - 1;
                            break;
                        }
                        break;
                    }
                    else {
                        if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                            // 2 types letters only in name entry, after the menu branches above
                            // have been passed.
                            if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 2 || (MenuScreen.intKeyNo == 2 && MenuScreen.intWaiting == 0))) {
                                MenuScreen.intKeyNo = 2;
                                MenuScreen.intScrollCharIndex = 0;
                                MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key2[MenuScreen.intScrollCharIndex]);
                            }
                            else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                                if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key2.length - 1) {
                                    ++MenuScreen.intScrollCharIndex;
                                }
                                else {
                                    MenuScreen.intScrollCharIndex = 0;
                                }
                                MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key2[MenuScreen.intScrollCharIndex]);
                            }
                            MenuScreen.intWaiting = 20;
                            break;
                        }
                        break;
                    }
                }
            }
            case Canvas.KEY_NUM3: {
                if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                    if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 3 || (MenuScreen.intKeyNo == 3 && MenuScreen.intWaiting == 0))) {
                        MenuScreen.intKeyNo = 3;
                        MenuScreen.intScrollCharIndex = 0;
                        MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key3[MenuScreen.intScrollCharIndex]);
                    }
                    else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                        if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key3.length - 1) {
                            ++MenuScreen.intScrollCharIndex;
                        }
                        else {
                            MenuScreen.intScrollCharIndex = 0;
                        }
                        MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key3[MenuScreen.intScrollCharIndex]);
                    }
                    MenuScreen.intWaiting = 20;
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM4: {
                // 4 and 6 have no menu role and only type during name entry.
                if (MenuScreen.scene != 2 && MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                    if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 4 || (MenuScreen.intKeyNo == 4 && MenuScreen.intWaiting == 0))) {
                        MenuScreen.intKeyNo = 4;
                        MenuScreen.intScrollCharIndex = 0;
                        MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key4[MenuScreen.intScrollCharIndex]);
                    }
                    else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                        if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key4.length - 1) {
                            ++MenuScreen.intScrollCharIndex;
                        }
                        else {
                            MenuScreen.intScrollCharIndex = 0;
                        }
                        MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key4[MenuScreen.intScrollCharIndex]);
                    }
                    MenuScreen.intWaiting = 20;
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM5: {
                // 5 on the title screen also opens the main menu but, unlike -5, does not stop
                // sound 1; scene 2's paint stops all sounds on its first frame anyway.
                if (MenuScreen.scene == 1) {
                    MenuScreen.scene = 2;
                    break;
                }
                // The menu branches match those of -5: select an item in scene 2, or act on the
                // chosen index in scene 3.
                if (MenuScreen.scene == 2) {
                    MenuScreen.menuNo = MenuScreen.menuSelect;
                    MainCanvas.gamePaused = false;
                    if (MenuScreen.menuNo == 0) {
                        if (GameScreen.screenNo == PLAYGAME) {
                            GameScreen.initScreen(PLAYGAME);
                        }
                        else {
                            GameScreen.initScreen(MENU);
                        }
                        MainCanvas.gamePaused = false;
                        MainCanvas.SCREEN = MainCanvas.GAME;
                        break;
                    }
                    break;
                }
                else {
                    if (MenuScreen.scene == 3) {
                        MenuScreen.menuNo = MenuScreen.menuSelect;
                        if (MenuScreen.menuNo == 0) {
                            MainCanvas.gamePaused = false;
                            MainCanvas.SCREEN = MainCanvas.GAME;
                            break;
                        }
                        if (MenuScreen.menuNo == 1) {
                            GameScreen.initScreen(MENU);
                            MainCanvas.gamePaused = false;
                            MainCanvas.SCREEN = MainCanvas.GAME;
                            break;
                        }
                        if (MenuScreen.menuNo == 2) {
                            MenuScreen.menuSelect = 0;
                            MenuScreen.menuNo = 0;
                            MenuScreen.scene = 2;
                            break;
                        }
                        break;
                    }
                    else {
                        if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                            if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 5 || (MenuScreen.intKeyNo == 5 && MenuScreen.intWaiting == 0))) {
                                MenuScreen.intKeyNo = 5;
                                MenuScreen.intScrollCharIndex = 0;
                                MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key5[MenuScreen.intScrollCharIndex]);
                            }
                            else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                                if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key5.length - 1) {
                                    ++MenuScreen.intScrollCharIndex;
                                }
                                else {
                                    MenuScreen.intScrollCharIndex = 0;
                                }
                                MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key5[MenuScreen.intScrollCharIndex]);
                            }
                            MenuScreen.intWaiting = 20;
                            break;
                        }
                        break;
                    }
                }
            }
            case Canvas.KEY_NUM6: {
                if (MenuScreen.scene != 2 && MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                    if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 6 || (MenuScreen.intKeyNo == 6 && MenuScreen.intWaiting == 0))) {
                        MenuScreen.intKeyNo = 6;
                        MenuScreen.intScrollCharIndex = 0;
                        MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key6[MenuScreen.intScrollCharIndex]);
                    }
                    else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                        if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key6.length - 1) {
                            ++MenuScreen.intScrollCharIndex;
                        }
                        else {
                            MenuScreen.intScrollCharIndex = 0;
                        }
                        MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key6[MenuScreen.intScrollCharIndex]);
                    }
                    MenuScreen.intWaiting = 20;
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM7: {
                if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                    if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 7 || (MenuScreen.intKeyNo == 7 && MenuScreen.intWaiting == 0))) {
                        MenuScreen.intKeyNo = 7;
                        MenuScreen.intScrollCharIndex = 0;
                        MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key7[MenuScreen.intScrollCharIndex]);
                    }
                    else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                        if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key7.length - 1) {
                            ++MenuScreen.intScrollCharIndex;
                        }
                        else {
                            MenuScreen.intScrollCharIndex = 0;
                        }
                        MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key7[MenuScreen.intScrollCharIndex]);
                    }
                    MenuScreen.intWaiting = 20;
                    break;
                }
                break;
            }
            case Canvas.KEY_NUM8: {
                // 8 moves down like -2 on the main list, but in scene 3 it stops at the last item
                // instead of wrapping.
                if (MenuScreen.scene == 2) {
                    if (MenuScreen.menuNo == 0) {
                        if (MenuScreen.menuSelect < this.strMenu1.length - 1) {
                            ++MenuScreen.menuSelect;
                            break;
                        }
                        MenuScreen.menuSelect = 0;
                        break;
                    }
                    else {
                        if (MenuScreen.menuNo == 5) {}
                        break;
                    }
                }
                else {
                    if (MenuScreen.scene == 3) {
                        if (MenuScreen.menuNo == 0 && MenuScreen.menuSelect < this.strMenu2.length - 1) {
                            ++MenuScreen.menuSelect;
                            break;
                        }
                        break;
                    }
                    else if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0) {
                        if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 8 || (MenuScreen.intKeyNo == 8 && MenuScreen.intWaiting == 0))) {
                            MenuScreen.intKeyNo = 8;
                            MenuScreen.intScrollCharIndex = 0;
                            MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key8[MenuScreen.intScrollCharIndex]);
                        }
                        else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                            if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key8.length - 1) {
                                ++MenuScreen.intScrollCharIndex;
                            }
                            else {
                                MenuScreen.intScrollCharIndex = 0;
                            }
                            MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key8[MenuScreen.intScrollCharIndex]);
                        }
                        MenuScreen.intWaiting = 20;
                        break;
                    }
                    break;
                }
            }
            case Canvas.KEY_NUM9: {
                // Unlike the other digit keys, 9 is ignored once the name has 8 characters, so it
                // cannot change the final character.
                if (MenuScreen.scene == 5 && MenuScreen.intScoreState == 0 && MenuScreen.tmpName.length() < 8) {
                    if (MenuScreen.tmpName.length() < 8 && (MenuScreen.intKeyNo != 9 || (MenuScreen.intKeyNo == 9 && MenuScreen.intWaiting == 0))) {
                        MenuScreen.intKeyNo = 9;
                        MenuScreen.intScrollCharIndex = 0;
                        MenuScreen.tmpName.append(MenuScreen.CharAlphaNum_Key9[MenuScreen.intScrollCharIndex]);
                    }
                    else if (MenuScreen.tmpName.length() < 8 || (MenuScreen.tmpName.length() == 8 && MenuScreen.intWaiting > 0)) {
                        if (MenuScreen.intScrollCharIndex < MenuScreen.CharAlphaNum_Key9.length - 1) {
                            ++MenuScreen.intScrollCharIndex;
                        }
                        else {
                            MenuScreen.intScrollCharIndex = 0;
                        }
                        MenuScreen.tmpName.setCharAt(MenuScreen.tmpName.length() - 1, MenuScreen.CharAlphaNum_Key9[MenuScreen.intScrollCharIndex]);
                    }
                    MenuScreen.intWaiting = 20;
                    break;
                }
                break;
            }
        }
    }

    /**
     * Every action happens on key press; releases need no handling.
     */
    public void keyReleased(final int keyCode) {
    }

    // draws one page of pre-wrapped lines with scroll arrows when there are more pages
    public static void displayText(final Graphics graphics, final Vector vector, final int linesperpage, final int lineHeight, final int x, int yplay, final int page) {
        // Pages are zero-based: lastPage = (size - 1) / linesperpage, so 17 lines at 8 per page
        // give pages 0 to 2, with a single line on page 2.
        final int lastPage = (vector.size() - 1) / linesperpage;
        final int first = page * linesperpage;
        // Stored for keyPressed, which uses it to bound disp when scrolling.
        MenuScreen.linesperpage = linesperpage;
        // The running y starts at the given top and grows by lineHeight after each line.
        MenuScreen.yplay = yplay;
        graphics.setFont(MainCanvas.fPS);
        // A page that is not the last draws exactly linesperpage lines. The last page draws only
        // what remains, so indexing never runs past the end of the vector.
        if (first + linesperpage < vector.size()) {
            for (int j = first; j < first + linesperpage; ++j) {
                MenuScreen.myFont.drawString(graphics, vector.elementAt(j).toString(), x, MenuScreen.yplay, 34, true);
                MenuScreen.yplay += lineHeight;
            }
        }
        else {
            for (int k = first; k < vector.size(); ++k) {
                MenuScreen.myFont.drawString(graphics, vector.elementAt(k).toString(), x, MenuScreen.yplay, 34, true);
                MenuScreen.yplay += lineHeight;
            }
        }
        // Arrows appear only for multi-page text: down while later pages exist, up once past page
        // 0. A middle page shows both, 8 pixels apart.
        if (lastPage != 0) {
            if (page >= 0 && page < lastPage) {
                graphics.drawImage(MainCanvas.imgAD, 88, 199, Graphics.TOP | Graphics.HCENTER);
            }
            if (page > 0 && page <= lastPage) {
                graphics.drawImage(MainCanvas.imgAU, 88, 191, Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    // word-wraps the text to the given pixel width; '^' forces a line break
    public static Vector readIntoBufferMyFont(final String s, final int maxWidth) {
        // Each element is one display line. Characters collect in word until a space, and line
        // holds what has already been accepted as fitting.
        final Vector<String> vector = new Vector<String>(0);
        final int length = s.length();
        final StringBuffer line = new StringBuffer();
        final StringBuffer word = new StringBuffer();
        int i = 0;
        while (i < length) {
            final char c = s.charAt(i++);
            // A '^' closes the current line even when it is empty, so '^^' yields a blank line. A
            // word still open in word is carried over to the start of the following line.
            if (c == '^') {
                if (line != null) {
                    vector.addElement(line.toString());
                }
                line.delete(0, line.length());
            }
            else if (c == ' ') {
                // The space stays at the end of the word, so the measured width includes it; the
                // fit test is strictly less than maxWidth.
                word.append(c);
                if (MenuScreen.myFont.getLength(line.toString() + word.toString()) < maxWidth) {
                    line.append(word);
                    word.delete(0, word.length());
                }
                else {
                    // When the word would overflow, the line so far is emitted and the word starts
                    // the next line. A single word wider than maxWidth is never split.
                    vector.addElement(line.toString());
                    line.delete(0, line.length());
                    line.append(word);
                    word.delete(0, word.length());
                }
            }
            else {
                word.append(c);
            }
        }
        // The last word has no trailing space, so it is placed here. The text must end with a
        // non-separator character, because word.charAt(0) throws StringIndexOutOfBoundsException
        // when word is empty, as it is for an empty string or a text ending in a space.
        if (MenuScreen.myFont.getLength(line.toString() + word.toString()) < maxWidth) {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            line.append(word);
            vector.addElement(line.toString());
        }
        else {
            if (word.charAt(0) == '^') {
                word.deleteCharAt(0);
            }
            vector.addElement(line.toString());
            vector.addElement(word.toString());
        }
        return vector;
    }

    /**
     * Builds the bitmap font from /menutext/text.png using parallel tables, in which entry i of
     * each describes one glyph: its character code, width, height and x offset in the image.
     */
    public void loadFontObject() {
        final byte[] charCodes = { 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 124, 63, 44, 46, 38, 33, 47, 40, 41, 42, 45, 35, 37, 36, 58, 59, 95, 64, 126 };
        final byte[] charWidths = { 7, 5, 6, 6, 5, 5, 7, 6, 5, 7, 5, 4, 9, 7, 7, 4, 8, 5, 6, 7, 6, 5, 11, 7, 6, 7, 6, 5, 5, 5, 5, 5, 5, 5, 1, 4, 5, 1, 7, 5, 5, 5, 5, 3, 4, 3, 5, 5, 7, 6, 6, 4, 5, 3, 5, 5, 6, 5, 5, 6, 5, 5, 1, 5, 2, 1, 6, 1, 5, 3, 3, 5, 3, 9, 9, 5, 1, 2, 7, 9, 9 };
        final byte[] charHeights = { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 10, 8, 8, 8, 8, 8, 8, 8, 8, 8, 6, 9, 6, 9, 6, 9, 9, 9, 8, 11, 9, 9, 6, 6, 6, 9, 9, 6, 6, 8, 6, 6, 6, 6, 9, 6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 3, 8, 2, 1, 8, 9, 8, 11, 11, 4, 1, 8, 9, 11, 5, 7, 1, 9, 8 };
        // charX restarts at 0 at indexes 26 and 52, which marks the three rows of glyphs in the
        // image.
        final int[] charX = { 0, 8, 14, 21, 28, 34, 40, 48, 55, 61, 69, 75, 80, 90, 98, 106, 111, 120, 126, 133, 141, 148, 154, 166, 174, 181, 0, 7, 13, 19, 25, 31, 37, 43, 49, 51, 56, 62, 64, 72, 78, 84, 90, 96, 100, 105, 109, 115, 121, 129, 136, 143, 0, 6, 10, 16, 22, 29, 35, 41, 48, 54, 60, 62, 68, 71, 73, 80, 82, 88, 92, 96, 102, 106, 116, 126, 132, 134, 137, 145, 155 };
        // Row y offsets are filled by the loops below, which also replace the listed heights for
        // the entries they cover.
        final int[] charY = new int[charCodes.length];
        // Entries 0 to 25 take the first row at y 1 with height 11, and entries 26 to 51 the
        // second row at y 12 with height 12.
        for (int i = 0; i < 26; ++i) {
            charHeights[i] = 11;
            charHeights[i + 26] = 12;
            charY[i] = 1;
            charY[i + 26] = 12;
        }
        // Entries 52 to 79 take the third row at y 24 with height 12.
        for (int j = 0; j < 28; ++j) {
            charY[j + 52] = 24;
            charHeights[j + 52] = 12;
        }
        MenuScreen.myFont = new MyFont("/menutext/text.png", (byte)13, charCodes, charWidths, charHeights, charX, charY, (byte)62, (byte)1, MY_WIDTH, MY_HEIGHT);
        // myFont2 refers to the same object, not to a second font.
        MenuScreen.myFont2 = MenuScreen.myFont;
    }

    /**
     * Draws items 18 pixels apart from y, highlighting the selected index. It first overwrites
     * items[0] in the caller's array, so slot 0 reads CONTINUE while GameScreen.screenNo is
     * PLAYGAME and START otherwise.
     */
    void drawMenu(final Graphics graphics, final String[] items, final int x, final int y, final int selected) {
        if (GameScreen.screenNo == PLAYGAME) {
            items[0] = "CONTINUE";
        }
        else {
            items[0] = "START";
        }
        for (int i = 0; i < items.length; ++i) {
            if (i == selected) {
                FontPool.drawMenuString(graphics, items[i], x, y + 18 * i, 0, FontPool.HIGHLIGHT);
            }
            else {
                FontPool.drawMenuString(graphics, items[i], x, y + 18 * i, 0, 0);
            }
        }
    }

    static {
        // Each key lists its letters before its digit, so the digit comes last in the cycle; keys
        // 7 and 9 carry four letters, and key 1 carries '1', '.' and '-'.
        CharAlphaNum_Key0 = new char[] { '0' };
        CharAlphaNum_Key1 = new char[] { '1', '.', '-' };
        CharAlphaNum_Key2 = new char[] { 'a', 'b', 'c', '2' };
        CharAlphaNum_Key3 = new char[] { 'd', 'e', 'f', '3' };
        CharAlphaNum_Key4 = new char[] { 'g', 'h', 'i', '4' };
        CharAlphaNum_Key5 = new char[] { 'j', 'k', 'l', '5' };
        CharAlphaNum_Key6 = new char[] { 'm', 'n', 'o', '6' };
        CharAlphaNum_Key7 = new char[] { 'p', 'q', 'r', 's', '7' };
        CharAlphaNum_Key8 = new char[] { 't', 'u', 'v', '8' };
        CharAlphaNum_Key9 = new char[] { 'w', 'x', 'y', 'z', '9' };
        MenuScreen.menupany = MY_HEIGHT;
        MenuScreen.menu1 = new Image[8];
        MenuScreen.Exmenu = new Image[3];
        MenuScreen.intWaiting = 0;
        MenuScreen.intScoreState = 0;
        MenuScreen.intKeyNo = 0;
        MenuScreen.intScrollIndex = 0;
        MenuScreen.intScrollCharIndex = 0;
        // Volume starts at 100 and is zeroed when the main list is drawn with sound off.
        MenuScreen.intVol = 100;
        // Starting at -1 makes the first paint show the logo animation.
        MenuScreen.scene = -1;
        MenuScreen.menuNo = 0;
        MenuScreen.menuSelect = 0;
        MenuScreen.line = 0;
        MenuScreen.g_iCntHOF = 0;
        MenuScreen.getglobal = null;
        // One buffer is reused for every name entry; confirming a name empties it rather than
        // replacing it.
        MenuScreen.tmpName = new StringBuffer();
        MenuScreen.arrName = "";
        MenuScreen.linesperpage = 0;
        MenuScreen.disp = 0;
        MenuScreen.gettingHOF = false;
        MenuScreen.gettingHOF1 = false;
        MenuScreen.gotHOF = false;
        MenuScreen.settingHOF = false;
        MenuScreen.settingHOF1 = false;
        MenuScreen.setHOF = false;
        MenuScreen.movright = true;
        MenuScreen.movleft = false;
        MenuScreen.menuselected = false;
        MenuScreen.movx = 0;
        MenuScreen.carx = 0;
        MenuScreen.cary = 50;
        MenuScreen.movcarcnt = 0;
    }
}
