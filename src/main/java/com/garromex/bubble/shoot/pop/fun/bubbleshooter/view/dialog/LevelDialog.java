/*
 * Level start dialog built on Dialog. The constructor adds a play button near the bottom of the
 * panel, a short banner panel and a label with the level's goal. Before any of that, it stores the
 * selected level's data in the static GameScreen.levelData, which getLevelTarget reads to choose
 * the goal text. Pressing the play button runs a short press animation, then asks Main.levelScreen
 * to open gameplay for that level and clears Dialog.hasDialog.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LabelBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class LevelDialog extends Dialog {


    public int currentLevel;

    /**
     * score is passed to Dialog as 0, and the overlay and panel come from the superclass before
     * anything here is added.
     */
    public LevelDialog(Group group, float width, float height, float centerX, float centerY, int currentLevel1) {

        super(group, width, height, centerX, centerY, 0);

        // The listener captures this final local copy of the level number.
        final int currentLevel = currentLevel1;
        TextureRegion textureRegion = Assets.getAssets().getLevelButtonTex();
        float x = dialogBG.getX() + dialogBG.getWidth() / 2;
        float y = dialogBG.getY() + dialogBG.getHeight() * 0.2f;
        // The button is centred horizontally on the panel, at 20% of its height, and is 45% of the
        // dialog width by 17.5% of its height.
        final Image image = ImageBuilder.makeImage(this, textureRegion, width * 0.45f, height * 0.175f, x, y);
        image.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                image.addAction(
                        Actions.sequence(
                                Actions.scaleBy(-0.1f, -0.1f, 0.1f),
                                Actions.scaleBy(0.1f, 0.1f, 0.1f),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        Main mainGame = (Main) Gdx.app.getApplicationListener();
                                        Main.levelScreen.openGamePlay(currentLevel);

                                        Dialog.hasDialog = false;
                                    }
                                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        // This has to run before getLevelTarget is called below, since that method reads
        // GameScreen.levelData.
        GameScreen.levelData = LevelData.getLevelData(currentLevel); // getting only the level data of selected level!

        TextureRegion textureRegion1 = Assets.getAssets().getShortPanel();
        float W = 0.85f * width;
        float H = 0.15f * height;
        float x1 = dialogBG.getX() + dialogBG.getWidth() * 0.5f;
        float y1 = dialogBG.getY() + dialogBG.getHeight() * 0.60f;
        // The banner is 85% of the width and 15% of the height, centred at 60% of the panel's
        // height.
        Image image1 = ImageBuilder.makeImage(this, textureRegion1, W, H, x1, y1);

        // The text scale follows the panel width: a 600 px panel gives a scale of 0.9. The label
        // sits at 67.5% of the panel's height.
        LabelBuilder.makeLevelLabel(getLevelTarget(), Color.WHITE, this, dialogBG.getX() + dialogBG.getWidth() / 2,
                dialogBG.getY() + dialogBG.getHeight() * 0.675f,
                dialogBG.getWidth() * 0.0015f);
    }

    /**
     * The checks run in a fixed order and the first true one wins, so a level flagged as both star
     * and dog shows the star goal. If no flag matches, the result is an empty string.
     */
    public String getLevelTarget() {

        String str;
        if (GameScreen.levelData.isStarLevel()) {
            str = "COLLECT THE STARS";
        } else if (GameScreen.levelData.isGhostLevel()) {
            str = "RELEASE THE CAPTURED SEAL";
        } else if (GameScreen.levelData.isMorganaLevel()) {
            str = "DEFEAT THE BOSS SHARK";
        } else if (GameScreen.levelData.isAnimalLevel()) {
            str = "RELEASE THE FOX";
        } else if (GameScreen.levelData.isDogLevel()) {
            str = "FREE ALL BUNNIES";
        } else if (GameScreen.levelData.isCollectable()) {
            str = "COLLECT CARROT";
        } else {
            str = "";
        }
        return str;
    }
}
