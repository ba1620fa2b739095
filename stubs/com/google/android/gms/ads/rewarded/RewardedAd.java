/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the game run; no ad network is reached. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A rewarded video that plays at once: shown, reward earned, dismissed.
 */
public class RewardedAd {
	private FullScreenContentCallback callback;

	public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (adUnitId == null || adUnitId.isEmpty()) {
			handler.post(() -> loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id")));
		} else {
			handler.post(() -> loadCallback.onAdLoaded(new RewardedAd()));
		}
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		if (callback != null) callback.onAdShowedFullScreenContent();
		listener.onUserEarnedReward(new RewardItem() {
		});
		if (callback != null) callback.onAdDismissedFullScreenContent();
	}
}
