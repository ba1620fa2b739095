/*
 * Places critter obstacles on the bubble grid, tracks which grid cubes each one covers, and frees
 * them once those cubes are freed. Call init before make, because make appends to the shared
 * static animalList and bumps totalCount. make picks a texture and size by type, marks the covered
 * cubes as ANIMAL, and builds the actor; MOUSE and FROG also get two overlay images.
 * removeFreedAnimal detaches an animal once its last listed cube is freed, starts the fly
 * animation and prunes the list. The two checkCollision methods test projectiles or points against
 * every covered cube.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Constants;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.SoundManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.AnimationBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Border;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Helper;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class Animal extends Image {
    private static final String ANIMAL_NAME = "ani";
    /**
     * Shared registry of every animal built by make since the last init; removeFreedAnimal drops
     * those no longer attached to a parent.
     */
    public static Array<Animal> animalList;
    /**
     * Incremented in make and decremented in remove, so it counts animals made but not yet
     * removed.
     */
    public static int totalCount;
    public AnimalType type;
    /**
     * Overlay images, created only for MOUSE and FROG; for OWL both stay null, and act never
     * touches them for OWL.
     */
    private Image image;
    private Image image1;
    /**
     * Grid cubes this animal occupies: 1 for MOUSE, 3 for FROG, and the selected cube plus its
     * surroundingCubes for OWL.
     */
    public Array<Cube> associatedCubes;
    public Position pos;

    public static void init(){
        animalList = new Array<Animal>();
        totalCount = 0;
    }

    /**
     * The animalType parameter only chooses layout and overlays; the type field itself is set by
     * make after construction.
     */
    private Animal(Group stageGroup, TextureRegion animal, Position animalPos, float multiplier, AnimalType animalType) {
        super(animal);
        Size size = Size.makeSize(Main.cellSide * multiplier, Main.cellSide * multiplier);
        setSize(size.x, size.y);
        associatedCubes = new Array<Cube>();
        stageGroup.addActor(this);
        if(animalType == AnimalType.MOUSE){
            setPosition(animalPos.x-size.x/2, animalPos.y-size.y/2);
            image = ImageBuilder.makeImage(stageGroup, Assets.getAssets().getSingleCritter(), size, animalPos);
            image.setTouchable(Touchable.disabled);
            image.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0, -0.2f, 1),Actions.scaleBy(0, 0.2f, 1))));
            image1 = ImageBuilder.makeImage(stageGroup, Assets.getAssets().getSingleCritterCap(), size, animalPos);
            image1.setTouchable(Touchable.disabled);
        }else if(animalType == AnimalType.FROG){
            // FROG is two cells wide and is shifted half a cell right and up from the selected
            // cube, so it straddles its three cubes; e.g. with cellSide 40 and the cube at (100,
            // 200), its corner is (100-40+20, 200-40+20) = (80, 180).
            setPosition(animalPos.x-size.x/2 + Main.cellSide/2, animalPos.y-size.y/2 + Main.cellSide/2);
            image = ImageBuilder.makeImage(stageGroup, Assets.getAssets().getTriangularCritter(),
            size, Position.makePosition(animalPos.x+Main.cellSide/2, animalPos.y+Main.cellSide/2));
            image.setTouchable(Touchable.disabled);
            image.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0, -0.2f, 1),Actions.scaleBy(0, 0.2f, 1))));
            image1 = ImageBuilder.makeImage(stageGroup, Assets.getAssets().getTriangularCritterCap(),
                    size, Position.makePosition(animalPos.x+Main.cellSide/2, animalPos.y+Main.cellSide/2));
            image1.setTouchable(Touchable.disabled);
        }else if(animalType == AnimalType.OWL){
            setPosition(animalPos.x-size.x/2, animalPos.y-size.y/2);
        }
        pos = animalPos;
        setName(ANIMAL_NAME);
    }
    /**
     * Hit-tests objectGroup at pos and honours touchability, so the overlays, which are set
     * untouchable, never mask the animal; it returns null unless the hit actor carries the animal
     * name.
     */
    public static Animal getAni(Position pos){
        Actor ghostActor = GameScreen.objectGroup.hit(pos.x, pos.y, true);
        if(ghostActor != null && ghostActor.getName() != null
                && ghostActor.getName().equals(ANIMAL_NAME)){
            return (Animal)ghostActor;
        }else {
            return null;
        }
    }
    /**
     * Marks the selected cube ANIMAL before construction, then addCube marks each covered cube
     * too; the sizes multiply cellSide by 1, 2 and 3 for MOUSE, FROG and OWL.
     */
    public static Animal make(Group stageGroup, int Nx, int Ny, AnimalType animType){
        Cube selectedCube = Cube.getCube(Nx, Ny);
        TextureRegion animal = null;
        float multiplier = 0;
        if(animType == AnimalType.MOUSE){
            animal = Assets.getAssets().getCritterBubble();
            multiplier = 1;
        }else if(animType == AnimalType.FROG){
            animal = Assets.getAssets().getTriangularCritterBase();
            multiplier = 2;
        }else if(animType == AnimalType.OWL){
            animal = Assets.getAssets().getPentagonCritter();
            multiplier = 3;
        }
        selectedCube.setHasWhat(Cube.HAS.ANIMAL);
        Animal animLocal = new Animal(stageGroup, animal, selectedCube.getPosition(), multiplier, animType);
        if (animType == AnimalType.MOUSE){
            addCube(animLocal, selectedCube);
        }else if(animType == AnimalType.FROG){
            // The column's parity decides which row of column Nx-1 forms the FROG's third cube: Ny
            // for even Nx, Ny+1 for odd Nx.
            if(Nx%2 == 0){
                addCube(animLocal, Cube.getCube(Nx, Ny));
                addCube(animLocal, Cube.getCube(Nx, Ny+1));
                addCube(animLocal, Cube.getCube(Nx-1, Ny));
            }else{
                addCube(animLocal, Cube.getCube(Nx, Ny));
                addCube(animLocal, Cube.getCube(Nx, Ny+1));
                addCube(animLocal, Cube.getCube(Nx-1, Ny+1));
            }
        }else if(animType == AnimalType.OWL){
            addCube(animLocal, selectedCube);
            for (Cube cube : selectedCube.surroundingCubes) {
                addCube(animLocal, cube);
            }
        }
        ++totalCount;
        animLocal.type = animType;
        animalList.add(animLocal);
        return animLocal;
    }
    private static void addCube(Animal anim, Cube c){
        anim.associatedCubes.add(c);
        c.setHasWhat(Cube.HAS.ANIMAL);
    }

    /**
     * Clears associatedCubes so collision checks and removeFreedAnimal no longer see this animal's
     * cubes; the cubes' HAS state is left unchanged here.
     */
    @Override
    public boolean remove() {
        --totalCount;
        associatedCubes.clear();
        return super.remove();
    }

    private void fly(final Group stageGroup, final Group UIGroup) {
        SoundManager.playSound(SoundManager.CRITTER_RELEASE);
        Position velocity = Position.makePosition(getX()+getWidth()/2, getY()+getHeight()/2);
        TextureRegion imageTexture = null;
        if(type == AnimalType.MOUSE){
            imageTexture = Assets.getAssets().getSingleCritter();
        }else if(type == AnimalType.FROG){
            imageTexture = Assets.getAssets().getTriangularCritter();
        }else if(type == AnimalType.OWL){
            imageTexture = Assets.getAssets().getPentagonCritter();
        }
        // Fixed on-screen target the released critter image flies to; it depends only on grid and
        // screen metrics, not on this animal.
        final float Vx = Main.startX + Main.cellSide*((float) Constants.DEPTH /2-1);
        final float Vy = Main.h*0.8f;
        final Image mouse = ImageBuilder.makeImage(stageGroup, imageTexture,
                getWidth(), getHeight(), velocity.x, velocity.y);

        mouse.scaleBy(0.25f);
        // After the 0.8 s delay the image moves into UIGroup, placed at the stage coordinates of
        // this animal's centre, then moves and scales to one cell size over 0.5 s before it is
        // removed.
        mouse.addAction(Actions.sequence(Actions.delay(0.8f), Actions.run(new Runnable() {
            public void run() {
                Position position = Position.makePosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
                Vector2 UIPos = stageGroup.localToStageCoordinates(position.cpy());
                UIGroup.addActor(mouse);
                mouse.setPosition(UIPos.x, UIPos.y);
            }
        }), Actions.parallel(Actions.moveTo(Vx, Vy, 0.5f),//top
                Actions.scaleTo(Main.cellSide / getWidth(), Main.cellSide / getHeight())), Actions.run(new Runnable() {
            public void run() {
                mouse.remove();
            }
        })));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Copies this actor's x and y onto both overlays each frame so they follow any movement of
        // the animal.
        if(type == AnimalType.MOUSE){
            image.setPosition(getX(), getY());
            image1.setPosition(getX(), getY());
        }else if(type == AnimalType.FROG){
            image.setPosition(getX(), getY());
            image1.setPosition(getX(), getY());
        }
    }

    /**
     * Called with the cubes just freed; it sets each freed covered cube to NOTHING and removes the
     * animal only when the freed cube is the last one in its list.
     */
    public static void removeFreedAnimal(Array<Cube> freedCubes) {
        for (Animal a:Animal.animalList) {
            boolean removed = false;
            for (Cube c : a.associatedCubes) {
                int ii = a.associatedCubes.indexOf(c, true);
                if (freedCubes.contains(c, true)) {
                    // For a FROG with cubes [A, B, C], freeing all three clears A and B and
                    // removes the animal at C (index 2 == size-1); freeing only A clears A but
                    // keeps the animal. The hasParent check stops a second removal from
                    // decrementing totalCount again.
                    if(ii == a.associatedCubes.size-1 && a.hasParent()) {
                        a.remove();
                        UI.targetLabel.setText(String.valueOf(GameScreen.levelData.getObtained())
                                + "/" + String.valueOf(GameScreen.levelData.totalTarget));
                        removed = true;
                    }
                    c.setHasWhat(Cube.HAS.NOTHING);
                }
            }
            if(removed){
                a.fly(AnimationBuilder.animGroup, UI.uiGroup);
            }
        }
        // Detached animals are dropped in a second pass, after the first loop has finished
        // iterating animalList, walking back so a removal skips no animal.
        for (int i = Animal.animalList.size - 1; i >= 0; i--) {
            if (!Animal.animalList.get(i).hasParent()) {
                Animal.animalList.removeIndex(i);
            }
        }
    }

    public Position getPosition() {
        return pos;
    }

    /**
     * Runs only while a shot is in flight. A normal shot that touches any covered cube ends the
     * throw and attaches at that cube via findCube, then returns at once.
     */
    public static void checkCollision(PrimeEntity pe) {
        if(GameScreen.isThrow){
            for (Animal anim : animalList) {
                for (final Cube cube : anim.associatedCubes) {
                    if (Helper.isCollide(cube.getPosition(), pe.getPosition())) {
                        // A fire shot does not stop; it goes to Border.fireHitBorder instead of
                        // attaching.
                        if(pe.isFire()){
                            Border.fireHitBorder(pe, true);
                        }else{
                            GameScreen.isThrow = false;
                            GameScreen.findCube(cube, true);
                            return;
                        }
                        // A fire shot leaves only this animal's cubes; the remaining animals are
                        // still checked.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Point test used apart from a shot: true as soon as any animal's covered cube collides with
     * obj, false when the list is empty.
     */
    public static boolean checkCollision(Vector2 obj) {
        for (Animal a :animalList) {
            for(Cube c: a.associatedCubes){
                if(Helper.isCollide(c.getPosition(), obj.x, obj.y))
                    return true;
            }
        }
        return false;
    }

    public enum AnimalType{
        MOUSE,
        FROG,
        OWL
    }
}
