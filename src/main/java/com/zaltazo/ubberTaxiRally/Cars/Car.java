/*
 * Abstract base shared by the human, computer and special cars, holding the lap, ranking, lane and
 * speed state that AllCars reads and writes directly. Subclasses supply movement, drawing, type
 * switching and the reference position used for lap counting, while this class offers sprite-based
 * geometry for collision checks.
 */
package com.zaltazo.ubberTaxiRally.Cars;

import com.zaltazo.ubberTaxiRally.Coordinates;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;

public abstract class Car {
	
	public Coordinates coordinatesSafeBeforeCollision,coordinatesNow;
	public int laps=0;
	public float position             =  0f;
	public int racePosition           =  1;
	final float spriteCarWidth        = 3.5F  ;
	final float spriteCarHeight       = 6.6F  ;
	public final float percentMaxWithoutCollision = 0.1f;
	public boolean canCompleteLap = true;
	public boolean canPassOtherCar = true;
	public boolean gameOverWarning = false;

	public Sprite sprite;
	public int indexCarType=0;
	public int lane_number = 1;	
	public float speed = 0;

	public Car() {
	}

	public abstract void translate(float deltatime);
	public abstract int getReferencePosition();
	public abstract void setIndexCarType(int indexCarType);
	public abstract void draw(SpriteBatch  spriteBatch);
	
	/**
	 * Returns overlap area over the sum of both areas, so two equal 10x10 rectangles overlapping
	 * by 5x10 give 50/200 = 0.25 and full overlap tops out at 0.5; no overlap leaves the output
	 * rectangle empty and gives 0.
	 */
	public float getIntersectArea(Rectangle r1,Rectangle r2) {
		
		Rectangle rectangle3  = new Rectangle();
		Intersector.intersectRectangles (r1,r2 ,rectangle3 );
		return rectangle3.area()/(r1.area()+r2.area());
		
	}
	
	public   Rectangle getCarSpriteBoundingRectangle() {
		
		// Trims 10% from each side while keeping the centre: a rectangle at x 0, 10 wide becomes x
		// 1, 8 wide.
		Rectangle rectangle  = sprite.getBoundingRectangle();
		
		rectangle.x      += 0.1f*rectangle.width;
		rectangle.y      += 0.1f*rectangle.height;
		rectangle.width  = 0.8f* rectangle.width ;
		rectangle.height = 0.8f* rectangle.height; 
		
		return rectangle;
	}
	
	/**
	 * Takes the four corners from the sprite's vertex data, so rotation is included;
	 * BackgroundCollision.check reads them as x,y pairs in this order.
	 */
	public Polygon getCarSpriteBoundingPolygon() {
		
		float[] carVertices = new float[8];
		
		carVertices[0] = sprite.getVertices()[SpriteBatch.X1];
		carVertices[1] = sprite.getVertices()[SpriteBatch.Y1];
		
		carVertices[2] = sprite.getVertices()[SpriteBatch.X2];
		carVertices[3] = sprite.getVertices()[SpriteBatch.Y2];
		
		carVertices[4] = sprite.getVertices()[SpriteBatch.X3];
		carVertices[5] = sprite.getVertices()[SpriteBatch.Y3];
		
		carVertices[6] = sprite.getVertices()[SpriteBatch.X4];
		carVertices[7] = sprite.getVertices()[SpriteBatch.Y4];
		return (new Polygon(carVertices));
	}
	
	public float getPosition() { return position;}
	public  Coordinates getCoordinates() {return coordinatesNow;}
 	
}
