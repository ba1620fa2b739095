/* Stand-in for the Google Mobile Ads SDK (not served here): a plain replacement that lets the game run; no ad network is reached. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	public LoadAdError(int code, String message) {
		super(code, message);
	}
}
