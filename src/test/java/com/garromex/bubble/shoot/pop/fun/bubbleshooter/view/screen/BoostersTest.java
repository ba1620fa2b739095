/*
 * Checks the booster buttons under the game board: the line extender, the rainbow and fire power
 * bubbles, and the stone button with none left. start sets the stored stone count to 0 before
 * opening level 0. tapBooster taps slot n at Main.width * 0.5 + n * Main.width / 8, one cell above
 * GameScreen.bottomMargin, and waits for the game to settle; loaded reads the type at the front of
 * Launcher.hitList.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameHost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MyAds;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Prefs;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.BubbleType;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.HintLine;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Launcher;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BoostersTest {
    /**
     * Slot indexes counted rightward from the screen centre; slot 3 lands at 0.5 + 3/8 = 0.875 of
     * the width.
     */
    private static final int LINE = 0, RAINBOW = 1, STONE = 2, FIRE = 3;
    private GameHost host;

    @Before
    public void start() {
        host = new GameHost(mock(MyAds.class)).home();
        // Runs before play so the stone button starts with nothing to spend.
        host.run(() -> Prefs.setStoneBubble(0));
        host.play(0, LevelData.getLevelData(0));
    }

    @After
    public void stop() {
        host.stop();
        host.deletePrefs();
    }

    private void tapBooster(int slot) {
        host.tap(Main.width * 0.5f + slot * Main.width / 8, GameScreen.bottomMargin - Main.cellSide);
        host.settle();
    }

    private BubbleType loaded() {
        return host.call(() -> Launcher.hitList.get(0).bubbleType);
    }

    @Test
    public void lineExtenderLengthensTheHintLineOnceForOne() {
        tapBooster(LINE);
        // After two taps the line is extended and the stored count reads 2.
        tapBooster(LINE);
        assertTrue(HintLine.isExtendedLine());
        assertEquals(2, (int) host.call(Prefs::getTotalLineExtender));
        host.aim(90);
        // The first hint point must lie four bubble heights above the start, within one unit.
        assertEquals(HintLine.h * 4f, HintLine.firstPointY - HintLine.startY, 1f);
    }

    @Test
    public void powerBubblesLoadSpendAndRefundAndNoneLeftDoesNothing() {
        PrimeEntity front = host.call(() -> Launcher.hitList.get(0));
        // With no stones stored, the tap leaves the same front entity in place and the count at 0.
        tapBooster(STONE);
        assertSame(front, host.call(() -> Launcher.hitList.get(0)));
        assertEquals(0, (int) host.call(Prefs::getTotalStoneBubbles));

        tapBooster(RAINBOW);
        assertEquals(BubbleType.RAINBOW, loaded());
        assertEquals(2, (int) host.call(Prefs::getTotalRainbowBubbles));
        // A second booster tap while a rainbow is loaded puts the blue bubble back and refunds the
        // rainbow, so its count rises from 2 to 3 instead of fire being loaded.
        tapBooster(FIRE);
        assertEquals(BubbleType.BLUE.type, loaded().type);
        assertEquals(3, (int) host.call(Prefs::getTotalRainbowBubbles));

        tapBooster(FIRE);
        assertEquals(BubbleType.FIRE, loaded());
        assertEquals(2, (int) host.call(Prefs::getTotalFireBubbles));
        // The fire shot at 90 clears (0,4) and (0,5) of level 0 but leaves (0,3), and it still
        // costs one move.
        host.shoot(90);
        assertNull(host.call(() -> at(0, 4)));
        assertNull(host.call(() -> at(0, 5)));
        assertNotNull(host.call(() -> at(0, 3)));
        assertEquals("9", host.call(GameScreenState::moves));
    }
}
