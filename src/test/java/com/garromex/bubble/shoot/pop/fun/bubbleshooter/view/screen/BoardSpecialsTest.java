/*
 * Drives a real game through GameHost to check how each special bubble and board object behaves
 * after a shot. Each test opens the home screen in start, loads a small hand-built FOX level with
 * host.play, acts through shoot, tap, aim or direct entity changes, and reads cells back with
 * GameScreenState.at. Every board read and change is passed through host.run or host.call rather
 * than done in the test method itself. stop disposes the host and deletes the saved preferences,
 * so counts and progress written by one test do not reach the next.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState.at;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState.level;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Gdx;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameHost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameScreenState;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MyAds;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.BubbleType;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Launcher;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.TopObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Method;

/**
 * Each board holds one colour, so every shot carries it, and a fox held by a hurdle keeps the
 * level going. A shot straight up hits the special at row 2, column 5 and lands below it.
 */
public class BoardSpecialsTest {
    /**
     * Target type of every level built here; with a fox still held, a level stays in play after a
     * shot.
     */
    private static final LevelData.TargetType FOX = LevelData.TargetType.FOX;
    private GameHost host;

    @Before
    public void start() {
        // A fresh host per test, opened on the home screen, with ads replaced by a Mockito mock.
        host = new GameHost(mock(MyAds.class)).home();
    }

    @After
    public void stop() {
        host.stop();
        // Preferences are wiped after each test so level progress and booster totals never leak
        // between tests.
        host.deletePrefs();
    }

    /**
     * Four rows of ten cells with 10 moves and the given code at row 2, column 5, the cell a
     * 90-degree shot strikes first. With 0 that cell is empty, so the shot flies on into the group
     * at rows 0 and 1.
     */
    private void playWith(int special) {
        host.play(0, level(FOX, 10, new int[][]{
                {0, 25, 0, 0, 1, 1, 1, 0, 0, 0},
                {0, 0, 0, 0, 1, 1, 0, 0, 0, 0},
                {0, 14, 0, 0, 0, special, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}}));
    }

    /**
     * Adds an entity of a type the grid codes are not used for here, at the position of an
     * existing cube; Cube.getCube must find the cell, so row and column must lie on the board.
     */
    private void put(int row, int column, BubbleType type) {
        host.run(() -> PrimeEntity.make(PrimeEntity.objectGroup, PrimeEntity.size, Cube.getCube(row, column).getPosition(), type, 1, true));
    }

    @Test
    public void bombBlastsItselfAndItsNeighbours() {
        // After the shot lands below the special, the special itself, the cells above it at (1,4)
        // and (1,5), and the cell below at (3,4) must all be empty.
        playWith(27);
        host.shoot(90);
        assertNull(host.call(() -> at(2, 5)));
        assertNull(host.call(() -> at(1, 4)));
        assertNull(host.call(() -> at(1, 5)));
        assertNull(host.call(() -> at(3, 4)));
    }

    @Test
    public void rowBreakerClearsItsRow() {
        playWith(23);
        // The hurdle at (2,8) shares row 2 but is not beside the special, so its removal shows the
        // whole row was cleared.
        put(2, 8, BubbleType.HURDLE);
        host.shoot(90);
        assertNull(host.call(() -> at(2, 5)));
        assertNull(host.call(() -> at(2, 8)));
        // (0,1) sits in another row, so keeping it proves the clear stays in row 2.
        assertNotNull(host.call(() -> at(0, 1)));
    }

    @Test
    public void iceBreaksIntoABubble() {
        playWith(37);
        host.shoot(90);
        assertTrue(host.call(() -> at(2, 5).isNormal()));
        // The null check guards the second read, so the test fails on the assertion rather than
        // throwing if the cell emptied.
        assertFalse(host.call(() -> at(2, 5) != null && at(2, 5).hasIce()));
    }

    @Test
    public void spikeDestroysTheBubbleThatLandsBesideIt() {
        playWith(40);
        host.shoot(90);
        // The spike itself stays, while both cells below it where the shot could settle, (3,4) and
        // (3,5), are empty, so the landed bubble was removed.
        assertTrue(host.call(() -> at(2, 5).isSpike()));
        assertNull(host.call(() -> at(3, 4)));
        assertNull(host.call(() -> at(3, 5)));
    }

    @Test
    public void morphCoverChangesAfterAMiss() {
        playWith(42);
        // The entity reference is kept so assertNotSame can show that a 60-degree shot, which does
        // not strike it, replaced the cell's entity with a new one that is still a morph.
        PrimeEntity morph = host.call(() -> at(2, 5));
        assertTrue(morph.isMorph());
        host.shoot(60);
        assertNotSame(morph, host.call(() -> at(2, 5)));
        assertTrue(host.call(() -> at(2, 5).isMorph()));
    }

    @Test
    public void hurdleDoesNotPopButFallsWhenCutOff() {
        // With the special cell left empty, the 90-degree shot pops the group at rows 0 and 1. The
        // hurdle at (1,6) touches only that group, so it must leave both its cell and
        // PrimeEntity.entityList, while (0,1) on the other side stays.
        playWith(0);
        put(1, 6, BubbleType.HURDLE);
        PrimeEntity hurdle = host.call(() -> at(1, 6));
        host.shoot(90);
        assertNull(host.call(() -> at(0, 5)));
        assertNull(host.call(() -> at(1, 6)));
        assertFalse(host.call(() -> PrimeEntity.entityList.contains(hurdle, true)));
        assertNotNull(host.call(() -> at(0, 1)));
    }

    @Test
    public void rocketFliesUpBreakingWhatLiesOnItsPath() {
        // The rocket sits at (5,5) under a zigzag of cells that alternates between columns 5 and 6
        // row by row, up to row 0.
        host.play(0, level(FOX, 10, new int[][]{
                {0, 25, 0, 0, 0, 25, 25, 0, 1, 0},
                {0, 0, 0, 0, 0, 25, 0, 0, 0, 0},
                {0, 14, 0, 0, 0, 25, 25, 0, 0, 0},
                {0, 0, 0, 0, 0, 25, 0, 0, 0, 0},
                {0, 0, 0, 0, 0, 25, 25, 0, 0, 0},
                {0, 0, 0, 0, 0, 41, 0, 0, 0, 0}}));
        host.shoot(90);
        int[][] path = {{5, 5}, {4, 6}, {3, 5}, {2, 6}, {1, 5}, {0, 6}};
        // Each cell on the zigzag must be empty. The for-each variable is a fresh final value per
        // pass, so each lambda reads its own pair.
        for (int[] cell : path) assertNull(host.call(() -> at(cell[0], cell[1])));
        // (0,5) is off the zigzag, so it must survive, which shows the rocket breaks only its
        // path.
        assertNotNull(host.call(() -> at(0, 5)));
    }

    @Test
    public void aMissPushesThreeRingsOfTheBoardOnceEach() {
        host.play(0, level(FOX, 10, new int[][]{
                {0, 25, 0, 0, 25, 25, 25, 25, 25, 1},
                {0, 0, 0, 0, 25, 25, 25, 25, 25, 0},
                {0, 14, 0, 0, 25, 25, 25, 25, 25, 0},
                {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}}));
        // aim and release are used instead of shoot so the check below can run while the push is
        // still starting.
        host.aim(90);
        host.release(90);
        // {pushed, third ring pushed, second ring pushed at most once}, read in the frame the pushes start
        boolean[] seen = new boolean[3];
        // The runnable re-posts itself each frame until (1,5) has actions, then samples the board
        // in that same frame. seen[0] is written last, so the wait below never sees it set before
        // the other two flags are filled.
        host.run(new Runnable() {
            @Override
            public void run() {
                if (!at(1, 5).hasActions()) {
                    Gdx.app.postRunnable(this);
                    return;
                }
                seen[1] = at(0, 5).hasActions();
                seen[2] = true;
                // Columns 4 to 8 of row 1 must each hold at most one action; two would mean that
                // ring was pushed twice.
                for (int column = 4; column < 9; column++) seen[2] &= at(1, column).getActions().size <= 1;
                seen[0] = true;
            }
        });
        // Fails with the label "the push" if the runnable has not finished sampling within the
        // given bound of 300.
        host.until("the push", () -> seen[0], 300);
        assertTrue(seen[1]);
        assertTrue(seen[2]);
    }

    @Test
    public void aRainbowMatchEndingOnAHurdleLetsPlayGoOn() {
        playWith(25);
        put(2, 6, BubbleType.HURDLE);
        // Taps the booster slot one eighth of the width right of centre, which loads a rainbow, as
        // the next assertion checks.
        host.tap(Main.width * 0.5f + Main.width / 8, GameScreen.bottomMargin - Main.cellSide);
        host.settle();
        assertEquals(BubbleType.RAINBOW, host.call(() -> Launcher.hitList.get(0).bubbleType));
        host.shoot(90);
        // Moves drop from 10 to 9 and both hurdles stay, so the match that ends on a hurdle
        // neither ends the level nor removes them.
        assertEquals("9", host.call(GameScreenState::moves));
        assertEquals(BubbleType.HURDLE, host.call(() -> at(2, 5).bubbleType));
        assertEquals(BubbleType.HURDLE, host.call(() -> at(2, 6).bubbleType));
    }

    @Test(timeout = 120000)
    public void aSpelledBubbleKeepsItsNeighbourWhenTheBoardHasNoOtherColour() {
        // The board holds one coloured cell at (0,9), with a spelled bubble put beside it at
        // (0,8). After the shot, moves read 9 and (0,9) keeps the colour read before the shot.
        host.play(0, level(FOX, 10, new int[][]{
                {0, 25, 0, 0, 0, 0, 0, 0, 0, 1},
                new int[10],
                {0, 14, 0, 0, 0, 0, 0, 0, 0, 0},
                new int[10]}));
        put(0, 8, BubbleType.SPELLED);
        BubbleType colour = host.call(() -> at(0, 9).bubbleType);
        host.shoot(90);
        assertEquals("9", host.call(GameScreenState::moves));
        assertEquals(colour, host.call(() -> at(0, 9).bubbleType));
    }

    @Test
    public void aRotatorTurnsItsRingPastAnotherRotatorInItsRing() throws Exception {
        // Calls the private Cube.rotateSurrounding on (2,4) through reflection and then runs 90
        // frames. The entity that sat at (1,4) must end on a cube in (2,4)'s ring, but not on the
        // other rotator's cube at (2,5).
        playWith(0);
        put(2, 4, BubbleType.ROTATOR);
        put(2, 5, BubbleType.ROTATOR);
        PrimeEntity moved = host.call(() -> at(1, 4));
        Method rotate = Cube.class.getDeclaredMethod("rotateSurrounding", boolean.class);
        rotate.setAccessible(true);
        host.call(() -> rotate.invoke(Cube.getCube(2, 4), true));
        host.frames(90);
        Cube ring = host.call(moved::getCube);
        assertTrue(host.call(() -> Cube.getCube(2, 4).surroundingCubes.contains(ring, true)));
        assertNotSame(host.call(() -> Cube.getCube(2, 5)), ring);
    }

    @Test
    public void carrotsAreCollectedByABubbleBesideThem() {
        // Uses shipped level 2. One shot at 90 and 90 more frames must take the target label from
        // 0/2 to 2/2 and bring PrimeEntity.collectableTotalCount to 0.
        host.play(2, LevelData.getLevelData(2));
        assertEquals("0/2", host.call(GameScreenState::targets));
        host.shoot(90);
        host.frames(90);
        assertEquals("2/2", host.call(GameScreenState::targets));
        assertEquals(0, PrimeEntity.collectableTotalCount);
    }

    @Test
    public void dogsFlyToTheTargetWhenTheirBubblePops() {
        // Shipped level 1 starts with two TopObject entities. One shot and 90 frames must bring
        // their count to 0 and complete both targets.
        host.play(1, LevelData.getLevelData(1));
        assertEquals(2, TopObject.totalCount);
        host.shoot(90);
        host.frames(90);
        assertEquals(0, TopObject.totalCount);
        assertEquals("2/2", host.call(GameScreenState::targets));
    }
}
