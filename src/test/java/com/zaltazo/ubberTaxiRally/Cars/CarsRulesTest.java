/*
 * Checks the race rules by setting car fields and positions directly, calling the AllCars and
 * SpecialCar methods that apply each rule, and asserting on the results. Each test first builds a
 * championship race through race(), and from then on the static fields of RaceScreen, AllCars and
 * GameMain hold the race state that every test reads and overwrites. Computer cars are placed in
 * lane image coordinates and the player's car in world coordinates with y flipped, which is why
 * there are two placing helpers. Tests that run frames go through game.render() and the GameDriver
 * helpers, so their results also depend on the loaded track data and the car generators.
 */
package com.zaltazo.ubberTaxiRally.Cars;

import static com.zaltazo.ubberTaxiRally.GameDriver.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.math.Polygon;
import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Lanes;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules the race rests on: laps, positions, points, passing, car types, special car, grid, walls and oil. */
public class CarsRulesTest {
    /**
     * Number of points in the reference lane; track positions are indexes into it and wrap around
     * at this length.
     */
    static int len() {
        return RaceScreen.lanes.laneReference.length();
    }

    /** Computer cars keep lane (image) coordinates. */
    static void putComputerCar(Car car, int ref) {
        // The index is used as given, with no wrapping, so callers must pass a value from 0 to
        // len()-1.
        car.coordinatesNow = new Coordinates(RaceScreen.lanes.laneReference.get(ref));
    }

    /** The player's car keeps world coordinates, y up. */
    static void putHumanCar(int ref) {
        // Adding len() before the modulo lets a negative reference wrap: -2 becomes len()-2, just
        // before the start line.
        Coordinates c = RaceScreen.lanes.laneReference.get((ref + len()) % len());
        // The lane image has y growing downwards, so y is flipped with laneHeight - y; for a
        // laneHeight of 1000, a point at image y 185 puts the car at world y 815.
        AllCars.humanCar.coordinatesNow.setCoordinates(c.x, RaceScreen.lanes.laneHeight - c.y);
    }

    /** Seeds every car's random generator, so that each run replays the same race. */
    public static void seedCars() {
        // Each generator gets its own seed: 1 for the shared one in AllCars, 2 for the player, and
        // 3 to 14 for the twelve computer cars.
        RaceScreen.allCars.randomgenerator.setSeed(1);
        AllCars.humanCar.randomGenerator.setSeed(2);
        // Slots 0 to 10 hold ComputerCar instances and slot 11 holds the SpecialCar, which is why
        // there are two different casts.
        for (int k = 0; k < 11; k++) ((ComputerCar) AllCars.listOfComputerCars[k]).randomGenerator.setSeed(3 + k);
        ((SpecialCar) AllCars.listOfComputerCars[11]).randomGenerator.setSeed(14);
    }

    /**
     * After startChampionship the race waits in its demo state, and nothing has been driven yet.
     */
    static GameMain race() {
        GameMain game = start(false);
        startChampionship(game);
        return game;
    }

    @Test
    public void lapsCountAtTheLineOnlyOnceAndBackwardCrossingsTakeThemBack() {
        race();
        AllCars cars = RaceScreen.allCars;
        Car computer = AllCars.listOfComputerCars[0];
        // Read these in pairs with the laps below. At 5 the car has crossed the line once. Staying
        // at 5 or moving on to 100 counts nothing more. The jump to 450 is taken as a backward
        // crossing and gives the lap back. 300 stays at 0, and returning to 5 counts lap 1 again.
        int[] refs = {5, 5, 100, 450, 300, 5};
        int[] laps = {1, 1, 1, 0, 0, 1};
        for (int i = 0; i < refs.length; i++) {
            putComputerCar(computer, refs[i]);
            cars.updateRacePosition();
            assertEquals("computer car at " + refs[i], laps[i], computer.laps);
        }
        HumanCar human = AllCars.humanCar;
        // The player starts at lap 0, so reaching 5 counts nothing. Going back to -2, behind the
        // line, gives -1. Returning to 0 restores lap 0, and moving to 1, 0 or 3 leaves it
        // unchanged.
        int[] humanRefs = {5, -2, 0, 1, 0, 3};
        int[] humanLaps = {0, -1, 0, 0, 0, 0};
        for (int i = 0; i < humanRefs.length; i++) {
            putHumanCar(humanRefs[i]);
            cars.updateRacePosition();
            assertEquals("player at " + humanRefs[i], humanLaps[i], human.laps);
        }
        // Laps decide position first: 2 laps put the player ahead of every computer car, and -1
        // puts it behind all of them.
        human.laps = 2;
        cars.updateRacePosition();
        assertEquals(1, human.racePosition);
        human.laps = -1;
        cars.updateRacePosition();
        assertEquals(12, human.racePosition);
    }

    @Test
    public void racePointsFollowThePlacesAndAddUpInTheChampionship() {
        race();
        AllCars.humanCar.racePosition = 1;
        for (int k = 0; k < 11; k++) AllCars.listOfComputerCars[k].racePosition = k + 2;
        // It is called twice on the same positions, so each championship total is twice one race's
        // points. The 25 for first place becomes 50, 18 becomes 36, and so on down to 1 becoming
        // 2, with nothing for the last two places.
        RaceScreen.allCars.updateRaceAndChampionShipPoints();
        RaceScreen.allCars.updateRaceAndChampionShipPoints();
        // raceClassification is indexed by place and holds driver indexes: 0 for the player and
        // k+1 for computer car k. This order therefore mirrors the positions set above.
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, GameMain.raceClassification);
        assertArrayEquals(new int[]{50, 36, 30, 24, 20, 16, 12, 8, 4, 2, 0, 0}, GameMain.championShipPoints);

        // With the player moved to last, driver 0 is classified at place 12. The player's total
        // stays at 50, and the new winner, driver 1, adds another 25.
        AllCars.humanCar.racePosition = 12;
        for (int k = 0; k < 11; k++) AllCars.listOfComputerCars[k].racePosition = k + 1;
        RaceScreen.allCars.updateRaceAndChampionShipPoints();
        assertEquals(0, GameMain.raceClassification[11]);
        assertEquals(50, GameMain.championShipPoints[0]);
        assertEquals(36 + 25, GameMain.championShipPoints[1]);
    }

    @Test
    public void aFasterCarBehindChangesToANeighbourLaneUnlessItMayNotPass() {
        race();
        AllCars cars = RaceScreen.allCars;
        Set<Integer> fromTwo = new HashSet<>();
        // A middle lane picks either neighbour at random. Lanes 1 and 4 have only one neighbour
        // each, so their results are fixed.
        for (int i = 0; i < 60; i++) fromTwo.add(cars.get_alternative_lane(2));
        assertEquals(Set.of(1, 3), fromTwo);
        assertEquals(2, cars.get_alternative_lane(1));
        assertEquals(3, cars.get_alternative_lane(4));

        // Car 4 is placed two position units behind car 0, and both are on lane 1. While car 4 is
        // slower, nothing changes. At 30 but without permission to pass, it stays behind. Only
        // with both the speed and the permission does it move to lane 2, the only neighbour of
        // lane 1, while car 0 keeps its lane.
        Car front = AllCars.listOfComputerCars[0], behind = AllCars.listOfComputerCars[4];
        behind.position = front.position - 2;
        front.speed = 20;
        behind.speed = 10;
        cars.check_passings();
        assertEquals(1, behind.lane_number);
        behind.speed = 30;
        behind.canPassOtherCar = false;
        cars.check_passings();
        assertEquals(1, behind.lane_number);
        behind.canPassOtherCar = true;
        cars.check_passings();
        assertEquals(2, behind.lane_number);
        assertEquals(1, front.lane_number);
    }

    @Test
    public void carsAheadAreTaxisBehindAreUbbersAndTheLeaderWarnsThenLapsThePlayer() {
        race();
        AllCars cars = RaceScreen.allCars;
        // At the start every computer car is ahead of the player, so all eleven show the taxi
        // texture and have car type 3.
        cars.updateRacePosition();
        cars.updateYellowBlueComputerCar();
        for (int k = 0; k < 11; k++) {
            assertEquals(3, AllCars.listOfComputerCars[k].indexCarType);
            assertSame(Assets.taxiCarTexture, AllCars.listOfComputerCars[k].sprite.getTexture());
        }
        // Being a lap up puts the player ahead of car 0, which switches to the other texture and
        // to type 4.
        AllCars.humanCar.laps = 1;
        cars.updateRacePosition();
        cars.updateYellowBlueComputerCar();
        assertSame(Assets.ubberCarTexture, AllCars.listOfComputerCars[0].sprite.getTexture());
        assertEquals(4, AllCars.listOfComputerCars[0].indexCarType);

        // Car 0 is now a lap ahead of the player. With the player at reference 100 it only sets
        // its warning. With the same lap counts and the player at 40, the game ends.
        AllCars.humanCar.laps = 0;
        Car leader = AllCars.listOfComputerCars[0];
        leader.laps = 1;
        putHumanCar(100);
        cars.updateRacePosition();
        cars.updateYellowBlueComputerCar();
        assertTrue(leader.gameOverWarning);
        assertFalse(RaceScreen.gameStatus.checkGameover());
        putHumanCar(40);
        cars.updateRacePosition();
        cars.updateYellowBlueComputerCar();
        assertTrue(RaceScreen.gameStatus.checkGameover());
    }

    @Test
    public void theSpecialCarGoesCrazyAfterThePlayersThirdLapWithItsSirenNearby() {
        race();
        SpecialCar special = (SpecialCar) AllCars.listOfComputerCars[11];
        // Distances wrap around the line: from 5 back to len()-5 is 10 points, not len()-10.
        assertEquals(10, special.referenceDistance(5, len() - 5), 0);
        // At the player's lap 3 the special car keeps the top speed from its car config and may
        // not pass. At lap 4 its top speed is 80 and it may pass. The siren stays silent until the
        // car comes near the player.
        AllCars.humanCar.laps = 3;
        special.translate(1 / 60f);
        assertEquals(GameMain.xmlGameInfo.carConfigList.get(special.indexCarType).carMaxSpeed, special.carConfig.carMaxSpeed, 0);
        assertFalse(special.canPassOtherCar);
        verify(sounds.get("sounds/sirenSound.wav"), never()).play(anyFloat());
        AllCars.humanCar.laps = 4;
        special.translate(1 / 60f);
        assertEquals(80, special.carConfig.carMaxSpeed, 0);
        assertTrue(special.canPassOtherCar);
        verify(sounds.get("sounds/sirenSound.wav"), never()).play(anyFloat());
        // Five reference points ahead of the player, the special car sounds the siren once.
        putComputerCar(special, AllCars.humanCar.getReferencePosition() + 5);
        special.translate(1 / 60f);
        verify(sounds.get("sounds/sirenSound.wav")).play(anyFloat());
        // At crazy speed a frame's step can end exactly on the next checkpoint.
        special.x = special.coordinatesNextCheckPoint.x;
        special.y = special.coordinatesNextCheckPoint.y;
        special.translate(1 / 60f);
        assertFalse(Float.isNaN(special.x) || Float.isNaN(special.y));
    }

    @Test
    public void aStageWithoutASpecialCarHidesItUntilAStageWithOne() {
        GameMain game = race();
        // A -1 in a stage's special car entry marks a stage without one. Stage 0 keeps its entry,
        // so going back to it brings the special car back.
        GameMain.xmlGameInfo.specialCar[1] = -1;
        startFreeRace(game, 1);
        assertFalse(SpecialCar.specialCarActive);
        startFreeRace(game, 0);
        assertTrue(SpecialCar.specialCarActive);
    }

    /** The player's car alone on the top straight of a started race, heading left. */
    static HumanCar aloneOnTheTopStraight(GameMain game) {
        startRacing(game);
        HumanCar car = AllCars.humanCar;
        car.coordinatesNow.setCoordinates(60, 185);
        // speedX and speedY hold the heading as a unit vector, here pointing left; the speed field
        // holds the magnitude separately.
        car.speedX = -1;
        car.speedY = 0;
        return car;
    }

    @Test
    public void theScoreAddsUpGainsBelowOnePointAFrame() {
        GameMain game = race();
        // From rest, 3*speed/60 stays below 1 a frame.
        aloneOnTheTopStraight(game).speed = 0;
        // Resetting the score means only this second of driving is counted. The asserted 15 is the
        // whole part of the 15.25 worked out below.
        GameMain.score = 0;
        seconds(game, 1);
        // 3 * (10/60) * (1 + 2 + ... + 60) / 60 = 15.25
        assertEquals(15, GameMain.score);
    }

    @Test
    public void theGridPutsThirteenCarsApartAheadOfTheLineOnBothTracks() {
        GameMain game = race();
        for (int stage = 0; stage < 2; stage++) {
            if (stage == 1) startFreeRace(game, 1);
            assertEquals(GameMain.xmlGameInfo.trackFolderName[stage], GameMain.trackFoldername);
            Car[] all = new Car[13];
            System.arraycopy(AllCars.listOfComputerCars, 0, all, 0, 12);
            all[12] = AllCars.humanCar;
            for (int i = 0; i < 13; i++) {
                // Car 11, the special car, is left out of the check for the first half of the lap.
                // Every pair of the thirteen cars, special car included, must still not overlap.
                if (i != 11) {
                    int ref = all[i].getReferencePosition();
                    // Each car must be at least 10 points past the line and within the first half
                    // of the lap.
                    assertTrue("car " + i + " at " + ref, ref >= 10 && ref < len() / 2);
                }
                for (int j = i + 1; j < 13; j++)
                    assertFalse(all[i].getCarSpriteBoundingRectangle().overlaps(all[j].getCarSpriteBoundingRectangle()));
            }
        }
    }

    @Test
    public void computerCarsLapOnTheirLanesWithoutHittingWallsOnBothTracks() {
        GameMain game = race();
        for (int stage = 0; stage < 2; stage++) {
            if (stage == 1) startFreeRace(game, 1);
            startRacing(game);
            Lanes lanes = RaceScreen.lanes;
            // The player's car is parked at the road's edge, out of the computer cars' way.
            HumanCar human = AllCars.humanCar;
            // A top speed of 0 keeps the player still, and 1000 laps keep it ahead of every
            // computer car. This way being lapped cannot end the race during the 40 seconds, which
            // the checkPlaying assertion below relies on.
            human.carConfig.carMaxSpeed = 0;
            human.laps = 1000;
            human.coordinatesNow.setCoordinates(human.coordinatesNow.x + 4, human.coordinatesNow.y);
            // Stores the frame of each car's last bounce. A car is checked again only 120 frames
            // after it.
            int[] lastBounce = new int[12];
            for (int f = 0; f < 60 * 40; f++) {
                game.render();
                for (int k = 0; k < 12; k++) {
                    Car car = AllCars.listOfComputerCars[k];
                    boolean computer = k < 11;
                    float bounce = computer ? ((ComputerCar) car).randCollisionSpeedX : ((SpecialCar) car).randCollisionSpeedX;
                    // A collision with another car bounces it off its lane for a while.
                    if (Math.abs(bounce) > 0.5f) lastBounce[k] = f;
                    if (f < lastBounce[k] + 120) continue;
                    int wall = computer ? ((ComputerCar) car).backgroundCollisionIndex : ((SpecialCar) car).backgroundCollisionIndex;
                    assertNotEquals("car " + k + " hit a wall at " + car.coordinatesNow, 1, wall);
                    Coordinates c = car.coordinatesNow;
                    float nearest = Float.MAX_VALUE;
                    // The nearest point of any of lanes 1 to 4, by Manhattan distance, must be
                    // less than 6 away.
                    for (int lane = 1; lane <= 4; lane++) {
                        Coordinates p = lanes.getLane(lane).get(lanes.getLane(lane).findClosestCoordinatesPosition(c));
                        nearest = Math.min(nearest, p.manhattan_distance(c));
                    }
                    assertTrue("car " + k + " is " + nearest + " off the lanes", nearest < 6);
                }
            }
            assertTrue(RaceScreen.gameStatus.checkPlaying());
            // Forty seconds of frames must give each ordinary computer car at least one lap; the
            // special car is not checked here.
            for (int k = 0; k < 11; k++) assertTrue("car " + k + " laps " + AllCars.listOfComputerCars[k].laps, AllCars.listOfComputerCars[k].laps >= 1);
        }
    }

    @Test
    public void wallsBlockOilMakesTheCarDriftAndTheRestIsRoad() {
        GameMain game = race();
        startFreeRace(game, 1);
        BackgroundCollision map = AllCars.backgroundCollision;
        int h = map.laneHeight;
        assertEquals(BackgroundCollision.normal, map.check(square(100, h - 100), null));
        assertEquals(BackgroundCollision.oil, map.check(square(60, h - 20), null));
        assertEquals(BackgroundCollision.backgroundCollision, map.check(square(2, h - 2), null));
        // Moving one corner onto the wall at x 2 makes the square touch both the oil and the wall,
        // and the wall result wins.
        Polygon wallAndOil = square(60, h - 20);
        wallAndOil.getVertices()[0] = 2;
        assertEquals(BackgroundCollision.backgroundCollision, map.check(wallAndOil, null));

        // Driving onto the same oil spot for two frames sets the car's collision index to oil and
        // gives it a non-zero oilEffect.
        startRacing(game);
        HumanCar car = AllCars.humanCar;
        car.coordinatesNow.setCoordinates(60, h - 20);
        car.speedX = -1;
        car.speedY = 0;
        frames(game, 2);
        assertEquals(BackgroundCollision.oil, car.backgroundCollisionIndex);
        assertNotEquals(0, car.oilEffect, 0);
    }

    /**
     * Unit square with its lower left corner at x, y, as four vertices going counter-clockwise in
     * a y-up frame.
     */
    static Polygon square(float x, float y) {
        return new Polygon(new float[]{x, y, x + 1, y, x + 1, y + 1, x, y + 1});
    }

    @Test
    public void aPathSteersOnlyAfterReleaseAndEndsOnTheNearestDiagonal() {
        GameMain game = race();
        HumanCar car = aloneOnTheTopStraight(game);
        HumanCar.HumanCarInputProcessor finger = (HumanCar.HumanCarInputProcessor) input();
        finger.touchDown(270, 480, 0, 0);
        // Each step moves 12 pixels left and 10 down the screen, 20 steps in all. The recorded
        // path must keep at most 10 points, each more than 5 from the one before and under 30 from
        // the first.
        for (int i = 1; i <= 20; i++) finger.touchDragged(270 - 12 * i, 480 + 10 * i, 0);
        assertTrue(car.coordinatesToGo.length() <= 10);
        for (int i = 1; i < car.coordinatesToGo.length(); i++) {
            assertTrue(car.coordinatesToGo.get(i).distance(car.coordinatesToGo.get(0)) < 30);
            assertTrue(car.coordinatesToGo.get(i).distance(car.coordinatesToGo.get(i - 1)) > 5);
        }
        // Before the finger is lifted, ten frames leave the heading pointing left.
        frames(game, 10);
        assertEquals(-1, car.speedX, 0);
        assertEquals(0, car.speedY, 0);
        // Screen y grows downwards, so the drag heads left and down in the world, at about
        // atan2(-10, -12), roughly -140 degrees. The heading then settles on the nearest diagonal,
        // -135 degrees (-3π/4).
        finger.touchUp(270 - 240, 480 + 200, 0, 0);
        frames(game, 1);
        assertTrue(car.speedY < 0);
        // One frame after release the car has started turning down but has not yet reached the
        // diagonal. Three seconds later the path is used up and the heading is exactly diagonal.
        assertNotEquals(Math.cos(-Math.PI * 3 / 4), car.speedX, 0.001);
        seconds(game, 3);
        assertEquals(0, car.coordinatesToGo.length());
        assertEquals(Math.cos(-Math.PI * 3 / 4), car.speedX, 0.001);
        assertEquals(Math.sin(-Math.PI * 3 / 4), car.speedY, 0.001);
    }
}
