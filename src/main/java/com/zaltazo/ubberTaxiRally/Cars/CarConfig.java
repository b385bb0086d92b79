/*
 * Holds the tunable driving values for a car, with defaults and a copy constructor that duplicates
 * all six, plus integer codes for car types. AllCars uses the taxi and ubber codes to switch a
 * computer car's appearance by race order.
 */
package com.zaltazo.ubberTaxiRally.Cars;

public class CarConfig {


	/**
	 * Per-instance tunables, so cars built from separate copies can be tuned independently.
	 */
	public float acceleration      = 8.0f;
	public float carMaxSpeed       = 40.0f;
	public float slipperyFactor    = 0.92f;
	public float collisionSpeedReduction = 0.4f;
	public float randomCollisionBouncingDecay = 0.8f;
	public float maxCollisionBouncing = 3.0f;
	
	//Over class of car
	public final static int redCar    = 0;
	public final static int greenCar  = 1;
	public final static int blueCar   = 2;
	public final static int taxiCar   = 3;
	public final static int ubberCar  = 4;
	public final static int pinkCar   = 5;
	public final static int silverCar = 6;
	public final static int ambulanceCar = 7;
	public final static int policeCar    = 8;
	

	//classes of cars
	public final static int index0  = 0;
	public final static int index1  = 1;
	public final static int index2  = 2;
	public final static int index3  = 3;
	public final static int index4  = 4;
	public final static int index5  = 5;
	public final static int index6  = 6;
	
	
	public CarConfig() {
		
	}
	/**
	 * Copies only the six instance tunables; the type codes are static and shared.
	 */
	public CarConfig(CarConfig carConfig) {
		this.acceleration      = carConfig.acceleration;
		this.carMaxSpeed       = carConfig.carMaxSpeed;
		this.slipperyFactor    = carConfig.slipperyFactor;
		this.collisionSpeedReduction = carConfig.collisionSpeedReduction;
		this.randomCollisionBouncingDecay = carConfig.randomCollisionBouncingDecay;
		this.maxCollisionBouncing = carConfig.maxCollisionBouncing;
		
	}
	

}
