/*
 * Draws a timed speech balloon with up to three centred text lines in a screen corner chosen from
 * the car's position. Callers set the text with setMessage, keep the car position current with
 * setCarCoordinates, and start a showing with show. Each draw call adds the frame time and, while
 * the total is below the on-screen time, picks a corner with bestPositionBalloon and renders the
 * balloon and lines through showHeadBalloonMessage. The balloon size is fixed once in the
 * constructor from a measured sample string.
 */
package com.zaltazo.ubberTaxiRally.Overlay;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

public class BaloonMessageOverlay extends Overlay {
	final float fontScale = 0.8f;
	private String messageLine1 = "";
	private String messageLine2 = "";
	private String messageLine3 = "";

	private float onScreenmessageTime = 3;
	/**
	 * Starts at three times the on-screen time (9 against the default 3), so draw shows nothing
	 * until show resets it to zero.
	 */
	float messageTime = onScreenmessageTime * 3;
	Coordinates carCoordinates = new Coordinates(0, 0);
	float screenAspectRatio = (float) screenWidth / (float) screenHeight;

	BitmapFont localFont;
	float fontheight, fontWidth;
	float balloonMessageWidth, balloonMessageHeight;
	float messageLinePositionX, messageLinePositionY1, messageLinePositionY2,
			messageLinePositionY3;

	/**
	 * Sizes the balloon from a sample string measured in the shared bigger font and enlarged by
	 * 1.4. The width is that enlarged width times 1.2 times the font scale, so 0.96 of it, and the
	 * height follows the balloon texture's height-to-width ratio. The line positions are fractions
	 * of the balloon: X from its left edge and each Y from its top.
	 */
	public BaloonMessageOverlay() {
		localFont = Assets.biggerFont;
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(localFont, "Sem ser ultrapassado");
		fontheight = glyphLayout.height * 1.4f;
		fontWidth = glyphLayout.width * 1.4f;
		float characterBalloonTextureWidth = Assets.characterBalloonTexture
				.getWidth();
		float characterBalloonTextureHeight = Assets.characterBalloonTexture
				.getHeight();
		float characterBalloonTextureAspectRatio = characterBalloonTextureHeight
				/ characterBalloonTextureWidth;
		balloonMessageWidth = fontWidth * 1.2f * fontScale;
		balloonMessageHeight = balloonMessageWidth
				* characterBalloonTextureAspectRatio;

		messageLinePositionX = 0.64f;
		messageLinePositionY1 = 0.15f;
		messageLinePositionY2 = 0.39f;
		messageLinePositionY3 = 0.63f;

	}

	/**
	 * Changes only the display limit and leaves messageTime alone, so the new limit applies to the
	 * current or next showing.
	 */
	public void setMessageTime(float onScreenMessageTime) {
		this.onScreenmessageTime = onScreenMessageTime;
	}

	public void setMessage(String messageLine1) {
		this.messageLine1 = messageLine1;
		this.messageLine2 = "";
		this.messageLine3 = "";
	}

	public void setMessage(String messageLine1, String messageLine2) {
		this.messageLine1 = messageLine1;
		this.messageLine2 = messageLine2;
		this.messageLine3 = "";
	}

	public void setMessage(String messageLine1, String messageLine2,
			String messageLine3) {
		this.messageLine1 = messageLine1;
		this.messageLine2 = messageLine2;
		this.messageLine3 = messageLine3;

	}

	public void show() {
		messageTime = 0;
	}

	/**
	 * Measures the text at the font's current scale and shifts it left by half its width so it
	 * centres on anchorX, rounding both coordinates to whole pixels. An empty line measures zero
	 * width and draws nothing visible.
	 */
	public void drawFontCenter(String text, float anchorX, float anchorY) {
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(localFont, text);
		float width = glyphLayout.width;
		localFont.draw(fontBatch, text, Math.round(anchorX - width / 2),
				Math.round(anchorY));

	}

	/**
	 * Positions 0 and 2 put the plain balloon at the left edge, and 1 and 3 put the flipped one at
	 * the right edge. Positions 0 and 1 sit at 5% of screen height, 2 and 3 at 75%. Any other
	 * value draws no balloon and centres the lines at (0,0).
	 */
	public void showHeadBalloonMessage(int position) {
		float originalScaleX = localFont.getScaleX();
		float originalScaleY = localFont.getScaleY();
		localFont.setColor(Color.BLACK);

		// Text is drawn black at 0.7 scale; the scale is put back at the end but the colour is
		// not.
		localFont.getData().setScale(0.7f);
		float balloonX = 0, balloonY = 0;
		float anchorX = 0, anchorY1 = 0, anchorY2 = 0, anchorY3 = 0;
		if (position == 0) {
			balloonX = 0;
			balloonY = screenHeight * 0.05f;
			anchorX = balloonX + balloonMessageWidth * messageLinePositionX;
			anchorY1 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY1;
			anchorY2 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY2;
			anchorY3 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY3;
			fontBatch.draw(Assets.characterBalloonTexture, balloonX, balloonY,
					balloonMessageWidth, balloonMessageHeight);
		}

		if (position == 1) {
			balloonX = screenWidth - balloonMessageWidth;
			balloonY = screenHeight * 0.05f;
			// The flipped texture mirrors the text area, so the anchor sits 0.36 of the width from
			// the balloon's left edge instead of 0.64.
			anchorX = balloonX + balloonMessageWidth * (1 - messageLinePositionX);
			anchorY1 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY1;
			anchorY2 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY2;
			anchorY3 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY3;
			fontBatch.draw(Assets.characterBalloonFlipTexture, balloonX, balloonY,
					balloonMessageWidth, balloonMessageHeight);

		}

		if (position == 2) {
			balloonX = 0;
			balloonY = screenHeight * 0.75f;
			anchorX = balloonX + balloonMessageWidth * messageLinePositionX;
			anchorY1 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY1;
			anchorY2 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY2;
			anchorY3 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY3;
			fontBatch.draw(Assets.characterBalloonTexture, balloonX, balloonY,
					balloonMessageWidth, balloonMessageHeight);

		}

		if (position == 3) {
			balloonX = screenWidth - balloonMessageWidth;
			balloonY = screenHeight * 0.75f;
			anchorX = balloonX + balloonMessageWidth * (1 - messageLinePositionX);
			anchorY1 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY1;
			anchorY2 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY2;
			anchorY3 = balloonY + balloonMessageHeight - balloonMessageHeight
					* messageLinePositionY3;
			fontBatch.draw(Assets.characterBalloonFlipTexture, balloonX, balloonY,
					balloonMessageWidth, balloonMessageHeight);

		}

		drawFontCenter(messageLine1, anchorX, anchorY1);
		drawFontCenter(messageLine2, anchorX, anchorY2);
		drawFontCenter(messageLine3, anchorX, anchorY3);
		localFont.getData().setScale(originalScaleX, originalScaleY);

	}

	/**
	 * Normalises the car position by the race screen size and returns a corner code: right-top 0,
	 * left-top 1, right-bottom 2, left-bottom 3. A ratio of exactly 0.5 counts in both halves, so
	 * the earlier test wins: (640, 360) on a 1280x720 screen gives 0. For (200, 600), cX is 0.156
	 * and cY 0.833, giving 1. The final return is reached only when a ratio is NaN.
	 */
	public int bestPositionBalloon(Coordinates position) {
		float carX = position.x, carY = position.y;
		float sWidth = RaceScreen.screenWidth, sHeight = RaceScreen.screenHeight;
		float cX = carX / sWidth;
		float cY = carY / sHeight;
		boolean carInTopHalf = (cY >= 0.5), carInBottomHalf = (cY <= 0.5);
		boolean carInLeftHalf = (cX <= 0.5), carInRightHalf = (cX >= 0.5);

		if (carInRightHalf & carInTopHalf)
			return 0;
		if (carInLeftHalf & carInTopHalf)
			return 1;
		if (carInRightHalf & carInBottomHalf)
			return 2;
		if (carInLeftHalf & carInBottomHalf)
			return 3;
		return 0;
	}

	public void setCarCoordinates(Coordinates position) {
		carCoordinates = position;
	}

	@Override
	public void draw(float elapsedTime) {
		// messageTime grows before drawing, so the balloon appears on every frame whose starting
		// total is below the limit.
		if (messageTime < onScreenmessageTime) {
			messageTime += elapsedTime;
			// The batch must be open here because showHeadBalloonMessage draws the texture and
			// text straight into it.
			fontBatch.begin();
			showHeadBalloonMessage(bestPositionBalloon(carCoordinates));

			fontBatch.end();

		}

	}

}
