/*
 * Runs a tutorial drive on track 1. show() loads the background and collision map, creates the
 * car, sounds and overlays, and sets up a camera smaller than the 120x200 world. render() caps
 * delta and branches on gameStatus. While paused, it draws the scene under the pause menu and
 * either resumes or leaves for the splash screen. While playing, it shows five balloon messages
 * five seconds apart, moves the clamped camera to the car, moves the car and draws. The batch,
 * camera, sounds, status and collision map are static, so they are shared through the class rather
 * than per instance. hide() disposes what show() builds.
 */
package com.zaltazo.ubberTaxiRally.Screens;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Cars.BackgroundCollision;
import com.zaltazo.ubberTaxiRally.Cars.TutorialCar;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.GameStatus;
import com.zaltazo.ubberTaxiRally.Overlay.BaloonMessageOverlay;
import com.zaltazo.ubberTaxiRally.Overlay.PauseMenuOverlay;
import com.zaltazo.ubberTaxiRally.Sounds.CarSounds;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TutorialScreen implements Screen {

	public static SpriteBatch spritebatch;
	public static int screenWidth;
	public static int screenHeight;
	public static OrthographicCamera cam;
	/**
	 * When true, update_cam leaves the camera position as it is but still refreshes the
	 * projection.
	 */
	public static Boolean noCamDebug =  false;
	/**
	 * Created once with the class; show() sets it to playing on every entry.
	 */
	public static GameStatus gameStatus = new GameStatus();
	public static CarSounds carSound;
	public BaloonMessageOverlay baloonMessageOverlay;
	public static BackgroundCollision backgroundCollision;

	Texture background;

	public PauseMenuOverlay pauseMenuOverlay;

	float camera_size_x;
	float camera_size_y;

	float gameDemoTime = 0;
	/**
	 * Sum of capped frame times while playing; drives the message schedule.
	 */
	float gameTime = 0;

	public GameMain gameMain;


	public TutorialCar tutorialCar;

	public TutorialScreen(GameMain gameMain) {

		super();
		this.gameMain = gameMain;
	}

	@Override
	public void show()
	{
		GameMain.musicSystem.playPhaseMusic(GameMain.levelNumber);
		spritebatch = new SpriteBatch();
		background = new Texture(Gdx.files.internal(Assets.baseDirectoryResolution + "tracks/1/background.jpg"));

		float aspectRatio = (float)Gdx.graphics.getWidth()/(float)Gdx.graphics.getHeight();
		// World size in units; the background is stretched to exactly 120x200.
		screenWidth = 120*1;// to control the zoom of the car and the view that it sees
		screenHeight = 200*1;
		tutorialCar =  new TutorialCar(100, 100, screenWidth, screenHeight, 0);


		// Camera height is 200/2.5 = 80 units; width follows the screen aspect, e.g. 0.5625 gives
		// 45.
		camera_size_y = (float)screenHeight/2.5f;
		camera_size_x = camera_size_y*aspectRatio;




		cam = new OrthographicCamera(camera_size_x, camera_size_y);
		// Puts the view in the world's lower-left corner until update_cam moves it.
		cam.position.set(cam.viewportWidth / 2f, cam.viewportHeight / 2f, 0);
		cam.update();

		Gdx.input.setCatchBackKey( true );
		carSound =  new CarSounds();
		baloonMessageOverlay =  new BaloonMessageOverlay();
		baloonMessageOverlay.setMessageTime(4);
		pauseMenuOverlay = new PauseMenuOverlay(gameMain);
		gameStatus.setPlaying();
		// Sized from the car sprite, so it must come after tutorialCar is created.
		backgroundCollision = new BackgroundCollision("tracks/1/collision.png",  tutorialCar.sprite.getWidth(), tutorialCar.sprite.getHeight());


	}





	@Override
	public void hide()
	{
		// Stops the engine loop that render() starts, before the screen's resources are freed.
		carSound.stopEngine();
		// show() builds these again each time the screen is shown.
		spritebatch.dispose();
		background.dispose();
		baloonMessageOverlay.dispose();
		pauseMenuOverlay.dispose();
		tutorialCar.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose()
	{
		carSound.stopEngine();
	}
	@Override
	public void resize(int width, int height) {
	}

	// camera path along the track edges, two seconds per edge
	private Coordinates deltaToSquareDemo(float gameDemoTime)
	{
		// Traces the view's centre around the world edges in two-second legs: top edge from right
		// to left, down the left edge, along the bottom to the right, then up the right edge. At
		// t=0, x is screenWidth - camera_size_x/2; at t=2, it is camera_size_x/2. Any time of 8 or
		// more returns the origin.
		float targetX = 0;
		float targetY = 0;

		if(gameDemoTime < 2f)
		{
			targetX =  (camera_size_x - screenWidth)/2*gameDemoTime + (screenWidth + (-camera_size_x/2));
			targetY =  screenHeight - camera_size_y/2;
			return new Coordinates(targetX, targetY);
		}

		if((gameDemoTime >= 2f) && (gameDemoTime < 4f))
		{
			targetX =  camera_size_x/2;
			targetY =  (camera_size_y - screenHeight)/2 *(gameDemoTime - 2f) + (screenHeight + (-camera_size_y/2));
			return new Coordinates(targetX, targetY);
		}

		if((gameDemoTime >= 4f) && (gameDemoTime < 6f))
		{
			targetX = (screenWidth - camera_size_x)/2*(gameDemoTime - 4f)+(camera_size_x/2);
			targetY = camera_size_y/2;
			return new Coordinates(targetX, targetY);
		}

		if((gameDemoTime >= 6f) && (gameDemoTime < 8f))
		{
			targetX = screenWidth - camera_size_x/2;
			targetY = (screenHeight - camera_size_y)/2*(gameDemoTime - 6f)+(camera_size_y/2);

			return new Coordinates(targetX, targetY);
		}
		return new Coordinates(0, 0);
	}

	/**
	 * Draws with whatever projection update_cam last set; drawCoordinatesToGo is called after
	 * end(), outside this batch's begin/end.
	 */
	public void drawBasicScreen()
	{
		spritebatch.begin();
		spritebatch.draw(background, 0, 0, screenWidth, screenHeight);
		tutorialCar.draw(spritebatch);
		spritebatch.end();

		tutorialCar.drawCoordinatesToGo();
	}


	@Override
	public void render(float delta)
	{
		// Keeps one long stall from moving the car and timers a large step at once.
		if(delta > 0.1f){delta = 0.1f;}// cap the frame time

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


		// Both branches are checked in the same frame, so choosing continue also runs the playing
		// branch right away.
		if(gameStatus.checkPause())
		{
			pauseMenuOverlay.setPauseInputProcessor();
			drawBasicScreen();

			pauseMenuOverlay.draw(delta);

			// Per the labels, no means continue; resetting the menu stops the same click from
			// being read again next frame.
			if(pauseMenuOverlay.menuIndexClicked == pauseMenuOverlay.no) // continue
			{
				gameStatus.setPlaying();
				pauseMenuOverlay.pauseInputProcessorActive = false;
				tutorialCar.resetInputProcessor();
				pauseMenuOverlay.resetMenu();
			}
			if(pauseMenuOverlay.menuIndexClicked == pauseMenuOverlay.yes) // quit
			{
				pauseMenuOverlay.pauseInputProcessorActive = false;

				gameMain.goSplashScreen();
			}
		}


		// update physics and draw
		if(gameStatus.checkPlaying())
		{
			tutorialCar.setInputProcessor();
			// Only true before gameTime first grows, so the engine and first message start once.
			if(gameTime == 0)//show first message
			{
				carSound.startEngineLoop();
				baloonMessageOverlay.setMessage(GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText0", 0), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText0", 1), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText0", 2));
				baloonMessageOverlay.show();
			}

			// Each later message has a 0.1 s window; every frame that lands in it sets and shows
			// the message again.
			if(gameTime > 5f & gameTime < 5.1f) //show second message
			{
				carSound.startEngineLoop();
				baloonMessageOverlay.setMessage(GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText1", 0), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText1", 1), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText1", 2));
				baloonMessageOverlay.show();
			}

			if(gameTime > 10f & gameTime < 10.1f) //show third message
			{
				carSound.startEngineLoop();
				baloonMessageOverlay.setMessage(GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText2", 0), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText2", 1), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText2", 2));
				baloonMessageOverlay.show();
			}

			if(gameTime > 15f & gameTime < 15.1f) //show fourth message
			{
				carSound.startEngineLoop();
				baloonMessageOverlay.setMessage(GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText3", 0), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText3", 1), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText3", 2));
				baloonMessageOverlay.show();
			}

			if(gameTime > 20f & gameTime < 20.1f) //show fifth message
			{
				carSound.startEngineLoop();
				baloonMessageOverlay.setMessage(GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText4", 0), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText4", 1), GameMain.xmlGameInfo.languageStrings.format("balooninstructionScreenText4", 2));
				baloonMessageOverlay.show();
			}

			gameTime += delta;



			// The camera follows the car's position before this frame's translate.
			update_cam(tutorialCar.coordinatesNow);// updates the camera position and the spritebatch
			tutorialCar.translate(delta);
			drawBasicScreen();
			// The balloon is placed from the car's position after the move.
			baloonMessageOverlay.setCarCoordinates(tutorialCar.getCoordinates());
			baloonMessageOverlay.draw(delta);

		}
	}

	public void update_cam(Coordinates coordinates){
		// update camera according to car's translation
		float newX =  coordinates.x;
		float newY = coordinates.y;

		// Keeps the view inside the world; e.g. width 120 and camera_size_x 45 allow x from 22.5
		// to 97.5. Left and bottom are checked last, so they win when the view is wider than the
		// world.
		if(newX + camera_size_x/2 > screenWidth) //right stop
		{
			newX = screenWidth - camera_size_x/2;
		}
		if(newY + camera_size_y/2 > screenHeight) //top stop
		{
			newY = screenHeight - camera_size_y/2;
		}

		if(newX < camera_size_x/2) //left stop
		{
			newX = camera_size_x/2;
		}
		if(newY < camera_size_y/2) //bottom stop
		{
			newY = camera_size_y/2;
		}
		if(noCamDebug == false)
		{
			cam.position.set(newX, newY, 0);
		}

		// Runs even when noCamDebug holds the position, so the batch always gets the current
		// matrix.
		cam.update();
		spritebatch.setProjectionMatrix(cam.combined);
	}






}
