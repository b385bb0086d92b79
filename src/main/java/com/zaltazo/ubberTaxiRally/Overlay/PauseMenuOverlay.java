/*
 * Draws the give-up prompt over a paused race: a half-transparent grey band across the middle of
 * the screen, the localized "giveUp" text, and a yes and a no button. setPauseInputProcessor hands
 * touch input to the buttons once, and the pauseInputProcessorActive flag blocks repeat calls.
 * After each draw the buttons' clicked index is copied into menuIndexClicked for the caller to
 * read.
 */
package com.zaltazo.ubberTaxiRally.Overlay;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Menus.RectangularMenuButtons;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class PauseMenuOverlay extends Overlay{
	TextOnScreen textOnScreen;
	/**
	 * Public so the caller can clear it when input goes back to the race; until then
	 * setPauseInputProcessor does nothing.
	 */
	public boolean pauseInputProcessorActive = false;

	RectangularMenuButtons rectangularMenuButtons;
	/**
	 * Starts at 0 and is refreshed only at the end of draw.
	 */
	public int menuIndexClicked = 0;
	
	GameMain gameMain;

	ShapeRenderer shapeRenderer;
	
	public final int yes = 1;
	public final int no = 2;
	
	public PauseMenuOverlay(GameMain gameMain){
		textOnScreen = new TextOnScreen(Assets.bigShadowFont);
		this.gameMain = gameMain;
		shapeRenderer = new ShapeRenderer();
		
		rectangularMenuButtons = new RectangularMenuButtons();
		// Both buttons sit at 9/20 of the height, at one third and two thirds of the width, so
		// they fall inside the grey band drawn from 0.4 to 0.6 of the height.
		rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("yes"),screenWidth/3, screenHeight*9/20);
		rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("no"),screenWidth*2/3, screenHeight*9/20);
	}
	
	
	@Override
	public void dispose() {
		super.dispose();
		shapeRenderer.dispose();
		rectangularMenuButtons.spriteBatch.dispose();
	}

	public void resetMenu(){
		rectangularMenuButtons.resetMenu();
	}
	public void setPauseInputProcessor(){
		// Input is rerouted only on the first call while the flag is false.
		if (!pauseInputProcessorActive) {
			InputProcessor gamePauseInputProcessor = rectangularMenuButtons.getInputProcessor();
			Gdx.input.setInputProcessor(gamePauseInputProcessor);
			pauseInputProcessorActive = true;
		}
	}
	
	@Override
	public void draw(float delta) {

		//for darker screen
		Gdx.gl.glEnable(GL20.GL_BLEND);
		// Standard alpha blending lets the 0.5 alpha of the band show the race through it;
		// blending is turned off again right after, because GL state persists into later draws.
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.setColor(new Color(0.5f,0.5f,0.5f,0.5f));
		// On an 800x480 screen this gives x=80, y=192, width 640, height 96.
		shapeRenderer.rect((int)(screenWidth*0.1), (int)(screenHeight*0.4), (int)(screenWidth*0.8), (int)(screenHeight*0.2));
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);

		fontBatch.begin();
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.55f);
		textOnScreen.draw(fontBatch, GameMain.xmlGameInfo.languageStrings.get("giveUp"), 0.75f);
		fontBatch.end();
		
		rectangularMenuButtons.draw(delta);
		// Read after the buttons draw so the caller sees the click handled in this frame.
		menuIndexClicked = rectangularMenuButtons.menuIndexClicked;
		
	}

}
