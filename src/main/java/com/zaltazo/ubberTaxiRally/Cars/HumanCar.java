/*
 * Drives the player's car: the constructor places it on a lane point facing the next point. Each
 * frame, translate checks background and car collisions. Without a collision it advances along a
 * heading taken from a finger-drawn path; with one it bounces the car back near its last
 * collision-free spot. The inner input processor fills coordinatesToGo while the finger is down,
 * and on release shifts the path by the offset between the car and the first touched point.
 * translate then follows that path and clears it at the end, drawCoordinatesToGo renders it with
 * an arrowhead, and score and sounds are updated through static game state.
 */
package com.zaltazo.ubberTaxiRally.Cars;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.Coordinates;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Lanes;
import com.zaltazo.ubberTaxiRally.ListofCoordinates;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Rectangle;

public class HumanCar extends Car {
    /**
     * Copy of the car's position, refreshed on touch down and on every accepted drag event;
     * touchUp measures the path shift from it.
     */
    Coordinates coordinatesOffsetTouch;
    /**
     * Unit heading direction (±1 on one axis from the constructor, or cos/sin of a path angle);
     * translate multiplies it by speed.
     */
    public float speedX = 0, speedY = 0;
    /**
     * Actual velocity per axis, heading times speed, capped per axis at carMaxSpeed; also drives
     * the car angle, turn sound and drag slip.
     */
    float aggregateSpeedX = 0;
    float aggregateSpeedY = 0;

    /**
     * A new instance is stored here on every construction, while setInputProcessor registers its
     * own new instance with Gdx.
     */
    public static HumanCarInputProcessor humanCarInputProcessor;
    public CarConfig carConfig;



    // Car parameters
    public float speed = 0;
    /**
     * Position and angle from before the last collision-free move; a colliding frame restarts the
     * car from them.
     */
    float collisionSafeSpriteX = 0;
    float collisionSafeSpriteY = 0;
    float collisionSafeAng = 0;
    /**
     * Heading angle seen by the previous checkPlayTurnSound call, so a turn is measured between
     * successive calls.
     */
    float lastAngle = 0;
    float carAngle = 0;
    public boolean collided = false; // flag set when the car has collided


    /**
     * Random bounce velocity set on each collision and multiplied by randomCollisionBouncingDecay
     * on every collision-free frame.
     */
    private float randCollisionSpeedX = 0, randCollisionSpeedY=0;
    RandomXS128 randomGenerator = new RandomXS128();
    Boolean inputProcessorActive = false; // True if the input processor has been registered


    ListofCoordinates coordinatesToGo = new ListofCoordinates();
    ShapeRenderer shapeRenderer = new ShapeRenderer() ;
    boolean toucheddown = false; // Flag to identify if touch down has ocurred
    /**
     * Drag limits: a point is kept only within 30 units of the first point, more than 5 from the
     * last point, and while the path has fewer than 10 points.
     */
    final int maxDistanceCoordinatesToGo = 30; // This is in world space
    final int minSeparationsCoordinatesToGo = 5;
    final int maxSizeCoordinatesToGo = 10;


    /**
     * Result of the background check; translate compares it with BackgroundCollision.oil after
     * checkCollisions has ruled out BackgroundCollision.backgroundCollision.
     */
    int backgroundCollisionIndex =0; // Index of the background object the car has collided with
    float oilEffect = 0; // Variable to introduce the oil Effect
    float scoreFraction = 0; // Score earned but not yet added, below one point
    /**
     * Last heading angle in radians from the path, kept between frames so the snap at the end of
     * the path uses the final segment's direction.
     */
    double angCoordinatesToGo = 0;
    /**
     * Reused scratch points for drawCoordinatesToGo, so drawing the path allocates nothing per
     * frame.
     */
    Coordinates v1 = new Coordinates(0,0), v2= new Coordinates(0,0), v3= new Coordinates(0,0);
    Coordinates offset = new Coordinates(0,0), c1 = new Coordinates(0,0), c2 = new Coordinates(0,0);
    float sizeL = 3.5f;
    /**
     * Lane coordinates have y pointing down; laneHeight minus y converts between them and world
     * coordinates.
     */
    int laneHeight;
    int laneWidth;
    public ListofCoordinates laneReference; // this is the lane reference that the car is taking


    /**
     * Needs pointIndex+1 to exist in the lane. Lane y values are flipped to world y, and yPosInit
     * is reused for the next point's flipped y. With laneHeight 100, point (10,20) and next
     * (10,30), the values are 80 and 70, so speedY becomes -1. The y checks run last, so a y
     * change overrides an x change. Two equal points leave the heading at 0,0.
     */
    public HumanCar(Lanes lanes, int laneIndex, int pointIndex, int indexCarType){
        int xPosInit;
        int yPosInit;
        int yPosInitOriginal;
        int xPosNext;
        int yPosNext;

        // Get the initial position of the current car
        xPosInit = (int)lanes.getLane(laneIndex).get(pointIndex).x;
        yPosInit = (int)lanes.getLane(laneIndex).get(pointIndex).y;
        yPosInitOriginal = lanes.laneHeight - yPosInit;

        xPosNext = (int)lanes.getLane(laneIndex).get(pointIndex+1).x;
        yPosNext = (int)lanes.getLane(laneIndex).get(pointIndex+1).y;
        yPosInit = lanes.laneHeight - yPosNext;
        if (xPosNext<xPosInit){
            speedX = -1;
            speedY = 0;
        }
        if (xPosNext>xPosInit){
            speedX = 1;
            speedY = 0;
        }
        if (yPosInit<yPosInitOriginal){
            speedY = -1;
            speedX = 0;
        }
        if (yPosInit>yPosInitOriginal){
            speedY = 1;
            speedX = 0;
        }

        laneHeight = lanes.laneHeight;
        laneWidth = lanes.laneWidth;
        carAngle = calculateCarAngle();
        lastAngle = carAngle;

        // Both the texture and the car type come from GameMain.indexHumanCar, not from the
        // indexCarType argument.
        sprite = new Sprite(Assets.playerCarTextures[GameMain.indexHumanCar]);
        sprite.setSize(spriteCarWidth,spriteCarHeight);
        sprite.setOrigin(spriteCarWidth/2, spriteCarHeight/2);
        setIndexCarType(GameMain.indexHumanCar);
        coordinatesNow = new Coordinates(xPosInit, yPosInitOriginal);
        coordinatesSafeBeforeCollision = new Coordinates(xPosInit, yPosInitOriginal);
        // The reference lane is lane 0 whatever laneIndex was given.
        this.laneReference=lanes.getLane(0);

        humanCarInputProcessor = new HumanCarInputProcessor();

        sprite.setPosition(coordinatesNow.x - sprite.getWidth()/2, coordinatesNow.y - sprite.getHeight()/2 );
        sprite.setRotation(carAngle);
    }

    @Override
    public void setIndexCarType(int indexTypeCar){
        // Every tuning value translate reads (speeds, acceleration, bounce, slip) comes from the
        // CarConfig built here from the game's XML config list.
        this.indexCarType = indexTypeCar;
        carConfig = new CarConfig(GameMain.xmlGameInfo.carConfigList.get(indexTypeCar));


    }



    /** Releases the path renderer. The race screen calls it when it hides. */
    public void dispose(){
        shapeRenderer.dispose();
    }

    public void resetInputProcessor(){
        // Clearing the flag forces setInputProcessor to register a fresh processor even if one was
        // registered before.
        inputProcessorActive = false;
        setInputProcessor();
    }


    public void setInputProcessor(){
        // Registers at most once until reset; Gdx then sends all input to this processor,
        // replacing any earlier one.
        if (!inputProcessorActive){
            HumanCarInputProcessor processor = new HumanCarInputProcessor();
            Gdx.input.setInputProcessor(processor);
            inputProcessorActive = true;
        }
    }



    public boolean checkCollisions(){
        // The background check runs first, and a hard background hit ends the method at once.
        // Other results, such as oil, are kept in backgroundCollisionIndex for translate.
        backgroundCollisionIndex = AllCars.backgroundCollision.check(getCarSpriteBoundingPolygon(),coordinatesNow);
        if (backgroundCollisionIndex == BackgroundCollision.backgroundCollision){
            return true;
        }
        Rectangle carSpriteBoundingRectangle = sprite.getBoundingRectangle();
        // Each of the numberOfCars computer cars counts as a hit when its bounding rectangle
        // overlaps this car's by more than percentMaxWithoutCollision.
        for(int i = 0;i<AllCars.numberOfCars;i++){
            Rectangle carSpriteBoundingRectangleOther = AllCars.listOfComputerCars[i].sprite.getBoundingRectangle();
            if(getIntersectArea(carSpriteBoundingRectangle,carSpriteBoundingRectangleOther) > percentMaxWithoutCollision){
                // Collision has occured
                return true;
            }
        }
        return false;
    }

    public Coordinates unproject(int xx, int yy){
        // Screen coordinates are mapped to lane coordinates, with the y axis flipped
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();


        // With a 1000x500 screen, a 1000x500 lane and a touch at (500,100), x is 500 and y is
        // 500-100 = 400, so the result is (200,160) after dividing by 2.5.
        float x = ((float)(xx*laneWidth)/w);
        float y = (laneHeight - (float)(yy*laneHeight)/h);
        return new Coordinates(x/2.5f,y/2.5f);
    }


    @Override
    public int getReferencePosition(){
        // coordinatesNow is in world space, so y is flipped back to lane space before the closest
        // lane index is searched.
        Coordinates referencePoint = new Coordinates(coordinatesNow.x,laneHeight-coordinatesNow.y);
        return laneReference.findClosestCoordinatesPosition(referencePoint);
    }



    public float calculateCarAngle(){
        float carAngle;
        // Subtracting 90 degrees makes motion toward +y a rotation of 0; motion toward +x gives
        // 0-90 = -90.
        if(collided){
            carAngle = (float)(Math.atan2(speedY,speedX)*180/Math.PI)-90.0f;
        }else {
            // Both velocity components must be nonzero, so straight axis-aligned motion falls back
            // to the unit heading.
            if (aggregateSpeedX!=0&aggregateSpeedY!=0) {
                carAngle = (float) (Math.atan2(aggregateSpeedY, aggregateSpeedX) * 180 / Math.PI) - 90f;
            }else{
                carAngle = (float) (Math.atan2(speedY, speedX) * 180 / Math.PI) - 90f;
            }

        }
        return carAngle;
    }

    public void checkPlayTurnSound(){
        float angle = (float)(Math.atan2(speedY,speedX)*180/Math.PI)-90.0f;
        // atan2 minus 90 lies in (-270, 90], so the difference is wrapped into 0..180 degrees.
        float angleDiff = Math.abs(angle - lastAngle);
        // Turning from east (-90) to north (0) gives a difference of 90, which passes; a sound
        // also needs a velocity component above 85% of carMaxSpeed.
        if (Math.min(angleDiff, 360 - angleDiff)>=45 ){
            // There are two triggers to play a turn sound. the car must exceed a certain speed, and make some
            // angular separation
            if ((Math.abs(aggregateSpeedX)>carConfig.carMaxSpeed*.85f | (Math.abs(aggregateSpeedY)>carConfig.carMaxSpeed*.85f))){
                RaceScreen.carSound.turnSound();
            }
        }
        // Updated on every call, so a turn spread over several small path steps under 45 degrees
        // each plays no sound.
        lastAngle = angle;
    }


    @Override
    public void translate(float delta) {
        // I need to translate both, the car sprite and the position
        collided = checkCollisions();
        if (!collided) {
            collisionSafeSpriteX = coordinatesNow.x;
            collisionSafeSpriteY = coordinatesNow.y;
            collisionSafeAng  = carAngle;
            // The sprite origin is at the center with this

            sprite.setPosition(coordinatesNow.x - sprite.getWidth()/2, coordinatesNow.y - sprite.getHeight()/2 );
            if(!(speedX==0&speedY==0)) // We only change the angle of the car, if we are changing position
                sprite.setRotation(carAngle);

            randCollisionSpeedX*=carConfig.randomCollisionBouncingDecay;
            randCollisionSpeedY*=carConfig.randomCollisionBouncingDecay;


            // The path is followed only after the finger lifts. The heading is the direction from
            // the path point closest to the car toward the point after it.
            if(!toucheddown && coordinatesToGo.length()>0) {
                // Use the angle that the car should travel
                int position = coordinatesToGo.findClosestCoordinatesPosition(coordinatesNow); // position on the loop to take the next coordinate
                if (position<coordinatesToGo.length()-1){
                    // The player still has some heading
                    angCoordinatesToGo = Math.atan2(coordinatesToGo.get(position+1).y - coordinatesToGo.get(position).y,
                            coordinatesToGo.get(position+1).x - coordinatesToGo.get(position).x);
                    speedX = (float)Math.cos(angCoordinatesToGo);
                    speedY = (float)Math.sin(angCoordinatesToGo);
                    checkPlayTurnSound();
                }else{
                    coordinatesToGo.clear(); /// Clears the touch
                    // Snap the heading to the nearest multiple of PI/4 if it is within 0.5 rad of it
                    double posint = Math.round(angCoordinatesToGo/(Math.PI/4.0));
                    double singleAng = posint*Math.PI/4;
                    // The nearest multiple of PI/4 is never more than PI/8 (about 0.39 rad) away.
                    // For example, 0.9 rad rounds to index 1 and snaps to 0.785 rad.
                    if (Math.abs(angCoordinatesToGo - singleAng)<0.5){
                        speedX = (float) Math.cos(singleAng);
                        speedY = (float) Math.sin(singleAng);
                    }
                }
            }

            // Speed grows by acceleration times delta every collision-free frame and is capped at
            // carMaxSpeed.
            speed+=carConfig.acceleration*delta;
            if(speed> carConfig.carMaxSpeed) {speed = carConfig.carMaxSpeed;}


            aggregateSpeedX = speedX * speed ;
            aggregateSpeedY = speedY * speed ;

            // The fraction below one point is carried to the next frame. At a speed of 10 with
            // delta 0.016, 3*10*0.016 = 0.48 is added every frame, so two frames give 0.96.
            scoreFraction += 3f*(Math.abs(aggregateSpeedX)+Math.abs(aggregateSpeedY))*delta;
            GameMain.score += (long)scoreFraction;
            scoreFraction -= (long)scoreFraction;

            if (Math.abs(aggregateSpeedX)> carConfig.carMaxSpeed){
                aggregateSpeedX = Math.signum(aggregateSpeedX)* carConfig.carMaxSpeed;
            }
            if (Math.abs(aggregateSpeedY)> carConfig.carMaxSpeed){
                aggregateSpeedY = Math.signum(aggregateSpeedY)* carConfig.carMaxSpeed;
            }

            if (backgroundCollisionIndex == BackgroundCollision.oil){
                // Implement oil effect
                if(oilEffect==0){
                    oilEffect = carConfig.carMaxSpeed * .25f* (randomGenerator.nextFloat() - randomGenerator.nextFloat());
                }
            }else{
                oilEffect *= .95f;
                if (Math.abs(oilEffect)<0.01f)
                    oilEffect=0;
            }

            // The oil push is added equally to x and y, so it shifts the car diagonally.
            coordinatesNow.setCoordinates(coordinatesNow.x + (aggregateSpeedX+randCollisionSpeedX+oilEffect) * delta,
                    (coordinatesNow.y) + (aggregateSpeedY+randCollisionSpeedY + oilEffect) * delta);
            carAngle = calculateCarAngle();
        } else {
            // Car collided
            RaceScreen.carSound.carCrash();
            sprite.setRotation(collisionSafeAng+30f*(randomGenerator.nextFloat() - randomGenerator.nextFloat())); // The
            // car still losses control
            randCollisionSpeedX = carConfig.maxCollisionBouncing *
                    carConfig.carMaxSpeed*(randomGenerator.nextFloat() - randomGenerator.nextFloat());
            randCollisionSpeedY = carConfig.maxCollisionBouncing *
                    carConfig.carMaxSpeed*(randomGenerator.nextFloat() - randomGenerator.nextFloat());

            coordinatesNow.setCoordinates( collisionSafeSpriteX + randCollisionSpeedX * delta,
                    collisionSafeSpriteY + randCollisionSpeedY * delta);
            speed = speed *carConfig.collisionSpeedReduction;

            sprite.setPosition(coordinatesNow.x - sprite.getWidth()/2, coordinatesNow.y - sprite.getHeight()/2 );
        }

        // Runs in both branches, so the engine sound follows speed every frame.
        RaceScreen.carSound.changeAcceleration(speed,carConfig.carMaxSpeed);

    }


    public void drawCoordinatesToGo(){
        if (coordinatesToGo.length()>0){
            // While the finger is down the path is shifted so its first point sits on the car.
            // After release it has already been recentered, so no shift is applied.
            if (!toucheddown){
                offset.setCoordinates(0,0);
            }else{
                offset.setCoordinates(coordinatesNow.x - coordinatesToGo.get(0).x, coordinatesNow.y - coordinatesToGo.get(0).y);
            }

            shapeRenderer.setProjectionMatrix(RaceScreen.cam.combined);
            shapeRenderer.setColor(Assets.carColor[indexCarType]);
            // Blending lets the alpha of the car colour show through.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            for (int i=0;i<coordinatesToGo.length()-1;i++){
                c1.setCoordinates(coordinatesToGo.get(i));
                c2.setCoordinates(coordinatesToGo.get(i+1));
                c1.x += offset.x;
                c1.y += offset.y;
                c2.x += offset.x;
                c2.y += offset.y;
                shapeRenderer.rectLine(c1.x, c1.y, c2.x, c2.y, 1);
            }
            if (coordinatesToGo.length()>1){
                // If we have at least two coordinates
                // Then we take the line of the last two coordinates to calculate line. Then draw the tip of the arrow
                double ang = Math.atan2(coordinatesToGo.get(coordinatesToGo.length()-1).y -
                                coordinatesToGo.get(coordinatesToGo.length()-2).y,
                        coordinatesToGo.get(coordinatesToGo.length()-1).x -
                                coordinatesToGo.get(coordinatesToGo.length()-2).x);
                float lastX = coordinatesToGo.get(coordinatesToGo.length()- 1).x + offset.x;
                float lastY = coordinatesToGo.get(coordinatesToGo.length()-1).y + offset.y;
                // The arrowhead is an equilateral triangle of side sizeL. The tip lies sizeL*0.866
                // (about 3.03) ahead along the last segment, and the base corners lie sizeL/2 to
                // either side of the last point.
                v1.setCoordinates(lastX + sizeL*.866f*(float)Math.cos(ang), lastY + sizeL*.866f*(float)Math.sin(ang));
                v2.setCoordinates(lastX + sizeL*.5f*(float)Math.sin(ang),lastY - sizeL*.5f*(float)Math.cos(ang));
                v3.setCoordinates(lastX - sizeL*.5f*(float)Math.sin(ang),lastY + sizeL*.5f*(float)Math.cos(ang));
                shapeRenderer.triangle(v1.x, v1.y, v2.x, v2.y, v3.x, v3.y);
            }
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }

    }


    @Override
    public void draw(SpriteBatch spr){
        sprite.draw(spr);
    }

    @Override
    public float getPosition() {
        return position;
    }

    @Override
    public Coordinates getCoordinates(){
        // Returns the live position object, so a caller that changes it moves the car.
        return this.coordinatesNow;
    }

    /**
     * An inner class so its callbacks write straight into the car's path, touch flag and offset
     * fields. Every callback returns false, so none marks its event as handled.
     */
    public class HumanCarInputProcessor implements InputProcessor{
        int downtouchX;
        int downtouchY;

        @Override
        public boolean keyDown(int keycode) {
            // The back key pauses the race through the shared game status.
            if (keycode == Input.Keys.BACK) {

                RaceScreen.gameStatus.setPause();

            }
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointerIndex, int button) {
            if (pointerIndex>0){
                // We are going to ignore any other touch beyond the first one
                return false;
            }

            // A new touch discards the old path, starts one at the touch point and stops translate
            // from following until release.
            toucheddown = true;
            coordinatesToGo.clear();
            downtouchX = screenX;
            downtouchY = screenY;
            coordinatesToGo.add(unproject(screenX,screenY));
            coordinatesOffsetTouch = new Coordinates(coordinatesNow);

            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointerIndex, int button) {
            if (pointerIndex>0){
                // We are going to ignore any other touch beyond the first one
                return false;
            }

            // The offset is the car's position at the last touch or accepted drag minus the first
            // touched point; passing it to recenterCoordinates shifts the path as a whole.
            if (toucheddown){
                toucheddown = false;
                Coordinates offset = new Coordinates(coordinatesOffsetTouch);
                offset.x -= coordinatesToGo.get(0).x;
                offset.y -= coordinatesToGo.get(0).y;
                coordinatesToGo.recenterCoordinates(offset);
            }

            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointerIndex) {
            if (pointerIndex>0){
                // We are going to ignore any other touch beyond the first one
                return false;
            }

            // Drags without a preceding first-pointer touch down have no path to extend.
            if (coordinatesToGo.length() == 0) {
                // dont' do anything if the coordinatesToGo is empty
                return false;}
            Coordinates co = unproject(screenX, screenY);
            Coordinates co0 = coordinatesToGo.get(0);
            Coordinates coLast = coordinatesToGo.get(coordinatesToGo.length()-1);
            // Runs on every drag that passes the empty-path check, so touchUp measures from the
            // car's latest position.
            coordinatesOffsetTouch = new Coordinates(coordinatesNow);
            float distanceToCoordinatesToGoFirstPoint =  co.distance(co0);
            float distanceToCoordinatesToGoLastPoint =  co.distance(coLast);

            if (distanceToCoordinatesToGoFirstPoint < maxDistanceCoordinatesToGo
                    && distanceToCoordinatesToGoLastPoint > minSeparationsCoordinatesToGo
                    && coordinatesToGo.length()<maxSizeCoordinatesToGo
                    ){
                double angNew = Math.atan2(co.y - coLast.y, co.x - coLast.x);
                double angDiff = Math.abs(Math.atan2(aggregateSpeedY, aggregateSpeedX) - angNew);
                // Both angles lie in [-PI, PI], so a difference over PI is the short way round.
                if (angDiff > Math.PI) angDiff = 2*Math.PI - angDiff;
                // A segment turning more than 1 rad from the current motion is pushed forward by
                // the velocity. Moving east at 50 with slipperyFactor 2, a northward segment gains
                // +10 in x.
                if (angDiff>1){
                    co.x += aggregateSpeedX*carConfig.slipperyFactor*.1f;
                    co.y += aggregateSpeedY*carConfig.slipperyFactor*.1f;
                }

                coordinatesToGo.add(new Coordinates(co));
            }

            return false;


        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean scrolled(int amount) {
            return false;
        }

    }


}
