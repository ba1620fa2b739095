/*
 * Throws bubble images along an arc and bursts each one shortly after it passes the top, showing
 * the win dialog once the last one has burst. make adds an image to its group and to the static
 * images list, and setInitialVelocity picks a random speed and an angle within 15 degrees of
 * vertical. draw advances the motion each frame; remove plays a sound, stops motion and drops the
 * image from the list, so the list size is the number of images still in flight.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Main;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.SoundManager;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.AnimationBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class ProjectileImage extends Image {

  /**
   * Downward pull of 5% of the screen height, scaled by deltaTime at each step.
   */
  static Vector2 gravity = new Vector2(0, -Gdx.graphics.getHeight() * 0.05f);
  public static Array<ProjectileImage> images = new Array<>();
  public boolean onProjectile = true;
  float throwVelocity;
  public int index;
  int throwAngle;
  /**
   * Multiplies the frame delta in both the velocity and the position step, so the flight runs four
   * times faster than real time.
   */
  private float deltaTime = 4f;
  boolean isDown, positiveVel;
  Vector2 initialVelocity = new Vector2();

  public ProjectileImage(TextureRegion region, float size, float x, float y) {
    super(region);
    setSize(size, size);
    float half = size / 2f;
    setOrigin(half, half);
    setPosition(x - half, y - half);
  }

  public static ProjectileImage make(Group group, TextureRegion region, float size, float x, float y) {
    ProjectileImage image = new ProjectileImage(region, size, x, y);
    group.addActor(image);
    images.add(image);
    return image;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    if (onProjectile) {
      // Motion is stepped in draw using the frame delta, so it advances only while the image is
      // drawn.
      float delta = Gdx.graphics.getDeltaTime();
      initialVelocity.x += gravity.x * delta * deltaTime;
      initialVelocity.y += gravity.y * delta * deltaTime;
      // Every launch starts with upward velocity, since cos of at most 15 degrees is positive;
      // positiveVel, set 0.1 s after launch, keeps the image moving once that velocity turns
      // downward.
      if (this.initialVelocity.y > 0f || this.positiveVel) {
        setX(getX() + initialVelocity.x * delta * deltaTime);
        setY(getY() + initialVelocity.y * delta * deltaTime);
        // at the top of the arc, burst shortly afterwards
        if (!isDown && initialVelocity.y <= 0) {
          // Setting isDown first means the burst is scheduled only once per flight.
          isDown = true;
          addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
            @Override
            public void run() {
              // The animation and star dust are posted to run on the next pass of the application
              // loop instead of inside this action.
              Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                  AnimationBuilder.getAnimation(Position.makePosition(getX() + getWidth() / 2, getY() + getHeight() / 2), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                  StarDust.create(getY() + getHeight() / 2, 4, getX(), getX() + getWidth());
                }
              });
              remove();
              // remove has already dropped this image from the list, so the last image to burst
              // sees a size of 0 and opens the dialog.
              if (images.size == 0) {
                GameScreen.createWinDialog();
              }
            }
          })));
        }
      }
    }
    super.draw(batch, parentAlpha);
  }

  @Override
  public boolean remove() {
    SoundManager.playSound(SoundManager.BOOM_COMMON_SOUND);
    onProjectile = false;
    images.removeValue(this, true);
    return super.remove();
  }

  public void setInitialVelocity() {
    // With a speed of 4 cells and an angle of 10 degrees, the sideways part is about 0.17 of the
    // speed and the upward part about 0.98, giving a nearly vertical throw.
    throwVelocity = MathUtils.random(Main.cellSide * 3.5f, Main.cellSide * 4.5f);
    throwAngle = MathUtils.random(-15, 15);
    initialVelocity
        .set((float) (throwVelocity * Math.sin(throwAngle * Math.PI / 180)), (float) (throwVelocity * Math.cos(throwAngle * Math.PI / 180)));

    // Until this fires, movement depends on the upward velocity alone; afterwards the image keeps
    // falling after the top.
    addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
      @Override
      public void run() {
        positiveVel = true;
      }
    })));

    this.onProjectile = true;
  }
}
