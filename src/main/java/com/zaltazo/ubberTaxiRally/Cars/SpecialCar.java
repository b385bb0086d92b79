package com.zaltazo.ubberTaxiRally.Cars;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Lanes;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Rectangle;

/**
 * Computer-driven car that follows one lane checkpoint by checkpoint. Once the human car has done
 * more than three laps it switches to crazy mode and can sound the siren.
 */
public class SpecialCar extends Car {


	/**
	 * Static, so it is shared by every SpecialCar. Each constructor sets it, so it follows the
	 * SpecialCar of the race being built.
	 */
	static public boolean specialCarActive = true;

	public float randCollisionSpeedX = 0.0f;
	public float randCollisionSpeedY = 0.0f;
	public int carNumber = 0;
	float angSafeBeforeCollision = 0;
	RandomXS128 randomGenerator = new RandomXS128();
	CarConfig carConfig = new CarConfig();
	int backgroundCollisionIndex = 0;
	float oilEffect = 0.0f;


	private Lanes lanes;
	public float x,y;
	Coordinates coordinatesPreviousCheckPoint,coordinatesNextCheckPoint;
	private float distance;
	public float positionSafeBeforeCollision;


	public SpecialCar(int carNumber,int carIndex, Lanes lanes, int laneNumber, int startPosition)
	{
		// A carIndex of -1 has no car configuration; the car keeps the default one.
		if(carIndex != -1) this.setIndexCarType(carIndex);
		// Car type 8 is the police car, any other type uses the ambulance texture
		Texture textureCar = carIndex == CarConfig.policeCar ? Assets.policeCarTexture : Assets.ambulanceCarTexture;
		// A carIndex of -1 switches drawing off for the race's SpecialCar; any other index
		// switches it on again.
		specialCarActive = carIndex != -1;

		sprite = new Sprite(textureCar);
		sprite.setSize(spriteCarWidth, spriteCarHeight);
		sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2);
		position = startPosition;

		this.lanes = lanes;
		this.lane_number=laneNumber;
		this.carNumber = carNumber;
		coordinatesNow = lanes.getCoordinatesOfPositionInLane(startPosition, laneNumber);
		x=coordinatesNow.x;
		y=coordinatesNow.y;
		coordinatesPreviousCheckPoint = lanes.getCoordinatesOfPositionInLane(startPosition, laneNumber);
		coordinatesNextCheckPoint =   lanes.getCoordinatesOfPositionInLane(startPosition+1, laneNumber);
		distance = coordinatesPreviousCheckPoint.distance(coordinatesNextCheckPoint);
		// Sprite y is laneHeight - y, flipping the lane y axis into sprite space.
		sprite.setPosition(x - sprite.getWidth()/2.0f,lanes.laneHeight-y-sprite.getHeight()/2.0f);
		coordinatesSafeBeforeCollision = new Coordinates(0,0);

		// Stays false until crazyMode() enables passing.
		canPassOtherCar = false;
	}

	@Override
	/** Put the car in the screen */
	public void draw(SpriteBatch spriteBatch) {
		if(specialCarActive) sprite.draw(spriteBatch);

	}


	@Override
	public void setIndexCarType(int indexCarType) 
	{
		this.indexCarType = indexCarType;
		// Must run before translate(), which reads carConfig every frame. indexCarType is used
		// directly as a list index.
		this.carConfig = new CarConfig(GameMain.xmlGameInfo.carConfigList.get(indexCarType));				
	}


	/** Car drive crazy */
	public void crazyMode()
	{
		// Called every frame once crazy mode starts, so these values win over the configured ones
		// from then on.
		carConfig.carMaxSpeed = 80;
		canPassOtherCar=true;
		carConfig.acceleration = 20;
	}


	/** Check collisions with other cars and background obstacles.
	 * Return true if there is a collision, false otherwise.
	 * */	
	public boolean check_collisions()
	{
		backgroundCollisionIndex = AllCars.backgroundCollision.check(getCarSpriteBoundingPolygon(),coordinatesNow);
		if(backgroundCollisionIndex ==BackgroundCollision.backgroundCollision) 
		{
			return true;
		}

		Rectangle myCar = sprite.getBoundingRectangle();
		Rectangle otherCar;		

		for (int n_car = 0;  n_car<AllCars.numberOfCars; n_car ++)
		{
			if ((n_car != carNumber))
			{
				otherCar = AllCars.listOfComputerCars[n_car].sprite.getBoundingRectangle();
				if (getIntersectArea(myCar,otherCar) > percentMaxWithoutCollision)
				{
					return true;
				}			
			}

		}
		if (getIntersectArea(myCar,AllCars.humanCar.sprite.getBoundingRectangle()) > percentMaxWithoutCollision){
			// Flags the human car as well, so both sides react to the same contact.
			AllCars.humanCar.collided=true;
			return true;
		}
		return false;
	}

	/**
	 * Shortest distance along a closed reference path. With length 100 and positions 5 and 95:
	 * direct 90, wrapping 100 - 95 + 5 = 10, result 10.
	 */
	public float referenceDistance(float initial,float end)
	{
		float maximum = Math.max(initial, end);
		float minimum = Math.min(initial, end);
		return Math.min(maximum - minimum,Math.abs(lanes.laneReference.length() - maximum + minimum));
	}
	

	/** Translate the car for the game logic.
	 * Parameter delta_time is the measured time in seconds of this frame.
	 */	
	@Override
	public void translate(float delta_time) 
	{	
		if(AllCars.humanCar.laps>3) 
		{
			crazyMode();
			// The siren plays when the human car is within 1/25 of the path. For a path of length
			// 500 that is within 20 positions, in either direction around the loop.
			if(referenceDistance(AllCars.humanCar.getReferencePosition(), getReferencePosition()) < ((lanes.laneReference.length()) / 25)){
				RaceScreen.carSound.sirenSound();
				
			}
		}

		distance = Math.max(coordinatesNextCheckPoint.manhattan_distance(x, y), 1e-9f);
		float directionX = coordinatesNextCheckPoint.x -x;
		float directionY = coordinatesNextCheckPoint.y -y;
		 // Splits speed along the direction to the next checkpoint, so |speedX| + |speedY| is
		 // speed.
		 float speedX = (speed*directionX) / distance;
		float speedY = (speed*directionY) / distance;
		
		
		if(backgroundCollisionIndex ==BackgroundCollision.oil)
		{
			// Set once per oil patch, while it is zero. a - b with a, b in [0, 1) gives a range of
			// ±25% of max speed, e.g. ±20 at max speed 80. The same value is added to both x and
			// y.
			if(	oilEffect ==0)oilEffect = carConfig.carMaxSpeed * 0.25f * (randomGenerator.nextFloat()-randomGenerator.nextFloat());
		}
		else
		{
			// Off oil the drift fades by 5% per frame and snaps to zero below 0.01.
			oilEffect *= 0.95f;
			if(Math.abs(oilEffect) < 0.01f)oilEffect = 0.0f;
			
		}

			
		x = x + (speedX * delta_time) + randCollisionSpeedX*delta_time + oilEffect *delta_time;
		y = y + (speedY * delta_time) + randCollisionSpeedY*delta_time + oilEffect *delta_time;
		coordinatesNow = new Coordinates(x, y);
		float ang = coordinatesNow.angle(coordinatesNextCheckPoint );
		sprite.setRotation(ang-90);
		sprite.setPosition(x - sprite.getWidth()/2.0f,lanes.laneHeight-y - sprite.getHeight()/2.0f);

	
		// Within 2 units of the checkpoint the car advances. At the last lane index the next
		// target wraps to 0 and position becomes -1, so the next increment lands on 0.
		if(distance <= 2.0f)
		{
			position += 1;			
			int newPositionPrevious = (int) position;
			int newPositionNext= (int) (position + 1);
			if (newPositionPrevious == lanes.getLaneSize(lane_number)-1){
				newPositionNext=0;
				position = -1;
			}			
			coordinatesPreviousCheckPoint = lanes.getCoordinatesOfPositionInLane(newPositionPrevious, lane_number);
			coordinatesNextCheckPoint =  lanes.getCoordinatesOfPositionInLane(newPositionNext, lane_number);
		}


		if (!check_collisions())
		{	
			// Only collision-free frames update the fallback position and index.
			coordinatesSafeBeforeCollision.x = coordinatesNow.x;
			coordinatesSafeBeforeCollision.y = coordinatesNow.y;
			positionSafeBeforeCollision = position;
			randCollisionSpeedX *= carConfig.randomCollisionBouncingDecay;
			randCollisionSpeedY *= carConfig.randomCollisionBouncingDecay;
			speed += carConfig.acceleration*delta_time;		
			if (speed > carConfig.carMaxSpeed)
			{
				speed = carConfig.carMaxSpeed;
			}			
		}
		else
		{
			speed *= carConfig.collisionSpeedReduction;
			// Restores the checkpoint index from the last collision-free frame.
			position = positionSafeBeforeCollision;


			// The bounce multiplier is clamped to 90..120, so each axis gets a random push
			// strictly inside ±maxCollisionBouncing.
			float maxCollisionBouncing = carConfig.maxCollisionBouncing*carConfig.carMaxSpeed;
			if(maxCollisionBouncing < 90)maxCollisionBouncing=90;
			if(maxCollisionBouncing > 120)maxCollisionBouncing =120;
			randCollisionSpeedX = maxCollisionBouncing*(randomGenerator.nextFloat()-randomGenerator.nextFloat());
			randCollisionSpeedY = maxCollisionBouncing*(randomGenerator.nextFloat()-randomGenerator.nextFloat());
			x = x + randCollisionSpeedX*delta_time;
			y = y + randCollisionSpeedY*delta_time;
			
			sprite.setPosition(x - sprite.getWidth()/2.0f,lanes.laneHeight-y - sprite.getHeight()/2.0f);
			angSafeBeforeCollision = sprite.getRotation();
			// Still overlapping after the bounce is set up, so snap back to the last
			// collision-free coordinates and keep the current rotation.
			if(check_collisions())
			{
				x = coordinatesSafeBeforeCollision.x;	
				y = coordinatesSafeBeforeCollision.y;
				sprite.setPosition(x - sprite.getWidth()/2.0f,lanes.laneHeight-y - sprite.getHeight()/2.0f);
				sprite.setRotation(angSafeBeforeCollision);
			}
		}
	}




	@Override
	/** Returns the position of the car at the reference list. */
	public int getReferencePosition() {	
		Coordinates centralCoordinate = new Coordinates(coordinatesNow.x,coordinatesNow.y);
		return lanes.laneReference.findClosestCoordinatesPosition(centralCoordinate);
	}




}
