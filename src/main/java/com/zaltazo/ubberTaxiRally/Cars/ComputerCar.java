/*
 * Moves a computer-driven car from checkpoint to checkpoint along one lane, scaling its top speed
 * by level and car number. Each frame, translate steers toward the next checkpoint, adds oil drift
 * and bounce velocity, and advances or wraps the checkpoint index. It then calls check_collisions
 * to test against the background, the other computer cars and the human car. Before this,
 * check_collisions records the background result that the next frame's oil logic reads. On a
 * collision the car bounces randomly, and falls back to the last collision-free point if it still
 * overlaps.
 */
package com.zaltazo.ubberTaxiRally.Cars;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Lanes;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Rectangle;

public class ComputerCar extends Car {

	
	/**
	 * Checkpoint index saved on the last collision-free frame; restored into position when a
	 * collision occurs.
	 */
	public float positionSafeBeforeCollision;
	/**
	 * Extra bounce velocity set on collision; it decays each collision-free frame through
	 * randomCollisionBouncingDecay.
	 */
	public float randCollisionSpeedX=0,randCollisionSpeedY=0;
	public int carNumber=0;
	float angSafeBeforeCollision=0;
	float levelMultiplier=1;
	CarConfig carConfig=new CarConfig();
	RandomXS128 randomGenerator=new RandomXS128();
	int backgroundCollisionIndex=0;
	float oilEffect=0;
	Sprite warningSignSprite;
	Lanes lanes;
	public float x;
	public float y;
	Coordinates coordinatesPreviousCheckPoint;
	Coordinates coordinatesNextCheckPoint;
	float distance;
	
	public ComputerCar(int carNumber,Lanes lanes,int lane_number,int startPosition,int color ) {
		
		// Speed grows geometrically with level: for example a base of 1.1 at level 2 gives 1.1² =
		// 1.21.
		levelMultiplier=(float)Math.pow(GameMain.xmlGameInfo.levelBaseSpeedMultiplier, GameMain.levelNumber);
		warningSignSprite=new Sprite(Assets.warningSignTexture);
		warningSignSprite.setSize(3.3f, 3.3f);
		warningSignSprite.setOrigin(warningSignSprite.getWidth()/2, warningSignSprite.getHeight()/2);
		
		sprite=new Sprite(Assets.taxiCarTexture);
		sprite.setSize(spriteCarWidth,spriteCarHeight);
		sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2);
		
		this.position=startPosition;
		this.lanes=lanes;
		this.lane_number=lane_number;
		this.carNumber=carNumber;
		
	    this.coordinatesNow=lanes.getCoordinatesOfPositionInLane(startPosition, lane_number);
	    x=coordinatesNow.x;
	    y=coordinatesNow.y;
	    this.coordinatesPreviousCheckPoint= lanes.getCoordinatesOfPositionInLane(startPosition, lane_number);
	    // The car starts at its start checkpoint and heads for the following one.
	    this.coordinatesNextCheckPoint= lanes.getCoordinatesOfPositionInLane(startPosition+1, lane_number);
		this.distance=this.coordinatesPreviousCheckPoint.distance(this.coordinatesNextCheckPoint);	
	    
		// The sprite's y is flipped against laneHeight, since lane coordinates grow in the
		// opposite direction to screen y.
		sprite.setPosition( x-sprite.getWidth()/2, lanes.laneHeight-y-sprite.getHeight()/2);

	    coordinatesSafeBeforeCollision=new Coordinates(0,0);
		setIndexCarType(CarConfig.taxiCar);
		

	}
	
	@Override
	public void setIndexCarType(int indexCarType) {
		this.indexCarType=indexCarType;
		this.carConfig=changeComputerSpeedCarNumber(GameMain.xmlGameInfo.carConfigList.get(indexCarType), carNumber);
		if (indexCarType==CarConfig.ubberCar) {
			sprite.setTexture(Assets.ubberCarTexture);
		}
		if (indexCarType==CarConfig.taxiCar) {
			sprite.setTexture(Assets.taxiCarTexture);
		}
		
		
	}
	
	@Override
	public void draw(SpriteBatch batch) {	
		
		if (gameOverWarning) {
			warningSignSprite.setPosition(sprite.getX(), sprite.getY()+sprite.getHeight()*1.2f);
			warningSignSprite.draw(batch);
		} 
			
		sprite.draw(batch);
	}
	
	public Rectangle  getBoundingRectangle() {
		 Rectangle r=this.sprite.getBoundingRectangle();
		 //borders decrease to improve look
		 r.x=r.x + r.width*0.1f;
		 // Converts the rectangle's y back into lane coordinates and trims 10% on each side: a
		 // width of 10 shifts x by 1 and becomes 8.
		 r.y=lanes.laneHeight -  r.y + r.height*0.1f;
	     r.width=r.width*0.8f;
	     r.height=r.height*0.8f;
		 return r;
	}
	
	public boolean check_collisions() {
		// Stored so that the next translate call can tell whether the car is on oil.
		backgroundCollisionIndex=AllCars.backgroundCollision.check(this.getCarSpriteBoundingPolygon(), coordinatesNow);
			
		if (backgroundCollisionIndex==BackgroundCollision.backgroundCollision)
			return true;
		Rectangle r1=this.sprite.getBoundingRectangle();
		// This skips the car's own slot, which assumes that slot i of listOfComputerCars holds the
		// car whose carNumber is i.
		for (int i=0;i<AllCars.numberOfCars;i++) {
			if (i!=carNumber) {
				if (this.getIntersectArea(r1, AllCars.listOfComputerCars[i].sprite.getBoundingRectangle())>percentMaxWithoutCollision) {
					return true;
				}
			}
		}
		
		// The human car is flagged as collided too, so both sides react.
		if (this.getIntersectArea(r1, AllCars.humanCar.sprite.getBoundingRectangle())>percentMaxWithoutCollision) {
			AllCars.humanCar.collided=true;
			return true;		
		}
		
		return false;
	}	
	
	public CarConfig changeComputerSpeedCarNumber(CarConfig carConfig,int carNumber) {
		CarConfig cf=new CarConfig(carConfig);
		// Interpolates linearly from firstPlaceSpeed for car 0 to lastPlaceSpeed for car 11. With
		// values 1.0 and 0.78, car 5 gets 1.0 + 5 × (−0.02) = 0.9 times the base maximum.
		cf.carMaxSpeed=cf.carMaxSpeed*(GameMain.xmlGameInfo.firstPlaceSpeed+
				(carNumber*((GameMain.xmlGameInfo.lastPlaceSpeed-GameMain.xmlGameInfo.firstPlaceSpeed)/11.0f) ))*levelMultiplier;

		return cf;
	}
	
	
	@Override
	public void translate(float deltaTime) {
		// Because the Manhattan distance is the divisor, |speedX| + |speedY| equals speed.
		distance=coordinatesNextCheckPoint.manhattan_distance(x, y);
		
		float directionVectorX=coordinatesNextCheckPoint.x-x;
		float directionVectorY=coordinatesNextCheckPoint.y-y;
		
		float speedX=this.speed*directionVectorX/distance;
		float speedY=this.speed*directionVectorY/distance;
		
		this.x= x+ speedX*deltaTime+randCollisionSpeedX*deltaTime;
		this.y= y+ speedY*deltaTime+randCollisionSpeedY*deltaTime;
		
		this.coordinatesNow=new Coordinates(x, y);
		
		float ang=this.coordinatesNow.angle(coordinatesNextCheckPoint);
		// Points the sprite at the next checkpoint, with an offset of 90 degrees.
		sprite.setRotation(ang-90);	
		
		if (backgroundCollisionIndex==BackgroundCollision.oil) {
			if (oilEffect==0) {
				// A drift is drawn only once when the car enters oil, in the range ±0.25 ×
				// carMaxSpeed. It is applied equally to x and y, so the car slides diagonally.
				oilEffect=(carConfig.carMaxSpeed*0.25f*(randomGenerator.nextFloat()-randomGenerator.nextFloat()));
			}
		} else {
			// Off oil, the drift shrinks by 5% per frame and snaps to 0 below 0.01, so the next
			// oil patch draws a fresh value.
			oilEffect=oilEffect*0.95f;
			if(Math.abs(oilEffect)<0.01f) oilEffect=0;
		}
		this.x=this.x+oilEffect*deltaTime;
		this.y=this.y+oilEffect*deltaTime;
		this.coordinatesNow=new Coordinates(x, y);

		sprite.setPosition( x-sprite.getWidth()/2, lanes.laneHeight-y-sprite.getHeight()/2);
		
		// Within 2 units of the checkpoint, the target moves one point ahead.
		if (distance<=2) {
			position++;
			int i=(int)position;
			int m=(int)(position+1);
			
			// Wraps at the lane's last point. With a lane size of 10 and position 9, the next
			// target is 0 and position becomes −1, so the following arrival yields i=0, m=1.
			if (i==lanes.getLaneSize(lane_number)-1){
				m=0;
				position=-1;
			}

		     coordinatesPreviousCheckPoint= lanes.getCoordinatesOfPositionInLane(i, lane_number);
		     coordinatesNextCheckPoint= lanes.getCoordinatesOfPositionInLane(m, lane_number);
			
			
		}

		// On a collision-free frame, the safe point is saved, the bounce decays and speed rises
		// toward carMaxSpeed.
		if (check_collisions()==false) {	
			coordinatesSafeBeforeCollision.x=coordinatesNow.x;
			coordinatesSafeBeforeCollision.y=coordinatesNow.y;
			positionSafeBeforeCollision=position;
			randCollisionSpeedX=randCollisionSpeedX*carConfig.randomCollisionBouncingDecay;
			randCollisionSpeedY=randCollisionSpeedY*carConfig.randomCollisionBouncingDecay;
			this.speed=speed+carConfig.acceleration*deltaTime;
			if (speed>carConfig.carMaxSpeed)
				this.speed=carConfig.carMaxSpeed;
		
		}
		else {
			
			//rebound effect
			speed=speed*carConfig.collisionSpeedReduction;
			// Rolls the checkpoint index back to the value from the last collision-free frame.
			position=positionSafeBeforeCollision;
			
			// The bounce magnitude is clamped to the range 90–120, whatever the configuration
			// gives.
			float maxCollisionBouncing=carConfig.maxCollisionBouncing*carConfig.carMaxSpeed;
			if (maxCollisionBouncing<90) maxCollisionBouncing=90;
			if (maxCollisionBouncing>120) maxCollisionBouncing=120;
			
			
			randCollisionSpeedX=(randomGenerator.nextFloat()-randomGenerator.nextFloat())*maxCollisionBouncing;
			randCollisionSpeedY=(randomGenerator.nextFloat()-randomGenerator.nextFloat())*maxCollisionBouncing;
			x= x+randCollisionSpeedX*deltaTime;
			y= y+randCollisionSpeedY*deltaTime;
			
			sprite.setPosition( x-sprite.getWidth()/2, lanes.laneHeight-y-sprite.getHeight()/2);
			this.angSafeBeforeCollision=sprite.getRotation();
			
			// If the random bounce still overlaps something, the car returns to the last
			// collision-free point and keeps its current rotation.
			if (check_collisions()) {
				x= coordinatesSafeBeforeCollision.x;
				y= coordinatesSafeBeforeCollision.y;
				sprite.setPosition( x-sprite.getWidth()/2, lanes.laneHeight-y-sprite.getHeight()/2);
				this.sprite.setRotation(angSafeBeforeCollision);
			}
			

		}		
		
	}

	@Override
	public int getReferencePosition() {
		Coordinates c=new Coordinates(this.coordinatesNow.x, this.coordinatesNow.y);
		// Returns the index of the point on the reference lane that is closest to the car.
		return lanes.laneReference.findClosestCoordinatesPosition(c);
	}

}
