/*
 * Turns key presses into screen actions: Escape or Back runs the home screen's dialog action or
 * the level screen's back action, and Enter on the home screen triggers the play button's touch
 * down and touch up. addInput installs it ahead of the stage in a multiplexer, and because both
 * key handlers return InputAdapter's result, the stage still receives the keys.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.AbstractScreen;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.HomeScreen;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.LevelScreen;

public class GameInput extends InputAdapter {
    AbstractScreen abstractScreen;

    public GameInput(AbstractScreen abstractScreen) {
        this.abstractScreen = abstractScreen;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Screens other than HomeScreen and LevelScreen get no key handling here.
        if (abstractScreen instanceof HomeScreen) {
            HomeScreen ctx = (HomeScreen) abstractScreen;
            if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                ctx.keyUpDialogAction();
            }
            if (keycode == Input.Keys.ENTER) {
                ctx.playTouchUp();
            }
        } else if (abstractScreen instanceof LevelScreen) {
            if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                ((LevelScreen) abstractScreen).backButtonAction();
            }
        }

        return super.keyUp(keycode);
    }

    @Override
    public boolean keyDown(int keycode) {
        if (abstractScreen instanceof HomeScreen) {
            HomeScreen ctx = (HomeScreen) abstractScreen;
            if (keycode == Input.Keys.ENTER) {
                ctx.playTouchDown();
            }
        }
        return super.keyDown(keycode);
    }

    /**
     * Replaces the application's current input processor; each call creates a new GameInput bound
     * to the given screen, with the stage second in the chain.
     */
    public static void addInput(AbstractScreen abstractScreen, Stage stage) {
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(new GameInput(abstractScreen));
        inputMultiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }
}
