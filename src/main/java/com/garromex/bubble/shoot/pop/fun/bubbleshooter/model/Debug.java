/*
 * Draws debug guide lines for the hint path, the launcher's bottom limit and several board
 * boundaries with one shared ShapeRenderer, and draws nothing unless Main.isDebug is set.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

/**
 * Use this to DEBUG
 */
public class Debug {

    private static final ShapeRenderer shapeRenderer = new ShapeRenderer();

    public static void drawShapeRendererContent(float width, Matrix4 matrix4) {
        // The projection matrix is updated only while no shot is in flight, so during a throw the
        // lines below use the matrix from the last call before it; this begin/end pair itself
        // draws nothing.
        if (!GameScreen.isThrow && Main.isDebug) {
            shapeRenderer.setProjectionMatrix(matrix4);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.end();
        }

        if (Main.isDebug) {
            // Lines drawn before the first setColor use whatever colour the renderer kept from the
            // previous call, which is cyan after the first frame.
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

            shapeRenderer.line(HintLine.startX, HintLine.startY, HintLine.firstPointX, HintLine.firstPointY);
            shapeRenderer.line(0, Launcher.bottomValue, width, Launcher.bottomValue);
            shapeRenderer.line(HintLine.firstPointX, HintLine.firstPointY, HintLine.secondPointX, HintLine.secondPointY);
            // Board bottom at startY plus DEPTH cells and half a cell, measured with
            // Main.cellSide; the red line below uses Cube.cellSideInY and one and a half cells
            // instead.
            shapeRenderer.line(0, Main.startY + (Constants.DEPTH * Main.cellSide) + (Main.cellSide / 2.0f),
                    width, Main.startY + (Constants.DEPTH * Main.cellSide) + (Main.cellSide / 2.0f));

            shapeRenderer.setColor(Color.RED);
            shapeRenderer.line(0, Main.startY + (Constants.DEPTH * Cube.cellSideInY) + (Cube.cellSideInY * (1.5f)),
                    width, Main.startY + (Constants.DEPTH * Cube.cellSideInY) + (Cube.cellSideInY * (1.5f)));
            shapeRenderer.setColor(Color.BLUE);

            shapeRenderer.line(0, Main.h * 0.15f, width, Main.h * 0.15f);

            // Needs at least two entries in Launcher.circularPosition; with fewer, get(1) throws.
            shapeRenderer.line(Launcher.circularPosition.get(0).x, Launcher.circularPosition.get(0).y,
                    Launcher.circularPosition.get(1).x, Launcher.circularPosition.get(1).y);
            shapeRenderer.setColor(Color.BLUE);

            shapeRenderer.setColor(Color.CYAN);
            shapeRenderer.line(0, Main.startY + (Constants.DEPTH * Main.cellSide),
                    Main.w, Main.startY + (Constants.DEPTH * Main.cellSide));

            shapeRenderer.end();
        }
    }
}
