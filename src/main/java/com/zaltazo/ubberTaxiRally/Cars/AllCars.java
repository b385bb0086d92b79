/*
 * Builds the race field and runs the per-frame car logic shared by the race screen. The
 * constructor places the human and computer cars on the grid slots read from the track info and
 * adds the special car last. Each frame translateCars moves every car and resolves lane changes
 * for close pairs, then calls updateRacePosition (lap counting and ranking) and
 * updateYellowBlueComputerCar (car types and the lapped-by-leader game over), which relies on the
 * rankings just computed. The car list, human car and collision map are static, so other classes
 * read the field built here.
 */
package com.zaltazo.ubberTaxiRally.Cars;

import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Lanes;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlGameInfo;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.RandomXS128;

import java.util.Arrays;
import java.util.Comparator;

public class AllCars {

	int  computerCarsPosition[];
	int  computerCarsLastPosition[];
	
	int humanCarPosition;
	int humanCarLastPosition;
	
	public static HumanCar humanCar = null;
	public static Car listOfComputerCars[];
	public static BackgroundCollision backgroundCollision;
	 
	public static int numberOfCars;
	public static int numberOfComputerCars;
	RandomXS128 randomgenerator = new RandomXS128();
	Lanes lanes;
	
	/**
	 * With the human in one of the 12 grid slots, 11 computer cars fill indexes 0–10 and the
	 * special car takes index 11, so the count passed in must be at least 12.
	 */
	public AllCars(int numberOfComputerCars,Lanes lanes1)
	{
		int index1;
		int index2      = 0;
		int numberOfComputerCars1 = 0;
		listOfComputerCars        =  new Car[numberOfComputerCars];
		
		for (index1=0; index1 < 12; index1++)
		{
			// The grid slot equal to the human's last rank minus one goes to the human; every
			// other slot gets the next computer car index.
			if(index1 == (GameMain.lastRaceRankPosition -1) )
			{
				humanCar = new HumanCar(lanes1, RaceScreen.xmlTrackInfo.LineUpPositionLane[index1], RaceScreen.xmlTrackInfo.LineUpPositionIndex[index1],GameMain.indexHumanCar);
			}
			else
			{
				listOfComputerCars[numberOfComputerCars1] = new ComputerCar(numberOfComputerCars1,lanes1,RaceScreen.xmlTrackInfo.LineUpPositionLane[index1], RaceScreen.xmlTrackInfo.LineUpPositionIndex[index1],CarConfig.taxiCar);
				numberOfComputerCars1++;
			}	
		}
		
		this.numberOfCars          = numberOfComputerCars;
		this.lanes                 = lanes1;
		// numberOfComputerCars counts only ComputerCars, while numberOfCars also includes the
		// special car, so movement and drawing cover the special car but ranking and car-type
		// updates do not.
		this.numberOfComputerCars  = numberOfComputerCars1;
		listOfComputerCars[numberOfComputerCars1] = new SpecialCar(numberOfComputerCars1,GameMain.xmlGameInfo.specialCar[GameMain.levelNumber],lanes1,RaceScreen.xmlTrackInfo.policeAmbulanceIndexLane,RaceScreen.xmlTrackInfo.policeAmbulancePositionIndex);
		
		computerCarsLastPosition = new int[numberOfComputerCars];
		computerCarsPosition     = new int[numberOfComputerCars];
		
		for (index2=0; index2 < numberOfComputerCars; index2++) 
		{
			computerCarsLastPosition[index2]  = computerCarsPosition[index2] = listOfComputerCars[index2].getReferencePosition(); 
		}
		humanCarLastPosition = humanCarPosition = humanCar.getReferencePosition();
	
		backgroundCollision =new BackgroundCollision(GameMain.trackFoldername +"collision.png", humanCar.sprite.getWidth(), humanCar.sprite.getHeight());
		
	}
	
	/**
	 * Maps a lane 1–4 to a neighbour: 1 goes to 2 and 4 goes to 3, while 2 and 3 move down a lane
	 * with about 60% chance (nextFloat above 0.4) and up otherwise; any other value yields lane 1.
	 */
	public int get_alternative_lane(int current_lane) {
		int new_lane = 1;
		if (current_lane == 1) {
			new_lane = 2;
		}else if (current_lane == 2) {
			if (randomgenerator.nextFloat() > 0.4f)
			{
				new_lane = 1;
			}else
			{
				new_lane = 3;
			}
		}else if(current_lane == 3) {
			if (randomgenerator.nextFloat() > 0.4f)
			{
				new_lane = 2;
			}else{
				new_lane = 4;
			}
		}else if(current_lane == 4) {
			new_lane = 3;
		}
		
		return new_lane;
	}
	/**
	 * For each car it scans the later cars in the same lane, and only pairs closer than 3.0 and
	 * closer than any earlier pair make the trailing car change lane. The trailing car changes
	 * only if it is not slower; when that car has canPassOtherCar false, break skips the remaining
	 * partners for that outer car.
	 */
	public void check_passings() 
	{
		Car car_first;
		Car car_second;
		int index1;
		float distance, closest_car_distance;
		for (index1 = 0; index1 < numberOfCars; index1++)
		{
			closest_car_distance = 3.0f;
			
			for (int index2 = index1 + 1; index2 < numberOfCars; index2++)
			{
				car_first  = listOfComputerCars[index1];
				car_second = listOfComputerCars[index2];
				if((car_first.lane_number == car_second.lane_number))
				{
					distance = Math.abs(car_first.getPosition() - car_second.getPosition());
					if ( distance < closest_car_distance)
					{
						// The car with the lower position tries to pass the other one
						if (car_first.getPosition() <= car_second.getPosition())
						{
							if (car_first.speed >= car_second.speed)
							{
								if (car_first.canPassOtherCar == false)
										break;
								car_first.lane_number = get_alternative_lane(car_first.lane_number);
							}
						}
						else if (car_second.speed > car_first.speed)
						{
							if (car_second.canPassOtherCar == false)
									break;
							car_second.lane_number = get_alternative_lane(car_second.lane_number);
						}
						closest_car_distance = distance;
					}
				}
			}
		}
	}
	
	public void translateCars(float deltatime)
	{
		for(int index =0; index < numberOfCars;index++)
		{
			listOfComputerCars[index].translate(deltatime);
			// check_passings runs after each single car moves, so a lane change can already affect
			// the next car in the same frame.
			check_passings();
		}	
		// The human moves after all computer cars, and the rankings and type updates read these
		// fresh positions.
		humanCar.translate(deltatime);
		updateRacePosition();
		updateYellowBlueComputerCar();
	}
	public void drawCars(SpriteBatch spriteBatch)
	{
		for(int index =0; index < numberOfCars;index++)
		{
			listOfComputerCars[index].draw(spriteBatch);
		}	
		// Drawn last, the human car appears on top of overlapping computer cars.
		humanCar.draw(spriteBatch);
	}
	
	public void updateYellowBlueComputerCar()
	{
		int index=0 ;
		int humanCarRacePosition  = humanCar.racePosition;
		int otherCarRacePosition  = 0;
		float otherCarRealPosition  = 0;
		float humanCarRealPosition  = 0;
		float lapLength  =   lanes.getLane(0).length();

		for (index=0; index < numberOfComputerCars; index++)
		{
			otherCarRacePosition = listOfComputerCars[index].racePosition;
			if(otherCarRacePosition<humanCarRacePosition)
			{
				// Cars ahead of the human in race order (lower number) get the taxi type and the
				// rest the ubber type.
				listOfComputerCars[index].setIndexCarType(CarConfig.taxiCar);
			}
			else
			{
				listOfComputerCars[index].setIndexCarType(CarConfig.ubberCar);
			}
			listOfComputerCars[index].gameOverWarning = false;
			
			// Only the leader is checked: total distance is reference position plus laps times lap
			// length. With lap 1000, leader at 300 on lap 2 (2300) and human at 400 on lap 1
			// (1400), the gap of 900 exceeds 850 and shows the warning, but game over needs more
			// than 1000.
			if(otherCarRacePosition == 1)
			{
				otherCarRealPosition = listOfComputerCars[index].getReferencePosition() + lapLength * listOfComputerCars[index].laps;
				humanCarRealPosition = humanCar.getReferencePosition() + lapLength *  humanCar.laps;
				
				if(( otherCarRealPosition - humanCarRealPosition )> (lapLength * 0.85f) )
				{
					listOfComputerCars[index].gameOverWarning = true;
					RaceScreen.baloonMessageOverlay.setMessage(XmlGameInfo.languageStrings.get("baloon4"), XmlGameInfo.languageStrings.get("baloon5"), XmlGameInfo.languageStrings.get("baloon6"));
					RaceScreen.baloonMessageOverlay.show();
				}
				if ( (otherCarRealPosition - humanCarRealPosition) > lapLength )
				{	
					RaceScreen.gameStatus.setGameover();
				}
			}
		}
	}
	
	public void updateRaceAndChampionShipPoints() 
	{
		int index;
		for (index=0; index < numberOfComputerCars; index++)
		{
			// A slot value k+1 means computer car k and 0 means the human, so championShipPoints
			// is indexed by that id.
			GameMain.raceClassification[ listOfComputerCars[index].racePosition -1 ] = index+1;
		}
		GameMain.raceClassification[ humanCar.racePosition -1 ] = 0;
		// Only the first numberOfComputerCars places earn points, so the last of the
		// numberOfComputerCars+1 ranked cars gets none from this loop.
		for (index=0; index < numberOfComputerCars; index++)
		{
			GameMain.championShipPoints[GameMain.raceClassification[index]]= GameMain.championShipPoints[GameMain.raceClassification[index]] +  GameMain.xmlGameInfo.pointsClassificationRace[index];
		}
	}
	
	public void updateRacePosition() 
	{
		Integer[]    indexCars         =  new Integer [numberOfComputerCars+1];
		Integer[]    racePositionCars  =  new Integer [numberOfComputerCars+1];
		
		final int laneReferenceLength =  lanes.laneReference.length();
		int laneUsedPosition,index2;
		
		index2 = 0;
		for (laneUsedPosition=0; laneUsedPosition < numberOfComputerCars; laneUsedPosition++) 
		{
			//Add laps
			computerCarsPosition[laneUsedPosition]  = listOfComputerCars[laneUsedPosition].getReferencePosition(); 
			// Laps use an arming flag: passing between half and two thirds of the reference length
			// arms it, and a position under 10 while armed counts a lap. With length 1000, a car
			// crossing 500–666 and then reaching 5 gains a lap; reaching above 800 unarmed
			// (driving back across the line) loses one.
			if( (listOfComputerCars[laneUsedPosition].canCompleteLap == true) & (computerCarsPosition[laneUsedPosition]<10) )
			{
				listOfComputerCars[laneUsedPosition].laps++;
				listOfComputerCars[laneUsedPosition].canCompleteLap = false;
			}
			
			if ((computerCarsPosition[laneUsedPosition] > laneReferenceLength/2 ) & (computerCarsPosition[laneUsedPosition] <laneReferenceLength*2/3))
			{
				listOfComputerCars[laneUsedPosition].canCompleteLap = true;	
			}
			
			// Remove laps
			if((listOfComputerCars[laneUsedPosition].canCompleteLap == false) & (computerCarsPosition[laneUsedPosition]>laneReferenceLength*4/5))
			{
				listOfComputerCars[laneUsedPosition].laps--;
				listOfComputerCars[laneUsedPosition].canCompleteLap = true;
			}
			
			indexCars [index2] = index2;
			racePositionCars[index2] = computerCarsPosition[laneUsedPosition] + (lanes.getLane(0).length() * listOfComputerCars[laneUsedPosition].laps);
			index2++;
		}

		// Repeat the calculation to humanCar
		humanCarPosition = humanCar.getReferencePosition();	
		// The human counts a lap only on an exact position of 0 after being beyond 1, and
		// finishing needs laps above the track's lap count, so points are stored before victory is
		// set.
		if ( (humanCarPosition==0) & (humanCarLastPosition > 1) )
		{	
			humanCar.laps++;	
			if (humanCar.laps > RaceScreen.xmlTrackInfo.numberOfLaps)
			{
				updateRaceAndChampionShipPoints();
				RaceScreen.gameStatus.setVictory();
			}
		}
		// Jumping from under 10 to within 10 of the lane end means the human reversed across the
		// line, so a lap is taken back.
		if ((humanCarPosition > lanes.getLane(0).length()-10)&(humanCarLastPosition< 10) )
		{	
			humanCar.laps--;
		}
		humanCarLastPosition  = humanCarPosition;
		//Store humanCar racePosition
		indexCars [index2] = index2;
		// The human always takes the last slot, numberOfComputerCars, which the ranking loop uses
		// to tell it apart from computer cars.
		racePositionCars[index2] = humanCarPosition + (lanes.getLane(0).length() * humanCar.laps);
		
		//Sorting
				Arrays.sort(indexCars, new Comparator<Integer>(){
					  // Comparing in2 before in1 sorts by total distance descending, so the car
					  // furthest along gets race position 1.
					  public int compare(Integer in1, Integer in2) {
							return Float.compare(racePositionCars[in2], racePositionCars[in1]);
					  }
					});
	
		//Assign race positions to all cars
				for (index2 = 0; index2 < indexCars.length; index2++)
				{
					if(indexCars [index2].intValue() < numberOfComputerCars)
						listOfComputerCars[indexCars [index2]].racePosition = (index2+1);
					else
						humanCar.racePosition = (index2+1);
				
				}		
	}
}
