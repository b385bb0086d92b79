/*
 * Wraps one libGDX Sound with a volume and a minimum gap between plays, so rapid repeated triggers
 * play only once.
 */
package com.zaltazo.ubberTaxiRally.Sounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.TimeUtils;

public class PlaySound {

	Sound sound;
	long playSoundMinimalInterval = 0;
	long soundLastTime = 0;
	float volume = 1;
	
	public PlaySound(FileHandle soundFile){
		sound = Gdx.audio.newSound(soundFile);
	}
	public void play(){
		long soundCurrentTime = TimeUtils.millis();
		// The comparison is strict. With a 500 ms gap, a play at 1000 ms sounds and one at 1400 ms
		// is skipped; a play at 1501 ms sounds again.
		if ((soundCurrentTime - soundLastTime) > playSoundMinimalInterval)
		{
			sound.play(volume);
			soundLastTime = soundCurrentTime;
		}
	}
	public void setVolume(float volume){
		this.volume = volume;
	}
	public void stop(){
		sound.stop();
	}
	public void playInloop(){
		sound.loop(volume);
	}
	public void setPlaySoundMinimalInterval(long minIntervalInMillisec){
		playSoundMinimalInterval = minIntervalInMillisec;
	}
	
}
