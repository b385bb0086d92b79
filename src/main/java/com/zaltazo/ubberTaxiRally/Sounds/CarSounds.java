/*
 * Plays the car's audio: a looping engine sound whose pitch follows speed, plus crash, siren and
 * turn effects throttled through PlaySound. startEngineLoop must run first, so that
 * changeAcceleration and stopEngine act on a live loop id.
 */
package com.zaltazo.ubberTaxiRally.Sounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class CarSounds {
	
	//car engine idle
	Boolean idleIsPlaying = false;
	Float pitch = 1f;
	
	//car engine loop sound
	Float volume = 1f;
	long engineLoopSoundId = 0;
	Sound engineLoopSound = Gdx.audio.newSound(Gdx.files.internal("sounds/engineIdle.wav"));
	
	//car crash sound
	PlaySound carCrashSound = new PlaySound(Gdx.files.internal("sounds/carCrash.wav"));
	
	//Police Car siren
	PlaySound sirenSound;
	
	//Turn sound
	PlaySound turnSound;
	
	public CarSounds(){
		carCrashSound.setPlaySoundMinimalInterval(500);
		carCrashSound.setVolume(0.6f);
		sirenSound = new PlaySound(Gdx.files.internal("sounds/sirenSound.wav"));
		sirenSound.setPlaySoundMinimalInterval(500);
		sirenSound.setVolume(0.2f);
		turnSound = new PlaySound(Gdx.files.internal("sounds/turnSound.wav"));
		turnSound.setPlaySoundMinimalInterval(300);
		turnSound.setVolume(0.5f);
	}
	public void turnSound(){
		turnSound.play();
	}
	public void sirenSound(){
		sirenSound.play();
	}
	public void carCrash(){
		carCrashSound.play();
	}
	public void startEngineLoop(){
		// The flag keeps repeated calls from starting extra loop instances. stopEngine clears it,
		// so the next call starts a fresh loop with a new id.
		if (!idleIsPlaying)
			{
				idleIsPlaying = true;
				engineLoopSoundId = engineLoopSound.loop(volume, pitch, 0);
			}
	}
	public void stopEngine(){
		engineLoopSound.stop(engineLoopSoundId);
		idleIsPlaying = false;
	}
	public void changeAcceleration(float currentPlayerSpeed, float maxSpeed){
		// Pitch is twice the speed ratio, clamped to 0.7–1.2. Speed 50 of 100 gives 1.0, speed 30
		// gives 0.6 and is raised to 0.7, and speed 80 gives 1.6 and is cut to 1.2.
		float pitchT = ((currentPlayerSpeed * 2f)/maxSpeed); 
		if (pitchT < 0.7f)
			pitchT = 0.7f;
		if (pitchT > 1.2f)
			pitchT = 1.2f;
		engineLoopSound.setVolume(engineLoopSoundId, 0.1f);
		engineLoopSound.setPitch(engineLoopSoundId, pitchT);
	}

}
