/*
 * Runs one screen of a side-scrolling archery game, drawing and advancing it from paint, which is
 * expected once per frame. initScreen switches the static screenNo among the level menu, the level
 * intro text, a stepwise resource loader, play and game over, and keyPressed and keyReleased act
 * on the same state. During play each paint draws two scrolling background layers, three
 * GhostEnemy riders that throw missiles, an optional boss, the player and the Arrow lists, then
 * moves them all, checks hits with collided, and moves on to the next level or to game over. Kill
 * counts, the boss phase in intShowBoss and the shield and orb pickups are shared fields that
 * these methods read and update in turn.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen implements Const
{
	LegendOfTheRedSamurai_S_176x220 midlet;

	/**
	 * Keeps the midlet for End and loads the padlock drawn beside locked levels; a failed load is
	 * only printed, which leaves imgLock null.
	 */
	public GameScreen(LegendOfTheRedSamurai_S_176x220 midlet)
	{
		this.midlet = midlet;

		try
		{
			imgLock = Image.createImage("/lock.png");
		}
		catch(Exception e)
		{
			System.out.println("Error in GameScreen() = "+e);
		}
	}

	/**
	 * Static, so it can switch screens without an instance; each case prepares only what its
	 * screen reads in paint.
	 */
	public static void initScreen(int screenNo)
	{
		GameScreen.screenNo = screenNo;

		switch (GameScreen.screenNo)
		{
			case MENU:
				// Opening the level menu starts a fresh game record, so score, orbs, health and
				// lives are reset here.
				MainCanvas.level = 1;
				loadNewGame();
			break;

			case LEVEL:
				// With MainCanvas.level from 1 to 6, entries 1 to 6 of strLevel act as the level
				// intros; the wrapped lines stay in vecText for the LEVEL paint.
				vecText = MenuScreen.readIntoBufferMyFont(strLevel[MainCanvas.level],150);
			break;

			case LOADGAME:
				imgGameOver = null;
			break;

			case PLAYGAME:
			break;

			case PAUSE:
			break;

			case GAME_OVER:
				try
				{
					// Resetting intGameOver makes the outcome text appear before the game-over
					// picture.
					intGameOver = 0;
					if(gamecomplete)
						vecText = MenuScreen.readIntoBufferMyFont(strLevel[7],140);
					else
						vecText = MenuScreen.readIntoBufferMyFont(strLevel[8],140);
				}
				catch(Exception e)
				{
					System.out.println("error in initScreen(GAME_OVER) = "+e);
				}
			break;
		}
	}

    //Background
    int dir;	                                                                //direction

	/**
	 * Values for dir: the 4 key sets RIGHT, which moves the rider toward smaller x, the 6 key sets
	 * LEFT, toward larger x, and releasing either sets UP, which stops sideways motion.
	 */
	public int RIGHT = 1;
	public int LEFT = 2;
	public int UP = 0;
    int disp;    //display scroll
    int creating;
    public int adjustpan;

    int RandomPType1;
    int RandomPType2;
    int RandomPType3;

    /**
     * Entries 1 to 6 act as the intros for levels 1 to 6; entry 7 is the victory text and entry 8
     * the defeat text shown at game over.
     */
    public static final String strLevel[] = {"Haraku, the Undead Overlord, has launched a bloody crusade on the realm of Man. As the last of the clan of the Red Samurais, you have to defeat the undead legions of Haraku with the aid of your trusty bow. Can you save mankind or will you succumb to the scourge of evil?","The Ghost Cavalry are attacking. Prepare for mortal combat!!","Beware, for the Evil Lord himself draws near ...","May the Orb of Onami and the Shield of Akira aid you.","Akira is back with a vengeance. Be careful!","Enter the enemy dimension and smite them all!","This is the final battle. Akira must not survive!","You have done your clan great honour! Your legend will live on ... forever.","The rule of Man has come to an end. Akira is victorious!"};
	static Vector vecText = new Vector();
    Image imgGameover;
    /**
     * Loaded lazily by the GAME_OVER paint and dropped by initScreen(LOADGAME).
     */
    static Image imgGameOver;

	Image imgLock;

	/**
	 * 0 while the game-over text is shown and 1 once the fire key has switched to the picture; a
	 * second press then calls End.
	 */
	static int intGameOver = 0;

	//BACKGROUND GRAPHICS
	Image imgBg,imgBg1;

	Image imgBuddha;
	/**
	 * Drifts left one pixel per unpaused frame and respawns at a random x right of the screen; its
	 * y is set per level by the loader.
	 */
	int intBuddhaX = 206,intBuddhaY = 60;

    //GRAPHICS
	Image[] imgUser = new Image[6];
	Image[] imgUserHorse = new Image[6];
	Image[] imgUserShoot = new Image[4];
	Image[] imgUserArrow = new Image[2];

	/**
	 * Row 0 holds the frames for GhostEnemy type 0 and row 1 the chariot frames for type 1,
	 * matching the index used in GhostEnemy.draw.
	 */
	Image[][] imgEnemy = new Image[2][6];
	Image[] imgEnemyChariot = new Image[2];
	Image[] imgEnemyHorse = new Image[6];
	Image[] imgEnemyDead = new Image[2];

	Image[][] imgEnemyShoot = new Image[2][4];

	Image[] imgBoss = new Image[6];
	Image[] imgBossChariot = new Image[2];
	Image[] imgBossShoot = new Image[4];

	Image[] imgEnemyArrow = new Image[2];

	static final int intHealthBarX = 2,intHealthBarY = 2;
	Image imgHealthBar;

	/**
	 * Three riders, created in loading step 17 and reused through GhostEnemy.init whenever one
	 * leaves the screen.
	 */
	GhostEnemy[] ghostEnemy = new GhostEnemy[3];

	int intUserCnt = 0,intUserHorseCnt = 0;

	int intUserPos = 0;
    /**
     * 0 allows a shot; a shot sets 1, and each unpaused frame counts it up to 8 and then back to
     * 0, so about eight frames pass between arrows.
     */
    int intUserCanShoot = 0;  //Delay between shooting
    static final int MAX_HEALTH = 3;
    /**
     * Static, so health and lives last across levels; loadNewGame restores both, and initUser
     * refills health for each new life.
     */
    static int intUserHealth    = MAX_HEALTH;//Health of the user
    static final int MAX_USER_LIVES = 3;
    static int intUserLives     = MAX_USER_LIVES;//Lives of the user

	/**
	 * Kills in the current level, and the target copied from MAX_ENEMY_KILLS when the level loads.
	 */
	int intEnemyKillsCnt = 0,MaxEnemyKills = 0;

	/**
	 * Indexed by level minus one: levels 1 and 2 need 20 kills, 3 and 4 need 30, 5 and 6 need 40.
	 */
	int[] MAX_ENEMY_KILLS = {20,20,30,30,40,40};

    Image[] imgShield = new Image[2];
	boolean userIsShielded = false;
	/**
	 * intShowShield is 0 before the shield drops, 1 while it falls and 2 once it is caught or has
	 * fallen away; cntShield counts frames of protection, which end at 200.
	 */
	int intShieldX,intShieldY,intShowShield = 0,cntShield = 0;

     Image[] imgOrb = new Image[2];
	 /**
	  * Static, so collected orbs carry over levels. intShowOrb is 0 before the orb drops, 1 while
	  * it falls, 2 once taken or missed, and 3 while an orb is being used, with cntOrb timing that
	  * use.
	  */
	 static int intNoOfOrbs = 0;
	 int intOrbX,intOrbY,intShowOrb = 0,cntOrb = 0;

    /**
     * Starts off screen to the left; the walk-in phase brings it to x 40.
     */
    public int intUserX = -80;
    public int intUserY = 150;

	/**
	 * bUserEntry blocks steering, shooting and damage during the walk-in; bUserHit marks a hit
	 * taken this frame, which hides the rider for that frame and limits damage to one point per
	 * frame.
	 */
	boolean bUserEntry = true,bUserHit = false;

	/**
	 * Boss phase: 0 normal waves, 1 riders leaving, 2 boss riding in, 3 fighting, 4 beaten and
	 * riding out.
	 */
	int intShowBoss = 0;

	Vector vecUserArrows = new Vector(),vecEnemyMissiles = new Vector(),vecBossMissiles = new Vector();

    /**
     * Each background layer has two copies side by side, one from 0 and one from MY_WIDTH, which
     * leapfrog each other as they scroll.
     */
    public int groundpan = 0;
    public int groundpan1 = MY_WIDTH;

	public int skypan = 0;
    public int skypan1 = MY_WIDTH;

    public static int screenNo = 0;
	/**
	 * Frame counter advanced by every unpaused paint; intGC%2 picks between the two frames of the
	 * flickering sprites.
	 */
	int intGC = 0;

	boolean bBossShoot = false; int cntBossShoot = 0;
	boolean bBossMove = false; int intBossMove = 0,cntBossMove = 0,maxBossX,maxBossY;
	boolean bBossHit = false;
	final int MAX_BOSS_HEALTH = 10;
	/**
	 * Every MAX_BOSS_HEALTH_CNT arrow hits remove one health point, so a boss needs 3 × 10 = 30
	 * hits; intBossHealthCnt counts hits toward the next point.
	 */
	int intBossHealth = MAX_BOSS_HEALTH,intBossHealthCnt = 0;
	final int MAX_BOSS_HEALTH_CNT = 3;
	int intBossX = -100,intBossY = 60,cntBossHorse = 0,bossPos = 0,cntBoss = 0;

	static Random rand = new Random();

	/**
	 * Drops the player, rider, background, missile, health bar, shield and orb images so their
	 * memory can be reclaimed; the boss sprites and imgLock are kept, and the loader's null checks
	 * recreate whatever was cleared.
	 */
	public void nullImages()
	{
		for(int i=0;i<imgUser.length;i++)
		{
			imgUser[i] = null;
			imgUserHorse[i] = null;
		}
		for(int i=0;i<imgUserShoot.length;i++)
		{
			imgUserShoot[i] = null;
		}

		imgUserArrow[0] = null;
		imgUserArrow[1] = null;

		for(int i=0;i<imgEnemyHorse.length;i++)
			imgEnemyHorse[i] = null;

		for(int i=0;i<imgEnemyChariot.length;i++)
			imgEnemyChariot[i] = null;

		imgBg = null;
		imgBg1 = null;

		imgBuddha = null;

		for(int i=0;i<imgEnemyShoot[0].length;i++)
			imgEnemyShoot[0][i] = null;

		for(int i=0;i<imgEnemyShoot[1].length;i++)
			imgEnemyShoot[1][i] = null;

		imgEnemyArrow[0] = null;
		imgEnemyArrow[1] = null;

		for(int i=0;i<imgEnemy[0].length;i++)
			imgEnemy[0][i] = null;

		for(int i=0;i<imgEnemy[1].length;i++)
			imgEnemy[1][i] = null;

		imgEnemyDead[0] = null;
		imgEnemyDead[1] = null;

		imgHealthBar = null;

		imgShield[0] = null;
		imgShield[1] = null;

		imgOrb[0] = null;
		imgOrb[1] = null;
	}

	/**
	 * Draws the current screen and, during play, also runs one step of game logic, so the game
	 * advances once per repaint; the screen is blanked first so each case paints on black.
	 */
	public void paint(Graphics g)
	{
		SoundPlayer.stopSound(1);

		if(!MainCanvas.gamePaused) intGC++;

		g.setClip(0,0,MY_WIDTH,MY_HEIGHT);
		g.setColor(0);
		g.fillRect(0,0,MY_WIDTH,MY_HEIGHT);

		switch (screenNo)
		{
			case MENU:
				g.setClip(0,0,MY_WIDTH,MY_HEIGHT);
				try{
				if(MenuScreen.imgMenuBg == null)
					MenuScreen.imgMenuBg = Image.createImage("/intro/menu_bg.png");
				}catch(Exception e){}
				g.drawImage(MenuScreen.imgMenuBg,0,0,20);
				// Levels above MainCanvas.currlevel get a padlock and the entry for
				// MainCanvas.level is highlighted; rows are 20 pixels apart from y 40.
				for(int i=0;i<6;i++)
				{
					if(i > MainCanvas.currlevel-1)
						g.drawImage(imgLock,68-FontPool.getLength("LEVEL "+(i+1))/2,41+20*i,20);
					if(i == MainCanvas.level-1)
						FontPool.drawMenuString(g,"LEVEL "+(i+1),MY_WIDTH/2,40+20*i,0,FontPool.HIGHLIGHT);
					else
						FontPool.drawMenuString(g,"LEVEL "+(i+1),MY_WIDTH/2,40+20*i,0,0);
				}
			break;

			case LEVEL:
				// Frees the previous level's background layers before the loader replaces them.
				imgBg = null;
				imgBg1 = null;

				try{
				if(MenuScreen.imgMenuBg == null)
					MenuScreen.imgMenuBg = Image.createImage("/intro/menu_bg.png");
				}catch(Exception e){}
				g.drawImage(MenuScreen.imgMenuBg,0,0,20);

				g.setColor(0);
				FontPool.drawMenuString(g,"LEVEL "+MainCanvas.level,MY_WIDTH/2,35,0,FontPool.HIGHLIGHT);
				MenuScreen.displayText(g,vecText,10,14,20,70,disp);

				g.drawImage(MenuScreen.pressjoy,MY_WIDTH/2,MY_HEIGHT-2,Graphics.BOTTOM|Graphics.HCENTER);
			break;

			case LOADGAME:
				try{
				if(MenuScreen.imgMenuBg == null)
					MenuScreen.imgMenuBg = Image.createImage("/intro/menu_bg.png");
				}catch(Exception e){}
				try
				{
					g.drawImage(MenuScreen.imgMenuBg,0,0,20);
					g.setColor(0);
					g.drawString("loading", MY_WIDTH / 2, 148, Graphics.HCENTER | Graphics.BOTTOM);
					// The progress bar widens by 3 pixels on each side per step, centred, reaching
					// 120 pixels at step 20.
					g.fillRect(MY_WIDTH/2-3*creating,150,3*(2*creating),2);

					// One group of resources is loaded per paint so each frame stays short and the
					// bar keeps moving; steps without a case, such as 1 to 3 and 18 to 20, only
					// advance the bar.
					switch(creating)
					{
						case 0:
							for(int i=0;i<imgUser.length;i++)
							{
								if(imgUser[i] == null)
									imgUser[i] = Image.createImage("/redsam/user_"+(i+1)+".png");
								if(imgUserHorse[i] == null)
									imgUserHorse[i] = Image.createImage("/redsam/user_horse_"+(i+1)+".png");
							}
						break;

						case 4:
							for(int i=0;i<imgUserShoot.length;i++)
							{
								if(imgUserShoot[i] == null)
									imgUserShoot[i] = Image.createImage("/redsam/user_shoot_"+(i+1)+".png");
							}
						break;

						case 5:
							if(imgUserArrow[0] == null)
								imgUserArrow[0] = Image.createImage("/redsam/user_arrow1.png");
							if(imgUserArrow[1] == null)
								imgUserArrow[1] = Image.createImage("/redsam/user_arrow2.png");
						break;

						case 6:
							for(int i=0;i<imgEnemyHorse.length;i++)
							{
								if(imgEnemyHorse[i] == null)
									imgEnemyHorse[i] = Image.createImage("/redsam/enemy_horse_"+(i+1)+".png");
							}
						break;

						case 7:
							for(int i=0;i<imgEnemyChariot.length;i++)
							{
								if(imgEnemyChariot[i] == null)
									imgEnemyChariot[i] = Image.createImage("/redsam/chariot_enemy_hit_"+(i+1)+".png");
							}
						break;

						// The background set follows the level pair; levels 3 and 4 load no
						// imgBuddha, which is why play skips drawing it there, and intBuddhaY is
						// set to suit each picture.
						case 8:
							if(MainCanvas.level == 1 || MainCanvas.level == 2)
							{
								imgBg = Image.createImage("/redsam/bg_a1.png");
								imgBg1 = Image.createImage("/redsam/bg_a2.png");
								imgBuddha = Image.createImage("/redsam/bg_buddha.png");
								intBuddhaY = 10;
							}
							else if(MainCanvas.level == 3 || MainCanvas.level == 4)
							{
								imgBg = Image.createImage("/redsam/bg_b1.png");
								imgBg1 = Image.createImage("/redsam/bg_b2.png");
							}
							else if(MainCanvas.level == 5 || MainCanvas.level == 6)
							{
								imgBg = Image.createImage("/redsam/bg_c1.png");
								imgBg1 = Image.createImage("/redsam/bg_c2.png");
								imgBuddha = Image.createImage("/redsam/bg_house.png");
								intBuddhaY = 43;
							}
						break;

						case 9:
							for(int i=0;i<imgEnemyShoot[0].length;i++)
							{
								if(imgEnemyShoot[0][i] == null)
									imgEnemyShoot[0][i] = Image.createImage("/redsam/enemy_shoot_"+(i+1)+".png");
							}
						break;

						case 10:
							for(int i=0;i<imgEnemyShoot[1].length;i++)
							{
								if(imgEnemyShoot[1][i] == null)
									imgEnemyShoot[1][i] = Image.createImage("/redsam/chariot_enemy_shoot_"+(i+1)+".png");
							}
						break;

						case 11:
							if(imgEnemyArrow[0] == null)
								imgEnemyArrow[0] = Image.createImage("/redsam/shurikens_1.png");
							if(imgEnemyArrow[1] == null)
								imgEnemyArrow[1] = Image.createImage("/redsam/shurikens_2.png");
						break;

						case 12:
							for(int i=0;i<imgEnemy[0].length;i++)
							{
								if(imgEnemy[0][i] == null)
									imgEnemy[0][i] = Image.createImage("/redsam/enemy_"+(i+1)+".png");
							}
						break;

						case 13:
							for(int i=0;i<imgEnemy[1].length;i++)
							{
								if(imgEnemy[1][i] == null)
									imgEnemy[1][i] = Image.createImage("/redsam/chariot_enemy_"+(i+1)+".png");
							}
						break;

						case 14:
							if(imgEnemyDead[0] == null)
								imgEnemyDead[0] = Image.createImage("/redsam/enemy_dead.png");
							if(imgEnemyDead[1] == null)
								imgEnemyDead[1] = Image.createImage("/redsam/chariot_enemy_dead.png");
						break;

						case 15:
							// Resets the per-level state and, on even levels, loads the boss
							// sprites.
							loadLevel(MainCanvas.level);
						break;

						case 16:
							if(imgHealthBar == null)
								imgHealthBar = Image.createImage("/redsam/healthbar.png");
							if(imgShield[0] == null)
								imgShield[0] = Image.createImage("/redsam/shield_1.png");
							if(imgShield[1] == null)
								imgShield[1] = Image.createImage("/redsam/shield_2.png");

							if(imgOrb[0] == null)
								imgOrb[0] = Image.createImage("/redsam/onami_1.png");
							if(imgOrb[1] == null)
								imgOrb[1] = Image.createImage("/redsam/onami_2.png");
						break;

						case 17:
							// Fresh riders on every load: a type 0 from the left, a type 0 from
							// the right and a chariot from the left.
							ghostEnemy[0] = new GhostEnemy(-100,40,0,1);
							ghostEnemy[1] = new GhostEnemy(186,60,0,0);
							ghostEnemy[2] = new GhostEnemy(-150,80,1,1);
						break;
					}

					// After step 20 the loader hands over to play, unpausing and marking images
					// created; creating returns to 0 so the next load starts from step 0.
					if(creating < 20)
						creating++;
					else
					{
						imagesCreated = true;
						MainCanvas.gamePaused = false;
						creating = 0;
						initScreen(PLAYGAME);
					}

					// The walking preview uses frames loaded in step 0, so it starts only once
					// that step has run.
					if(creating > 1)
					{
						int intX = 55,intY = 50;
						intUserHorseCnt++;
						if(intUserHorseCnt == imgUserHorse.length) intUserHorseCnt = 0;
						g.drawImage(imgUserHorse[intUserHorseCnt],intX,intY,Graphics.TOP | Graphics.LEFT);

						intUserCnt++;
						if(intUserCnt >= imgUser.length) intUserCnt = 0;
						g.drawImage(imgUser[intUserCnt],intX+18,intY,Graphics.TOP | Graphics.LEFT);
					}
				}
				catch(Exception e){}
			break;

			case PLAYGAME:
				// The menu backdrop is not drawn in play, so its image is released; the menu
				// screens reload it when needed.
				MenuScreen.imgMenuBg = null;

				g.drawImage(imgBg,skypan,0,Graphics.TOP|Graphics.LEFT);
				g.drawImage(imgBg,skypan1,0,Graphics.TOP|Graphics.LEFT);
				if(!(MainCanvas.level == 3 || MainCanvas.level == 4)) g.drawImage(imgBuddha,intBuddhaX,intBuddhaY,Graphics.TOP|Graphics.LEFT);
				g.drawImage(imgBg1,groundpan,MY_HEIGHT,Graphics.LEFT|Graphics.BOTTOM);
				g.drawImage(imgBg1,groundpan1,MY_HEIGHT,Graphics.LEFT|Graphics.BOTTOM);

				// While an orb is in use the scene is blacked out on every other frame, making it
				// flash.
				if(intShowOrb == 3 && intGC%2 == 0)
				{
					g.setColor(0);
					g.fillRect(0,0,MY_WIDTH,MY_HEIGHT);
				}

				if(!MainCanvas.gamePaused)
				{
					groundpan -= 6;														//ground panning
					groundpan1 -= 6;
					// When a copy has scrolled a full width off the left it jumps to sit just
					// right of the other copy; ground moves 6 pixels per frame and sky 1.
					if(groundpan < -MY_WIDTH) groundpan = groundpan1 + MY_WIDTH;
					if(groundpan1 < -MY_WIDTH) groundpan1 = groundpan + MY_WIDTH;

					intBuddhaX -= 1;
					// random(30, MY_WIDTH+50) gives MY_WIDTH+50 to MY_WIDTH+79, out of view to the
					// right.
					if(intBuddhaX < -50) intBuddhaX = random(30, MY_WIDTH+50);

					skypan -= 1;														//sky panning
					skypan1 -= 1;
					if(skypan < -MY_WIDTH) skypan = skypan1 + MY_WIDTH;
					if(skypan1 < -MY_WIDTH) skypan1 = skypan + MY_WIDTH;
				}

				//Enemy
				for(int i=0;i<ghostEnemy.length;i++)
					ghostEnemy[i].draw(g);

				// drawBoss runs from the ride-in phase on; phase 1 only moves the riders away.
				if(intShowBoss >= 2)
					drawBoss(g);

				//User

				if(!MainCanvas.gamePaused)
				{
					intUserHorseCnt++;
					if(intUserHorseCnt == imgUserHorse.length) intUserHorseCnt = 0;
				}

				g.drawImage(imgUserHorse[intUserHorseCnt],intUserX,intUserY,Graphics.TOP | Graphics.LEFT);

				if(!MainCanvas.gamePaused) intUserCnt++;
				// Pose 0 loops the riding frames; pose 1 plays the shooting frames once and then
				// falls back to 0.
				if(intUserPos == 0)
				{
					if(intUserCnt >= imgUser.length) intUserCnt = 0;
					if(!bUserHit && intUserHealth > 0)
						g.drawImage(imgUser[intUserCnt],intUserX+18,intUserY,Graphics.TOP | Graphics.LEFT);
				}
				else if(intUserPos == 1)
				{
					if(intUserCnt >= imgUserShoot.length)
					{
						intUserCnt = 0;
						intUserPos = 0;
					}
					if(!bUserHit && intUserHealth > 0)
						g.drawImage(imgUserShoot[intUserCnt],intUserX+18,intUserY,Graphics.TOP | Graphics.LEFT);
				}

				if(userIsShielded)
				{
					cntShield++;
					// The shield counts on every paint, paused or not, and ends after 200.
					if(cntShield == 200) userIsShielded = false;
					g.drawImage(imgShield[intGC%2],intUserX+37,intUserY,Graphics.BOTTOM|Graphics.HCENTER);
				}

				// Each list is drawn, moved 5 pixels per unpaused frame and pruned in one pass:
				// user arrows rise until y is below 40, enemy missiles fall until they pass the
				// bottom.
				for(int i = 0; i < vecUserArrows.size(); i++)
				{
					Arrow arrow = (Arrow)vecUserArrows.elementAt(i);
					g.drawImage(imgUserArrow[intGC%2],arrow.x,arrow.y,Graphics.TOP|Graphics.LEFT);
					if(!MainCanvas.gamePaused) arrow.y-=5;
					if(arrow.y < 40) vecUserArrows.removeElementAt(i);
					else vecUserArrows.setElementAt(arrow,i);
				}

				for(int i = 0; i < vecEnemyMissiles.size(); i++)
				{
					Arrow arrow = (Arrow)vecEnemyMissiles.elementAt(i);
					int fl = 0;
					if(!MainCanvas.gamePaused) fl = intGC%2;
					g.drawImage(imgEnemyArrow[fl],arrow.x,arrow.y,Graphics.TOP|Graphics.LEFT);
					if(!MainCanvas.gamePaused) arrow.y+=5;
					if(arrow.y > MY_HEIGHT) vecEnemyMissiles.removeElementAt(i);
					else vecEnemyMissiles.setElementAt(arrow,i);
				}

				for(int i = 0; i < vecBossMissiles.size(); i++)
				{
					Arrow arrow = (Arrow)vecBossMissiles.elementAt(i);
					int fl = 0;
					if(!MainCanvas.gamePaused) fl = intGC%2;
					g.drawImage(imgEnemyArrow[fl],arrow.x,arrow.y,Graphics.TOP|Graphics.LEFT);

					if(!MainCanvas.gamePaused)
					{
						// Boss missiles also drift 4 pixels sideways per frame, left for dir 0 and
						// right for dir 1, so each volley spreads into a V.
						if(arrow.dir==0)
							arrow.x-=4;
						else
							arrow.x+=4;
						arrow.y+=5;
					}

					if(arrow.y > MY_HEIGHT) vecBossMissiles.removeElementAt(i);
					else vecBossMissiles.setElementAt(arrow,i);
				}

				if(intShowShield == 1 && !userIsShielded) g.drawImage(imgShield[0],intShieldX,intShieldY,20);
				if(intShowOrb == 1) g.drawImage(imgOrb[intGC%2],intOrbX,intOrbY,20);

				g.drawImage(imgHealthBar,intHealthBarX,intHealthBarY,20);
				g.setColor(255,0,0);
				// One red segment per remaining life, 10 pixels apart from x 16; only the last
				// segment shrinks, 3 pixels per lost health point. Example: with 2 lives and
				// health 1, segment 0 is 9 wide and segment 1 is 9 − 3·2 = 3 wide.
				for(int i=0;i<MAX_USER_LIVES;i++)
				{
					int intHealthLoss = 0;
					if(i == intUserLives-1)
						intHealthLoss = (3*(MAX_HEALTH - intUserHealth));
					if(i < intUserLives)
						g.fillRect(intHealthBarX + 14 + 10*i,intHealthBarY+10,8 + 1 - intHealthLoss,2);
				}

				g.setColor(255,255,255);
				// White box in the top right corner holding the orb icon and the count of stored
				// orbs.
				g.fillRect(MY_WIDTH-29,0,29,20);
				g.drawImage(imgOrb[intGC%2],MY_WIDTH-26,5,20);
				g.setColor(0);
				g.setFont(MainCanvas.fPS);
				g.drawString(""+intNoOfOrbs,MY_WIDTH-26+imgOrb[0].getWidth()+5,1,20);

				if(!MainCanvas.gamePaused)
				{
					// The orb takes effect once cntOrb has counted ten flash frames: in phase 0
					// every rider's health drops to 0, without raising the kill count, and in
					// phase 3 the boss loses one health point and its partial hit count is
					// cleared; other phases just end the effect.
					if(intShowOrb == 3 && intGC%2 == 0)
					{
						if(cntOrb < 10) cntOrb++;
						else
						{
							intShowOrb = 2;
							if(intShowBoss == 0)
							{
								for(int i=0;i<ghostEnemy.length;i++)
									ghostEnemy[i].health = 0;
							}
							else if(intShowBoss == 3)
							{
								intBossHealthCnt = MAX_BOSS_HEALTH_CNT;
								if(intBossHealthCnt == MAX_BOSS_HEALTH_CNT)
								{
									intBossHealth--;
									intBossHealthCnt = 0;
								}
							}
						}
					}
					// Riders move and fight only in phase 0; in phase 1 they are driven off to the
					// right.
					for(int i=0;i<ghostEnemy.length;i++)
					{
						if(intShowBoss == 0)
							ghostEnemy[i].update();
						else if(intShowBoss == 1)
							ghostEnemy[i].exitCanvas();
					}

					if(bUserEntry)
					{
						if(intUserX < 40)
            				intUserX += 4;
						else
							bUserEntry = false;
					}

					// RIGHT steps the rider 6 pixels left until x is no longer above -20; LEFT
					// steps it right while x + 66 stays below MY_WIDTH + 10.
					if(intUserX > -20 && dir == RIGHT)
						intUserX -= 6;
					else if(intUserX + 66 < MY_WIDTH + 10 && dir == LEFT)
						intUserX += 6;

					// bUserHit is cleared before the checks, so at most one missile hurts per
					// frame, and a shield blocks all damage; the boss missile box is wider, 46
					// pixels instead of 30.
					bUserHit = false;
					if(!userIsShielded)
					{
						if(!bUserEntry && intUserHealth > 0)
						{
							for(int i = 0; i < vecEnemyMissiles.size(); i++)
							{
								Arrow arrow = (Arrow)vecEnemyMissiles.elementAt(i);
								if(!bUserHit && collided(intUserX + 18, intUserY + 10, 30, 25, arrow.x + 2, arrow.y + 2, 7, 7))
								{
									intUserHealth--;
									vecEnemyMissiles.removeElementAt(i);
									bUserHit = true;
								}
							}
							for(int i = 0; i < vecBossMissiles.size(); i++)
							{
								Arrow arrow = (Arrow)vecBossMissiles.elementAt(i);
								if(!bUserHit && collided(intUserX + 18, intUserY + 10, 46, 25, arrow.x + 2, arrow.y + 2, 7, 7))
								{
									intUserHealth--;
									vecBossMissiles.removeElementAt(i);
									bUserHit = true;
								}
							}
						}
					}

					// At zero health the rider rides off left; only when fully off screen does
					// initUser take a life and send in a new rider.
					if(intUserHealth == 0)
					{
						if(intUserX > -80)
							intUserX -= 4;
						else
							initUser(true);
					}

					// Once the kill target is met, even levels call the boss, while odd levels go
					// straight to the next level's intro and raise currlevel so the menu unlocks
					// it.
					if(intShowBoss == 0)
					{
						if(intEnemyKillsCnt >= MaxEnemyKills)
						{
							if((MainCanvas.level % 2) == 0)
								intShowBoss = 1;
							else
							{
								if(MainCanvas.level < 6)
								{
									MainCanvas.level++;
									MainCanvas.currlevel = Math.max(MainCanvas.currlevel, MainCanvas.level);
									initScreen(LEVEL);
								}
								else
								{
									gameover = true;
									gamecomplete = true;
									initScreen(GAME_OVER);
								}
							}
						}

						// From level 3 on, a shield drops at half the kill target and an orb ten
						// kills short of it; with a target of 30 that is 15 and 20 kills. Each
						// starts above the top edge at a random x from 10 to MY_WIDTH-11.
						if(MainCanvas.level >= 3)
						{
							if(intEnemyKillsCnt == MaxEnemyKills/2 && intShowShield == 0)
							{
								intShowShield = 1;
								intShieldX = random(MY_WIDTH-20, 10);
								intShieldY = -20;
							}
							else if(intEnemyKillsCnt == MaxEnemyKills-10 && intShowOrb == 0)
							{
								intShowOrb = 1;
            					intOrbX = random(MY_WIDTH-20, 10);
								intOrbY = -20;
							}
						}

						// A falling pickup is caught when it overlaps a box over the rider's upper
						// body and is given up once it falls past the bottom.
						if(intShowShield == 1)
						{
							if(collided(intUserX + 25,intUserY,20,30,intShieldX,intShieldY,11,16))
							{
								userIsShielded = true;
								intShowShield = 2;
							}

            				if(intShieldY < MY_HEIGHT)
								intShieldY += 5;
							else
								intShowShield = 2;
						}

						if(intShowOrb == 1)
						{
							if(collided(intUserX + 25,intUserY,20,30,intOrbX,intOrbY,10,5))
							{
								intNoOfOrbs++;
								intShowOrb = 2;
							}

            				if(intOrbY < MY_HEIGHT)
								intOrbY += 5;
							else
								intShowOrb = 2;
						}
					}

					// Phase 1 moves to 2 only after every rider has reached EXIT_CANVAS_X.
					if(intShowBoss == 1)
					{
						intShowBoss = 2;
						for(int i=0;i<ghostEnemy.length;i++)
						{
							if(ghostEnemy[i].x < GameScreen.GhostEnemy.EXIT_CANVAS_X)
								intShowBoss = 1;
						}
					}
					else if(intShowBoss >= 2)
					{
						updateBoss();
					}

					if(intUserCanShoot > 0 && intUserCanShoot < 8) intUserCanShoot++;
					else intUserCanShoot = 0;
				}
				else
				{
					// Paused frames skip all movement and show a banner across the middle.
					if(MainCanvas.gamePaused)
					{
						g.setColor(255,255,255);
						g.fillRect(0,104,MY_WIDTH,12);
						MenuScreen.myFont.drawString(g,"Paused",MY_WIDTH/2,105, 33,true);
					}
				}
			break;

			case GAME_OVER:
	    		// Game sprites are released while this screen shows; the next load creates them
	    		// again.
	    		imgBg = null;
				imgBg1 = null;
				nullImages();

				if(intGameOver == 0)
				{
					try{
					if(MenuScreen.imgMenuBg == null)
						MenuScreen.imgMenuBg = Image.createImage("/intro/menu_bg.png");
					}catch(Exception e){}
					g.drawImage(MenuScreen.imgMenuBg,0,0,20);

					g.setColor(0);
					MenuScreen.displayText(g,vecText,10,14,20,55,disp);
				}
				else
				{
					try{
					if(imgGameOver == null)
						imgGameOver = Image.createImage("/intro/gameover.png");
					}catch(Exception e){}
					g.drawImage(imgGameOver,0,0,20);
				}

				g.drawImage(MenuScreen.pressjoy,MY_WIDTH/2,MY_HEIGHT-2,Graphics.BOTTOM|Graphics.HCENTER);
			break;
		}
	}

	/**
	 * Sends a new rider in from x -80 with full health and no shot cooldown; with emLife true it
	 * also takes a life and, when the last one goes, opens the defeat screen, while loadLevel
	 * passes false so starting a level costs nothing.
	 */
	public void initUser(boolean emLife)
	{
		intUserCanShoot = 0;
		intUserX = -80;
		intUserHealth = MAX_HEALTH;
		if(emLife)
		{
			intUserLives--;
			if(intUserLives == 0)
			{
				System.out.println("gameover");
				gameover = true;
				gamecomplete = false;
				initScreen(GAME_OVER);
			}
		}
		bUserEntry = true;
	}

	/**
	 * Returns the boss to phase 0, full health and its start point left of the screen; loadLevel
	 * calls it for every level.
	 */
	public void initBoss()
	{
		intShowBoss = 0;
		bBossShoot = false; cntBossShoot = 0;
		bBossMove = false;intBossMove = 0; cntBossMove = 0;
		bBossHit = false;
		intBossHealth = MAX_BOSS_HEALTH;
		intBossHealthCnt = 0;
		intBossX = -100;intBossY = 60;cntBossHorse = 0;bossPos = 0;cntBoss = 0;
	}

	/**
	 * Draws two horse sprites offset from the boss, then the boss: riding frames in pose 0,
	 * shooting frames in pose 1, or the hit chariot frames once health is 0.
	 */
	public void drawBoss(Graphics g)
	{
		if(!MainCanvas.gamePaused) cntBossHorse++;
		if(cntBossHorse == imgEnemyHorse.length) cntBossHorse = 0;
		g.drawImage(imgEnemyHorse[cntBossHorse],intBossX+45,intBossY-7,Graphics.TOP|Graphics.LEFT);
		g.drawImage(imgEnemyHorse[cntBossHorse],intBossX+37,intBossY-1,Graphics.TOP|Graphics.LEFT);

		if(!MainCanvas.gamePaused) cntBoss++;
		if(intBossHealth > 0)
		{
			if(bossPos == 0)
			{
				if(cntBoss >= imgBoss.length) cntBoss = 0;
				// A hit hides the boss for one frame so it flickers; the flag is cleared after
				// drawing.
				if(!bBossHit)
				{
					if(intShowBoss < 4)
						g.drawImage(imgBoss[cntBoss],intBossX,intBossY,Graphics.TOP|Graphics.LEFT);
				}
			}
			else if(bossPos == 1)
			{
				// Finishing the shooting frames returns to pose 0 and restarts the shot timer in
				// updateBoss.
				if(cntBoss >= imgBossShoot.length) {bBossShoot = false; cntBossShoot = 0; cntBoss = 0;bossPos = 0;}
				if(!bBossHit)
				{
					if(intShowBoss < 4)
						g.drawImage(imgBossShoot[cntBoss],intBossX,intBossY,Graphics.TOP|Graphics.LEFT);
				}
			}
			bBossHit = false;
			g.setColor(255,0,0);
			// 3 pixels per health point inside a 30-pixel frame, so 10 points fill it.
			g.fillRect(intBossX+19,intBossY-7,intBossHealth*3,5);
			g.setColor(0);
			g.drawRect(intBossX+19,intBossY-7,30,5);
		}
		else
		{
			if(cntBoss >= imgBossChariot.length) cntBoss = 0;
			g.drawImage(imgBossChariot[cntBoss],intBossX,intBossY,Graphics.TOP|Graphics.LEFT);
		}
	}

	/**
	 * Advances the boss by phase: ride in to x 50, fight, then ride out to x 206 and open the next
	 * level's intro or, after level 6, the victory screen.
	 */
	public void updateBoss()
	{
		if(intShowBoss == 2)
		{
			if(intBossX < 50)
				intBossX += 5;
			else
				intShowBoss = 3;
		}
		else if(intShowBoss == 3)
		{
			// Once cntBossShoot has counted to 10, the next frame fires two missiles from the same
			// point, one drifting each way, and switches to the shooting pose.
			if(!bBossShoot)
			{
				if(cntBossShoot < 10) cntBossShoot++;
				else
				{
					bBossShoot = true; cntBoss = 0;bossPos = 1;
					vecBossMissiles.addElement(new Arrow(intBossX+30,intBossY+15,0));
					vecBossMissiles.addElement(new Arrow(intBossX+30,intBossY+15,1));
				}
			}

			// Between moves the boss waits two frames, then picks one of four directions and a
			// target, x from 25 to MY_WIDTH-26 and y from 30 to 79; it steps 3 pixels until it
			// reaches or passes the target, and a target already behind it ends the move at once.
			if(!bBossMove)
			{
				if(cntBossMove < 2) cntBossMove++;
				else {cntBossMove = 0; bBossMove = true; intBossMove = random(4, 0); maxBossX = random(MY_WIDTH-50, 25); maxBossY = random(50, 30);}
			}
			else
			{
				switch(intBossMove) 
				{
					case 0:
						if(intBossY > maxBossY)
							intBossY -= 3;
						else
							bBossMove = false;
					break;
					case 1:
						if(intBossY < maxBossY)
							intBossY += 3;
						else
							bBossMove = false;
					break;
					case 2:
						if(intBossX < maxBossX)
							intBossX += 3;
						else
							bBossMove = false;
					break;
					case 3:
						if(intBossX > maxBossX)
							intBossX -= 3;
						else
							bBossMove = false;
					break;
				}
			}

			// Each overlapping arrow scores 30, is removed and counts toward the next lost health
			// point.
			if(!bBossHit)
			{
				for(int i = 0; i < vecUserArrows.size(); i++)
				{
					Arrow arrow = (Arrow)vecUserArrows.elementAt(i);
					if(collided(arrow.x, arrow.y, 10, 10, intBossX+26, intBossY+3, 16, 18))
					{
						MainCanvas.gamePoints += 30;
						bBossHit = true;
						intBossHealthCnt++;
						if(intBossHealthCnt == MAX_BOSS_HEALTH_CNT)
						{
							intBossHealth--;
							intBossHealthCnt = 0;
						}
						vecUserArrows.removeElementAt(i);
					}
				}
			}

			// Zero health, from arrows or an orb, starts the ride-out.
			if(intBossHealth == 0) intShowBoss = 4;
		}
		else if(intShowBoss == 4)
		{
			if(intBossX < 206)
				intBossX += 5;
			else
			{
				if(MainCanvas.level < 6)
				{
					MainCanvas.level++;
					MainCanvas.currlevel = Math.max(MainCanvas.currlevel, MainCanvas.level);
					initScreen(LEVEL);
				}
				else
				{
					gameover = true;
					gamecomplete = true;
					initScreen(GAME_OVER);
				}
			}
		}
	}

	/**
	 * Reads the stored high scores and shows a TopScore screen if the score beats any of the five;
	 * otherwise it returns to the menu in scene 2 with the game paused.
	 */
	public void End()
	{
		    MenuScreen.intScoreState = 1;
			RMS.readscore(RMS.names,RMS.scores);

			if (MainCanvas.gamePoints > RMS.scores[0] || MainCanvas.gamePoints > RMS.scores[1] || MainCanvas.gamePoints > RMS.scores[2] || MainCanvas.gamePoints > RMS.scores[3] || MainCanvas.gamePoints	 > RMS.scores[4])
			{
				midlet.topscore = new TopScore(midlet);
				LegendOfTheRedSamurai_S_176x220.display.setCurrent(midlet.topscore);
			}
			else
			{
				MainCanvas.gamePaused = true;
				MenuScreen.scene = 2;
				MenuScreen.menuNo = 0;
				MenuScreen.menuSelect = 0;
				MainCanvas.SCREEN = MENU;
			}
	}

	/**
	 * Negative key codes and number keys share each action, and every action checks screenNo so a
	 * key works only on the screens listed.
	 */
	public void keyPressed(int keyCode)
	{
		switch(keyCode)
		{
			case -1:
			case Canvas.KEY_NUM2:
				switch (screenNo)
				{
					case MENU:
						// Up wraps from level 1 to the highest unlocked level; down wraps the
						// other way back to 1.
						if(MainCanvas.level > 1)
							MainCanvas.level--;
						else
							MainCanvas.level = MainCanvas.currlevel;
					break;
				}
			break;

			case -3:
			case Canvas.KEY_NUM4:
				switch (screenNo)
				{
					case PLAYGAME:
						// Steering is ignored while paused, during the walk-in and while the rider
						// is dead.
						if(!MainCanvas.gamePaused && !bUserEntry && intUserHealth > 0)
						{
							dir = RIGHT;
							adjustpan = 1;
						}
					break;
				}
			break;

			case -4:
			case Canvas.KEY_NUM6:
				switch (screenNo)
				{
					case PLAYGAME:
						if(!MainCanvas.gamePaused && !bUserEntry && intUserHealth > 0)
						{
							dir = LEFT;
							adjustpan = 1;
						}
					break;
				}
			break;

			case -2:
			case Canvas.KEY_NUM8:
				switch (screenNo)
				{
					case MENU:
						if(MainCanvas.level < MainCanvas.currlevel)
							MainCanvas.level++;
						else
							MainCanvas.level = 1;
					break;
				}
			break;

			case Canvas.KEY_NUM5:
			case -5:
				switch (screenNo)
				{
					case MENU:
						initScreen(LEVEL);
					break;

					case LEVEL:
						initScreen(LOADGAME);
					break;

					case PLAYGAME:
						// A shot needs the cooldown at 0; the arrow starts above the rider and the
						// shooting pose restarts from its first frame.
						if(!MainCanvas.gamePaused && !bUserEntry && intUserHealth > 0 && intUserCanShoot == 0)
						{
							vecUserArrows.addElement(new Arrow(intUserX + 40,intUserY-10));
							intUserCnt = 0;
							intUserPos = 1;
							intUserCanShoot = 1;
						}
					break;

					case GAME_OVER:
						// The first press swaps the text for the game-over picture; the second
						// leaves through End.
						if(intGameOver == 0)
							intGameOver = 1;
						else
							End();
					break;
				}
			break;

			case -6:
				switch (screenNo)
				{
					case MENU:
					case PLAYGAME:
						// Opens the menu in scene 3 with the game paused, from either the level
						// menu or play.
						MainCanvas.gamePaused = true;
						MenuScreen.scene = 3;
						MenuScreen.menuNo = 0;
						MenuScreen.menuSelect = 0;
						MainCanvas.SCREEN = MENU;
					break;
				}
			break;

			case -7:
				switch (screenNo)
				{
					case PLAYGAME:
                    	MainCanvas.gamePaused = !MainCanvas.gamePaused;
					break;
				}
			break;

			case Canvas.KEY_NUM0:
				if(!MainCanvas.gamePaused)
				{
					// Uses a stored orb unless one is already in use.
					if(intNoOfOrbs>0 && intShowOrb != 3)
					{
						intNoOfOrbs--;
						intShowOrb = 3;
					}
				}
			break;
		}
	}

	/**
	 * Releasing either steering key stops sideways movement, whatever the screen.
	 */
	public void keyReleased(int keyCode)
	{
		switch(keyCode)
		{
			case -3:
			case Canvas.KEY_NUM4:
				dir = UP;
				adjustpan = 0;
			break;

			case -4:
			case Canvas.KEY_NUM6:
				dir = UP;
				adjustpan = 0;
			break;
		}
	}

	/**
	 * Box overlap with inclusive edges, so boxes that only touch count. Example: with y
	 * overlapping, a 10-wide box at x 0 collides with a box at x 10 but not with one at x 11.
	 */
	public boolean collided(int x1,int y1,int x1width,int y1height,int x2,int y2,int x2width,int y2height)
	{
		boolean collision = false;

		if((x1 + x1width >= x2) && (x1 <= x2 + x2width) && ((y1 + y1height) >= y2) && (y1 <= y2 + y2height))
		{
			collision = true;
		}

		return collision;
	}

	/**
	 * For positive x, returns y to y+x−1: the remainder of a random int by x lies in −(x−1)..x−1
	 * and its absolute value in 0..x−1. Example: random(4, 0) gives 0 to 3; an x of 0 throws
	 * ArithmeticException.
	 */
	public static int random(int x,int y)
	{
		return (Math.abs(rand.nextInt()%x) + y);
	}

	/**
	 * Resets every per-level field, including the kill target and boss state, and replaces the
	 * three missile lists with new empty Vectors; even levels also load six riding, two hit and
	 * four shooting boss frames. It ends with initUser(false), which costs no life.
	 */
	public void loadLevel(int level)
	{
		gameover = false;
		gamecomplete = false;
    	intUserCnt = 0;
		intUserHorseCnt = 0;
		intUserPos = 0;
		userIsShielded = false;
		intShowShield = 0;
		cntShield = 0;
		intShowOrb = 0;
		cntOrb = 0;
		intEnemyKillsCnt = 0;
		MaxEnemyKills = MAX_ENEMY_KILLS[level-1];
		bUserEntry = true;
		bUserHit = false;
		initBoss();
		vecUserArrows = new Vector();
		vecEnemyMissiles = new Vector();
		vecBossMissiles = new Vector();

		if(level%2 == 0)
		{
			try{
			for(int j=0;j<imgBoss.length;j++)
				imgBoss[j] = Image.createImage("/redsam/boss_chariot_"+(j+1)+".png");
			for(int j=0;j<imgBossChariot.length;j++)
				imgBossChariot[j] = Image.createImage("/redsam/boss_chariot_hit_"+(j+1)+".png");
			for(int j=0;j<imgBossShoot.length;j++)
            	imgBossShoot[j] = Image.createImage("/redsam/boss_chariot_shoot_"+(j+1)+".png");
			}catch(Exception e){System.out.println("error in loadLevel() = "+e);}
		}

		initUser(false);
	}

	/**
	 * Resets what carries across levels: score, orbs, health and lives.
	 */
	public static void loadNewGame()
	{
		gameover = false;
		gamecomplete = false;
		MainCanvas.gamePoints = 0;
		intNoOfOrbs = 0;
		intUserHealth = MAX_HEALTH;
		intUserLives = MAX_USER_LIVES;
	}

    static boolean chooseLevel = true;
    static  boolean imagesCreated = false;
    static boolean levelChange=true;
    static boolean leveltxt=true;

    static boolean gameover=false;
    static boolean gamecomplete=false;

    /**
     * One enemy rider that crosses the screen, throws missiles at two set x positions and is
     * respawned through init once off screen; type 0 has 1 health and type 1, drawn from the
     * chariot frames, has 2, with the offsets placing rider and horse sprites relative to x.
     */
    class GhostEnemy
    {
    	int x = 0,y = 0,cntEnemy = 0,cntHorse = 0;
    	int pos = 0,direct = 0,type = 0;
		int xOffEnemy = 0,yOffEnemy = 0,xOffHorse = 0,yOffHorse = 0;
    	int XShurThrow,XShurThrow1;
    	boolean bHit = false;
    	byte health = 2;
		/**
		 * Riders leaving before a boss stop here.
		 */
		public static final int EXIT_CANVAS_X = 186;

		GhostEnemy(int x,int y,int type, int direct)
		{
    		this.x = x;
    		this.y = y;
    		this.type = type;
			this.direct = direct;

			if(type == 0)
			{
				health = 1;
				xOffEnemy = 21+5;
				yOffEnemy = 0;
			}
			else if(type == 1)
			{
				health = 2;
				xOffHorse = 40-3;
				yOffHorse = 6-7;
			}

			// Each rider starts on a random frame so the three don't animate in step.
			cntHorse = random(imgEnemyHorse.length, 0);
			cntEnemy = cntHorse;
		}

    	/**
    	 * Respawns the rider with a random type and side, just beyond the left or right edge, and
    	 * picks the two x positions where it throws.
    	 */
    	public void init()
    	{
    		health = 2;

    		type = random(2, 0);
			if(type == 0)
			{
				health = 1;
				xOffEnemy = 21+5;
				yOffEnemy = 0;
				xOffHorse = 0;
				yOffHorse = 0;
			}
			else if(type == 1)
			{
				health = 2;
				xOffHorse = 40-3;
				yOffHorse = 6-7;
				xOffEnemy = 0;
				yOffEnemy = 0;
			}

    		direct = random(2, 0);
    		if(direct == 0)
    			x = -100;
    		else if(direct == 1)
    			x = MY_WIDTH + 50;

    		// Positions and throw points are kept even because riders move 2 pixels a step, the
    		// offsets are even and throws fire only on exact equality, so an odd pairing would
    		// never match.
    		if(x%2 == 1) x += 1;

			// From level 3, one throw point is drawn from 0 to 87 and the other from 88 to 175;
			// earlier levels use 0 to 165 and a fixed 196, and each is then rounded up to even.
			if(MainCanvas.level > 2)
			{
    			XShurThrow = random(150-62, 0);
				XShurThrow1 = random(150-62, 150-62);
			}
			else
			{
				XShurThrow = random(380-214,0);
				XShurThrow1 = 200 - 4;
			}

    		if(XShurThrow%2 == 1) XShurThrow += 1;
    		if(XShurThrow1%2 == 1) XShurThrow1 += 1;
		}

		public void draw(Graphics g)
		{
			if(!MainCanvas.gamePaused) cntHorse++;
			if(cntHorse == imgEnemyHorse.length) cntHorse = 0;
			g.drawImage(imgEnemyHorse[cntHorse],x+xOffHorse,y+yOffHorse,Graphics.TOP|Graphics.LEFT);

			if(!MainCanvas.gamePaused) cntEnemy++;
			if(health > 0)
			{
				if(pos == 0)
				{
					if(cntEnemy >= imgEnemy[type].length) cntEnemy = 0;
					// A hit hides the rider for one frame so it flickers; bHit is cleared after
					// drawing.
					if(!bHit) g.drawImage(imgEnemy[type][cntEnemy],x+xOffEnemy,y+yOffEnemy,Graphics.TOP|Graphics.LEFT);
				}
				else if(pos == 1)
				{
					if(cntEnemy >= imgEnemyShoot[type].length) {cntEnemy = 0;pos = 0;}
					if(!bHit) g.drawImage(imgEnemyShoot[type][cntEnemy],x+xOffEnemy,y+yOffEnemy,Graphics.TOP|Graphics.LEFT);
				}
				bHit = false;
			}
			else
			{
				// A dead rider shows its fallen sprite; a dead chariot also loops the hit chariot
				// frames.
				if(type == 0)
					g.drawImage(imgEnemyDead[type],x+xOffEnemy,y+yOffEnemy+15,Graphics.TOP|Graphics.LEFT);
				else if(type == 1)
				{
					g.drawImage(imgEnemyDead[type],x+xOffEnemy+27,y+yOffEnemy+12,Graphics.TOP|Graphics.LEFT);
					if(cntEnemy >= imgEnemyChariot.length) cntEnemy = 0;
					g.drawImage(imgEnemyChariot[cntEnemy],x+xOffEnemy,y+yOffEnemy,Graphics.TOP|Graphics.LEFT);
				}
			}
		}

		/**
		 * Moves the rider 2 pixels per step while alive and 6 once dead, respawning it past x 276
		 * or -100; at a throw point it switches to the shooting pose and drops a missile below
		 * itself.
		 */
		public void update()
		{
			if(direct == 0)
			{
				if(x < 276)
				{
					if(health > 0) x += 2;
					else x += 6;

					if(health > 0 && (x+xOffEnemy == XShurThrow || x+xOffEnemy == XShurThrow1))
					{
						cntEnemy = 0; pos = 1;
						vecEnemyMissiles.addElement(new Arrow(x + 20, y+yOffEnemy + 20));
					}
				}
				else
					init();
			}
			else if(direct == 1)
			{
		    	if(x > -100)
		    	{
		    		if(health > 0) x -= 2;
					else x -= 6;

					if(health > 0 && (x+xOffEnemy == XShurThrow || x+xOffEnemy == XShurThrow1))
		    		{
		    			cntEnemy = 0; pos = 1;
						vecEnemyMissiles.addElement(new Arrow(x + 20, y+yOffEnemy + 20));
					}
		    	}
		    	else
		    		init();
			}

			for(int i = 0; i < vecUserArrows.size(); i++)
			{
				Arrow arrow = (Arrow)vecUserArrows.elementAt(i);
				// The target box is 10 pixels square, 28 pixels in from x; dead riders are never
				// hit.
				if(!bHit && health > 0 && collided(arrow.x, arrow.y, 9, 5, x + 28, y, 10, 10))
				{
					MainCanvas.gamePoints += 20;
					bHit = true;
					if(health > 0) health--;
					// Each hit scores 20; the kill count rises only on the killing hit and never
					// past the level's target.
					if(health == 0 && (intEnemyKillsCnt < MaxEnemyKills)) intEnemyKillsCnt++;
					vecUserArrows.removeElementAt(i);
				}
			}
		}

		/**
		 * Pushes the rider right 6 pixels a step and pins it at EXIT_CANVAS_X, so riders already
		 * beyond it are set back to that x.
		 */
		public void exitCanvas()
		{
			if(x < EXIT_CANVAS_X) x += 6;
			else x = EXIT_CANVAS_X;
		}
	}

	/**
	 * Position of a player arrow or missile; dir is set only by the three-argument constructor,
	 * stays 0 otherwise, and picks the sideways drift of boss missiles.
	 */
	class Arrow
	{
		int x,y,dir;
		Arrow(int x,int y)
		{
			this.x = x;
			this.y = y;
		}

		Arrow(int x,int y,int dir)
		{
			this.x = x;
			this.y = y;
			this.dir = dir;
		}
	}
}
