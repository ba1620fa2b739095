package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Launcher;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

/**
 * Reads of the game screen's state for the tests, on the render thread.
 */
public class GameScreenState {
    /**
     * True while a shot flies, something moves or the launcher is reloading.
     */
    public static boolean busy() {
        if (GameScreen.hasResultPage) return false;
        return GameScreen.isThrow || !GameScreen.isTouchable() || Launcher.hitList.size < 2
                || !PrimeEntity.isAllInStaticState() || GameScreen.stage.getRoot().hasActions();
    }

    public static String moves() {
        return com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI.moveLabel.getText().toString();
    }

    public static String targets() {
        return com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI.targetLabel.getText().toString();
    }

    public static PrimeEntity at(int row, int column) {
        if (row >= Cube.getBoardRow()) return null;
        Cube cube = Cube.getCube(row, column);
        return Cube.hasObject(cube) ? cube.getObject() : null;
    }

    /**
     * A board of the given goal and moves, rows of LevelData codes.
     */
    public static LevelData level(LevelData.TargetType goal, int move, int[][] rows) {
        LevelData data = new LevelData();
        data.depth = 10;
        data.move = move;
        data.target_type = goal;
        data.boardBubble = new int[rows.length * 10];
        for (int r = 0; r < rows.length; r++) System.arraycopy(rows[r], 0, data.boardBubble, r * 10, 10);
        return data;
    }
}
