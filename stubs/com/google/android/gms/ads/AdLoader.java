/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the game run; no ad network is reached. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Loads a plain native ad and hands it to the listener on the main thread.
 */
public class AdLoader {
	private final String adUnitId;
	private final NativeAd.OnNativeAdLoadedListener listener;

	private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
		this.adUnitId = adUnitId;
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		if (adUnitId == null || adUnitId.isEmpty()) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoaded(new NativeAd() {
			@Override
			public String getHeadline() {
				return "Test ad";
			}

			@Override
			public String getBody() {
				return "A native test ad";
			}

			@Override
			public String getCallToAction() {
				return "Open";
			}

			@Override
			public Image getIcon() {
				return new Image() {
					@Override
					public Drawable getDrawable() {
						return new ColorDrawable(Color.BLUE);
					}
				};
			}
		}));
	}

	public static class Builder {
		private final String adUnitId;
		private NativeAd.OnNativeAdLoadedListener listener;

		public Builder(Context context, String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader(adUnitId, listener);
		}
	}
}
