/*
 * Hosts the libGDX game in an Android activity and acts as the game's link to platform features.
 * The Main game receives this activity through the MyAds interface, and its ad calls are passed on
 * to a MyAdMobAds object built around the same layout that holds the game view.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.multidex.MultiDex;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements MyAds {
	MyAdMobAds adsObj;
	RelativeLayout layout;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MultiDex.install(this);
		setContentView(R.layout.actvity_main);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;
		config.numSamples = 2;
		config.useImmersiveMode = true;
		// The game view must exist before it can be added to the layout, and the ads object is
		// given that layout only once the game view is already inside it.
		View gameView = initializeForView(new Main(AndroidLauncher.this), config);
		layout =(RelativeLayout)findViewById(R.id.add);
		layout.addView(gameView);
		adsObj = new MyAdMobAds(AndroidLauncher.this, layout);
		// Sets AppInfo.RATE_URL from this activity's package name.
		AppInfo.getAppData(AndroidLauncher.this);
	}
	@Override
	public void showRewardVideo() {
		adsObj.showRewardVideo();
	}

	@Override
	public boolean isRewardVideoLoaded() {
		return  adsObj.isRewardVideoLoaded();
	}

	@Override
	public void showInterstitial() {
		adsObj.showInterstitial();
	}


	@Override
	public boolean isInterstitialLoaded() {
		return false;
	}

	@Override
	public void rateMe() {
	}

	@Override
	public void shareMe() {
		// The link is built from the package name at runtime, so it follows whatever package the
		// app is installed as.
		String url = "https://play.google.com/store/apps/details?id="+getApplicationContext().getPackageName();

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "2131427332(Open it in Google Play Store to Download the Application)");
		shareIntent.putExtra(Intent.EXTRA_TEXT, url);

		// The chooser asks the user which app receives the shared text.
		startActivity(Intent.createChooser(shareIntent, "Share via"));

	}

	@Override
	public void loadInterstitial() {

	}
}
