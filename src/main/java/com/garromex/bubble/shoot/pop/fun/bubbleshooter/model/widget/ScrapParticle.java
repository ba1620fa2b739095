/*
 * Throws short-lived debris pieces out of a broken cube. createScrap makes one particle for each
 * wooden or ice piece region, placed at the cube's position with a random size. setInitialVelocity
 * then draws a speed and an angle from the shared static tables, starts an endless spin and adds
 * the particle to AnimationBuilder.animGroup. From then on act moves it under gravity each frame
 * and drops it once it falls below the off-screen limit. The static tables and gravity are
 * computed once, when the class first loads, so later changes to Main.cellSide or the screen
 * height do not reach them.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.AnimationBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.MatrixGroup;

public class ScrapParticle extends Image{

    private static final String TAG = "ScrapParticle";

    public enum ScrapType{
        WOODEN,
        ICE
    }

    /**Some random angles value used for throwing the bubbleTexture away form the screen. */
    public static Array<Integer> angleArray;
    /**
     * Three launch speeds of 0.5, 1 and 1.5 cell sides; each particle picks one at random.
     */
    public static Array<Float> throwVelocityArray;
    private int throwAngle ;
    private float throwVelocity;
    /**
     * Not a time but a fixed factor of 4 on the frame delta, which speeds up both motion and the
     * pull of gravity.
     */
    private float deltaTime = 4f;
    private Vector2 initialVelocity = new Vector2();
    private boolean isFall;
    /**
     * Only the y part is non-zero; act subtracts it from the vertical velocity, so it pulls the
     * piece down.
     */
    private static Vector2 gravity;

    static {
        angleArray = new Array<Integer>();
        angleArray.addAll(45,30,0,315,330);

        throwVelocityArray = new Array<Float>();
        throwVelocityArray.addAll(Main.cellSide*0.5f,Main.cellSide,Main.cellSide*1.5f);

        // Equals 10% of the screen height; a 1000 px tall screen gives 100.
        gravity = new Vector2(0,Gdx.graphics.getHeight()*0.1f);
    }

    public ScrapParticle(TextureRegion region) {
        super(region);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // isFall is set only by setInitialVelocity, so until then act just runs the spin action.
        if(isFall){
            // Position is advanced with the velocity from before this frame's gravity step.
            setX(getX() + initialVelocity.x * delta * deltaTime);
            setY(getY() + initialVelocity.y * delta * deltaTime);
            initialVelocity.x += gravity.x * delta * deltaTime;
            initialVelocity.y -= gravity.y * delta * deltaTime;
            // getY is the bottom edge, so the piece is removed once that edge goes below
            // -offScreenDistance.
            if(getY() + MatrixGroup.offScreenDistance < 0){
                remove();
            }

        }

    }

    /**
     * The angle is measured from straight up, with sine giving x and cosine giving y. For speed
     * cellSide and angle 30, x = 0.5 cellSide and y ≈ 0.87 cellSide; angles 315 and 330 have
     * negative sine and fly left.
     */
    private void setInitialVelocity(){
        int velIndex = Main.random.nextInt(throwVelocityArray.size);
        throwVelocity = throwVelocityArray.get(velIndex);

        int angleIndex = Main.random.nextInt(angleArray.size);
        throwAngle = angleArray.get(angleIndex);

        initialVelocity.set((float)(throwVelocity * Math.sin((throwAngle * Math.PI)/180)),
                (float)(throwVelocity * Math.cos((throwAngle * Math.PI)/180)));

        // Do rotate action
        addAction(Actions.forever(Actions.rotateBy(180,0.5f)));


        // Add to the animation group
        AnimationBuilder.animGroup.addActor(this);


        isFall = true;
    }

    /**
     * Each region returned by the assets becomes one particle. Any type other than WOODEN uses the
     * ice pieces.
     */
    public static void createScrap(Cube c, ScrapType type){
        TextureRegion[] textureRegions;
        if(type == ScrapType.WOODEN){
            textureRegions = Assets.getAssets().getWoodenPiece();
        }
        else{
            textureRegions = Assets.getAssets().getIcePiece();
        }

        Position position =  c.getPosition();
        for(int i = 0; i < textureRegions.length; i++){
            ScrapParticle scrap = new ScrapParticle(textureRegions[i]);
            scrap.setPosition(position.x,position.y);
            // Width and height are drawn separately, each between 0.2 and 0.4 of a cell side, so
            // pieces are not square.
            scrap.setSize(MathUtils.random(Main.cellSide*0.2f,Main.cellSide*0.4f),
                    MathUtils.random(Main.cellSide*0.2f,Main.cellSide*0.4f));

            scrap.setInitialVelocity();
            // Touch is disabled so the flying pieces do not take input meant for the board.
            scrap.setTouchable(Touchable.disabled);
        }
    }
}
