/*
 * Draws the race HUD each frame: the score at top left, and the lap count and race position at top
 * right. Labels come from the localized strings, and values come from static game and car state.
 * Half the width of a rendered "A" is used as the margin from the side edges.
 */
package com.zaltazo.ubberTaxiRally.Overlay;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Cars.AllCars;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class TopBarOverlay extends Overlay{
	//default font height and width
	float fontHeight;
	float fontWidth;
	
	public TopBarOverlay(){
		textOnScreen = new TextOnScreen(Assets.bigShadowFont);
		GlyphLayout layout = new GlyphLayout();
		layout.setText(Assets.bigShadowFont, "A");
		fontHeight = layout.height;
		fontWidth = layout.width;
	}

	@Override
	public void draw(float delta) {
		//keeps the shown lap counter from going above the number of laps
		int correctedLaps = 0;
		if (AllCars.humanCar.laps > RaceScreen.xmlTrackInfo.numberOfLaps){
			correctedLaps = RaceScreen.xmlTrackInfo.numberOfLaps;
		}else {
			correctedLaps = AllCars.humanCar.laps;
		}
		
		String scoreString = GameMain.xmlGameInfo.languageStrings.get("score") + ": "+ String.valueOf(GameMain.score);
		String positionString = GameMain.xmlGameInfo.languageStrings.get("position") + ": "+ String.valueOf(AllCars.humanCar.racePosition);
		String lapsString = GameMain.xmlGameInfo.languageStrings.get("laps") + ": "+ String.valueOf(correctedLaps) 
				+ "/" + String.valueOf(RaceScreen.xmlTrackInfo.numberOfLaps);
		
		fontBatch.begin();
		
		// Every line starts from the top edge, and its addLineSpace value sets how far down it is
		// drawn.
		textOnScreen.setPosition(fontWidth/2,screenHeight);
		textOnScreen.addLineSpace(1.5f);
		textOnScreen.setAlignment(textOnScreen.left);
		textOnScreen.draw(fontBatch, scoreString,0.7f);

		// Laps and position share the same right-edge x, so only their addLineSpace values of 1
		// and 2.25 separate them vertically.
		textOnScreen.setPosition(screenWidth - fontWidth/2,screenHeight);
		textOnScreen.addLineSpace(1f);
		textOnScreen.setAlignment(textOnScreen.right);
		textOnScreen.draw(fontBatch, lapsString,0.7f);
		
		textOnScreen.setPosition(screenWidth - fontWidth/2,screenHeight);
		textOnScreen.addLineSpace(2.25f);
		textOnScreen.setAlignment(textOnScreen.right);
		textOnScreen.draw(fontBatch, positionString,0.7f);
		
		fontBatch.end();

	}	
	
	
}
