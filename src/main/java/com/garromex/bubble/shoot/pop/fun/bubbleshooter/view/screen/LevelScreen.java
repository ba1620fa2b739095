/*
 * Shows level selection as ten pages of 5 by 4 pads set side by side, each page one stage width to
 * the right of the previous one. Every pad sits in one background group and in imageList. The
 * arrow buttons slide all pads by one stage width and update currentPage and the page marker,
 * while show restores the remembered page by sliding the newly built pads. Tapping a pad whose
 * zero-based id is below Constants.TOTAL_LEVEL drops a LevelDialog in from above; the shared
 * static Dialog.hasDialog flag blocks a second dialog and decides what the back button does.
 * openGamePlay hands a level to Main before switching to the game screen.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GroupBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.GameInput;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelPad;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.Dialog;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.LevelDialog;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class LevelScreen extends AbstractScreen {
    private static int PAGE = 10;
    private static int ROW = 5, COLUMN = 4;
    /**
     * Computed once at class load from ROW and COLUMN (5 * 4 = 20), so reassigning ROW or COLUMN
     * later leaves it at 20.
     */
    public static int LEVEL_IN_ONE_PAGE = ROW * COLUMN;
    /**
     * Holds every pad of every page in page, row, column order; the arrow handlers and
     * moveCurrentPage move all of them together.
     */
    private Array<LevelPad> imageList;
    public Image currentIndex;
    private Table root;
    private Stage stage;
    private Group bgGroup;
    private SpriteDrawable port;
    private LevelDialog dialog;

    /**
     * Zero-based page, kept within 0..9 by the arrow handlers. It is not reset in show, so
     * returning to this screen reopens the last page.
     */
    public int currentPage = 0;

    public LevelScreen(Main game) {
        super(game);
    }

    @Override
    public void show() {
        imageList = new Array<LevelPad>();
        stage = new Stage(new ExtendViewport(720, 720));
        GameInput.addInput(this, stage);
        float stageWidth = stage.getWidth();
        float stageHeight = stage.getHeight();
        root = new Table();
        root.setFillParent(true);
        root.defaults().pad(20);
        stage.addActor(root);
        bgGroup = GroupBuilder.makeGroup(stage, 0, 0, 1, 1, "BGGROUP");
        port = new SpriteDrawable(new Sprite(Assets.getAssets().getLevelBG()));
        Image topImage = new Image(Assets.getAssets().getTopTexture());
        // The top bar is 5% wider than the stage and starts 2.5% left of it, so it overhangs both
        // edges equally and covers the top 12% of the height.
        topImage.setBounds(-0.025f * stageWidth, 0.88f * stageHeight, 1.05f * stageWidth, 0.12f * stageHeight);
        bgGroup.addActor(topImage);
        ROW = 5;
        COLUMN = 4;
        float actualLevelWidth = 0.9f * stageWidth;
        // Sizes pads so the grid fills 90% of the stage width. With COLUMN 4 the divisor is 4 + 3
        // - 0.5 = 6.5, so a 720-wide stage gives 648 / 6.5 ≈ 99.7 per pad.
        float imageSize = (actualLevelWidth / (COLUMN + COLUMN * 0.75f - 0.5f));
        // Left margin that centres four pads plus three half-pad gaps (5.5 pads wide). At width
        // 720: (720 - 5.5 * 99.7) / 2 ≈ 85.8.
        float startViewportLevelWidth = (stageWidth - (COLUMN * imageSize + (COLUMN - 1) * imageSize / 2)) / 2;
        float startViewportLevelHeight = stageHeight * 0.75f;

        // With PAGE 10 and 20 pads per page, the largest zero-based id is 199. Every pad therefore
        // falls under TOTAL_LEVEL (200), and the else branch runs only if the page count or grid
        // grows.
        for (int level_page_index = 0; level_page_index < PAGE; level_page_index++) {
            for (int row = 0; row < ROW; row++) {
                for (int column = 0; column < COLUMN; column++) {
                    // Position within the current page, 0..19, counted row by row.
                    int index = row * COLUMN + column;
                    // only the first TOTAL_LEVEL pads open a level dialog
                    if (index + LEVEL_IN_ONE_PAGE * level_page_index < Constants.TOTAL_LEVEL) {
                        // The label passed to LevelPad is one-based while the id is zero-based.
                        // Page 2, row 1, column 3 gives index 7, id 47 and label 48; the page term
                        // adds 2 stage widths to x.
                        LevelPad image = LevelPad.make(bgGroup, Assets.getAssets().getLevelPad(index + LEVEL_IN_ONE_PAGE * level_page_index), (index + 1) + LEVEL_IN_ONE_PAGE * level_page_index, Size.makeSize(imageSize, imageSize), Position.makePosition(startViewportLevelWidth + imageSize + column * imageSize + (column - 1) * (imageSize / 2) + (level_page_index * stage.getWidth()), startViewportLevelHeight - row * imageSize - (imageSize / 2) * (row - 1)));
                        // The name stores the zero-based id that the tap handler parses back into
                        // levelId.
                        image.setName(String.valueOf(index + LEVEL_IN_ONE_PAGE * level_page_index));
                        // The star row starts 0.075 of the stage width left of the pad's x, and
                        // each star steps 0.05 of the width further right.
                        float startViewportLevelWidth2 = (startViewportLevelWidth + imageSize + column * imageSize + (column - 1) * (imageSize / 2) + level_page_index * stage.getWidth()) - 0.075f * stageWidth;
                        for (int star_index = 0; star_index < 3; star_index++) {
                            Image star = new Image(Assets.getAssets().getStarDullTexture());
                            star.setBounds(startViewportLevelWidth2 + star_index * (0.05f * stageWidth), startViewportLevelHeight - row * imageSize - (imageSize / 2) * (row - 1) - 0.04f * stageHeight, 35, 35);
                        }
                        image.addListener(new ActorGestureListener() {
                            @Override
                            public void tap(InputEvent event, float x, float y, int count, int button) {
                                // While any dialog is open, taps on pads do nothing but pass the
                                // event on.
                                if (!Dialog.hasDialog) {
                                    // 0.1 s press down and 0.1 s back, then the dialog opens at
                                    // the end of the sequence.
                                    image.image.addAction(sequence(scaleBy(-0.25f, -0.25f, 0.1f), scaleBy(0.25f, 0.25f, 0.1f), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A second tap within the press animation opens no
                                            // second dialog.
                                            if (Dialog.hasDialog) return;
                                            //CURRENT LEVEL ID;
                                            int levelId = Integer.parseInt(image.getName());
                                            // A 550 by 600 dialog centred at half the stage width
                                            // and 55% of its height, carrying the tapped level's
                                            // id.
                                            dialog = new LevelDialog(bgGroup, 550, 600, stage.getWidth() * 0.5f, stage.getHeight() * 0.55f, levelId);
                                            dialog.currentLevel = levelId;
                                            dialog.setOrigin(200, 200);
                                            // Starts one stage height above its final place and
                                            // slides down into it over 0.5 s with a swing-out
                                            // ease.
                                            dialog.moveBy(0, stage.getHeight());
                                            dialog.addAction(moveBy(0, -stage.getHeight(), 0.5f, Interpolation.swingOut));
                                        }
                                    })));
                                }
                                super.tap(event, x, y, count, button);
                            }
                        });
                        imageList.add(image);
                    } else {
                        // Pads at or past TOTAL_LEVEL get only the press animation and no dialog.
                        LevelPad image = LevelPad.make(bgGroup, Assets.getAssets().getLevelPad(index + LEVEL_IN_ONE_PAGE * level_page_index), (index + 1) + LEVEL_IN_ONE_PAGE * level_page_index, Size.makeSize(imageSize, imageSize), Position.makePosition(startViewportLevelWidth + imageSize + column * imageSize + (column - 1) * (imageSize / 2) + (stage.getWidth() * level_page_index), startViewportLevelHeight - row * imageSize - (imageSize / 2) * (row - 1)));
                        image.addListener(new ActorGestureListener() {
                            @Override
                            public void tap(InputEvent event, float x, float y, int count, int button) {
                                image.image.addAction(sequence(scaleBy(-0.25f, -0.25f, 0.1f), scaleBy(0.25f, 0.25f, 0.1f)));
                                super.tap(event, x, y, count, button);
                            }
                        });
                        imageList.add(image);
                    }
                }
            }
        }
        for (int level_page_index = 0; level_page_index < PAGE; level_page_index++) {
            // One dull dot per page at x = 0.27W + i * 0.05W; at width 720 they run from 194.4 for
            // page 0 to 518.4 for page 9.
            ImageBuilder.makeImage(bgGroup, Assets.getAssets().getLevelPagePointerTex(false), imageSize / 4, imageSize / 4, stage.getWidth() * 0.27f + level_page_index * (stageWidth * 0.05f), stageHeight * 0.955f);
        }
        // The highlighted marker is added after the dull dots, so it draws on top of the dot for
        // currentPage.
        currentIndex = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getLevelPagePointerTex(true), imageSize / 4, imageSize / 4, stage.getWidth() * 0.27f + currentPage * stage.getWidth() * 0.05f, stageHeight * 0.955f);
        Image leftImage = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getLeftTex(), 0.75f * imageSize, 0.75f * imageSize, stageWidth * 0.1f, stageHeight * 0.94f);
        leftImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int count, int button) {
                leftImage.addAction(sequence(scaleBy(-0.1f, -0.1f, 0.1f), scaleBy(0.1f, 0.1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // The page only changes when the animation ends, and the lower bound keeps
                        // page 0 from scrolling further left.
                        if (currentPage > 0) {
                            for (LevelPad actor : imageList) {
                                // Moving every pad right by one stage width brings the previous
                                // page into view over 0.5 s.
                                actor.addAction(moveBy(stage.getWidth(), 0, 0.5f));
                            }
                            currentPage--;
                            updatePointer(currentPage, startViewportLevelHeight - ROW * imageSize - (imageSize / 2) * (ROW - 1) - currentPage / 2);
                        }
                    }
                })));
                return super.touchDown(event, x, y, count, button);
            }
        });

        Image rightImage = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getRightTex(), 0.75f * imageSize, 0.75f * imageSize, stageWidth * 0.9f, stageHeight * 0.94f);
        rightImage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int count, int button) {
                rightImage.addAction(sequence(scaleBy(0.1f, 0.1f, 0.1f), scaleBy(-0.1f, -0.1f, 0.1f), run(new Runnable() {
                    @Override
                    public void run() {
                        // 9 is the last page index for PAGE 10, so the pads cannot scroll past the
                        // tenth page.
                        if (currentPage < 9) {
                            for (LevelPad actor : imageList) {
                                actor.addAction(moveBy(-stage.getWidth(), 0, 0.5f));
                            }
                            currentPage++;
                            updatePointer(currentPage, startViewportLevelHeight - ROW * imageSize - (imageSize / 2) * (ROW - 1) - currentPage / 2f);
                        }
                    }
                })));
                return super.touchDown(event, x, y, count, button);
            }
        });
        stage.addAction(alpha(0));
        stage.addAction(fadeIn(0.5f));
        // Pads are built at page-0 positions, so this slides them to the remembered page.
        moveCurrentPage(currentPage);
    }

    /**
     * Shifts all pads left by page_to_move stage widths over 0.1 s, relative to their current
     * positions. Page 3 moves them by -3W, and page 0 does nothing.
     */
    public void moveCurrentPage(int page_to_move) {
        if (page_to_move > 0) {
            for (LevelPad levelPad : imageList) {
                levelPad.addAction(moveBy(-stage.getWidth() * page_to_move, 0, 0.1f));
            }
        }
    }

    public void updatePointer(int page_id, float pageY_to_move) {
        // x is the page's dot x less half the marker width, and y is fixed at 0.944 of the stage
        // height.
        currentIndex.setPosition(stage.getWidth() * 0.27f + page_id * stage.getWidth() * 0.05f - currentIndex.getWidth() / 2, stage.getHeight() * 0.944f);
    }

    public void backButtonAction() {

        // With a dialog open, back closes it; otherwise it returns to the home screen and clears
        // the shared flag.
        if (Dialog.hasDialog) {
            dialog.remove();
        } else {
            game.setScreen(Main.homeScreen);
            Dialog.hasDialog = false;
        }
    }

    public void openGamePlay(int level) {
        // The level must be set before setScreen, because setScreen calls the game screen's show
        // at once.
        Main.setStructure(level);
        game.setScreen(Main.gameScreen);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Advances actions before drawing, so each frame shows positions already updated for this
        // delta.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        stage.getViewport().update(width, height, true);
        // portrait runs after the viewport update so a rebuilt dialog uses the new stage size.
        portrait();
    }

    private void portrait() {
        root.setBackground(port);
        root.clear();
        if (dialog != null && Dialog.hasDialog && dialog.hasParent()) {
            dialog.remove();
            // dialog.currentLevel is read from the removed dialog before the field is reassigned,
            // so the rebuilt dialog keeps the same level.
            dialog = new LevelDialog(bgGroup, 550, 600, stage.getWidth() * 0.5f, stage.getHeight() * 0.55f, dialog.currentLevel);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // The stage is disposed on hide; show rebuilds the stage and all pads, keeping only
        // currentPage.
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

}
