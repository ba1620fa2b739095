/*
 * Checks that saved preferences survive a restart: a first host changes settings and progress,
 * stops, and a second host on the same preferences directory reads them back. The After hook stops
 * whichever host is current and deletes its folder.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Gdx;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;

import org.junit.After;
import org.junit.Test;

public class PrefsTest {
    private GameHost host;

    @After
    public void stop() {
        host.stop();
        host.deletePrefs();
    }

    @Test
    public void aRestartKeepsSoundMusicLevelBoostersAndStars() {
        host = new GameHost(mock(MyAds.class)).home();
        float w = host.call(() -> host.stage().getWidth()), h = host.call(() -> host.stage().getHeight());
        // Taps at 15% and 38% of the home stage's width, a quarter of its height up; the test
        // later expects sound and music off after them.
        host.tap(w * 0.15f, h * 0.25f);
        host.tap(w * 0.38f, h * 0.25f);
        host.frames(40);
        // Plays level 0 with its stored data and fires straight up, which the test expects to win
        // it.
        host.play(0, LevelData.getLevelData(0));
        host.shoot(90);
        host.until("the win", () -> com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.hasResultPage, 900);
        // Boosters and stars are set directly on the render thread before stopping.
        host.run(() -> {
            Prefs.setStoneBubble(1);
            Prefs.prefs.setLevelStar(0, 3);
        });
        host.stop();

        // Reuses prefsDir; the new host clears the static Prefs, so values come from disk.
        host = new GameHost(mock(MyAds.class), host.prefsDir).home();
        assertFalse(host.call(Prefs::hasSound));
        assertFalse(host.call(Prefs::hasMusic));
        // Winning level 0 is expected to store 2 here; fire boosters were never set by the test
        // yet must read 5.
        assertEquals(2, (int) host.call(Prefs::getLevel));
        assertEquals(1, (int) host.call(Prefs::getTotalStoneBubbles));
        assertEquals(5, (int) host.call(Prefs::getTotalFireBubbles));
        assertEquals(3, (int) host.call(() -> Prefs.prefs.getLevelStar(0)));
    }

    @Test
    public void aShorterStarTableSavedByAnOlderBuildStillCoversEveryLevel() {
        host = new GameHost(mock(MyAds.class)).home();
        // A two-entry star table written straight into the preferences, as an older build would
        // have saved it.
        host.run(() -> Gdx.app.getPreferences("com.garromex.bubble.shoot.pop.fun.bubbleshooter.prefs")
                .putString("LEVEL_STAR", "[2,1]").flush());
        host.stop();

        host = new GameHost(mock(MyAds.class), host.prefsDir).home();
        assertEquals(2, (int) host.call(() -> Prefs.prefs.getLevelStar(0)));
        // The last level's star must be settable and readable, so the loaded two-entry table has
        // been extended to every level.
        host.run(() -> Prefs.prefs.setLevelStar(Constants.TOTAL_LEVEL - 1, 3));
        assertEquals(3, (int) host.call(() -> Prefs.prefs.getLevelStar(Constants.TOTAL_LEVEL - 1)));
    }
}
