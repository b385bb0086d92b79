/*
 * Loads the shared textures and the two fonts into static fields that other classes read directly,
 * taking image files from a "big/" or "small/" folder chosen by screen width. Construct it first
 * so the folder and the screen size are fixed, then call load(). load() reads every texture,
 * generates the fonts through loadFonts(), and derives the splash image's on-screen height and
 * starting vertical offset. The victory texture's file name and the track thumbnail folders come
 * from the parsed game XML, so that data must be loaded before load() runs.
 */
package com.zaltazo.ubberTaxiRally;

import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlGameInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class Assets {
    public static int carsAvailableFreeVersion = 8;
    public static int stagesAvailableFreeVersion = 11;
    /**
     * Seven translucent tints with alpha 0.5 or 0.6, the same count as the playerCarTextures and
     * playerCarThumbs arrays.
     */
    public static Color[] carColor = {new Color(0.85f, 0.1f, 0.1f, 0.5f), new Color(0.3f, 0.73f, 0.3f, 0.5f),
            new Color(0, 0.5f, 0.82f, 0.5f), new Color(1, 1, 1, 0.5f),  new Color(0.4f, 0.2f, 0.2f, 0.6f),
            new Color(0.93f, 0, 0.55f, 0.5f), new Color(0.78f, 0.87f, 0.9f, 0.5f)};
    public static String fullVersionGooglePlayURL = "https://play.google.com/store/apps/details?id=APP_ID_PLACEHOLDER";

    /**
     * Prefix for every path passed to loadTexture; the constructor overwrites this default.
     */
    public static String baseDirectoryResolution = "big/";

    public static Texture splashScreen;
    public static Texture classificationSplashScreen;
    public static Texture blackSplashScreen;
    public static Texture taxiCarTexture;
    public static Texture ubberCarTexture;
    public static Texture warningSignTexture;
    public static Texture characterBalloonTexture;
    public static Texture characterBalloonFlipTexture;
    public static Texture gameOverTexture;
    public static Texture gameVictoryTexture;
    public static Texture policeCarTexture;
    public static Texture ambulanceCarTexture;
    public static Texture btnRectangularYellowTexture;
    public static Texture btnRectangularPressedYellowTexture;
    public static Texture btnCircularYellowTexture;
    public static Texture btnCircularPressedYellowTexture;
    public static Texture startOfTheRaceNumber1;
    public static Texture startOfTheRaceNumber2;
    public static Texture startOfTheRaceNumber3;
    public static Texture startOfTheRaceGo;
    public static Texture goldMedalTexture;
    public static Texture silverMedalTexture;
    public static Texture bronzeMedalTexture;
    public static Texture fullVersionLock;
    public static Texture prizeWinner;
    public static float splashHeight;
    public static float startSplashY;                             //when 0 the splash finished animation



    /**
     * Filled by load() from the first ten track folder names of the game XML.
     */
    public static Texture[] trackthumbnails = new Texture[10];
    public static Texture[] playerCarTextures = new Texture[7];
    public static Texture[] playerCarThumbs = new Texture[7];       //used on car selection

    public static BitmapFont biggerFont;
    public static BitmapFont bigShadowFont;

    /**
     * Read once when the object is built, so Gdx.graphics must already exist then, and a later
     * resize does not change these values.
     */
    int screenWidth = Gdx.graphics.getWidth();
    int screenHeight = Gdx.graphics.getHeight();

    public Assets() {

        //select the base directory for files with different resolution
        if (screenWidth >= 500) {
            baseDirectoryResolution = "big/";
        }else{
            baseDirectoryResolution = "small/";
        }
    }

    public void loadFonts() {
        FreeTypeFontGenerator robotoFont = new FreeTypeFontGenerator(Gdx.files.internal("fonts/roboto.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        //characters to use in the game.
        fontParameter.characters = "<>()-:#ABCÇDEÊFGHIJKLMNOPQRSTUVWXYZaáâãbcçdeéêfghiíjklmnoóôõpqrstuúvwxyz1234567890!?/\\.,º";

        fontParameter.genMipMaps= false;
        fontParameter.minFilter = Texture.TextureFilter.Linear;

        //Big Font
        biggerFont = new BitmapFont();
        // The division is integer before rounding; on a 1080 px tall screen the size is 1080 / 25
        // = 43 and the border width below is 43 / 50 = 0.
        fontParameter.size = Math.round(screenHeight / 25);
        fontParameter.color = Color.WHITE;
        fontParameter.shadowColor = Color.WHITE;
        fontParameter.borderColor = Color.WHITE;
        fontParameter.borderWidth = Math.round(fontParameter.size / 50);
        fontParameter.shadowOffsetX = 0;
        fontParameter.shadowOffsetY = 0;
        biggerFont.dispose();
        biggerFont = robotoFont.generateFont(fontParameter);

        bigShadowFont = new BitmapFont();
        // Same 1080 px screen: size 54, border 54 / 10 = 5, and the shadow drops 54 / 8 = 6 px
        // below the text.
        fontParameter.size = Math.round(screenHeight / 20);
        fontParameter.color = Color.WHITE;
        fontParameter.shadowColor = Color.BLACK;
        fontParameter.borderColor = Color.BLACK;
        fontParameter.borderWidth = Math.round(fontParameter.size / 10);
        fontParameter.shadowOffsetX = 0;
        fontParameter.shadowOffsetY = Math.round(fontParameter.size / 8);
        bigShadowFont.dispose();
        bigShadowFont = robotoFont.generateFont(fontParameter);

        // The generator is released only after both generateFont calls, since each one needs it
        // open.
        robotoFont.dispose();

    }

    /**
     * Resolves the file inside the resolution folder picked by the constructor, for example
     * "big/cars/taxi.png".
     */
    public Texture loadTexture(String textureFile){
        return new Texture(Gdx.files.internal(baseDirectoryResolution + textureFile));
    }

    public void load() {
        splashScreen = loadTexture("splashscreen.jpg");
        blackSplashScreen = loadTexture("blacksplashscreen.jpg");
        classificationSplashScreen = loadTexture("classificationSplashScreen.jpg");
        taxiCarTexture = loadTexture("cars/taxi.png");
        ubberCarTexture = loadTexture("cars/ubber.png");
        warningSignTexture = loadTexture("warning.png");
        characterBalloonTexture = loadTexture("BallonRight.png");
        characterBalloonFlipTexture = loadTexture("BallonLeft.png");
        gameOverTexture = loadTexture("gameover.png");
        // The file name is looked up in the loaded language strings, so each language can supply
        // its own victory image.
        gameVictoryTexture = loadTexture(XmlGameInfo.languageStrings.get("winTexture"));
        policeCarTexture = loadTexture("cars/police.png");
        ambulanceCarTexture = loadTexture("cars/ambulance.png");
        btnRectangularYellowTexture = loadTexture("buttons/btn_yellow.png");
        btnRectangularPressedYellowTexture = loadTexture("buttons/btn_yellow_press.png");
        btnCircularYellowTexture = loadTexture("buttons/btnCircularYellowTexture.png");
        btnCircularPressedYellowTexture = loadTexture("buttons/btnCircularPressedYellowTexture.png");
        startOfTheRaceNumber1 = loadTexture("startOfTheRaceNumber1.png");
        startOfTheRaceNumber2 = loadTexture("startOfTheRaceNumber2.png");
        startOfTheRaceNumber3 = loadTexture("startOfTheRaceNumber3.png");
        startOfTheRaceGo = loadTexture("startOfTheRaceGo.png");
        goldMedalTexture = loadTexture("goldMedal.png");
        silverMedalTexture = loadTexture("silverMedal.png");
        bronzeMedalTexture = loadTexture("bronzeMedal.png");
        fullVersionLock = loadTexture("fullVersionLock.png");
        prizeWinner = loadTexture("prizeWinner.png");

        //load the thumbnails of all difficulty levels of the game
        for (int i = 0; i < 10; i++) {
            // Requires trackFolderName to hold at least ten entries, or this throws an index
            // exception.
            trackthumbnails[i] = loadTexture(GameMain.xmlGameInfo.trackFolderName[i] + "thumbs.jpg");
        }

        //resources used to show available car options
        for (int i = 0; i < 7; i++) {
            // Car images are named by index, "cars/0.png" to "cars/6.png", with thumbnails
            // "cars/thumbs0.png" to "cars/thumbs6.png".
            playerCarTextures[i] = loadTexture("cars/" + String.valueOf(i) + ".png");
            playerCarThumbs[i] = loadTexture("cars/" + "thumbs" + String.valueOf(i) + ".png");
        }

        loadFonts();

        // Must run after splashScreen is loaded; the image is scaled to the full screen width
        // while keeping its aspect ratio.
        float heightWidthRatio = (float)splashScreen.getHeight()/splashScreen.getWidth();
        splashHeight = (float)screenWidth*heightWidthRatio;
        // Negative when the scaled splash is taller than the screen: for a 1000x2000 image on a
        // 500x800 screen, splashHeight is 1000 and startSplashY is -200.
        startSplashY = -(splashHeight-screenHeight);
    }
}
