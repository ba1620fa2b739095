/*
 * Holds the sprite frame arrays shared by animations as static fields loaded from Assets, and
 * reloads them from inside the actor loop when Constants.flushFrames is raised. A Frames actor
 * adds itself to the given group in its constructor and acts only while that group's stage is
 * acting, so the reload runs only once such an actor is on an active stage.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;

/**
 * Store all the Frames needed for Animation
 */
public class Frames extends Actor {

    private static final String TAG = "Frames";

    /**
     * Loaded when the class is first used, so Assets must be ready by then.
     */
    public static TextureRegion[] bubbleSprite = Assets.getAssets().getBubbleBlast();
    public static TextureRegion[] bubbleSave = Assets.getAssets().getBubbleSave();
    public static TextureRegion[] sagaSave = Assets.getAssets().getSagaSave();
    public static TextureRegion[] lineBlast = Assets.getAssets().getLineBlast();
    public static TextureRegion[] waterRipple = Assets.getAssets().getWaterRipple();
    public static TextureRegion[] frames_boom;
    public static TextureRegion[] frames_boomBlast;
    public static TextureRegion[] smokePuff;
    public static TextureRegion[] dogAni;
    public static TextureRegion[] sharkBlast;
    public static TextureRegion[] shark;
    public static TextureRegion[] hollowBrust;


    /**
     * @param staticRuntimeGroup group the new actor is added to
     * @return the new Frames actor
     */
    public static Frames make(Group staticRuntimeGroup) {
        return new Frames(staticRuntimeGroup);
    }

    public Frames(Group staticRuntimeGroup) {
        staticRuntimeGroup.addActor(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Reloads the five asset arrays and the particle content, then clears the flag so the
        // reload happens once per raise rather than on every frame.
        if (Constants.flushFrames) {
            bubbleSprite = Assets.getAssets().getBubbleBlast();
            bubbleSave = Assets.getAssets().getBubbleSave();
            sagaSave = Assets.getAssets().getSagaSave();
            lineBlast = Assets.getAssets().getLineBlast();
            waterRipple = Assets.getAssets().getWaterRipple();
            ParticleBuilder.loadStaticContent();
            Constants.flushFrames = false;
        }
    }
}
