/*
 * Sets ClassificationScreen.championShipClassification by hand, builds an EndScreen, and reads
 * which texture show() picked and how it sized the prize overlay.
 */
package com.zaltazo.ubberTaxiRally.Screens;

import static com.zaltazo.ubberTaxiRally.GameDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Texture;
import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;

import org.junit.Test;

/** The championship place picks the medal: gold, silver, bronze, then the game-over image; the prize keeps its shape. */
public class EndScreenTest {
    @Test
    public void theMedalFollowsThePlayersChampionshipPlace() {
        GameMain game = start(false);
        Texture[] expected = {Assets.goldMedalTexture, Assets.silverMedalTexture, Assets.bronzeMedalTexture, Assets.gameOverTexture, Assets.gameOverTexture};
        int[] places = {0, 1, 2, 5, 11};
        for (int i = 0; i < places.length; i++) {
            // Twelve standings. The single 0 moves to each tested index, which picks the image:
            // indices 0, 1 and 2 give the medals, and 5 and 11 give game over.
            Integer[] standings = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 11};
            standings[places[i]] = 0;
            ClassificationScreen.championShipClassification = standings;
            EndScreen end = new EndScreen(game);
            end.show();
            assertSame(expected[i], end.prizeShow);
        }
    }

    @Test
    public void thePrizeKeepsItsImagesProportions() {
        GameMain game = start(false);
        EndScreen end = new EndScreen(game);
        end.show();
        // The image must not be square; otherwise a stretched overlay would still pass the ratio
        // check.
        float ratio = (float) Assets.prizeWinner.getHeight() / Assets.prizeWinner.getWidth();
        assertNotEquals(1f, ratio, 0.01f);
        assertEquals(ratio, end.overlayPrize.getHeight() / end.overlayPrize.getWidth(), 0.001f);
    }
}
