/*
 * Shows a loading background with a bar that fills on a timer while game assets load, then
 * switches to the home screen. show builds the stage and starts a repeating action that advances a
 * progress counter and widens the ProgressBar. Asset loading is queued at the end of show. Once
 * the counter reaches 0.75, each tick polls both asset managers. When both report completion, the
 * tick creates the game's assets and moves to the home screen.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;

public class SplashScreen extends AbstractScreen {
    Stage stage;
    Image bg, logo;
    BitmapFont font;
    Group group;

    public SplashScreen(Main g) {
        super(g);
    }

    @Override
    public void show() {
        // A fixed 480x800 virtual screen, stretched to the window; all positions below use these
        // units.
        stage = new Stage(new StretchViewport(480, 800));
        bg = new Image(new Texture(Gdx.files.internal("image/loadingbg.jpg")));

        bg.setSize(480, 800);
        bg.setPosition(0, 0);
        stage.addActor(bg);

        group = new Group();

        time = System.currentTimeMillis();

        stage.addActor(group);
        Texture base = new Texture(Gdx.files.internal("image/loadingbar.png"));
        progressbarbase = new Image(base);
        progressbarbase.setSize(progressbarbase.getWidth(), progressbarbase.getHeight());
        progressbarbase.setPosition(90, 360);
        group.addActor(progressbarbase);

        lodaingBar = new Texture(Gdx.files.internal("image/loadingbar_up.png"));
        lodaingBar.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // Placed at the same point as the base image, so the filled part covers the empty bar.
        progressBar = new ProgressBar(group, lodaingBar, 90, 360, lodaingBar.getWidth(), lodaingBar.getHeight());
        lodingbartemp = 0;

        // Each 0.02 s tick adds 0.005, so 0.75 is reached after 150 ticks, at least 3 seconds. The
        // bar's offset is the counter times 320.
        progressBar.addAction(Actions.forever(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
            @Override
            public void run() {
                lodingbartemp += 0.005f;
                progressBar.setxy(lodingbartemp * 320);
                // Before this point the managers are never polled. After it the bar keeps growing,
                // clamped at full, until loading is done.
                if (lodingbartemp >= 0.75f) {
                    // AssetManager.update loads a step and returns true only once everything
                    // queued has finished.
                    if (Assets.getManager().update()) {
                        if (Assets.getSoundManager().update() && (Assets.getSoundManager().getProgress() == 1)) {
                            // Runs only when the sound manager has also finished and reports
                            // progress exactly 1.
                            game.assets.create();
                            game.setScreen(Main.homeScreen);
                        }
                    }
                }
            }

        }))));

        // Queues the loads that the action above later drives through update.
        Assets.getAssets().load();
    }

    long time;
    Texture lodaingBar;
    float lodingbartemp;
    ProgressBar progressBar;
    Image progressbarbase;


    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
        // Recentres the camera on the middle of the 480x800 world after the viewport changes.
        stage.getCamera().position.x = 240;
        stage.getCamera().position.y = 400;
        stage.getCamera().update();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Leaving this screen frees its stage and textures, so the screen cannot be shown again
        // without show rebuilding them.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
        // The stage does not own the textures its images draw, so they are released here.
        ((TextureRegionDrawable) bg.getDrawable()).getRegion().getTexture().dispose();
        ((TextureRegionDrawable) progressbarbase.getDrawable()).getRegion().getTexture().dispose();
        lodaingBar.dispose();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Drawing comes before act, so the action's screen switch runs after this frame is drawn.
        stage.draw();
        stage.act();
    }
}
