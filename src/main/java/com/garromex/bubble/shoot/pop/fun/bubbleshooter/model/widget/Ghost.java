/*
 * Places a seal-head image on the board cell at a given row and column, marks that cell as holding
 * a ghost, and counts the live instances. make stores the newest instance in the static ghost
 * field, and checkCollision reads that field to test a point against the cell, but only on ghost
 * levels. getGhost finds an instance by hit-testing the UI group and matching the actor name.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Helper;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.UI;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class Ghost extends Image {

  /**
   * Most recently made instance; checkCollision dereferences it on ghost levels, so make must have
   * run by then.
   */
  public static Ghost ghost;
  private static final String name_stone = "stone1";
  public static int totalCount;
  public Position pos;
  public Cube containCube;

  private Ghost(Group group, TextureRegion textureRegion, Position pos) {
    super(textureRegion);
    // The image is 1.85 cells square and centered on pos; with cellSide 40 it is 74 wide and
    // starts 37 left of pos.x.
    Size s = Size.makeSize(Main.cellSide * 1.85f, Main.cellSide * 1.85f);
    setSize(s.x, s.y);
    setPosition(pos.x - s.x / 2, pos.y - s.y / 2);
    setOrigin(s.x / 2, s.y / 2);
    this.pos = pos;
    setName(name_stone);
    group.addActor(this);
  }

  public static Ghost getGhost(Position pos) {
    // Only touchable actors are hit, and the name check guards the cast, so any other actor or an
    // empty spot gives null.
    Actor a = UI.uiGroup.hit(pos.x, pos.y, true);
    return a != null && a.getName() != null && a.getName().equals(name_stone) ? (Ghost) a : null;
  }

  public static Ghost make(Group gs, int row, int column) {
    Cube cube = Cube.getCube(row, column);
    ghost = new Ghost(gs, Assets.getAssets().getSealHead(), cube.getPosition());
    ghost.containCube = cube;
    cube.setHasWhat(Cube.HAS.GHOST);
    totalCount++;
    return ghost;
  }

  @Override
  public boolean remove() {
    totalCount--;
    return super.remove();
  }

  public Position getPosition() {
    return pos;
  }

  public static boolean checkCollision(Vector2 pos) {
    // The level check comes first, so on other levels the ghost field is not read.
    return GameScreen.levelData.isGhostLevel() && Helper.isCollide(ghost.containCube.getPosition(), pos.x, pos.y);
  }
}
