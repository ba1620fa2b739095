/*
 * Computes layout positions as static helpers. One method builds a new row of grid slots from the
 * board layout values held in Main, Constants and Cube. The others return arrays of control points
 * expressed as fractions of a given width and height; all but getHenPoints are offset by a bubble
 * position, and some are jittered with MathUtils.random. Each call allocates fresh objects and
 * keeps no state, so the results depend only on the arguments and on the static layout values
 * being set before the call.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;

import java.util.ArrayList;
import java.util.HashMap;

public class GamePoints {
    /**
     * Returns one map per column, Constants.DEPTH in all, each holding the slot centre under "xy"
     * and its grid coordinates under "rc", for the row numbered Cube.maximumRow.
     */
    public static ArrayList<HashMap<String, Position>> addPanelRow() {
        ArrayList<HashMap<String, Position>> pointToList = new ArrayList<HashMap<String, Position>>();
        ArrayList<Position> originPoints = new ArrayList<Position>();
        for (int i = 0; i < Constants.DEPTH; i++) {
            // The x of column i's centre is margin + startX + half a cell + i cells; with margin
            // 10, startX 20, cellSide 40 and i 2 this gives 10 + 20 + 20 + 80 = 130. The y of 0 is
            // unused, since only x is read below.
            originPoints.add(Position.makePosition(Main.margin + Main.startX + Main.cellSide / 2f + i * Main.cellSide, 0));
        }
        for (int i = 0; i < Constants.DEPTH; i++) {
            // When Cube.maximumRow is odd, every slot shifts right by half a cell, which staggers
            // odd rows against even ones; with cellSide 40 the shift is 20.
            float addX = Cube.maximumRow % 2 == 0 ? 0 : Main.cellSide * 0.5f;
            // The row's y is startY + DEPTH * cellSideInY - (maximumRow - 1) * cellSideInY; with
            // DEPTH 10, cellSideInY 35 and maximumRow 3 this is startY + 350 - 70 = startY + 280.
            Position p = Position.makePosition(originPoints.get(i).x + addX, Main.startY + Constants.DEPTH * Cube.cellSideInY - (Cube.maximumRow - 1) * Cube.cellSideInY);
            HashMap<String, Position> map = new HashMap<String, Position>();
            map.put("xy", p);
            // The grid pair is packed into a Position, with the row in x and the column index in
            // y.
            map.put("rc", Position.makePosition(Cube.maximumRow, i));
            pointToList.add(map);
        }
        return pointToList;
    }

    /**
     * Each of the seven points is drawn uniformly from its own box, so every call yields a
     * different set. Points 0, 1, 4 and 5 sit in the 0.55 to 0.75 height band across four width
     * slices. Points 2 and 3 sit lower, at 0.4 to 0.55. Point 6 sits on top, at 0.75 to 0.85 and
     * centred between 0.35 and 0.65 of the width.
     */
    public static Vector2[] getButterflyPoints(float width, float height, Position bubblePos) {
        Vector2[] vector2s = new Vector2[7];
        vector2s[0] = new Vector2(MathUtils.random(bubblePos.x + 0, bubblePos.x + width * 0.225f), MathUtils.random(bubblePos.y + height * 0.55f, bubblePos.y + height * 0.75f));
        vector2s[1] = new Vector2(MathUtils.random(bubblePos.x + width * 0.225f, bubblePos.x + width * 0.5f), MathUtils.random(bubblePos.y + height * 0.55f, bubblePos.y + height * 0.75f));
        vector2s[2] = new Vector2(MathUtils.random(bubblePos.x + width * 0.225f, bubblePos.x + width * 0.5f), MathUtils.random(bubblePos.y + height * 0.4f, bubblePos.y + height * 0.55f));
        vector2s[3] = new Vector2(MathUtils.random(bubblePos.x + width * 0.5f, bubblePos.x + width * 0.725f), MathUtils.random(bubblePos.y + height * 0.4f, bubblePos.y + height * 0.55f));
        vector2s[4] = new Vector2(MathUtils.random(bubblePos.x + width * 0.5f, bubblePos.x + width * 0.725f), MathUtils.random(bubblePos.y + height * 0.55f, bubblePos.y + height * 0.75f));
        vector2s[5] = new Vector2(MathUtils.random(bubblePos.x + width * 0.725f, bubblePos.x + width), MathUtils.random(bubblePos.y + height * 0.55f, bubblePos.y + height * 0.75f));
        vector2s[6] = new Vector2(MathUtils.random(bubblePos.x + width * 0.35f, bubblePos.x + width * 0.65f), MathUtils.random(bubblePos.y + height * 0.75f, bubblePos.y + height * 0.85f));
        return vector2s;
    }

    /**
     * Only the middle point's x is random, between 0.7 and 0.9 of the width. The last point lies
     * at x + 1.9 * width, past the right edge of the box.
     */
    public static Vector2[] getEaglePoints(float width, float height, Position bubblePos) {
        Vector2[] vector2s = new Vector2[3];
        vector2s[0] = new Vector2(bubblePos.x + 0, bubblePos.y + height * 0.2f);
        vector2s[1] = new Vector2(MathUtils.random(bubblePos.x + width * 0.7f, bubblePos.x + width * 0.9f), bubblePos.y + height * 0.5f);
        vector2s[2] = new Vector2(bubblePos.x + width * 0.9f + width, bubblePos.y + height * 0.3f);

        return vector2s;
    }

    /**
     * Returns four fixed points that descend from the full height to 0.1 of it. The second point,
     * at 1.3 widths, lies outside the box.
     */
    public static Vector2[] getSharkTailPoints(float width, float height, Position bubblePos) {
        Vector2[] vector2s = new Vector2[4];
        vector2s[0] = new Vector2(bubblePos.x + width * 0.1f, bubblePos.y + height);
        vector2s[1] = new Vector2(bubblePos.x + width * 1.3f, bubblePos.y + height * 0.8f);
        vector2s[2] = new Vector2(bubblePos.x + width * 0.5f, bubblePos.y + height * 0.4f);
        vector2s[3] = new Vector2(bubblePos.x + width * 0.9f, bubblePos.y + height * 0.1f);
        return vector2s;
    }

    /**
     * All five fixed points lie two to three and a third widths to the right of bubblePos, and the
     * first two are identical. Point 3 works out to x + 3.05 * width.
     */
    public static Vector2[] getBeePoints(float width, float height, Position bubblePos) {
        Vector2[] vector2s = new Vector2[5];
        vector2s[0] = new Vector2(bubblePos.x + 2 * width + width * 0.1f, bubblePos.y + height * 0.1f);
        vector2s[1] = new Vector2(bubblePos.x + 2 * width + width * 0.1f, bubblePos.y + height * 0.1f);
        vector2s[2] = new Vector2(bubblePos.x + 2 * width + width * 0.5f, bubblePos.y + height * 0.225f);
        vector2s[3] = new Vector2(bubblePos.x + width * 1 + 2 * width + width * 0.05f, bubblePos.y + height * 0.27f);
        vector2s[4] = new Vector2(bubblePos.x + 3 * width + width * 0.3f, bubblePos.y + height * 0.7f);
        return vector2s;
    }

    /**
     * Uses the same x offsets as getBeePoints, with higher y values between 0.7 and 0.85 of the
     * height.
     */
    public static Vector2[] getRabbitPoints(float width, float height, Position bubblePos) {
        Vector2[] vector2s = new Vector2[5];
        vector2s[0] = new Vector2(bubblePos.x + 2 * width + width * 0.1f, bubblePos.y + height * 0.85f);
        vector2s[1] = new Vector2(bubblePos.x + 2 * width + width * 0.1f, bubblePos.y + height * 0.725f);
        vector2s[2] = new Vector2(bubblePos.x + 2 * width + width * 0.35f, bubblePos.y + height * 0.8f);
        vector2s[3] = new Vector2(bubblePos.x + width * 1 + 2 * width + width * 0.05f, bubblePos.y + height * 0.725f);
        vector2s[4] = new Vector2(bubblePos.x + 3 * width + width * 0.3f, bubblePos.y + height * 0.7f);
        return vector2s;
    }

    /**
     * The points are relative to the origin rather than a bubble position, and step from (0.9w,
     * 0.5h) down to (0.1w, 0).
     */
    public static Vector2[] getHenPoints(float width, float height) {
        Vector2[] vector2s = new Vector2[5];
        vector2s[0] = new Vector2(width * 0.90f, height * 0.5f);
        vector2s[1] = new Vector2(width * 0.8f, height * 0.3f);
        vector2s[2] = new Vector2(width * 0.6f, height * 0.2f);
        vector2s[3] = new Vector2(width * 0.2f, height * 0.1f);
        vector2s[4] = new Vector2(width * 0.1f, 0);
        return vector2s;
    }

}
