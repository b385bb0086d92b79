/*
 * Runs the main menu: show() builds a sprite batch, title text and a column of menu buttons, and
 * render() draws the background and titles, then the buttons, then acts on the button clicked.
 * Menu choices call GameMain navigation methods, and the buy choice opens the store address.
 * show() must run before render() because render() uses objects that only show() creates. hide()
 * disposes the batches, and show() builds them again.
 */
package com.zaltazo.ubberTaxiRally.Screens;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Menus.RectangularMenuButtons;
import com.zaltazo.ubberTaxiRally.TextOnScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MainMenuScreen implements Screen {



    /**
     * Created in show() and disposed in hide(), so it is valid only while this screen is shown.
     */
    private SpriteBatch spriteBatch;
    TextOnScreen textOnScreen;

    RectangularMenuButtons rectangularMenuButtons;
    private GameMain gameMain;//gameMain class


    public MainMenuScreen(GameMain gameMain) {
        this.gameMain = gameMain;

    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);// Wipe screen and set clear color to black
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //background in spriteBatch mode
        spriteBatch.begin();
        spriteBatch.draw(Assets.blackSplashScreen, 0, Assets.startSplashY, Gdx.graphics.getWidth(), Assets.splashHeight);

        textOnScreen.setPositionReferenceToScreen(0.5f,0.9f);
        textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("app_name"), 1.0f);

        // The subtitle depends on the static fullPaidVersion flag, the same flag show() uses to
        // decide whether to add the buy button.
        if(GameMain.fullPaidVersion){
            textOnScreen.setPositionReferenceToScreen(0.5f,0.85f);
            textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("fullVersion"), 0.65f);
        } else {
            textOnScreen.setPositionReferenceToScreen(0.5f,0.85f);
            textOnScreen.draw(spriteBatch, GameMain.xmlGameInfo.languageStrings.get("freeVersion"), 0.65f);
        }


        // Ends this batch before the buttons draw, since the buttons draw with their own
        // spriteBatch.
        spriteBatch.end();

        rectangularMenuButtons.draw(delta);

        // Indexes follow the addMenu order in show(), from 1 (arcade) to 5 (buy). Case 5 can only
        // happen when the buy button was added, and any other value, such as 0, does nothing.
        switch (rectangularMenuButtons.menuIndexClicked) {
            case 1://arcade mode menu item
                gameMain.startGame();
                break;

            case 2:
                gameMain.goStageSelect();
                break;

            case 3:
                gameMain.goInstructionScreen();
                break;

            case 4://credits
                gameMain.goCreditScreen();
                break;

            case 5://open the full version store page
                Gdx.net.openURI(Assets.fullVersionGooglePlayURL);
                break;
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        spriteBatch = new SpriteBatch();


        // In the paid version the four buttons move down by a twentieth of the height (a
        // 1280-pixel screen gives -64) to fill the empty buy row.
        int offsetYAll = 0;
        if(GameMain.fullPaidVersion){
            offsetYAll = - Gdx.graphics.getHeight() / 20;

        }

        rectangularMenuButtons = new RectangularMenuButtons();
        // Rows sit at 5/7 down to 2/7 of the height using integer division, so a 700-pixel screen
        // gives 500, 400, 300 and 200.
        rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("arcadeMode"), (Gdx.graphics.getWidth()/2) , ( 5 *Gdx.graphics.getHeight()/7 + offsetYAll));
        rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("freeRace"), (Gdx.graphics.getWidth()/2) , ( 4 *Gdx.graphics.getHeight()/7 + offsetYAll));
        rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("instructions"), (Gdx.graphics.getWidth()/2) , ( 3 *Gdx.graphics.getHeight()/7 + offsetYAll));
        rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("credits"), (Gdx.graphics.getWidth() / 2), (2 * Gdx.graphics.getHeight() / 7 + offsetYAll));

        if(!GameMain.fullPaidVersion) {
            rectangularMenuButtons.addMenu(GameMain.xmlGameInfo.languageStrings.get("buy"), (Gdx.graphics.getWidth() / 2), (1 * Gdx.graphics.getHeight() / 7));
        }

        rectangularMenuButtons.fixedWidth = (Gdx.graphics.getWidth() / 2);
        rectangularMenuButtons.delayTimeToExecution = 0.3f;
        rectangularMenuButtons.delayTimeToReenable = 1;

        // Tell the Android back button to be used by the program
        Gdx.input.setInputProcessor(rectangularMenuButtons.getInputProcessor());
        // The back key is released while TextOnScreen is built, then caught again on the next
        // call.
        Gdx.input.setCatchBackKey(false);

        textOnScreen = new TextOnScreen(Assets.bigShadowFont);
        Gdx.input.setCatchBackKey(true);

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
