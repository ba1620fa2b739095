/*
 * Reacts when a shot bubble reaches an edge of the play area. hitObjectBound converts the bubble's
 * centre to stage coordinates and tests it against the side walls, the top limit and, on ghost
 * levels, the lower edge. Wall hits reflect Launcher.angleProjection, and every edge hit goes
 * through fireHitBorder. isChangeAngle is a shared latch that a 0.05-second action on bgGroup
 * clears. While it is set, repeated boundary checks on the following frames do not turn the angle
 * again.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.TopObject;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

import java.util.Iterator;

public class Border {

    private static final String TAG = "Border";
    public static boolean isChangeAngle = false;

    private static void borderHit(){
        if(!isChangeAngle){
            // Mirrors the direction across the vertical, so 60 becomes 120, before the value is
            // passed through Helper.getAngeInCap.
            Launcher.angleProjection = 180 - Launcher.angleProjection;
            Launcher.angleProjection = Helper.getAngeInCap(Launcher.angleProjection);
            isChangeAngle = true;
            GameScreen.bgGroup.addAction(Actions.sequence(Actions.delay(0.05f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    isChangeAngle = false;
                }
            })));
        }
    }

    /**
     * Acts only for a fire bubble. Each bubble on fireList has its cell freed, its collectable
     * taken and any top object launched, and is dropped from entityList. Every call in this file
     * passes endsShot true, which also plays SAGA_SAVE at the shot, runs afterBlast, clears the
     * throw flag, re-enables touch and removes the shot.
     */
    public static void fireHitBorder(PrimeEntity entity, boolean endsShot) {
        if (entity.isFire()) {
            PrimeEntity e;
            for (Iterator<PrimeEntity> it = PrimeEntity.fireList.iterator(); it.hasNext(); ) {
                e = it.next();
                Cube.getCube(e.getPosition()).setHasWhat(Cube.HAS.NOTHING);

                if (e.isCollectable()) {
                    e.collectCollectable();
                }

                if (e.hasTop) {
                    ((TopObject) e.bubbleComponent).fly(e.getX(), e.getY());
                }

                PrimeEntity.entityList.removeValue(e, true);
            }

            // The loop never removes through the iterator, so the list is emptied in one step
            // afterwards.
            PrimeEntity.fireList.clear();
            if (endsShot) {
                AnimationBuilder.getAnimation(entity.getPosition(), AnimationBuilder.AnimationType.SAGA_SAVE);
                GameScreen.afterBlast();
                GameScreen.isThrow = false;
                GameScreen.makeTouchable(TAG);
                entity.remove();
                Launcher.hitList.removeValue(entity, true);
            }
        }
    }

    public static void hitObjectBound(PrimeEntity entity) {
        GameScreen.vector3.set(entity.getCenterX(), entity.getCenterY());
        // localToStageCoordinates writes into GameScreen.vector3 and returns it, so position
        // shares that scratch vector.
        Vector2 position = GameScreen.objectGroup.localToStageCoordinates(GameScreen.vector3);
        if (position.x > Main.w - Main.startX - Main.cellSide / 2f) {
            borderHit();
            fireHitBorder(entity, true);
        } else if (position.x < Main.startX + Main.cellSide / 2f) {
            borderHit();
            fireHitBorder(entity, true);
        }

        // The top limit lies DEPTH cells above startY and applies on every level type.
        if (Main.startY + Constants.DEPTH * Main.cellSide < position.y) {
            fireHitBorder(entity, true);
        }

        if (GameScreen.levelData.isGhostLevel()) {
            if (Main.startY + Constants.DEPTH * Main.cellSide < position.y) {
                if (!isChangeAngle) {

                    // Turns the shot on ghost levels: 60 becomes 330 and 120 becomes 210, while
                    // exactly 90 is left unchanged.
                    if (Launcher.angleProjection < 90) {
                        Launcher.angleProjection += 270;
                    } else if (Launcher.angleProjection > 90) {
                        Launcher.angleProjection += 90;
                    }

                    Launcher.angleProjection = Helper.getAngeInCap(Launcher.angleProjection);
                    isChangeAngle = true;
                    GameScreen.bgGroup.addAction(Actions.sequence(Actions.delay(0.05f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            isChangeAngle = false;
                        }
                    })));
                }
            }
            // A shot more than one cell below the first launcher position is discarded, and index
            // 0 of hitList is dropped without ending through fireHitBorder.
            if (position.y < Launcher.circularPosition.get(0).y - Main.cellSide) {
                entity.remove();
                Launcher.hitList.removeIndex(0);
                GameScreen.makeTouchable(TAG);
                GameScreen.isThrow = false;
            }
        }
    }
}
