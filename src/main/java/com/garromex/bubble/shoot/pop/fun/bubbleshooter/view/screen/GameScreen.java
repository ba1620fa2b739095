/*
 * Runs one level of the bubble shooter: it resets the shared static flags, builds a fresh Stage
 * and scene groups, fills the board from random or predefined level data, and turns touches into
 * aiming, swapping and firing. Each frame, render moves the flying bubble, the first entry of
 * Launcher.hitList, along the launcher angle and checks it for collisions. When the bubble lands,
 * findCube hands it to setObjectOnCube, whose callback applies neighbour effects, tests for a
 * match, and then either adds a row or removes bubbles through afterBlast. afterBlast drops
 * isolated cubes and decides whether the level is won or out of moves. Most state is public
 * static, so other classes read and change these flags directly, and addScene2d must run before
 * resize so that the one-time portrait setup finds rootTable.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GroupBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Prefs;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.SoundManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.AnimationBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Border;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.BubbleType;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Debug;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Filling;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Frames;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Helper;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.HintLine;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Launcher;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LevelData;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.MatrixGroup;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.SpineBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Thrust;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Animal;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.HingeStar;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Morgana;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.StarDust;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.TopObject;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.ResultDialog;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.dialog.VideoDialog;

public class GameScreen extends AbstractScreen {
    private static final String TAG = "GameScreen";
    public static Group hingeGroup;
    public static Group bgGroup;
    public static MatrixGroup matrixGroup;
    public static Group objectGroup;
    public static Stage stage;
    public static float bottomMargin;
    public static LevelData levelData;
    /**
     * Scratch vector shared by render and rotateMatrix; localToStageCoordinates overwrites it in
     * place, so no caller may hold on to its value across calls.
     */
    public static Vector2 vector3 = new Vector2();
    public static float w, h;
    /**
     * Filled by cube.isMatch and consumed by Cube.removeMatchedBubble in the landing callback;
     * afterBlast clears it before the next shot.
     */
    public static Array<Cube> checkList;
    /**
     * Set in afterBlast once the level is won and cleared again in createWinDialog; while true,
     * afterBlast and the landing callback skip the out-of-moves path.
     */
    public static boolean checkResultForWin = false;
    /**
     * This class only resets it to false; while it is true every touch handler ignores input, and
     * together with hasResultPage it decides whether outOfMove runs.
     */
    public static boolean checkResultForLoose = false;
    /**
     * Set as soon as a result screen is started, so outOfMove is not triggered a second time by
     * later callbacks.
     */
    public static boolean hasResultPage = false;
    public static boolean isRotate = false;
    public static boolean checkBound = false;
    /**
     * Gate read by isTouchable; aiming in touchDown and touchDragged only happens while it is
     * true.
     */
    public static boolean canTouch = false;
    public static boolean isFallAfterMatch = false;
    /**
     * True when the current touch began inside Launcher.rect; touchUp then swaps the loaded bubble
     * instead of firing, and touchDragged stops aiming.
     */
    public static boolean isSwapAble = false;
    /**
     * While true, render advances Launcher.hitList.get(0) every frame, and the touch handlers will
     * not re-aim.
     */
    public static boolean isThrow = false;
    public static boolean isFired = false;
    /**
     * Reused for every entity in the ghost bounds check. localToStageCoordinates writes into the
     * vector it is given and returns it, so stagePos is this same object.
     */
    private final Vector2 tmpPosition = new Vector2();
    private final Main game;
    public boolean isStart;
    Image image;
    static ResultDialog resultDialog;
    private Table rootTable;
    private SpriteDrawable port;
    /**
     * Cubes found isolated by unAttachedFall; the list is cleared and refilled on each call.
     */
    private static Array<Cube> isolatedCubesList;
    /**
     * Entities that left the playfield on a ghost level, gathered in render before they are
     * removed.
     */
    private static Array<PrimeEntity> traverseObjectList;
    /**
     * Distance moved per rendered frame, not per second, because render does not scale it by
     * delta; with a cellSide of 60 a bubble moves 30 units each frame.
     */
    private float bubbleSpeed;
    /**
     * Point where the launcher direction was last applied; drags are measured from here.
     */
    private float touchX, touchY;

    public GameScreen(Main game) {
        super(game);
        this.game = game;
    }

    @Override
    public void show() {
        super.show();
        // Rebuilds the whole scene each time the screen is shown, so a replayed level starts from
        // fresh state.
        addScene2d();
        UI.isRewardShown=false;
    }

    private void addScene2d() {
        // These flags are static and keep their values across GameScreen instances, so every flag
        // the previous level may have left set is reset here.
        checkResultForWin = false;
        checkResultForLoose = false;
        hasResultPage = false;
        ResultDialog.hasDialog = false;
        isThrow = false;
        isFired = false;
        isStart=true;

        makeUnTouchable(TAG);

        Border.isChangeAngle = false;
        Launcher.angleProjection = 0;
        // Half a cell per frame; see the bubbleSpeed field.
        bubbleSpeed = Main.cellSide * .5f;


        // Stored squared so distance checks can compare squared lengths; with a cellSide of 60
        // this is 54 * 54 = 2916.
        Helper.centricSquareDistance = (Main.cellSide * .9f) * (Main.cellSide * .9f);
        // Half a cell, squared: 0.25 * 60 * 60 = 900 for a cellSide of 60.
        Helper.centricHintDistance = Main.cellSide * Main.cellSide * .25f;

        Animal.init();
        Morgana.init(this);
        traverseObjectList=new Array<PrimeEntity>();
        checkList = new Array<Cube>();
        isolatedCubesList = new Array<Cube>();

        // The previous level's stage and its batch are released before a new one is made.
        if (stage != null) stage.dispose();
        stage =new Stage();
        // w and h come from the new stage, while bottomMargin is 20% of Main.h, so a Main.h of
        // 1280 gives a 256-unit strip at the bottom that only resets the launcher.
        stage.setDebugAll(Main.isDebug);
        w = stage.getWidth();
        h = stage.getHeight();
         bottomMargin = Main.h * .2f;

        // The stage receives all input, and the back key is caught so keyUp below can handle it
        // instead of the system.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        stage.addListener(new ClickListener() {

                              @Override
                              public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                  // Input is ignored while a result dialog, a video dialog or a
                                  // lose check is active, but true is still returned so this
                                  // listener keeps receiving the drag and up events of the touch.
                                  if(!ResultDialog.hasDialog && !checkResultForLoose && !VideoDialog.hasDialog) {
                                      touchX = x;
                                      touchY = y;
                                      isSwapAble = false;

                                      // Touches in the bottom strip only reset the launcher stick
                                      // and never aim or fire.
                                      if (y < bottomMargin) {
                                          Launcher.setDefaultStick();
                                          return true;
                                      }

                                      // Starting on the launcher marks a swap; elsewhere the
                                      // launcher is aimed only when input is allowed, a bubble is
                                      // loaded and none is in flight.
                                      if (Launcher.rect.contains(x, y)) {
                                          isSwapAble = true;
                                      } else {
                                          if (isTouchable() && Launcher.hitList.size > 0 && !isThrow) {
                                              Launcher.setLauncherDirection(x, y);
                                          }
                                          isSwapAble = false;
                                      }
                                  }
                                  return true;
                              }

                              public void touchDragged(InputEvent event, float x, float y, int pointer) {
                                  if(!ResultDialog.hasDialog && !checkResultForLoose && !VideoDialog.hasDialog) {
                                      if (y < bottomMargin) {
                                          Launcher.setDefaultStick();
                                          return;
                                      }

                                      // Straight-line distance from the last applied aim point;
                                      // the 0.05-cell threshold is 3 units for a cellSide of 60,
                                      // which filters out jitter.
                                      float distance = (float) Math.sqrt((touchX - x) * (touchX - x) + (touchY - y) * (touchY - y));
                                      if (!isSwapAble && distance > Main.cellSide * .05f) {
                                          if (isTouchable() && !isThrow && Launcher.hitList.size > 0) {
                                              Launcher.setLauncherDirection(x, y);
                                              // The anchor moves only after aiming, so several
                                              // small moves add up until they pass the threshold.
                                              touchX = x;
                                              touchY = y;
                                          }
                                      }

                                  }
                              }

                              public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                                  if(!ResultDialog.hasDialog && !checkResultForLoose && !VideoDialog.hasDialog) {
                                      if (y < bottomMargin) {
                                          Launcher.setDefaultStick();
                                          return;
                                      }

                                      // A touch that began on the launcher swaps bubbles; any
                                      // other release above the margin fires, and a release
                                      // exactly at y == bottomMargin does neither.
                                      if (isSwapAble) {
                                          Launcher.swapHitObject();
                                      } else {
                                          if (y > bottomMargin) {
                                              Launcher.touchUpAction();
                                          }
                                      }
                                  }
                              }

                              @Override
                              public boolean keyDown(InputEvent event, int keycode) {
                                  return false;
                              }

                              @Override
                              public boolean keyUp(InputEvent event, int keycode) {
                                  // Escape or back returns to the level screen and pauses the
                                  // background music; the event is still passed on to the
                                  // superclass.
                                  if((keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK)){
                                      game.setScreen(Main.levelScreen);
                                      SoundManager.bgMusic.pause();
                                  }
                                  return super.keyUp(event, keycode);
                              }
                          }

        );

        rootTable = new Table();
        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        // Background group with its frames; the game background texture is kept as a drawable and
        // applied to rootTable later by portrait.
        bgGroup = GroupBuilder.makeGroup(stage, 0, 0, 1, 1, "bgGroup");
        Constants.flushFrames = true;
        Frames.make(bgGroup);
        Sprite bg = new Sprite(Assets.getAssets().getGameBGTex());
        port = new SpriteDrawable(bg);

        // matrixGroup is created first because the Cube, PrimeEntity, AnimationBuilder and
        // HingeStar setup below is all given it, and objectGroup is the group returned by
        // PrimeEntity.init.
        matrixGroup = new MatrixGroup(this);
        matrixGroup.clear();

        Cube.init(matrixGroup);

        objectGroup = PrimeEntity.init(matrixGroup);

        TopObject.init();

        AnimationBuilder.init(matrixGroup);
        AnimationBuilder.animGroup.clear();

        hingeGroup = HingeStar.init(matrixGroup);

        SpineBuilder.init();

        // Launcher.init has to precede HintLine.init, which reads Launcher.circularPosition.get(0)
        // as its origin.
        Launcher.init(w);
        UI.init(stage, levelData, w, h);
        HintLine.init(w, h, Launcher.circularPosition.get(0).x, Launcher.circularPosition.get(0).y);

        // A random level adds randomVerticalDepth + 1 rows, so a depth of 4 gives 5 rows; a
        // predefined level adds boardBubble.length / DEPTH + 1 rows, with integer division, so 40
        // entries with a DEPTH of 8 give 6 rows.
        if (LevelData.randomVerticalDepth > 0) {
            for (int i = 0; i < LevelData.randomVerticalDepth + 1; i++) {
                Cube.addNewCubeRow();
            }
            Filling.randomFilling();

        } else {
            for (int i = 0; i < (levelData.boardBubble.length / Constants.DEPTH) + 1; i++) {
                Cube.addNewCubeRow();
            }
            Filling.preDefinedFilling();

        }

        // The stage is made fully transparent and then faded in over half a second.
        stage.addAction(Actions.alpha(0));
        stage.addAction(Actions.fadeIn(.5f));
        SoundManager.playMusic(SoundManager.BG_MUSIC);
    }

    @Override
    public void render(float delta) {
        // stage.act() without an argument uses the frame delta from Gdx.graphics, so animations
        // are time-based, while the bubble movement below is frame-based.
        super.render(delta);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();

        // Border handling runs before the move, then the bubble advances along angleProjection
        // minus the group rotation, so it travels in the rotated board's frame; at 90 degrees with
        // no rotation it goes straight up, and at 60 degrees it moves 0.5 * speed in x and about
        // 0.87 * speed in y.
        if (isThrow) {
            final PrimeEntity entity = Launcher.hitList.get(0);
            Border.hitObjectBound(entity);
            entity.setPosition(entity.getX() + bubbleSpeed * MathUtils.cosDeg(Launcher.angleProjection - objectGroup.getRotation()),
                    entity.getY() + bubbleSpeed * MathUtils.sinDeg(Launcher.angleProjection - objectGroup.getRotation()));
            PrimeEntity.checkCollision(entity);
            Animal.checkCollision(entity);

            // On these level types the bubble is also stopped past a fixed line: once its center
            // is above startY + DEPTH cells minus half a cell, a fire bubble goes to fireHitBorder
            // and any other bubble stops and snaps to its own cube.
            if ((levelData.isMorganaLevel() || levelData.isAnimalLevel() || levelData.isDogLevel() || levelData.isCollectable()) &&isThrow) {

                vector3.set(entity.getCenterX(),entity.getCenterY());
                if(Main.startY + (Constants.DEPTH * Main.cellSide)  - (Main.cellSide* .5f) < entity.getCenterY()){
                    if(entity.isFire()){
                        Border.fireHitBorder(entity,true);
                    }else {
                        isThrow = false;
                        findCube(entity.getCube(), false);

                    }
                }
            }
        }

        Debug.drawShapeRendererContent(w, stage.getCamera().combined);

        // On ghost levels with checkBound set, every entity is converted to stage coordinates and
        // tested against the playfield: from startX + 1 cell to w - startX - 1 cell horizontally,
        // and from Launcher.bottomValue - 1.5 cells to the grid top minus half a cell vertically.
        if (levelData.isGhostLevel() && checkBound) {
            traverseObjectList.clear();
            for (PrimeEntity entity : PrimeEntity.entityList) {
                tmpPosition.set(entity.getPosition());
                Vector2 stagePos = objectGroup.localToStageCoordinates(tmpPosition);
                if (stagePos.x < Main.startX + Main.cellSide ||
                        stagePos.x > w - Main.startX - Main.cellSide ||
                        stagePos.y < Launcher.bottomValue - (Main.cellSide) - (Main.cellSide / 2) ||
                        stagePos.y > Main.startY + (Constants.DEPTH * Main.cellSide) - (Main.cellSide / 2)) {
                    traverseObjectList.add(entity);
                }
            }

            // Escaped entities are blasted and removed in a second loop, and loose bubbles are
            // dropped unless a fall after a match is already under way.
            if(traverseObjectList.size > 0) {
                for (PrimeEntity entity : traverseObjectList) {
                    Cube cube = entity.getCube();
                    AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                    PrimeEntity.remove(cube.row, cube.column, false);
                }

                if(!isFallAfterMatch) {
                    traverseObjectList.clear();
                    unAttachedFall();
                }
            }
        }

    }

    /**
     * Unlocks the next level only when the saved level is exactly level + 1 and that is below
     * TOTAL_LEVEL, so replaying an older level grants nothing.
     */
    public static void createWinDialog() {
        SoundManager.bgMusic.pause();
        SoundManager.playSound(SoundManager.WIN_SOUND);

        if (Prefs.getLevel() == LevelData.level + 1 && LevelData.level + 1 < Constants.TOTAL_LEVEL) {
            Prefs.setLevel(Prefs.getLevel() + 1);

            // Every 5th level adds one stone, one rainbow and one line extender, each only while
            // below its cap; every 10th level also adds two fire bubbles, so level 10 gets both
            // rewards and level 15 only the first.
            if (LevelData.level % 5 == 0) {
                if (Prefs.getTotalStoneBubbles() < Constants.TOTAL_MAX_POWER_BUBBLE){
                    Prefs.setStoneBubble(Prefs.getTotalStoneBubbles() + 1);
                }
                if (Prefs.getTotalRainbowBubbles() < Constants.TOTAL_MAX_POWER_BUBBLE) {
                    Prefs.setRainbowBubble(Prefs.getTotalRainbowBubbles() + 1);
                }
                if (Prefs.getTotalLineExtender() < Constants.TOTAL_MAX_POWER_BUBBLE) {
                    Prefs.setLineExtender(Prefs.getTotalLineExtender() + 1);
                }

            }
            if (LevelData.level % 10 == 0 && Prefs.getTotalFireBubbles() < Constants.TOTAL_MAX_POWER_BUBBLE) {
                Prefs.setFireBubble(Prefs.getTotalFireBubbles() + 2);
            }
        }

        // The win dialog is placed at half the stage width and 70% of its height; the flags after
        // it stop afterBlast from declaring the win again.
        resultDialog=new ResultDialog(UI.uiGroup, Main.cellSide * 9, Main.cellSide * 10, stage.getWidth() * .5f, stage.getHeight() * .7f, ResultDialog.ResultType.WIN, 3);
        resultDialog.setOrigin(Main.cellSide * 5, Main.cellSide * 5);
        checkResultForWin = false;
        hasResultPage = true;

    }

    /**
     * Blocks input, plays the lose sound, pauses the music and opens the lose dialog.
     */
    public static void checkResultForLoose() {
        makeUnTouchable(TAG);

        SoundManager.playSound(SoundManager.LOST_SOUND);
        SoundManager.bgMusic.pause();
        hasResultPage = true;
        resultDialog=new ResultDialog(UI.uiGroup, Main.cellSide * 9, Main.cellSide * 10, stage.getWidth() * .5f, stage.getHeight() * .7f, ResultDialog.ResultType.LOOSE, 0);
        resultDialog.setOrigin(Main.cellSide * 5, Main.cellSide * 5);

    }

    /**
     * hasResultPage is set at once so repeated calls are skipped; the banner grows for 1 s, holds
     * for 1 s, shrinks for 0.5 s and waits 0.5 s, so the lose dialog appears about 3 s later and
     * the banner then removes itself.
     */
    public static void outOfMove() {
        makeUnTouchable(TAG);
        hasResultPage = true;
        Image outOfMoves = ImageBuilder.makeImage(UI.uiGroup, Assets.getAssets().getOutOfMovesTex(), Main.cellSide * 10, Main.cellSide * 3, stage.getWidth() * .5f, stage.getHeight() * .5f);
        outOfMoves.setScale(0);
        outOfMoves.addAction(Actions.sequence(Actions.scaleTo(1,1,1,Interpolation.swingOut), Actions.delay(1),Actions.scaleTo(0,0,.5f,Interpolation.swingIn), Actions.delay(.5f),Actions.run(new Runnable() {
            @Override
            public void run() {
                checkResultForLoose();
            }
        }),Actions.removeActor()));
    }

    /**
     * Places the flying bubble on a free cube; with farAway the cube nearest to the bubble's
     * center is used instead of the given one.
     */
    public static void findCube(Cube cube, boolean farAway) {
        Cube.isNewRow = false;

        final PrimeEntity entity = Launcher.hitList.get(0);

        // Cubes of hollow bubbles are marked empty here, but hollowBubbleList itself is only
        // cleared at the end of the landing callback, because its size still decides that
        // callback's branch.
        for (PrimeEntity primeEntity : PrimeEntity.hollowBubbleList) {
            Cube.getCube(primeEntity.getPosition()).setHasWhat(Cube.HAS.NOTHING);
            PrimeEntity.entityList.removeValue(primeEntity,true);
        }

        if (farAway) {
            final Cube tmpCube = cube.getNearestCube(entity.getCenterX(), entity.getCenterY());
            if (tmpCube != null && !Cube.hasObject(tmpCube)) {
                setObjectOnCube(entity,tmpCube);
            } else {
                entity.remove();
                Launcher.hitList.removeIndex(0);
                makeTouchable(TAG);
            }
        } else {
            if (cube != null && !Cube.hasObject(cube)) {
                setObjectOnCube(entity,cube);
            } else {
                entity.remove();
                Launcher.hitList.removeIndex(0);
                makeTouchable(TAG);
            }
        }
    }

    /**
     * Everything in the Runnable runs when putObjectOnCube invokes it, and it ends by removing the
     * head of Launcher.hitList.
     */
    private static void setObjectOnCube(final PrimeEntity hitObject, final Cube cube) {
        cube.putObjectOnCube(hitObject, new Runnable() {
            @Override
            public void run() {

                Array<Cube> list = cube.getSurroundingBubbles(false);
                isRotate = true;

                boolean hasBomb = false;
                boolean hasStone = false;
                boolean hasRowBlast = false;

                // First pass over the neighbours: row breakers and bombs are set off, and a stone
                // shot turns each normal neighbour into a stone; each neighbour triggers at most
                // one of these because of the continue statements.
                for (Cube boundCube : list) {
                    if (Cube.hasObject(boundCube) && boundCube.getObject().isRowBreaker()) {
                        boundCube.rowBlast();
                        hasRowBlast = true;
                        continue;
                    }
                    if (Cube.hasObject(boundCube) && boundCube.getObject().isBomb()) {
                        boundCube.bombBlast();
                        hasBomb = true;
                        continue;
                    }

                    if (Cube.hasObject(boundCube) && boundCube.getObject().isNormal() && hitObject.isStone()) {
                        PrimeEntity.remove(boundCube.row, boundCube.column, false);
                        PrimeEntity.make(objectGroup, PrimeEntity.size, boundCube.getPosition(), BubbleType.STONE, 1, true);
                        boundCube.isFall = true;
                        cube.isFall=true;
                        hasStone = true;
                    }

                }

                boolean checkMatch = false;

                // A bomb blast skips the colour match check, so checkMatch stays false.
                if (hasBomb == false) {
                    checkMatch = cube.isMatch(checkList);
                }

                boolean hasCollectable=false;
                // Neighbours are fetched again because the first pass may have changed the board;
                // ice is removed, collectables pop together with the shot bubble, rockets fire,
                // and a spike destroys the shot bubble.
                Array<Cube> nbrList=cube.getSurroundingBubbles(false);
                for (Cube boundCube : nbrList) {

                    if (Cube.hasObject(boundCube) && boundCube.getObject().hasIce()) {
                        PrimeEntity.removeFreezeCover(boundCube);
                        continue;
                    }

                    if (Cube.hasObject(boundCube) && boundCube.getObject().isCollectable()) {
                        PrimeEntity.remove(boundCube.row,boundCube.column,false);
                        AnimationBuilder.getAnimation(boundCube.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                        PrimeEntity.remove(cube.row,cube.column,false);
                        AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                        hasCollectable=true;
                        continue;
                    }

                    if (Cube.hasObject(boundCube) && boundCube.getObject().isRocket()) {
                        boundCube.getObject().rocketAction();
                        continue;
                    }

                    if(Cube.hasObject(boundCube) && boundCube.getObject().isSpike()){
                        AnimationBuilder.getAnimation(hitObject.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                        cube.setHasWhat(Cube.HAS.NOTHING);
                        PrimeEntity.entityList.removeValue(hitObject,true);
                        hitObject.remove();
                    }
                }

                // Quiet shot, where nothing matched or blasted and no hollow bubbles exist:
                // landing in the last row adds a row, a new row shifts the grid up on non-ghost
                // levels, thrust is applied, input comes back and the lose state is checked.
                if (!checkMatch && !hasStone && !hasBomb &&  !hasRowBlast && !hasCollectable && PrimeEntity.hollowBubbleList.size <= 0 ) {
                    if (!levelData.isGhostLevel()) {
                        if (cube.isInLastRow()) {
                            Cube.addNewCubeRow();
                        }

                        if (Cube.isNewRow) {
                            matrixGroup.shiftUp(cube);
                        }
                    }

                    if (PrimeEntity.isAllInStaticState()) {
                        PrimeEntity.morphBubbleAction();
                        PrimeEntity.spelledBubbleAction();
                    }

                    Thrust.applyThrust(cube);

                    SoundManager.playSound(SoundManager.BUBBLE_HIT);
                    makeTouchable(TAG);
                    if (!checkResultForWin && checkResultForLoose && !hasResultPage) {
                        outOfMove();
                    }

                } else {
                    // Matched bubbles are removed; afterBlast is called here only when a special
                    // effect fired, there was no colour match and removeMatchedBubble still
                    // reported a removal.
                    boolean gotMatch = Cube.removeMatchedBubble(checkList);
                    if ((hasStone || hasBomb || hasRowBlast || hasCollectable || PrimeEntity.hollowBubbleList.size > 0) && !checkMatch && gotMatch) {
                        afterBlast();
                    }
                }

                // rotateMatrix reads Launcher.hitList.get(0), so it must run before the head is
                // removed on the next lines.
                rotateMatrix();
                PrimeEntity.hollowBubbleList.clear();
                Launcher.hitList.removeIndex(0);
            }
        });
    }

    /**
     * Clears the match list, drops bubbles no longer attached, removes empty rows except on ghost
     * levels and shifts the grid down to the current board row.
     */
    public static void afterBlast() {
        checkList.clear();
        unAttachedFall();
        isFallAfterMatch=false;

        if (!levelData.isGhostLevel()) {
            Cube.removeVacantRow();
        }
        matrixGroup.shiftDown(Cube.getBoardRow());

        // A win is only declared once, when every entity is static. Input is then blocked and the
        // remaining stack is cleared.
        if (!checkResultForWin && levelData.checkResult() && PrimeEntity.isAllInStaticState()) {
            if (levelData.isAnimalLevel() || levelData.isStarLevel() || levelData.isDogLevel() || levelData.isCollectable()) {
                startDestruction();
            }
            makeUnTouchable(TAG);
            checkResultForWin = true;
            Launcher.removeBubbleFromStack();
        }

        // A pending lose state is shown only if no win was recorded and no result page is open
        // yet.
        if (!checkResultForWin && checkResultForLoose && !hasResultPage) {
            outOfMove();
        }
    }

    /**
     * Needs at least one bubble in Launcher.hitList; it converts that bubble's center to stage
     * space through vector3 and measures its distance from objectGroup's origin.
     */
    private static void rotateMatrix() {
        float cosValue = MathUtils.sinDeg(Launcher.angleProjection);
        final PrimeEntity entity = Launcher.hitList.get(0);
        vector3.set(entity.getCenterX(), entity.getCenterY());
        Vector2 target = objectGroup.localToStageCoordinates(vector3);
        float x = target.x;
        objectGroup.getOriginX();

        float radical = (float) Math.sqrt((target.x - objectGroup.getOriginX()) * (target.x - objectGroup.getOriginX()) +
                ((target.y - objectGroup.getOriginY()) * (target.y - objectGroup.getOriginY())));

        float cellSide = Main.cellSide;
        Interpolation.PowOut pow4Out = Interpolation.pow4Out;
    }

    /**
     * Only canTouch changes; the name argument does not affect the result.
     */
    public static void makeTouchable(String name) {
        canTouch = true;
    }

    public static void makeUnTouchable(String name) {
        canTouch = false;
    }

    public static boolean isTouchable() {
        return canTouch;
    }

    /**
     * Iteration marks are reset before searching, each cube reported as isolated is collected, and
     * then isConnected and isFall are cleared on every cube so the next search starts clean.
     */
    private static void unAttachedFall() {
        Cube.cubeListSetUnIterate();
        isolatedCubesList.clear();

        for(int i = 0; i< Cube.cubeList.size; i++){
            Cube cube=Cube.cubeList.get(i);
            if(cube.isIsolatedCube()){
                isolatedCubesList.add(cube);
            }
        }

        for (Cube cube : Cube.cubeList) {
            cube.isConnected = false;
            cube.isFall = false;
        }

        PrimeEntity.fallDownIsolatedBubble(isolatedCubesList);

        Animal.removeFreedAnimal(isolatedCubesList);

        // Input is restored here only when no rotator exists; the morph and spelled actions run
        // only once all entities are static.
        if (!PrimeEntity.hasRotator()) {
            if (PrimeEntity.isAllInStaticState()) {
                PrimeEntity.spelledBubbleAction();
                PrimeEntity.morphBubbleAction();
            }
            makeTouchable(TAG);
        }
    }

    @Override
    public void resize(int width, int height) {
        // The viewport is updated and its camera centred; portrait runs only on the first resize
        // after addScene2d, which sets isStart.
        stage.getViewport().update(width, height, true);
        if(isStart){
            portrait();
            isStart=false;
        }
    }

    /**
     * Applies the background kept by addScene2d to rootTable, clears the table and builds the
     * in-game UI.
     */
    private void portrait() {
        rootTable.setBackground(port);
        rootTable.clear();

        UI.createUI();

    }

    private static void startDestruction() {
        // sign is the gap from the grid's lower edge up to the top of the screen; with Main.h
        // 1280, startY 100, DEPTH 10 and cellSide 80 it is 1280 - 900 = 380, and the line blast is
        // placed at h - 380.
        float sign = Main.h - (Main.startY + (Constants.DEPTH * Main.cellSide));
        AnimationBuilder.getAnimation(Position.makePosition(w * .5f, h - sign), AnimationBuilder.AnimationType.LINE_BLAST);
        // Star dust spans from one cell right of startX to DEPTH - 1 cells right of it, and then
        // every occupied cube is emptied with the true flag.
        StarDust.create(h - sign, 10, Main.startX + Main.cellSide, Main.startX + (Constants.DEPTH - 1) * Main.cellSide);
        for (Cube cube : Cube.cubeList) {
            if (Cube.hasObject(cube)) {
                PrimeEntity.remove(cube.row, cube.column, true);
            }
        }
    }

    /**
     * Opens the video dialog at the screen's horizontal center and mid-height, in the same UI
     * group as the result dialogs.
     */
    public static void showRewardDialog(){
        VideoDialog rewardDialog=new VideoDialog(UI.uiGroup, Main.cellSide * 9, Main.cellSide * 10, stage.getWidth() * .5f, stage.getHeight() * .50f);
        rewardDialog.setOrigin(Main.cellSide * 5, Main.cellSide * 5);
    }
}
