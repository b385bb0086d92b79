/*
 * Shows a credits page over the classification background, with a back button and, in the free
 * version, a buy button. show() starts the prize music, builds the batch, text drawer and buttons,
 * and hands input to the buttons. Each render() draws the title and five credit lines, then the
 * buttons, and reads menuIndexClicked to go to the splash screen or open the full-version link.
 * hide() disposes the batches that show() made.
 */
package com.zaltazo.ubberTaxiRally.Screens;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Menus.RectangularMenuButtons;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class CreditsScreen implements Screen {
	
	TextOnScreen textOnScreen;
	RectangularMenuButtons rectangularMenuButtons;
	private SpriteBatch spriteBatch;
	private GameMain gameMain;
	
    private float creditsScreenTime = 0;
    int screenWidth, screenHeight;
	
	public CreditsScreen (GameMain gameMain){
		this.gameMain = gameMain;
	}
	
	@Override
	public void show() {
        GameMain.musicSystem.setSong(GameMain.musicSystem.prize);
        GameMain.musicSystem.playMusic();
        
        creditsScreenTime = 0;
        screenWidth = Gdx.graphics.getWidth();
    	screenHeight = Gdx.graphics.getHeight();

        spriteBatch = new SpriteBatch();

		textOnScreen = new TextOnScreen(Assets.bigShadowFont);
		
		rectangularMenuButtons = new RectangularMenuButtons();


		// The paid version adds only back, centred. The free version places back and buy at a
		// quarter and three quarters of the width.
		if ( gameMain.fullPaidVersion )
		{
			rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("back"), screenWidth*1/2, screenHeight / 10);
		} else
		{
			rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("back"), screenWidth*1/4, screenHeight / 10);
			rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("buy"), screenWidth*3/4, screenHeight / 10);
		}


		rectangularMenuButtons.fixedWidth = Gdx.graphics.getWidth()*4/10;
        
        Gdx.input.setInputProcessor(rectangularMenuButtons.getInputProcessor());
        // Button 1 is back in both layouts.
        rectangularMenuButtons.executeBackIndex = 1;

        Gdx.input.setCatchBackKey(true);

	}
	
    @Override
    public void render(float delta) {
    	
    	creditsScreenTime += delta;

        Gdx.gl.glClearColor(0,0,0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        spriteBatch.begin();

        spriteBatch.draw(Assets.classificationSplashScreen, 0, Assets.startSplashY, Gdx.graphics.getWidth(), Assets.splashHeight);
        
        //draw credits
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.9f);
		textOnScreen.setAlignment(textOnScreen.center);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("credits") , 1f );
		
		// Each credit line comes from the "creditScreenText" entry formatted with i from 0 to 4.
		// Lines step down by 0.1, from 0.72 to 0.32.
		for(int i=0; i<5; i++)
		{
			textOnScreen.setPositionReferenceToScreen(0.5f, 0.72f - i*0.1f);
			textOnScreen.setAlignment(textOnScreen.center);
			textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.format("creditScreenText" , i ) , 0.55f );
		}
		

        spriteBatch.end();
        
        rectangularMenuButtons.draw(delta);
     
        // Case 2 can only come from the buy button, which exists only in the free version.
        switch (rectangularMenuButtons.menuIndexClicked) {
        case 1:  gameMain.goSplashScreen(); break;
        case 2:  Gdx.net.openURI(Assets.fullVersionGooglePlayURL); break;
        }

    }
    
	@Override
	public void dispose() {
		
	}

	@Override
	public void hide() {
		// show() builds these again each time the screen is shown.
		spriteBatch.dispose();
		rectangularMenuButtons.spriteBatch.dispose();
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
		
	}
}
