/*
 * Three-value category enum holding only NORMAL, SPECIAL and POWER.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

public enum Type {
	NORMAL,
	SPECIAL,
	POWER
}
