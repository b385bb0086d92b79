package com.zaltazo.ubberTaxiRally.Screens;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Menus.RectangularMenuButtons;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Championship end screen. The paid layout shows the final place, a medal and, for first place, a
 * bouncing prize. The free layout shows game over with "later" and "buy" buttons.
 */
public class EndScreen implements Screen {



    /**
     * Zero-based place (0 is first). show() overwrites it before the first render.
     */
    private int humanCarFinishPlace = 1;
    private float endScreenTime = 0 ;//the time the end screen is being shown
    private boolean canShowPrize = false;//can it show the prize?
    private boolean showPrize = false;//is showing the prize
    private String bottomMessage;//message in the button
    private SpriteBatch spriteBatch;// Spritebatch class to render images in screen
    Sprite overlayPrize;//for animation of prize
    private Boolean showPaidVersionEnding = false;//if show the end of the paid or it it free version
    RectangularMenuButtons rectangularMenuButtons;//menu buttons
    TextOnScreen textOnScreen;//textOnScreen class
    int screenWidth, screenHeight;//screen caracteristics
    Boolean prizeSongIsPlaying = false;//if the prize song is playing
    private GameMain gameMain;//gameMain class
    Texture prizeShow;//the texture to show according to the player position
    /**
     * Each is +1 or -1. Bounds flip the sign, and the value is scaled by delta so speed does not
     * depend on frame rate.
     */
    float inc_ang = 1 , inc_x = 1, inc_y = 1;//increments of prize animation

    public EndScreen(GameMain gameMain) {

       showPaidVersionEnding = true;//try showing the prize for paid version
       this.gameMain = gameMain;//assigning gameMain

    }


    //animation of prize bouncing and swinging around the screen centre
    public void showPrizeAnimation(float delta){

        // Bounds are tested on the sprite centre, not its corner, so the whole sprite stays near
        // the middle.
        float prize_y = overlayPrize.getY() + overlayPrize.getHeight() / 2;//y center of prize
        float prize_x = overlayPrize.getX() + overlayPrize.getWidth() / 2;//x center of prize

        // The angle flips only after passing ±30, so it can overshoot by one frame's step. At 30
        // degrees per second that is about 0.5 degrees at 60 fps.
        if(overlayPrize.getRotation() > 30) inc_ang = -1;
        if(overlayPrize.getRotation() < -30) inc_ang = +1;

        // The centre bounces between 25% and 75% of the height. On a 1080 px screen that is 270 to
        // 810.
        if(prize_y > screenHeight * 0.75f) inc_y = -1;
        if(prize_y < screenHeight * 0.25f) inc_y = +1;

        if(prize_x > screenWidth * 0.7f) inc_x = -1;
        if(prize_x < screenWidth * 0.30f) inc_x = +1;

        // 90 px per second on each axis. At delta 0.016 that is about 1.4 px per frame.
        overlayPrize.translate(inc_x * delta * 90,inc_y * delta * 90);//move, bouncing inside the central area
        overlayPrize.rotate(inc_ang * delta * 30);

        overlayPrize.draw(spriteBatch);//draw prize sprite

    }

    @Override
    public void render(float delta) {//screen render method
        endScreenTime += delta;//add time

        Gdx.gl.glClearColor(0, 0, 0, 1);// Wipe screen and set clear color to black
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //background in spriteBatch mode
        spriteBatch.begin();// from here renders textures
        spriteBatch.draw(Assets.classificationSplashScreen, 0, Assets.startSplashY, Gdx.graphics.getWidth(), Assets.splashHeight);

        textOnScreen.setPositionReferenceToScreen(0.5f, 0.9f);
        textOnScreen.setAlignment(textOnScreen.center);
        textOnScreen.draw(spriteBatch,GameMain.xmlGameInfo.languageStrings.get("congratulations"), 1.0f);

        if(showPaidVersionEnding) {
            textOnScreen.setPositionReferenceToScreen(0.5f, 0.85f);
            textOnScreen.setAlignment(textOnScreen.center);

            textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.format("championShipPositionMessage", humanCarFinishPlace), 0.55f);

            if (showPrize) {

                // Guard so the prize song is set and started once, not restarted every frame.
                if(!prizeSongIsPlaying){
                    GameMain.musicSystem.setSong(GameMain.musicSystem.finalPrize);//prize winner song
                    GameMain.musicSystem.playMusic();
                    prizeSongIsPlaying = true;
                }


                // After the prize is revealed, the single button reads "back", and the next press
                // leaves the screen.
                rectangularMenuButtons.setText(1,GameMain.xmlGameInfo.languageStrings.get("back"));
                showPrizeAnimation(delta);//animate prize if it is showing

            } else {

                // Centred box half the screen in each direction, starting at a quarter of width
                // and height.
                spriteBatch.draw(prizeShow, Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 4, Gdx.graphics.getWidth() * 1 / 2, Gdx.graphics.getHeight() / 2);

                // Only places 0 and 1 get the ordinal text.
                if(humanCarFinishPlace < 3) {
                    textOnScreen.setPositionReferenceToScreen(0.5f, 0.4f);
                    textOnScreen.setAlignment(textOnScreen.center);
                    textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.format("ordinalMessage", humanCarFinishPlace), 1.00f);
                }

            }

        } else {

            spriteBatch.draw(Assets.gameOverTexture, Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 4, Gdx.graphics.getWidth() * 1 / 2, Gdx.graphics.getHeight() / 2);


            textOnScreen.setPositionReferenceToScreen(0.5f, 0.85f);
            textOnScreen.setAlignment(textOnScreen.center);
            textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.format("championShipPositionMessageFreeVersion", humanCarFinishPlace), 0.55f);

            textOnScreen.setPositionReferenceToScreen(0.5f, 0.25f);
            textOnScreen.setAlignment(textOnScreen.center);
            textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("championMessageFreeVersion1") , 0.55f);

            textOnScreen.setPositionReferenceToScreen(0.5f, 0.20f);
            textOnScreen.setAlignment(textOnScreen.center);
            textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("championMessageFreeVersion2") , 0.55f);

        }



        spriteBatch.end();// finish batch image rendering


        rectangularMenuButtons.draw(delta);

        // 0 means nothing was pressed. The back key also reports index 1 (see executeBackIndex).
        if(rectangularMenuButtons.menuIndexClicked > 0) {
            switch (rectangularMenuButtons.menuIndexClicked) {
                case 1://bottom button: back to splash or show the prize
                    if(!showPaidVersionEnding){// for free version
                        gameMain.goSplashScreen();
                    } else {//for paid version
                        // Leave when there is no prize, or the prize is already showing. Otherwise
                        // the first press reveals the prize and stays on this screen.
                        if(!canShowPrize | showPrize) {
                            gameMain.goSplashScreen();
                        } else {
                            showPrize = true;
                        }
                    }
                    break;


                // Index 2 exists only in the free layout, where the second button is added.
                case 2://open the full version store page
                    Gdx.net.openURI(Assets.fullVersionGooglePlayURL);
                    break;
            }
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        endScreenTime = 0;
        screenWidth = Gdx.graphics.getWidth();//screen width
        screenHeight = Gdx.graphics.getHeight();//screen height

        // Classification slot i holds a car id, and id 0 is searched as the human car. Slot i
        // gives place i. If the loop does not run, the previous value is kept.
        for(int i = 0; i < ClassificationScreen.championShipClassification.length ; i++){
            humanCarFinishPlace = 0;
            if(ClassificationScreen.championShipClassification[i] == 0){
                humanCarFinishPlace = i;//human car is in i+1 place
                break;//finish it
            }
        }

        bottomMessage = GameMain.xmlGameInfo.languageStrings.get("tryAgain");//default message for each classification
        // 0 gold, 1 silver, 2 bronze, above 2 the game-over image. Only first place unlocks the
        // prize.
        if(humanCarFinishPlace == 2) {
            prizeShow = Assets.bronzeMedalTexture;
        }
        if(humanCarFinishPlace == 1) {
            prizeShow = Assets.silverMedalTexture;
        }
        if(humanCarFinishPlace == 0) {
            prizeShow = Assets.goldMedalTexture;
            canShowPrize = true;//for first place can show prize
            bottomMessage = GameMain.xmlGameInfo.languageStrings.get("touchToSeeYourPrize");
        }
        if(humanCarFinishPlace > 2) {
            prizeShow = Assets.gameOverTexture;
        }


        overlayPrize = new Sprite(Assets.prizeWinner);//this is the prize sprite

        float overlay_width_to_screen = screenWidth * 0.8f;
        overlayPrize.setSize(overlay_width_to_screen, overlayPrize.getHeight() / overlayPrize.getWidth() * overlay_width_to_screen);
        // Origin at the centre so rotate() swings around the middle rather than the corner.
        overlayPrize.setOrigin(overlayPrize.getWidth() / 2f, overlayPrize.getHeight() / 2f);
        // Start centred on screen, inside the bounce bounds used by showPrizeAnimation.
        overlayPrize.setPosition(screenWidth / 2 - overlayPrize.getWidth() / 2f, screenHeight / 2 - overlayPrize.getHeight() / 2f);

        spriteBatch = new SpriteBatch();// SpriteBatch used to render image on screen

        Gdx.input.setCatchBackKey(false);
        textOnScreen = new TextOnScreen(Assets.bigShadowFont);// new object with big font

        Gdx.input.setCatchBackKey(true);// from here it can control back key


        rectangularMenuButtons = new RectangularMenuButtons();

        if(showPaidVersionEnding) {

            GameMain.musicSystem.setSong(GameMain.musicSystem.prize);//prize song
            GameMain.musicSystem.playMusic();

            // Paid layout has one button, so it is index 1 and the back key maps to it.
            rectangularMenuButtons.addMenu(bottomMessage, (screenWidth / 2), (screenHeight / 10));
        } else {
            GameMain.musicSystem.setSong(GameMain.musicSystem.gameOver);//sell game song
            GameMain.musicSystem.playMusic();

            rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("later"), (screenWidth / 4), (screenHeight / 10));
            rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("buy"), (3 * screenWidth / 4), (screenHeight / 10));
            // Both free buttons share a width of 40% of the screen.
            rectangularMenuButtons.fixedWidth = (Gdx.graphics.getWidth() * 4 / 10);
        }

        //prepare back key
        Gdx.input.setInputProcessor(rectangularMenuButtons.getInputProcessor());//now back can be used
        // Back acts like button 1: "later" in the free layout, or the bottom button in the paid
        // one.
        rectangularMenuButtons.executeBackIndex = 1;//if(back) then index = 1 in menus

    }

    @Override
    public void hide() {
        // show() builds these again each time the screen is shown.
        spriteBatch.dispose();
        rectangularMenuButtons.spriteBatch.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
