/*
 * Drives levels to their result dialog and presses its buttons: a win with rewards followed by the
 * next level, a win that also fires a rocket, and the out-of-moves path with and without a
 * rewarded video. The MyAds mock is a field, so each test can stub isRewardVideoLoaded before
 * building the host and verify showRewardVideo afterwards. tapDialog and tapResult locate buttons
 * as fractions of a 9 by 10 cell box around a centre, and untilResult waits for the result dialog
 * and its page.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState.level;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.Color;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameHost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MyAds;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Prefs;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.TopObject;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.ResultDialog;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.VideoDialog;

import org.junit.After;
import org.junit.Test;

public class ResultTest {
    private final MyAds ads = mock(MyAds.class);
    private GameHost host;

    @After
    public void stop() {
        host.stop();
        host.deletePrefs();
    }

    /**
     * With fx 0.7 and fy 0.2, the tap lands 0.2 of the box width right of centre and 0.3 of its
     * height lower in y.
     */
    private void tapDialog(float cx, float cy, float fx, float fy) {
        float width = Main.cellSide * 9, height = Main.cellSide * 10;
        host.tap(cx - width / 2 + width * fx, cy - height / 2 + height * fy);
        host.frames(30);
    }

    private void tapResult(boolean forward) {
        // The result dialog is centred at 70% of the height; forward taps the button at 0.7 of its
        // width, back the one at 0.3.
        tapDialog(Main.width * 0.5f, Main.height * 0.7f, forward ? 0.7f : 0.3f, 0.2f);
    }

    private LevelData oneMove() {
        // One move and five coloured cells in row 0; a shot at 60 does not clear them, so the move
        // runs out.
        return level(LevelData.TargetType.FOX, 1, new int[][]{
                {0, 1, 1, 1, 1, 1, 0, 0, 0, 0}, new int[10], {0, 0, 14, 0, 0, 0, 0, 0, 0, 0}, new int[10]});
    }

    private void untilResult() {
        host.until("the result dialog", () -> ResultDialog.hasDialog && GameScreen.hasResultPage, 900);
        // lets the star dust of a win fall off the screen before a button is tapped
        host.frames(180);
    }

    @Test
    public void winFliesTheMovesOffUnlocksAndRewardsThenNextAndHome() {
        host = new GameHost(ads).home();
        // Winning level 0 with one shot leaves moves at 0, saves level 2, and brings stone and
        // line extender counts to 4 and fire to 5.
        host.play(0, LevelData.getLevelData(0));
        host.shoot(90);
        untilResult();
        assertEquals(1f, Color.BLACK.a, 0f);
        assertEquals("0", host.call(GameScreenState::moves));
        assertEquals(2, (int) host.call(Prefs::getLevel));
        assertEquals(4, (int) host.call(Prefs::getTotalStoneBubbles));
        assertEquals(4, (int) host.call(Prefs::getTotalLineExtender));
        assertEquals(5, (int) host.call(Prefs::getTotalFireBubbles));

        // Next opens level 1 with its two top objects. Winning it saves level 3 while the stone
        // count stays at 4, and back returns to level select.
        tapResult(true);
        host.settle();
        assertEquals(1, LevelData.level);
        assertEquals(2, TopObject.totalCount);
        host.shoot(90);
        untilResult();
        assertEquals(3, (int) host.call(Prefs::getLevel));
        assertEquals(4, (int) host.call(Prefs::getTotalStoneBubbles));
        tapResult(false);
        host.untilScreen(LevelScreen.class);
    }

    @Test
    public void aWinningShotThatAlsoFiresARocketWinsOnce() {
        host = new GameHost(ads).home();
        // The last coloured cells above a rocket at (5,5); one shot clears the board and fires the
        // rocket, and the result must be WIN with moves at 0.
        host.play(0, level(LevelData.TargetType.FOX, 10, new int[][]{
                {1, 1, 1, 1, 1, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 1, 0, 0, 0, 0, 0},
                {0, 14, 0, 0, 0, 1, 0, 0, 0, 0},
                {0, 0, 0, 0, 1, 0, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 1, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 41, 0, 0, 0, 0}}));
        host.shoot(90);
        untilResult();
        assertEquals(ResultDialog.ResultType.WIN, host.call(() -> GameScreen.resultDialog.type));
        assertEquals("0", host.call(GameScreenState::moves));
    }

    @Test
    public void outOfMovesOffersTheVideoOnceAndWatchPlaysIt() {
        // With a video loaded, running out of moves shows the video dialog instead of a result.
        // The tap at 0.27 of its height calls showRewardVideo and closes the dialog with no result
        // page.
        when(ads.isRewardVideoLoaded()).thenReturn(true);
        host = new GameHost(ads).home();
        host.play(0, oneMove());
        host.shoot(60);
        assertTrue(VideoDialog.hasDialog);
        assertEquals(1f, Color.BLACK.a, 0f);
        tapDialog(Main.width * 0.5f, Main.height * 0.5f, 0.5f, 0.27f);
        verify(ads).showRewardVideo();
        assertFalse(VideoDialog.hasDialog);
        assertFalse(GameScreen.hasResultPage);

        // The move label is set to 1 by hand so one more shot can be taken; when moves run out a
        // second time, no video is offered and the result is LOOSE.
        host.run(() -> UI.moveLabel.setText("1"));
        host.shoot(60);
        assertFalse(VideoDialog.hasDialog);
        untilResult();
        assertEquals(ResultDialog.ResultType.LOOSE, host.call(() -> GameScreen.resultDialog.type));
    }

    @Test
    public void closingTheVideoLosesAndRetryReplays() {
        when(ads.isRewardVideoLoaded()).thenReturn(true);
        host = new GameHost(ads).home();
        host.play(0, oneMove());
        host.shoot(60);
        // The tap near the corner at (0.9, 0.9) closes the video dialog, which goes straight to a
        // loss.
        tapDialog(Main.width * 0.5f, Main.height * 0.5f, 0.9f, 0.9f);
        untilResult();
        assertEquals(ResultDialog.ResultType.LOOSE, host.call(() -> GameScreen.resultDialog.type));

        // Retry restarts with the move count of shipped level 0 and no result page.
        tapResult(true);
        host.settle();
        assertEquals(String.valueOf(LevelData.getLevelData(0).move), host.call(GameScreenState::moves));
        assertFalse(GameScreen.hasResultPage);
    }

    @Test
    public void withoutAVideoTheOutOfMovesBannerLeadsToTheLossAndHome() {
        // Unstubbed, the mock reports no video loaded, so the out-of-moves banner shows as a
        // result page with no dialog yet. The loss dialog follows, and back returns to level
        // select.
        host = new GameHost(ads).home();
        host.play(0, oneMove());
        host.shoot(60);
        assertTrue(host.call(() -> GameScreen.hasResultPage && !ResultDialog.hasDialog));
        untilResult();
        assertEquals(ResultDialog.ResultType.LOOSE, host.call(() -> GameScreen.resultDialog.type));
        tapResult(false);
        host.untilScreen(LevelScreen.class);
    }
}
