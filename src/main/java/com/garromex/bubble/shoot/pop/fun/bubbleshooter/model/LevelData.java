package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Animal;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Ghost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.HingeStar;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Morgana;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.TopObject;

/**
 * One level of the game, read from data/levels.json. boardBubble holds the codes Filling places,
 * row after row of depth cells; boardUpper, if present, the top objects in the same layout.
 */
public class LevelData {
    private static final String LEVEL_FILE = "data/levels.json";

    /**
     * Goals in the order of Assets.TARGET_NAME.
     */
    public enum TargetType {
        HINGE_STAR, FOX, SEAL, SHARK, DOG, BONE
    }

    /**
     * Current level, 0-based.
     */
    public static int level;
    /**
     * Columns of each level, by level index.
     */
    public static IntArray DEPTH;
    /**
     * Above 0, GameScreen fills that many rows at random instead of using the level data.
     */
    public static int randomVerticalDepth = 0;
    /**
     * Levels that have a help picture in Assets.getHintTex.
     */
    public static Array<Integer> hint = new Array<Integer>(new Integer[]{0, 5, 7, 10, 12, 20, 25});
    private static Array<LevelData> levels;

    public int[] boardBubble;
    public int[] boardUpper;
    public int move;
    public int depth;
    public TargetType target_type;
    public int totalTarget;

    static {
        levels = new Json().fromJson(Array.class, LevelData.class, Gdx.files.internal(LEVEL_FILE));
        DEPTH = new IntArray();
        for (LevelData levelData : levels) {
            DEPTH.add(levelData.depth);
        }
    }

    public static LevelData getLevelData() {
        return getLevelData(level);
    }

    public static LevelData getLevelData(int level) {
        return levels.get(level);
    }

    public boolean isStarLevel() {
        return target_type == TargetType.HINGE_STAR;
    }

    public boolean isAnimalLevel() {
        return target_type == TargetType.FOX;
    }

    public boolean isGhostLevel() {
        return target_type == TargetType.SEAL;
    }

    public boolean isMorganaLevel() {
        return target_type == TargetType.SHARK;
    }

    public boolean isDogLevel() {
        return target_type == TargetType.DOG;
    }

    public boolean isCollectable() {
        return target_type == TargetType.BONE;
    }

    /**
     * Called once the board is placed: the goal is every piece of its kind on the board.
     */
    public void setLevelTarget() {
        totalTarget = getLeft();
    }

    public int getObtained() {
        return totalTarget - getLeft();
    }

    public boolean checkResult() {
        return getObtained() == totalTarget;
    }

    private int getLeft() {
        switch (target_type) {
            case HINGE_STAR:
                return HingeStar.totalCount;
            case FOX:
                return Animal.totalCount;
            case SEAL:
                return Ghost.totalCount;
            case SHARK:
                return Morgana.totalCount;
            case DOG:
                return TopObject.totalCount;
            default:
                return PrimeEntity.collectableTotalCount;
        }
    }
}
