/*
 * Holds one SkeletonRenderer that every SpineActor built here shares. init must run before
 * makeSpine, or the actors receive a null renderer. getDogSpine configures a looping, mirrored,
 * half-speed actor and attaches it to a group.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

public class SpineBuilder {
    static SkeletonRenderer renderer;
    static SkeletonRendererDebug debugRenderer;
    public static void init(){
        renderer = new SkeletonRenderer();

        debugRenderer = new SkeletonRendererDebug();
        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);
    }
    public static SpineActor makeSpine(String name, float scaling) {
        return new SpineActor(renderer, name, scaling);
    }
    /**
     * Loads skeleton "1" at a scale of cellSide × 0.0075, so a cellSide of 100 gives 0.75. It
     * loops "animation" at half speed, flipped horizontally. It positions the actor before adding
     * it to the group and returns it.
     */
    public static SpineActor getDogSpine(Group exitGroup, float x, float y){
        SpineActor dogSpine = SpineBuilder.makeSpine("1",Main.cellSide*0.0075f);
        dogSpine.setAnimation(0, "animation", true);
        dogSpine.setTimeScale(0.5f);
        dogSpine.setSkeletonFlip(true,false);
        dogSpine.setPosition(x,y);
        exitGroup.addActor(dogSpine);
        return dogSpine;
    }
}
