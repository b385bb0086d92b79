/*
 * Holds the countdown and go sounds at low volumes. With no interval set, each play only needs
 * more than a millisecond since the last one, and stopAllSounds halts both.
 */
package com.zaltazo.ubberTaxiRally.Sounds;

import com.badlogic.gdx.Gdx;

public class RaceSounds {

	PlaySound start123Sound = new PlaySound(Gdx.files.internal("sounds/start123Sound.wav"));
	PlaySound goSound;
	
	public RaceSounds(){
		start123Sound.setVolume(0.05f);
		goSound = new PlaySound(Gdx.files.internal("sounds/goSound.wav"));
		goSound.setVolume(0.08f);
				
	}
	public void start123SoundPlay(){
		start123Sound.play();
	}
	public void goSoundPlay(){
		goSound.play();
	}
	public void stopAllSounds(){
		start123Sound.stop();
		goSound.stop();
	}
}
