/*
 * Shows the splash image with a touch prompt and two credit lines, starts the intro music loop,
 * and goes to the main menu after a complete touch. show() builds the batch, the text helper and
 * the input processor; render() redraws every frame; hide() releases the batch.
 */
package com.zaltazo.ubberTaxiRally.Screens;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SplashScreen implements Screen
{
	private GameMain gameMain;
	private SpriteBatch spriteBatch;
	TextOnScreen textOnScreen;
	
	public SplashScreen(GameMain gameMain)
	{
		this.gameMain = gameMain;

	}

	@Override
	public void render(float delta)
	{

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		spriteBatch.begin();
		// The image is stretched to the window width, with its vertical position and height taken
		// from Assets.
		spriteBatch.draw(Assets.splashScreen, 0, Assets.startSplashY, Gdx.graphics.getWidth(), Assets.splashHeight);
		textOnScreen.setPositionReferenceToScreen(0.5f,0.3f);
		textOnScreen.setAlignment(textOnScreen.center);
		// The prompt is drawn at full scale; the two credit lines below use half scale.
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("touchMessage"), 1.0f);
		textOnScreen.setPositionReferenceToScreen(0.95f,0.1f);
		textOnScreen.setAlignment(textOnScreen.right);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("authorCode"), 0.5f);
		// The second credit reuses the first one's anchor and adds one line space, so it sits one
		// line away from the first.
		textOnScreen.setPositionReferenceToScreen(0.95f,0.1f);
		textOnScreen.addLineSpace(1);
		textOnScreen.setAlignment(textOnScreen.right);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("authorDesign"), 0.5f);
		spriteBatch.end();

	}

	@Override
	public void show()
	{

		spriteBatch = new SpriteBatch();
		// Touch input now goes to the inner processor, which switches to the main menu.
		Gdx.input.setInputProcessor(new MenuInputProcessor());
		Gdx.input.setCatchBackKey(false);
		textOnScreen = new TextOnScreen(Assets.bigShadowFont);
		
		GameMain.musicSystem.setSong(GameMain.musicSystem.introLoop);
		GameMain.musicSystem.playMusic();
		// The last call wins, so the back key ends up caught while the splash is shown.
		Gdx.input.setCatchBackKey(true);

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
	//input class for input processor
	public class MenuInputProcessor implements InputProcessor
	{

		
		/**
		 * A release only counts after a press seen by this processor, so a touch still held from
		 * the previous screen does not skip straight to the menu.
		 */
		public boolean touchdown_started = false;
		@Override //Called when a finger or mouse button is pressed down. 
		public boolean touchDown (int x, int y, int pointer, int button) 
		{
			touchdown_started = true;			
			return false;
		}

		@Override //Called when a finger or the mouse was dragged. 
		public boolean touchDragged (int screenX, int screenY, int pointer) 
		{
			return false;
		}

		@Override //Called when a finger or the left mouse button is released. 
		public boolean touchUp (int screenX, int screenY, int pointer, int button) 
		{
			if (touchdown_started)
			{
				// Cleared before switching, so one touch triggers at most one switch.
				touchdown_started = false;
				gameMain.goMainMenu();
			}
			return false;
		}

		@Override
		public boolean keyDown(int keycode)	
		{		
			return false;
		}

		@Override
		public boolean keyTyped(char character) 
		{
			return false;
		}

		@Override
		public boolean keyUp(int keycode) 
		{
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) 
		{
			return false;
		}

		@Override
		public boolean scrolled(int amount) 
		{
			return false;
		}
		
	} //end of menu inputprocessor

	/**
	 * Nothing to release here, since hide() already disposes the batch.
	 */
	@Override
	public void dispose()
	{
	}

	@Override
	public void hide()
	{
		// show() builds it again each time the screen is shown.
		spriteBatch.dispose();
	}

}
