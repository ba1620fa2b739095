package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import com.badlogic.gdx.Game;

/**
 * Base of Main: a libGDX Game that owns the game manager. create() makes the manager, so
 * subclasses call super.create() first.
 */
public abstract class _Main extends Game {
	public _GameManager gameManager;

	public abstract _GameManager createManager();

	@Override
	public void create() {
		createManager();
	}
}
