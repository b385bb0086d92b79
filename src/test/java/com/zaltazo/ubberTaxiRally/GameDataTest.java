/*
 * Loads the real game files with the loaders and checks their values, the shape of each track's
 * lane image, and the point-list arithmetic that lap counting relies on. Tests that read lane
 * images set up Gdx with natives, while the test of loader defaults uses the plain setup. The
 * track loaders read the static GameMain.trackFoldername, so each test sets it before loading, and
 * the @After method puts the first track back for later tests.
 */
package com.zaltazo.ubberTaxiRally;

import static org.junit.Assert.*;

import com.zaltazo.ubberTaxiRally.Cars.BackgroundCollision;
import com.zaltazo.ubberTaxiRally.Cars.CarConfig;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlGameInfo;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlReadInfo;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlTrackInfo;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

/** The game data: the loaders and the lane sorting. */
public class GameDataTest {
    @After
    public void restoreTrack() {
        // Other tests load tracks from this static folder name, so a changed value would point
        // them at the wrong track.
        GameMain.trackFoldername = "tracks/1/";
    }

    static Set<String> folders(XmlGameInfo info) {
        // Keeps the folders in list order and drops repeats; the eleven stages share two folders.
        return new LinkedHashSet<>(List.of(info.trackFolderName));
    }

    @Test
    public void gameDataStringsAndTracksAreReadAsTheCodeExpects() {
        GameDriver.setUpGdxWithNatives();
        XmlGameInfo info = new XmlGameInfo();
        assertEquals(11, info.trackFolderName.length);
        assertEquals(11, info.trackName.length);
        assertEquals(12, info.driverName.length);
        assertEquals(7, info.carName.length);
        assertEquals(1.01f, info.levelBaseSpeedMultiplier, 1e-6);
        assertEquals(1.0f, info.firstPlaceSpeed, 1e-6);
        assertEquals(0.8f, info.lastPlaceSpeed, 1e-6);
        // Special car entries are car config indexes, 7 or 8, within the nine configs.
        for (int special : info.specialCar) assertTrue(special == 7 || special == 8);
        assertEquals(9, info.carConfigList.size());
        for (CarConfig car : info.carConfigList) {
            assertTrue(car.carMaxSpeed > 0 && car.acceleration > 0 && car.maxCollisionBouncing >= 1);
            assertTrue(car.slipperyFactor > 0 && car.slipperyFactor <= 1);
            assertTrue(car.collisionSpeedReduction > 0 && car.collisionSpeedReduction < 1);
            assertTrue(car.randomCollisionBouncingDecay > 0 && car.randomCollisionBouncingDecay < 1);
        }
        assertEquals(Set.of("tracks/1/", "tracks/2/"), folders(info));
        Set<String> lines = new HashSet<>();
        // Five credit lines plus three lines for each of the five tutorial messages make twenty,
        // and all must differ.
        for (String line : info.languageStringFormatLoad("creditScreenText", 5)) lines.add(line);
        for (int m = 0; m < 5; m++) lines.addAll(List.of(info.languageStringFormatLoad("balooninstructionScreenText" + m, 3)));
        assertEquals(5 + 15, lines.size());
        // There must be a distinct message for each of the twelve places and three distinct
        // ordinals.
        assertEquals(12, new HashSet<>(List.of(info.languageStringFormatLoad("championShipPositionMessage", 12))).size());
        assertEquals(3, new HashSet<>(List.of(info.languageStringFormatLoad("ordinalMessage", 3))).size());

        for (String folder : folders(info)) {
            GameMain.trackFoldername = folder;
            XmlTrackInfo track = new XmlTrackInfo();
            assertEquals(4, track.numberOfLaps);
            for (int lane : track.LineUpPositionLane) assertTrue(lane >= 1 && lane <= 4);
            Lanes lanes = new Lanes(folder + "lanepoints.png");
            // Lanes 1 to 4 have the same number of points as each other, and the collision map has
            // the same size as the lane image.
            for (int lane = 2; lane <= 4; lane++) assertEquals(lanes.getLaneSize(1), lanes.getLaneSize(lane));
            BackgroundCollision map = new BackgroundCollision(folder + "collision.png", 3.5f, 6.6f);
            assertEquals(lanes.laneWidth, map.laneWidth);
            assertEquals(lanes.laneHeight, map.laneHeight);
        }
    }

    @Test
    public void lanesAreSortedFromTheirOriginsIntoContinuousLoopsRunningTheSameWay() {
        GameDriver.setUpGdxWithNatives();
        for (String folder : folders(new XmlGameInfo())) {
            GameMain.trackFoldername = folder;
            Lanes lanes = new Lanes(folder + "lanepoints.png");
            String[] origin = {"Ref", "1", "2", "3", "4"};
            com.badlogic.gdx.utils.XmlReader.Element xml = new com.badlogic.gdx.utils.XmlReader()
                    .parse(com.badlogic.gdx.Gdx.files.internal(folder + "trackinfo.xml"));
            for (int lane = 0; lane <= 4; lane++) {
                ListofCoordinates points = lanes.getLane(lane);
                // Every lane, including reference lane 0, starts at the origin given in the
                // track's trackinfo.xml.
                assertEquals(xml.getInt("OriginLane" + origin[lane] + "X"), points.get(0).x, 0);
                assertEquals(xml.getInt("OriginLane" + origin[lane] + "Y"), points.get(0).y, 0);
                double area = 0;
                // Neighbouring points, including the last and the first, are exactly 1 apart, so
                // each lane is a closed loop of unit steps. The sign of the shoelace sum then
                // shows the direction in which the loop turns.
                for (int i = 0; i < points.length(); i++) {
                    Coordinates a = points.get(i), b = points.get((i + 1) % points.length());
                    assertEquals(folder + " lane " + lane + " point " + i, 1, a.distance(b));
                    area += a.x * b.y - b.x * a.y;
                }
                // A negative sum for every lane means all lanes run the same way around the track.
                assertTrue(folder + " lane " + lane + " runs the other way", area < 0);
                // The first step from the origin is one pixel up the image.
                assertEquals(-1, points.get(1).y - points.get(0).y, 0);
            }
        }
    }

    @Test
    public void loadersScaleValuesAndKeepTheirDefaultsWithoutAFile() {
        GameDriver.setUpGdx();
        XmlGameInfo info = new XmlGameInfo();
        // The float loader scales the specialCar entries, which are 7 or 8 as integers, down to
        // 0.08 and 0.07.
        assertArrayEquals(new float[]{0.08f, 0.07f}, info.xmlFloatLoad("specialCar", 2), 1e-6f);
        assertEquals(XmlReadInfo.languageStrings.get("carName3"), info.carName[3]);
        GameMain.trackFoldername = "tracks/none/";
        // With no track file, the loader keeps its defaults: 5 laps, and lanes 1, 3, 2, 4 repeated
        // over the twelve grid places.
        XmlTrackInfo missing = new XmlTrackInfo();
        assertEquals(5, missing.numberOfLaps);
        assertArrayEquals(new int[]{1, 3, 2, 4, 1, 3, 2, 4, 1, 3, 2, 4}, missing.LineUpPositionLane);
    }

    @Test
    public void interpolationWrapsFromTheLastPointToTheFirst() {
        ListofCoordinates list = new ListofCoordinates();
        int[][] points = {{0, 0}, {4, 0}, {4, 4}, {0, 4}, {0, 8}};
        for (int[] p : points) list.add(p[0], p[1]);
        // Past the last point, interpolation runs on towards the first: 4.25 is a quarter of the
        // way from (0,8) to (0,0), which gives (0,6).
        Coordinates wrapped = list.interpolate(4.25f);
        assertEquals(0, wrapped.x, 1e-6);
        assertEquals(6, wrapped.y, 1e-6);
        // A whole index returns the point itself; 1.5 is halfway from (4,0) to (4,4), which gives
        // (4,2).
        Coordinates exact = list.interpolate(3f);
        assertEquals(0, exact.x, 0);
        assertEquals(4, exact.y, 0);
        assertEquals(4, list.interpolate(1.5f).x, 0);
        assertEquals(2, list.interpolate(1.5f).y, 0);
        // (2,0) is 2 from both point 0 and point 1, and the first of them, 0, wins. (5,5) is
        // nearest to (4,4), which is point 2.
        assertEquals(0, list.findClosestCoordinatesPosition(new Coordinates(2, 0)));
        assertEquals(2, list.findClosestCoordinatesPosition(new Coordinates(5, 5)));
        // recenterCoordinates shifts the points by the given offset, so (4,0) becomes (5,-1).
        list.recenterCoordinates(new Coordinates(1, -1));
        assertEquals(5, list.get(1).x, 0);
        assertEquals(-1, list.get(1).y, 0);
        // An empty list gives index 0.
        assertEquals(0, new ListofCoordinates().findClosestCoordinatesPosition(new Coordinates(3, 3)));
    }
}
