/*
 * Application entry point that creates the shared services and every screen once, then shows the
 * splash screen; other code reaches them through the static fields. setStructure derives per-level
 * grid geometry from the screen size. pause and resume toggle Constants.PAUSE and the background
 * music.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.Gdx;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.HomeScreen;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.LevelScreen;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.SplashScreen;

import java.util.Random;

public class Main extends _Main {
	public static final String TAG = "Main";
	public static GameScreen gameScreen;
	public static HomeScreen homeScreen;
	public static LevelScreen levelScreen;
    public static MyAds myads;
	public static boolean isDebug = false;
	public static Main game;
	public static float cellSide, margin, startX, startY;
	public static float width, height, w, h;
	public static Random random;
	public Assets assets;
	Prefs prefs;
	private static SplashScreen splashScreen;

	@Override
	public _GameManager createManager() {
		// Stores the manager in the inherited gameManager field as well as returning it.
		return gameManager = new GameManager(this);
	}

	@Override
	public void create() {
		super.create();// always first
		// game must be set before the resume() call below, because resumeGame reads
		// game.getScreen(); no screen is set yet at that point, so music does not start and only
		// the pause flag and game data are reset.
		game = this;
		GameManager.init(this);
		prefs = Prefs.getPrefs();
		assets = Assets.getAssets();

		random = new Random();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		resume();
		splashScreen = new SplashScreen(this);
		homeScreen = new HomeScreen(this);
		levelScreen = new LevelScreen(this);
		gameScreen = new GameScreen(this);
		setScreen(splashScreen);
	}
	public Main() {
	}
	public Main(MyAds myadsTmp) {
		myads=myadsTmp;
	}
	// ********Level Specific********
	public static void setStructure(int level) {
		Constants.DEPTH = LevelData.DEPTH.get(level);

		width = Gdx.graphics.getWidth();
		height = Gdx.graphics.getHeight();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		System.out.println(height+" "+ width);
		startX = 0 * width;
		if (height > width * 1.9f) {
			startY = height * 0.405f;
			System.out.println("inside first block");
		} else {
			System.out.println("inside else block");
			startY = height * 0.345f;
		}
		// The grid spans DEPTH + 0.5 cells across the width between two side margins of startX.
		// With a 1080x2400 screen and DEPTH 10, 2400 > 2052 gives startY 972 and cellSide 1080 /
		// 10.5 ≈ 102.9.
		cellSide = (width - startX * 2) / (Constants.DEPTH + 0.5f);

		float percent = 0.25f;
		float hh = height;
		float ww = width;
		if (hh > ww) {
			hh = hh * 0.95f;
		}
		// widen the side margin until the grid fits the screen height
		while (hh < startY + cellSide * (Constants.DEPTH + 0.5f)) {
			startX = width * 0.025f * percent;
			cellSide = (width - startX * 2) / (Constants.DEPTH + 0.5f);
			percent += 0.25f;
		}

		LevelData.level = level;
	}

	@Override
	public void dispose() {
		super.dispose();
		Assets.getAssets().dispose();
	}

	@Override
	public void resume() {
		super.resume();
		resumeGame();
	}

	private static void resumeGame() {
		Constants.PAUSE = false;
		if (Prefs.hasMusic()&& game.getScreen() instanceof GameScreen && !GameScreen.hasResultPage)
			SoundManager.bgMusic.play();
		Constants.resetGameData();
	}

	@Override
	public void pause() {
		super.pause();
		pauseGame();
	}

	/**
	 * Music is paused only when it is enabled, currently playing, and a game screen without its
	 * result page is shown.
	 */
	private static void pauseGame() {
		Constants.PAUSE = true;
		if (Prefs.hasMusic())
			if (SoundManager.bgMusic.isPlaying())
				if (game.getScreen() instanceof GameScreen && !GameScreen.hasResultPage)
					SoundManager.bgMusic.pause();
	}
}
