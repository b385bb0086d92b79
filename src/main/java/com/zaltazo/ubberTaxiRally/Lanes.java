package com.zaltazo.ubberTaxiRally;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Builds ordered pixel paths for four lanes and one reference lane from a colour-coded pixmap.
 * Index 0 is the reference lane.
 */
public class Lanes {
	ListofCoordinates lane_1 = new ListofCoordinates();
	ListofCoordinates lane_2 = new ListofCoordinates();
	ListofCoordinates lane_3 = new ListofCoordinates();
	ListofCoordinates lane_4 = new ListofCoordinates();
	public ListofCoordinates laneReference = new ListofCoordinates();

	/*
	These coordinates give us the starting point for each lane. This will help
	to sort the coordinates properly in every lane.
	 */
	private final Coordinates lane_1_origin;
	private final Coordinates lane_2_origin;
	private final Coordinates lane_3_origin;
	private final Coordinates lane_4_origin;

	private final Coordinates laneReferenceOrigin;

	private Pixmap pixmap;

	public int laneWidth;
	public int laneHeight;

	public Lanes(String filenamePixMap) {
		// Here we read all the information relative to the lanes. We need to get the origins of
		// each lane. To access that information we load the trackInfo.xml file.
		XmlReader xmlReader = new XmlReader();
		XmlReader.Element elementXml;

		int Lane_1_origin_x = 0, Lane_1_origin_y = 0;
		int Lane_2_origin_x = 0, Lane_2_origin_y = 0;
		int Lane_3_origin_x = 0, Lane_3_origin_y = 0;
		int Lane_4_origin_x = 0, Lane_4_origin_y = 0;
		int Lane_ref_x = 0, Lane_ref_y = 0;

		try {
			// The path comes from GameMain.trackFoldername, which must be set before construction.
			// If parsing fails, the trace is printed and every origin not yet read stays at 0.
			elementXml = xmlReader.parse(Gdx.files.internal(GameMain.trackFoldername+"trackinfo.xml"));
			Lane_1_origin_x = elementXml.getInt("OriginLane1X");
			Lane_1_origin_y = elementXml.getInt("OriginLane1Y");

			Lane_2_origin_x = elementXml.getInt("OriginLane2X");
			Lane_2_origin_y = elementXml.getInt("OriginLane2Y");

			Lane_3_origin_x = elementXml.getInt("OriginLane3X");
			Lane_3_origin_y = elementXml.getInt("OriginLane3Y");

			Lane_4_origin_x = elementXml.getInt("OriginLane4X");
			Lane_4_origin_y = elementXml.getInt("OriginLane4Y");

			Lane_ref_x = elementXml.getInt("OriginLaneRefX");
			Lane_ref_y = elementXml.getInt("OriginLaneRefY");

		}catch (Exception e) {
			e.printStackTrace();
		}

		lane_1_origin = new Coordinates(Lane_1_origin_x, Lane_1_origin_y);
		lane_2_origin = new Coordinates(Lane_2_origin_x, Lane_2_origin_y);
		lane_3_origin = new Coordinates(Lane_3_origin_x, Lane_3_origin_y);
		lane_4_origin = new Coordinates(Lane_4_origin_x, Lane_4_origin_y);

		laneReferenceOrigin = new Coordinates(Lane_ref_x, Lane_ref_y);

		pixmap = new Pixmap(Gdx.files.internal(filenamePixMap));

		laneWidth = pixmap.getWidth();
		laneHeight = pixmap.getHeight();

		// getPixel returns an int. Widening it to long keeps the sign, so colours with a negative
		// int value are matched by negative literals.
		long[][] int_matrix = new long[pixmap.getWidth()+1][pixmap.getHeight()+1];

		for( int x = 0; x < pixmap.getWidth(); x++)
		{
			for (int y = 0; y < pixmap.getHeight(); y++)
			{
				int_matrix[x][y] = pixmap.getPixel(x,y);

				// Pixels arrive in scan order, column by column, not in path order; sort_direction
				// puts them in path order.
				if (int_matrix[x][y] ==  -917249L){ //Color of lane 1
					lane_1.add(x,y);
				}

				if ( int_matrix[x][y] == 10676479L){ //Color of lane 2
					lane_2.add(x,y);
				}

				if (int_matrix[x][y] == 582044927L){ //Color of lane 3
					lane_3.add(x,y);
				}

				if (int_matrix[x][y] ==  -1555454721L ){ // Color of lane 4
					lane_4.add(x,y);
				}

				if (int_matrix[x][y] ==  -316922625L ){ //Color of the reference lane
					laneReference.add(x,y);
				}
			}
		}
		pixmap.dispose();

		// Now we sort each lane individually depending on the origin.
		this.lane_1 = sort_direction(this.lane_1,this.lane_1_origin);
		this.lane_2 = sort_direction(this.lane_2,this.lane_2_origin);
		this.lane_3 = sort_direction(this.lane_3,this.lane_3_origin);
		this.lane_4 = sort_direction(this.lane_4,this.lane_4_origin);
		this.laneReference = sort_direction(this.laneReference,this.laneReferenceOrigin);
	}

	/*
	This is a zone from the map that travels inside the circuit. We sort the path always giving the origin
	as an input.
	 */
	private ListofCoordinates sort_direction(ListofCoordinates lane, Coordinates origin) {
		//Since the lane is a concatenation of all the link nodes, the goal is to find a path.
		//Like a travelling salesman problem. In this case we know there is only one path.

		ListofCoordinates new_list = new ListofCoordinates();
		new_list.add(origin);

		//At first we delete the origin from the list of coordinates. This will make our search faster
		// In order to start a plotting a direction we need a seed. This seed will be the first
		// point that is 1.0 manhattan distance from the origin.
		for (int ii = 0;ii<lane.length();ii++){
			Coordinates q = lane.get(ii);
			double distance = q.manhattan_distance(origin);
			if (distance == 0.0){
				lane.remove(ii);
				break;
			}
		}

		// The seed is the first point exactly 1.0 from the origin, meaning a horizontal or
		// vertical neighbour; a diagonal neighbour is 2 away. Without a seed, the walk
		// starts from the origin.
		for (int ii = 0; ii < lane.length(); ii++){
			Coordinates q = lane.get(ii);
			double distance = q.manhattan_distance(origin);
			if (distance == 1.0){
				lane.remove(ii);
				origin = q;
				new_list.add(q);
				break;
			}
		}

		double min_dist;
		int min_dist_index;
		double distance;
		// The lane must still hold a point here; get(0) on an empty ArrayList throws
		// IndexOutOfBoundsException.
		Coordinates q = lane.get(0);
		Coordinates q_original = q;

		// Greedy walk: repeatedly take the closest remaining point to the last one added.
		while (lane.length() > 0) {
			// Starting bound for the search. Only points closer than 1000 can replace the default.
			min_dist = 1000;
			min_dist_index = 0;
			for (int ii = 0; ii < lane.length(); ii++){
				q = lane.get(ii);
				distance = q.manhattan_distance(origin);
				if (distance < min_dist){
					min_dist = distance;
					min_dist_index = ii;
					q_original = q;
				}
				// Emergency exit if the distance is 1
				if ( distance == 1.0){
					break;
				}
			}

			lane.remove(min_dist_index);
			new_list.add(q_original);
			origin = q_original;
		}
		return new_list;
	}

	/**
	 * 0 is the reference lane, 1..4 are lanes, and any other index returns null.
	 */
	public ListofCoordinates getLane(int laneIndex){
		/*
		Get the complete list of all the points in the lane.
		 */

		switch (laneIndex){
			case 1:
				return this.lane_1;
			case 2:
				return this.lane_2;
			case 3:
				return this.lane_3;
			case 4:
				return this.lane_4;
			case 0:
				return this.laneReference;
			default:
				return null;
		}
	}

	/**
	 * The integer part selects a point and the fraction blends toward the next one. For example,
	 * 1.343 is 34.3% of the way from point 1 to point 2.
	 */
	public Coordinates getCoordinatesOfPositionInLane(float position, int laneIndex){
		/*
		Get coordinates interpolated between two map positions.
		This function returns the linearly interpolated position since the car's position
		can be something like 1.343 or 0.467.
		 */
		switch (laneIndex){
			case 1:
				return lane_1.interpolate(position);
			case 2:
				return lane_2.interpolate(position);
			case 3:
				return lane_3.interpolate(position);
			case 4:
				return lane_4.interpolate(position);
			case 0:
				return laneReference.interpolate(position);
			default:
				return null;
		}
	}

	/**
	 * Handles only lanes 1..4; 0 and other values return null.
	 */
	public Coordinates getCoordinatesOfPositionInLane(int position, int laneIndex){
		/*
		Get the coordinates position depending on the lane.
		 */
		switch (laneIndex){
			case 1:
				return lane_1.get(position);
			case 2:
				return lane_2.get(position);
			case 3:
				return lane_3.get(position);
			case 4:
				return lane_4.get(position);
			default:
				return null;
		}
	}

	/**
	 * The reference lane is not counted; 0 and other values return 0.
	 */
	public int getLaneSize(int laneIndex){
		switch (laneIndex){
			case 1:
				return lane_1.length();
			case 2:
				return lane_2.length();
			case 3:
				return lane_3.length();
			case 4:
				return lane_4.length();
			default:
				return 0;
		}
	}
}
