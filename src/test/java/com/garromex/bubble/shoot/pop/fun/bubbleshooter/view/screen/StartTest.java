/*
 * Checks that the splash screen's progress bar ratio rises over 60 frames, and that once the home
 * screen is up, both asset managers report full progress and a sample atlas region, font and hint
 * texture can be read. The host is built inside the test and torn down after it.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameHost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MyAds;

import org.junit.After;
import org.junit.Test;

public class StartTest {
    private GameHost host;

    @After
    public void stop() {
        host.stop();
        host.deletePrefs();
    }

    @Test
    public void splashFillsItsBarUntilEverythingIsLoadedThenShowsHome() {
        host = new GameHost(mock(MyAds.class));
        host.untilScreen(SplashScreen.class);
        // Two reads 60 frames apart must strictly increase, so loading must still be unfinished
        // when the splash screen is first reached.
        float early = host.call(() -> ((SplashScreen) host.main.getScreen()).progressBar.getRatio());
        host.frames(60);
        float later = host.call(() -> ((SplashScreen) host.main.getScreen()).progressBar.getRatio());
        assertTrue(later > early);

        host.untilScreen(HomeScreen.class);
        // A zero delta means the progress must be exactly 1.
        assertEquals(1f, host.call(() -> Assets.getManager().getProgress()), 0f);
        assertEquals(1f, host.call(() -> Assets.getSoundManager().getProgress()), 0f);
        assertNotNull(host.call(() -> Assets.getAssets().gameAtlas.findRegion("launcher")));
        assertNotNull(host.call(() -> Assets.getAssets().uiFont));
        assertNotNull(host.call(() -> Assets.getAssets().getHintTex(0).getTexture()));
    }
}
