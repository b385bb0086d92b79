/*
 * Classifies what a car is touching by sampling a collision image loaded from the track folder.
 * check reads the pixel under each of the four corners of the car polygon and reports a wall hit,
 * an oil patch or normal ground, with any wall corner taking priority over oil.
 */
package com.zaltazo.ubberTaxiRally.Cars;

import com.zaltazo.ubberTaxiRally.Coordinates;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Polygon;

public class BackgroundCollision {

	public static final int backgroundCollision = 1;
	public static final int normal = 0;
	
	//Sources of no grip
	public static final int oil = 2;
	/**
	 * Pixel colour that marks oil; getPixel values are compared against it after widening to long.
	 */
	public final long red = 0xed1c24ff;

	private Pixmap pixmap;
	public int laneWidth;
	public int laneHeight;
	float spriteWidth,spriteHeight;
	
	public BackgroundCollision(String pathfile,float SpriteWidth,float SpriteHeight ) 
	{
		pixmap       = new Pixmap(Gdx.files.internal(pathfile));
		laneWidth    = pixmap.getWidth();
		laneHeight   = pixmap.getHeight();
		spriteWidth  = SpriteWidth;
		spriteHeight = SpriteHeight;
	}
	
	public int check(Polygon carPolygon, Coordinates coordinatesInsideLane)
	{  
		// pixmap inverts y axis  0,0 is top left corner
		int x1 = (int) carPolygon.getVertices()[0];
		// Image rows count down from the top, so each y is flipped against the image height before
		// sampling.
		int y1 = laneHeight - (int) carPolygon.getVertices()[1];
		int x2 = (int) carPolygon.getVertices()[2];
		int y2 = laneHeight - (int) carPolygon.getVertices()[3];
		int x3 = (int) carPolygon.getVertices()[4];
		int y3 = laneHeight - (int) carPolygon.getVertices()[5];
		int x4 = (int) carPolygon.getVertices()[6];
		int y4 = laneHeight - (int) carPolygon.getVertices()[7];
		// A value of 255 is RGBA with zero colour and full alpha, that is, opaque black.
		if(	pixmap.getPixel(x1,y1) == 255 )  return backgroundCollision; // opaque black pixel
		if( 	pixmap.getPixel(x2,y2) == 255 )  return backgroundCollision;
		if( 	pixmap.getPixel(x3,y3) == 255 )  return backgroundCollision;
		if(	pixmap.getPixel(x4,y4) == 255 )  return backgroundCollision;
		
		if(	pixmap.getPixel(x1,y1) == red )   return oil;
		if( 	pixmap.getPixel(x2,y2) == red )   return oil;
		if( 	pixmap.getPixel(x3,y3) == red )   return oil;
		if(	pixmap.getPixel(x4,y4) == red )   return oil;

		return normal;
	}
}
