/*
 * Shows the result table after a race: either this race's finishing order with the points awarded
 * for each place, or the championship standings with each driver's total. show() starts the music,
 * sorts an index array by GameMain.championShipPoints and installs a touch processor. render()
 * draws twelve rows from whichever order is active. Releases drive the flow: in a championship the
 * first release switches from race view to standings and the next calls goNextRound(); in a free
 * race one release goes straight on. Releases in the first second are ignored.
 */
package com.zaltazo.ubberTaxiRally.Screens;

import com.zaltazo.ubberTaxiRally.ArrayIndexComparator;
import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Arrays;

public class ClassificationScreen implements Screen {
	
	TextOnScreen textOnScreen;
	private SpriteBatch spriteBatch;
	private GameMain gameMain;
	
    /**
     * Seconds since show(). The touch handler reads it to ignore early releases.
     */
    private float classificationScreenTime = 0;
	
	/**
	 * Holds driver indices in standings order. show() replaces this array with the sorted result
	 * each time.
	 */
	public static Integer[] championShipClassification = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	/**
	 * false shows the race result and true shows the championship standings. The touch handler
	 * sets it to true.
	 */
	Boolean showChampionShipClassification = false;

	public ClassificationScreen (GameMain gameMain){
		this.gameMain = gameMain;
	}
	
	@Override
	public void show() {
        GameMain.musicSystem.setSong(GameMain.musicSystem.classification);
        GameMain.musicSystem.playMusic();
        
        classificationScreenTime = 0;
        spriteBatch = new SpriteBatch();

        // Input
        InputProcessor inputProcessor = new MenuInputProcessor();
        Gdx.input.setInputProcessor(inputProcessor);
        Gdx.input.setCatchBackKey(false);
        
		textOnScreen = new TextOnScreen(Assets.bigShadowFont);
		
		//sort drivers by championship points
		ArrayIndexComparator comparator = new ArrayIndexComparator(GameMain.championShipPoints);
		
		// createIndexArray supplies the driver indices that the sort reorders by comparing their
		// championship points. GameMain.championShipPoints itself stays in driver order.
		championShipClassification = comparator.createIndexArray();
		Arrays.sort(championShipClassification, comparator);
		
        Gdx.input.setCatchBackKey(true);

	}
	
    @Override
    public void render(float delta) {
    	
    	classificationScreenTime += delta;

        Gdx.gl.glClearColor(0,0,0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //prepare batch
        spriteBatch.begin();

        spriteBatch.draw(Assets.classificationSplashScreen, 0, Assets.startSplashY, Gdx.graphics.getWidth(), Assets.splashHeight);
        
        if (showChampionShipClassification)
        {
        	textOnScreen.setColor(Color.BLUE);
    		textOnScreen.setPositionReferenceToScreen(0.5f, 0.95f);
    		textOnScreen.setAlignment(textOnScreen.center);
    		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("championshipClassification"), 1f );
    		textOnScreen.setColor(Color.WHITE);
        }
        else
        {
        	textOnScreen.setColor(Color.WHITE);
    		textOnScreen.setPositionReferenceToScreen(0.5f, 0.95f);
    		textOnScreen.setAlignment(textOnScreen.center);
    		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("finalRacePosition"), 1f );
        }
        
        //column headers
        textOnScreen.setPositionReferenceToScreen(0.1f, 0.83f);
		textOnScreen.setAlignment(textOnScreen.left);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("position"), 0.7f );
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.83f);
		textOnScreen.setAlignment(textOnScreen.center);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("pilot"), 0.7f );
		textOnScreen.setPositionReferenceToScreen(0.9f, 0.83f);
		textOnScreen.setAlignment(textOnScreen.right);
		textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("points"), 0.7f );

        //classification 
        for(int i=0; i<12; i++)
        {
            // Row i is a place, and teamIndex is the driver who holds it in the active table.
            int teamIndex;
            
            if (showChampionShipClassification){
            	teamIndex = championShipClassification[i];
            }
            else
            {
            	teamIndex = GameMain.raceClassification[i];
            }
            
            // The row for driver index 0 is drawn in yellow to stand out.
            if (teamIndex==0)
            {
            	textOnScreen.setColor(Color.YELLOW);
            }
            else{
            	textOnScreen.setColor(Color.WHITE);
            }
            
            int pointsToDraw;
            if (showChampionShipClassification){
            	pointsToDraw = GameMain.championShipPoints[teamIndex];
            }
            else{
            	// In race view the points belong to the place, not to the driver, so row i shows
            	// pointsClassificationRace[i] whoever finished there.
            	pointsToDraw = GameMain.xmlGameInfo.pointsClassificationRace[i];
            }
            
            //position
		    textOnScreen.setPositionReferenceToScreen(0.1f, 0.77f - i* 0.06f);
		    textOnScreen.setAlignment(textOnScreen.left);
	    	textOnScreen.draw(spriteBatch, String.valueOf(i+1) , 0.6f );

	    	//name
		    textOnScreen.setPositionReferenceToScreen(0.5f, 0.77f - i* 0.06f);
		    textOnScreen.setAlignment(textOnScreen.center);
		    textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.driverName[teamIndex] , 0.6f );

		    //points
		    textOnScreen.setPositionReferenceToScreen(0.9f, 0.77f - i* 0.06f);
		    textOnScreen.setAlignment(textOnScreen.right);
		    textOnScreen.draw(spriteBatch, String.valueOf(pointsToDraw) , 0.6f );
        }

        spriteBatch.end();
     
    }
    
    /**
     * Turns touch releases into screen changes. Every callback returns false, so events are never
     * marked as handled.
     */
    public class MenuInputProcessor implements InputProcessor {
        public boolean touchdown_started = false;

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
        	// Only a release that follows a press (or the arming below) counts as a tap.
        	touchdown_started = true;
            return false;
        }
        
        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
        	
        	//ignore touches during the first second
        	if (classificationScreenTime< 1 ){
        		// A release in the first second just arms the flag and returns. The first release
        		// after one second then counts as a tap even with no new press.
        		touchdown_started = true;
                return false;
        	}
        	
        	if(touchdown_started)
        	{
        		// Clearing the flag makes each armed press produce at most one screen change.
        		touchdown_started = false;
        		
        		if (showChampionShipClassification)//Showing championship classification
        		{
                	gameMain.goNextRound();        		
                }
        		else { 
        			if (!GameMain.freeRace)  showChampionShipClassification = true;
        			else {
                        gameMain.goNextRound();
        			}
        		}        	
        	}
        	
            return false;
        }

        //unused parts of the InputProcessor
        @Override
        public boolean keyDown(int keycode) {
            return false;
        }
        @Override
        public boolean keyUp(int keycode) {
            return false;
        }
        @Override
        public boolean keyTyped(char character) {
            return false;
        }
        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return false;
        }
        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }
        @Override
        public boolean scrolled(int amount) {
            return false;
        }
	}
	
	@Override
	public void dispose() {
		
	}

	@Override
	public void hide() {
		// show() builds it again each time the screen is shown.
		spriteBatch.dispose();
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
