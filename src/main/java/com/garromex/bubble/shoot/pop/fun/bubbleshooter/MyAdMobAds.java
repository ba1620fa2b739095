/*
 * Wraps Google Mobile Ads for one activity: banner, interstitial, rewarded and native ads. The
 * constructor initializes the SDK, registers the test device and starts loading the banner,
 * interstitial and rewarded ads; native ads load only through loadNative. Each full-screen ad is
 * held in a field that is cleared once it is used or fails, and then a new one is requested.
 * Several calls are posted to the activity's UI thread with runOnUiThread. isReward and
 * isNativeLoaded record whether a rewarded or native ad is ready.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.common.util.CollectionUtils;

public class MyAdMobAds {
	private NativeAd nativeAd;
	private String interstitial_id;
	private String reward_id;
	private String native_id;

	private String app_test_device1;
	private RewardedAd rewardedAd;
	boolean isReward = false;
	LinearLayout nativelinearLayout;
	private Activity activityObj;
	private RelativeLayout layout;
	private InterstitialAd interstitialAdObj;

	public boolean isNativeLoaded;
	private AdView banneradView;

	/**
	 * Ad unit ids come from string resources. The layout must contain the adView banner view, and
	 * nativeAdview if native ads are used.
	 */
	public MyAdMobAds(Activity activityTmp, RelativeLayout layoutTmp) {
		activityObj = activityTmp;
		layout = layoutTmp;
		interstitial_id = activityTmp.getString(R.string.app_interstitial_id);
		reward_id = activityTmp.getString(R.string.app_reward_id);
		native_id = activityTmp.getString(R.string.app_native_id);

		app_test_device1 = activityTmp.getString(R.string.testdevice_id);
		MobileAds.initialize(activityObj,
				new OnInitializationCompleteListener() {
					@Override
					public void onInitializationComplete(
							InitializationStatus initializationStatus) {
					}
				});
		// Ads requested from the listed test device are served as test ads.
		RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
				.setTestDeviceIds(
						CollectionUtils.listOf(app_test_device1))
				.build();
		MobileAds.setRequestConfiguration(requestConfiguration);
		loadBanner();
		createInterstitial();
		createAndLoadRewardedAd();
	}

	public void loadBanner() {

		banneradView = (AdView) layout.findViewById(R.id.adView);

		banneradView.loadAd(getRequest());
		// bringToFront keeps the banner drawn above its sibling views in the relative layout.
		banneradView.bringToFront();

	}

	public void createInterstitial() {
		// On success the ad is stored and given a callback that drops it and loads a new one after
		// it is dismissed or fails to show, so each loaded interstitial is shown at most once. On
		// load failure the field stays null until showInterstitial requests another.
		InterstitialAd.load(activityObj, interstitial_id, getRequest(),
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						interstitialAdObj = interstitialAd;
						interstitialAdObj
								.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdFailedToShowFullScreenContent(
											@NonNull AdError adError) {
										// The ad cannot be shown again, so it is dropped and a new
										// one is loaded.
										interstitialAdObj = null;
										createInterstitial();
									}

									@Override
									public void onAdShowedFullScreenContent() {
									}

									@Override
									public void onAdDismissedFullScreenContent() {
										if (interstitialAdObj != null) {
											interstitialAdObj = null;
										}
										createInterstitial();
									}
								});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						interstitialAdObj = null;
					}
				});
	}

	/**
	 * Shows a full-screen loading dialog first, then after 3000 ms shows the ad only if that
	 * dialog is still open, so closing the dialog early skips the ad. With no ad loaded it starts
	 * a load instead and shows nothing.
	 */
	public void showInterstitial() {

		activityObj.runOnUiThread(new Runnable() {
			public void run() {
				if (interstitialAdObj != null) {

					// full-screen "ad loading" dialog shown before the interstitial
					final RelativeLayout ll = new RelativeLayout(activityObj);
					ll.setBackgroundResource(R.drawable.ad_loading);
					ll.setVerticalGravity(13);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activityObj,
							android.R.style.Theme_Black_NoTitleBar_Fullscreen);
					builder.setView(ll);
					final AlertDialog dlg = builder.create();
					dlg.show();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (dlg != null && dlg.isShowing()) {
								if (interstitialAdObj != null)
									interstitialAdObj.show(activityObj);
								dlg.dismiss();
							}
						}
					}, 3000);
				} else {
					createInterstitial();
				}
			}
		});

	}

	/**
	 * Builds a new default request for each load.
	 */
	public AdRequest getRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * The load result arrives asynchronously, so rewardedAd and isReward keep their old values
	 * until the callback sets or clears both.
	 */
	public void createAndLoadRewardedAd() {

		activityObj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RewardedAd.load(activityObj, reward_id, getRequest(),
						new RewardedAdLoadCallback() {
							@Override
							public void onAdLoaded(
									@NonNull RewardedAd rewardedAdObj) {
								rewardedAd = rewardedAdObj;
								isReward = true;
							}

							@Override
							public void onAdFailedToLoad(
									@NonNull LoadAdError loadAdError) {
								rewardedAd = null;
								isReward = false;
							}
						});
			}
		});
	}

	/**
	 * The content callback is attached on the calling thread, before show is posted to the UI
	 * thread. Clearing rewardedAd as soon as the ad appears means a second call while it is on
	 * screen starts a load instead of showing it again. Dismissal requests the next ad.
	 */
	public void showRewardVideo() {

		if (this.rewardedAd != null) {
			this.rewardedAd
					.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdShowedFullScreenContent() {
							rewardedAd = null;
						}

						@Override
						public void onAdFailedToShowFullScreenContent(
								@NonNull AdError adError) {
							rewardedAd = null;
							isReward = false;
						}

						@Override
						public void onAdDismissedFullScreenContent() {
							if (rewardedAd != null) {
								rewardedAd = null;
							}
							isReward = false;
							createAndLoadRewardedAd();
						}
					});
		}
		activityObj.runOnUiThread(new Runnable() {
			public void run() {
				if (rewardedAd != null) {
					rewardedAd.show(activityObj, new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
							// Earning the reward sets the moves label to 5, on the render thread
							// that draws it.
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									UI.moveLabel.setText("5");
								}
							});
							// Earning the reward marks the slot empty before the ad is dismissed.
							isReward = false;
						}
					});
				} else {
					createAndLoadRewardedAd();
				}
			}
		});
	}

	/**
	 * Returns the flag as it stands now: the load started here when no ad is ready completes
	 * later, so a call right after a failed load still returns false.
	 */
	public boolean isRewardVideoLoaded() {
		System.out.println("is reward loded called");
		activityObj.runOnUiThread(new Runnable() {
			public void run() {
				if (!isReward) {
					createAndLoadRewardedAd();
				}
			}
		});
		System.out.println("isReward " + isReward);
		return isReward;
	}

	/**
	 * Does nothing until loadNative's callback has set isNativeLoaded.
	 */
	public void showNative() {
		if (isNativeLoaded) {
			activityObj.runOnUiThread(new Runnable() {
				public void run() {
					populateUnifiedNativeAdView();
				}
			});
		}
	}

	/**
	 * Each call clears isNativeLoaded and builds a new loader. When an ad arrives, the previously
	 * held ad is destroyed before the new one replaces it, so only one native ad is held at a
	 * time.
	 */
	public void loadNative() {
		activityObj.runOnUiThread(new Runnable() {
			public void run() {

				isNativeLoaded = false;
				adLoader = new AdLoader.Builder(activityObj, native_id)
						.forNativeAd(
								new NativeAd.OnNativeAdLoadedListener() {
									@Override
									public void onNativeAdLoaded(
											@NonNull final NativeAd nativeAdObj) {
										isNativeLoaded = true;
										if (nativeAd != null) {
											nativeAd
													.destroy();
										}
										nativeAd = nativeAdObj;
									}
								}).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

				adLoader.loadAd(new AdRequest.Builder().build());
			}
		});
	}
	AdLoader adLoader;

	/**
	 * Inflates a fresh ad view, makes it the only child of nativeAdview, binds the headline, body,
	 * call to action and icon from the held ad, and hides missing assets. A missing body or button
	 * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE and collapses.
	 */
	private void populateUnifiedNativeAdView() {
		nativelinearLayout = (LinearLayout) layout
				.findViewById(R.id.nativeAdview);


		NativeAdView adView;
		LayoutInflater inflater = activityObj.getLayoutInflater();
		adView = (NativeAdView) inflater.inflate(
				R.layout.nativesmall_unified, null);

		nativelinearLayout.removeAllViews();
		nativelinearLayout.addView(adView);
		nativelinearLayout.bringToFront();

		ImageView nativeAdIconFloor = adView
				.findViewById(R.id.native_ad_icon);
		TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
		Button nativeAdCallToAction = adView
				.findViewById(R.id.native_ad_call_to_action);
		adView.setHeadlineView(adView
				.findViewById(R.id.native_ad_title));
		adView.setBodyView(nativeAdBody);
		adView.setCallToActionView(nativeAdCallToAction);
		adView.setIconView(nativeAdIconFloor);

		((TextView) adView.getHeadlineView()).setText(nativeAd
				.getHeadline());

		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd
					.getBody());
		}

		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView())
					.setText(nativeAd.getCallToAction());
		}

		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView())
					.setImageDrawable(nativeAd.getIcon()
							.getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		// Registers the ad with the view last, after all asset views are assigned.
		adView.setNativeAd(nativeAd);
	}

}
