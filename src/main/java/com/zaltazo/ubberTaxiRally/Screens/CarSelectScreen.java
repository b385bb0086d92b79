/*
 * Lets the player step through car thumbnails with arrow buttons and pick one to race. show()
 * builds the sprite batch, the text drawer and two button sets, and routes input to both through a
 * multiplexer. Each render() draws the current thumbnail and name, adds a lock overlay and a buy
 * button in the free version, then draws the buttons and acts on whatever they report in
 * menuIndexClicked. The chosen index goes to GameMain.indexHumanCar before startGame(). hide()
 * disposes the batches that show() made, so show() must run again before the next render().
 */
package com.zaltazo.ubberTaxiRally.Screens;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Menus.CircularMenuButtons;
import com.zaltazo.ubberTaxiRally.Menus.MenuButtons;
import com.zaltazo.ubberTaxiRally.Menus.RectangularMenuButtons;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class CarSelectScreen implements Screen {
	
	
	/**
	 * Back, run and buy use the rectangular set; the two arrows use the circular set. Each set
	 * draws itself and tracks its own clicks.
	 */
	MenuButtons rectangularMenuButtons, circularMenuButtons;
	private SpriteBatch spriteBatch;
	
	private GameMain gameMain;
	TextOnScreen textOnScreen;
	
	/**
	 * Index into Assets.playerCarThumbs and xmlGameInfo.carName. render() keeps it between 0 and
	 * 6.
	 */
	int carIndex = 0;
	
	public CarSelectScreen (GameMain gameMain){
		this.gameMain = gameMain;
	}
	
	@Override
	public void show() {
		textOnScreen = new TextOnScreen(Assets.bigShadowFont);
		spriteBatch = new SpriteBatch();
		
		rectangularMenuButtons = new RectangularMenuButtons();
        rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("back"), Gdx.graphics.getWidth()*1/4, Gdx.graphics.getHeight() / 8);
        rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("run"), Gdx.graphics.getWidth() * 3 / 4, Gdx.graphics.getHeight() / 8);
        rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("buy"), Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 4/16);
        
        // All three rectangular buttons share this width. On a 1200-pixel-wide screen each is 400
        // pixels wide.
        rectangularMenuButtons.fixedWidth = Gdx.graphics.getWidth()* 1 / 3;
        rectangularMenuButtons.executeBackIndex = 1;


        circularMenuButtons = new CircularMenuButtons();
        circularMenuButtons.addMenu(">", Gdx.graphics.getWidth()*5/6, Gdx.graphics.getHeight() / 2);
        circularMenuButtons.addMenu("<", Gdx.graphics.getWidth()*1/6, Gdx.graphics.getHeight() / 2);

        // The arrows act at once and accept input again after 0.1, so the carousel can be stepped
        // quickly. The larger delays below slow down screen changes and the store link.
        circularMenuButtons.delayTimeToExecution = 0f;
        circularMenuButtons.delayTimeToReenable = .1f;
        
        rectangularMenuButtons.delayTimeToExecution = 0.3f;
        rectangularMenuButtons.delayTimeToReenable = 1.0f;

        InputProcessor rect_buttons = rectangularMenuButtons.getInputProcessor();
        InputProcessor circ_buttons = circularMenuButtons.getInputProcessor();

        // The rectangular processor is added first, so it sees each event before the arrow
        // processor does.
        InputMultiplexer inputMultiplexer1 = new InputMultiplexer();
        inputMultiplexer1.addProcessor(rect_buttons);
        inputMultiplexer1.addProcessor(circ_buttons);

        Gdx.input.setInputProcessor(inputMultiplexer1);
        
        
        // Catching the back key stops the system from handling it, so the app can react to it
        // instead.
        Gdx.input.setCatchBackKey(true);
	}
	
    @Override
    public void render(float delta) {
    	
        Gdx.gl.glClearColor(0,0,0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        
        // Height over width keeps the thumbnail's proportions. On a 1000-pixel-wide screen the
        // image is 200 wide, and a 128x64 thumbnail gives aspect 0.5, a height of 100 and x = 500
        // - 100 = 400.
        float thumbAspect = (float)Assets.playerCarThumbs[carIndex].getHeight()/
        		(float)Assets.playerCarThumbs[carIndex].getWidth();
        
        float image_width = Math.round(Gdx.graphics.getWidth()/5f);
        float image_height = Math.round(thumbAspect * image_width);
        
        float image_x = Math.round(Gdx.graphics.getWidth() / 2f - image_width / 2f);
        float image_y = Math.round(Gdx.graphics.getHeight() / 2f - image_height / 2f);

        // Each frame starts with the buy button hidden and run enabled. The locked-car branch
        // below reverses both for that frame only.
        rectangularMenuButtons.setInvisible(3);
        rectangularMenuButtons.setEnable(2);

        //prepare batch
        spriteBatch.begin();

        spriteBatch.draw(Assets.blackSplashScreen, 0, Assets.startSplashY, Gdx.graphics.getWidth(), Assets.splashHeight);

        spriteBatch.draw(Assets.playerCarThumbs[carIndex], image_x, image_y, image_width, image_height);
        
		if (!GameMain.fullPaidVersion)
		{
			// Free cars are indices 0 to carsAvailableFreeVersion-1. With 3 free cars, indices 3
			// to 6 get the lock.
			if (carIndex > Assets.carsAvailableFreeVersion-1)
			{
				rectangularMenuButtons.setVisible(3);
				rectangularMenuButtons.setDisable(2);
				
		        // The lock fills the middle third of the thumbnail, nudged left by 3% of its
		        // width. A 200x100 image gives a lock of about 67x33.
		        float adjust_x = image_width/3;
		        float adjust_y = image_height/3;
		
		        spriteBatch.draw(Assets.fullVersionLock, image_x + adjust_x- image_width*0.03f,
		        		image_y + adjust_y,
		        		image_width - adjust_x*2,
		        		image_height - adjust_y*2);
				
		        textOnScreen.setPositionReferenceToScreen(0.5f, 0.35f);
				textOnScreen.setColor(Color.YELLOW);
				textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("notAvailableFreeVersion"), 0.75f);
				textOnScreen.setColor(Color.WHITE);
			}
		}
        
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.9f);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("selectCar"), 1);

		//draw car name
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.75f);
        textOnScreen.draw(spriteBatch, gameMain.xmlGameInfo.carName[carIndex], 0.6f);

        spriteBatch.end();
        
        // The buttons draw with their own batches, so the screen batch is ended first.
        rectangularMenuButtons.draw(delta);
        circularMenuButtons.draw(delta);

        if (rectangularMenuButtons.menuIndexClicked > 0)
        {
            // The case numbers follow the order of the addMenu calls in show(): 1 is back, 2 is
            // run, 3 is buy.
            switch (rectangularMenuButtons.menuIndexClicked) {
            case 1:
            	// -1 records that no car was chosen.
            	GameMain.indexHumanCar = -1;
            	gameMain.goMainMenu();
            	break;
            case 2:
            	GameMain.indexHumanCar = carIndex;
            	gameMain.startGame();
    			break;
            case 3:
            	Gdx.net.openURI(Assets.fullVersionGooglePlayURL);
    			break;
            }
        }

        if (circularMenuButtons.menuIndexClicked > 0)
        {
            switch (circularMenuButtons.menuIndexClicked) {
            case 1: carIndex++; break;
            case 2: carIndex--; break;
            }
        }

        // The clamp runs after the arrows change carIndex, so the next frame's array lookups stay
        // within 0..6.
        if ( carIndex < 0 ) carIndex = 0;
        if ( carIndex > 6 ) carIndex = 6;
        
    }

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		// show() builds these again each time the screen is shown.
		spriteBatch.dispose();
		rectangularMenuButtons.spriteBatch.dispose();
		circularMenuButtons.spriteBatch.dispose();
	}

	@Override
	public void dispose() {
		
	}
}
