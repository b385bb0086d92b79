/*
 * Shows a translucent grey band with a continue-count or game-over text plus menu buttons, and
 * acts on the clicked button during draw. Callers install the buttons' input processor with
 * setContinueInputProcessor. Draw renders, then checks menuIndexClicked to either spend a continue
 * and replay the round or leave to the splash screen. Nothing is drawn in a free race.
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

public class ContinueOverlay extends Overlay {
	boolean continueInputProcessorActive = false;
	TextOnScreen textOnScreen = new TextOnScreen(Assets.bigShadowFont);
	GameMain gameMain;
	ShapeRenderer shapeRenderer;
	RectangularMenuButtons rectangularMenuButtons;

	public ContinueOverlay(GameMain gameMain) {
		this.gameMain = gameMain;
		shapeRenderer = new ShapeRenderer();
		rectangularMenuButtons = new RectangularMenuButtons();

		// The button set is fixed here from GameMain.continues: one centred button when none are
		// left, otherwise two at one third and two thirds of the width. A later change to
		// continues updates the text but not the buttons.
		if (GameMain.continues == 0)
			rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings
					.get("ok"), screenWidth / 2, screenHeight * 9 / 20);
		else {
			rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings
					.get("no"), screenWidth * 2 / 3, screenHeight * 9 / 20);
			rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings
					.get("yes"), screenWidth / 3, screenHeight * 9 / 20);
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		shapeRenderer.dispose();
		// The buttons' own batch is disposed along with the inherited one.
		rectangularMenuButtons.spriteBatch.dispose();
	}

	/**
	 * The flag stops repeated calls from reinstalling the processor every frame. It is cleared
	 * when a choice is handled, so the next call installs it again.
	 */
	public void setContinueInputProcessor() {
		if (!continueInputProcessorActive) {
			InputProcessor inputProcessor = rectangularMenuButtons
					.getInputProcessor();
			Gdx.input.setInputProcessor(inputProcessor);
			continueInputProcessorActive = true;
		}
	}

	@Override
	public void draw(float elapsedTime) {
		if (GameMain.freeRace)
			return;
		// Blending must be on for the half-alpha grey to let the race show through; it is switched
		// off again before the text is drawn.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		shapeRenderer.setColor(new Color(0.5f, 0.5f, 0.5f, 0.5f));
		shapeRenderer.rect((int) (screenWidth * 0.1), (int) (screenHeight * 0.4),
				(int) (screenWidth * 0.8), (int) (screenHeight * 0.2));

		shapeRenderer.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);

		fontBatch.begin();

		String text = GameMain.xmlGameInfo.languageStrings.get("continue")
				+ " (" + GameMain.continues + "x)";
		if (GameMain.continues == 0)
			text = GameMain.xmlGameInfo.languageStrings.get("gameOver");

		textOnScreen.setPositionReferenceToScreen(0.5f, 0.55f);
		textOnScreen.draw(fontBatch, text, 0.75f);

		fontBatch.end();

		rectangularMenuButtons.draw(elapsedTime);

		// Tratar qual opção foi escolhida
		if (rectangularMenuButtons.menuIndexClicked == 2) {
			// Index 2 spends one continue before replaying the round.
			GameMain.continues--;
			continueInputProcessorActive = false;
			gameMain.playRoundAgain();
		}

		// Index 1 leaves to the splash screen without changing the continue count.
		if (rectangularMenuButtons.menuIndexClicked == 1) {
			continueInputProcessorActive = false;
			gameMain.goSplashScreen();
		}

	}

}
