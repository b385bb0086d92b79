package com.zaltazo.ubberTaxiRally;

import java.util.Comparator;

/**
 * Orders driver indexes by their points, highest first, so that sorting the array from
 * createIndexArray gives the standings.
 */
public class ArrayIndexComparator implements Comparator<Integer> {
	private final int[] points;

	public ArrayIndexComparator(int[] points) {
		this.points = points;
	}

	public Integer[] createIndexArray() {
		Integer[] indexes = new Integer[points.length];
		for (int i = 0; i < points.length; i++) {
			indexes[i] = i;
		}
		return indexes;
	}

	@Override
	public int compare(Integer index1, Integer index2) {
		return Integer.compare(points[index2], points[index1]);
	}
}
