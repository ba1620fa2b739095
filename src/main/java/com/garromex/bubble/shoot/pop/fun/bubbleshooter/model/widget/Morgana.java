/*
 * Builds a shark-cap image three cells wide on a board cell, claims that cell and its surrounding
 * cells as MORGANA, and keeps a static list and count of live instances. init must run before
 * make, since make appends to morganaList. addMorgana later makes the newest instance appear: it
 * picks a random prime object, tints a base image by that object's index, and adds a rotating
 * spiral and a looping shark animation to a private child group. act keeps the base and spiral
 * aligned with the cap, and checkCollision tests a point against every claimed cube of every
 * listed instance.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.AnimationActor;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.AnimationBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Helper;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class Morgana extends Image {

  private static final String TAG = "Morgana";
  public static Array<Morgana> morganaList;
  private static final String name_stone = "morgana";
  public static int totalCount;

  private Size size;
  private Position pos;
  private Group group;
  boolean isAppeared;
  int jsonInput;
  public int index;
  private Image im, im1;
  public Array<Cube> associatedCubes;
  private AnimationActor animationActor;

  private static Color[] colors = {Color.BLUE, Color.RED, Color.ORANGE, Color.PINK, Color.CYAN, Color.VIOLET,
      Color.BROWN, Color.GREEN};

  public static void init(GameScreen gameScreen) {
    morganaList = new Array<>();
  }

  /**
   * sq is the side in cells; make passes 3. The child group is added to the parent before this
   * image, so everything in it draws beneath the cap.
   */
  private Morgana(Group group, TextureRegion textureRegion, Position pos, float sq) {
    super(textureRegion);
    Size s = Size.makeSize(Main.cellSide * sq, Main.cellSide * sq);
    setSize(s.x, s.y);
    this.size = s;
    associatedCubes = new Array<>();
    this.group = new Group();
    setPosition(pos.x - this.size.x / 2, pos.y - this.size.y / 2);

    group.addActor(this.group);

    this.pos = pos;
    setName(name_stone);
    group.addActor(this);
  }

  public static void addMorgana() {
    // Only the last listed instance appears, so make must have run at least once; on an empty list
    // the get call fails.
    morganaList.get(morganaList.size - 1).morganaAppear(PrimeEntity.getRandomObject(true));
  }

  private void morganaAppear(int jsonInput) {
    this.jsonInput = jsonInput;
    // The index selects from the eight colors below, so it has to lie between 0 and 7.
    index = Assets.getPrime().primeObjects.get(jsonInput).index;
    isAppeared = true;

    // The base and spiral are 0.9 of the cap's size; act places them in from the cap's corner.
    im = ImageBuilder.makeImage(group, Assets.getAssets().getSharkBase(), size.x * 0.9f, size.y * 0.9f, pos.x, pos.y);
    im.setColor(colors[index]);
    im.setTouchable(Touchable.disabled);

    im1 = ImageBuilder.makeImage(group, Assets.getAssets().getSharkSpiral(), size.x * 0.9f, size.y * 0.9f, pos.x, pos.y);
    im1.addAction(Actions.forever(Actions.rotateBy(360, 5)));
    im1.setTouchable(Touchable.disabled);

    animationActor = AnimationBuilder.getAnimation(pos, AnimationBuilder.AnimationType.SHARK);
    group.addActor(animationActor);
    animationActor.animation.setPlayMode(Animation.PlayMode.LOOP);
    animationActor.setColor(1, 1, 1, 1);
  }

  public static Morgana make(Group group, int row, int column) {
    Cube cube = Cube.getCube(row, column);
    TextureRegion textureRegion = Assets.getAssets().getSharkCap();
    Morgana morgana = new Morgana(group, textureRegion, cube.getPosition(), 3);
    totalCount++;
    morgana.associatedCubes.add(cube);
    cube.setHasWhat(Cube.HAS.MORGANA);
    morganaList.add(morgana);

    // Every surrounding cube is claimed as well, so checkCollision treats the whole block as
    // solid.
    for (Cube c : cube.surroundingCubes) {
      c.setHasWhat(Cube.HAS.MORGANA);
      morgana.associatedCubes.add(c);
    }
    return morgana;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    if (isAppeared) {
      // An offset of 0.05 of the size on each side centers a 0.9-size image, since 0.05 + 0.9 +
      // 0.05 = 1.
      im.setPosition(getX() + size.x * 0.05f, getY() + size.y * 0.05f);
      im1.setPosition(getX() + size.x * 0.05f, getY() + size.y * 0.05f);
    }
  }

  public Position getPosition() {
    return pos;
  }

  @Override
  public boolean remove() {
    totalCount--;
    // Removing the child group takes the base, spiral and animation off the stage together with
    // the cap.
    group.remove();
    morganaList.removeValue(this, true);
    return super.remove();
  }

  public static boolean checkCollision(Vector2 pos) {
    // Returns on the first cube hit, so the order of the list does not change the result.
    for (int i = 0; i < morganaList.size; i++) {
      for (Cube c : morganaList.get(i).associatedCubes) {
        if (Helper.isCollide(c.getPosition(), pos.x, pos.y)) {
          return true;
        }
      }
    }
    return false;
  }
}
