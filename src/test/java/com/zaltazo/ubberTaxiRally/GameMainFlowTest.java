/*
 * Drives GameMain through GameDriver and checks the static fields that each round change leaves
 * behind: the current screen, levelNumber, freeRace, indexHumanCar and the chosen track folder and
 * name. Each test begins with its own start call. The fields are static, so a test's state is
 * whatever the calls it makes leave.
 */
package com.zaltazo.ubberTaxiRally;

import static com.zaltazo.ubberTaxiRally.GameDriver.*;
import static org.junit.Assert.*;

import com.zaltazo.ubberTaxiRally.Cars.AllCars;
import com.zaltazo.ubberTaxiRally.Screens.*;

import org.junit.Test;

/** GameMain's round flow: starting, the next stage, the end of the championship, a free race. */
public class GameMainFlowTest {
    @Test
    public void startGameAsksForACarThenRunsTheChampionshipOrAFreeRace() {
        GameMain game = start(false);
        game.startGame();
        assertTrue(game.getScreen() instanceof CarSelectScreen);
        // Once a car index is set, a second startGame skips car select and opens the race at stage
        // 0 as a championship, not a free race.
        GameMain.indexHumanCar = 2;
        game.startGame();
        assertTrue(game.getScreen() instanceof RaceScreen);
        assertEquals(0, GameMain.levelNumber);
        assertFalse(GameMain.freeRace);
        // Going back to the splash resets the chosen car to -1, so the next start would ask for a
        // car again.
        game.goSplashScreen();
        assertEquals(-1, GameMain.indexHumanCar);
        startFreeRace(game, 3);
        assertTrue(GameMain.freeRace);
        assertEquals(GameMain.xmlGameInfo.trackFolderName[3], GameMain.trackFoldername);
        // After a free race, the next round goes back to the splash rather than to the next stage,
        // and it resets both the level and the free-race flag.
        game.goNextRound();
        assertTrue(game.getScreen() instanceof SplashScreen);
        assertEquals(-1, GameMain.levelNumber);
        assertFalse(GameMain.freeRace);
    }

    @Test
    public void theNextStageStartsFromThePlaceOfTheLastRace() {
        GameMain game = start(false);
        startChampionship(game);
        // Place 3 is copied to lastRaceRankPosition and puts the car on line-up slot index 2, so
        // places count from 1 while the line-up array counts from 0.
        AllCars.humanCar.racePosition = 3;
        game.goNextRound();
        game.render();
        assertEquals(1, GameMain.levelNumber);
        assertEquals(GameMain.xmlGameInfo.trackFolderName[1], GameMain.trackFoldername);
        assertEquals(GameMain.xmlGameInfo.trackName[1], GameMain.levelName);
        assertEquals(3, GameMain.lastRaceRankPosition);
        assertEquals(RaceScreen.xmlTrackInfo.LineUpPositionIndex[2], AllCars.humanCar.getReferencePosition());
    }

    @Test
    public void theFreeVersionEndsAfterElevenStagesAndThePaidOneAfterTen() {
        for (boolean paid : new boolean[]{false, true}) {
            GameMain game = start(paid);
            GameMain.indexHumanCar = 0;
            game.startGame();
            game.render();
            // Each version starts one stage before its last. Free: 9 goes on to 10, still a race,
            // and the next round ends (eleven stages). Paid: 8 goes on to 9 and then ends (ten
            // stages).
            GameMain.levelNumber = paid ? 8 : 9;
            game.goNextRound();
            assertTrue(game.getScreen() instanceof RaceScreen);
            game.render();
            game.goNextRound();
            assertTrue(game.getScreen() instanceof EndScreen);
        }
    }
}
