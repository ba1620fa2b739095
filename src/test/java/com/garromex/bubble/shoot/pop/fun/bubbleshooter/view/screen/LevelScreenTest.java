/*
 * Covers the level select screen, reached from home with ENTER after the saved level is set to 3.
 * Pads are found in the stage by an actor name equal to their zero-based index, and tapPad taps
 * the centre of a pad's image converted to stage coordinates. The tests check which pads are open
 * or locked, paging with the arrows, and a pad's dialog leading into a game and back out again.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GameHost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MyAds;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Prefs;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelPad;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LevelScreenTest {
    private GameHost host;
    private float w, h;

    @Before
    public void start() {
        host = new GameHost(mock(MyAds.class)).home();
        // Saved level 3 leaves pads 0 to 2 open and pad 3 locked, which the first test relies on.
        host.run(() -> Prefs.setLevel(3));
        host.key(Input.Keys.ENTER);
        host.untilScreen(LevelScreen.class);
        host.frames(40);
        w = host.call(() -> host.stage().getWidth());
        h = host.call(() -> host.stage().getHeight());
    }

    @After
    public void stop() {
        host.stop();
        host.deletePrefs();
    }

    /**
     * Pads are named by index, so pad(2) shows the level number 3.
     */
    private LevelPad pad(int id) {
        return host.call(() -> (LevelPad) host.stage().getRoot().findActor(String.valueOf(id)));
    }

    private void tapPad(int id) {
        LevelPad pad = pad(id);
        // The centre of the image in its own coordinates is mapped to stage coordinates, so the
        // tap lands on it whatever page is showing.
        Vector2 c = host.call(() -> {
            return pad.image.localToStageCoordinates(new Vector2(pad.image.getWidth() / 2, pad.image.getHeight() / 2));
        });
        host.tap(c.x, c.y);
        host.frames(50);
    }

    @Test
    public void padsBelowTheSavedLevelAreOpenWithNumberAndStars() {
        // A locked pad has no label or star image at all, not empty ones.
        LevelPad open = pad(2), locked = pad(3);
        assertSame(host.call(() -> Assets.getAssets().levelAtlas.findRegion("unlocked")), ((TextureRegionDrawable) open.image.getDrawable()).getRegion());
        assertEquals("3", open.labelBuilder.getText().toString());
        assertNotNull(open.starImage);
        assertSame(host.call(() -> Assets.getAssets().levelAtlas.findRegion("locked")), ((TextureRegionDrawable) locked.image.getDrawable()).getRegion());
        assertNull(locked.labelBuilder);
        assertNull(locked.starImage);
    }

    @Test
    public void arrowsPageWithinTheTenPagesAndMoveThePointer() {
        LevelScreen screen = Main.levelScreen;
        float padX = pad(0).getX();
        // The left arrow at 10% of the width on the first page keeps page 0.
        host.tap(w * 0.1f, h * 0.94f);
        host.frames(50);
        assertEquals(0, screen.currentPage);
        // Ten taps on the right arrow at 90% stop at page 9, the last of ten pages.
        for (int i = 0; i < 10; i++) {
            host.tap(w * 0.9f, h * 0.94f);
            host.frames(45);
        }
        assertEquals(9, screen.currentPage);
        // Each page shifts the pads one stage width, so pad 0 ends 9 * w left of where it started.
        assertEquals(padX - 9 * w, pad(0).getX(), 0.5f);
        float pointer = host.call(() -> screen.currentIndex.getX() + screen.currentIndex.getWidth() / 2);
        // The pointer centre starts at 27% of the width and moves 5% per page: on page 9 it sits
        // at 0.27w + 0.45w = 0.72w.
        assertEquals(w * 0.27f + 9 * w * 0.05f, pointer, 0.5f);
        host.tap(w * 0.1f, h * 0.94f);
        host.frames(50);
        assertEquals(8, screen.currentPage);
        assertEquals(padX - 8 * w, pad(0).getX(), 0.5f);
    }

    @Test
    public void padOpensItsDialogWhosePlayOpensTheLevelAndBackClosesIt() {
        // Pad 0 opens a dialog naming the fox target; BACK closes it and leaves the level screen
        // showing.
        tapPad(0);
        assertTrue(Dialog.hasDialog);
        assertEquals(1f, Color.BLACK.a, 0f);
        assertTrue(host.call(() -> hasLabel(host.stage().getRoot(), "RELEASE THE FOX")));
        host.key(Input.Keys.BACK);
        assertFalse(Dialog.hasDialog);
        assertTrue(host.main.getScreen() instanceof LevelScreen);

        tapPad(1);
        assertTrue(host.call(() -> hasLabel(host.stage().getRoot(), "FREE ALL BUNNIES")));
        // Pad 1's Play button sits 180 below 55% of the height. It sets LevelData.level to 1,
        // loads that level's shared data, and the cube at (0,2) must carry an object with a top.
        host.tap(w * 0.5f, h * 0.55f - 180);
        host.untilScreen(GameScreen.class);
        assertEquals(1, LevelData.level);
        assertSame(LevelData.getLevelData(1), GameScreen.levelData);
        assertTrue(host.call(() -> Cube.getCube(0, 2).getObject().hasTop));

        // Two BACK presses lead from the game to level select and from there home.
        host.key(Input.Keys.BACK);
        host.untilScreen(LevelScreen.class);
        host.frames(40);
        host.key(Input.Keys.BACK);
        host.untilScreen(HomeScreen.class);
    }

    /**
     * Depth-first search of the actor tree for a Label with exactly this text; a group with no
     * children yields false.
     */
    private static boolean hasLabel(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
            if (actor instanceof Group && hasLabel((Group) actor, text)) return true;
        }
        return false;
    }
}
