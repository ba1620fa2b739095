/*
 * Provides squared-distance and collision tests plus angle wrapping as static helpers. Each
 * collision test compares a squared distance with centricSquareDistance, which stays at 0 until
 * set, so before then only exactly coincident points collide.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.math.Vector2;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;

public class Helper {
    public static final boolean FROM_BOARD = true;
    public static final boolean IS_FIND_ADJACENT = true;
    /**
     * Compared directly against squared distances, so it must hold a squared length; a touch
     * distance of 40 needs a value of 1600.
     */
    public static float centricSquareDistance;
    public static float centricHintDistance;

    /**
     * Skips the square root, so (0,0) and (3,4) give 25 rather than 5; callers must compare the
     * result with squared thresholds.
     */
    public static float getDistance(Position position1, Position position2) {
        return (position1.x - position2.x) * (position1.x - position2.x) + (position1.y - position2.y) * (position1.y - position2.y);
    }

    public static float getDistance(Vector2 position1, Vector2 position2) {
        return (position1.x - position2.x) * (position1.x - position2.x) + (position1.y - position2.y) * (position1.y - position2.y);
    }

    public static boolean isCollide(Position position1, Position position2) {
        if (getDistance(position1, position2) <= centricSquareDistance) {
            return true;
        }
        return false;
    }

    public static float getDistance(Position position1, float x, float y) {
        return (position1.x - x) * (position1.x - x) + (position1.y - y) * (position1.y - y);
    }

    public static boolean isCollide(Position position1, float x, float y) {
        if (getDistance(position1, x, y) <= centricSquareDistance) {
            return true;
        }
        return false;
    }

    /**
     * Applies at most one correction, so -30 becomes 330 and 370 becomes 10, but -400 becomes only
     * -40, and 360 itself is left unchanged.
     */
    public static float getAngeInCap(float angle) {
        if (angle < 0) {
            angle = 360 + angle;
        }
        if (angle > 360) {
            angle -= 360;
        }
        return angle;
    }
}
