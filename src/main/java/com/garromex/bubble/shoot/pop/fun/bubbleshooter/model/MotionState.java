/*
 * Two states, STATIC and MOTION, with no fields or methods.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

public enum MotionState {
    STATIC, MOTION
}
