/*
 * Draws a dotted aiming guide from static state. init stores the start point, derives the dot
 * sizes from Main.cellSide and creates the dot list, so it must run before the other methods,
 * which would otherwise touch a null list. drawCircularStaticDottedLine finds the segment end from
 * the aim angle, grows the pool of dot actors in GameScreen.bgGroup, lays the dots out along the
 * angle, reflects any dot that falls past a side wall, and hides the dots beyond the first one
 * that touches an object. setDefaultValue removes every dot so that the next draw rebuilds them.
 * extendLine lengthens the segment, and the next init shortens it again.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Animal;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Ghost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Morgana;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class HintLine {
    public static float startX;
    public static float startY;
    public static float firstPointX;
    public static float firstPointY;
    public static float secondPointX;
    public static float secondPointY;
    public static float extendFactor = 0.6f;

    public static float h;
    public static float w;
    private static float secondLineLength;
    private static float ballSize;
    private static Array<PrimeEntity> balls;
    private static float ballGap;
    private static float ballScale;


    /**
     * All three points begin at the given position. extendFactor is reset to 0.6 here, so any
     * extension made earlier is undone.
     */
    public static void init(float w, float h, float secondPointX, float secondPointY) {
        balls = new Array<PrimeEntity>();
        HintLine.secondPointX = secondPointX;
        firstPointX = secondPointX;
        startX = secondPointX;
        HintLine.secondPointY = secondPointY;
        firstPointY = secondPointY;
        startY = secondPointY;
        HintLine.w = w;
        HintLine.h = h;
        secondLineLength = Main.cellSide * 2.5f;
        ballGap = Main.cellSide * 0.5f;
        ballSize = Main.cellSide * 1.15f;
        ballScale = 0.25f;
        extendFactor = 0.6f;
    }


    public static void extendLine() {
        extendFactor = 4.0f;
    }

    public static boolean isExtendedLine() {
        // Works as an exact float comparison against the literal that extendLine assigns.
        return extendFactor == 4.0f;
    }


    /**
     * Leaves startX and startY unchanged. It detaches each dot from its parent and empties the
     * list, so the next draw creates a fresh pool.
     */
    static void setDefaultValue(float secondPointX, float secondPointY) {
        HintLine.secondPointX = secondPointX;
        firstPointX = secondPointX;
        HintLine.secondPointY = secondPointY;
        firstPointY = secondPointY;
        for (PrimeEntity bu : balls) {
            bu.remove();
        }
        balls.clear();
    }

    static Vector2 vector2 = new Vector2();

    /**
     * angle is the aim angle in degrees. Dots are spaced ballGap apart along a segment of length
     * h * extendFactor. For example, h 1000, factor 0.6 and ballGap 30 give 20 dots.
     */
    static void drawCircularStaticDottedLine(float angle) {
        float cosAngle = MathUtils.cosDeg(angle);
        float sinAngle = MathUtils.sinDeg(angle);
        firstPointX = startX + h * extendFactor * cosAngle;
        firstPointY = startY + h * extendFactor * sinAngle;
        // The dot count is the segment length divided by ballGap, truncated toward zero.
        int durationUpdate = (int) ((float) Math.sqrt(Vector2.dst2(startX, startY, firstPointX, firstPointY)) / ballGap);
        // New dots take their texture from the first entry of Launcher.hitList, so that list must
        // not be empty.
        PrimeEntity sampleBubble = Launcher.hitList.get(0);
        // The pool only grows here. Dots left over from a longer line are still positioned and
        // checked below.
        while (durationUpdate > balls.size) {
            PrimeEntity bub = new PrimeEntity(getTexture(sampleBubble),
                    GameScreen.bgGroup, ballSize, ballSize);
            bub.setScale(ballScale);
            balls.add(bub);
        }
        // The first dot is centred on the start point, and each later dot steps ballGap along the
        // angle from the one before it.
        balls.get(0).setPosition(startX - ballSize / 2, startY - ballSize / 2);
        for (int i = 1; i < balls.size; i++) {
            balls.get(i).setPosition(balls.get(i - 1).getX() + ballGap * cosAngle, balls.get(i - 1).getY() + ballGap * sinAngle);
        }
        float wallWidth = Main.cellSide * 0.25f;
        float x_right = Main.startX + Constants.DEPTH * Main.cellSide - ballSize + wallWidth + Main.cellSide * 0.5f;
        float x_left = Main.startX - wallWidth;
        // Mirror dots that fall outside the side walls back into the board
        for (PrimeEntity b : balls) {
            // Reflection repeats until the dot lies between the walls. With x_left 0 and x_right
            // 100, an x of -30 becomes 30, and an x of 250 becomes -50 and then 50.
            while (b.getX() < x_left || b.getX() > x_right) {
                if (b.getX() < x_left) {
                    float newX = x_left - (b.getX() - x_left);
                    b.setPosition(newX, b.getY());
                }
                if (b.getX() > x_right) {
                    float newX = x_right - (b.getX() - x_right);
                    b.setPosition(newX, b.getY());
                }
            }
        }

        // Raises the current shot entry above the dots.
        Launcher.hitList.get(0).toFront();
        if (durationUpdate + durationUpdate != balls.size) {
            for (PrimeEntity b : balls) {
                b.setVisible(true);
            }
        }
        for (PrimeEntity b : balls) {
            for (Action a : b.getActions()) {
                b.removeAction(a);
            }
        }
        // Hide every dot after the first one that touches an object
        for (PrimeEntity b : balls) {
            // The dot's position is converted into objectGroup's local coordinates before the
            // collision checks run.
            vector2.set(b.getPosition());
            GameScreen.objectGroup.stageToLocalCoordinates(vector2);
            if (PrimeEntity.checkCollision(vector2) || Ghost.checkCollision(vector2) || Morgana.checkCollision
                    (vector2) || Animal.checkCollision(vector2)) {
                // The dot that touches stays visible. Only the dots after it are hidden, and the
                // break stops the scan at the first hit.
                for (int i = balls.indexOf(b, true) + 1; i < balls.size; i++) {
                    balls.get(i).setVisible(false);
                }
                break;
            }
        }
    }

    private static TextureRegion getTexture(PrimeEntity bubble_sample) {
        // Normal bubbles use the atlas region indexed by their type value. Other bubbles get a
        // texture by their resource name.
        return bubble_sample.isNormal() ? Assets.getAssets().primeAtlas.findRegion(PrimeEntity.objectId_common[bubble_sample.bubbleType.value]) : Assets.getAssets().getBubbleTex(bubble_sample.bubbleType.resourceName);
    }


}
