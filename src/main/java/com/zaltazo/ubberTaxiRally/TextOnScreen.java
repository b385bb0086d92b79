/*
 * Draws strings with one shared BitmapFont at a stored anchor point, centred, right-aligned or
 * left-aligned on it. The anchor is set in pixels or as a fraction of the screen size read at
 * construction. addLineSpace moves the anchor down by the last measured text height, so calling it
 * between draw calls stacks lines.
 */
package com.zaltazo.ubberTaxiRally;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class TextOnScreen {

	public final int center = 0;
	public final int right = 1;
	public final int left = -1;

	float textX = 0;
	float textY = 0;

	BitmapFont localFont;

	float fontWidth;
	float fontHeight;

	int screenHeight;
	int screenWidth;

	int alignment = center;

	public TextOnScreen(BitmapFont font){
		localFont = font;

		// Changes the colour of the font object passed in, which any other user of that font also
		// sees.
		localFont.setColor(Color.WHITE);

		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(localFont, "A");
		fontWidth = glyphLayout.width;
		fontHeight = glyphLayout.height;

		screenHeight = Gdx.graphics.getHeight();
		screenWidth = Gdx.graphics.getWidth();
	}

	public void setPosition(float x, float y){
		textX = x;
		textY = y;
	}

	/**
	 * Fractions of the screen size captured in the constructor. Example: 0.5 and 0.25 on an 800 by
	 * 600 screen give 400 and 150.
	 */
	public void setPositionReferenceToScreen(float percentX, float percentY){
		textX = percentX * (float)screenWidth;
		textY = percentY * (float)screenHeight;
	}

	public void setColor(Color color){
		localFont.setColor(color);
	}

	public void setAlignment(int alignment){
		this.alignment = alignment;
	}

	public void addLineSpace(float linespaces){
		// fontHeight starts as the height of "A" at the font's scale. After a draw, it is the
		// height of the last drawn text at that call's scale.
		textY = textY - (1.5f *fontHeight) * linespaces;
	}
	
	/**
	 * The scale only applies to this call; the font's previous scale is restored afterwards.
	 * Alignment values other than -1, 0 and 1 draw nothing.
	 */
	public void draw(SpriteBatch batch, String text, float scale){
		float localScaleX = localFont.getData().scaleX;
		float localScaleY = localFont.getData().scaleY;
		localFont.getData().setScale(scale);
		
		GlyphLayout glyphLayout = new GlyphLayout();
		glyphLayout.setText(localFont, text);
		
		fontWidth = glyphLayout.width;
		fontHeight = glyphLayout.height;
		
		if (alignment == center){
			// Adding half the height makes textY the vertical middle of the text.
			localFont.draw(batch,text,textX-fontWidth/2,textY+fontHeight/2);
		}
		
		if (alignment == right){
			localFont.draw(batch,text,textX-fontWidth,textY+fontHeight/2);
		}
		
		if (alignment == left){
			localFont.draw(batch,text,textX,textY+fontHeight/2);
		}
		// restore the previous font scale
		localFont.getData().setScale(localScaleX,localScaleY);
	}
}
