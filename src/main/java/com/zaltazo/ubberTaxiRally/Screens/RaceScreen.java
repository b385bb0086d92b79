/*
 * Runs one race as a libGDX screen. show() loads the track background and lane map, sizes a camera
 * to a fraction of the track height, and builds the cars, engine sound and overlays; hide()
 * releases most of them again. Each render() frame caps the time step, clears the screen, then
 * runs the block for each state the shared gameStatus reports: the demo pan over the track, pause
 * menu, victory, game over, race start, or live play. Each block places the camera through
 * update_cam and redraws background and cars through drawBasicScreen before drawing its overlay.
 * Many fields are static, so every RaceScreen instance and any reader of them shares one copy.
 */
package com.zaltazo.ubberTaxiRally.Screens;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Cars.AllCars;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.GameStatus;
import com.zaltazo.ubberTaxiRally.Lanes;
import com.zaltazo.ubberTaxiRally.Overlay.BaloonMessageOverlay;
import com.zaltazo.ubberTaxiRally.Overlay.ContinueOverlay;
import com.zaltazo.ubberTaxiRally.Overlay.GameOverOverlay;
import com.zaltazo.ubberTaxiRally.Overlay.GameVictoryOverLay;
import com.zaltazo.ubberTaxiRally.Overlay.GranPrixNameOverlay;
import com.zaltazo.ubberTaxiRally.Overlay.PauseMenuOverlay;
import com.zaltazo.ubberTaxiRally.Overlay.StartOfTheRaceOverlay;
import com.zaltazo.ubberTaxiRally.Overlay.TopBarOverlay;
import com.zaltazo.ubberTaxiRally.Sounds.CarSounds;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlTrackInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class RaceScreen implements Screen 
{
	public static Lanes lanes;
	public static AllCars allCars; 
	public static OrthographicCamera cam;
	/**
	 * Set in show() from the lane map, so these hold the track size in world units, not the device
	 * size; every camera clamp and the demo path are measured against them.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	TopBarOverlay topBarOverlay;
	public static SpriteBatch spritebatch;
	public static BaloonMessageOverlay baloonMessageOverlay;
	public static CarSounds carSound;
	public static XmlTrackInfo xmlTrackInfo;
	/**
	 * When true, the camera covers the whole track and update_cam never moves it.
	 */
	public static Boolean noCamDebug = false;
	/**
	 * Static and shared, so the status outlives any one screen; the constructor puts it back into
	 * demo mode.
	 */
	public static GameStatus gameStatus = new GameStatus();
	public PauseMenuOverlay pauseMenuOverlay;
	public GameOverOverlay gameOverOverlay;
	public ContinueOverlay continueOverlay;
	public GameVictoryOverLay gameVictoryOverlay;
	public StartOfTheRaceOverlay startOfTheRaceOverlay;
	public GranPrixNameOverlay granPrixNameOverlay;
	/**
	 * Seconds into the demo camera loop; render() wraps it back to zero once it passes 8.
	 */
	float gameDemoTime = 0;
	Texture background;
	/**
	 * Accumulated playing time; its value of zero marks the first playing frame, which starts the
	 * engine sound and the balloon message.
	 */
	float gameTime = 0;
	/**
	 * Viewport size in world units, set in show() and used by the demo path and by update_cam's
	 * clamps.
	 */
	float camera_size_x; 
	float camera_size_y;
	public GameMain gameMain;
	
	public RaceScreen(GameMain gameMain) 
	{
		super();
		this.gameMain = gameMain;
		// Because gameStatus is static, every new race screen starts in the demo state whatever
		// the previous race left behind.
		gameStatus.setPlayDemo();
	}
	
	@Override
	public void show() 
	{
		GameMain.musicSystem.playPhaseMusic(gameMain.levelNumber);
		xmlTrackInfo = new XmlTrackInfo();
		spritebatch = new SpriteBatch(); 		
		FileHandle handle = Gdx.files.internal(Assets.baseDirectoryResolution+gameMain.trackFoldername+"background.jpg");
		background = new Texture(handle);	
		lanes = new Lanes(gameMain.trackFoldername+"lanepoints.png");
		// Aspect of the device window, so the viewport keeps the screen's proportions rather than
		// the track's.
		float aspect = (float)Gdx.graphics.getWidth()/(float)Gdx.graphics.getHeight();
		screenWidth = lanes.laneWidth;
		screenHeight = lanes.laneHeight;
		// The view shows 1/2.5 of the track height: a track 1000 units high on a 16:9 window gives
		// a 400 by about 711 viewport.
		camera_size_y = screenHeight/2.5f;
		camera_size_x = camera_size_y * aspect;
		allCars = new AllCars(12,lanes);
		if (noCamDebug)
		{
			cam = new OrthographicCamera(RaceScreen.screenWidth,RaceScreen.screenHeight);			
		}
		else
		{
			cam = new OrthographicCamera(camera_size_x,camera_size_y);
		}
		// Puts the viewport's lower-left corner at the world origin; update_cam recentres it once
		// a frame runs.
		cam.position.set(cam.viewportWidth / 2, cam.viewportHeight / 2, 0);
		cam.update();

		topBarOverlay = new TopBarOverlay();		
		baloonMessageOverlay = new BaloonMessageOverlay();
		baloonMessageOverlay.setMessageTime(3);
		
		gameOverOverlay = new GameOverOverlay(gameMain);
		gameVictoryOverlay = new GameVictoryOverLay(gameMain);
		granPrixNameOverlay = new GranPrixNameOverlay();		
		pauseMenuOverlay = new PauseMenuOverlay(this.gameMain);
		startOfTheRaceOverlay = new StartOfTheRaceOverlay(this.gameMain);
		continueOverlay = new ContinueOverlay(this.gameMain);
		
		// Catches the Android back key so the system does not handle it.
		Gdx.input.setCatchBackKey(true);
		carSound = new CarSounds();		
		
		allCars.translateCars(0);
		
	}

	@Override
    public void resize(int width, int height) 
	{
		
	}
	
	@Override
	public void pause()
	{

	}

	@Override
	public void resume() 
	{

	}
	

	@Override
	public void hide() 
	{
		// Stops the engine loop before the overlays and batch are released.
		carSound.stopEngine();
		// show() builds these again each time the screen is shown. The top bar is not released:
		// the frame that hides this screen still draws it after the switch.
		spritebatch.dispose();
		background.dispose();
		baloonMessageOverlay.dispose();
		gameOverOverlay.dispose();
		gameVictoryOverlay.dispose();
		granPrixNameOverlay.dispose();
		pauseMenuOverlay.dispose();
		startOfTheRaceOverlay.dispose();
		continueOverlay.dispose();
		allCars.humanCar.dispose();
	}

	@Override
	public void dispose() 
	{		
		// Only the engine loop is stopped here; the textures, batch and overlays are released in
		// hide().
		carSound.stopEngine();
	}

	/**
	 * Maps demo time onto a loop around the track: four 2-second legs move the camera centre from
	 * top-right to top-left, down to bottom-left, across to bottom-right and back up, always half
	 * a viewport in from the edges.
	 */
	private Coordinates deltaToSquareDemo(float actualTime)
	{
		//divide screen into a square
		float h = 0; float v = 0; //translate the point to a square shape array coordinates
		if (actualTime < 2)
		{
			// Linear between the two corners: with screenWidth 2000 and camera_size_x 700, t=0
			// gives 1650, t=1 gives 1000 and t=2 gives 350.
			h = (screenWidth - camera_size_x/2) + (camera_size_x - screenWidth)/2 * actualTime;
			v = screenHeight - camera_size_y/2;
		}
		else if (actualTime < 4)
		{
			h = camera_size_x/2;
			v = (screenHeight - camera_size_y/2) + (camera_size_y - screenHeight)/2 * (actualTime-2);
		}
		else if (actualTime < 6)
		{
			h = camera_size_x/2 + (screenWidth - camera_size_x)/2 * (actualTime-4);
			v = camera_size_y/2;
		}
		else if (actualTime < 8)
		{
			h = screenWidth - camera_size_x/2;
			v = camera_size_y/2 + (screenHeight - camera_size_y)/2 * (actualTime-6);
		}
		else
		{
			// Reached when the time is exactly 8, since render() only wraps values above 8;
			// update_cam then clamps (0,0) to the lower-left corner.
			h = 0; v = 0;
		}			
		return new Coordinates(h, v);
	}
	
	/**
	 * Draws the background stretched to the full track and then the cars in one batch pass, using
	 * the projection that update_cam last set.
	 */
	public void drawBasicScreen()
	{

		spritebatch.begin();
		spritebatch.draw(background, 0, 0, RaceScreen.screenWidth,RaceScreen.screenHeight);		
		allCars.drawCars(spritebatch);
		spritebatch.end();
		// Called after end(), so it runs outside this batch pass.
		allCars.humanCar.drawCoordinatesToGo();
	}
	
	@Override
	public void render(float delta) {
		
		// A stalled frame advances the demo, the cars and the overlay timers by at most a tenth of
		// a second.
		if (delta > 0.1f) delta = 0.1f;
		Gdx.gl.glClearColor(0, 0, 0, 1); //needs to be before all other things
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); //needs to be before all other things
		// sequence of commands that run at the start of the game before starting the game
		if (gameStatus.checkPlayDemo())
		{
			granPrixNameOverlay.setOverlayInputProcessor();
			gameDemoTime += delta;
			if (gameDemoTime > 8)
			{
				gameDemoTime = 0;
			}			
			Coordinates coord_demo = deltaToSquareDemo(gameDemoTime);
			
			update_cam(coord_demo);
            drawBasicScreen();
			// levelNumber is zero-based, so level 0 is titled "Grand Prix #1".
			granPrixNameOverlay.setMessage("Grand Prix #"+String.valueOf(GameMain.levelNumber+1),GameMain.levelName); //title
            granPrixNameOverlay.draw(delta);
		}
		
		// The state checks are separate ifs, not else-if, so a block that changes the status, as
		// the pause block does with setPlaying, can let a later block run in the same frame.
		if (gameStatus.checkPause())
		{
			pauseMenuOverlay.setPauseInputProcessor();
			drawBasicScreen();
			pauseMenuOverlay.draw(delta);
			// Resuming hands input back to the human car and resets the menu so the same click is
			// not seen again on the next frame.
			if (pauseMenuOverlay.menuIndexClicked == pauseMenuOverlay.no) 
			{
				gameStatus.setPlaying();
				pauseMenuOverlay.pauseInputProcessorActive = false;
				allCars.humanCar.resetInputProcessor(); //input processor
				pauseMenuOverlay.resetMenu();
			}
			if (pauseMenuOverlay.menuIndexClicked == pauseMenuOverlay.yes) 
			{
				pauseMenuOverlay.pauseInputProcessorActive = false;
				// Confirming the pause menu leaves the race for the splash screen.
				this.gameMain.goSplashScreen();
			}
		}
		
		if (gameStatus.checkVictory())
		{
			gameVictoryOverlay.setOverlayInputProcessor();
			// Set again on every frame the victory state holds, so the overlay always waits 2
			// seconds before reacting to a touch.
			gameVictoryOverlay.delayToexecuteOnTouch = 2.0f;
			drawBasicScreen();
			carSound.stopEngine(); //runs sound to stop the car engine loop
			gameVictoryOverlay.draw(delta);
		}

		
		if (gameStatus.checkGameover())
		{
			// A free race offers only the game over overlay; otherwise the continue overlay takes
			// the input. Both overlays are still drawn below.
			if (GameMain.freeRace)
			{
			    gameOverOverlay.setOverlayInputProcessor();
				gameOverOverlay.delayToexecuteOnTouch = 2.0f;
			}
			else
			{
				continueOverlay.setContinueInputProcessor();
			}
			drawBasicScreen(); //overwrite the current drawn screen
			carSound.stopEngine(); //runs sound to stop the car engine loop
			gameOverOverlay.draw(delta);
			continueOverlay.draw(delta);
		}
				
		
		if (gameStatus.checkStartOfTheRace())
		{
			// The camera follows the human car, but no cars are moved until play begins.
			update_cam(allCars.humanCar.coordinatesNow);
            drawBasicScreen();
            startOfTheRaceOverlay.draw(delta);
		}

		if (gameStatus.checkPlaying())
		{
			allCars.humanCar.setInputProcessor();
			// Only true on the first playing frame, because gameTime grows by the frame time
			// afterwards.
			if(gameTime == 0) 
			{ //Initialization sequence before the game starts
				carSound.startEngineLoop(); //start engine sound
				baloonMessageOverlay.setMessage(GameMain.xmlGameInfo.languageStrings.get("baloon1"), GameMain.xmlGameInfo.languageStrings.get("baloon2"), GameMain.xmlGameInfo.languageStrings.get("baloon3"));
				baloonMessageOverlay.show();
			}
			
			gameTime += delta;		
			//game playing sequence
			
			//update camera
			update_cam(allCars.humanCar.coordinatesNow);
			
			//move stuff
			allCars.translateCars(delta);					

			//draw
            drawBasicScreen();
			
			//tell player where to go
			baloonMessageOverlay.setCarCoordinates(allCars.humanCar.getCoordinates());
			baloonMessageOverlay.draw(delta);
		}
		// Drawn last on every frame, so the top bar sits over whatever the active state drew.
		topBarOverlay.draw(delta);
							 			
	}

	/**
	 * Centres the camera on a point, clamped so the viewport never shows past the track edges,
	 * then applies the camera to the sprite batch.
	 */
	public void update_cam(Coordinates coordinatesNow)
	{
		//adjust camera	
		float h = coordinatesNow.x;
		float v = coordinatesNow.y;
		//check if outise of camera view screen otherwise adjust alignment
		if ((h+camera_size_x/2) > screenWidth) h = (screenWidth-camera_size_x/2);
		if ((v+camera_size_y/2) > screenHeight) v = (screenHeight-camera_size_y/2);
		// The lower bounds are checked last, so on a track smaller than the viewport the view
		// sticks to its left and bottom edges.
		if (h < camera_size_x/2) h =  camera_size_x/2;
		if (v < camera_size_y/2) v =  camera_size_y/2;
		//ok finish the check and adjust the alignment
		if (!noCamDebug) 
		{
			// In debug mode the camera stays where show() placed it, but the projection below is
			// still applied.
			cam.position.set(h,v , 0);
		}
		//changes take place
		cam.update();
		//apply the camera to the sprite batch
		spritebatch.setProjectionMatrix(cam.combined);		
	}

}
