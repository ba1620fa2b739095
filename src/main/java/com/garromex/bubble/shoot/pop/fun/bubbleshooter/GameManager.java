package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

/**
 * The game's manager, made by Main.createManager. init keeps the running Main for static use.
 */
public class GameManager extends _GameManager {
	public static Main main;

	public GameManager(Main main) {
		super(main);
	}

	public static void init(Main game) {
		main = game;
	}
}
