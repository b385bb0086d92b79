/*
 * Draws a victory sprite that drifts and swings within the middle of the screen and opens the
 * classification screen on touch.
 */
package com.zaltazo.ubberTaxiRally.Overlay;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class GameVictoryOverLay extends Overlay {

	float incAngle = 1, incX = 1, incY = 1;
	private Sprite overlaySprite;
	private GameMain gameMain;
	
	public GameVictoryOverLay(GameMain gameMain) {
		overlaySprite = new Sprite(Assets.gameVictoryTexture);
		// The sprite covers 55% by 40% of the screen, starts centred, and rotates about its
		// middle.
		overlaySprite.setSize(screenWidth * 0.55f, screenHeight * 0.4f);
		overlaySprite.setOrigin(overlaySprite.getWidth() / 2,
				overlaySprite.getHeight() / 2);
		overlaySprite.setPosition(screenWidth / 2
				- overlaySprite.getWidth() / 2, screenHeight / 2
				- overlaySprite.getHeight() / 2);
		this.gameMain=gameMain;
	}

	/**
	 * Runs from the base input processor once a touch completes after the delay has passed.
	 */
	@Override
	public void executeOnTouch() {
		gameMain.goClassificationScreen();

	}

	@Override
	public void draw(float elapsedTime) {
		super.draw(elapsedTime);
		// Same bounce as the game-over sprite: the centre stays near 30–70% of width and 25–75% of
		// height at 90 pixels a second, with the tilt held within ±30 degrees at 30 a second.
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

}
