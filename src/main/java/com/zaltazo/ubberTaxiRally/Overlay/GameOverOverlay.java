/*
 * Draws a game-over sprite that drifts and swings within the middle of the screen. It calls
 * super.draw each frame so the base class can time the delay before a touch is accepted.
 */
package com.zaltazo.ubberTaxiRally.Overlay;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.badlogic.gdx.graphics.g2d.Sprite;

// Overlay shown on game over; a touch disposes the race and returns to the splash screen

public class GameOverOverlay extends Overlay {

	private Sprite overlaySprite;
	/**
	 * Direction signs, each flipped between -1 and 1 when its limit is passed.
	 */
	float incAngle = 1, incX = 1, incY = 1;
	private GameMain gameMain;


	public GameOverOverlay(GameMain gameMain) {
		overlaySprite = new Sprite(Assets.gameOverTexture);
		overlaySprite.setSize(screenWidth * 0.4f, screenHeight * 0.3f);
		// A centred origin makes rotation turn the sprite about its middle.
		overlaySprite.setOrigin(overlaySprite.getWidth() / 2,
				overlaySprite.getHeight() / 2);
		overlaySprite.setPosition(screenWidth / 2
				- overlaySprite.getWidth() / 2, screenHeight / 2
				- overlaySprite.getHeight() / 2);
		this.gameMain=gameMain;
	}

	@Override
	public void draw(float elapsedTime) {
		super.draw(elapsedTime);
		// The sprite centre bounces between 30% and 70% of width and between 25% and 75% of height
		// at 90 pixels a second, while the tilt swings between -30 and 30 degrees at 30 a second.
		// Limits are checked before the move, so the centre can overshoot by one frame's step.
		float overlayY=overlaySprite.getY()+overlaySprite.getHeight()/2;
		float overlayX=overlaySprite.getX()+overlaySprite.getWidth()/2;
		
		if (overlaySprite.getRotation() > 30)
			incAngle = -1;
		if (overlaySprite.getRotation() < -30)
			incAngle = 1;
		if(overlayY>screenHeight*0.75f)
			incY=-1;
		if(overlayY<screenHeight*0.25f)
			incY=1;
		if(overlayX>screenWidth*0.7f)
			incX=-1;
		if(overlayX<screenWidth*0.3f)
			incX=1;
		fontBatch.begin();
		
		overlaySprite.translate(incX*elapsedTime*90, incY*elapsedTime*90);
		overlaySprite.rotate(incAngle * elapsedTime * 30);
		overlaySprite.draw(fontBatch);
		fontBatch.end();
	}

	@Override
	public void executeOnTouch() {
		gameMain.raceScreen.dispose();
		gameMain.goSplashScreen();
		
	}
	

}
