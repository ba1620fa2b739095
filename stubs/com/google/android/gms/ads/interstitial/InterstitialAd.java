/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the game run; no ad network is reached. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * An interstitial that is shown and dismissed at once.
 */
public class InterstitialAd {
	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (adUnitId == null || adUnitId.isEmpty()) {
			handler.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id")));
		} else {
			handler.post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
		}
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			callback.onAdDismissedFullScreenContent();
		}
	}
}
