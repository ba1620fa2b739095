/*
 * Represents each bubble on the board as a scene2d Image and keeps the shared board state in
 * static fields: the live entity list, the group they are drawn in, the lists of bricks consumed
 * by fire and hollow hits, and the ids seen on screen. init must run before any make call, because
 * make adds to entityList and uses the size and objectGroup that init creates. Bubbles enter
 * through make, which maps a level-file id or BubbleType to a texture and type, and leave through
 * the static remove, which clears the Cube and either detaches the actor or launches it into a
 * falling arc that act integrates each frame. Several special types are resolved by static helpers
 * that remove the bubble from its Cube and usually make a replacement at the same position.
 * checkCollision tests a thrown bubble against every entity, and the inner BoundsCalculator
 * refreshes a rotated, scaled bounding rectangle on every act.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GroupBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.MoveAlongAction;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.SoundManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.AnimationBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.BubbleType;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Helper;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.MotionState;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Path;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Type;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

/**
 * Extends Image so each bubble draws one texture region and can run scene2d actions for its
 * pop-in, spin and shrink effects.
 */
public class PrimeEntity extends Image {

    private static final String TAG = "PrimeEntity";
    
    /**
     * Texture names for the plain colours; its length is Constants.OBJECT_COLOR, so the static
     * block copies only that many of its eight names.
     */
    public static String[] objectId_common = new String[Constants.OBJECT_COLOR];
    static String NAME_OBJECT = "object";
    public static Size size;
    /**
     * Incremented by the private constructor for each COLLECTABLE made, decremented in
     * collectCollectable, and reset to zero by init.
     */
    public static int collectableTotalCount;
    public static Group objectGroup;
    public static Array<PrimeEntity> entityList;
    /**
     * Distinct jsonInput ids of normal bubbles on screen, rebuilt on every getRandomObject(true)
     * call; spelledBubbleAction reads its size to stop rerolling when only one id is present.
     */
    private static IntArray availableOnBoard;
    /**
     * Bricks a fire bubble has already passed through; checkCollision adds each brick once so it
     * is handled only on the first frame of contact.
     */
    public static Array<PrimeEntity> fireList;
    public static Array<PrimeEntity> hollowBubbleList;
    /**
     * Indexed by bubbleType.value in getScoreColor; values beyond its nine entries fall back to
     * white.
     */
    public static Color[] color;
    public static Array<Integer> angleArray = new Array<Integer>();
    public static Array<Float> throwVelocityArray = new Array<Float>();
    /**
     * Downward pull of a tenth of the screen height, subtracted from the y velocity in act; x is
     * zero, so a falling bubble keeps its horizontal speed.
     */
    private static Vector2 gravity = new Vector2(0, Gdx.graphics.getHeight() * .1f);
    static {
        String[] bubbleNames = {"bubble (1)", "bubble (2)", "bubble (3)", "bubble (4)", "bubble (5)",
                "bubble (6)", "bubble (7)", "bubble (8)"};
        for (int i = 0; i < Constants.OBJECT_COLOR; i++) {
            objectId_common[i] = bubbleNames[i];
        }
        // Launch angles in degrees from vertical: setInitialVelocity takes x from sin and y from
        // cos, so 0 goes straight up, 15 and 30 lean right, 330 and 345 lean left.
        angleArray.addAll(30, 15, 0, 330, 345);
        // Launch speeds of half, one and two cells; class initialisation reads Main.cellSide, so
        // these use whatever value it held when PrimeEntity was first loaded.
        throwVelocityArray.addAll(Main.cellSide * .5f, Main.cellSide, Main.cellSide * 2f);
    }
    
    /**
     * isAllInStaticState reports false while any entity is in MOTION.
     */
    public MotionState motionState = MotionState.STATIC;

    public BubbleType bubbleType;
    public BubbleType beforeFreeze;
    public int shrinkPower = 2;
    public int rocketBreak;
    public Position position;
    /**
     * When hasTop is true, bubbleComponent is treated as a TopObject: the static remove makes it
     * fly off, and act keeps it pinned to this bubble's corner.
     */
    public boolean l, hasTop;
    boolean x;
    /**
     * Companion actor: cloud for ANONYMOUS, black hole for SHRINK, cover for MORPH, or a top
     * object; act repositions it each frame and remove() detaches it for special types.
     */
    public Actor bubbleComponent;

    private Vector2 initialVelocity;
    private boolean isFall;
    /**
     * Multiplier on delta in the fall integration, so the arc plays four times faster than real
     * time.
     */
    private float throwVelocity, deltaTime = 4f;
    /**
     * jsonInput is an index into Assets.getPrime().primeObjects; getRandomObject collects these
     * ids, and make(int) expects the same kind of id.
     */
    private int jsonInput, throwAngle;
    private Rectangle boundRect;
    private BoundsCalculator calculator = new BoundsCalculator();

    /**
     * Bubble at the group's local origin with BLUE type; position is computed before any
     * setPosition, so it holds half the size until getPosition refreshes it.
     */
    public PrimeEntity(TextureRegion tex, Group group, float width, float height) {
        super(tex);
        setSize(width, height);
        setOrigin(width / 2, height / 2);
        group.addActor(this);
        bubbleType = BubbleType.BLUE;
        position = Position.makePosition(getX() + getOriginX(), getY() + getOriginY());
        boundRect = new Rectangle();
    }
    
    /********** Specialized constructor **********************/
    private PrimeEntity(Group group, TextureRegion tex, Size size, Position position, BubbleType bubbleType) {
        // Builds a board bubble centred on the given position and, for ANONYMOUS and SHRINK, its
        // animated companion image.
        super(tex);
        if (bubbleType == BubbleType.COLLECTABLE) {
            collectableTotalCount++;
        }
        
        final Size tempSize = Size.makeSize(size.x * 1f, 1 * size.y);
        setSize(tempSize.x, tempSize.y);
        // The position is a centre, so half the size is subtracted to get the lower-left corner; a
        // centre of (100,200) with size 40 gives (80,180).
        setPosition(position.x - getWidth() / 2, position.y - getHeight() / 2);
        // Origin at the centre so scaling and rotation pivot on the middle of the bubble.
        setOrigin(getWidth() / 2, getHeight() / 2);
        boundRect = new Rectangle();
        
        // Non-anonymous bubbles join the group here; an ANONYMOUS bubble joins only after its
        // cloud image has been built below.
        if (bubbleType != BubbleType.ANONYMOUS) {
            group.addActor(this);
        }
        if (bubbleType == BubbleType.ANONYMOUS) {
            bubbleComponent = ImageBuilder.makeImage(group, Assets.getAssets().getCloudRotator(),
                    getHeight(), getWidth(), getX(), getY() + getHeight());
            // A random start angle keeps clouds from spinning in step; each then turns a full
            // circle every two seconds forever.
            bubbleComponent.rotateBy(MathUtils.random(0, 360));
            bubbleComponent.addAction(Actions.forever(Actions.rotateBy(360, 2f)));
            bubbleComponent.setTouchable(Touchable.disabled);
            group.addActor(this);
        } else if (bubbleType == BubbleType.SHRINK) {
            // The black hole is 1.25 times the bubble, so act offsets it by 0.125 of the size on
            // each side; for a 40-unit bubble it is 50 units wide and sits 5 units lower-left.
            bubbleComponent = ImageBuilder.makeImage(group, Assets.getAssets().getBlackHoleTex(1), tempSize.x * 1.25f,
                    tempSize.y * 1.25f, position.x, position.y);
            bubbleComponent.addAction(Actions.forever(Actions.rotateBy(360, 5f)));
            bubbleComponent.setTouchable(Touchable.disabled);
            // Bubble and black hole turn in opposite directions with the same five-second period.
            addAction(Actions.forever(Actions.rotateBy(-360, 5f)));
        }
        setName(NAME_OBJECT);
        this.bubbleType = bubbleType;
        // Recomputed after setPosition so the stored centre matches the placed actor.
        this.position = Position.makePosition(getX() + getOriginX(), getY() + getOriginY());
    }

    /**
     * Resets all shared board state for a new level; bubbles are 1.03 cells wide, so a 50-unit
     * cell gives 51.5-unit bubbles.
     */
    public static Group init(Group screenGroup) {
        PrimeEntity.size = new Size(Main.cellSide * 1.03f, Main.cellSide * 1.03f);
        PrimeEntity.entityList = new Array<PrimeEntity>();
        PrimeEntity.fireList = new Array<PrimeEntity>();
        PrimeEntity.hollowBubbleList = new Array<PrimeEntity>();
        PrimeEntity.availableOnBoard = new IntArray();
        PrimeEntity.collectableTotalCount = 0;
        PrimeEntity.objectGroup = GroupBuilder.makeGroup(screenGroup, 0, 0, 1, 1, "objectGroup");
        // The group itself ignores touches while its children can still receive them.
        PrimeEntity.objectGroup.setTouchable(Touchable.childrenOnly);
        PrimeEntity.color = new Color[] {Color.ORANGE, Color.YELLOW, Color.CYAN,
                Color.VIOLET, Color.BLUE, Color.GREEN, Color.RED, Color.GREEN, Color.WHITE };
        return PrimeEntity.objectGroup;
    }

    public static PrimeEntity make(Group group, Size size, Position position, int obj, float rotation, boolean withShadow) {
        int jsonId = obj;
        // primeObjects.get(obj).index is used as the BubbleType ordinal; the original id is stored
        // afterwards, so an id of 3 whose index is 5 yields BubbleType.values()[5] with jsonInput
        // 3.
        obj = Assets.getPrime().primeObjects.get(obj).index;
        PrimeEntity collectable = make(group, size, position, BubbleType.values()[obj], rotation, withShadow);
        collectable.jsonInput = jsonId;
        return collectable;
    }

    /**
     * The rotation argument is applied as a uniform scale; the calls in this class pass 1.
     */
    public static PrimeEntity make(Group group, Size size, Position position, BubbleType obj, float rotation, boolean withShadow) {
        final PrimeEntity object = new PrimeEntity(group, Assets.getAssets().getGenericBubbleTex(obj), size, position, obj);
        object.setScale(rotation);
        if (object.isNormal()) {
            // Normal bubbles get their level-file id by reverse lookup so getRandomObject can
            // collect it.
            object.jsonInput = getJsonValue(obj);
        }
        // withShadow marks the cube under the new bubble's centre as holding an object, but only
        // when that cube reads empty.
        if (withShadow) {
            Cube cube = object.getCube();
            if (Cube.hasNothing(cube))
                cube.setHasWhat(Cube.HAS.OBJECT);
        }
        // Every bubble made here joins entityList, which collision, rotation and state checks
        // iterate.
        entityList.add(object);
        return object;
    }

    public Color getScoreColor() {
        return bubbleType.value < color.length ? color[bubbleType.value] : Color.WHITE;
    }

    /**
     * Linear search for the first primeObjects entry whose index equals the type's ordinal; with
     * no match it returns 0, the same as a match on the first entry.
     */
    public static int getJsonValue(BubbleType bubbleType) {
        for (int i = 0; i < Assets.getPrime().primeObjects.size(); i++) {
            if (Assets.getPrime().primeObjects.get(i).index == bubbleType.ordinal())
                return i;
        }
        return 0;
    }

    /**
     * Returns true for an empty list.
     */
    public static boolean isAllInStaticState() {
        for (PrimeEntity obj : entityList) {
            if (obj.motionState == MotionState.MOTION) {
                return false;
            }
        }
        return true;
    }
    public void collectCollectable() {
        // Flies a collectable icon from this bubble's centre to a fixed point 45 percent across
        // and 90 percent up the screen, then refreshes the target counter.
        collectableTotalCount--;
        Position position = Position.makePosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        // The centre is copied before conversion because localToStageCoordinates writes into the
        // vector it is given.
        Vector2 pos = objectGroup.localToStageCoordinates(position.cpy());
        
        final Image collectable = ImageBuilder.makeImage(UI.uiGroup, Assets.getAssets().getCollectTex(),
                Main.cellSide*2, Main.cellSide*2, pos.x, pos.y);
        float x = Main.w * .45f;
        float y = Main.h * .90f;
        // The Main.height terms cancel, leaving atan2(pos.y - y, x - pos.x) in degrees; a start of
        // (100,100) and target of (300,500) gives about -63.4, which the next step turns into
        // 296.6.
        double Angle = Math.toDegrees(Math.atan2(Main.height - y - (Main.height - pos.y),
                x - pos.x));
        if (Angle < 0) {
            Angle += 360;
        }
        // The curve is built from the offset to the target and the angle, and MoveAlongAction
        // follows it over one second.
        final Vector2[] vertex = Path.getBucketPath(x - pos.x, y - pos.y, Angle);
        Math.sqrt(Helper.getDistance(pos, new Vector2(x, y)));
        collectable.addAction(Actions.sequence(MoveAlongAction.obtain(new Bezier<Vector2>(
                vertex), 1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                collectable.remove();
                // The label is refreshed only after the icon arrives and is removed.
                UI.targetLabel.setText(GameScreen.levelData.getObtained() + "/"
                        + GameScreen.levelData.totalTarget);
            }
        })));
    }


    public boolean isCollectable() {
        return bubbleType == BubbleType.COLLECTABLE;
    }
    public boolean isRocket() {
        return  bubbleType == BubbleType.ROCKET;
    }

    public void rocketAction(){
        SoundManager.playSound(SoundManager.ROCKET_SOUND);
        // Removes the rocket itself first, then sends a rocket image through five cubes, removing
        // any bubble it reaches.
        Cube startingCube = getCube();
        remove(startingCube.row, startingCube.column, false);

        // The path is fixed before the flight: it alternates neighbour slot 1 and slot 2 from each
        // cube, five cubes in all.
        final Cube ring1 = startingCube.surroundingCubes.get(1);
        final Cube ring2 = ring1.surroundingCubes.get(2);
        final Cube ring3 = ring2.surroundingCubes.get(1);
        final Cube ring4 = ring3.surroundingCubes.get(2);
        final Cube ring5 = ring4.surroundingCubes.get(1);
        final Image img = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getRocketTex(), Main.cellSide, Main.cellSide,
                getPosition().x, getPosition().y);
        img.setTouchable(Touchable.disabled);
        // Each hop takes 0.1 s, so the whole flight lasts 0.5 s.
        float time = .1f;
        img.addAction(Actions.sequence(
                Actions.moveTo(ring1.getX(), ring1.getY(), time),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Each cube is checked when the rocket arrives, since it may have been
                        // emptied during the flight.
                        if (Cube.hasObject(ring1)) {
                            PrimeEntity.remove(ring1.row, ring1.column, false);
                        }
                    }
                }),
                Actions.moveTo(ring2.getX(), ring2.getY(), time),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(ring2)) {
                            PrimeEntity.remove(ring2.row, ring2.column, false);
                        }
                    }
                }),
                Actions.moveTo(ring3.getX(), ring3.getY(), time),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(ring3)) {
                            PrimeEntity.remove(ring3.row, ring3.column, false);
                        }
                    }
                }),
                Actions.moveTo(ring4.getX(), ring4.getY(), time),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(ring4)) {
                            PrimeEntity.remove(ring4.row, ring4.column, false);
                        }
                    }
                }),

                Actions.moveTo(ring5.getX(), ring5.getY(), time),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(ring5)) {
                            PrimeEntity.remove(ring5.row, ring5.column, false);
                        }
                        // afterBlast runs once, after the last hop, and only then is the rocket
                        // image removed.
                        GameScreen.afterBlast();
                        img.remove();
                    }
                })
        ));
    }
    public boolean isPower() {
        return bubbleType.type == Type.POWER;
    }
    public boolean isNormal() {
        return bubbleType.type == Type.NORMAL;
    }
    public boolean isAnonymous() {
        return bubbleType == BubbleType.ANONYMOUS;
    }

    public static void anonymousToIdentified(Cube cube) {
        // Replaces the hidden-colour bubble with a random colour currently on screen, with a smoke
        // puff at the cube.
        remove(cube.row,cube.column, false);
        AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.SMOKE_PUFF);
        make(objectGroup, size,cube.getPosition(), getRandomObject(true), 1 ,true);
    }
    public boolean isHidden() {
        return bubbleType == BubbleType.HIDDEN;
    }

    public static void hiddenToDefined(Cube cube, BubbleType npcType) {
        // Swaps in the given type, which pops in from quarter scale with an overshooting swing
        // over half a second.
        remove(cube.row, cube.column, false);
        PrimeEntity object =
                make(objectGroup, size, cube.getPosition(), npcType, 1, true);
        object.setScale(.25f);
        object.addAction(Actions.scaleTo(1, 1, .5f, Interpolation.swingOut));
    }
    public boolean isStone() {
        return bubbleType == BubbleType.STONE;
    }
    public boolean isFire() {
        return bubbleType == BubbleType.FIRE;
    }
    public boolean isRainbow() {
        return bubbleType == BubbleType.RAINBOW;
    }
    public boolean isFreeze() {
        return bubbleType == BubbleType.FREEZE;
    }

    public boolean isRowBreaker() {
        return bubbleType == BubbleType.ROW_BREAKER;
    }

    public boolean isBlack() {
        return bubbleType == BubbleType.HURDLE;
    }

    public boolean isLazy() {
        return bubbleType == BubbleType.LAZY;
    }

    public boolean isShrink() {
        return bubbleType == BubbleType.SHRINK;
    }
    public boolean isBomb() {
        return bubbleType == BubbleType.BOMB;
    }
    
    public boolean isShrinkGenerator() {
        return bubbleType == BubbleType.SHRINK_GENERATOR;
    }
    /**
     * generates the row of shrink bubble
     **/
    public static void generateShrinkRow(Cube cube) {
        // Converts every occupied cube in columns 0 to DEPTH-1 of the cube's row to SHRINK, then
        // converts the given cube itself, remaking it even if the loop already did.
        for (int i = 0; i < Constants.DEPTH; i++) {
            Cube cubeTemp = Cube.getCube(cube.row, i);
            if (Cube.hasObject(cubeTemp)) {
                remove(cubeTemp.row, cubeTemp.column, false);
                make(objectGroup, size, cubeTemp.getPosition(),
                        BubbleType.SHRINK, 1, true);
            }
        }
        remove(cube.row, cube.column, false);
        make(objectGroup, size, cube.getPosition(),
                BubbleType.SHRINK, 1, true);
    }

    public boolean isRotator() {
        return bubbleType == BubbleType.ROTATOR;
    }

    public static boolean hasRotator() {
        // Nothing turns unless rotation is enabled and no bubble is moving.
        if (!GameScreen.isRotate || !isAllInStaticState()) {
            return false;
        }
        boolean isOperated = false;

        for (int i = 0; i < Cube.cubeList.size; i++) {
            Cube cube = Cube.cubeList.get(i);
            if (Cube.hasObject(cube)) {
                PrimeEntity obj = cube.getObject();
                if (obj.isRotator()) {
                    // Each rotator turns a sixth of a circle clockwise over one second and its
                    // neighbours are rotated with it; the result tells the caller whether any
                    // rotator acted.
                    obj.addAction(Actions.rotateBy(-60, 1));
                    cube.rotateSurrounding(true);
                    isOperated = true;
                }
            }
        }
        return isOperated;
    }

    public boolean isWooden() {
        return bubbleType == BubbleType.WOOD ||
                bubbleType == BubbleType.WOOD_CRACKED ||
                bubbleType == BubbleType.WOOD_EXTREME_CRACKED;
    }
   /**
    * check whether the bubble has freeze cover or not 
    **/
    public boolean hasIce() {
        return bubbleType == BubbleType.FREEZE;
    }

    /**
     * Remembers the current type in beforeFreeze and becomes MORPH; act keeps the cover aligned
     * with the bubble.
     */
    public void addMorphCover() {
        bubbleComponent = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getMorphCoverTex(),
                getWidth(), getHeight(), getX() + getWidth() /2, getY() + getHeight() /2);
        beforeFreeze = bubbleType;
        bubbleType = BubbleType.MORPH;
        bubbleComponent.setTouchable(Touchable.disabled);
    }

   /**
    * breaks the freeze cover and puts a random bubble in its place
    **/
    public static void removeFreezeCover(Cube cube) {
        // Breaks the ice with sound and scrap particles, then pops in a random colour currently on
        // screen.
        SoundManager.playSound(SoundManager.ICE_EXPLODE);
        ScrapParticle.createScrap(cube, ScrapParticle.ScrapType.ICE);
        remove(cube.row, cube.column, false);

        PrimeEntity object = PrimeEntity.make(objectGroup, size, cube.getPosition(),
                PrimeEntity.getRandomObject(true), 1, true);
        object.setScale(.25f);
        object.addAction(Actions.scaleTo(1, 1, .5f, Interpolation.swingOut));
    }

    public boolean isSpelledBubble(){
        return  bubbleType == BubbleType.SPELLED;
    }
    
    public static void morphBubbleAction(){
        for (int h = 0; h < entityList.size; h++) {
            final PrimeEntity spl = entityList.get(h);
            // Each MORPH bubble shrinks to half size over 0.5 s and is then replaced by a random
            // on-screen colour that gets a new morph cover, so it stays MORPH but changes colour.
            if (spl.isMorph()) {
                // The cube is looked up before the shrink and captured for the runnable; removal
                // happens later, outside this loop over entityList.
                final Cube cube = spl.getCube();
                spl.addAction(Actions.sequence(Actions.scaleTo(.5f, .5f, .5f), Actions.run(new Runnable() {
                            @Override
                            public void run() {

                                PrimeEntity.remove(cube.row,cube.column, false);
                                PrimeEntity object = PrimeEntity.make(objectGroup, size, cube.getPosition(),
                                        PrimeEntity.getRandomObject(true), 1, true);
                                object.setScale(.25f);
                                object.addMorphCover();
                                object.addAction(Actions.sequence(Actions.scaleTo(1, 1, .5f)));
                            }
                        })
                ));
            }
            
        }
    }
    
    public static void spelledBubbleAction(){
        for (int h = 0; h < entityList.size; h++) {
            PrimeEntity spl = entityList.get(h);

            if (spl.isSpelledBubble()) {
                // The spelled bubble spins once in half a second while its normal neighbours are
                // rerolled.
                spl.addAction(Actions.rotateBy(360,.5f));
                final Cube cube = spl.getCube();
                for (final Cube cc : cube.getSurroundingBubbles(false)) {
                    final PrimeEntity splSur = cc.getObject();
                    if (splSur.bubbleType.type == Type.NORMAL) {
                        // Each normal neighbour is rerolled until its new type differs from the
                        // one it had, unless the board offers no other colour. Each rejected try
                        // is removed before the next is made.
                        do {
                            remove(cc.row,cc.column, false);
                            PrimeEntity object = PrimeEntity.make(objectGroup, size, cc.getPosition(),
                                    PrimeEntity.getRandomObject(true), 1, true);
                            // A try that matches the old type gets no pop-in; it is either
                            // replaced on the next pass or, with only one id on the board, kept at
                            // full scale.
                            if (cc.getObject().bubbleType != splSur.bubbleType) {
                                object.setScale(.25f);
                                object.addAction(Actions.scaleTo(1, 1, .5f, Interpolation.sineOut));
                            }
                        } while (cc.getObject().bubbleType == splSur.bubbleType && availableOnBoard.size > 1);
                    }
                }
            }
        }
    }
    
    public float getCenterX() {
        return getX()+getWidth()/2;
    }
    public float getCenterY() {
        return getY()+getHeight()/2;
    }
    /**
     * remove collectable/power object/ special object
     **/
    public static final void remove(int row, int column, boolean falls) {
        // Clears the cube, counts and flies a collectable, sends a top object flying, then either
        // launches the bubble (falls true) or detaches it; in both cases it leaves entityList.
        Cube cube = Cube.getCube(row, column);
        cube.setHasWhat(Cube.HAS.NOTHING);
        PrimeEntity object = cube.getObject();
        if (object != null) {
            if (object.isCollectable()) {
                object.collectCollectable();
            }
            if (object.hasTop) {
                TopObject topObject = ((TopObject) object.bubbleComponent);
                topObject.fly(object.getX(), object.getY());
            }
            // A falling bubble stays on stage in uiGroup until act drops it below 35 percent of
            // the screen height.
            if (falls)
                object.setInitialVelocity();
            else
                object.remove();
            entityList.removeValue(object, true);
        }
    }
    
    private  void setInitialVelocity() {
        // Picks a random speed and angle; a speed of 50 at 30 degrees gives a velocity of (25,
        // 43.3).
        initialVelocity = new Vector2();
        this.throwVelocity = throwVelocityArray.get(Main.random.nextInt(throwVelocityArray.size));
        this.throwAngle = angleArray.get(Main.random.nextInt(angleArray.size));
        initialVelocity.set((float) (throwVelocity * Math.sin(throwAngle * Math.PI / 180)),
                (float) (throwVelocity * Math.cos(throwAngle * Math.PI / 180)));
        this.isFall = true;
        // After moving to uiGroup, the centre, still in objectGroup coordinates, is converted to
        // stage coordinates and reapplied as the lower-left corner.
        UI.uiGroup.addActor(this);
        Vector2 localPos = objectGroup.localToStageCoordinates(getPosition());
        setPosition(localPos.x - getWidth()/2, localPos.y - getHeight()/2);
    }
    
    public static PrimeEntity getObject(int row, int column) {
        Cube cube = Cube.getCube(row, column);
        // Returns null when the cube holds no object.
        if (Cube.hasObject(cube)) {
            return cube.getObject();
        }
        return null;
    }
    /**
     * Returns a random object id; when checkBoard is set it is picked from the
     * normal bubbles currently on screen
     **/
    public static int getRandomObject(boolean checkBoard) {
        // Picks uniformly among the distinct collected ids, so ids {2,5} give 2 or 5 with equal
        // odds; with none collected it returns 0.
        if (checkBoard) {
            availableOnBoard.clear();
            for (Cube cube : Cube.getOnScreenCubes()) {
                if (Cube.hasObject(cube)) {
                    PrimeEntity obj = cube.getObject();
                    if (obj.isNormal() && !availableOnBoard.contains(obj.jsonInput))
                        availableOnBoard.add(obj.jsonInput);
                }
            }
            // On Morgana levels each Morgana that has appeared adds its id too.
            if (GameScreen.levelData.isMorganaLevel()) {
                for (final Morgana morgana : Morgana.morganaList) {
                    if (morgana.isAppeared) {
                        if (!availableOnBoard.contains(morgana.jsonInput))
                            availableOnBoard.add(morgana.jsonInput);
                    }
                }
            }
            return availableOnBoard.size > 0 ? availableOnBoard.get(MathUtils
                    .random(availableOnBoard.size - 1)) : 0;
        }
        // MathUtils.random(4) is inclusive, so this yields 0 to 4.
        return MathUtils.random(4);
    }
    
    public static void replaceNewObject(Cube cube) {
        remove(cube.row, cube.column, false);
        // Here the random value is used as a BubbleType ordinal directly, not through
        // primeObjects, so only the first five types can appear.
        PrimeEntity.make(PrimeEntity.objectGroup, PrimeEntity.size, cube.getPosition(),
                BubbleType.values()[getRandomObject(false)], 1, true);
    }

    public Cube getCube() {
        Group cubeGroup = Cube.cubeGroup;
        Position position = getPosition();
        if (position == null) {
            return null;
        }
        // Hit-tests touchable actors in the cube group at this bubble's centre; returns null when
        // nothing is hit or the hit actor is not named "cube".
        Actor actor = cubeGroup.hit(position.x, position.y, true);
        if (actor != null && actor.getName() != null && actor.getName().equals("cube")) {
            return (Cube) actor;
        }
        return null;
    }

    public static void fallDownIsolatedBubble(Array<Cube> cubes) {
        // Every cube in the list that holds an object has it launched into the falling arc,
        // whatever its type.
        for (Cube cube : cubes) {
            if (Cube.hasObject(cube)) {
                PrimeEntity obj = cube.getObject();
                if (!obj.isNormal() && !obj.isBlack() && !obj.isAnonymous() && !obj.isStone()
                        && !obj.isRotator() && !obj.isWooden()) {
                    if (obj.isAnonymous()) {
                        AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.SMOKE_PUFF);
                    } else {
                        obj.isRowBreaker();
                    }
                }
                remove(cube.row, cube.column, true);
            }
        }
    }
    
    public Position getPosition() {
        // Updates and returns this instance's single Position object, so callers that keep it see
        // later moves; collectCollectable copies it before converting.
        position.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
        return position;
    }


    public boolean hasTop(){
        return this.hasTop;
    }
    public boolean isMorph(){
        return bubbleType == BubbleType.MORPH;
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // Special companions are kept aligned first; the black hole is offset by an eighth of the
        // size to stay centred at 1.25 times scale.
        if (bubbleType.type == Type.SPECIAL) {
            if (isAnonymous()) {
                bubbleComponent.setPosition(getX(),
                        getY());
            } else if (isShrink()) {
                bubbleComponent.setPosition(
                        getX() - getWidth() *
                                .125f,
                        getY() - getHeight() *
                                .125f);
            }
            if (isMorph()) {
                bubbleComponent.setPosition(
                        getX(),
                        getY());
            }
        }
        if(hasTop())
            bubbleComponent.setPosition(getX(),getY());
        // Bounds are refreshed every frame from the current position, scale and rotation.
        calculator.updateBounds(boundRect);
        if (isFall) {
            // Position moves before velocity changes; with delta 0.016 the step factor is 0.064,
            // so a y velocity of 43.3 lifts the bubble about 2.8 units, and on an 800-high screen
            // gravity then takes 5.12 off that velocity.
            setX(getX() + initialVelocity.x * delta * deltaTime);
            setY(getY() + initialVelocity.y * delta * deltaTime);
            initialVelocity.x += gravity.x * delta * deltaTime;
            initialVelocity.y -= gravity.y * delta * deltaTime;
            if (getY() < Main.h * .35f) {
                // Sound and ripple are posted to run on the next frame rather than while the stage
                // is acting.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.playSound(SoundManager.BUBBLE_FALL);
                        AnimationBuilder.getAnimation(
                                AnimationBuilder.animGroup
                                        .stageToLocalCoordinates(getPosition()),
                                AnimationBuilder.AnimationType.WATER_RIPPLE);
                    }
                });
                remove();
            }
        }
    }

    @Override
    public boolean remove() {
        if (bubbleType.type == Type.SPECIAL ) {
            // A falling bubble has already left its cube and sits in stage coordinates, so only a
            // board bubble clears the cube under it.
            if(!isFall){
                Cube.getCube(getPosition()).setHasWhat(Cube.HAS.NOTHING);
            }
           if(bubbleComponent!=null)
            bubbleComponent.remove();
        }
        return super.remove();
    }
    /* check for collision */
  
    public static void checkCollision(PrimeEntity object) {
        // Runs only while a throw is active; the first ordinary brick hit ends the throw, snaps
        // the bubble via findCube and stops the scan.
        if (!GameScreen.isThrow) {
            return;
        }
        Position create = object.getPosition();
        for (PrimeEntity brick : entityList) {
            BubbleType brickType = brick.bubbleType;
            if (Helper.isCollide(brick.getPosition(), create)) {
                if (object.isFire()) {
                    if (!fireList.contains(brick, true)) {
                        fireList.add(brick);
                        // brick.remove() detaches the actor but leaves it in entityList, so the
                        // list checks keep it from being handled again on later frames.
                        brick.remove();
                    }
                } else if (brickType == BubbleType.BLANK) {
                    if (!hollowBubbleList.contains(brick, true)) {
                        hollowBubbleList.add(brick);
                        AnimationBuilder.getAnimation(brick.getPosition(),
                                AnimationBuilder.AnimationType.HOLLOW_BURST);
                        brick.remove();
                    }
                } else {
                    GameScreen.isThrow = false;
                    Cube cube = brick.getCube();
                    GameScreen.findCube(cube, true);
                    return;
                }
            }
        }
    }

    public boolean isSpike() {
        return bubbleType == BubbleType.SPIKE;
    }

    public static boolean checkCollision(Vector2 position) {
        // True as soon as any entity's centre collides with the point; false for an empty list.
        for (PrimeEntity entity: entityList) {
            if(Helper.isCollide(entity.getPosition(), position.x, position.y)) {
                return true;
            }
        }
        return false;
    }
    /**
     * calculates the boundaries of the square which binds the particular
     * object
     **/
    private class BoundsCalculator {
        /**
         * Index layout: the x of corner i is at i and its y at i + 4, so the array holds four xs
         * followed by four ys.
         */
        private static final int X1 = 0;
        private static final int Y1 = X1 + 4;

        private static final int X2 = 1;
        private static final int Y2 = X2 + 4;

        private static final int X3 = 2;
        private static final int Y3 = X3 + 4;

        private static final int X4 = 3;
        private static final int Y4 = X4 + 4;

        private float[] vertices;

        BoundsCalculator() {
            vertices = new float[8];
        }

        /**
         * Takes the minimum and maximum over the four corners; a 40-unit square rotated 45 degrees
         * gives bounds about 56.6 units wide.
         */
        void updateBounds(Rectangle boundRect) {
            updateVertices();
            
            float x1 = vertices[X1];
            float y1 = vertices[Y1];
            // The maximums start from the first corner too, then each other corner can only widen
            // them.
            float x2 = vertices[X1];
            float y2 = vertices[Y1];
            if (x1 > vertices[X2])
                x1 = vertices[X2];
            if (x1 > vertices[X3])
                x1 = vertices[X3];
            if (x1 > vertices[X4])
                x1 = vertices[X4];
            if (x2 < vertices[X2])
                x2 = vertices[X2];
            if (x2 < vertices[X3])
                x2 = vertices[X3];
            if (x2 < vertices[X4])
                x2 = vertices[X4];
            if (y1 > vertices[Y2])
                y1 = vertices[Y2];
            if (y1 > vertices[Y3])
                y1 = vertices[Y3];
            if (y1 > vertices[Y4])
                y1 = vertices[Y4];
            if (y2 < vertices[Y2])
                y2 = vertices[Y2];
            if (y2 < vertices[Y3])
                y2 = vertices[Y3];
            if (y2 < vertices[Y4])
                y2 = vertices[Y4];
            boundRect.x = x1;
            boundRect.y = y1;
            boundRect.width = (x2 - x1);
            boundRect.height = (y2 - y1);
        }

        private void updateVertices() {
            final float[] vertices = this.vertices;
            // bottom left and top right corner points relative to origin
            final float worldOriginX = getOriginX();
            final float worldOriginY = getOriginY();
            // Corner offsets from the origin: (fx, fy) is bottom-left and (fx2, fy2) top-right.
            float fx = -worldOriginX;
            float fy = -worldOriginY;
            float fx2 = getWidth() - worldOriginX;
            float fy2 = getHeight() - worldOriginY;
            // position of the origin, taken before scaling
            final float worldOriginXPosition = getX() - fx;
            final float worldOriginYPosition = getY() - fy;
            // scale
            if (getScaleX() != 1 || getScaleY() != 1) {
                fx *= getScaleX();
                fy *= getScaleY();
                fx2 *= getScaleX();
                fy2 *= getScaleY();
            }
            // rotation
            if (getRotation() != 0) {
                final float cos = MathUtils.cosDeg(getRotation());
                final float sin = MathUtils.sinDeg(getRotation());
                // Corners 1, 2 and 3 are bottom-left, top-left and top-right, rotated about the
                // origin.
                final float x1 = cos * fx - sin * fy;
                final float y1 = sin * fx + cos * fy;
                final float x2 = cos * fx - sin * fy2;
                final float y2 = sin * fx + cos * fy2;
                final float x3 = cos * fx2 - sin * fy2;
                final float y3 = sin * fx2 + cos * fy2;
                vertices[X1] = worldOriginXPosition + x1;
                vertices[Y1] = worldOriginYPosition + y1;
                vertices[X2] = worldOriginXPosition + x2;
                vertices[Y2] = worldOriginYPosition + y2;
                vertices[X3] = worldOriginXPosition + x3;
                vertices[Y3] = worldOriginYPosition + y3;
                // Corner 4 completes the parallelogram: corner 1 plus the edge from corner 2 to
                // corner 3.
                vertices[X4] = vertices[X1] + (vertices[X3] - vertices[X2]);
                vertices[Y4] = vertices[Y3] - (vertices[Y2] - vertices[Y1]);
            } else {
                // Without rotation the box is axis-aligned; x 10, y 20 and size 40 at scale 1 give
                // corners (10,20), (10,60), (50,60) and (50,20).
                final float x1 = fx + worldOriginXPosition;
                final float y1 = fy + worldOriginYPosition;
                final float x2 = fx2 + worldOriginXPosition;
                final float y2 = fy2 + worldOriginYPosition;
                vertices[X1] = x1;
                vertices[Y1] = y1;
                vertices[X2] = x1;
                vertices[Y2] = y2;
                vertices[X3] = x2;
                vertices[Y3] = y2;
                vertices[X4] = x2;
                vertices[Y4] = y1;
            }
        }
    }
}
