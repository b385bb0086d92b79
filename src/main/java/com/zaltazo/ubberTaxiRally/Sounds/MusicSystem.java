/*
 * Keeps one looping background Music track, picked by index into musicFileName through the public
 * constants, with the intro loaded at construction. setSong swaps tracks only when the index
 * changes, and playMusic starts the current track only if it is not already playing.
 */
package com.zaltazo.ubberTaxiRally.Sounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicSystem {
	
	String [] musicFileName = {	"music/introMusic.mp3", 
								"music/phase1Music.mp3", 
								"music/phase2Music.mp3",
								"music/phase3Music.mp3",
								"music/phase4Music.mp3",
								"music/classificationMusic.mp3",
								"music/prizeMusic.mp3",
								"music/gameOverMusic.mp3",
								"music/finalPrizeMusic.mp3" };
	
	int musicSelect = 0;
	boolean isPlaying = false;
	
	//intro
	public final int introLoop = 0;
	
	public final int phase1=1;
	public final int phase2=2;
	public final int phase3=3;
	public final int phase4=4;
	public final int classification=5;
	public final int prize=6;
	public final int gameOver=7;
	public final int finalPrize=8;
	
	Music musicPlayingNow = loadMusic(introLoop);
	
	public Music loadMusic(int selectMusic){
		Music music = Gdx.audio.newMusic(Gdx.files.internal(musicFileName[selectMusic]));
		music.setLooping(true);
		music.setVolume(0.5f);
		return music;
	}
	
	public void playMusic(){
		if (!musicPlayingNow.isPlaying())
			musicPlayingNow.play();
	}
	
	public void playPhaseMusic(int phase){
		// Phases cycle through the four phase tracks: phase 0 gives 1, phase 3 gives 4, phase 4
		// gives 1 and phase 5 gives 2.
		int select = phase + 1 - (phase/4)*4;
		setSong(select);
		playMusic();
	}
	
	public void stopMusic(){
		musicPlayingNow.stop();
		isPlaying = false;
	}
	public void setSong(int selectMusic){
		// Selecting the index already loaded leaves the current track untouched, so repeated calls
		// do not restart the music.
		if (this.musicSelect != selectMusic){
			this.musicSelect = selectMusic;
			stopMusic();
			musicPlayingNow.dispose();
			musicPlayingNow = loadMusic(selectMusic);
		}
	}

}
