package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: hosts the game in a phone-shaped window. The desktop has no ad network, so
 * nothing loads and the ad, share and rate calls do nothing.
 */
public class DesktopLauncher implements MyAds {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Bubble Shooter");
		config.setWindowedMode(450, 800);
		new Lwjgl3Application(new Main(new DesktopLauncher()), config);
	}

	@Override
	public void loadInterstitial() {
	}

	@Override
	public void showInterstitial() {
	}

	@Override
	public boolean isInterstitialLoaded() {
		return false;
	}

	@Override
	public void shareMe() {
	}

	@Override
	public void rateMe() {
	}

	@Override
	public void showRewardVideo() {
	}

	@Override
	public boolean isRewardVideoLoaded() {
		return false;
	}
}
