/*
 * Mutable 2D point used for car and lane positions, with helpers for distance and direction. Both
 * distance and manhattan_distance sum the absolute axis differences; distance rounds that sum to
 * an int. The angle is measured with the y axis flipped.
 */
package com.zaltazo.ubberTaxiRally;

public class Coordinates {
    public float x;
    public float y;

    public Coordinates(int new_x, int new_y){
        x = new_x;
        y = new_y;
    }

    public Coordinates(float new_x, float new_y){
        x = new_x;
        y = new_y;
    }

    public Coordinates(Coordinates coord) {
        x = coord.x;
        y = coord.y;
    }

    public void setCoordinates(Coordinates coord){
        x = coord.x;
        y = coord.y;
    }

    public String toString(){
        return "x: " + String.valueOf(x) + " y:" + String.valueOf(y);
    }

    public void setCoordinates(int new_x, int new_y){
        x = new_x;
        y = new_y;
    }
    public void setCoordinates(float new_x, float new_y){
        x = new_x;
        y = new_y;
    }

    /**
     * The result is the rounded Manhattan sum, not the straight-line length: from (0,0) to (3,4)
     * it returns 7, not 5.
     */
    public int distance(float other_x, float other_y){
        return Math.round(Math.abs(other_x - x) + Math.abs(other_y - y));
    }

    public int distance(int other_x, int other_y){
        return Math.round(Math.abs(other_x - x) + Math.abs(other_y - y));
    }

    public float manhattan_distance(float other_x, float other_y){
        return Math.abs(other_x - x) + Math.abs(other_y - y);
    }

    public float manhattan_distance(Coordinates other){
        return manhattan_distance(other.x, other.y);
    }

    public int distance(Coordinates other){
        return distance(other.x, other.y);
    }

    public float angle(Coordinates other){
        float deltaX = other.x - x;
        // Y is negated so that a point with a smaller y counts as upward: from (0,0) to (10,-10),
        // deltaY is 10.
        float deltaY = - other.y + y;
        // Converts radians to degrees in the range -180 to 180; the example above gives
        // atan2(10,10) = π/4, which is 45.
        return (float)(Math.atan2(deltaY, deltaX)*180.0 / 3.1415925f);
    }

    public float angle(float other_x, float other_y){
        return angle(new Coordinates(other_x, other_y));
    }
}
