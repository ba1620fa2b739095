/*
 * Vector2 subclass used as a width and height pair, built through makeSize.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.math.Vector2;

public class Size extends Vector2 {

	public Size(float x, float y) {
		super(x, y);
	}

	public static Size makeSize(float w, float h) {
		return new Size(w, h);
	}
}
