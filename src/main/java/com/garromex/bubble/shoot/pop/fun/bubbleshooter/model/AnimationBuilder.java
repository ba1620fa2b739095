/*
 * Builds the sprite-frame animation actors used for in-game effects and attaches them to one
 * shared group. init must run first, because every getAnimation branch adds its actor to
 * animGroup. getAnimation(pos, type) looks up the type's frame duration and scale from two
 * parallel tables, then the switch picks the frame array and the placement helper. Most types go
 * through boom, which plays once and centres the actor on the point. DOG_ANI goes through
 * createObject, which loops and places the actor by pivot fractions of its scaled size.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.AnimationActor;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GroupBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;

public class AnimationBuilder {
    /**
     * Shared parent for every effect actor; null until init runs, and each init call replaces it,
     * so later effects land in the newest group.
     */
    public static Group animGroup;

    public static Group init(Group bgGroup){
        animGroup = GroupBuilder.makeGroup(bgGroup,0,0,1,1,"animGroup");
        return animGroup;
    }

    /**
     * Hands duration and scaling straight to AnimationActor with PlayMode.NORMAL, so the frames
     * play once and stop on the last one.
     */
    public static AnimationActor boom(Group Group, Vector2 position,
                                float duration, float scaling,TextureRegion[] textureRegionArray,
                                float rotate, float rotatePivotX, float rotatePivotY) {
        AnimationActor animationActor = new AnimationActor(Group, textureRegionArray, duration, Animation.PlayMode.NORMAL,
                scaling,rotate);
        // Centres the actor on position using its reported size, for example a 100 by 60 actor at
        // (300, 200) is placed at (250, 170).
        animationActor.setPosition(position.x - animationActor.getWidth() / 2f, position.y - animationActor.getHeight() / 2f);
        return animationActor;
    }

    /**
     * The pivot fractions choose which point of the scaled actor sits on position: 0.5, 0.5
     * centres it and 0, 0 puts its lower-left corner there.
     */
    public static AnimationActor createObject(Group Group, Vector2 position, float duration,
                                        float scaleX, float scaleY, TextureRegion[] textureRegionArray, float rotation,
                                        Animation.PlayMode playMode, float rotatePivotX, float rotatePivotY) {

        AnimationActor actor = new AnimationActor(Group, textureRegionArray, duration, playMode, scaleX, scaleY, rotation);
        // Offsets use the size multiplied by the scale factors, for example width 40 with scaleX 2
        // and pivot 0.5 moves x left by 40.
        Size size = Size.makeSize(actor.getWidth() * scaleX, actor.getHeight() * scaleY);
        actor.setPosition(position.x - size.x * rotatePivotX, position.y - size.y * rotatePivotY);

        return actor;
    }

    /**
     * Scale is proportional to Main.cellSide, so effects grow with the grid cell; with cellSide
     * 80, LINE_BLAST gets 3.2. Every constant has a branch, so the final fallback is reached only
     * for a null type.
     */
    public static float scale(AnimationType animationType) {
        if (animationType == AnimationType.LINE_BLAST) {
            return Main.cellSide * 0.04f;
        }
        else if (animationType == AnimationType.SMOKE_PUFF) {
            return Main.cellSide * 0.025f;
        }
        else if (animationType == AnimationType.BUBBLE_BLAST) {
            return Main.cellSide * 0.02f;
        }
        else if (animationType == AnimationType.SAVE) {
            return Main.cellSide * 0.015f;
        }
        else if (animationType == AnimationType.TYPE_BOOM_COMMON) {
            return Main.cellSide * 0.005f;
        }
        else if (animationType == AnimationType.TYPE_BOMB_BLAST) {
            return Main.cellSide * 0.01f;
        }
        else if (animationType == AnimationType.SHARK_BLAST) {
            return Main.cellSide * 0.05f;
        }
        else if (animationType == AnimationType.SHARK) {
            return Main.cellSide * 0.02f;
        }
        else if (animationType == AnimationType.SAGA_SAVE) {
            return Main.cellSide * 0.03f;
        }
        else if (animationType == AnimationType.HOLLOW_BURST) {
            return Main.cellSide * 0.025f;
        }
        else if (animationType == AnimationType.WATER_RIPPLE) {
            return Main.cellSide * 0.025f;
        }
        else if (animationType == AnimationType.DOG_ANI) {
            return Main.cellSide * 0.02f;
        }

        return Main.cellSide * 0.01f;
    }

    /**
     * Gives the value passed as the AnimationActor duration argument for each type; as in scale,
     * the trailing return is reached only for null.
     */
    public static float duration(AnimationType animationType) {
        if (animationType == AnimationType.LINE_BLAST) {
            return 0.1f;
        }
        else if (animationType == AnimationType.SMOKE_PUFF) {
            return 0.025f;
        }
        else if (animationType == AnimationType.BUBBLE_BLAST) {
            return 0.05f;
        }
        else if (animationType == AnimationType.SAVE) {
            return 0.05f;
        }
        else if (animationType == AnimationType.TYPE_BOOM_COMMON) {
            return 0.1f;
        }
        else if (animationType == AnimationType.TYPE_BOMB_BLAST) {
            return 0.025f;
        }
        else if (animationType == AnimationType.SHARK_BLAST) {
            return 0.05f;
        }
        else if (animationType == AnimationType.SHARK) {
            return 0.075f;
        }
        else if (animationType == AnimationType.SAGA_SAVE) {
            return 0.05f;
        }
        else if (animationType == AnimationType.HOLLOW_BURST) {
            return 0.025f;
        }
        else if (animationType == AnimationType.WATER_RIPPLE) {
            return 0.05f;
        }
        else if (animationType == AnimationType.DOG_ANI) {
            return 0.05f;
        }

        return 0.025f;
    }

    /**
     * Despite its name, startTime fills the duration slot of boom and createObject. Each constant
     * has a case, so the null initial value is never what is returned for a real type. A null type
     * throws NullPointerException at the switch.
     */
    public static AnimationActor getAnimation(float startTime, Vector2 pos, AnimationType animationType, float size){
        AnimationActor animationActor = null;
        switch (animationType){
            case LINE_BLAST:
                animationActor = boom(animGroup,pos,startTime,size, Frames.lineBlast,0,0.5f,0.5f);
                break;

            case SMOKE_PUFF:
                animationActor = boom(animGroup,pos,startTime,size, Frames.smokePuff,0f,0.5f,0.5f);
                break;

            case SAVE:
                animationActor = boom(animGroup,pos,startTime,size, Frames.bubbleSave,0f,0.5f,0.5f);
                break;

            case TYPE_BOOM_COMMON:
                animationActor = boom(animGroup,pos,startTime,size,Frames.frames_boom,0f,0.5f,0.5f);
                break;

            case TYPE_BOMB_BLAST:
                animationActor = boom(animGroup,pos,startTime,size,Frames.frames_boomBlast,0f,0.5f,0.5f);
                break;

            case BUBBLE_BLAST:
                animationActor = boom(animGroup,pos,startTime,size, Frames.bubbleSprite,0f,0.5f,0.5f);
                break;

            case SHARK_BLAST:
                animationActor = boom(animGroup,pos,startTime,size, Frames.sharkBlast,0f,0.5f,0.5f);
                break;

            case SHARK:
                animationActor = boom(animGroup,pos,startTime,size, Frames.shark,0f,0.5f,0.5f);
                break;

            case SAGA_SAVE:
                animationActor = boom(animGroup,pos,startTime,size, Frames.sagaSave,0f,0.5f,0.5f);
                break;

            case HOLLOW_BURST:
                animationActor = boom(animGroup,pos,startTime,size, Frames.hollowBrust,0f,0.5f,0.5f);
                break;

            case WATER_RIPPLE:
                animationActor = boom(animGroup,pos,startTime,size, Frames.waterRipple,0f,0.5f,0.5f);
                break;

            case DOG_ANI:
                // Only this type loops and scales both axes by the same size before centring on
                // pos.
                animationActor = createObject(animGroup,pos,startTime,size,size,Frames.dogAni,0f, Animation.PlayMode.LOOP,0.5f,0.5f);
                break;
        }

        return animationActor;
    }

    /**
     * For a null type, duration and scale return their fallbacks, and the call still fails when
     * the other overload switches on null.
     */
    public static AnimationActor getAnimation(Vector2 pos, AnimationType animationType){
        float duration = duration(animationType);
        float size = scale(animationType);
        return getAnimation(duration,pos,animationType,size);
    }

    /**
     * The value numbers run 0 to 11 in declaration order, so they match ordinal().
     */
    public enum AnimationType {
        LINE_BLAST(0),
        SMOKE_PUFF(1),
        SAVE(2),
        TYPE_BOOM_COMMON(3),
        TYPE_BOMB_BLAST(4),
        BUBBLE_BLAST(5),
        SHARK_BLAST(6),
        SHARK(7),
        SAGA_SAVE(8),
        HOLLOW_BURST(9),
        WATER_RIPPLE(10),
        DOG_ANI(11);

        public final int value;

        AnimationType(int value) {
            this.value = value;
        }
    }


}
