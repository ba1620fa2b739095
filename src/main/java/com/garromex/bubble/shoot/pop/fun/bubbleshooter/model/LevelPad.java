/*
 * Builds one level-select button as a Group that holds a scaled image, a level number label and a
 * row of three stars, and adds itself to the given group. What appears depends on
 * Prefs.getLevel(): levels up to the saved one get the number and bright stars, and the saved
 * level also gets dull stars stacked over the bright ones. Later levels show only the image.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Position;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Prefs;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Size;

public class LevelPad extends Group {

    public Image image, starImage;
    public LabelBuilder labelBuilder;

    public LevelPad(Group group, TextureRegion texture, int level, float size, float x, float y) {

        image = ImageBuilder.makeImage(this, texture, size, size, x, y);
        image.setScale(1.25f);
        // The test holds when level is at most the saved level; for example, with saved level 5,
        // pads 1 to 5 get a label and bright stars and pad 6 does not.
        if (Prefs.getLevel() > level - 1) {
            labelBuilder = LabelBuilder.makeNumberLabel(String.valueOf(level),
                    Color.WHITE, LevelPad.this, image.getX() + image.getWidth() / 2,
                    image.getY() + image.getHeight() * 1.40f,
                    0.01f * image.getWidth());
        }
        if (Prefs.getLevel() > level - 1) {
            // Stars are 35 by 35, placed at 15%, 50% and 85% of the image width; starImage ends up
            // holding only the last star made.
            for (int i = 0; i < 3; i++) {
                starImage = ImageBuilder.makeImage(LevelPad.this,
                        Assets.getAssets().getStarTexture(), 35, 35,
                        image.getX() + image.getWidth() * .15f + image.getWidth() * .35f * i,
                        image.getY() + image.getHeight() / 4);
            }
        }
        // Dull stars use the same positions and are added after the bright ones, so on the current
        // level they cover them.
        if (Prefs.getLevel() == level) {
            for (int i = 0; i < 3; i++) {
                starImage = ImageBuilder.makeImage(LevelPad.this,
                        Assets.getAssets().getStarDullTexture(), 35, 35,
                        image.getX() + image.getWidth() * .15f + image.getWidth() * .35f * i,
                        image.getY() + image.getHeight() / 4);
            }
        }
        group.addActor(LevelPad.this);
    }

    /**
     * Only size.x is used, for both width and height, so pads are square.
     */
    public static LevelPad make(Group group, TextureRegion texture, int level, Size size, Position position) {
        return new LevelPad(group, texture, level, size.x, position.x, position.y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
