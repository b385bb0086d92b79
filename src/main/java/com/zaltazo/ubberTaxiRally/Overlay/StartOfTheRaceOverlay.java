/*
 * Runs the pre-race countdown of 1, 2, 3 and GO, each shown for one numberDuration of the
 * inherited overlayTime. Within its slot each sprite grows from 30% to full texture size, centred
 * on the screen. A sound plays once at the start of each slot. Once overlayTime passes four slots,
 * the race status is switched to playing.
 */
package com.zaltazo.ubberTaxiRally.Overlay;

import com.zaltazo.ubberTaxiRally.Assets;
import com.zaltazo.ubberTaxiRally.GameMain;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.zaltazo.ubberTaxiRally.Sounds.RaceSounds;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class StartOfTheRaceOverlay extends Overlay{
	
	/**
	 * The countdown has four slots of this length, so it ends at 4*numberDuration.
	 */
	float numberDuration = 1.0f;
	
	private Sprite overlaySpriteNumber1 = new Sprite(Assets.startOfTheRaceNumber1);
	private Sprite overlaySpriteNumber2 = new Sprite(Assets.startOfTheRaceNumber2);
	private Sprite overlaySpriteNumber3 = new Sprite(Assets.startOfTheRaceNumber3);
	private Sprite overlaySpriteGo = new Sprite(Assets.startOfTheRaceGo);
	
	private GameMain gameMain;
	/**
	 * Each slot plays its sound only while this counter equals the slot's index, then advances it.
	 * The sound therefore fires once per slot even though draw runs every frame.
	 */
	int numberOfSoundEvents = 0;
	RaceSounds raceSounds;
	
	public StartOfTheRaceOverlay(GameMain gameMain){
		// The size and position set here are replaced by drawResizeSprite on every draw; only the
		// origin keeps its value.
		overlaySpriteNumber1.setSize(screenWidth*0.3f, screenHeight*0.2f);
		overlaySpriteNumber1.setOrigin(overlaySpriteNumber1.getWidth()/2, overlaySpriteNumber1.getHeight()/2);
		overlaySpriteNumber1.setPosition(screenWidth/2 - overlaySpriteNumber1.getWidth()/2, 
				screenHeight/2- overlaySpriteNumber1.getHeight()/2);
		overlaySpriteNumber2.setSize(screenWidth*0.3f, screenHeight*0.2f);
		overlaySpriteNumber2.setOrigin(overlaySpriteNumber2.getWidth()/2, overlaySpriteNumber2.getHeight()/2);
		overlaySpriteNumber2.setPosition(screenWidth/2 - overlaySpriteNumber2.getWidth()/2, 
				screenHeight/2- overlaySpriteNumber2.getHeight()/2);
		overlaySpriteNumber3.setSize(screenWidth*0.3f, screenHeight*0.2f);
		overlaySpriteNumber3.setOrigin(overlaySpriteNumber3.getWidth()/2, overlaySpriteNumber3.getHeight()/2);
		overlaySpriteNumber3.setPosition(screenWidth/2 - overlaySpriteNumber3.getWidth()/2, 
				screenHeight/2- overlaySpriteNumber3.getHeight()/2);
		overlaySpriteGo.setSize(screenWidth*0.3f, screenHeight*0.2f);
		overlaySpriteGo.setOrigin(overlaySpriteGo.getWidth()/2, overlaySpriteGo.getHeight()/2);
		overlaySpriteGo.setPosition(screenWidth/2 - overlaySpriteGo.getWidth()/2, 
				screenHeight/2- overlaySpriteGo.getHeight()/2);
		
		this.gameMain = gameMain;
		raceSounds = new RaceSounds();

	}
	
	/**
	 * Scales the sprite to percent of its texture's pixel size, with a floor of 0.3, and
	 * re-centres it. For a 200x100 texture at 0.5, the sprite is 100x50 at (screenWidth/2-50,
	 * screenHeight/2-25). It opens and closes fontBatch itself, so it must not be called while
	 * that batch is already open.
	 */
	public void drawResizeSprite(Sprite givenSprite,float percent){
		if (percent < 0.3f){
			percent = 0.3f;
		}
		fontBatch.begin();
		givenSprite.setSize(givenSprite.getTexture().getWidth()*percent, givenSprite.getTexture().getHeight()*percent);
		givenSprite.setPosition(screenWidth/2 - givenSprite.getWidth()/2, 
				screenHeight/2- givenSprite.getHeight()/2);
		givenSprite.draw(fontBatch);
		fontBatch.end();
	}
	
	@Override
	public void draw(float delta) {
		super.draw(delta);

		// The comparisons are strict, so a frame where overlayTime equals an exact slot boundary
		// draws no sprite.
		if ((overlayTime < 1.0f*numberDuration)) {
			if (numberOfSoundEvents == 0) {
				raceSounds.start123SoundPlay();
				numberOfSoundEvents ++;
			}
			// With numberDuration 1, overlayTime 0.1 gives 0.1, which drawResizeSprite raises to
			// 0.3.
			float percentTime = growSize(overlayTime, 0.0f, 1.0f * numberDuration);
			drawResizeSprite(overlaySpriteNumber1, percentTime);
		}
		// The single & evaluates both sides, but neither has side effects, so it acts like &&.
		if ((overlayTime > 1.0f*numberDuration) & (overlayTime < 2.0f*numberDuration)) {
			if (numberOfSoundEvents == 1) {
				raceSounds.start123SoundPlay();
				numberOfSoundEvents ++;
			}
			float percentTime = growSize(overlayTime, 1.0f*numberDuration, 2.0f*numberDuration);
			drawResizeSprite(overlaySpriteNumber2, percentTime);
		}
		if ((overlayTime > 2.0f*numberDuration) & (overlayTime < 3.0f*numberDuration)) {
			if (numberOfSoundEvents == 2) {
				raceSounds.start123SoundPlay();
				numberOfSoundEvents ++;
			}
			float percentTime = growSize(overlayTime, 2.0f*numberDuration, 3.0f*numberDuration);
			drawResizeSprite(overlaySpriteNumber3, percentTime);
		}
		if ((overlayTime > 3.0f*numberDuration) & (overlayTime < 4.0f*numberDuration)) {
			if (numberOfSoundEvents == 3) {
				raceSounds.goSoundPlay();
				numberOfSoundEvents ++;
			}
			float percentTime = growSize(overlayTime, 3.0f*numberDuration, 4.0f*numberDuration);
			drawResizeSprite(overlaySpriteGo, percentTime);
		}
		
		// This runs on every frame the overlay is still drawn after the countdown ends.
		if (overlayTime > 4.0f*numberDuration){
			RaceScreen.gameStatus.setPlaying();
		}


	}
	/**
	 * Linear position of currentPosition within [minPosition, maxPosition]: 1.25 in [1, 2] gives
	 * 0.25. If the two bounds are equal, float division yields Infinity or NaN instead of
	 * throwing.
	 */
	public float growSize(float currentPosition, float minPosition, float maxPosition){
		return (currentPosition-minPosition)/(maxPosition-minPosition);
	}

	/**
	 * Empty, so touches do nothing during the countdown.
	 */
	@Override
	public void executeOnTouch() {
		
	}

}
