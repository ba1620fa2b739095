/*
 * Shows one power-up button made of a bubble image, a backing plate and a number label, with the
 * starting count read from Prefs for rainbow, stone, fire or line-extender bubbles. The label text
 * is the working count: a click parses it and either passes it to Launcher.createPower or, for the
 * line extender, spends one use. The updateUI overloads write a new count to the label and to
 * Prefs together, either as a given amount or by adding one for a PrimeEntity, so the shown and
 * stored counts stay equal.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.ImageBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Prefs;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.BubbleType;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.HintLine;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.LabelBuilder;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.model.Launcher;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.view.screen.GameScreen;

public class PowerBubble {

  private Image bubble;
  private Label quantity;
  public BubbleType bubbleType;

  private PowerBubble(final Group group, final BubbleType bubbleType, float dim, float x, float y) {

    this.bubbleType = bubbleType;
    bubble = ImageBuilder.makeImage(group, getTexture(bubbleType), dim, dim, x, y);

    TextureRegion backPlate = Assets.getAssets().getLabelBackTex();
    ImageBuilder.makeImage(group, backPlate, dim * 0.6f, dim * 0.6f, x + dim / 2, y - dim * 0.5f);
    // The label is added after the plate, so the number draws on top of it.
    quantity = LabelBuilder.makeNumberLabel(String.valueOf(getStoredQuantity(bubbleType)), Color.WHITE, group, x + dim / 2, y + dim * 0.2f,
        dim * 0.01f);

    bubble.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float sx, float sy) {
        // The label is parsed, so it must always hold a plain integer; the updaters only write
        // String.valueOf results into it.
        int qty = Integer.valueOf(quantity.getText().toString());
        if (bubbleType != BubbleType.LINE_EXTENDER) {
          Launcher.createPower(bubbleType, qty);
        } else {
          updateLineExtender(qty);
        }

        super.clicked(event, sx, sy);
      }
    });
  }

  private void updateLineExtender(int qty) {

    // Does nothing with no uses left, while the board does not accept touches, or while the line
    // is already extended, so repeated clicks spend at most one use per extension.
    if (qty <= 0 || !GameScreen.isTouchable() || HintLine.isExtendedLine()) {
      return;
    }
    // The decremented local count goes to Prefs and the label together; a label of 3 becomes 2 in
    // both.
    qty--;
    HintLine.extendLine();
    // Switches to texture variant 1 of the line extender, where the constructor used variant 0, to
    // show the extended state.
    bubble.setDrawable(new TextureRegionDrawable(Assets.getAssets().getBubbleTex(BubbleType.LINE_EXTENDER.resourceName, 1)));
    Prefs.setLineExtender(qty);
    quantity.setText(String.valueOf(qty));

  }

  public static PowerBubble make(Group group, BubbleType bubbleType, float dim, float x, float y) {
    return new PowerBubble(group, bubbleType, dim, x, y);
  }

  private int getStoredQuantity(BubbleType bubbleType) {
    // Any type other than the four checked starts with a count of 0.
    int qty = 0;
    if (bubbleType == BubbleType.RAINBOW) {
      qty = Prefs.getTotalRainbowBubbles();
    } else if (bubbleType == BubbleType.STONE) {
      qty = Prefs.getTotalStoneBubbles();
    } else if (bubbleType == BubbleType.FIRE) {
      qty = Prefs.getTotalFireBubbles();
    } else if (bubbleType == BubbleType.LINE_EXTENDER) {
      qty = Prefs.getTotalLineExtender();
    }
    return qty;
  }

  private TextureRegion getTexture(BubbleType bubbleType) {
    if (bubbleType == BubbleType.LINE_EXTENDER) {
      TextureRegion region = Assets.getAssets().getBubbleTex(bubbleType.resourceName, 0);
      // The filter is set on the whole texture behind the region, so it also applies to everything
      // else drawn from that texture.
      region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      return region;
    }
    TextureRegion region = Assets.getAssets().getBubbleTex(bubbleType.resourceName);
    region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    return region;
  }

  public void updateUI(int updatedAmount) {
    // LINE_EXTENDER is not handled here; its count changes through updateLineExtender.
    if (bubbleType == BubbleType.RAINBOW) {
      quantity.setText(String.valueOf(updatedAmount));
      Prefs.setRainbowBubble(updatedAmount);
    } else if (bubbleType == BubbleType.STONE) {
      quantity.setText(String.valueOf(updatedAmount));
      Prefs.setStoneBubble(updatedAmount);
    } else if (bubbleType == BubbleType.FIRE) {
      quantity.setText(String.valueOf(updatedAmount));
      Prefs.setFireBubble(updatedAmount);
    }
  }

  public void updateUI(PrimeEntity primeEntity) {
    // Checked in the order rainbow, stone, fire, and only the first match is counted; a label of 4
    // becomes 5 and is saved.
    if (primeEntity.isRainbow()) {
      int qty = Integer.valueOf(quantity.getText().toString());
      qty++;
      quantity.setText(String.valueOf(qty));
      Prefs.setRainbowBubble(qty);
    } else if (primeEntity.isStone()) {
      int qty = Integer.valueOf(quantity.getText().toString());
      qty++;
      quantity.setText(String.valueOf(qty));
      Prefs.setStoneBubble(qty);
    } else if (primeEntity.isFire()) {
      int qty = Integer.valueOf(quantity.getText().toString());
      qty++;
      quantity.setText(String.valueOf(qty));
      Prefs.setFireBubble(qty);
    }
  }
}
