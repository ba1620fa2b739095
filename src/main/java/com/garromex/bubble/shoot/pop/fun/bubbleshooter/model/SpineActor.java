/*
 * A scene2d actor that loads a Spine atlas and skeleton from spine/<name>.atlas and
 * spine/<name>.json at a given scale. It draws them through a SkeletonRenderer supplied by the
 * caller. The animation advances inside draw using the frame delta, not in act, so it only moves
 * while the actor is drawn. Changing the position keeps the skeleton offset from the actor's
 * corner.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SpineActor extends Actor {


    TextureAtlas atlas;
    Skeleton skeleton;
    AnimationState state;
    private SkeletonRenderer renderer;


    /**
     * The actor size is the skeleton data size times scale. For example, data 200 wide at scale
     * 0.5 gives a width of 100. The skeleton stays at (0,0) until setPosition is called.
     */
    public SpineActor(SkeletonRenderer renderer, String name, float scale) {
        this.renderer = renderer;

        atlas = new TextureAtlas(Gdx.files.internal("spine/" + name + ".atlas"));
        SkeletonJson skeletonJson = new SkeletonJson(atlas);
        skeletonJson.setScale(scale);
        SkeletonData skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal("spine/" + name + ".json"));

        skeleton = new Skeleton(skeletonData);

        skeleton.setPosition(0, 0);

        setSize(skeletonData.getWidth() * scale, skeletonData.getHeight() * scale);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);

    }


    /**
     * Skeleton and actor hold separate positions, so the skeleton moves only when this method
     * runs. getWidth must already be set, which the constructor does.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);

        // Offsets the skeleton by half of the actor's scaled width and height from its
        // bottom-left corner.
        skeleton.setPosition(x + getWidth() / 2, y + getHeight() / 2);

    }

    /**
     * Multiplies the delta fed to the animation, so 0.5 plays at half speed.
     */
    public void setTimeScale(float scale) {
        state.setTimeScale(scale);
    }

    /**
     * The animation name must exist in the loaded skeleton data. The loop flag repeats the
     * animation on the given track.
     */
    public void setAnimation(int track, String name, boolean loop) {
        state.setAnimation(track, name, loop);
    }

    public void setSkeletonFlip(boolean flipX, boolean flipY) {
        skeleton.setFlip(flipX, flipY);
    }

    @Override
    public void act(float dt) {
        super.act(dt);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        Color color = getColor();
        // Tints the batch with the actor colour, multiplying alpha by the parent's, so 0.8 × 0.5
        // gives 0.4. The batch keeps this colour after draw returns.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        // Global frame time is used, so drawing the actor twice in one frame advances its
        // animation twice.
        float delta = Gdx.graphics.getDeltaTime();
        state.update(delta);
        state.apply(skeleton);

        // The pose must be applied and world transforms recomputed before rendering, or the bones
        // would draw in their previous pose.
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
    }
}
