package com.zaltazo.ubberTaxiRally;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.zaltazo.ubberTaxiRally.Cars.AllCars;
import com.zaltazo.ubberTaxiRally.Cars.Car;
import com.zaltazo.ubberTaxiRally.Cars.CarsRulesTest;
import com.zaltazo.ubberTaxiRally.Screens.RaceScreen;
import com.zaltazo.ubberTaxiRally.XmlReadInfo.XmlReadInfo;
import com.zaltazo.ubberTaxiRally.desktop.BannerAdsStandIn;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assume;

/** Sets up libGDX without a display and drives GameMain as the desktop launcher joins it. */
public final class GameDriver {
    public static final int WIDTH = 540, HEIGHT = 960;
    /** Music and sounds by file, in load order; each is a Mockito mock for verify. */
    public static final Map<String, Music> music = new LinkedHashMap<>();
    public static final Map<String, Sound> sounds = new LinkedHashMap<>();

    public static boolean isArm() {
        String arch = System.getProperty("os.arch");
        return arch.startsWith("aarch") || arch.startsWith("arm");
    }

    /** Gdx fields without natives: files, app, graphics, input, net and audio. */
    public static void setUpGdx() {
        Gdx.files = new HeadlessFiles();
        Gdx.app = mock(Application.class);
        Gdx.net = mock(Net.class);
        Graphics g = mock(Graphics.class, withSettings().stubOnly());
        when(g.getWidth()).thenReturn(WIDTH);
        when(g.getHeight()).thenReturn(HEIGHT);
        when(g.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = g;
        InputProcessor[] ip = new InputProcessor[1];
        Input in = mock(Input.class, withSettings().stubOnly());
        doAnswer(i -> ip[0] = i.getArgument(0)).when(in).setInputProcessor(any());
        when(in.getInputProcessor()).thenAnswer(i -> ip[0]);
        Gdx.input = in;
        music.clear();
        sounds.clear();
        Gdx.audio = new MockAudio() {
            @Override
            public Music newMusic(FileHandle file) {
                if (!file.exists()) throw new IllegalArgumentException("no music file " + file.path());
                return music.computeIfAbsent(file.path(), p -> mock(Music.class));
            }

            @Override
            public Sound newSound(FileHandle file) {
                if (!file.exists()) throw new IllegalArgumentException("no sound file " + file.path());
                return sounds.computeIfAbsent(file.path(), p -> mock(Sound.class));
            }
        };
    }

    /** Everything above plus the natives and a GL that compiles every shader; skipped on Arm. */
    public static void setUpGdxWithNatives() {
        Assume.assumeFalse("libGDX 1.9.10 has no Arm natives", isArm());
        GdxNativesLoader.load();
        setUpGdx();
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; })
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; })
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
    }

    /** The free version with ads on, as the launcher starts it, or the paid one. */
    public static GameMain start(boolean paid) {
        setUpGdxWithNatives();
        GameMain game = new GameMain(paid, true, new BannerAdsStandIn());
        game.create();
        // Spy on the fonts to see the texts drawn, and show the splash again so that it uses them.
        Assets.bigShadowFont = spy(Assets.bigShadowFont);
        Assets.biggerFont = spy(Assets.biggerFont);
        game.setScreen(GameMain.splashScreen);
        game.render();
        return game;
    }

    /** A plain string of the strings bundle. */
    public static String text(String key) {
        return XmlReadInfo.languageStrings.get(key);
    }

    /** The texts drawn with either font since the last clearTexts. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Object font : new Object[]{Assets.bigShadowFont, Assets.biggerFont})
            mockingDetails(font).getInvocations().forEach(i -> {
                if (i.getMethod().getName().equals("draw") && i.getArguments()[1] instanceof CharSequence)
                    texts.add(i.getArguments()[1].toString());
            });
        return texts;
    }

    public static void clearTexts() {
        clearInvocations(Assets.bigShadowFont, Assets.biggerFont);
    }

    public static void frames(GameMain game, int count) {
        for (int i = 0; i < count; i++) {
            if (i % 600 == 599) clearTexts();
            game.render();
        }
    }

    /** From the splash screen through the main menu's arcade button and car select's run. */
    public static void startChampionship(GameMain game) {
        tap(270, 480);
        frames(game, 2);
        press(game, 270, 5 * HEIGHT / 7);
        press(game, 405, HEIGHT / 8);
    }

    /** Seeds the cars, taps the grand prix title and waits out the 3-2-1-go countdown. */
    public static void startRacing(GameMain game) {
        CarsRulesTest.seedCars();
        game.render();
        tap(270, 480);
        seconds(game, 4.2f);
    }

    public static void seconds(GameMain game, float seconds) {
        frames(game, Math.round(seconds * 60));
    }

    /**
     * Drives the player's car as a player would: every sixth of a second a short drag towards the
     * reference lane 15 points ahead. Stops early when the race leaves the playing state.
     */
    public static void steerAlongTrack(GameMain game, float seconds) {
        for (int f = 0; f < seconds * 60 && RaceScreen.gameStatus.checkPlaying(); f++) {
            if (f % 10 == 0) {
                Lanes lanes = RaceScreen.lanes;
                Car car = AllCars.humanCar;
                int len = lanes.laneReference.length();
                Coordinates target = lanes.laneReference.get((AllCars.humanCar.getReferencePosition() + 15) % len);
                float dx = target.x - car.coordinatesNow.x, dy = lanes.laneHeight - target.y - car.coordinatesNow.y;
                float size = Math.abs(dx) + Math.abs(dy);
                if (size > 25) { dx *= 25 / size; dy *= 25 / size; }
                drag(270, 480, 270 + Math.round(dx * WIDTH * 2.5f / lanes.laneWidth),
                        480 - Math.round(dy * HEIGHT * 2.5f / lanes.laneHeight));
            }
            if (f % 600 == 599) clearTexts();
            game.render();
        }
    }

    /** A free race on a stage with the first car, shown but not yet started. */
    public static void startFreeRace(GameMain game, int stage) {
        GameMain.indexHumanCar = 0;
        GameMain.levelNumber = stage;
        game.startGame();
        game.render();
    }

    /** A drag in screen pixels (y down), released at its end. */
    public static void drag(int x0, int y0, int x1, int y1) {
        InputProcessor ip = input();
        ip.touchDown(x0, y0, 0, 0);
        ip.touchDragged(x1, y1, 0);
        ip.touchUp(x1, y1, 0, 0);
    }

    public static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /** A tap at a point given with y up, as the buttons are placed. */
    public static void tap(int x, int yUp) {
        InputProcessor ip = input();
        ip.touchDown(x, HEIGHT - yUp, 0, 0);
        ip.touchUp(x, HEIGHT - yUp, 0, 0);
    }

    /** A tap on a button, then the frames its delayed action needs. */
    public static void press(GameMain game, int x, int yUp) {
        tap(x, yUp);
        seconds(game, 0.5f);
    }

    public static void back(GameMain game) {
        input().keyDown(Input.Keys.BACK);
        seconds(game, 0.5f);
    }
}
