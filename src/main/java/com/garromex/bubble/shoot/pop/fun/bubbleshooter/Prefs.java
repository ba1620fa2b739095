/*
 * Keeps the game's saved settings and inventory in one libGDX Preferences store, mirrored in
 * fields of a single shared instance. getPrefs creates that instance and calls initValue, which
 * loads each value from the store and falls back to the enum key's default when the key is absent.
 * The static getters then read the cached fields, and each setter updates a field and writes the
 * same value back with a flush. Level stars are kept as a JSON int array under one string key. The
 * static accessors dereference the shared instance, so getPrefs must run before any of them.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

import java.util.Arrays;
import java.util.HashMap;

public class Prefs {
	public static Prefs prefs;

	/**
	 * Store opened under a fixed name in the constructor; every put helper flushes it straight
	 * away, so each change is persisted before the call returns.
	 */
	private Preferences pref;
	private boolean hasSound;
	private boolean hasMusic;
	private float musicVolume ;
	private float fxVolume;
	private int fire;
	private long renewalTime;
	private int lineExtender;
	private int level;
	private int rainbow;
	private int stone;
	static String resolution;
	private int heart;
	private int diamond;
	/**
	 * Holds the level-star JSON so it can be written with pref.put, which writes each entry the
	 * table holds.
	 */
	static HashMap<String, String> hashTable = new HashMap<String, String>();
	/**
	 * Stars per level, indexed from 0, with Constants.TOTAL_LEVEL entries once initValue has run.
	 */
	private int[] levelStar;
	public Json json;

	public Prefs() {
		pref = Gdx.app.getPreferences("com.garromex.bubble.shoot.pop.fun.bubbleshooter"
				+ ".prefs");
	}

	public static Prefs getPrefs() {
		// The static field is assigned before initValue runs because initValue reads its values
		// through prefs rather than through this.
		if (prefs == null) {
			prefs = new Prefs();
			prefs.initValue();
		}
		return prefs;
	}

	public void initValue() {
		levelStar = new int[Constants.TOTAL_LEVEL];
		json = new Json();
		String json2 = getString(StringValue.LEVEL_STAR);
		// getString returns the key's null default when nothing is stored, so on first run an
		// all-zero star array of TOTAL_LEVEL entries is written and kept.
		if (json2 == null) {
			hashTable.put(StringValue.LEVEL_STAR.toString(),json.toJson(levelStar));
			pref.put(hashTable);
			pref.flush();
		}else{
			// The stored stars are copied into a table of TOTAL_LEVEL entries, so a shorter table
			// saved by an older build still covers every level.
			levelStar = Arrays.copyOf(json.fromJson(int[].class, json2), Constants.TOTAL_LEVEL);
		}
		// Each read falls back to the enum default when the key is unset; a fresh install starts
		// with 21 diamonds, 5 hearts, level 1 and 3 of each booster.
		hasSound = prefs.getBoolean(BooleanValue.SOUND_ENABLED);
		hasMusic = prefs.getBoolean(BooleanValue.MUSIC_ENABLED);
		musicVolume = prefs.getFloat(FloatValue.MUSIC_VOLUME);
		fxVolume = prefs.getFloat(FloatValue.SOUND_VOLUME);
		level = prefs.getInteger(IntegerValue.LEVEL);
		stone = prefs.getInteger(IntegerValue.STONE_BUBBLE);
		rainbow = prefs.getInteger(IntegerValue.RAINBOW_BUBBLE);
		fire = prefs.getInteger(IntegerValue.FIRE_BUBBLE);
		lineExtender = prefs.getInteger(IntegerValue.LINE_EXTENDER);
		heart = prefs.getInteger(IntegerValue.HEART);
		diamond = prefs.getInteger(IntegerValue.DIAMOND);
		renewalTime = prefs.getLong(LongValue.RENEWAL_TIME);
		// resolution is static and falls back to "400x640" when no portrait size has been stored.
		resolution  = prefs.getString(StringValue.PORTRAIT_PIXEL);
	}

	public static int getTotalFireBubbles() {
		return prefs.fire;
	}

	public static int getTotalLineExtender() {
		return prefs.lineExtender;
	}

	public static int getTotalStoneBubbles() {
		return prefs.stone;
	}

	public static int getTotalRainbowBubbles() {
		return prefs.rainbow;
	}

	public static void setFireBubble(int fire) {
		prefs.fire = fire;
		prefs.putInteger(IntegerValue.FIRE_BUBBLE, fire);
	}

	public static void setStoneBubble(int stone) {
		prefs.stone = stone;
		prefs.putInteger(IntegerValue.STONE_BUBBLE, stone);
	}

	public static void setRainbowBubble(int rainbow) {
		prefs.rainbow = rainbow;
		prefs.putInteger(IntegerValue.RAINBOW_BUBBLE, rainbow);
	}

	public static void setLineExtender(int lineExtender) {
		prefs.lineExtender = lineExtender;
		prefs.putInteger(IntegerValue.LINE_EXTENDER, lineExtender);
	}

	/**
	 * stage must lie in 0 to TOTAL_LEVEL-1; the whole array is re-serialised and flushed on every
	 * call, not just the changed entry.
	 */
	public void setLevelStar(int stage , int star){
		levelStar[stage] = star;
		hashTable.put(StringValue.LEVEL_STAR.toString(),json.toJson(levelStar));
		pref.put(hashTable);
		pref.flush();
	}
	public int getLevelStar(int stage){
		return levelStar[stage];
	}
	public static void setMusic(boolean music) {
		prefs.hasMusic = music;
		prefs.putBoolean(BooleanValue.MUSIC_ENABLED, music);
	}

	public static void setSound(boolean sound) {
		prefs.hasSound = sound;
		prefs.putBoolean(BooleanValue.SOUND_ENABLED, sound);
	}

	public static boolean hasSound() {
		return prefs.hasSound;
	}

	public static boolean hasMusic() {
		return prefs.hasMusic;
	}

	public static void setFxVolume(float volume) {
		prefs.fxVolume = volume;
		prefs.putFloat(FloatValue.SOUND_VOLUME, volume);
	}
	static float getFxVolume() {
		return prefs.fxVolume;
	}	
	/**
	 * Although this is an instance method, it writes through the shared instance, so the value
	 * lands in the singleton whichever object it is called on.
	 */
	public void setMusicVolume(float musicvolume) {
		prefs.musicVolume = musicvolume;
		prefs.putFloat(FloatValue.MUSIC_VOLUME, musicvolume);
	}

	static float getMusicVolume() {
		return prefs.musicVolume;
	}
	public static void setLevel(int level){
		prefs.level = level;
		prefs.putInteger(IntegerValue.LEVEL, level);
	}

	public static int getLevel(){
		return prefs.level;
	}

	static long getRenewalTime(){
		return prefs.renewalTime;
	}

	/**
	 * Keys are stored under the enum constant's name, e.g. FloatValue.MUSIC_VOLUME under
	 * "MUSIC_VOLUME".
	 */
	private void putFloat(FloatValue key, float value) {
		pref.putFloat(key.toString(), value);
		pref.flush();
	}

	private float getFloat(FloatValue key) {
		return pref.getFloat(key.toString(), key.defaultValue);
	}

	private void putInteger(IntegerValue key, int value) {
		pref.putInteger(key.toString(), value);
		pref.flush();
	}

	private Integer getInteger(IntegerValue key) {
		return pref.getInteger(key.toString(), key.defaultValue);
	}

	private void putLong(LongValue key, long value) {
		pref.putLong(key.toString(), value);
		pref.flush();
	}

	private Long getLong(LongValue key) {
		return pref.getLong(key.toString(), key.defaultValue);
	}

	private void putString(StringValue key, String value) {
		pref.putString(key.toString(), value);
		pref.flush();
	}

	private String getString(StringValue key) {
		return pref.getString(key.toString(), key.defaultValue);
	}

	private void putBoolean(BooleanValue key, boolean value) {
		pref.putBoolean(key.toString(), value);
		pref.flush();
	}

	private boolean getBoolean(BooleanValue key) {
		return pref.getBoolean(key.toString(), key.defaultValue);
	}

	/**
	 * Both volumes start at full 1.0 when nothing has been saved.
	 */
	private enum FloatValue {
		MUSIC_VOLUME(1.0f),
		SOUND_VOLUME(1.0f);

		public float defaultValue;

		FloatValue(float defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private enum BooleanValue {
		FB_LOGGED(false),
		MUSIC_ENABLED(true),
		SOUND_ENABLED(true),
		PORTRAIT(true),
		GRAPHICS_FULLSCREEN(false);

		private boolean defaultValue;

		BooleanValue(boolean defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private enum StringValue {
		USER_NAME("user"),
		LEVELSTAR(null),
		LANDSCAPE_PIXEL("800x480"),
		PORTRAIT_PIXEL("400x640"),
		FB(null),
		LEVEL_STAR(null);
		private String defaultValue;
		StringValue(String defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	/**
	 * Integer keys paired with the value getInteger returns when the key has never been written.
	 */
	private enum IntegerValue {
		SCORE(0),
		TIMELINE(0),
		STAGE(0),
		DIAMOND(21),
		LINE_EXTENDER(3),
		STONE_BUBBLE(3),
		FIRE_BUBBLE(3),
		RAINBOW_BUBBLE(3),
		HEART(5),
		LEVEL(1),
		DEATH(0);

		public int defaultValue;

		IntegerValue(int defaultValue) {
			this.defaultValue = defaultValue;
		}
	}

	private enum LongValue {
		RENEWAL_TIME(0x78L);

		public long defaultValue;

		LongValue(long defaultValue) {
			this.defaultValue = defaultValue;
		}
	}


}
