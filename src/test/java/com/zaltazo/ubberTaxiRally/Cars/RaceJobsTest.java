/*
 * Drives whole game flows frame by frame through the GameDriver helpers: the demo and countdown,
 * playing, pausing, winning, being lapped, the classification and end screens, the tutorial and
 * the Debug shortcuts. Input is given as taps, drags, presses and back presses at screen pixels,
 * with 270, 480 as the middle of the screen. Results are read back from the game status, the
 * current screen, the drawn texts and the mocked sounds and music. The race state is static, so
 * helpers such as finishRace act on whichever race the game last started.
 */
package com.zaltazo.ubberTaxiRally.Cars;

import static com.zaltazo.ubberTaxiRally.GameDriver.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.Debug;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Screens.*;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlReadInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** A race from its start to the end of the championship, the tutorial, Debug. */
public class RaceJobsTest {
    /**
     * Pixel positions of the Yes and No buttons and the height of their row, shared by the pause
     * and continue overlays.
     */
    static final int YES_X = 180, NO_X = 360, OVERLAY_Y = 432;

    /** Puts the player's car just behind the start line with its last lap to go, and drives it over. */
    static void finishRace(GameMain game) {
        HumanCar car = AllCars.humanCar;
        // With laps equal to numberOfLaps, the next crossing finishes the race; the laps then read
        // numberOfLaps + 1, as the victory test checks.
        car.laps = RaceScreen.xmlTrackInfo.numberOfLaps;
        int len = RaceScreen.lanes.laneReference.length();
        // Three reference points before the line, flipped into world y. The lanes leave their
        // origin one pixel up the image, which is world y increasing, so speedY 1 follows the lane
        // over the line.
        Coordinates beforeLine = RaceScreen.lanes.laneReference.get(len - 3);
        car.coordinatesNow.setCoordinates(beforeLine.x, RaceScreen.lanes.laneHeight - beforeLine.y);
        car.speedX = 0;
        car.speedY = 1;
        // Stops as soon as the game status shows victory, or after 180 frames.
        for (int i = 0; i < 180 && !RaceScreen.gameStatus.checkVictory(); i++) game.render();
    }

    @Test
    public void raceStartsWithTitleOverDemoSweepThenCountdownThenPlay() {
        GameMain game = start(false);
        startChampionship(game);
        // Opening a championship shows the demo: within a second the camera moves, and the title
        // shows the grand prix number and the first track's name.
        assertTrue(RaceScreen.gameStatus.checkPlayDemo());
        clearTexts();
        Vector3 camera = RaceScreen.cam.position.cpy();
        seconds(game, 1);
        assertNotEquals(camera, RaceScreen.cam.position);
        assertTrue(texts().containsAll(List.of("Grand Prix #1", GameMain.xmlGameInfo.trackName[0])));
        // A tap ends the demo and starts the countdown. After 2.5 seconds there have been three
        // start sounds and no go sound. After 1.7 seconds more come the go sound, the playing
        // state, the looped idle engine and the three balloon texts.
        tap(270, 480);
        game.render();
        assertTrue(RaceScreen.gameStatus.checkStartOfTheRace());
        seconds(game, 2.5f);
        verify(sounds.get("sounds/start123Sound.wav"), times(3)).play(anyFloat());
        verify(sounds.get("sounds/goSound.wav"), never()).play(anyFloat());
        clearTexts();
        seconds(game, 1.7f);
        verify(sounds.get("sounds/goSound.wav")).play(anyFloat());
        assertTrue(RaceScreen.gameStatus.checkPlaying());
        verify(sounds.get("sounds/engineIdle.wav")).loop(anyFloat(), anyFloat(), anyFloat());
        assertTrue(texts().containsAll(List.of(text("baloon1"), text("baloon2"), text("baloon3"))));
    }

    @Test
    public void aDrawnPathSteersTheCarWallsBounceItAndTheTopBarShowsTheRace() {
        GameMain game = start(false);
        startChampionship(game);
        startRacing(game);
        HumanCar car = AllCars.humanCar;
        assertEquals(0, car.speedX, 0);
        // Dragging up and left from the middle of the screen turns the car to the left within half
        // a second.
        drag(270, 480, 170, 380);
        seconds(game, 0.5f);
        assertTrue(car.speedX < -0.5f);

        // Steers along the track one second at a time, for at most 30 seconds, until the player
        // has passed at least one car.
        for (int s = 0; s < 30 && car.racePosition == 12; s++) steerAlongTrack(game, 1);
        assertTrue(GameMain.score > 0);
        assertTrue(car.racePosition < 12);
        clearTexts();
        game.render();
        // Laps are shown as a count over 4, the track's lap setting that GameDataTest checks.
        assertTrue(texts().containsAll(List.of(text("score") + ": " + GameMain.score,
                text("position") + ": " + car.racePosition, text("laps") + ": " + car.laps + "/4")));

        // On the top straight heading up into the wall: after two seconds a crash has sounded and
        // y is still under 196, so the wall has held the car back.
        car.coordinatesNow.setCoordinates(100, 185);
        car.speedX = 0;
        car.speedY = 1;
        seconds(game, 2);
        verify(sounds.get("sounds/carCrash.wav"), atLeastOnce()).play(anyFloat());
        assertTrue(car.coordinatesNow.y < 196);
    }

    @Test
    public void backPausesTheRaceNoResumesAndYesGivesUp() {
        GameMain game = start(false);
        // Counts textures before the race, so that the end of the test can check that giving up
        // disposes of every texture the race loaded.
        int textures = countTextures();
        startChampionship(game);
        startRacing(game);
        back(game);
        assertTrue(RaceScreen.gameStatus.checkPause());
        clearTexts();
        game.render();
        assertTrue(texts().contains(text("giveUp")));
        // No resumes play; a second back press followed by Yes gives up and returns to the splash
        // screen.
        press(game, NO_X, OVERLAY_Y);
        assertTrue(RaceScreen.gameStatus.checkPlaying());
        back(game);
        press(game, YES_X, OVERLAY_Y);
        assertTrue(game.getScreen() instanceof SplashScreen);
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    /** Gives new textures a handle, so that disposing one takes it off the managed list. */
    static int countTextures() {
        // The stub only affects textures created after this call, so it must run before anything
        // that is to be counted.
        when(Gdx.gl.glGenTexture()).thenReturn(1);
        return Texture.getNumManagedTextures();
    }

    @Test
    public void finishingTheLapsWinsPointsShowsVictoryAndATapOpensTheClassification() {
        GameMain game = start(false);
        startChampionship(game);
        startRacing(game);
        // 150 seconds of steering finish the laps. Because this is the first race, driver 0
        // appears at its place in raceClassification, and its championship total equals the race
        // points for that place.
        steerAlongTrack(game, 150);
        assertTrue(RaceScreen.gameStatus.checkVictory());
        assertEquals(RaceScreen.xmlTrackInfo.numberOfLaps + 1, AllCars.humanCar.laps);
        int place = AllCars.humanCar.racePosition;
        assertEquals(0, GameMain.raceClassification[place - 1]);
        assertEquals(GameMain.xmlGameInfo.pointsClassificationRace[place - 1], GameMain.championShipPoints[0]);
        // The first tap after victory stays on the race screen; a tap two seconds later opens the
        // classification.
        tap(270, 480);
        game.render();
        assertTrue(game.getScreen() instanceof RaceScreen);
        seconds(game, 2);
        tap(270, 480);
        assertTrue(game.getScreen() instanceof ClassificationScreen);
    }

    @Test
    public void classificationShowsRaceThenStandingsThenStartsTheNextStage() {
        GameMain game = start(false);
        startChampionship(game);
        startRacing(game);
        finishRace(game);
        game.goClassificationScreen();
        clearTexts();
        game.render();
        // The race classification is on screen, showing the player's name and a 25.
        assertTrue(texts().containsAll(List.of(text("finalRacePosition"), GameMain.xmlGameInfo.driverName[0], "25")));
        tap(270, 480);
        // The tap made straight after opening does not move on. After 1.1 seconds the next tap
        // switches to the championship standings.
        seconds(game, 1.1f);
        clearTexts();
        game.render();
        assertFalse(texts().contains(text("championshipClassification")));
        tap(270, 480);
        clearTexts();
        game.render();
        assertTrue(texts().contains(text("championshipClassification")));
        Integer[] standings = ClassificationScreen.championShipClassification;
        // After the first race the player leads, and the standings are in non-increasing order of
        // championship points.
        assertEquals(0, (int) standings[0]);
        for (int i = 1; i < standings.length; i++)
            assertTrue(GameMain.championShipPoints[standings[i - 1]] >= GameMain.championShipPoints[standings[i]]);
        // The next tap starts stage 1 on the second track and records place 1 as the last race
        // rank.
        tap(270, 480);
        assertTrue(game.getScreen() instanceof RaceScreen);
        assertEquals(1, GameMain.levelNumber);
        assertEquals(GameMain.xmlGameInfo.trackFolderName[1], GameMain.trackFoldername);
        assertEquals(1, GameMain.lastRaceRankPosition);

        // With indexHumanCar 0 and stage 0 started through startGame rather than a championship, a
        // single tap on the classification leads back to the splash screen instead of the next
        // stage.
        GameMain.indexHumanCar = 0;
        GameMain.levelNumber = 0;
        game.startGame();
        startRacing(game);
        finishRace(game);
        game.goClassificationScreen();
        seconds(game, 1.1f);
        tap(270, 480);
        assertTrue(game.getScreen() instanceof SplashScreen);
    }

    @Test
    public void afterTheLastStageTheEndScreenShowsPlaceMedalAndPrize() {
        GameMain game = start(false);
        startChampionship(game);
        startRacing(game);
        // Stage 10 is the last of the eleven tracks, so the classification leads on to the end
        // screen.
        GameMain.levelNumber = 10;
        finishRace(game);
        game.goClassificationScreen();
        seconds(game, 1.1f);
        tap(270, 480);
        tap(270, 480);
        assertTrue(game.getScreen() instanceof EndScreen);
        clearTexts();
        game.render();
        assertTrue(texts().contains(XmlReadInfo.languageStrings.format("championShipPositionMessage", 0)));
        assertTrue(texts().contains(XmlReadInfo.languageStrings.format("ordinalMessage", 0)));
        // The button near the bottom of the screen plays the final prize music; back then returns
        // to the splash screen.
        press(game, 270, 96);
        verify(music.get("music/finalPrizeMusic.mp3")).play();
        seconds(game, 1);
        back(game);
        assertTrue(game.getScreen() instanceof SplashScreen);
    }

    @Test
    public void beingLappedWarnsThenEndsTheRaceWithContinueOrGameOver() {
        GameMain game = start(false);
        startChampionship(game);
        startRacing(game);
        boolean warned = false;
        // Plays up to a minute of frames without steering, noting whether any computer car set its
        // warning before the game left the playing state.
        for (int i = 0; i < 60 * 60 && RaceScreen.gameStatus.checkPlaying(); i++) {
            game.render();
            for (int c = 0; c < AllCars.numberOfComputerCars; c++) warned |= AllCars.listOfComputerCars[c].gameOverWarning;
        }
        assertTrue(warned);
        assertTrue(RaceScreen.gameStatus.checkGameover());
        clearTexts();
        game.render();
        // Three continues are offered. Yes uses one, leaving 2, and replaces the lost race screen
        // with a new one on the same stage.
        assertTrue(texts().contains(text("continue") + " (3x)"));
        RaceScreen lost = game.raceScreen;
        press(game, YES_X, OVERLAY_Y);
        assertEquals(2, GameMain.continues);
        assertNotSame(lost, game.getScreen());
        assertEquals(0, GameMain.levelNumber);
        RaceScreen.gameStatus.setGameover();
        game.render();
        // No at the next game over returns to the splash screen.
        press(game, NO_X, OVERLAY_Y);
        assertTrue(game.getScreen() instanceof SplashScreen);

        startChampionship(game);
        // With no continues left, the overlay shows game over with a single button in the middle
        // of its row.
        GameMain.continues = 0;
        game.playRoundAgain();
        RaceScreen.gameStatus.setGameover();
        clearTexts();
        game.render();
        assertTrue(texts().contains(text("gameOver")));
        press(game, 270, OVERLAY_Y);
        assertTrue(game.getScreen() instanceof SplashScreen);

        // A game started through startGame: its game over takes a press in the middle of the
        // screen and stays on the race screen, and a tap two seconds later goes to the splash
        // screen.
        GameMain.indexHumanCar = 0;
        GameMain.levelNumber = 0;
        game.startGame();
        game.render();
        RaceScreen.gameStatus.setGameover();
        game.render();
        press(game, 270, 480);
        assertTrue(game.getScreen() instanceof RaceScreen);
        seconds(game, 2);
        tap(270, 480);
        assertTrue(game.getScreen() instanceof SplashScreen);
    }

    @Test
    public void tutorialShowsFiveTimedMessagesSteersBouncesAndPauses() {
        GameMain game = start(false);
        int textures = countTextures();
        game.goMainMenu();
        // The tutorial entry of the main menu, at three sevenths of the screen height.
        press(game, 270, 3 * HEIGHT / 7);
        TutorialScreen tutorial = (TutorialScreen) game.getScreen();
        tutorial.tutorialCar.randomGenerator.setSeed(15);
        clearTexts();
        game.render();
        assertTrue(texts().contains(XmlReadInfo.languageStrings.format("balooninstructionScreenText0", 0)));
        // Each of the other four messages appears after another 5.1 seconds, so a new message
        // comes about every five seconds.
        for (int m = 1; m < 5; m++) {
            clearTexts();
            seconds(game, 5.1f);
            assertTrue(texts().contains(XmlReadInfo.languageStrings.format("balooninstructionScreenText" + m, 0)));
        }
        // While the messages run, the tutorial car stays between y 180 and 196.
        assertTrue(tutorial.tutorialCar.coordinatesNow.y < 196);
        assertTrue(tutorial.tutorialCar.coordinatesNow.y > 180);
        drag(270, 480, 170, 380);
        seconds(game, 0.5f);
        assertTrue(tutorial.tutorialCar.speedX < -0.5f);
        back(game);
        assertTrue(TutorialScreen.gameStatus.checkPause());
        press(game, YES_X, OVERLAY_Y);
        assertTrue(game.getScreen() instanceof SplashScreen);
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    /** The projection of Debug's "fontbatch" or "shapeRenderer". */
    static Matrix4 projection(Debug debug, String name) throws ReflectiveOperationException {
        // Reads the private field by reflection. The field holds either a SpriteBatch or a
        // ShapeRenderer, and each has its own projection getter.
        Field field = Debug.class.getDeclaredField(name);
        field.setAccessible(true);
        Object renderer = field.get(debug);
        return renderer instanceof SpriteBatch ? ((SpriteBatch) renderer).getProjectionMatrix()
                : ((ShapeRenderer) renderer).getProjectionMatrix();
    }

    @Test
    public void debugShortcutsActOnTheRunningRace() throws ReflectiveOperationException {
        GameMain game = start(false);
        startChampionship(game);
        startRacing(game);
        // The Debug is sized to the lane image and acts on the static state of the running race.
        Debug debug = new Debug(RaceScreen.lanes.laneWidth, RaceScreen.lanes.laneHeight);
        debug.setNumberofLaps(1);
        assertEquals(1, RaceScreen.xmlTrackInfo.numberOfLaps);
        float maxSpeed = AllCars.humanCar.carConfig.carMaxSpeed;
        // speedUpHumanCar multiplies the configured top speed, so 2 doubles it.
        debug.speedUpHumanCar(2);
        assertEquals(2 * maxSpeed, AllCars.humanCar.carConfig.carMaxSpeed, 0.001f);
        debug.stopComputerCars();
        for (Car car : AllCars.listOfComputerCars) assertEquals(0, car.speed, 0);

        clearTexts();
        // The overlays drawn with the race camera give both renderers back their pixel projection.
        float[] text = projection(debug, "fontbatch").val.clone(), shapes = projection(debug, "shapeRenderer").val.clone();
        debug.showFPS(1 / 60f);
        debug.drawPositionHumanCar(RaceScreen.cam.combined);
        // showFPS with a frame time of 1/60 prints 60.00, and the player's reference position is
        // drawn as text.
        assertTrue(texts().containsAll(List.of("60.00", String.valueOf(AllCars.humanCar.getReferencePosition()))));
        assertArrayEquals(text, projection(debug, "fontbatch").val, 0);
        debug.drawCarBoundingRectangle(RaceScreen.cam.combined);
        assertArrayEquals(shapes, projection(debug, "shapeRenderer").val, 0);
        debug.drawCarBoundingPolygon(RaceScreen.cam.combined);
        assertArrayEquals(shapes, projection(debug, "shapeRenderer").val, 0);
        debug.drawPositionLane();
        debug.drawPositionComputerCars(RaceScreen.cam.combined);
        assertArrayEquals(text, projection(debug, "fontbatch").val, 0);
        debug.drawRacePosition();
        debug.drawNumberLanePoints();
        debug.drawLanePoints();
        RaceScreen.noCamDebug = false;
        // drawBackgroundCollision and drawRectangle draw with the race sprite batch, so they run
        // between its begin and end.
        RaceScreen.spritebatch.begin();
        debug.drawBackgroundCollision();
        debug.drawRectangle(RaceScreen.spritebatch, new Rectangle(0, 0, 5, 5));
        RaceScreen.spritebatch.end();
        debug.drawPolygon(AllCars.humanCar.getCarSpriteBoundingPolygon().getVertices());

        // After noGameOver, a second of play keeps the race going with the player first.
        // forceVictory then lets finishRace reach victory, and forceGameOver switches straight to
        // game over.
        debug.noGameOver();
        seconds(game, 1);
        assertTrue(RaceScreen.gameStatus.checkPlaying());
        assertEquals(1, AllCars.humanCar.racePosition);
        debug.forceVictory();
        finishRace(game);
        assertTrue(RaceScreen.gameStatus.checkVictory());
        debug.forceGameOver();
        assertTrue(RaceScreen.gameStatus.checkGameover());
    }
}
