/*
 * Builds the home menu on a new scene2d stage each time it is shown: a background group holds the
 * backdrop, the title, a central play button and a row of four smaller icon buttons. Each button
 * starts a scale animation when touched and does its work at the animation's midpoint or end. Play
 * switches to the level screen, the sound and music icons flip their stored preference, and the
 * other two open web pages. The back key is routed into the stage so keyUpDialogAction can open or
 * close an exit dialog, and resize rebuilds that dialog for the new stage size. Hiding the screen
 * disposes the stage, and show builds a fresh one.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GroupBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Prefs;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.GameInput;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.ExitDialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class HomeScreen extends AbstractScreen {
    /**
     * Static, so this one stage reference is shared by every HomeScreen instance; show replaces it
     * and hide disposes it.
     */
    private static Stage stage;
    private Image playButton;
    private Table profile;
    private Group bgGroup;
    private ExitDialog exitDialog;
    private SpriteDrawable port;

    public HomeScreen(Main game) {
        super(game);
    }

    @Override
    public void show() {
        profile = new Table();
        profile.defaults().pad(5);
        profile.setColor(Color.SKY);
        // ExtendViewport keeps at least 720 by 720 world units visible; every position below is a
        // fraction of the stage size read here, so the layout follows that size.
        stage = new Stage(new ExtendViewport(720, 720));
        float stageWidth = stage.getWidth();
        float stageHeight = stage.getHeight();
        Gdx.input.setInputProcessor(stage);
        // Catching the back key stops the platform from acting on it, so the press reaches the
        // input processors instead.
        Gdx.input.setCatchBackKey(true);
        bgGroup = GroupBuilder.makeGroup(stage, 0, 0, 1, 1, "bgGroup");
        GameInput.addInput(this, stage);
        ImageBuilder.makeImage(bgGroup, Assets.getAssets().getHomeBGTex(), stageWidth, stageHeight, stageWidth * 0.5f, stageHeight * 0.5f);
        ImageBuilder.makeImage(bgGroup, Assets.getAssets().getTitleTex(), stageWidth * 0.75f, stageWidth * 0.4f, stageWidth * 0.5f, stageHeight * 0.8f);
        playButton = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getPlayTex(), Size.makeSize(145, 145), Position.makePosition(stageWidth * 0.5f, stageHeight * 0.5f));
        playButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playTouchDown();
                // Returning the superclass result keeps ClickListener's press tracking, which is
                // what later delivers touchUp for this pointer.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // touchUp arrives when the pressed pointer lifts, even outside the button, so any
                // release after a press leads to the level screen.
                playTouchUp();
                super.touchUp(event, x, y, pointer, button);
            }
        });
        Image sound = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getSoundTex(), Size.makeSize(125, 125), Position.makePosition(stageWidth * 0.15f, stageHeight * 0.25f));
        sound.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // From the normal scale of 1, scaleBy(-1) shrinks the icon to 0 over 0.25 s. The
                // flag flip and drawable swap run while it is invisible, then scaleBy(1) grows it
                // back, for 0.5 s in all.
                sound.addAction(sequence(scaleBy(-1, -1, 0.25f, Interpolation.exp5In), run(new Runnable() {
                    @Override
                    public void run() {
                        Prefs.setSound(!Prefs.hasSound());
                        // The drawable is rebuilt from a fresh getSoundTex call made after the
                        // preference changes.
                        sound.setDrawable(new TextureRegionDrawable(Assets.getAssets().getSoundTex()));
                    }
                }), scaleBy(1, 1, 0.25f, Interpolation.exp5Out)));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        Image music = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getMusicTex(), Size.makeSize(125, 125), Position.makePosition(stageWidth * 0.38f, stageHeight * 0.25f));
        music.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                music.addAction(sequence(scaleBy(-1, -1, 0.25f, Interpolation.exp5In), run(new Runnable() {
                    @Override
                    public void run() {
                        Prefs.setMusic(!Prefs.hasMusic());
                        // Same midpoint swap as the sound icon, here after the music preference
                        // has been flipped.
                        music.setDrawable(new TextureRegionDrawable(Assets.getAssets().getMusicTex()));
                    }
                }), scaleBy(1, 1, 0.25f, Interpolation.exp5Out)));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        Image rate = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getRateTex(), Size.makeSize(125, 125), Position.makePosition(stageWidth * 0.62f, stageHeight * 0.25f));
        rate.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Link buttons only dip to 75% and back, and the page opens after the full 0.5 s
                // sequence rather than at its midpoint.
                rate.addAction(sequence(scaleBy(-0.25f, -0.25f, 0.25f, Interpolation.exp5In), scaleBy(0.25f, 0.25f, 0.25f, Interpolation.exp5Out), run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.garromex.bubble.shoot.pop.fun.bubbleshooter");
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        Image privacy = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getPrivacyTex(), Size.makeSize(125, 125), Position.makePosition(stageWidth * 0.85f, stageHeight * 0.25f));
        privacy.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                privacy.addAction(sequence(scaleBy(-0.25f, -0.25f, 0.25f, Interpolation.exp5In), scaleBy(0.25f, 0.25f, 0.25f, Interpolation.exp5Out), run(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.net.openURI("https://privacy.example/privacy-policy/");
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // alpha(0) is queued first so the whole stage starts invisible; fadeIn then brings it to
        // full opacity over 0.5 s.
        stage.addAction(alpha(0));
        stage.addAction(fadeIn(0.5f));
    }


    public void playTouchDown() {
        // scaleTo sets an absolute target, so repeated presses settle at 0.7 instead of shrinking
        // further.
        playButton.addAction(scaleTo(0.7f, 0.7f, 0.5f, Interpolation.bounceOut));
    }

    public void playTouchUp() {
        // The screen switch waits until the bounce back to full size has finished, 0.5 s after
        // release.
        playButton.addAction(sequence(scaleTo(1, 1, 0.5f, Interpolation.bounceOut), run(new Runnable() {
            @Override
            public void run() {
                game.setScreen(Main.levelScreen);
            }
        })));
    }

    /**
     * Toggles the exit dialog, using ExitDialog's static hasDialog flag to choose between opening
     * a new dialog and removing the current one.
     */
    public void keyUpDialogAction() {
        if (!ExitDialog.hasDialog) {
            // A 500 by 500 dialog placed at half the stage width and 60% of its height, added to
            // bgGroup.
            exitDialog = new ExitDialog(bgGroup, 500, 500, stage.getWidth() * 0.5f, stage.getHeight() * 0.6f);
        } else {
            if (exitDialog != null && ExitDialog.hasDialog) {
                exitDialog.remove();
            }
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Draws first and advances actions afterwards, so changes made by actions in this call
        // show on the next frame.
        stage.draw();
        stage.act();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        stage.getViewport().update(width, height, true);
        // portrait runs after the viewport update so it reads the new stage width and height.
        portrait();
    }

    private void portrait() {
        profile.clear();
        // Only a dialog that is open and still attached is rebuilt; it is recreated at the new
        // stage centre, at 55% of the height.
        if (exitDialog != null && ExitDialog.hasDialog && exitDialog.hasParent()) {
            exitDialog.remove();
            exitDialog = new ExitDialog(bgGroup, 500, 500, stage.getWidth() * 0.5f, stage.getHeight() * 0.55f);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // The stage is disposed on hide, so show must run again before this screen can render.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
