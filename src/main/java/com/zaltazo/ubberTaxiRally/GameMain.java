/*
 * Drives the game's screen flow on top of libGDX's Game class and holds the race and championship
 * state that every screen reads and writes through static fields. create loads the game info,
 * assets and music, then shows the splash screen. startGame goes to car select until a car is
 * chosen. Once a car is chosen, it starts either a free race on the already chosen stage or a
 * championship from stage 0. goNextRound then advances stage by stage until the version's stage
 * limit sends the player to the end screen. Each go method builds a fresh screen and hands it to
 * setScreen.
 */
package com.zaltazo.ubberTaxiRally;

import com.zaltazo.ubberTaxiRally.Cars.AllCars;
import com.zaltazo.ubberTaxiRally.Screens.CarSelectScreen;
import com.zaltazo.ubberTaxiRally.Screens.ClassificationScreen;
import com.zaltazo.ubberTaxiRally.Screens.CreditsScreen;
import com.zaltazo.ubberTaxiRally.Screens.EndScreen;
import com.zaltazo.ubberTaxiRally.Screens.MainMenuScreen;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.zaltazo.ubberTaxiRally.Screens.SplashScreen;
import com.zaltazo.ubberTaxiRally.Screens.StageSelectScreen;
import com.zaltazo.ubberTaxiRally.Screens.TutorialScreen;
import com.zaltazo.ubberTaxiRally.Sounds.MusicSystem;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlGameInfo;
import com.badlogic.gdx.Game;

public class GameMain extends Game {
	/*
	This class controls all the screen change transitions.
	 */
	// Related to AD implementations. The AD Controller is passed in through the constructor.
	public AdsController adsController;
	/**
	 * Set from the constructor; these are static so any screen can read the version and ad choice
	 * without holding this object.
	 */
	public static boolean showAds;
	public static boolean fullPaidVersion;

	public static int continues = 3;
	/**
	 * Set by startGame when a stage was already picked; goNextRound then sends the player back to
	 * the splash screen instead of advancing.
	 */
	public static boolean freeRace = false;
	public static SplashScreen splashScreen;
	public RaceScreen raceScreen;
	public StageSelectScreen stageSelectScreen;
	public MainMenuScreen mainMenuScreen;
	public CreditsScreen creditScreen;
	public TutorialScreen tutorialScreen;
	public CarSelectScreen carSelectScreen;
	public ClassificationScreen classificationScreen;
	public EndScreen endScreen;
	public static MusicSystem musicSystem;
	public Assets assets;
	/**
	 * -1 means no car chosen yet, which makes startGame open car select.
	 */
	public static int indexHumanCar = -1;
	/**
	 * -1 means no stage chosen, so startGame begins a championship at stage 0; otherwise that
	 * stage is played as a free race.
	 */
	public static int levelNumber = -1;

	public static String levelName = "Name";
	/**
	 * Folder prefix ending in a slash; Lanes appends trackinfo.xml to it.
	 */
	public static String trackFoldername = "tracks/1/";
	public static int lastRaceRankPosition = 12;

	public static long score;
	/**
	 * Twelve entries, one per car, starting in order 0 to 11.
	 */
	public static int[] raceClassification = {0,1,2,3,4,5,6,7,8,9,10,11};
	public static int[] championShipPoints = {0,0,0,0,0,0,0,0,0,0,0,0};

	public static XmlGameInfo xmlGameInfo;


	/**
	 * Fresh arrays are assigned rather than cleared in place, so any array reference taken earlier
	 * keeps its old contents.
	 */
	public void reset_game(){
		score = 0;
		continues = 3;
		levelNumber = -1;
		lastRaceRankPosition = 12;
		indexHumanCar = -1;
		freeRace = false;

		raceClassification = new int[]{0,1,2,3,4,5,6,7,8,9,10,11};
		championShipPoints = new int[]{0,0,0,0,0,0,0,0,0,0,0,0};
	}

	/**
	 * Used for a replay: score, continues, championship points and the stage index are left as
	 * they are.
	 */
	public void resetGameContinue(){
		lastRaceRankPosition = 12;
		raceClassification = new int[]{0,1,2,3,4,5,6,7,8,9,10,11};
	}

	/**
	 * The Boolean arguments are unboxed into static booleans, so passing null throws a
	 * NullPointerException.
	 */
	public GameMain (Boolean isPaidVersion, Boolean showAdsAll, AdsController adsControllerStarter) {
		adsController = adsControllerStarter;
		fullPaidVersion = isPaidVersion;
		showAds = showAdsAll;
	}

	public void goEndScreen(){
		endScreen = new EndScreen(this);
		this.setScreen(endScreen);
	}

	/**
	 * The stage counter is incremented before it is checked. In the paid version, finishing stage
	 * 9 makes it 10, which is above 9 and leads to the end screen. In the free version, the limit
	 * is Assets.stagesAvailableFreeVersion - 1; with 3 stages, stages 0 to 2 are played.
	 */
	public void goNextRound(){
		if (freeRace){
			goSplashScreen();
		} else {
			// Read before the current race screen is disposed on the next line.
			lastRaceRankPosition = AllCars.humanCar.racePosition; //get the rank position of the human car given by the race classification

			// Requires raceScreen to be set already, which startGame does.
			this.raceScreen.dispose();
			this.raceScreen = new RaceScreen(this);

			levelNumber++;

            if (!fullPaidVersion) {
                if (levelNumber > Assets.stagesAvailableFreeVersion - 1) {
                    goEndScreen();
                } else {
                    GameMain.trackFoldername = GameMain.xmlGameInfo.trackFolderName[levelNumber];
                    GameMain.levelName = GameMain.xmlGameInfo.trackName[levelNumber];
                    this.setScreen(raceScreen);
                }
            } else {
                if (levelNumber > 9) {
                    goEndScreen();
                } else {
                    GameMain.trackFoldername = GameMain.xmlGameInfo.trackFolderName[levelNumber];
                    GameMain.levelName = GameMain.xmlGameInfo.trackName[levelNumber];
                    this.setScreen(raceScreen);
                }
            }
        }
	}

	/**
	 * Replays the same levelNumber; only the last rank and this race's classification are reset.
	 */
	public void playRoundAgain(){
		resetGameContinue();
		this.raceScreen.dispose();
		this.raceScreen = new RaceScreen(this);

		GameMain.trackFoldername = GameMain.xmlGameInfo.trackFolderName[levelNumber];
		GameMain.levelName = GameMain.xmlGameInfo.trackName[levelNumber];
		this.setScreen(raceScreen);
	}

	public void goClassificationScreen(){
		classificationScreen = new ClassificationScreen(this);
		this.setScreen(classificationScreen);
	}

	public void goStageSelect(){
		stageSelectScreen = new StageSelectScreen(this);
		this.setScreen(stageSelectScreen);
	}

	public void goCarSelect(){
		carSelectScreen = new CarSelectScreen(this);
		this.setScreen(carSelectScreen);
	}

	public void goInstructionScreen(){
		tutorialScreen = new TutorialScreen(this);
		this.setScreen(tutorialScreen);
	}

	public void goCreditScreen(){
		creditScreen = new CreditsScreen(this);
		this.setScreen(creditScreen);
	}

	public void goMainMenu(){
		mainMenuScreen = new MainMenuScreen(this);
		this.setScreen(mainMenuScreen);
	}

	/**
	 * Example: a car is chosen and levelNumber is 4 from stage select, so stage 4 is a free race.
	 * With levelNumber still -1, it becomes 0 and a championship starts.
	 */
	public void startGame(){
        if (indexHumanCar < 0){
            goCarSelect();
        } else {
            if (levelNumber != -1){
                freeRace=true;
            } else{
                levelNumber = 0;
            }
            

            raceScreen = new RaceScreen(this);

			GameMain.trackFoldername = GameMain.xmlGameInfo.trackFolderName[levelNumber];
			GameMain.levelName = GameMain.xmlGameInfo.trackName[levelNumber];
            this.setScreen(raceScreen);
        }
	}

	/**
	 * goSplashScreen calls reset_game again, so the state is reset twice here.
	 */
	public void gameOver(){
		reset_game();
		goSplashScreen();
	}

	public void goSplashScreen(){
		reset_game();
		splashScreen = new SplashScreen(this);
		this.setScreen(splashScreen);
	}

	@Override
	public void create () {
        // Loaded first because every race start indexes its track folder and name arrays.
        xmlGameInfo = new XmlGameInfo();

		assets = new Assets();
		assets.load();
		splashScreen = new SplashScreen(this);

		musicSystem = new MusicSystem();
		
		this.reset_game();

		this.setScreen(splashScreen);

		if (!fullPaidVersion && showAds) {
			adsController.showBannerAd();
		}
	}

	@Override
	public void dispose () {
		super.dispose();
	}

	/**
	 * Game.render forwards each frame to the current screen.
	 */
	@Override
	public void render () {
		super.render();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
	}
}
