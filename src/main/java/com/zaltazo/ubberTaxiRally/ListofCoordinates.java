package com.zaltazo.ubberTaxiRally;

import java.util.ArrayList;

public class ListofCoordinates {
	/*
	ListofCoordinates is an object container to store and interact all the coordinates in our
	ArrayList (listCoordinates).

	We can recenter the coordinates, get the closest coordinate and interpolate.
	 */
	private ArrayList<Coordinates> listcoordinates = new ArrayList<Coordinates>();

	public void add(int x, int y){
		Coordinates coordinates = new Coordinates(x,y);
		listcoordinates.add(coordinates);
	}
	
	/**
	 * Shifts each point by origin, in place. Anyone else holding these Coordinates objects sees
	 * the shift.
	 */
	public void recenterCoordinates(Coordinates origin){
		/*
		Recenter coordinates with input an origin coordinate object.
		 */
		Coordinates c;
		for (int ii = 0; ii < listcoordinates.size(); ii++){
			c = listcoordinates.get(ii);
			c.x = c.x + origin.x;
			c.y = c.y + origin.y;
			listcoordinates.set(ii, c);
		}
	}
	
	public void clear(){
		listcoordinates.clear();
	}

	/**
	 * Returns 0 for an empty list or when no point is closer than 10000. On a tie, the earlier
	 * index wins.
	 */
	public int findClosestCoordinatesPosition(Coordinates coordinates){
		float x = coordinates.x;
		float y = coordinates.y;

		float minDistance = 10000;
		int index = 0;

		for (int ii = 0; ii < listcoordinates.size(); ii++){
			Coordinates q = listcoordinates.get(ii);
			float distance = q.manhattan_distance(x,y);
			if (distance < minDistance){
				minDistance = distance;
				index = ii;
			}
		}
		return index;
	}

	/**
	 * Position must be at least 0 and below the list size. With 5 points, 4.25 blends 25% from
	 * point 4 toward point 0, closing the loop. 3.0 returns point 3 exactly.
	 */
	public Coordinates interpolate(float position){
		double positionDouble = position;

		int lower_index = (int) Math.floor(positionDouble);
		double positionResidual = Math.ceil(positionDouble);
		int higher_index;

		// Wrap around to the first point past the end of the list
		if (positionResidual > listcoordinates.size()-1){
			higher_index = 0;
		}else{
			higher_index = (int) positionResidual;
		}

		Coordinates q0 = this.listcoordinates.get(lower_index);
		Coordinates q1 = this.listcoordinates.get(higher_index);

		float x0 = q0.x;
		float y0 = q0.y;
		float x1 = q1.x;
		float y1 = q1.y;

		float new_x;
		float new_y;

		float multiplier = position - lower_index;

		new_x = x0 + (x1-x0)*multiplier;
		new_y = y0 + (y1-y0)*multiplier;

		return new Coordinates(new_x,new_y);
}
	public Coordinates get(int index){
		//Get coordinate of a position index
		return this.listcoordinates.get(index);
	}

	/**
	 * Stores the given object itself, so later changes to it show up in the list.
	 */
	public void add(Coordinates coordinate){
		//Add a coordinate to the list.
		this.listcoordinates.add(coordinate);
	}

	public void remove(int index){
		//Remove a coordinate from a given position index
		this.listcoordinates.remove(index);
	}

	public int length(){
		//Get the length of the ArrayList
		return this.listcoordinates.size();
	}
}
