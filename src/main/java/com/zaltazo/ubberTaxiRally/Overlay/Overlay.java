package com.zaltazo.ubberTaxiRally.Overlay;

import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

//Overlay is the base for elements drawn on top of the race screen

public abstract class Overlay {
	TextOnScreen textOnScreen;
	float overlayTime = 0;
	/**
	 * overlayTime is never negative, so the default of -1 lets the first completed touch through
	 * at once.
	 */
	public float delayToexecuteOnTouch = -1;
	Boolean inputProcessorActive = false;

	/**
	 * Screen size is read once, when the overlay is built.
	 */
	int screenWidth = Gdx.graphics.getWidth();
	int screenHeight = Gdx.graphics.getHeight();
	SpriteBatch fontBatch = new SpriteBatch();

	// The owning screen calls this when it hides, as it builds new overlays on each show.
	public void dispose() {
		fontBatch.dispose();
	}

	// routes touches to this overlay's executeOnTouch, installed only once
	public void setOverlayInputProcessor() {
		if (!inputProcessorActive) {
			inputProcessorActive = true;
			OverlayInputProcessor overlayInputProcessor = new OverlayInputProcessor();
			Gdx.input.setInputProcessor(overlayInputProcessor);
		}
	}

	public void draw(float elapsedTime) {
		// Subclasses that override draw must call super.draw, or overlayTime never grows past
		// delayToexecuteOnTouch.
		overlayTime += elapsedTime;
	}

	public void executeOnTouch() {
	}

	// calls executeOnTouch on a completed touch once delayToexecuteOnTouch has passed
	public class OverlayInputProcessor implements InputProcessor {
		boolean toucheddown = false;

		@Override
		public boolean keyDown(int keycode) {
			// do nothing
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			// do nothing
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			// do nothing
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// A touch only counts when it is released. A release with no press seen by this
			// processor is ignored.
			toucheddown = true;
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			if (toucheddown) {
				toucheddown = false;

				if (overlayTime > delayToexecuteOnTouch) {
					// Reset so the delay applies again before the next touch is accepted.
					overlayTime = 0;
					executeOnTouch();
				}
			}

			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			// do nothing
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			// do nothing
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			// do nothing
			return false;
		}
	}

}
