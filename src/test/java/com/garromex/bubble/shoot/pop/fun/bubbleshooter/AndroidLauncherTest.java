/*
 * Runs the Android activity under Robolectric and checks what it wires up: the game view and
 * banner in the layout, the interstitial with its loading dialog, the rewarded video, the native
 * ad view and the share chooser. Each test starts from a freshly set-up activity. Ad state is read
 * from private fields of launcher.adsObj by reflection, so renaming those fields breaks these
 * tests. Time is advanced by idling the main looper, which runs posted work and delayed callbacks.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {
    private AndroidLauncher launcher;

    @Before
    public void start() {
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Runs the work posted during setup, such as the first ad loads, before any test reads ad
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Generic read of a private field of adsObj; the type is inferred at the call site, so a wrong
     * type fails there with a ClassCastException.
     */
    private <T> T field(String name) {
        return ReflectionHelpers.getField(launcher.adsObj, name);
    }

    @Test
    public void startPutsTheGameInTheLayoutLoadsTheBannerAndSetsTheLinks() {
        ViewGroup add = launcher.findViewById(R.id.add);
        boolean hasGameView = false;
        for (int i = 0; i < add.getChildCount(); i++) hasGameView |= add.getChildAt(i) instanceof GLSurfaceView;
        assertTrue(hasGameView);
        assertEquals(1, ((AdView) launcher.findViewById(R.id.adView)).getChildCount());
        assertSame(launcher, Main.myads);
        // The rate address must end with this build's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + launcher.getPackageName(), AppInfo.RATE_URL);
    }

    @Test
    public void interstitialShowsAfterTheLoadingDialogAndTheNextLoads() {
        Object first = field("interstitialAdObj");
        assertNotNull(first);
        launcher.showInterstitial();
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog must still show at 2.9 s and be gone by 3.1 s, so its delay lies between the
        // two; the shown interstitial is then replaced by a newly loaded object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loading.isShowing());
        Object next = field("interstitialAdObj");
        assertNotNull(next);
        assertNotSame(first, next);

        // With no interstitial loaded, showInterstitial opens no new dialog, and idling then
        // leaves a loaded interstitial again.
        ReflectionHelpers.setField(launcher.adsObj, "interstitialAdObj", null);
        launcher.showInterstitial();
        assertSame(loading, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(field("interstitialAdObj"));

        // Calling the stored callback's failed-to-show handler directly must also lead to a
        // different interstitial object being loaded.
        Object unshown = field("interstitialAdObj");
        ReflectionHelpers.<FullScreenContentCallback>getField(unshown, "callback")
                .onAdFailedToShowFullScreenContent(new AdError(0, "not shown"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(field("interstitialAdObj"));
        assertNotSame(unshown, field("interstitialAdObj"));
    }

    @Test
    public void rewardedVideoRewardsFiveMovesAndTheNextLoads() {
        assertTrue(launcher.isRewardVideoLoaded());
        Object first = field("rewardedAd");
        UI.moveLabel = mock(Label.class);
        launcher.showRewardVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // Runs the runnables queued for the libGDX thread by hand, since no render loop runs here;
        // the reward reaches the move label only through them.
        for (Runnable frame : launcher.getRunnables()) frame.run();
        verify(UI.moveLabel).setText("5");
        assertTrue(launcher.isRewardVideoLoaded());
        assertNotSame(first, field("rewardedAd"));
    }

    @Test
    public void nativeAdFillsItsView() {
        // Load and show each need an idle so the posted ad callback and view work run.
        launcher.adsObj.loadNative();
        shadowOf(Looper.getMainLooper()).idle();
        launcher.adsObj.showNative();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout holder = launcher.findViewById(R.id.nativeAdview);
        NativeAdView adView = (NativeAdView) holder.getChildAt(0);
        NativeAd ad = field("nativeAd");
        assertEquals(ad.getHeadline(), ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(ad.getBody(), ((TextView) adView.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals(ad.getCallToAction(), ((TextView) adView.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertNotNull(((android.widget.ImageView) adView.findViewById(R.id.native_ad_icon)).getDrawable());
    }

    @Test
    public void shareOffersAChooserWithTheStoreLink() {
        launcher.shareMe();
        // The intent shareMe started must be a chooser wrapping a send intent that carries the
        // store address.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + launcher.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
