package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

/**
 * Base of GameManager; keeps the game it was made for.
 */
public abstract class _GameManager {
	protected final _Main game;

	protected _GameManager(_Main game) {
		this.game = game;
	}
}
