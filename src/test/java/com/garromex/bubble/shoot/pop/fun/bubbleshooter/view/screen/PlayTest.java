/*
 * Plays level 0 and a tiny built level through GameHost, covering aiming, the hint line, swapping,
 * a wall bounce, snapping, a row added on a miss, popping and the win. Each step reads state back
 * through host.call, with moves and targets compared as their label text.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState.at;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState.moves;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameHost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MyAds;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.HintLine;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Launcher;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Animal;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.ResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PlayTest {
    private GameHost host;

    @Before
    public void start() {
        host = new GameHost(mock(MyAds.class)).home();
    }

    @After
    public void stop() {
        host.stop();
        host.deletePrefs();
    }

    @Test
    public void aimFireBounceSnapMissPopAndFreeTheFox() {
        host.play(0, LevelData.getLevelData(0));
        assertEquals("0/1", host.call(GameScreenState::targets));

        // The launcher rotation is the aim angle minus 90, so 60 gives -30, and the first hint
        // point lies 0.6 of a bubble height along 60 degrees from the start.
        host.aim(120);
        host.dragAim(60);
        assertEquals(-30, host.call(() -> Launcher.launcher.getRotation()), 0.5f);
        assertEquals(HintLine.startX + HintLine.h * 0.6f * MathUtils.cosDeg(60), HintLine.firstPointX, 0.5f);
        // Dragging to 5 degrees and releasing there does not fire: moves stay at 10 and the
        // launcher returns to rotation 0.
        host.dragAim(5);
        assertFalse(GameScreen.isFired);
        host.release(5);
        host.frames(40);
        assertEquals("10", host.call(GameScreenState::moves));
        assertEquals(0, host.call(() -> Launcher.launcher.getRotation()), 0.01f);

        // Tapping the centre of Launcher.rect brings the second bubble to the front.
        PrimeEntity second = host.call(() -> Launcher.hitList.get(1));
        Rectangle swap = host.call(() -> Launcher.rect);
        host.tap(swap.x + swap.width / 2, swap.y + swap.height / 2);
        host.settle();
        assertSame(second, host.call(() -> Launcher.hitList.get(0)));

        // The 60-degree shot leaves a projection angle of 120, that is 180 - 60, and snaps at
        // (0,8).
        host.shoot(60);
        assertEquals(120, Launcher.angleProjection, 0.5f);
        assertEquals("9", host.call(GameScreenState::moves));
        assertNotNull(host.call(() -> at(0, 8)));

        // The shot at 104 is a miss and the board gains one row; the last entity in entityList and
        // its cube are kept to check after the pop.
        int rows = host.call(Cube::getBoardRow);
        host.shoot(104);
        assertEquals(rows + 1, (int) host.call(Cube::getBoardRow));
        assertEquals("8", host.call(GameScreenState::moves));
        PrimeEntity hanging = host.call(() -> PrimeEntity.entityList.peek());
        Cube hangingCube = host.call(hanging::getCube);

        // The straight shot frees the fox and empties row 0 at columns 1 to 5, and the kept bubble
        // is gone from both the list and its cube.
        host.shoot(90);
        assertEquals("1/1", host.call(GameScreenState::targets));
        assertEquals(0, Animal.totalCount);
        assertFalse(host.call(() -> PrimeEntity.entityList.contains(hanging, true) || Cube.hasObject(hangingCube)));
        for (int c = 1; c <= 5; c++) {
            final int column = c;
            assertNull(host.call(() -> at(0, column)));
        }
        host.until("the win dialog", () -> ResultDialog.hasDialog && GameScreen.hasResultPage, 900);
    }

    @Test
    public void aPairStaysAndTheThirdOfAColourPopsAll() {
        // A single coloured cell at (0,5). The first shot at 90 makes a pair that stays; the
        // second makes three, which all pop, leaving one entity in the list.
        host.play(0, GameScreenState.level(LevelData.TargetType.FOX, 10, new int[][]{
                {0, 25, 0, 0, 0, 1, 0, 0, 0, 0}, new int[10], {0, 14, 0, 0, 0, 0, 0, 0, 0, 0}, new int[10]}));
        host.shoot(90);
        assertNotNull(host.call(() -> at(0, 5)));
        assertEquals(2, (int) host.call(() -> PrimeEntity.entityList.size - 1));
        host.shoot(90);
        assertNull(host.call(() -> at(0, 5)));
        assertEquals(1, (int) host.call(() -> PrimeEntity.entityList.size));
    }
}
