/*
 * Turns integer sound ids into playback of effects and background music. getSound and getMusic ask
 * the Assets sound manager for the file under "sound/" and, when it has not been loaded, create
 * the sound or music straight from internal files and log an error. playSound checks
 * Prefs.hasSound, picks a Resource file name per id and scales Prefs' effects volume; playMusic
 * does the same for music. Prefs.getPrefs must have run first, because these calls read the shared
 * Prefs instance.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {

	/**
	 * Ids are sparse; any id without a case in the switches falls to default and plays nothing.
	 */
	public static final int BG_MUSIC = 0;
	public static final int SWAP_MATCH_SOUND = 2;
	public static final int BUBBLE_HIT = 4;
	public static final int BUBBLE_SINK = 6;
	public static final int CRITTER_RELEASE = 7;
	public static final int BOMB_BLAST_SOUND = 10;
	public static final int BOOM_COMMON_SOUND = 11;
	public static final int FLASK_HIT = 12;
	public static final int LAZY_BUBBLE = 13;
	public static final int WIN_SOUND = 16;
	public static final int LOST_SOUND = 17;
	public static final int ROW_SOUND = 19;
	public static final int BAT_SOUND = 22;
	public static final int ICE_EXPLODE = 30;
	public static final int WOOD_EXPLODE = 31;
	public static final int ROCKET_SOUND = 103;
	public static final int PET_SOUND = 102;
	public static final int BUBBLE_FALL = 101;



	public static boolean isSound = true;
	public static boolean isMusic = false;
	/**
	 * Created when the class is first loaded, so Assets and the libGDX audio backend must be ready
	 * before any SoundManager member is touched.
	 */
	public static Music bgMusic = getMusic(Resource.BG_MUSIC);


	public static Sound getSound(String name) {
		Sound sound;
		if (Assets.getSoundManager().isLoaded("sound/" + name, Sound.class)) {
			try {
				return Assets.getSoundManager().get("sound/" + name, Sound.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		// fallback: load directly when the asset manager has not loaded it
		sound = Gdx.audio.newSound(Gdx.files.internal("sound/" + name));
		// The error is logged whenever this path runs, even when newSound succeeds, and each call
		// here creates a new Sound instead of reusing one.
		Gdx.app.error("LoadSound", "file fail:" + name);
		return sound;
	}

	public static Music getMusic(String name) {
		Music music;
		if (Assets.getSoundManager().isLoaded("sound/" + name, Music.class)) {
			try {
				return Assets.getSoundManager().get("sound/" + name, Music.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		// fallback: load directly when the asset manager has not loaded it
		music = Gdx.audio.newMusic(Gdx.files.internal("sound/" + name));
		Gdx.app.error("LoadMusic", "file fail:" + name);
		return music;
	}

	public static void playSound(int id) {
		if(Prefs.hasSound()){

			switch (id) {
			// BG_MUSIC is music, not an effect, so this switch ignores it; playMusic handles it.
			case BG_MUSIC:
				break;
			case BOMB_BLAST_SOUND:
				// Per-effect scaling: with an effects volume of 0.5 the bomb plays at 0.5*0.4 =
				// 0.2 and the flask hit at 0.125.
				getSound(Resource.BOMB_BLAST_SOUND).play(Prefs.getFxVolume()*0.4f);
				break;
			case SWAP_MATCH_SOUND:
				getSound(Resource.SWAP_SOUND).play(Prefs.getFxVolume());
				break;
			case BUBBLE_HIT:
				getSound(Resource.BUBBLE_HIT).play(Prefs.getFxVolume());
				break;
			case BUBBLE_SINK:
				getSound(Resource.BUBBLE_SINK).play(Prefs.getFxVolume());
				break;
			case CRITTER_RELEASE:
				getSound(Resource.CRITTER_RELEASE).play(Prefs.getFxVolume());
				break;
			case ROW_SOUND:
				getSound(Resource.ROW_SOUND).play(Prefs.getFxVolume()*0.5f);
				break;
			case FLASK_HIT:
				getSound(Resource.FLASK_HIT).play(Prefs.getFxVolume()*0.25f);
				break;
			case BOOM_COMMON_SOUND:
				getSound(Resource.BOOM_COMMON_SOUND).play(Prefs.getFxVolume()*0.25f);
				break;
			case WIN_SOUND:
				getSound(Resource.WIN_SOUND).play(Prefs.getFxVolume());
				break;
			case LOST_SOUND:
				getSound(Resource.LOST_SOUND).play(Prefs.getFxVolume());
				break;
			case LAZY_BUBBLE:
				getSound(Resource.LAZY_BUBBLE).play(Prefs.getFxVolume()*0.5f);
				break;
			case BAT_SOUND:
				getSound(Resource.BAT_SOUND).play(Prefs.getFxVolume());
				break;
			case ICE_EXPLODE:
				getSound(Resource.ICE_SOUND).play(Prefs.getFxVolume());
				break;
			case WOOD_EXPLODE:
				getSound(Resource.WOOD_SOUND).play(Prefs.getFxVolume());
				break;
			case ROCKET_SOUND:
				getSound(Resource.ROCKET).play(Prefs.getFxVolume());
				break;
			case PET_SOUND:
				getSound(Resource.PET_SOUND).play(Prefs.getFxVolume());
				break;
			case BUBBLE_FALL:
				getSound(Resource.BUBBLE_FALL).play(Prefs.getFxVolume());
				break;
			default:
				break;
			}					


		}
	}

	public static void playMusic(int id) {
		if (Prefs.hasMusic()) {
			switch (id) {
			case BG_MUSIC:
				// Playback starts first, then looping and volume are applied to the same Music;
				// the volume is the stored music volume, 1.0 by default.
				bgMusic.play();
				bgMusic.setLooping(true);
				bgMusic.setVolume(Prefs.getMusicVolume());
				break;

			default:
				break;
			}
		}
	}



}
