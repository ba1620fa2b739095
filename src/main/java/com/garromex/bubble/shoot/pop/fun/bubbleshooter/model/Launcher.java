/*
 * Runs the shooter at the bottom of the board through static state. init lays out three slot
 * positions, the launcher images and the aim rectangle, and createBall then fills hitList with the
 * ready bubble at slot 0 and queued bubbles behind it and sets up the aim particle line. Aiming
 * calls setLauncherDirection, which turns the launcher cap and draws the hint line; touchUpAction
 * then moves the front bubble into objectGroup and circularMotion advances the queue.
 * swapHitObject and createPower reorder or replace hitList entries with animations, locking input
 * through makeUnTouchable until those animations end. removeBubbleFromStack turns every remaining
 * move into a ProjectileImage fired from slot 0, or shows the win dialog when none remain.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ParticleActor;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.SoundManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Cube;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.Morgana;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.PrimeEntity;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget.ProjectileImage;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.bgGroup;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.checkBound;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.createWinDialog;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.levelData;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.makeTouchable;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.makeUnTouchable;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.objectGroup;
import static com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen.stage;

public class Launcher {

    public final static String TAG = "Launcher";

    /**
     * Launcher bubbles in queue order: index 0 sits at slot 0 and is the one fired, and later
     * indexes sit at later slots.
     */
    public static Array<PrimeEntity> hitList;
    public static Rectangle rect;
    /**
     * Slot centres in stage coordinates, built in init: 0 is the firing spot, and 1 and 2 are
     * queue spots to its lower left.
     */
    public static Array<Position> circularPosition;
    /**
     * Last aim angle in degrees, where 90 points straight up.
     */
    public static float angleProjection;
    public static float bottomValue;
    public static Image launcher;
    /**
     * Number of end-of-level projectiles launched so far; removeBubbleFromStack resets it and
     * counts it up.
     */
    public static int counter;
    /**
     * How many bubbles hitList holds when ready to fire; circularMotion and createPower pick slots
     * from it, and nothing in this class changes it from 2.
     */
    private static int hitListSize = 2;
    /**
     * Aim-line particle at slot 0, tinted to the front bubble's colour and shown only while aiming
     * with a non-power bubble.
     */
    private static ParticleActor particleActor;
    private static final boolean hasParticleLine = true;

    /**
     * Must run before createBall and before any aiming, since every other method reads
     * circularPosition and launcher.
     */
    public static void init(float width) {

        hitList = new Array<PrimeEntity>();
        // VERTICAL_DEPTH is set three rows under DEPTH, so bottomValue reduces to startY plus
        // three row heights minus 6% of screen height; for example, DEPTH 10 gives VERTICAL_DEPTH
        // 7, a difference of 3 rows.
        Constants.VERTICAL_DEPTH = (Constants.DEPTH - 3);
        Gdx.app.log(TAG, "Value of launcher" + Constants.VERTICAL_DEPTH + "AND" + Constants.DEPTH);
        bottomValue = (Main.startY + Constants.DEPTH * Cube.cellSideInY - Constants.VERTICAL_DEPTH * Cube.cellSideInY - Main.height * 0.06f);
        circularPosition = new Array<Position>();
        // Slot 0 is centred horizontally, 3.5 cells below bottomValue; slot 1 is 2.5 cells left of
        // it and 0.25 cells lower, and slot 2 is 0.5 cells left and 1.75 cells lower.
        circularPosition.add(new Position(width * .50f, bottomValue - Main.cellSide * 3.5f));
        circularPosition.add(new Position(circularPosition.get(0).x - Main.cellSide * 2.5f, circularPosition.get(0).y - Main.cellSide * .25f));
        circularPosition.add(new Position(circularPosition.get(0).x - Main.cellSide * 0.5f, (circularPosition.get(0).y - Main.cellSide * 1.25f - Main.cellSide * 0.5f)));
        // Only the cap image is kept in launcher, so only the cap turns with the aim; the base
        // added next stays fixed.
        launcher = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getLauncherTexCap(), Size.makeSize(Main.cellSide * 2.5f, Main.cellSide * 3f), Position.makePosition(circularPosition.get(0).x, circularPosition.get(0).y), "bgImage");
        ImageBuilder.makeImage(bgGroup, Assets.getAssets().getLauncherTex(), Size.makeSize(Main.cellSide * 2.75f, Main.cellSide * 3f), Position.makePosition(circularPosition.get(0).x, circularPosition.get(0).y + Main.cellSide * .425f), "bgImage");
        SpineBuilder.getDogSpine(bgGroup, circularPosition.get(0).x - Main.cellSide * 4f, circularPosition.get(0).y - Main.cellSide);
        Image swapImage = ImageBuilder.makeImage(bgGroup, Assets.getAssets().getSwapeTex(),
                Main.cellSide * 0.75f, Main.cellSide * 0.75f, circularPosition.get(0).x - Main.cellSide * 1.35f, circularPosition.get(0).y);
        swapImage.addAction(forever(rotateBy(-360, 10)));
        swapImage.setColor(Color.RED);
        rect = new Rectangle();
        float rectWidth = PrimeEntity.size.x;
        float rectHeight = PrimeEntity.size.y;
        // rect is one bubble wide and 1.5 bubbles tall, and starts two bubble widths left of slot
        // 0 and one bubble height below it.
        rect.set(circularPosition.get(0).x - rectWidth * 2, circularPosition.get(0).y - rectHeight, rectWidth, rectHeight + rectHeight / 2f);
    }

    /**
     * Reads hitList.get(0), so it has to run after the balls exist, which is why createBall calls
     * it last; the particle starts hidden until setLauncherDirection reveals it.
     */
    private static void addEmitterEffect() {

        Position position = Launcher.circularPosition.get(0);
        particleActor = ParticleBuilder.makeParticle(bgGroup, Position.makePosition(position.x,
                position.y), Main.cellSide, Main.cellSide,
                0.05f * Main.cellSide, ParticleBuilder.DIRECTION);
        particleActor.setColors(ParticleBuilder.objectId_color[hitList.get(0).bubbleType.value]);
        particleActor.setVisible(false);
    }

    /**
     * Advances the queue after the front bubble has left or been removed. With two or three slots,
     * each bubble at index i glides to slot i-1 and grows to full scale in 0.5s. The callback of
     * the bubble that lands in the second-to-last slot adds a fresh random bubble to the last slot
     * and retints the particle. With hitListSize 2, hitList[1] moves to slot 0 and the new bubble
     * goes to slot 1. isTouchable decides whether input is unlocked when each slide ends.
     */
    private static void circularMotion(boolean isTouchable) {
        if (hitListSize == 1) {
            createGenericHitBall(0);
            if (hitList.get(0).isNormal()) {
                particleActor.setColors(ParticleBuilder.objectId_color[hitList.get(0).bubbleType.value]);
            }
        } else if (hitListSize == 2 || hitListSize == 3) {
            for (int i = 1; i < hitListSize; i++) {
                final PrimeEntity entity = hitList.get(i);
                final Position position = circularPosition.get(i - 1);
                makeUnTouchable(TAG);
                entity.addAction(sequence(parallel(Actions.scaleTo(1f, 1f, 0.5f), Actions.moveTo(position.x - entity.getWidth() / 2,
                        position.y - entity.getHeight() / 2, 0.5f)), run(new Runnable() {
                    @Override
                    public void run() {
                        if (isTouchable) {
                            makeTouchable(TAG);
                        }
                        // indexOf with identity comparison finds which slot this callback's bubble
                        // reached, so only one callback adds the new bubble.
                        if (circularPosition.indexOf(position, true) == hitListSize - 2) {
                            createGenericHitBall(hitListSize - 1);
                            // The bubble now at slot 0 is at index 1 while a departing shot is
                            // still listed, and at index 0 once it or a cancelled power is gone.
                            particleActor.setColors(ParticleBuilder.objectId_color[hitList.get(hitList.size - hitListSize).bubbleType.value]);
                        }
                    }
                })));
            }
        }
    }

    /**
     * Makes a random bubble at slot i and appends it to hitList, so callers must create slots in
     * index order. The bubble is dropped from PrimeEntity.entityList to keep it apart from that
     * list, and the front bubble is raised above the rest.
     */
    private static void createGenericHitBall(int i) {

        Position position = Launcher.circularPosition.get(i);
        PrimeEntity entity = PrimeEntity.make(GameScreen.bgGroup, PrimeEntity.size, position, PrimeEntity.getRandomObject(true), 1f, false);
        PrimeEntity.entityList.removeValue(entity, true);
        hitList.add(entity);
        hitList.get(0).toFront();
    }

    /**
     * Does nothing unless input is unlocked and hitList is non-empty. With a normal front bubble
     * and reUpdateUI above 0, the last queued bubble is discarded, the rest slide one slot back
     * and shrink to 0.9, and a bubbleType bubble is inserted at index 0 in slot 0. For example,
     * with two bubbles the slot 1 bubble is removed and the front one moves to slot 1. With a
     * power already in front, that power is removed and circularMotion refills the queue.
     */
    public static void createPower(final BubbleType bubbleType, int reUpdateUI) {

        if (GameScreen.isTouchable() && hitList.size > 0) {
            PrimeEntity entity = hitList.get(0);
            if (entity.isNormal()) {
                if (reUpdateUI > 0) {
                    PrimeEntity entity1 = hitList.get(hitList.size - 1);
                    hitList.removeValue(entity1, true);
                    entity1.remove();
                    // An empty list here means only one bubble was held, so the power goes
                    // straight into slot 0 without animation.
                    if (hitList.size == 0) {
                        hitList.insert(0, PrimeEntity.make(bgGroup, PrimeEntity.size, circularPosition.get(0), bubbleType, 1f, false));
                        if (hasParticleLine) {
                            particleActor.setVisible(false);
                        }
                        PrimeEntity.entityList.removeValue(hitList.get(0), true);
                    } else if (hitList.size > 0) {
                        if (hasParticleLine) {
                            particleActor.setVisible(false);
                        }
                        for (int i = 0; i < hitList.size; i++) {
                            makeUnTouchable(TAG);
                            PrimeEntity entity2 = hitList.get(i);
                            final Position pos = circularPosition.get(i + 1);
                            entity2.addAction(sequence(parallel(Actions.moveTo(pos.x - entity2.getWidth() / 2,
                                    pos.y - entity2.getHeight() / 2, 0.5f), Actions.scaleTo(0.9f, 0.9f, 0.5f)), run(new Runnable() {
                                @Override
                                public void run() {
                                    makeTouchable(TAG);
                                    // Only the bubble that lands in the last slot inserts the
                                    // power, so the power is added once, after the slide; with
                                    // hitListSize 2 that is slot 1.
                                    if (circularPosition.indexOf(pos, true) == hitListSize - 1) {
                                        hitList.insert(0, PrimeEntity.make(bgGroup, PrimeEntity.size, circularPosition.get(0), bubbleType, 1f, false));
                                        PrimeEntity.entityList.removeValue(hitList.get(0), true);
                                    }
                                }
                            })));
                        }
                    }
                    UI.updateUI(bubbleType, reUpdateUI - 1);
                }
            } else if (entity.isPower()) {
                circularMotion(true);
                hitList.removeValue(entity, true);
                entity.remove();
                UI.updateUI(entity);
            }
        }
    }

    /**
     * Swaps the front and second bubbles in 0.25s: the second grows to full size at slot 0 while
     * the front shrinks to 0.8 at slot 1. hitList itself is swapped only in the first animation's
     * callback, with input locked in the meantime, so entity1, read just after, is still the old
     * front. A non-normal front goes to createPower with count 0, which acts only on a power and
     * removes it.
     */
    public static void swapHitObject() {

        if (hitList.size > 1) {
            if (hitList.get(0).isNormal()) {
                Position position = circularPosition.get(0);
                Position position2 = circularPosition.get(1);
                if (GameScreen.isTouchable()) {
                    SoundManager.playSound(SoundManager.SWAP_MATCH_SOUND);
                    final PrimeEntity hitObject = hitList.get(1);
                    makeUnTouchable(TAG);
                    hitObject.addAction(sequence(parallel(Actions.scaleTo(1f, 1f, 0.25f),
                            Actions.moveTo(position.x - hitObject.getWidth() / 2,
                                    position.y - hitObject.getHeight() / 2, 0.25f)), run(new Runnable() {
                        @Override
                        public void run() {
                            particleActor.setColors(ParticleBuilder.objectId_color[hitObject.bubbleType.value]);
                            hitList.swap(0, 1);
                            makeTouchable(TAG);
                        }
                    })));
                    PrimeEntity entity1 = hitList.get(0);
                    entity1.addAction(sequence(parallel(Actions.scaleTo(0.8f, 0.8f, 0.25f),
                            Actions.moveTo(position2.x - entity1.getWidth() / 2,
                                    position2.y - entity1.getHeight() / 2, 0.25f))));
                }
            } else {
                Launcher.createPower(BubbleType.FIRE, 0);
            }
        }
    }

    /**
     * Aims from slot 0 at the touch point. A touch below slot 0 uses the reversed vector, so
     * dragging down aims up at the mirrored angle; for example, a touch 50 left of and 50 below
     * slot 0 gives atan2(50, 50) = 45 degrees, up and to the right. After Helper.getAngeInCap,
     * only angles strictly between 10 and 170 arm the shot. The cap turns by the angle minus 90,
     * so 90 leaves it upright. Any other angle disarms the shot and resets the launcher.
     */
    public static void setLauncherDirection(float gdxX, float gdxY) {

        Position position = Launcher.circularPosition.get(0);
        angleProjection = (float) (gdxY > position.y ? (Math.atan2(gdxY - position.y, gdxX - position.x) * MathUtils.radiansToDegrees) :
                (Math.atan2(position.y - gdxY, position.x - gdxX) * MathUtils.radiansToDegrees));
        angleProjection = Helper.getAngeInCap(angleProjection);
        if (angleProjection > 10 && angleProjection < 170) {
            launcher.setRotation(angleProjection - 90);
            if (hasParticleLine) {
                if (!particleActor.isVisible() && hitList.get(0).bubbleType.type != Type.POWER) {
                    particleActor.setVisible(true);
                }
            }
            GameScreen.isFired = true;
            HintLine.drawCircularStaticDottedLine(angleProjection);
            if (hasParticleLine) {
                particleActor.rotateBy(angleProjection);
            }
        } else {
            GameScreen.isFired = false;
            Launcher.setDefaultStick();
        }
    }

    /**
     * Takes the launcher bubbles off the stage, though hitList keeps its entries, and reads the
     * remaining moves from UI.moveLabel, which must hold an integer. With 0 moves the win dialog
     * opens after 1.25s. Otherwise it builds one hidden ProjectileImage of random colour per move
     * at slot 0, named by its colour index.
     */
    public static void removeBubbleFromStack() {

        ProjectileImage.images.clear();
        for (PrimeEntity image : hitList) {
            image.remove();
        }
        final Position position = Launcher.circularPosition.get(0);
        counter = 0;
        int imageNumber = Integer.valueOf(UI.moveLabel.getText().toString());
        if (imageNumber == 0) {
            stage.addAction(sequence(delay(1.25f), run(new Runnable() {
                @Override
                public void run() {
                    createWinDialog();
                }
            })));
            return;
        }
        for (int i = 0; i < imageNumber; i++) {
            final int colorIndex = MathUtils.random(Constants.OBJECT_COLOR - 1);
            TextureAtlas.AtlasRegion region = Assets.getAssets().primeAtlas.findRegion(PrimeEntity.objectId_common[colorIndex]);
            final ProjectileImage image = ProjectileImage.make(GameScreen.bgGroup, region, PrimeEntity.size.x, position.x, position.y);
            image.setName(String.valueOf(colorIndex));
            MathUtils.random(Main.w * 0.2f, Main.w * 0.8f);
            MathUtils.random(Main.h * 0.40f, Main.h * 0.8f);
            image.toFront();
            image.index = i;
            image.setVisible(false);
            // Delays run in reverse order of creation: with 3 moves, image 2 appears after 0.25s,
            // image 1 after 0.5s and image 0 after 0.75s. Each then gets its velocity and takes
            // one move off the counter.
            image.addAction(sequence(delay((imageNumber - i) * 0.25f), run(new Runnable() {
                @Override
                public void run() {
                    int indexOf = ProjectileImage.images.indexOf(image, true);
                    final ProjectileImage image1 = ProjectileImage.images.get(indexOf);
                    image1.setVisible(true);
                    if (indexOf > 1) {
                        ProjectileImage image2 = ProjectileImage.images.get(indexOf - 1);
                        image2.setVisible(true);
                    }
                }
            }), run(new Runnable() {
                @Override
                public void run() {
                    image.setInitialVelocity();
                    UI.moveDecrease();
                    counter++;
                }
            })));
        }
    }

    /**
     * particleActor is null until createBall has run, hence the check; the method then returns the
     * hint line to slot 0 and rotates the cap upright over 0.5s.
     */
    public static void setDefaultStick() {
        if (hasParticleLine) {
            if (particleActor != null)
                particleActor.setVisible(false);
        }
        HintLine.setDefaultValue(circularPosition.get(0).x,
                circularPosition.get(0).y);
        launcher.addAction(rotateTo(0f, 0.5f));
    }

    /**
     * Moves the front bubble from bgGroup into objectGroup at the same on-screen spot; it stays in
     * hitList.
     */
    private static void addHitBallToObjectGroup() {

        PrimeEntity entity = hitList.get(0);
        entity.remove();
        // cpy stops stageToLocalCoordinates, which rewrites its argument, from moving slot 0
        // itself.
        Vector2 vector = objectGroup.stageToLocalCoordinates(circularPosition.get(0).cpy());
        entity.setPosition(vector.x - entity.getWidth() / 2, vector.y - entity.getHeight() / 2);
        objectGroup.addActor(entity);
    }

    /**
     * Fires only when the aim is armed, input is unlocked and the queue is full, so a release
     * during a swap or a refill does not shoot; the launcher is reset either way.
     */
    public static void touchUpAction() {

        if (GameScreen.isFired && GameScreen.isTouchable() && hitList.size == hitListSize) {
            GameScreen.isThrow = true;
            UI.moveDecrease();
            checkBound = false;
            if (hasParticleLine) {
                particleActor.setVisible(false);
            }
            addHitBallToObjectGroup();
            // Passing false tells circularMotion not to unlock input after its slide, so input
            // stays locked once the shot is made.
            circularMotion(false);
            makeUnTouchable(TAG);
        }
        setDefaultStick();
    }

    /**
     * Fills every slot with a random bubble, then adds the particle, which reads the front
     * bubble's colour; MatrixGroup calls this once its initial shift is done.
     */
    static void createBall() {
        for (int i = 0; i < hitListSize; i++) {
            createGenericHitBall(i);
        }
        addEmitterEffect();
        if (levelData.isMorganaLevel()) {
            Morgana.addMorgana();
        }
        makeTouchable(TAG);
    }

    /**
     * If LevelData.hint lists the current level, shows that level's hint image for about 3s: 1s
     * growing, 1.5s holding, 0.5s shrinking, and then it is removed.
     */
    static void createHint() {

        float width = Gdx.graphics.getWidth();
        float height = Gdx.graphics.getHeight();
        if (LevelData.hint.contains(LevelData.level, true)) {
            final Image image = ImageBuilder.makeImage(UI.uiGroup,
                    Assets.getAssets().getHintTex(LevelData.level),
                    Main.cellSide * 8, Main.cellSide * 8, width * 0.5f, height * 0.6f);
            image.setScale(0);
            image.addAction(sequence(Actions.scaleTo(1f, 1f, 1f, Interpolation.swingOut),
                    delay(1.5f), Actions.scaleTo(0f, 0f, 0.5f, Interpolation.swingIn),
                    removeActor()));
        }
    }
}
