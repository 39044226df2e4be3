/*
 * Shared static holders for images, Updatable objects and input streams. Nothing in this class
 * assigns them, so each field is null until other code fills it. Sprites copy a field's value when
 * they are built or repositioned, so a sprite built before its field is loaded keeps null.
 */
package com.jaltanix.AppleHunt;

import com.jaltanix.engine.Image;
import com.jaltanix.engine.Updatable;
import java.io.InputStream;

public final class Images {
	
	public static Image imageA;
	public static Image imageB;
	public static Image imageC;
	public static Image imageD;
	public static Image imageE;
	public static Image imageF;
	
	public static Updatable clipA;
	public static Updatable clipB;
	public static Updatable clipC;
	public static Updatable clipD;
	public static Updatable clipE;
	public static Updatable clipF;
	public static Updatable clipX;
	public static Updatable clipY;
	public static Updatable clipZ;

	
	public static Image bigImageG;
	public static Image bigImageH;
	public static Image bigImageI;
	public static Image bigImageJ;
	public static Image bigImageK;
	public static Image bigImageL;
	public static Image bigImageM;
	public static Image bigImageN;
	public static Image bigImageO;
	public static Image bigImageP;
	public static Image bigImageQ;
	public static Image bigImageR;
	public static Image bigImageS;
	public static Image bigImageT;
	public static Image bigImageU;
	public static Image bigImageV;
	public static Image bigImageW;
	public static Image bigImageX;
	public static Image bigImageY;
	public static Image bigImageZ;

	
	public static Image imageAa;
	public static Image imageAb;
	public static Image imageAc;
	public static Image imageAd;
	public static Image imageAe;
	public static Image imageAf;
	public static Image imageAg;
	public static Image imageAh;
	public static Image imageAi;
	/**
	 * This is one of the two InputStream fields in the class.
	 */
	public static InputStream inputStreamAj;
	public static Image imageAk;
	public static Image imageAl;
	public static Image imageAm;
	public static Image imageAn;
	public static Image imageAo;
	public static Image imageAp;
	public static Image imageAq;
	public static Image imageAr;
	public static Image imageAs;
	public static Image imageAt;
	public static Image imageAu;
	public static Image imageAv;
	public static Image imageAw;
	public static Image imageAx;
	public static Image imageAy;
	public static Image imageAz;
	public static Image imageAaUpper;
	public static Image imageAbUpper;
	
	public static Image imageG_lower;
	public static Image imageH;
	public static Image imageI;
	public static Image imageJ;
	public static Image imageK;
	public static Image imageL;
	public static Image imageM;
	public static Image imageN;
	public static Image imageO;
	public static Image imageP;
	public static Image imageQ;
	public static Image imageR;
	public static Image imageS;
	public static Image imageT;
	public static Image imageU;
	public static Image imageV;
	public static Image imageW;

	/**
	 * Loaded by LoadingScreen.
	 */
	public static Image splash;
	/**
	 * AppleSprite reads this in both its constructor and setPosition.
	 */
	public static Image apple;
	public static Image stone;
	public static Image numbers;
	public static Image logo;
	public static Image background;
	public static Image tree;
	public static Image tree1;
	public static Image tree2;
	public static Image tree3;
	public static Image tree4;
	public static Image treeBurnt;
	public static Image moreGames;
	public static Image currentTree;
	public static Image catapult;
	public static Image speakerOn;
	public static Image speakerOff;
	public static Image missed;
	public static Image play;
	public static Image share;
	public static Image settingsIcon;
	/**
	 * Arrow uses this for its default image, for color 1 and in setPosition.
	 */
	public static Image goldenAppleSmall;
	/**
	 * Arrow switches to this only for color 2.
	 */
	public static Image goldenAppleLarge;
	public static Image goldenAppleSmall2;
	public static Image playAlpha;
	public static Image importButton;
	public static Image randomButton;
	public static Image levelScreenBackground;
	public static Image stoneBackground;
	public static Image applesBackground;
	public static Image scoreLabel;
	public static Image timeLabel;
	public static Image outOfStonesGplus;
	public static Image timeOutGplus;
	public static Image dontCutTrees;
	public static Image hourglass;
	public static Image replayIcon;
	public static Image nextLevelIcon;
	public static Image panelBackground;
	public static Image levelFailedBackground;
	public static Image greyStars;
	public static Image outOfStones;
	public static Image menuIcon;
	public static Image levelCountBackground;
	public static Image star1;
	public static Image star2;
	public static Image star3;
	public static Image howToPlay;
	/**
	 * Bird's default image, also used by setPosition for every variant.
	 */
	public static Image yellowBird;
	/**
	 * Bird selects this only for type 0's counterpart, type 1.
	 */
	public static Image redBird;
	/**
	 * Bomb reads this in its constructors and setPosition.
	 */
	public static Image bomb;
	public static Image scorePlus;
	public static Image scoreMinus;
	public static Image scoreMinus2;
	public static Image scoreMinus3;
	public static Image menuIconGreen;
	public static Image levelBackground;
	public static Image levelLock;
	public static Image levelNumbers;
	public static Image backIcon;
	public static Image nextPageIcon;
	public static Image howToPlayInstructions;
	public static Image apples;
	public static Image nest;
	public static Image treeBurning;
	public static Image timerBackground;
	public static Image fullPath;
	public static Image exitConfirmation;
	public static Image helpIcon;
	public static Image plusOne;

	public static Updatable clickSound;
	public static Updatable whipSound;
	public static Updatable whip1Sound;
	public static Updatable tapSound;
	public static Updatable missedSound;
	public static Updatable gameOverSound;
	public static Updatable nextLevelSound;
	public static Updatable bonusSound;
	public static Updatable explodeSound;

	/**
	 * Like any InputStream, it is read forward, so a second reader starts where the first one
	 * stopped unless the stream is reset.
	 */
	public static InputStream levelsStream;
	
}
