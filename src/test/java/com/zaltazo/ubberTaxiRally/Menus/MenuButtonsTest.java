/*
 * Exercises MenuButtons directly through a RectangularMenuButtons with two buttons. The test feeds
 * touches and the back key to the menu's own input processor and advances time with draw(delta).
 * The start call is there only to set up Gdx. menuIndexClicked reads 0 whenever no button fires on
 * that draw.
 */
package com.zaltazo.ubberTaxiRally.Menus;

import static com.zaltazo.ubberTaxiRally.GameDriver.HEIGHT;
import static com.zaltazo.ubberTaxiRally.GameDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import org.junit.Test;

/** Buttons count from 1 in the order they were added, act after a delay, once, and map the back key. */
public class MenuButtonsTest {
    /**
     * Buttons at y 300 and 600, given with y up. Each acts 0.3 s after a tap, and the menu takes
     * taps again 1 s after one.
     */
    static MenuButtons menu() {
        start(false);
        MenuButtons menu = new RectangularMenuButtons();
        menu.addMenu("first", 200, 300);
        menu.addMenu("second", 200, 600);
        menu.delayTimeToExecution = 0.3f;
        menu.delayTimeToReenable = 1f;
        return menu;
    }

    @Test
    public void aPressFindsTheVisibleEnabledButtonUnderTheFingerByItsIndex() {
        MenuButtons menu = menu();
        // menuPress takes screen y counted down, so HEIGHT - 300 hits the first button; y 450 lies
        // between the two and gives 0.
        assertEquals(1, menu.menuPress(200, HEIGHT - 300));
        assertEquals(2, menu.menuPress(200, HEIGHT - 600));
        assertEquals(0, menu.menuPress(200, HEIGHT - 450));
        menu.setDisable(2);
        assertEquals(0, menu.menuPress(200, HEIGHT - 600));
        menu.setEnable(2);
        menu.setInvisible(1);
        assertEquals(0, menu.menuPress(200, HEIGHT - 300));
        menu.setVisible(1);
        assertEquals(1, menu.menuPress(200, HEIGHT - 300));
    }

    @Test
    public void aTapActsOnceAfterItsDelayAndTheBackKeyPressesItsButton() {
        MenuButtons menu = menu();
        InputProcessor input = menu.getInputProcessor();
        // A release with no press before it starts nothing, even after half a second.
        input.touchUp(200, HEIGHT - 600, 0, 0);
        menu.draw(0.5f);
        assertEquals(0, menu.menuIndexClicked);

        input.touchDown(200, HEIGHT - 600, 0, 0);
        input.touchUp(200, HEIGHT - 600, 0, 0);
        // At 0.2 s the tap on button 2 is still pending. At 0.4 s it has passed the 0.3 s delay,
        // and menuIndexClicked reads 2 for that one draw, then 0 again.
        menu.draw(0.2f);
        assertEquals(0, menu.menuIndexClicked);
        menu.draw(0.2f);
        assertEquals(2, menu.menuIndexClicked);
        menu.draw(0.2f);
        assertEquals(0, menu.menuIndexClicked);
        // The extra 0.5 s brings the time since the tap to 1.1 s, past the 1 s re-enable delay, so
        // the back key is taken.
        menu.draw(0.5f);

        menu.executeBackIndex = 1;
        input.keyDown(Input.Keys.BACK);
        menu.draw(0.4f);
        assertEquals(1, menu.menuIndexClicked);
        // resetMenu clears both the result and the pending back press, so the next draw fires
        // nothing.
        menu.resetMenu();
        assertEquals(0, menu.menuIndexClicked);
        menu.draw(0.4f);
        assertEquals(0, menu.menuIndexClicked);
    }

    @Test
    public void aReleaseOrBackKeyWhileATapIsPendingNeitherReplacesNorSticksIt() {
        MenuButtons menu = menu();
        InputProcessor input = menu.getInputProcessor();
        menu.executeBackIndex = 1;
        input.touchDown(200, HEIGHT - 600, 0, 0);
        input.touchUp(200, HEIGHT - 600, 0, 0);
        menu.draw(0.2f);
        // A tap between buttons and a back key both arrive while button 2 is pending; button 2
        // still fires on its own.
        input.touchDown(200, HEIGHT - 450, 0, 0);
        input.touchUp(200, HEIGHT - 450, 0, 0);
        input.keyDown(Input.Keys.BACK);
        menu.draw(0.2f);
        assertEquals(2, menu.menuIndexClicked);
        menu.draw(0.7f);
        // After the wait, the back key has left button 1 unmarked, and a later tap on it acts
        // normally.
        assertFalse(menu.buttons.get(1).btnClicked);
        input.touchDown(200, HEIGHT - 300, 0, 0);
        input.touchUp(200, HEIGHT - 300, 0, 0);
        menu.draw(0.4f);
        assertEquals(1, menu.menuIndexClicked);
    }
}
