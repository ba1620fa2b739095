/*
 * Populates the board at the start of a game. randomFilling puts a random bubble on every visible
 * cube, while preDefinedFilling reads the level's boardBubble array and its optional boardUpper
 * array cell by cell and creates matching bubbles, animals and top objects. Both first empty
 * PrimeEntity.entityList and the object group, so calling either again replaces the board rather
 * than adding to it. Any exception is logged and swallowed, which can leave the board partly
 * filled.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Animal;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Ghost;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.TopObject;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class Filling {

    private static final String TAG = "Filling";


    /**
     * Random filling of whole empty board for play mode
     */
    public static void randomFilling() {

        try {
            PrimeEntity.entityList.clear();
            // Iterates over a copied array of the children, so removing actors does not disturb
            // the loop.
            for (Actor actor : PrimeEntity.objectGroup.getChildren().toArray()) {
                actor.remove();
            }

            for (Cube cube : Cube.getVisibleCubes(Cube.cubeList)) {
                PrimeEntity.make(PrimeEntity.objectGroup, PrimeEntity.size,
                        cube.getPosition(), BubbleType.values()[PrimeEntity.getRandomObject(false)], 1, true);
            }

            GameScreen.matrixGroup.shiftInitialUp(Cube.getBoardRow() - 1);

        } catch (Exception e) {
            Gdx.app.error(TAG, "Exception in randomFilling method", e);
        }
    }

    /**
     * filling of whole board according to level data for level mode and ghost mode
     */
    public static void preDefinedFilling() {

        try {
            PrimeEntity.entityList.clear();

            for (Actor actor : PrimeEntity.objectGroup.getChildren().toArray()) {
                actor.remove();
            }

            final Array<Cube> getVisibleCubes = Cube.getVisibleCubes(Cube.cubeList);
            final LevelData levelData = GameScreen.levelData;

            final Group animalGroup = GameScreen.hingeGroup;
            final Group primeGroup = GameScreen.objectGroup;
            final Size size = PrimeEntity.size;

            // The loop walks boardBubble in row-major order and takes each position from the i-th
            // visible cube, so the array must be no longer than the visible cube list; a longer
            // one makes get(i) throw, the catch logs it, and the remaining cells stay empty.
            int limit = levelData.boardBubble.length;

            int boardRow;
            int boardColumn;
            Position position;
            int bubbleType;

            for (int i = 0; i < limit; i++) {

                // Row and column come from the flat index: with a depth of 10, index 23 gives row
                // 2, column 3. Only Animal.make uses them, because it places by grid cell rather
                // than by position.
                boardRow = i / (Constants.DEPTH);
                boardColumn = i % (Constants.DEPTH);
                position = getVisibleCubes.get(i).getPosition();
                bubbleType = levelData.boardBubble[i];

                // Values with no case below, 0 among them, leave the cell empty.
                switch (bubbleType) {

                    // -1 asks for a random bubble, as in random play.
                    case -1:
                        PrimeEntity.make(primeGroup, size, position, PrimeEntity.getRandomObject(false), 1, true);
                        break;

                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // level data colours are 1-based
                        bubbleType--;
                        PrimeEntity.make(primeGroup, size, position, bubbleType, 1, true);
                        break;

                    case 14:
                        Animal.make(animalGroup, boardRow, boardColumn, Animal.AnimalType.OWL);
                        break;

                    case 23:
                        PrimeEntity.make(primeGroup, size, position, BubbleType.ROW_BREAKER, 1, true);
                        break;

                    case 25:
                        PrimeEntity.make(primeGroup, size, position, BubbleType.HURDLE, 1, true);
                        break;

                    case 27:
                        PrimeEntity.make(primeGroup, size, position, BubbleType.BOMB, 1, true);
                        break;

                    case 37:
                        PrimeEntity.make(primeGroup, size, position, BubbleType.FREEZE, 1, true);
                        break;

                    // Nothing is created in the bubble layer for this value; top objects come from
                    // boardUpper below.
                    case 38: //Top Object only
                        break;

                    case 42:
                        // getRandomObject is called with true here, unlike the false used for
                        // ordinary random cells, and the new bubble is then wrapped in a morph
                        // cover.
                        PrimeEntity.make(primeGroup, size, position, PrimeEntity.getRandomObject(true), 1, true).addMorphCover();
                        break;

                    case 39:
                        PrimeEntity.make(primeGroup, size, position, BubbleType.COLLECTABLE, 1, true);
                        break;

                    case 40:
                        PrimeEntity.make(primeGroup, size, position, BubbleType.SPIKE, 1, true);
                        break;
                    case 41:
                        PrimeEntity.make(primeGroup, size, position, BubbleType.ROCKET, 1, true);
                        break;
                }
            }

            // The upper layer is optional and uses the same flat indexing; only value 38 creates
            // anything, a TopObject in the object group.
            if (levelData.boardUpper != null) {
                int topLimit = levelData.boardUpper.length;
                int row;
                int column;
                for (int i = 0; i < topLimit; i++) {
                    row = i / Constants.DEPTH;
                    column = i % Constants.DEPTH;

                    switch (levelData.boardUpper[i]) {

                        case 38:
                            TopObject.make(primeGroup, row, column);
                            break;
                    }
                }
            }

            levelData.setLevelTarget();

            /**
             * creating new Ball in case of Ghost level
             * else
             * shift whole candy board up .
             */
            if (levelData.isGhostLevel())
                Launcher.createBall();
            else
                GameScreen.matrixGroup.shiftInitialUp(Cube.getBoardRow() - 1);

            // Ghost levels reach this block after getting a launcher ball instead of the upward
            // shift. It reads Ghost.ghost, which must already refer to a ghost with a containing
            // cube; otherwise the exception ends in the catch below.
            if (levelData.isGhostLevel()) {
                /**
                 * an origin for three group is set because
                 * ghost needs to shake the whole board
                 */
                position = Ghost.ghost.containCube.getPosition();
                primeGroup.setOrigin(position.x, position.y);
                AnimationBuilder.animGroup.setOrigin(position.x, position.y);
                animalGroup.setOrigin(position.x, position.y);
            }
        } catch (Exception e) {
            Gdx.app.error(TAG, "Exception in preDefinedFilling method", e);
        }
    }


}
