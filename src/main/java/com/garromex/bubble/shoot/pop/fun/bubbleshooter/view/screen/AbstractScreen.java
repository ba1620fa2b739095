package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;

/**
 * Base of every screen: holds the game and clears the frame in render.
 */
public abstract class AbstractScreen extends ScreenAdapter {
    protected final Main game;

    public AbstractScreen(Main game) {
        this.game = game;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
