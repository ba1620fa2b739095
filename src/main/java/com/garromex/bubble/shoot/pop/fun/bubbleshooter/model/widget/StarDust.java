/*
 * Sprays star sprites up from a horizontal band and lets them fall off the bottom of the screen.
 * create places num stars at random x between x1 and x2 at height y, each square with a random
 * size. setInitialVelocity gives each star a random speed and an angle near vertical from the
 * static tables, adds a spin and puts it in AnimationBuilder.animGroup. act then applies motion
 * and gravity scaled by the factor 4 and removes the star below the off-screen limit. The tables
 * and gravity are fixed when the class first loads.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.AnimationBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.MatrixGroup;

public class StarDust extends Image {

    private static final String TAG = "StarDust";

    /**Some random angles value used for throwing the bubbleTexture away form the screen. */
    private static Array<Integer> angleArray;
    /**
     * Speeds of 1.5, 1 and 0.5 cell sides; one is picked at random per star.
     */
    private static Array<Float> throwVelocityArray;

    private int throwAngle ;
    private float throwVelocity;
    private float deltaTime = 4f;
    private Vector2 initialVelocity = new Vector2();

    private boolean isFall;
    private static Vector2 gravity;

    static {
        angleArray = new Array<Integer>();
        // The angles are within 35 degrees of straight up, so stars rise more steeply than scrap
        // pieces.
        angleArray.addAll(35, 20, 0, 325, 340);

        throwVelocityArray = new Array<Float>();
        throwVelocityArray.addAll(Main.cellSide * 1.5f, Main.cellSide, Main.cellSide * 0.5f);

        // Half the pull used for scrap, at 5% of the screen height, so stars hang in the air
        // longer.
        gravity = new Vector2(0, Gdx.graphics.getHeight() * 0.05f);
    }

    public StarDust(TextureRegion region) {
        super(region);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Euler step: move with the current velocity, then reduce the vertical velocity by the
        // scaled gravity.
        if(isFall){
            setX(getX() + initialVelocity.x * delta * deltaTime);
            setY(getY() + initialVelocity.y * delta * deltaTime);
            initialVelocity.x += gravity.x * delta * deltaTime;
            initialVelocity.y -= gravity.y * delta * deltaTime;
            if(getY() + MatrixGroup.offScreenDistance < 0){
                remove();
            }
        }
    }

    /**
     * For example, speed 1.5 cellSide and angle 340 give x = 1.5·sin 340° ≈ -0.51 cellSide
     * (leftward) and y ≈ 1.41 cellSide (upward).
     */
    private void setInitialVelocity(){
        int velIndex = Main.random.nextInt(throwVelocityArray.size);
        throwVelocity = throwVelocityArray.get(velIndex);

        int angleIndex = Main.random.nextInt(angleArray.size);
        throwAngle = angleArray.get(angleIndex);

        initialVelocity.set((float)(throwVelocity * Math.sin((throwAngle * Math.PI)/180)),
                (float)(throwVelocity * Math.cos((throwAngle * Math.PI)/180)));

        // Do rotate action
        addAction(Actions.forever(Actions.rotateBy(180,1f)));

        // Add to the animation group
        AnimationBuilder.animGroup.addActor(this);
        isFall = true;
    }

    /**
     * num stars are made in one call, and none is made if num is 0 or less. The bottom-left corner
     * of each star lies on the line y.
     */
    public static void create(float y,int num,float x1,float x2){
        for (int i = 0; i < num; i++) {
            StarDust starDust = new StarDust(Assets.getAssets().getStarDustTex());
            starDust.setPosition(MathUtils.random(x1,x2), y);
            // One size is used for both sides, between 0.5 and 1.5 cell sides.
            float starDustSize = MathUtils.random(Main.cellSide * 0.5f, Main.cellSide * 1.5f);
            starDust.setSize(starDustSize,starDustSize);
            starDust.setInitialVelocity();
        }
    }
}
