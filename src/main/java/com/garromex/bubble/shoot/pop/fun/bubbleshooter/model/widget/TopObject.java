/*
 * Places pet images on board cubes and sends them flying to the target counter once freed. make
 * builds a cell-sized image centred on a cube, links it to the cube's object as its top component
 * and raises the static totalCount. remove lowers that count on every call. fly plays a sound,
 * removes the pet, and spawns a target image in the UI group at the same stage position. That
 * image follows a Bezier curve to a point near the top of the screen, after which the target label
 * is refreshed and the image discarded.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MoveAlongAction;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.SoundManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Helper;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Path;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class TopObject extends Image {

    private static final String TOPOBJECT_NAME = "topobject";
    private static final String TAG = "TopObject";
    /**
     * The number of pets made since the last init, minus the number of remove calls.
     */
    public static int totalCount;

    /**
     * Resets the count; call it before a level's pets are made so counts from an earlier level do
     * not carry over.
     */
    public static void init(){
        totalCount = 0;
    }

    private TopObject(Group group, TextureRegion textureRegion, Position position) {
        super(textureRegion);
        // The image is one cell square, centred on the given position; the 0.9 scale about its
        // centre leaves a small gap to the cell edge.
        Size size = Size.makeSize(Main.cellSide,Main.cellSide);
        setSize(size.x,size.y);

        setOrigin(size.x/2,size.y/2);
        setPosition(position.x - size.x/2, position.y - size.y/2);
        setScale(0.9f);
        setName(TOPOBJECT_NAME);
        group.addActor(this);
    }

    public static TopObject make(Group group, int row, int column){
        Cube cube = Cube.getCube(row,column);
        TopObject topObject = new TopObject(group,
                Assets.getAssets().getBubbleDogTex(),cube.getPosition());
        topObject.setTouchable(Touchable.disabled);
        // Marks the cube's object as carrying a top, so other board code can see the pet through
        // bubbleComponent and hasTop.
        cube.getObject().bubbleComponent = topObject;
        cube.getObject().hasTop = true;
        totalCount++;
        return topObject;
    }

    @Override
    public boolean remove() {
        totalCount--;
        return super.remove();
    }

    /**
     * x and y are in the coordinates of PrimeEntity.objectGroup; the pet is removed before the
     * flying copy is made.
     */
    public void fly(float x,float y){
        SoundManager.playSound(SoundManager.PET_SOUND);
        Position startPos = Position.makePosition(x,y);
        remove();
        // The flying image lives in UI.uiGroup, so the start point is converted from board
        // coordinates to stage coordinates first.
        Vector2 startPosition  = PrimeEntity.objectGroup.localToStageCoordinates(startPos.cpy());
        Group objGroup = UI.uiGroup;
        TextureRegion bubbleTexture = Assets.getAssets().getTargetImage(GameScreen.levelData);
        final Image image = ImageBuilder.makeImage(objGroup, bubbleTexture, Main.cellSide, Main.cellSide,
                startPosition.x + Main.cellSide / 2, startPosition.y + Main.cellSide / 2);

        // The target point is at 45% of Main.w across and 92.5% of Main.h up.
        float tx = Main.w * 0.45f;
        float ty = Main.h * 0.925f;
        float tox = startPosition.x;
        float toy = startPosition.y;

        // The expression reduces to atan2(toy - ty, tx - tox). A negative result is wrapped into
        // 0..360, so for example -30 becomes 330.
        double ratio = Math.atan2(Main.height - ty - (Main.height - toy), tx - tox);
        double angle = Math.toDegrees(ratio);
        if (angle < 0) {
            angle = 360 + angle;
        }

        // Control points are built from the offset between target and start plus the angle, so the
        // curve is relative to the start.
        Vector2[] controlPoints = Path.getBucketPath(tx - tox, ty - toy, angle);

        Math.sqrt(Helper.getDistance(startPosition, new Vector2(tx, ty)));

        image.addAction( Actions.sequence(
                MoveAlongAction.obtain(new Bezier(controlPoints), 1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // The label shows obtained/total, e.g. "3/10", and is refreshed only after
                        // the one-second flight ends.
                        UI.targetLabel.setText(
                                String.valueOf(GameScreen.levelData.getObtained())
                                        + "/" + String.valueOf(GameScreen.levelData.totalTarget));
                        image.remove();
                    }
                })));
    }
}
