/*
 * Moves the player's car on the tutorial screen along a path the player traces with one finger.
 * HumanCarInputProcessor turns touches into game-unit points in coordinatesToGo. Each frame,
 * translate steers toward the segment after the path point closest to the car and bounces the car
 * back off solid background. drawCoordinatesToGo draws the path with an arrow head. The car and
 * its input processor share coordinatesToGo, toucheddown and coordinatesOffsetTouch;
 * setInputProcessor must run for touches to reach the car, and laneReference must be set before
 * getReferencePosition is called.
 */
package com.zaltazo.ubberTaxiRally.Cars;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.ListofCoordinates;
import com.zaltazo.ubberTaxiRally.Screens.TutorialScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.RandomXS128;

/** The player car used at the Tutorial Screen.
 * The touch screen actions of the player move the car.
 */
public class TutorialCar extends Car {

	/**
	 * Assigned by each constructor; setInputProcessor installs its own new processor rather than
	 * this one.
	 */
	public static HumanCarInputProcessor humanCarInputProcessor;



	public CarConfig carConfig;
	
	public ListofCoordinates laneReference;
	/**
	 * Unit heading of the car; speed scales it into aggregateSpeedX and aggregateSpeedY, the
	 * velocity in game units per second.
	 */
	public float speedX = 0.0f;
	public float speedY = 0.0f;
	
	float aggregateSpeedX = 0.0f;
	float aggregateSpeedY = 0.0f;
	float speed = 0.0f;
	/**
	 * Last position found free of solid background; after a collision the car restarts from here.
	 */
	float collisionSafeSpriteX = 0.0f;
	float collisionSafeSpriteY = 0.0f;
	float lastAngle = 0.0f;
	
	float carAngle = 0.0f;
	private float lastAggregateSpeedX = 0.0f;
	private float lastAggregateSpeedY = 0.0f;
	private float slipperyAction = 0.0f;
	public boolean collided = false;
	private float randCollisionSpeedX = 0.0f;
	private float randCollisionSpeedY = 0.0f;

	RandomXS128 randomGenerator= new RandomXS128();



	Boolean inputProcessorActive = false;


	/**
	 * Car position at the latest touch-down or drag, used by touchUp to move the traced path onto
	 * the car.
	 */
	Coordinates coordinatesOffsetTouch;
	/**
	 * Points of the traced path in game units, capped at 20 by touchDragged.
	 */
	ListofCoordinates coordinatesToGo = new ListofCoordinates();
	ShapeRenderer shapeRenderer = new ShapeRenderer();
	Boolean toucheddown = false;


	int backgroundCollisionIndex = 0;
	float oilEffect = 0.0f;
	/**
	 * Fraction of a score point carried between frames.
	 */
	float scoreFraction = 0.0f;


	int laneHeight ;
	int laneWidth;


	
	public TutorialCar(int start_X, int start_Y, int width, int height,int indexCar)
	{

		// Runs before any heading is set, so speedX and speedY are both zero and the stored angle
		// is atan2(0,0) minus 90, that is -90.
		this.lastAngle = calculateCarAngle();
		sprite = new Sprite(Assets.playerCarTextures[0]);
		sprite.setSize(spriteCarWidth, spriteCarHeight);
		sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2);
		// The argument is ignored by setIndexCarType, which always loads the first configuration.
		this.setIndexCarType(GameMain.indexHumanCar);

		coordinatesNow = new Coordinates(start_X,start_Y);
		coordinatesSafeBeforeCollision = new Coordinates(start_X,start_Y);
		TutorialCar.humanCarInputProcessor = new HumanCarInputProcessor();
		// Sprite placement uses y as is, without the laneHeight flip that getReferencePosition
		// applies.
		sprite.setPosition(coordinatesNow.x- sprite.getWidth()/2.0f, coordinatesNow.y- sprite.getHeight()/2.0f);
		this.speedX = 0;
		// Starts heading along +y at zero speed, so the car accelerates that way until a path is
		// traced.
		this.speedY = 1;

		laneHeight = height;
		laneWidth =width;

	}


	/** Set the car type to be used. The tutorial always uses the first car configuration.
	 */
	@Override
	public void setIndexCarType(int indexCarType)
	{
		this.indexCarType = indexCarType;
		this.carConfig = new CarConfig(GameMain.xmlGameInfo.carConfigList.get(0));
		// This top speed also scales the oil drift and the collision bounces in translate.
		this.carConfig.carMaxSpeed = 25;
	}

	/** Releases the path renderer. The tutorial screen calls it when it hides. */
	public void dispose()
	{
		shapeRenderer.dispose();
	}

	/** Reset and activate the Tutorial Car input processor */
	public void resetInputProcessor()
	{
		// Clearing the flag makes setInputProcessor install a fresh processor even if one is
		// active.
		inputProcessorActive = false;
		setInputProcessor();
	}


	/** Set the Tutorial Car input processor */
	public void setInputProcessor()
	{
		// Installs a processor only once until resetInputProcessor clears the flag.
		if (inputProcessorActive==false)
		{
			HumanCarInputProcessor humanCarInputProcessor = new HumanCarInputProcessor();
			Gdx.input.setInputProcessor(humanCarInputProcessor);
			inputProcessorActive = true;
		}
	}
	


	public boolean checkCollisions()
	{
		// The result is kept so translate can tell when the car is on oil.
		backgroundCollisionIndex = TutorialScreen.backgroundCollision.check(getCarSpriteBoundingPolygon(),coordinatesNow);

		return backgroundCollisionIndex ==BackgroundCollision.backgroundCollision;
	}



	/**
	 * Receives the position at the screen measured in pixels.
	 * Returns the coordinates which represents the pixel location at the specified game units (points)
	 */
	public Coordinates unproject(int x, int y)
	{
		// Scales pixels to lane units, flips y because screen y grows downward, then divides by
		// 2.5; for example, with a 1000 px screen width and laneWidth 500, x 200 gives 100 and
		// then 40.
		float xc = x*laneWidth;
		xc/=Gdx.graphics.getWidth();

		float yc = y*laneHeight;
		yc/=Gdx.graphics.getHeight();
		yc = laneHeight - yc;

		return new Coordinates(xc/2.5f,yc/2.5f);		
	}



	@Override
	/** Find the index of the closest coordinate on the reference vector path. */
	public int getReferencePosition() {
		// Flips y against laneHeight before searching, so with laneHeight 400 a car at y 350 is
		// looked up at y 50.
		Coordinates centralCoordinate = new Coordinates(coordinatesNow.x,laneHeight-coordinatesNow.y);
		return laneReference.findClosestCoordinatesPosition(centralCoordinate);
	}



	/** Update the car angle regarding his movement */
	public float calculateCarAngle()
	{

		// After a collision the unit heading is used; otherwise the velocity, unless one of its
		// components is zero. The minus 90 turns an angle measured from +x into a rotation where
		// heading +y is 0, so velocity (0, 5) gives 0.
		if(collided)
		{
			return  (float) (Math.atan2( speedY , speedX ) * 180 / Math.PI)-90;
		}
		else 
			if ((aggregateSpeedX!=0)& (aggregateSpeedY !=0))
				return (float) (Math.atan2(aggregateSpeedY  , aggregateSpeedX  ) * 180 / Math.PI)-90;
			else return (float) (Math.atan2(speedY  , speedX  ) * 180 / Math.PI)-90;
	}



	/**
	 * Checks the direction change against the speed and stores the current heading angle.
	 */
	public void checkPlayTurnSound()
	{
		// This local hides the field; only lastAngle keeps the result, so each call compares
		// against the previous call's heading.
		float carAngle = (float)(Math.atan2(speedY  ,speedX)*180/Math.PI) - 90;	
		if( Math.abs(	carAngle-lastAngle ) >= 90)
		{	
			boolean greaterThanY = (Math.abs(aggregateSpeedX) > carConfig.carMaxSpeed * 0.85f);
			boolean equalY = (Math.abs(aggregateSpeedX) == carConfig.carMaxSpeed * 0.85f);
			boolean greaterThanX = (Math.abs(aggregateSpeedY) > carConfig.carMaxSpeed * 0.85f);
			boolean equalX = (Math.abs(aggregateSpeedY) == carConfig.carMaxSpeed * 0.85f);
		}
		lastAngle = carAngle;		
	}



	@Override
	public void translate(float delta_time) {		

		// Tests the position reached last frame, before moving, so a hit sends the car back to the
		// safe point stored on an earlier clear frame.
		this.collided = checkCollisions();
		if(!collided)
		{

			collisionSafeSpriteX = coordinatesNow.x;
			collisionSafeSpriteY = coordinatesNow.y;

			randCollisionSpeedX *= carConfig.randomCollisionBouncingDecay;
			randCollisionSpeedY *= carConfig.randomCollisionBouncingDecay;

			// While the finger is down the path is still being traced, so the car keeps its
			// current heading.
			if(!toucheddown)
			{
				if(coordinatesToGo.length() > 0)
				{
					// Steers along the segment leaving the closest point; once that point is the
					// last one, the path is dropped and the car goes straight on its last heading.
					int pos = coordinatesToGo.findClosestCoordinatesPosition(coordinatesNow);
					if(pos< coordinatesToGo.length()-1)
					{
						double angle = Math.atan2(coordinatesToGo.get(pos+1).y-coordinatesToGo.get(pos).y, coordinatesToGo.get(pos+1).x-coordinatesToGo.get(pos).x);
						speedX = (float) Math.cos(angle);
						speedY = (float) Math.sin(angle);
					}
					else
					{
						coordinatesToGo.clear();
					}
				}
			}

			speed += carConfig.acceleration*delta_time;

			if (speed > carConfig.carMaxSpeed){speed = carConfig.carMaxSpeed;}
			
			aggregateSpeedX = (speedX*speed) ;
			aggregateSpeedY  = (speedY*speed) ;
			// Only whole points are added; the fraction is carried to the next frame. For example,
			// |15| + |20| at dt 0.1 gives 10.5, so 10 is added and 0.5 is kept.
			scoreFraction += (Math.abs(aggregateSpeedX)+Math.abs(aggregateSpeedY)) * 3 * delta_time;
			GameMain.score+=(long) scoreFraction;
			scoreFraction -= (long) scoreFraction;
			if (Math.abs(aggregateSpeedX) > carConfig.carMaxSpeed ) aggregateSpeedX = Math.signum(aggregateSpeedX)* carConfig.carMaxSpeed ;
			if (Math.abs(aggregateSpeedY) > carConfig.carMaxSpeed ) aggregateSpeedY = Math.signum(aggregateSpeedY)* carConfig.carMaxSpeed ;

			if(backgroundCollisionIndex ==BackgroundCollision.oil)
			{
				// On first touching oil, a random drift within ±0.25·carMaxSpeed (±6.25 at speed
				// 25) is added to both axes; off oil it shrinks 5% per frame and snaps to zero
				// below 0.01.
				if(	oilEffect ==0)oilEffect = carConfig.carMaxSpeed * 0.25f * (randomGenerator.nextFloat()-randomGenerator.nextFloat());
			}
			else
			{
				oilEffect *= 0.95f;
				if(Math.abs(oilEffect) < 0.01f)oilEffect = 0.0f;
			}
			
			slipperyAction = slipperyAction * (1 - delta_time) *  carConfig.slipperyFactor;
			coordinatesNow.setCoordinates(coordinatesNow.x +((aggregateSpeedX + randCollisionSpeedX + oilEffect) * delta_time), coordinatesNow.y +((aggregateSpeedY + randCollisionSpeedY + oilEffect) * delta_time));

			carAngle = calculateCarAngle();
			// With a zero heading the sprite keeps its previous rotation.
			if (!((speedX == 0) & (speedY == 0)) )
			{
				sprite.setRotation(carAngle);
			}
			
		}
		else
		{
			// Each axis gets a random push strictly inside ±maxCollisionBouncing·carMaxSpeed. It
			// is applied from the last safe point for one frame and decays on later clear frames.
			randCollisionSpeedX = carConfig.maxCollisionBouncing*carConfig.carMaxSpeed*(randomGenerator.nextFloat()-randomGenerator.nextFloat());
			randCollisionSpeedY = carConfig.maxCollisionBouncing*carConfig.carMaxSpeed*(randomGenerator.nextFloat()-randomGenerator.nextFloat());
			coordinatesNow.setCoordinates(collisionSafeSpriteX + randCollisionSpeedX * delta_time,collisionSafeSpriteY + randCollisionSpeedY * delta_time);


			speed *= carConfig.collisionSpeedReduction;

			// Cleared so the next frame tests the new position afresh.
			collided = false;
		}
		sprite.setPosition(coordinatesNow.x - sprite.getWidth()/2.0f,coordinatesNow.y - sprite.getHeight()/2.0f);

	}


	/** Draws the path the car will follow, ending with an arrow head. */
	public void drawCoordinatesToGo()
	{
		if(coordinatesToGo.length() > 0)
		{
			Coordinates offset;
			Coordinates c1;
			// While touching, the path is drawn shifted so its first point sits on the car; after
			// release the stored points are drawn as recenterCoordinates left them.
			if(!toucheddown)offset = new Coordinates(0,0);
			else offset = new Coordinates(coordinatesNow.x-coordinatesToGo.get(0).x , coordinatesNow.y-coordinatesToGo.get(0).y);
			shapeRenderer.setProjectionMatrix(TutorialScreen.cam.combined);
			shapeRenderer.setColor(Assets.carColor[0]);
			// Blending lets the alpha of the car colour show; it is switched off again after the
			// shapes end.
			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

			for(int i = 0; i < coordinatesToGo.length()-1;i++)
			{
				c1 = new Coordinates(coordinatesToGo.get(i));
				Coordinates c2 = new Coordinates(coordinatesToGo.get(i+1));
				c1.x += offset.x;
				c1.y += offset.y;
				c2.x += offset.x;
				c2.y += offset.y;
				shapeRenderer.rectLine(c1.x,c1.y, c2.x , c2.y, 1); 
			}

			// The arrow head needs at least three points and follows the last segment: its tip
			// lies 3.031 units beyond the last point and its base corners 1.75 units to either
			// side.
			if(coordinatesToGo.length() > 2)
			{
				float ang =(float)Math.atan2(coordinatesToGo.get(coordinatesToGo.length()-1).y-coordinatesToGo.get(coordinatesToGo.length()-2).y, coordinatesToGo.get(coordinatesToGo.length()-1).x-coordinatesToGo.get(coordinatesToGo.length()-2).x);
				float x1, y1;
				x1 = coordinatesToGo.get(coordinatesToGo.length()-1).x+offset.x;
				y1 = coordinatesToGo.get(coordinatesToGo.length()-1).y+offset.y;

				float ratio = 3.031f;
				Coordinates v1 = new Coordinates(x1+ratio*(float)Math.cos(ang),y1+ratio*(float)Math.sin(ang));
				float ratio2 = 1.75f;
				Coordinates  v2 = new Coordinates(x1+ratio2*(float)Math.sin(ang),y1-ratio2*(float)Math.cos(ang));
				Coordinates  v3 = new Coordinates(x1-ratio2*(float)Math.sin(ang),y1+ratio2*(float)Math.cos(ang));
				shapeRenderer.triangle(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y);
			}
			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
		}
	}




	/**
	 * Records the path traced by the player's touch, which the car then follows.
	 */
	public class HumanCarInputProcessor implements InputProcessor
	{

		int downtouchX;
		int downtouchY;

		@Override
		public boolean keyDown(int keycode) {
			if (keycode == Keys.BACK	)
			{
				// BACK pauses the tutorial.
				TutorialScreen.gameStatus.setPause();

			}
			return false;

		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// Only pointer 0 traces a path; touchDown, touchUp and touchDragged all ignore other
			// fingers.
			if (pointer>0) return false;
			toucheddown = true;
			// A new touch discards the old path and starts a new one at the touched point.
			coordinatesToGo.clear();
			downtouchX = screenX;
			downtouchY = screenY;
			coordinatesToGo.add(unproject(screenX, screenY));
			coordinatesOffsetTouch = new Coordinates(coordinatesNow);
			return false;

		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			if (pointer>0) return false;
			if(toucheddown)
			{
				toucheddown = false;
				// The offset from the first traced point to the car, the same shift
				// drawCoordinatesToGo applies while touching, is handed to recenterCoordinates.
				Coordinates touchedCoor = new Coordinates(coordinatesOffsetTouch);
				touchedCoor.x -= coordinatesToGo.get(0).x;
				touchedCoor.y -= coordinatesToGo.get(0).y;

				coordinatesToGo.recenterCoordinates(touchedCoor);
			}
			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			if (pointer>0) return false;
			Coordinates co = unproject(screenX, screenY); 
			// Relies on touchDown having added the first point.
			Coordinates co0 = coordinatesToGo.get(0); 
			Coordinates coLast = coordinatesToGo.get(coordinatesToGo.length()-1);
			coordinatesOffsetTouch = new Coordinates(coordinatesNow);
			// A point is added only within 30 units of the start, more than 3 units from the last
			// point, and while fewer than 20 points exist; for example, a drag 2 units from the
			// last point is skipped.
			if((co.distance(co0) < 30) && (co.distance(coLast) > 3) && coordinatesToGo.length() <20)
			{
				coordinatesToGo.add(new Coordinates(co));
			}
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(int amount) {
			return false;
		}
	};
	

	@Override
	public void draw(SpriteBatch spriteBatch) 
	{

		sprite.draw(spriteBatch);
	

	}


	@Override
	public float getPosition() {
		return position;
	}

	@Override
	public Coordinates getCoordinates() {
		return coordinatesNow;
	}

}
