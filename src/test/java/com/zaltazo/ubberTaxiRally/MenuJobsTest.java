/*
 * Walks the menus with GameDriver taps and presses as a player would, and checks which screen
 * opens, the texts drawn through the spied fonts, and the calls on the mocked Gdx.net, Gdx.app and
 * music. Taps take y counted up from the bottom, and press adds half a second of frames because
 * buttons act after a delay. Some tests lower the free-version counts in Assets to reach a locked
 * item with one step. Because those fields are static, the After method sets them back so later
 * tests don't see the lowered counts.
 */
package com.zaltazo.ubberTaxiRally;

import static com.zaltazo.ubberTaxiRally.GameDriver.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.zaltazo.ubberTaxiRally.Cars.AllCars;
import com.zaltazo.ubberTaxiRally.Screens.*;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlReadInfo;

import org.junit.After;
import org.junit.Test;

/** Start, main menu, buy, car and stage select, credits, paid version. */
public class MenuJobsTest {
    /**
     * The horizontal centre of the 540-pixel-wide screen, where the main menu buttons are tapped.
     */
    static final int MENU_X = 270;

    /**
     * Divides the 960-pixel height into sevenths, with integer division: row 5 is 4800 / 7 = 685
     * up from the bottom, and row 1 is 137.
     */
    static int menuY(int row) {
        return row * HEIGHT / 7;
    }

    @After
    public void restoreFreeCounts() {
        // Sets the counts back to 8 cars and 11 stages, the values the other tests here rely on.
        Assets.carsAvailableFreeVersion = 8;
        Assets.stagesAvailableFreeVersion = 11;
    }

    @Test
    public void startShowsTheSplashWithIntroMusicAndBannerAndATapOpensTheMenu() {
        GameMain game = start(false);
        assertTrue(game.getScreen() instanceof SplashScreen);
        // The start call has already rendered once, so clearing and rendering again collects only
        // the texts of this one frame.
        clearTexts();
        game.render();
        assertTrue(texts().containsAll(java.util.List.of(text("touchMessage"), text("authorCode"), text("authorDesign"))));
        // The splash image is scaled to the full 960-pixel screen height, to within half a pixel.
        assertEquals(HEIGHT, Assets.splashHeight, 0.5f);
        verify(music.get("music/introMusic.mp3"), atLeastOnce()).play();
        verify(Gdx.app).log("BannerAdsStandIn", "show banner ad");
        tap(270, 480);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void mainMenuShowsTitleFreeLabelAndFiveButtons() {
        GameMain game = start(false);
        game.goMainMenu();
        clearTexts();
        game.render();
        assertTrue(texts().contains(text("app_name")));
        assertTrue(texts().contains(text("freeVersion")));
        // Rows from the top: 5 is car select, 4 stage select, 3 tutorial, 2 credits, and 1 buy,
        // which opens the store page instead of a screen.
        press(game, MENU_X, menuY(5));
        assertTrue(game.getScreen() instanceof CarSelectScreen);
        game.goMainMenu();
        press(game, MENU_X, menuY(4));
        assertTrue(game.getScreen() instanceof StageSelectScreen);
        game.goMainMenu();
        press(game, MENU_X, menuY(3));
        assertTrue(game.getScreen() instanceof TutorialScreen);
        game.goMainMenu();
        press(game, MENU_X, menuY(2));
        assertTrue(game.getScreen() instanceof CreditsScreen);
        game.goMainMenu();
        press(game, MENU_X, menuY(1));
        verify(Gdx.net).openURI(Assets.fullVersionGooglePlayURL);
    }

    @Test
    public void buyButtonsOfMenuAndCreditsOpenTheStore() {
        GameMain game = start(false);
        game.goMainMenu();
        press(game, MENU_X, menuY(1));
        game.goCreditScreen();
        // The credits' buy button is at the right, a tenth of the height up; together with the
        // menu's button it makes two store openings.
        press(game, 405, HEIGHT / 10);
        verify(Gdx.net, times(2)).openURI(Assets.fullVersionGooglePlayURL);
    }

    @Test
    public void carSelectStepsWithinTheSevenCarsAndRunsTheChosenOne() {
        GameMain game = start(false);
        game.goMainMenu();
        press(game, MENU_X, menuY(5));
        // A left tap first makes sure the first car is shown. Eight right taps, one more than the
        // seven cars, stop at index 6, with no lock text because the free count of eight covers
        // all seven.
        press(game, 90, 480);
        clearTexts();
        game.render();
        assertTrue(texts().contains(GameMain.xmlGameInfo.carName[0]));
        for (int i = 0; i < 8; i++) press(game, 450, 480);
        clearTexts();
        game.render();
        assertTrue(texts().contains(GameMain.xmlGameInfo.carName[6]));
        assertFalse(texts().contains(text("notAvailableFreeVersion")));
        // Back returns to the main menu and clears the car choice to -1.
        back(game);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals(-1, GameMain.indexHumanCar);

        press(game, MENU_X, menuY(5));
        press(game, 450, 480);
        // The run button at the upper right (405, 120 up) starts a championship with the car
        // stepped to, index 1.
        press(game, 405, HEIGHT / 8);
        assertTrue(game.getScreen() instanceof RaceScreen);
        assertEquals(1, GameMain.indexHumanCar);
        assertEquals(1, AllCars.humanCar.indexCarType);
        assertFalse(GameMain.freeRace);
    }

    @Test
    public void carsPastTheFreeCountAreLocked() {
        GameMain game = start(false);
        // With only one free car the second is locked: run keeps car select open, and the button a
        // quarter of the height up opens the store instead.
        Assets.carsAvailableFreeVersion = 1;
        game.goCarSelect();
        press(game, 450, 480);
        clearTexts();
        game.render();
        assertTrue(texts().contains(text("notAvailableFreeVersion")));
        press(game, 405, HEIGHT / 8);
        assertTrue(game.getScreen() instanceof CarSelectScreen);
        press(game, 270, HEIGHT / 4);
        verify(Gdx.net).openURI(Assets.fullVersionGooglePlayURL);
    }

    @Test
    public void stageSelectStepsWithinTenStagesAndRunsAFreeRaceThroughCarSelect() {
        GameMain game = start(false);
        game.goMainMenu();
        press(game, MENU_X, menuY(4));
        press(game, 90, 480);
        clearTexts();
        game.render();
        assertTrue(texts().contains(GameMain.xmlGameInfo.trackName[0]));
        // Eleven right taps, more than the stages, stop at index 9, the tenth stage.
        for (int i = 0; i < 11; i++) press(game, 450, 480);
        clearTexts();
        game.render();
        assertTrue(texts().contains(GameMain.xmlGameInfo.trackName[9]));
        back(game);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertEquals(-1, GameMain.levelNumber);

        press(game, MENU_X, menuY(4));
        press(game, 450, 480);
        // Run on stage select leads to car select first, and that screen's run then starts a free
        // race on stage index 1.
        press(game, 405, HEIGHT / 8);
        assertTrue(game.getScreen() instanceof CarSelectScreen);
        press(game, 405, HEIGHT / 8);
        assertTrue(game.getScreen() instanceof RaceScreen);
        assertTrue(GameMain.freeRace);
        assertEquals(1, GameMain.levelNumber);
        assertEquals(GameMain.xmlGameInfo.trackFolderName[1], GameMain.trackFoldername);
        assertEquals(GameMain.xmlGameInfo.trackName[1], GameMain.levelName);
    }

    @Test
    public void stagesPastTheFreeCountAreLocked() {
        GameMain game = start(false);
        Assets.stagesAvailableFreeVersion = 1;
        game.goStageSelect();
        press(game, 450, 480);
        clearTexts();
        game.render();
        assertTrue(texts().contains(text("notAvailableFreeVersion")));
        press(game, 405, HEIGHT / 8);
        assertTrue(game.getScreen() instanceof StageSelectScreen);
        press(game, 270, HEIGHT / 4);
        verify(Gdx.net).openURI(Assets.fullVersionGooglePlayURL);
    }

    @Test
    public void creditsShowFiveLinesAndBackReturnsToTheSplash() {
        GameMain game = start(false);
        // Records the last argument passed to setCatchBackKey on the stubbed input, to check that
        // the credits screen catches the back key.
        boolean[] backCaught = {false};
        doAnswer(i -> backCaught[0] = i.getArgument(0)).when(Gdx.input).setCatchBackKey(anyBoolean());
        game.goMainMenu();
        press(game, MENU_X, menuY(2));
        assertTrue(backCaught[0]);
        clearTexts();
        game.render();
        // Each of the five lines comes from formatting creditScreenText with the line index 0 to
        // 4.
        for (int i = 0; i < 5; i++)
            assertTrue(texts().contains(XmlReadInfo.languageStrings.format("creditScreenText", i)));
        // Back from credits goes to the splash, not to the main menu.
        back(game);
        assertTrue(game.getScreen() instanceof SplashScreen);
    }

    @Test
    public void paidVersionHasFullLabelNoBannerAndNoBuyButtons() {
        GameMain game = start(true);
        verify(Gdx.app, never()).log(anyString(), anyString());
        game.goMainMenu();
        clearTexts();
        game.render();
        assertTrue(texts().contains(text("fullVersion")));
        // In the paid version the buy row does nothing and the menu stays open. Credits are
        // reached by tapping 48 pixels below row 2.
        press(game, MENU_X, menuY(1));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        press(game, MENU_X, menuY(2) - HEIGHT / 20);
        assertTrue(game.getScreen() instanceof CreditsScreen);
        press(game, 405, HEIGHT / 10);
        // Even with the free car count lowered to one, the paid version runs the second car and
        // opens no store page.
        Assets.carsAvailableFreeVersion = 1;
        game.goCarSelect();
        press(game, 450, 480);
        press(game, 270, HEIGHT / 4);
        verify(Gdx.net, never()).openURI(anyString());
        press(game, 405, HEIGHT / 8);
        assertTrue(game.getScreen() instanceof RaceScreen);
    }
}
