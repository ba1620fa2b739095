/*
 * Checks that pausing and resuming the app stop and restart the background music while level 0
 * plays, and that ESCAPE in a game returns to level select with the music stopped. The host is
 * built inside the test, and stop disposes it and deletes the saved preferences.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameHost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MyAds;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;

import org.junit.After;
import org.junit.Test;

public class PauseTest {
    private GameHost host;

    @After
    public void stop() {
        host.stop();
        host.deletePrefs();
    }

    @Test
    public void pauseAndResumeHoldTheMusicAndBackLeavesForLevelSelect() {
        host = new GameHost(mock(MyAds.class)).home();
        host.play(0, LevelData.getLevelData(0));
        Music music = host.music.get("bgmusic.ogg");
        assertTrue(music.isPlaying());
        // The app's own pause and resume are called through host.run, and the music is the mock
        // GameHost keeps under its file name.
        host.run(host.main::pause);
        assertFalse(music.isPlaying());
        host.run(host.main::resume);
        assertTrue(music.isPlaying());

        host.key(Input.Keys.ESCAPE);
        host.untilScreen(LevelScreen.class);
        assertFalse(music.isPlaying());
    }
}
