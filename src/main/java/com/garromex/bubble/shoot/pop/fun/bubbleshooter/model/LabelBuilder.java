/*
 * Creates labels that sit inside a transformable Container, so each label can be scaled about its
 * centre. Each factory positions the container, disables its input, adds it to the given group,
 * and returns the label with the container stored in its field. The three factories share these
 * steps: makeNumberLabel uses numberFont, and the other two use uiFont. remove() detaches both the
 * container and the label, and it relies on the container field, which only the factories set.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.garromex.bubble.shoot.pop.fun.bubbleshooter.Assets;

public class LabelBuilder extends Label {
    /**
     * The container, not the label, is the actor added to the group, so positioning and scaling go
     * through it.
     */
    public Container<Label> container;

    public LabelBuilder(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    /**
     * Builds a uiFont label centred inside a new container, then places the container at (x, y)
     * with the given scale.
     */
    public static LabelBuilder makeLabel(String text, Color color, Group group, float x, float y, float scale) {
        LabelStyle style = new LabelStyle(Assets.getAssets().uiFont, color);
        LabelBuilder labelBuilder = new LabelBuilder(text, style);
        labelBuilder.setAlignment(Align.center);
        labelBuilder.container = new Container<Label>(labelBuilder);
        // Without transform enabled, a scene2d group does not apply its own scale when drawing its
        // children, so setScale would have no visible effect.
        labelBuilder.container.setTransform(true);
        // The origin is taken from the container's size at this point, so scaling pivots about its
        // centre as sized at creation.
        labelBuilder.container.setOrigin(labelBuilder.container.getWidth() / 2, labelBuilder.container.getHeight() / 2);
        labelBuilder.container.setPosition(x, y);
        // The label stays out of input handling, so touches pass through to the actors beneath it.
        labelBuilder.container.setTouchable(Touchable.disabled);
        labelBuilder.container.setScale(scale);
        group.addActor(labelBuilder.container);
        return labelBuilder;
    }

    /**
     * Follows the same steps as makeLabel but draws with numberFont.
     */
    public static LabelBuilder makeNumberLabel(String text, Color color, Group group, float x, float y, float scale) {
        LabelStyle style = new LabelStyle(Assets.getAssets().numberFont, color);
        LabelBuilder labelBuilder = new LabelBuilder(text, style);
        labelBuilder.setAlignment(Align.center);
        labelBuilder.container = new Container<Label>(labelBuilder);
        labelBuilder.container.setTransform(true);
        labelBuilder.container.setOrigin(labelBuilder.container.getWidth() / 2, labelBuilder.container.getHeight() / 2);
        labelBuilder.container.setPosition(x, y);
        labelBuilder.container.setTouchable(Touchable.disabled);
        labelBuilder.container.setScale(scale);
        group.addActor(labelBuilder.container);
        return labelBuilder;
    }

    /**
     * Repeats makeLabel exactly, using uiFont.
     */
    public static LabelBuilder makeLevelLabel(String text, Color color, Group group, float x, float y, float scale) {
        LabelStyle style = new LabelStyle(Assets.getAssets().uiFont, color);
        LabelBuilder labelBuilder = new LabelBuilder(text, style);
        labelBuilder.setAlignment(Align.center);
        labelBuilder.container = new Container<Label>(labelBuilder);
        labelBuilder.container.setTransform(true);
        labelBuilder.container.setOrigin(labelBuilder.container.getWidth() / 2, labelBuilder.container.getHeight() / 2);
        labelBuilder.container.setPosition(x, y);
        labelBuilder.container.setTouchable(Touchable.disabled);
        labelBuilder.container.setScale(scale);
        group.addActor(labelBuilder.container);
        return labelBuilder;
    }

    @Override
    public boolean remove() {
        // Removing the container first takes it out of the group, and super.remove() then detaches
        // the label from the container.
        container.remove();
        return super.remove();
    }
}
