/*
 * Platform hooks the game calls for interstitial and rewarded ads, sharing and rating.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

public interface MyAds {
	public void loadInterstitial();
	public void showInterstitial();
	public boolean isInterstitialLoaded();

	public void shareMe();
	public void rateMe();

	public void showRewardVideo();
	public boolean isRewardVideoLoaded();

}
