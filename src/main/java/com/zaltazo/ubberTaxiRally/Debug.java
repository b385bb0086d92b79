/*
 * Debug overlays and cheats for a running race, reading and changing the static car and race state
 * in AllCars and RaceScreen. The drawing methods scale car and lane coordinates from an actual
 * width and height to screen pixels and flip y, or they draw through a camera matrix supplied by
 * the caller and restore the previous matrix afterwards. The cheat methods change speeds, lap
 * counts and game status directly. The constructor reads Assets.biggerFont and RaceScreen.lanes,
 * so fonts must be loaded and the lanes set before it is built.
 */
package com.zaltazo.ubberTaxiRally;

import com.zaltazo.ubberTaxiRally.Cars.AllCars;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

import java.util.Locale;

public class Debug {
ShapeRenderer shapeRenderer = new ShapeRenderer();
    Lanes lanes;
    Texture collision;
    /**
     * Size of the space that car and lane coordinates use; with 1280 here and a 640 px screen, a
     * car at x 400 is drawn at 200.
     */
    int actualScreenWidth;
    int actualScreenHeight;
    SpriteBatch fontbatch;
    Sprite debug_rectangle;
    /**
     * Line spacing for stacked labels: the height of "A" plus 40%.
     */
    float fontheight;
    int screenWidth = Gdx.graphics.getWidth();
    int screenHeight = Gdx.graphics.getHeight();

    /**
     * Frame count and summed frame time for the FPS average; both are reset after 101 frames.
     */
    int renderedFrames = 0;
    float sumDelta = 0;

    public Debug(int actualWidth, int actualHeight){
        actualScreenWidth = actualWidth;
        actualScreenHeight = actualHeight;

        final GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(Assets.biggerFont, "A");
        fontheight = glyphLayout.height*1.4f;

        fontbatch = new SpriteBatch();

        // Keeps the lanes object that exists at construction; if RaceScreen.lanes is replaced
        // later, this reference still points to the old one.
        lanes = RaceScreen.lanes;

        Texture debugRectangleTexture = new Texture(Assets.baseDirectoryResolution + "debug_rectangle.png");
        debug_rectangle = new Sprite(debugRectangleTexture);

        // The collision image comes from the current track's folder, so a Debug object belongs to
        // one track.
        collision = new Texture(GameMain.trackFoldername + "collision.png");
    }

    /**
     * Only computer cars are affected.
     */
    public void stopComputerCars(){
        for(int i = 0; i < AllCars.listOfComputerCars.length; i++){
            AllCars.listOfComputerCars[i].speed = 0;
        }
    }

    public void drawCarBoundingRectangle(Matrix4 customCamera){
        // Copied because setProjectionMatrix writes into the renderer's own matrix; a plain
        // reference would change along with it and the restore at the end would do nothing.
        Matrix4 defaultCamera = shapeRenderer.getProjectionMatrix().cpy();
        shapeRenderer.setColor(Color.BLUE);
        shapeRenderer.setProjectionMatrix(customCamera);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (int i = 0; i < AllCars.listOfComputerCars.length; i++){
            shapeRenderer.rect(AllCars.listOfComputerCars[i].getCarSpriteBoundingRectangle().getX(),
                    AllCars.listOfComputerCars[i].getCarSpriteBoundingRectangle().getY(),
                    AllCars.listOfComputerCars[i].getCarSpriteBoundingRectangle().getWidth(),
                    AllCars.listOfComputerCars[i].getCarSpriteBoundingRectangle().getHeight());
        }
        // The human car's rectangle is drawn in the same blue pass after the computer cars.
        shapeRenderer.rect(
                AllCars.humanCar.getCarSpriteBoundingRectangle().getX(),
                AllCars.humanCar.getCarSpriteBoundingRectangle().getY(),
                AllCars.humanCar.getCarSpriteBoundingRectangle().getWidth(),
                AllCars.humanCar.getCarSpriteBoundingRectangle().getHeight());
        shapeRenderer.end();
        shapeRenderer.setProjectionMatrix(defaultCamera);
    }

    public void drawCarBoundingPolygon(Matrix4 customCamera){
        Matrix4 defaultCamera = shapeRenderer.getProjectionMatrix().cpy();
        shapeRenderer.setColor(Color.WHITE);
        shapeRenderer.setProjectionMatrix(customCamera);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        for (int i = 0; i < AllCars.listOfComputerCars.length; i++){
            shapeRenderer.polygon(AllCars.listOfComputerCars[i].getCarSpriteBoundingPolygon().getVertices());
        }
        shapeRenderer.polygon(AllCars.humanCar.getCarSpriteBoundingPolygon().getVertices());
        shapeRenderer.end();
        shapeRenderer.setProjectionMatrix(defaultCamera);
    }

    public void forceVictory(){
        // Sets the lap count one above the track's lap total.
        AllCars.humanCar.laps = RaceScreen.xmlTrackInfo.numberOfLaps + 1;
    }

    public void forceGameOver(){
        RaceScreen.gameStatus.setGameover();
    }

    public void noGameOver(){
        AllCars.humanCar.laps = 1000;
    }

    public void showFPS(float delta){
        fontbatch.setColor(Color.RED);
        // Starts a new averaging window once more than 100 frames are counted, so the value shown
        // covers at most the last 101 frames.
        if (renderedFrames > 100){
            renderedFrames = 0;
            sumDelta = 0;
        }

        renderedFrames += 1;
        sumDelta += delta;

        fontbatch.begin();
        // Average FPS over the window: 50 frames at 0.016 s each gives 50 / 0.8 = 62.50, drawn 200
        // px in from the top-right corner.
        Assets.bigShadowFont.draw(fontbatch, String.format(Locale.US,"%.2f", renderedFrames/sumDelta), screenWidth - 200, screenHeight - 200);
        fontbatch.end();
    }

    public void setNumberofLaps(int new_number){
        RaceScreen.xmlTrackInfo.numberOfLaps = new_number;
    }

    public void speedUpHumanCar(int multiplier){
        // Multiplies the car's stored maximum speed, so repeated calls compound: calling it twice
        // with 2 gives four times the original.
        AllCars.humanCar.carConfig.carMaxSpeed *= multiplier;
    }

    public void drawPositionLane(){

        fontbatch.begin();
        for(int i = 0; i < AllCars.listOfComputerCars.length; i++){
            Coordinates drawcoord = AllCars.listOfComputerCars[i].getCoordinates();
            // Computer car labels are scaled to screen pixels and y-flipped; the lane number is
            // drawn one fontheight below the coordinates.
            float pos_x = (drawcoord.x * screenWidth/actualScreenWidth);
            float pos_y = (screenHeight - (drawcoord.y * screenHeight/actualScreenHeight));
            String coords = "x:" + String.format("%.0f", drawcoord.x) + " y:" + String.format("%.0f", drawcoord.y);
            String lane = "Lane:" + String.valueOf(AllCars.listOfComputerCars[i].lane_number);
            Assets.biggerFont.draw(fontbatch, coords, pos_x, pos_y);
            Assets.biggerFont.draw(fontbatch, lane, pos_x, pos_y - fontheight);
        }
        Coordinates humancar_coord = AllCars.humanCar.coordinatesNow;
        String coords = "x:" + String.format("%.0f", humancar_coord.x) + " y:" + String.format("%.0f", humancar_coord.y);
        // The human car's position label is scaled but not y-flipped.
        float pos_x = (humancar_coord.x * screenWidth/actualScreenWidth);
        float pos_y = (humancar_coord.y * screenHeight/actualScreenHeight);
        Assets.biggerFont.draw(fontbatch, String.valueOf(AllCars.humanCar.getReferencePosition()), pos_x, pos_y);
        fontbatch.end();
    }

    public void drawPositionHumanCar(Matrix4 customCamera){
        Matrix4 defaultCamera = fontbatch.getProjectionMatrix().cpy();
        fontbatch.setProjectionMatrix(customCamera);
        float tempFontWidth = Assets.biggerFont.getScaleX();
        float tempFontheight = Assets.biggerFont.getScaleY();
        // A tiny scale because text is drawn in the camera's world units; the previous scale is
        // saved above and restored below, because the font is shared with the rest of the game.
        Assets.biggerFont.getData().setScale(0.05f, 0.05f);

        int position = AllCars.humanCar.getReferencePosition();
        Coordinates coordinates = AllCars.humanCar.coordinatesNow;
        float px = coordinates.x;
        float py = coordinates.y;

        fontbatch.begin();
        Assets.biggerFont.draw(fontbatch, String.valueOf(position), px, py);
        fontbatch.end();

        Assets.biggerFont.getData().setScale(tempFontWidth, tempFontheight);
        fontbatch.setProjectionMatrix(defaultCamera);
    }

    public void drawPositionComputerCars(Matrix4 customCamera){
        Matrix4 defaultCamera = fontbatch.getProjectionMatrix().cpy();
        fontbatch.setProjectionMatrix(customCamera);
        float tempFontWidth = Assets.biggerFont.getScaleX();
        float tempFontheight = Assets.biggerFont.getScaleY();
        // The one-argument setScale sets the same factor on both axes.
        Assets.biggerFont.getData().setScale(0.05f);

        fontbatch.begin();
        // Loops to AllCars.numberOfCars, so listOfComputerCars must hold at least that many
        // entries.
        for (int i = 0; i < AllCars.numberOfCars; i++){
            float position = AllCars.listOfComputerCars[i].getReferencePosition();

            Coordinates coordinates = AllCars.listOfComputerCars[i].getCoordinates();
            float px = coordinates.x;
            // Y is flipped against actualScreenHeight rather than screenHeight.
            float py = actualScreenHeight - coordinates.y;
            Assets.biggerFont.draw(fontbatch, String.format("%.0f", position), px, py);
        }
        fontbatch.end();

        Assets.biggerFont.getData().setScale(tempFontWidth, tempFontheight);
        fontbatch.setProjectionMatrix(defaultCamera);
    }

    public void drawNumberLanePoints(){
        // Sets the shared flag before drawing in screen pixels.
        RaceScreen.noCamDebug = true;

        float tempWidth = Assets.biggerFont.getData().scaleX;
        float tempHeight = Assets.biggerFont.getData().scaleY;
        Assets.biggerFont.getData().setScale(0.5f);

        fontbatch.begin();
        // Numbers the points of lanes 1 to 4, one colour per lane; the points of lane 0 are drawn
        // as red circles after the text pass.
        for (int i = 1; i < 5; i++){
            switch(i){
                case 0:
                    Assets.biggerFont.setColor(Color.RED);
                    break;
                case 1:
                    Assets.biggerFont.setColor(Color.YELLOW);
                    break;
                case 2:
                    Assets.biggerFont.setColor(Color.BLUE);
                    break;
                case 3:
                    Assets.biggerFont.setColor(Color.GREEN);
                    break;
                case 4:
                    Assets.biggerFont.setColor(Color.PURPLE);
                    break;
            }

            for (int j = 0; j < lanes.getLane(i).length(); j++){
                Coordinates coord = lanes.getLane(i).get(j);
                float px = coord.x * ((float)screenWidth/(float)actualScreenWidth);
                float py = screenHeight - coord.y * ((float)screenHeight/(float)actualScreenHeight);
                // Each label is the point's index within its lane, so the order of points along a
                // lane can be read on screen.
                Assets.biggerFont.draw(fontbatch, String.valueOf(j), px, py);
            }
        }
        fontbatch.end();

        // Restores the scale before the shape pass so that later text keeps its size.
        Assets.biggerFont.getData().setScale(tempWidth, tempHeight);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.RED);
        for (int j = 0; j < lanes.getLane(0).length(); j++){
            Coordinates coord = lanes.getLane(0).get(j);
            float px = coord.x * ((float)screenWidth/(float)actualScreenWidth);
            float py = screenHeight - coord.y * ((float)screenHeight/(float)actualScreenHeight);
            shapeRenderer.circle(px, py, 10);
        }
        shapeRenderer.end();
    }

    public void drawRacePosition(){
        fontbatch.begin();
        for(int i = 0; i < AllCars.numberOfCars; i++){
            Coordinates drawcoord = AllCars.listOfComputerCars[i].getCoordinates();
            float pos_x = (drawcoord.x * ((float)screenWidth/(float)actualScreenWidth));
            float pos_y = (screenHeight - drawcoord.y * ((float)screenHeight/(float)actualScreenHeight));

            // Label reads race position, then laps in brackets, for example "2(3)" for second
            // place on lap 3.
            String debug = String.valueOf(AllCars.listOfComputerCars[i].racePosition) + "(" + String.valueOf(AllCars.listOfComputerCars[i].laps) + ")";
            Assets.biggerFont.draw(fontbatch, debug, pos_x, pos_y);
        }
        Coordinates humancar_coord = AllCars.humanCar.coordinatesNow;
        float pos_x = (humancar_coord.x * ((float)screenWidth/(float)actualScreenWidth));
        // As in drawPositionLane, the human car's y is scaled but not flipped.
        float pos_y = (humancar_coord.y * ((float)screenHeight/(float)actualScreenHeight));
        String debug = String.valueOf(AllCars.humanCar.racePosition) + "(" + String.valueOf(AllCars.humanCar.laps) + ")";
        Assets.biggerFont.draw(fontbatch, debug, pos_x, pos_y);

        fontbatch.end();
    }

    public void drawBackgroundCollision(){
        // Draws into RaceScreen's shared batch, so it must be called between that batch's begin
        // and end; the image is stretched to the lanes' width and height.
        RaceScreen.spritebatch.draw(collision, 0, 0, lanes.laneWidth, lanes.laneHeight);
    }

    /**
     * The caller's batch must already be begun; the same sprite is moved and resized on each call.
     */
    public void drawRectangle(SpriteBatch batch, Rectangle new_rectangle){
        debug_rectangle.setPosition(new_rectangle.x, new_rectangle.y);
        debug_rectangle.setSize(new_rectangle.width, new_rectangle.height);
        debug_rectangle.draw(batch);
    }

    /**
     * Uses whatever projection the shape renderer has at the time; the vertex array is read as x,
     * y pairs.
     */
    public void drawPolygon (float[] vertices){
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.polygon(vertices);
        shapeRenderer.end();
    }

    /**
     * Draws every point of lanes 0 to 4 as a filled circle of radius 10 px in its lane's colour,
     * scaled to screen pixels with y flipped.
     */
    public void drawLanePoints(){
        RaceScreen.noCamDebug = true;
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        for (int i = 0; i < 5; i++){
            switch(i){
                case 0:
                    shapeRenderer.setColor(Color.RED);
                    break;
                case 1:
                    shapeRenderer.setColor(Color.YELLOW);
                    break;
                case 2:
                    shapeRenderer.setColor(Color.BLUE);
                    break;
                case 3:
                    shapeRenderer.setColor(Color.GREEN);
                    break;
                case 4:
                    shapeRenderer.setColor(Color.PURPLE);
                    break;
            }

            for (int j = 0; j < lanes.getLane(i).length(); j++){
                Coordinates coord = lanes.getLane(i).get(j);
                float px = coord.x * ((float)screenWidth/(float)actualScreenWidth);
                float py = screenHeight - coord.y * ((float)screenHeight/(float)actualScreenHeight);
                shapeRenderer.circle(px, py, 10);
            }
        }
        shapeRenderer.end();
    }
}
