/*
 * Exercises the home screen through taps at fractions of the stage size read in start: four icons
 * along a quarter of the height, the play area at the centre, and the hardware keys. The sound and
 * music toggles are checked three ways: the stored Prefs flag, the icon region found by hitting
 * the stage at that point, and whether SoundManager then reaches the mocked sound and music
 * objects that GameHost keeps by file name.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameHost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MyAds;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Prefs;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.SoundManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.ExitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HomeScreenTest {
    private GameHost host;
    /**
     * Stage width and height read once after the host opens; every tap position is derived from
     * them.
     */
    private float w, h;

    @Before
    public void start() {
        host = new GameHost(mock(MyAds.class)).home();
        w = host.call(() -> host.stage().getWidth());
        h = host.call(() -> host.stage().getHeight());
    }

    @After
    public void stop() {
        host.stop();
        host.deletePrefs();
    }

    private Object iconAt(float x, float y) {
        // Returns the TextureRegion of the Image hit at (x, y) so it can be compared by identity
        // with a region fetched from the atlas. It throws if the hit actor is not an Image with a
        // TextureRegionDrawable.
        return host.call(() -> ((TextureRegionDrawable) ((Image) host.stage().hit(x, y, true)).getDrawable()).getRegion());
    }

    @Test
    public void soundAndMusicTogglesSwapIconSaveAndSilence() {
        // The icons at 15% and 38% of the width are sound and music; 40 frames pass before Prefs
        // are read.
        host.tap(w * 0.15f, h * 0.25f);
        host.tap(w * 0.38f, h * 0.25f);
        host.frames(40);
        assertFalse(host.call(Prefs::hasSound));
        assertFalse(host.call(Prefs::hasMusic));
        assertSame(host.call(() -> Assets.getAssets().homeAtlas.findRegion("volume-mute")), iconAt(w * 0.15f, h * 0.25f));
        assertSame(host.call(() -> Assets.getAssets().homeAtlas.findRegion("music-mute")), iconAt(w * 0.38f, h * 0.25f));
        // With both muted, a hit sound must never reach the mock and the background music must not
        // start.
        host.run(() -> {
            SoundManager.playSound(SoundManager.BUBBLE_HIT);
            SoundManager.playMusic(SoundManager.BG_MUSIC);
        });
        verify(host.sounds.get("bubbleshoot.ogg"), never()).play(anyFloat());
        assertFalse(host.music.get("bgmusic.ogg").isPlaying());

        // Second taps turn both back on. The sound mock must see exactly one play call over the
        // whole test, which shows the muted call was dropped.
        host.tap(w * 0.15f, h * 0.25f);
        host.tap(w * 0.38f, h * 0.25f);
        host.frames(40);
        assertTrue(host.call(Prefs::hasSound));
        assertTrue(host.call(Prefs::hasMusic));
        assertSame(host.call(() -> Assets.getAssets().homeAtlas.findRegion("volume")), iconAt(w * 0.15f, h * 0.25f));
        host.run(() -> {
            SoundManager.playSound(SoundManager.BUBBLE_HIT);
            SoundManager.playMusic(SoundManager.BG_MUSIC);
        });
        verify(host.sounds.get("bubbleshoot.ogg"), times(1)).play(anyFloat());
        assertTrue(host.music.get("bgmusic.ogg").isPlaying());
    }

    @Test
    public void rateAndPrivacyOpenTheirLinksAndPlayOpensLevelSelect() {
        // The icons at 62% and 85% of the width open the store page and the privacy page through
        // the mocked Net.
        host.tap(w * 0.62f, h * 0.25f);
        host.tap(w * 0.85f, h * 0.25f);
        host.frames(40);
        verify(host.net).openURI("https://play.google.com/store/apps/details?id=com.garromex.bubble.shoot.pop.fun.bubbleshooter");
        verify(host.net).openURI("https://privacy.example/privacy-policy/");

        // ENTER, and later a tap at the centre, open level select; BACK in between returns home.
        host.key(Input.Keys.ENTER);
        host.untilScreen(LevelScreen.class);
        host.key(Input.Keys.BACK);
        host.untilScreen(HomeScreen.class);
        host.frames(40);
        host.tap(w * 0.5f, h * 0.5f);
        host.untilScreen(LevelScreen.class);
    }

    @Test
    public void backAsksBeforeQuittingNoStaysYesQuits() {
        // ESCAPE raises the exit dialog, with Color.BLACK alpha expected at 1 while it shows.
        host.key(Input.Keys.ESCAPE);
        assertTrue(ExitDialog.hasDialog);
        assertEquals(1f, Color.BLACK.a, 0f);
        // The button 100 right of centre, 125 below 60% of the height, closes the dialog and keeps
        // the app running.
        host.tap(w * 0.5f + 100, h * 0.6f - 125);
        host.frames(30);
        assertFalse(ExitDialog.hasDialog);
        assertFalse(host.isDisposed());

        // BACK raises the same dialog; its button 100 left of centre disposes the app.
        host.key(Input.Keys.BACK);
        assertTrue(ExitDialog.hasDialog);
        host.tap(w * 0.5f - 100, h * 0.6f - 125);
        host.frames(30);
        assertTrue(host.isDisposed());
    }
}
