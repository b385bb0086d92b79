/*
 * Draws a stage picker and acts on its buttons each frame. render() shows the thumbnail, title and
 * track name for stageIndex. The circular arrows step stageIndex, which is then clamped to 0..9.
 * The rectangular buttons go to the main menu, start the game with levelNumber set to the stage,
 * or open the store link. In the free version, stages past the free count get a lock, a notice, a
 * visible buy button and a disabled run button. show() must run before render(), since it builds
 * the batch, text and both button sets, and hide() disposes their batches.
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

public class StageSelectScreen implements Screen
{
	private GameMain gameMain;
	private SpriteBatch spriteBatch;
	TextOnScreen textOnScreen;
	MenuButtons circularMenuButtons;
	MenuButtons rectangularMenuButtons;
	
	/**
	 * Indexes both Assets.trackthumbnails and xmlGameInfo.trackName, so both arrays must hold at
	 * least ten entries for the 0..9 range kept below.
	 */
	int stageIndex = 0;
	
	
	
	public StageSelectScreen(GameMain gameMain)
	{
		this.gameMain =  gameMain;
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Scales the thumbnail to half the screen width and keeps its aspect ratio; e.g. an
		// 800-wide screen and a 200x100 image give heightFactor 0.5, a 400x200 draw and trackX
		// 200.
		float heightFactor = (float)Assets.trackthumbnails[stageIndex].getHeight()/(float)Assets.trackthumbnails[stageIndex].getWidth();
		float trackWidth = Math.round(Gdx.graphics.getWidth()/2f);
		float trackHeight = Math.round(trackWidth*heightFactor);
		float trackX = Math.round(Gdx.graphics.getWidth()/2f-trackWidth/2);
		float trackY = Math.round(Gdx.graphics.getHeight()/2f-trackHeight/2);
		
		// Resets the buttons to the unlocked state every frame, so stepping back to a free stage
		// hides buy and re-enables run again.
		rectangularMenuButtons.setInvisible(3);
		rectangularMenuButtons.setEnable(2);
		
		spriteBatch.begin();
		spriteBatch.draw(Assets.blackSplashScreen, 0, Assets.startSplashY, Gdx.graphics.getWidth(), Assets.splashHeight);
		spriteBatch.draw(Assets.trackthumbnails[stageIndex], trackX, trackY,
				trackWidth, trackHeight);
		
		// With stagesAvailableFreeVersion of 3, indices 3 and up are locked unless fullPaidVersion
		// is true.
		if(GameMain.fullPaidVersion == false && stageIndex > Assets.stagesAvailableFreeVersion - 1)
		{
			rectangularMenuButtons.setVisible(3);
			rectangularMenuButtons.setDisable(2);
			
			// Taking a third off each side puts the lock over the middle third of the thumbnail in
			// each direction.
			float border = trackWidth/3f;
			float borderH = trackHeight/3f;
			spriteBatch.draw(Assets.fullVersionLock, trackX+border,trackY+borderH, trackWidth-2*border, trackHeight-2*borderH);
			
			textOnScreen.setPositionReferenceToScreen(0.5f, 0.35f);
			textOnScreen.setColor(Color.YELLOW);
			textOnScreen.draw(spriteBatch,  GameMain.xmlGameInfo.languageStrings.get("notAvailableFreeVersion"), 0.75f);
			// Restores white so the titles drawn below are not yellow.
			textOnScreen.setColor(Color.WHITE);
		}
		
		
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.9f);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("selectGp"), 1f);
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.8f);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.trackName[stageIndex], 0.5f);
		spriteBatch.end();
        
	    rectangularMenuButtons.draw(delta);
	    circularMenuButtons.draw(delta);
	    
	    // Clicked indices are 1-based in the order of addMenu in show(): 1 back, 2 run, 3 buy; 0
	    // means no click this frame.
	    if(rectangularMenuButtons.menuIndexClicked > 0)
	    {
	    	switch(rectangularMenuButtons.menuIndexClicked)
	    	{
	    		case 1:
	    			GameMain.levelNumber = -1;
					gameMain.goMainMenu();
	    		break;
	    		
	    		case 2:
					GameMain.levelNumber = stageIndex;
					gameMain.startGame();
	    		break;
	    	
	    		case 3:
	    			Gdx.net.openURI(Assets.fullVersionGooglePlayURL);
	    		break;
	    		
	    		
	    		default:
	    		break;
	    	}
	    }
	    if(circularMenuButtons.menuIndexClicked > 0)
	    {
	    	switch(circularMenuButtons.menuIndexClicked)
	    	{
	    		case 1:
	    			// ">" was added first, so it is index 1 and moves forward; "<" is index 2.
	    			stageIndex++;
	    		break;
	    		
	    		case 2:
	    			stageIndex--;
	    		break;
	    		
	    		default:
	    		break;
	    	}
	    }
	    
	    if(stageIndex < 0)
	    {
	    	stageIndex = 0;
	    }
	    
	    // Upper bound is fixed at ten stages, not taken from the array lengths.
	    if(stageIndex > 9)
	    {
	    	stageIndex = 9;
	    }
	    
	}

	@Override
	public void resize(int width, int height)
	{

	}

	@Override
	public void show()
	{
		textOnScreen =  new TextOnScreen(Assets.bigShadowFont);
		spriteBatch = new SpriteBatch();
		rectangularMenuButtons = new RectangularMenuButtons();
		rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("back"), 			
				(Gdx.graphics.getWidth()*1)/4,
				Gdx.graphics.getHeight()/8);
		rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("run"), 			
				(Gdx.graphics.getWidth()*3)/4,
				Gdx.graphics.getHeight()/8);
		rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("buy"), 			
				Gdx.graphics.getWidth()/2,
				(Gdx.graphics.getHeight()*4)/16);

		
		// Gives all three rectangular buttons one width, a third of the screen.
		rectangularMenuButtons.fixedWidth =  (Gdx.graphics.getWidth()*1)/3;
		
		// Marks index 1 (back) as the back action; setCatchBackKey below keeps the device back key
		// from the system.
		rectangularMenuButtons.executeBackIndex = 1; //back button index
		
		
		circularMenuButtons = new CircularMenuButtons();
		circularMenuButtons.addMenu(">", 													
								(Gdx.graphics.getWidth()*5)/6,
								Gdx.graphics.getHeight()/2);
		
		circularMenuButtons.addMenu("<", 													
				(Gdx.graphics.getWidth()*1)/6,
				Gdx.graphics.getHeight()/2);
		// Arrows fire at once and re-arm after 0.1 s for quick stepping; the big buttons wait 0.3
		// s and re-arm after 1 s.
		circularMenuButtons.delayTimeToExecution = 0f;
		circularMenuButtons.delayTimeToReenable = 0.1f;
		rectangularMenuButtons.delayTimeToExecution = 0.3f;
		rectangularMenuButtons.delayTimeToReenable = 1f;
		
		// Both sets go in one multiplexer so either can receive touches; the rectangular set is
		// offered each event first.
		InputProcessor processor1 = rectangularMenuButtons.getInputProcessor();
		InputProcessor processor2 = circularMenuButtons.getInputProcessor();
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(processor1);
		multiplexer.addProcessor(processor2);
		Gdx.input.setInputProcessor(multiplexer);
		// Register the back button as input
	    Gdx.input.setCatchBackKey( true );
	}

	@Override
	public void hide()
	{
		// show() builds these again each time the screen is shown.
		spriteBatch.dispose();
		// The button sets hold their own batches, which are freed here as well.
		rectangularMenuButtons.spriteBatch.dispose();
		circularMenuButtons.spriteBatch.dispose();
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
	public void dispose()
	{

	}

}
