/*
 * Shows two text lines over a translucent grey band and starts the race when the player touches.
 * setMessage sets both lines. Draw advances the base overlay time, paints the band between 40% and
 * 60% of screen height, then centres the top line at 54% and the bottom line at 46%. The touch
 * arrives through the base class processor once setOverlayInputProcessor has installed it.
 */
package com.zaltazo.ubberTaxiRally.Overlay;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class GranPrixNameOverlay extends Overlay {
	
	String textTopOverlay = "";
	String textBottomOverlay = "";
	ShapeRenderer shapeRenderer;
	


	public GranPrixNameOverlay() {
	    // Fills the inherited text helper, which draw uses for both lines.
	    textOnScreen = new TextOnScreen(Assets.bigShadowFont);
		shapeRenderer = new ShapeRenderer();

	}
	
	@Override
	public void dispose() {
		super.dispose();
		shapeRenderer.dispose();
	}

	@Override
	public void executeOnTouch()
	{
		// Marks the race as started in the shared game status.
		RaceScreen.gameStatus.setStartOfTheRace();
	}
	

	public void setMessage(String textTopOverlay, String textBottomOverlay) {
		this.textTopOverlay = textTopOverlay;
		this.textBottomOverlay = textBottomOverlay;
	}


	@Override
	public void draw(float elapsedTime) {
		super.draw(elapsedTime);
		
		// Blending lets the race show through the half-alpha band.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(new Color(0.5f, 0.5f, 0.5f, 0.5f));
		shapeRenderer.rect((int) (screenWidth * 0.1), (int) (screenHeight * 0.4),
				(int) (screenWidth * 0.8), (int) (screenHeight * 0.2));
		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);

		fontBatch.begin();
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.54f);
		textOnScreen.setAlignment(textOnScreen.center);
		textOnScreen.draw(fontBatch, textTopOverlay, 0.75f);
		
		textOnScreen.setPositionReferenceToScreen(0.5f, 0.46f);
		// Alignment is set again before each line is drawn.
		textOnScreen.setAlignment(textOnScreen.center);
		textOnScreen.draw(fontBatch, textBottomOverlay, 0.75f);

		fontBatch.end();

}}
