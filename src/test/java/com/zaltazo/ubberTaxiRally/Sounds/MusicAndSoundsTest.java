/*
 * Checks music and sound calls against the Mockito mocks that GameDriver's audio hands out, one
 * per file path, so verify can find a song or sound by its path. The first test runs the whole
 * game through its screens. The others need only setUpGdx and build MusicSystem, CarSounds or
 * PlaySound directly.
 */
package com.zaltazo.ubberTaxiRally.Sounds;

import static com.zaltazo.ubberTaxiRally.GameDriver.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.zaltazo.ubberTaxiRally.GameMain;

import java.util.Set;

import org.junit.Test;

/** Music and sounds, and the rules of song changes, engine pitch and repeated sounds. */
public class MusicAndSoundsTest {
    @Test
    public void eachScreenPlaysItsSongAndTheRaceLoadsItsSounds() {
        GameMain game = start(false);
        verify(music.get("music/introMusic.mp3"), atLeastOnce()).play();
        game.goCreditScreen();
        verify(music.get("music/prizeMusic.mp3")).play();
        game.goSplashScreen();
        startChampionship(game);
        verify(music.get("music/phase1Music.mp3")).play();
        assertTrue(sounds.keySet().containsAll(Set.of("sounds/engineIdle.wav", "sounds/carCrash.wav",
                "sounds/sirenSound.wav", "sounds/turnSound.wav", "sounds/start123Sound.wav", "sounds/goSound.wav")));
        game.goClassificationScreen();
        verify(music.get("music/classificationMusic.mp3")).play();
        GameMain.musicSystem.setSong(GameMain.musicSystem.gameOver);
        GameMain.musicSystem.playMusic();
        verify(music.get("music/gameOverMusic.mp3")).play();
    }

    @Test
    public void stageMusicCyclesThroughFourSongsAndOnlyAChangeReloads() {
        setUpGdx();
        MusicSystem system = new MusicSystem();
        // Stages 0 to 8 cycle through songs 1 to 4, so stages 4 and 8 come back to song 1.
        int[] expected = {1, 2, 3, 4, 1, 2, 3, 4, 1};
        for (int stage = 0; stage < expected.length; stage++) {
            system.playPhaseMusic(stage);
            assertEquals(expected[stage], system.musicSelect);
        }
        // A negative stage, as used outside a race, selects the intro loop.
        system.playPhaseMusic(-1);
        assertEquals(system.introLoop, system.musicSelect);
        // Setting the same song twice sets looping once and never stops it. Switching to another
        // song stops and disposes the old one.
        system.setSong(system.classification);
        system.setSong(system.classification);
        Music song = music.get("music/classificationMusic.mp3");
        verify(song).setLooping(true);
        verify(song, never()).stop();
        system.setSong(system.prize);
        verify(song).stop();
        verify(song).dispose();
    }

    @Test
    public void enginePitchFollowsSpeedWithinItsBoundsAndOneLoopRunsAtATime() {
        setUpGdx();
        CarSounds carSounds = new CarSounds();
        Sound engine = sounds.get("sounds/engineIdle.wav");
        // The mocked loop returns id 7, so later calls can be checked against that id.
        when(engine.loop(anyFloat(), anyFloat(), anyFloat())).thenReturn(7L);
        carSounds.startEngineLoop();
        carSounds.startEngineLoop();
        verify(engine, times(1)).loop(anyFloat(), anyFloat(), anyFloat());
        // Speeds 50, 10 and 100 out of 100 give pitches 1.0, 0.7 and 1.2, the last two at the
        // bounds. The volume is set to 0.1 each time.
        carSounds.changeAcceleration(50, 100);
        carSounds.changeAcceleration(10, 100);
        carSounds.changeAcceleration(100, 100);
        verify(engine).setPitch(7L, 1.0f);
        verify(engine).setPitch(7L, 0.7f);
        verify(engine).setPitch(7L, 1.2f);
        verify(engine, times(3)).setVolume(7L, 0.1f);
        // Once the engine is stopped, startEngineLoop starts a new loop.
        carSounds.stopEngine();
        verify(engine).stop(7L);
        carSounds.startEngineLoop();
        verify(engine, times(2)).loop(anyFloat(), anyFloat(), anyFloat());
    }

    @Test
    public void aSoundIsNotRepeatedWithinItsMinimalInterval() throws InterruptedException {
        setUpGdx();
        PlaySound crash = new PlaySound(Gdx.files.internal("sounds/carCrash.wav"));
        crash.setVolume(0.6f);
        // A 500 ms interval blocks the second play. With the interval at 0 and a 2 ms sleep, the
        // third play sounds.
        crash.setPlaySoundMinimalInterval(500);
        crash.play();
        crash.play();
        Sound sound = sounds.get("sounds/carCrash.wav");
        verify(sound, times(1)).play(0.6f);
        crash.setPlaySoundMinimalInterval(0);
        Thread.sleep(2);
        crash.play();
        verify(sound, times(2)).play(0.6f);
    }
}
