/*
 * Vector2 carrying an isCentric flag, which stays false unless it is set through the
 * three-argument factory.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.math.Vector2;

public class Position extends Vector2{ 

	 public boolean isCentric;
	 
	public Position(float x2, float y2) {
		super(x2,y2);
	}
	
	public static Position makePosition(float x, float y) {
		return new Position(x, y);
	}

	public static Position makePosition(float x, float y, boolean isCentric) {
		Position pos = new Position(x, y);
		pos.isCentric= isCentric;
		return pos;
	}


}
