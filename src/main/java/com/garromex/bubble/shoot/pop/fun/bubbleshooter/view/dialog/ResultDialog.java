/*
 * Builds the end-of-level popup for a win or a loss: a translucent full-stage overlay, a win or
 * lose panel, three star slots, and home and forward buttons. On a win, the earned stars appear
 * through a chain of scale actions. Each action's completion callback creates the next star and
 * its particle burst, but only when starCount reaches 2 and then 3. The static hasDialog flag is
 * raised in the constructor and lowered by either button's callback or by remove(). Both buttons
 * play a short press animation and then switch the Main screen; forward either advances to the
 * next level or replays the current one.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.TextureManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.ParticleBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

import java.util.Random;

public class ResultDialog extends Group {


    /**
     * Shared by all instances: the constructor sets it to true, and remove() and both button
     * callbacks set it back to false.
     */
    public static boolean hasDialog = false;

    public enum ResultType {
        WIN, LOOSE
    }

     Random random = new Random();
    int randomRoll = random.nextInt(0 + 1);

    /**
     * Points back at this dialog so the anonymous Runnables below can pass it to ImageBuilder and
     * ParticleBuilder; inside a Runnable, plain this would mean the Runnable.
     */
    ResultDialog dialog;
    /**
     * The dimming overlay is added to the parent group rather than to this dialog, so remove() has
     * to detach it on its own.
     */
    Image bg;

    protected Image dialogBG;

    public ResultType type;


    /**
     * The group must already be on a stage, because the overlay size comes from group.getStage().
     * centerX and centerY give the panel centre in group coordinates. starCount is read only on a
     * win: 1 shows one earned star, 2 shows two, and 3 or more shows all three.
     */
    public ResultDialog(Group group, float width, float height, float centerX, float centerY, final ResultType type, final int starCount) {
        // 80% opaque black; the copy keeps the shared Color.BLACK constant unchanged.
        Color c = Color.BLACK.cpy();
        c.a = 0.8f;
        dialog = this;
        Stage s = group.getStage();

        // The overlay is sized to the whole stage and centred at half its width and height, so it
        // covers the full screen behind the panel.
        bg = ImageBuilder.makeImage(group, new TextureRegion(TextureManager.getPixmapTexture(c)),
                s.getWidth(), s.getHeight(), s.getWidth() / 2, s.getHeight() / 2);


        if (type == ResultType.LOOSE) {
            dialogBG = new Image(Assets.getAssets().getlostDialogTex());

        } else {
            dialogBG = new Image(Assets.getAssets().getWinDialogTex());

        }

        // The origin sits at the panel centre so any scaling pivots on the middle. The position
        // turns the centre into the bottom-left corner that Image uses; for example, centerX 400
        // with width 300 gives x 250.
        dialogBG.setSize(width, height);
        dialogBG.setOrigin(width / 2, height / 2);
        dialogBG.setPosition(centerX - width / 2, centerY - height / 2);
        addActor(dialogBG);


        hasDialog = true;


        if (type == ResultType.WIN) {
            Image winImage = ImageBuilder.makeImage(this, Assets.getAssets().getWinTex(), width * 0.5f, height * 0.10f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.5f), dialogBG.getY() + (dialogBG.getHeight() * 0.75f));
        }


        if (type == ResultType.WIN) {


            // The getStarTex(true) images form the three slots: the centre one at 50% height, and
            // the left and right ones at 45% height tilted by -45 and +45 degrees. The
            // getStarTex(false) images added later sit on top of them at the same spots.
            Image starImage1 = ImageBuilder.makeImage(this, Assets.getAssets().getStarTex(true), Main.cellSide * 2f, Main.cellSide * 2f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.5f), dialogBG.getY() + (dialogBG.getHeight() * 0.5f));

            final Image starImage2 = ImageBuilder.makeImage(this, Assets.getAssets().getStarTex(true), Main.cellSide * 2f, Main.cellSide * 2f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.25f), dialogBG.getY() + (dialogBG.getHeight() * 0.45f));
            starImage2.setRotation(-45);

            final Image starImage3 = ImageBuilder.makeImage(this, Assets.getAssets().getStarTex(true), Main.cellSide * 2f, Main.cellSide * 2f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.75f), dialogBG.getY() + (dialogBG.getHeight() * 0.45f));
            starImage3.rotateBy(45);


            // The first burst fires right away at the left slot's centre, because a win always
            // shows at least the first star.
            ParticleBuilder.makeParticle(this, Position.makePosition(starImage2.getX()+starImage2.getWidth()/2, starImage2.getY()+starImage2.getHeight()/2), starImage2.getWidth(), starImage2.getHeight(),
                    Main.cellSide*0.025f, ParticleBuilder.RESULT);


            final Image starImage = ImageBuilder.makeImage(this, Assets.getAssets().getStarTex(false), Main.cellSide * 2f, Main.cellSide * 2f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.25f), dialogBG.getY() + (dialogBG.getHeight() * 0.45f));
            starImage.rotateBy(-45);


            // Each further earned star pops in once the previous one has finished its animation
            starImage.scaleBy(3);
            // scaleBy(3) leaves the star at scale 4. scaleTo(1,1,0.5f) then shrinks it back over
            // half a second with a bounce, and only after that does the run action decide whether
            // a second star follows.
            starImage.addAction(
                    Actions.sequence
                            (
                                    Actions.scaleTo(1,1,0.5f, Interpolation.bounceOut),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {

                                // With starCount 1 the chain stops here; with 2 or more the centre
                                // star is added.
                                if(starCount>=2){
                                    // starImage1 here still means the centre slot image from the
                                    // outer scope, because the local declared on the next line is
                                    // not in scope yet.
                                    ParticleBuilder.makeParticle(dialog, Position.makePosition(starImage1.getX()+starImage1.getWidth()/2, starImage1.getY()+starImage1.getHeight()/2), starImage1.getWidth(), starImage1.getHeight(), Main.cellSide*0.025f, ParticleBuilder.RESULT);


                                    // This local shadows the slot image of the same name and sits
                                    // on top of it at the same position.
                                    final Image starImage1 = ImageBuilder.makeImage(dialog, Assets.getAssets().getStarTex(false), Main.cellSide * 2f, Main.cellSide * 2f,
                                            dialogBG.getX() + (dialogBG.getWidth() * 0.5f), dialogBG.getY() + (dialogBG.getHeight() * 0.5f));
                                    starImage1.scaleBy(3);
                                    starImage1.addAction(Actions.sequence(Actions.scaleTo(1,1,0.5f, Interpolation.bounceOut),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The third star is checked only after the centre
                                            // star's bounce has finished; starImage3 in the
                                            // particle call is the right-hand slot.
                                            if(starCount>=3){

                                                ParticleBuilder.makeParticle(dialog, Position.makePosition(starImage3.getX()+starImage3.getWidth()/2, starImage3.getY()+starImage3.getHeight()/2), starImage3.getWidth(), starImage3.getHeight(), Main.cellSide*0.025f, ParticleBuilder.RESULT);


                                                // This local is the right-hand star, at 75% width
                                                // and tilted +45 degrees, matching starImage3.
                                                final Image starImage2 = ImageBuilder.makeImage(dialog, Assets.getAssets().getStarTex(false), Main.cellSide * 2f, Main.cellSide * 2f,
                                                        dialogBG.getX() + (dialogBG.getWidth() * 0.75f), dialogBG.getY() + (dialogBG.getHeight() * 0.45f));
                                                starImage2.rotateBy(45);
                                                starImage2.scaleBy(3);
                                                // Last link in the chain, so no completion callback
                                                // is attached.
                                                starImage2.addAction(Actions.scaleTo(1,1,0.5f, Interpolation.bounceOut));


                                            }
                                        }
                                    })));


                                }


                                        }
                                    })


                            )
            );


        }


        // A loss shows only the caption and the three unfilled slots, with no animation or
        // particles.
        if (type == ResultType.LOOSE) {
            Image captionImage = ImageBuilder.makeImage(this, Assets.getAssets().getLooseCaptionTex(), width * 0.5f, height * 0.1f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.5f), dialogBG.getY() + (dialogBG.getHeight() * 0.75f));


            Image starImage1 = ImageBuilder.makeImage(this, Assets.getAssets().getStarTex(true), Main.cellSide * 2f, Main.cellSide * 2f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.5f), dialogBG.getY() + (dialogBG.getHeight() * 0.5f));

            Image starImage2 = ImageBuilder.makeImage(this, Assets.getAssets().getStarTex(true), Main.cellSide * 2f, Main.cellSide * 2f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.25f), dialogBG.getY() + (dialogBG.getHeight() * 0.45f));
            starImage2.rotateBy(-45);

            Image starImage3 = ImageBuilder.makeImage(this, Assets.getAssets().getStarTex(true), Main.cellSide * 2f, Main.cellSide * 2f,
                    dialogBG.getX() + (dialogBG.getWidth() * 0.75f), dialogBG.getY() + (dialogBG.getHeight() * 0.45f));
            starImage3.rotateBy(45);


        }


        final Image homeButton = ImageBuilder.makeImage(this, Assets.getAssets().getHomeButtonTex(), width * 0.35f, height * 0.175f,
                dialogBG.getX() + (dialogBG.getWidth() * 0.3f), dialogBG.getY() + (dialogBG.getHeight() * 0.2f));

        homeButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Shrinks by 0.1 and restores over 0.1 s each, so navigation happens about 0.2 s
                // after the press.
                homeButton.addAction(Actions.sequence
                        (
                                Actions.scaleBy(-0.1f, -0.1f, 0.1f),
                                Actions.scaleBy(0.1f, 0.1f, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The interstitial is requested only on Android; the level
                                        // screen is set afterwards in either case.
                                        if(Gdx.app.getType() == Application.ApplicationType.Android) Main.myads.showInterstitial();
                                        ((Main) Gdx.app.getApplicationListener()).setScreen(Main.levelScreen);
                                        hasDialog =false;
                                    }
                                })
                        ));
                // The animation starts on touch down, not on a completed click, so a press that is
                // dragged off the button still navigates.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // The forward texture is picked by type, so the same button serves as next level on a win
        // and retry on a loss.
        final Image forwardButton = ImageBuilder.makeImage(this, Assets.getAssets().getForwardButtonTex(type), width * 0.35f, height * 0.175f,
                dialogBG.getX() + (dialogBG.getWidth() * 0.7f), dialogBG.getY() + (dialogBG.getHeight() * 0.2f));

        forwardButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                forwardButton.addAction(Actions.sequence
                        (
                                Actions.scaleBy(-0.1f, -0.1f, 0.1f),
                                Actions.scaleBy(0.1f, 0.1f, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {


                                        if(type == ResultType.WIN){

                                            // The level advances only while level + 1 is below
                                            // TOTAL_LEVEL. For example, with TOTAL_LEVEL 50 and
                                            // level 49 it stays at 49, and the last level is
                                            // loaded again.
                                            if(LevelData.level + 1 < Constants.TOTAL_LEVEL)LevelData.level++;
                                            GameScreen.levelData = LevelData.getLevelData();
                                            Main main = (Main) Gdx.app.getApplicationListener();

                                            if(Gdx.app.getType() == Application.ApplicationType.Android) Main.myads.showInterstitial();

                                            main.setScreen(Main.gameScreen);

                                        }else if(type== ResultType.LOOSE){
                                            // A loss reloads the same level by passing the current
                                            // LevelData.level explicitly.
                                            GameScreen.levelData = LevelData.getLevelData(LevelData.level);
                                            ((Main) Gdx.app.getApplicationListener()).
                                                    setScreen(Main.gameScreen);
                                        }


                                        // Cleared on both paths after the screen change has been
                                        // requested.
                                        hasDialog = false;
                                    }
                                })
                        ));
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        // The field is assigned only at the end, so it is still unset while the constructor runs;
        // the listeners read the final parameter instead.
        this.type = type;
        // Added after the overlay, so the panel draws above it within the parent group.
        group.addActor(this);
    }


    @Override
    public boolean remove() {
        // Detaches the overlay only if it is still attached, then clears the shared flag before
        // the usual removal.
        if (bg.hasParent()) {
            bg.remove();
        }
        hasDialog = false;
        return super.remove();
    }
}
