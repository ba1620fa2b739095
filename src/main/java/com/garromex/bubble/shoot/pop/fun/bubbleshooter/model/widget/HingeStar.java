/*
 * Puts spinning, pulsing star images on board cells, keeping a static list and a count of live
 * stars. init must run before make, because it creates the list and the group meant to hold the
 * stars. make marks the cell's cube as STAR and adds the star to the list; remove clears the cube
 * to NOTHING, drops the star from the list and lowers the count. getHingeStar hit-tests
 * GameScreen.hingeGroup at a point and returns a star only when the hit actor carries the star's
 * name.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.GroupBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class HingeStar extends Image {

  private static final String TAG = "HingeStar";
  private static Array<HingeStar> hingeStars;
  private static final String name_ice = "ice1";
  private static Group hingeGroup;
  public static int totalCount;

  public static Group init(Group gameBoard) {
    hingeStars = new Array<>();
    return hingeGroup = GroupBuilder.makeGroup(gameBoard, 0, 0, 1, 1, "hingeGroup");
  }

  private Position pos;
  private int row, col;

  private HingeStar(Group group, TextureRegion textureRegion, Position pos) {
    super(textureRegion);
    // One cell square, centered on the cell position, with the origin at the middle so rotation
    // and scaling happen in place.
    Size s = Size.makeSize(Main.cellSide, Main.cellSide);
    setSize(s.x, s.y);
    setOrigin(s.x / 2, s.y / 2);
    setPosition(pos.x - s.x / 2, pos.y - s.y / 2);
    this.pos = pos;
    setName(name_ice);
    group.addActor(this);
  }

  public static HingeStar getHingeStar(Position pos) {
    // Null is returned when nothing touchable is hit, the actor has no name, or the name is not
    // the star's.
    Actor a = GameScreen.hingeGroup.hit(pos.x, pos.y, true);
    HingeStar star = null;
    if (a != null && a.getName() != null) {
      if (a.getName().equals(name_ice)) {
        star = (HingeStar) a;
      } else {
        a.addAction(Actions.moveTo(Main.width / 2f, Main.height / 2f, 1));
      }
    }
    return star;
  }

  public static HingeStar make(Group group, int row, int column) {
    Cube cube = Cube.getCube(row, column);
    HingeStar hingeStar = new HingeStar(group, Assets.getAssets().getHingeStar(), cube.getPosition());
    totalCount++;
    hingeStar.row = row;
    hingeStar.col = column;
    // One full turn every 5 seconds, while the scale grows by 0.25 over 0.5 s and shrinks back, so
    // it swings between 1 and 1.25 each second.
    hingeStar.addAction(Actions.parallel(Actions.forever(Actions.rotateBy(360, 5)),
        Actions.forever(Actions.sequence(Actions.scaleBy(0.25f, 0.25f, 0.5f), Actions.scaleBy(-0.25f, -0.25f, 0.5f)))));
    cube.setHasWhat(Cube.HAS.STAR);
    hingeStars.add(hingeStar);
    return hingeStar;
  }

  public Position getPosition() {
    return pos;
  }

  @Override
  public boolean remove() {
    // The cube is found again from the stored position, so pos must still match the cell the star
    // was made on.
    Cube cube = Cube.getCube(pos);
    cube.setHasWhat(Cube.HAS.NOTHING);

    hingeStars.removeValue(this, true);
    totalCount--;
    return super.remove();
  }
}
