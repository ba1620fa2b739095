/*
 * Moves the bubble grid group up or down by whole rows of Cube.cellSideInY and keeps the total
 * upward shift in the static offScreenDistance, which the constructor resets. shiftInitialUp
 * raises the grid at level start and then calls Launcher.createBall. shiftUp adds one row when a
 * cube has reached Launcher.bottomValue, and shiftDown brings shifted rows back down up to a depth
 * limit.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class MatrixGroup extends Group {

    public static float offScreenDistance = 0;
    private int shiftRow;
    private GameScreen gameScreen;

    public MatrixGroup(GameScreen gameScreen) {
        setPosition(0, 0);
        setSize(1, 1);
        setName("matrixGroup");
        this.gameScreen = gameScreen;
        offScreenDistance = 0;
        GameScreen.stage.addActor(MatrixGroup.this);
    }

    public void shiftUp(Cube cube) {

        // Compares the cube's shifted position with bottomValue, so each call moves at most one
        // row, in 0.25s.
        if (cube.getPosition().y + offScreenDistance <= Launcher.bottomValue) {
            offScreenDistance += Cube.cellSideInY;
            shiftRow++;
            addAction(Actions.sequence(Actions.moveBy(0, Cube.cellSideInY, 0.25f)));
        }
    }

    public void shiftDown(int depthFactor) {
        // This local shiftRow, counted from offScreenDistance, hides the field of the same name.
        // maxDepth is VERTICAL_DEPTH + 2 + shifted rows - depthFactor: with VERTICAL_DEPTH 7, 3
        // shifted rows and depthFactor 5 it is 7, so all 3 rows come back in 0.45s, while
        // depthFactor 11 gives 1 and only one row comes back.
        float shiftRow = MatrixGroup.offScreenDistance / Cube.cellSideInY;
        float maxDepth = Constants.VERTICAL_DEPTH + 1 + shiftRow - depthFactor + 1;
        if (shiftRow > 0) {
            if (shiftRow <= maxDepth) {
                this.shiftRow -= shiftRow;
                MatrixGroup.offScreenDistance -= shiftRow * Cube.cellSideInY;
                addAction(Actions.sequence(Actions.moveBy(0, -shiftRow * Cube.cellSideInY, shiftRow * 0.15f)));
            } else {
                this.shiftRow -= maxDepth;
                MatrixGroup.offScreenDistance -= maxDepth * Cube.cellSideInY;
                addAction(Actions.sequence(Actions.moveBy(0, -maxDepth * Cube.cellSideInY, maxDepth * 0.15f)));
            }
        }
    }

    public void shiftInitialUp(int index) {
        // Rows beyond VERTICAL_DEPTH + 1 are pushed up out of view; for example, VERTICAL_DEPTH 7
        // and index 10 give 2 rows in 0.2s. createBall runs only after the move, or at once for a
        // shallow grid.
        if (index > Constants.VERTICAL_DEPTH) {
            float row = index - (Constants.VERTICAL_DEPTH + 1);
            shiftRow = (int) row;
            float distance = row * Cube.cellSideInY;
            MatrixGroup.offScreenDistance += distance;
            addAction(Actions.sequence(Actions.moveBy(0, distance, row * 0.1f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    Launcher.createBall();
                }
            })));
        } else {
            Launcher.createBall();
        }
    }
}
