/*
 * Boots Main on the headless backend with its own preferences directory under the user's home,
 * replacing graphics, input, GL, net and audio with mocks just before the game's create runs. The
 * render loop runs without sleeping, while the test thread posts work through call or run and
 * waits on a frame counter that grows after each rendered frame. A render exception is saved and
 * re-raised on the test thread by call and frames, and dispose sets a flag those checks also read,
 * so a crashed or stopped game fails the test instead of hanging it. Touch helpers convert stage
 * coordinates to screen coordinates and feed the current input processor.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Launcher;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import java.io.File;
import java.nio.IntBuffer;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test host for Main on libGDX's headless backend: a phone-sized screen, input that keeps its
 * processor, a GL stand-in, and sounds that record their calls. Each frame advances game time by
 * 1/60 s; the test reads and drives the game on the render thread through call().
 */
public class GameHost {
    /**
     * Fixed size reported by graphics and passed to resize, so viewports always see a 480 by 800
     * screen.
     */
    public static final int WIDTH = 480, HEIGHT = 800;
    /**
     * Root folder, relative to the user's home, under which each host gets its own subfolder;
     * deletePrefs removes the root only when no other subfolder is left in it.
     */
    public static final String PREFS_ROOT = ".bubbleshooter-test";

    public final Main main;
    public final Net net = mock(Net.class);
    public final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
    public final ObjectMap<String, Music> music = new ObjectMap<String, Music>();
    /**
     * Public so a second host can reuse it and read what the first one saved.
     */
    public final String prefsDir;
    private final HeadlessApplication app;
    /**
     * Written by the render thread and read by the test thread, hence volatile.
     */
    private volatile long frames;
    private volatile boolean disposed;
    private volatile Throwable failure;
    /**
     * Set through Gdx.input by the game and read by stage() and the touch helpers, which run on
     * the render thread through call.
     */
    private InputProcessor processor;

    public GameHost(MyAds ads) {
        // A random subfolder keeps each host's preferences apart from every other host's.
        this(ads, PREFS_ROOT + "/" + UUID.randomUUID() + "/");
    }

    public GameHost(MyAds ads, String prefsDir) {
        this.prefsDir = prefsDir;
        // Clears any Prefs instance a previous host left in the static field, so this game starts
        // from its own stored preferences.
        Prefs.prefs = null;
        main = new Main(ads) {
            @Override
            public void create() {
                // The headless backend installs its own Gdx modules before calling create;
                // replacing them here, first, means asset loading and input setup in super.create
                // already use these.
                install();
                super.create();
                // Screens get the fixed size before the first frame renders.
                resize(WIDTH, HEIGHT);
            }

            @Override
            public void render() {
                try {
                    super.render();
                } catch (RuntimeException | Error e) {
                    failure = e;
                    throw e;
                }
                // Counted only after a frame rendered without error.
                frames++;
            }

            @Override
            public void dispose() {
                super.dispose();
                disposed = true;
            }
        };
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // 0 makes the headless loop render back to back without sleeping; game time still moves by
        // the fixed 1/60 s delta per frame.
        config.updatesPerSecond = 0;
        // Relative to the user's home, which is where deletePrefs looks.
        config.preferencesDirectory = prefsDir;
        app = new HeadlessApplication(main, config);
    }

    private void install() {
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return WIDTH;
            }

            @Override
            public int getHeight() {
                return HEIGHT;
            }

            @Override
            public int getBackBufferWidth() {
                return WIDTH;
            }

            @Override
            public int getBackBufferHeight() {
                return HEIGHT;
            }

            // A constant delta makes timing deterministic: 60 frames are always one second of game
            // time, however fast the loop runs.
            @Override
            public float getDeltaTime() {
                return 1 / 60f;
            }
        };
        // Stores the processor the game sets, so getInputProcessor, stage() and the touch helpers
        // see it.
        Gdx.input = new MockInput() {
            @Override
            public void setInputProcessor(InputProcessor inputProcessor) {
                processor = inputProcessor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
        // Both GL fields point to the same mock.
        Gdx.gl = Gdx.gl20 = gl();
        Gdx.net = net;
        Gdx.audio = new Audio() {
            @Override
            public AudioDevice newAudioDevice(int samplingRate, boolean isMono) {
                return null;
            }

            @Override
            public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) {
                return null;
            }

            @Override
            public Sound newSound(FileHandle file) {
                // Each sound is kept by file name, a later file with the same name replacing the
                // earlier entry, so tests can verify its play calls.
                Sound sound = mock(Sound.class);
                sounds.put(file.name(), sound);
                return sound;
            }

            @Override
            public Music newMusic(FileHandle file) {
                Music track = mock(Music.class);
                // play and pause flip a flag that isPlaying answers, so code that checks whether
                // music is playing sees its own calls; other methods keep mock defaults.
                final boolean[] playing = {false};
                doAnswer(i -> playing[0] = true).when(track).play();
                doAnswer(i -> playing[0] = false).when(track).pause();
                when(track.isPlaying()).thenAnswer(i -> playing[0]);
                music.put(file.name(), track);
                return track;
            }
        };
    }

    private static GL20 gl() {
        // stubOnly stops the mock recording its calls, which would otherwise pile up over
        // thousands of frames.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        // Nonzero handles for shaders, programs, textures and buffers.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        // Every shader query, compile status included, writes 1 into the result buffer.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        // Program queries report 1 only for link status; others, such as the count of active
        // uniforms or attributes, read 0, so none are fetched.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        return gl;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Runs the callable on the render thread before the next frame and returns its result.
     */
    public <T> T call(final Callable<T> callable) {
        // Result and thrown error cross from the render thread through atomic references, and the
        // latch marks completion.
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
        final CountDownLatch done = new CountDownLatch(1);
        app.postRunnable(() -> {
            try {
                result.set(callable.call());
            } catch (Throwable t) {
                thrown.set(t);
            }
            done.countDown();
        });
        try {
            // Polls every 10 ms so a render failure or a disposed game ends the wait with an error
            // instead of blocking forever.
            while (!done.await(10, TimeUnit.MILLISECONDS)) {
                if (failure != null) throw new AssertionError("render failed", failure);
                assertFalse("game stopped", disposed);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // An exception from the callable is re-raised on the test thread as an assertion failure.
        if (thrown.get() != null) throw new AssertionError(thrown.get());
        return result.get();
    }

    public void run(final Runnable runnable) {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /**
     * Lets n frames (n / 60 s of game time) pass.
     */
    public void frames(int n) {
        // Example: with the counter at 100, frames(60) waits until it reaches 160, one second of
        // game time.
        long target = frames + n;
        // Two minutes of wall time as the limit; if the game is disposed the wait ends early
        // without error.
        long deadline = System.currentTimeMillis() + 120000;
        while (frames < target && !disposed) {
            if (failure != null) throw new AssertionError("render failed", failure);
            assertTrue("frames did not advance", System.currentTimeMillis() < deadline);
            Thread.yield();
        }
    }

    /**
     * Waits, a frame at a time, until the condition holds on the render thread.
     */
    public void until(String what, Callable<Boolean> condition, int maxFrames) {
        // The condition is checked up to maxFrames times with one frame between checks; the frame
        // after the last check goes unchecked.
        for (int i = 0; i < maxFrames; i++) {
            if (call(condition)) return;
            frames(1);
        }
        throw new AssertionError("not within " + maxFrames + " frames: " + what);
    }

    public void untilScreen(Class<?> screen) {
        // 20000 frames are about 333 s of game time.
        until(screen.getSimpleName(), () -> screen.isInstance(main.getScreen()), 20000);
    }

    /**
     * The stage that receives input now.
     */
    public Stage stage() {
        InputProcessor p = processor;
        // With a multiplexer the last processor is taken as the active stage, so it must be a
        // Stage or the cast fails.
        if (p instanceof InputMultiplexer) {
            Array<InputProcessor> all = ((InputMultiplexer) p).getProcessors();
            return (Stage) all.get(all.size - 1);
        }
        return (Stage) p;
    }

    private Vector2 screen(float stageX, float stageY) {
        // Converts stage coordinates to screen pixels, flipping y; the touch helpers then cast to
        // int, dropping fractions.
        return stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
    }

    public void touchDown(float stageX, float stageY) {
        run(() -> {
            Vector2 s = screen(stageX, stageY);
            // Events go to the whole input processor, not only the stage found by stage(); pointer
            // and button are 0.
            processor.touchDown((int) s.x, (int) s.y, 0, 0);
        });
    }

    public void touchDragged(float stageX, float stageY) {
        run(() -> {
            Vector2 s = screen(stageX, stageY);
            processor.touchDragged((int) s.x, (int) s.y, 0);
        });
    }

    public void touchUp(float stageX, float stageY) {
        run(() -> {
            Vector2 s = screen(stageX, stageY);
            processor.touchUp((int) s.x, (int) s.y, 0, 0);
        });
    }

    public void tap(float stageX, float stageY) {
        // Down and up are posted as two separate runs.
        touchDown(stageX, stageY);
        touchUp(stageX, stageY);
    }

    public void key(int keycode) {
        run(() -> {
            processor.keyDown(keycode);
            processor.keyUp(keycode);
        });
    }

    /**
     * Starts the game and waits for the home screen.
     */
    public GameHost home() {
        untilScreen(com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.HomeScreen.class);
        // 40 more frames, two thirds of a second, before the test starts tapping.
        frames(40);
        return this;
    }

    /**
     * From any screen: opens the level with this data, as the level dialog's Play does, and waits
     * until the launcher is loaded.
     */
    public void play(int level, com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData data) {
        run(() -> {
            // Data and opening happen in one run, so both are done before the next frame renders.
            com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.levelData = data;
            Main.levelScreen.openGamePlay(level);
        });
        untilScreen(com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.class);
        settle();
    }

    /**
     * Waits until the shot has landed, everything has stopped and the launcher is loaded again.
     */
    public void settle() {
        // Up to 900 frames, 15 s of game time, then 30 more frames.
        until("the board to settle", () -> !GameScreenState.busy(), 900);
        frames(30);
    }

    /**
     * Aims from the launcher at the given angle, in degrees.
     */
    public void aim(float angle) {
        touchDown(aimX(angle), aimY(angle));
    }

    public void dragAim(float angle) {
        touchDragged(aimX(angle), aimY(angle));
    }

    public void release(float angle) {
        touchUp(aimX(angle), aimY(angle));
    }

    /**
     * Aims and fires at the angle, then waits for the board to settle.
     */
    public void shoot(float angle) {
        aim(angle);
        release(angle);
        settle();
    }

    private float aimX(float angle) {
        // Point 200 units from the first launcher position: at 90 degrees x stays and y rises by
        // 200, at 0 degrees x grows by 200. Read on the render thread.
        return call(() -> Launcher.circularPosition.get(0).x + 200 * MathUtils.cosDeg(angle));
    }

    private float aimY(float angle) {
        return call(() -> Launcher.circularPosition.get(0).y + 200 * MathUtils.sinDeg(angle));
    }

    public void stop() {
        if (!disposed) {
            // Asks the loop to end and waits up to 30 s for dispose to set the flag.
            app.exit();
            long deadline = System.currentTimeMillis() + 30000;
            while (!disposed && System.currentTimeMillis() < deadline) Thread.yield();
        }
    }

    public void deletePrefs() {
        File dir = new File(System.getProperty("user.home"), prefsDir);
        File[] files = dir.listFiles();
        // Files go first, since File.delete removes only empty folders.
        if (files != null) for (File f : files) f.delete();
        dir.delete();
        // The shared root goes only if no other host's folder remains in it.
        dir.getParentFile().delete();
    }
}
