/*
 * Lists every bubble kind with a numeric value, a category (NORMAL colours, SPECIAL board pieces,
 * POWER shots) and the name of its resource. The values have gaps at 8–9, 13 and 32–34, so they
 * differ from ordinal() after GREEN. The three wood states share the resource name "wood".
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter.model;

public enum BubbleType {
    BLUE(0,Type.NORMAL,"bubble (1)"),
    RED(1, Type.NORMAL,"bubble (2)"),
    ORANGE(2, Type.NORMAL,"bubble (3)"),
    PINK(3, Type.NORMAL,"bubble (4)"),
    CYAN(4, Type.NORMAL,"bubble (5)"),
    VIOLET(5, Type.NORMAL,"bubble (6)"),
    BROWN(6, Type.NORMAL,"bubble (7)"),
    GREEN(7, Type.NORMAL,"bubble (8)"),

    ROW_BREAKER(10,Type.SPECIAL,"row"),
    ANONYMOUS(11, Type.SPECIAL,"bubblecloud"),
    SHRINK(12,Type.SPECIAL,"blackhole"),
    LAZY(14, Type.SPECIAL,"lazy"),
    HURDLE(15, Type.SPECIAL,"hurdle"),
    SAVE(16,Type.SPECIAL,"fishbase"),
    SHRINK_GENERATOR(17, Type.SPECIAL,"shrinkgenerator"),
    BOMB(18, Type.SPECIAL,"bomb"),
    ROTATOR(19, Type.SPECIAL,"rotator"),
    WOOD(20, Type.SPECIAL,"wood"),
    WOOD_CRACKED(21, Type.SPECIAL,"wood"),
    WOOD_EXTREME_CRACKED(22,Type.SPECIAL,"wood"),
    BLANK(23, Type.SPECIAL,"hollow"),
    HIDDEN(24,Type.SPECIAL,"hidden"),
    MULTICOLOR(25, Type.SPECIAL,"multicolor"),
    SPELLED(26, Type.SPECIAL,"spelled"),
    FREEZE(27, Type.SPECIAL,"freeze"),
    COLLECTABLE(28, Type.SPECIAL,"bonebubble"),
    SPIKE(29, Type.SPECIAL,"spikebubble"),
    ROCKET(30, Type.SPECIAL,"rocketbubble"),
    MORPH(31, Type.SPECIAL,"morph"),

    RAINBOW(35, Type.POWER,"rainbow"),
    FIRE(36, Type.POWER,"fire"),
    STONE(37, Type.POWER,"stone"),
    LINE_EXTENDER(38, Type.POWER,"lineextender");

    /**
     * These fields are not final, so any assignment changes the single shared constant for all
     * code using it.
     */
    public int value;
    public Type type;
    public String resourceName;

    BubbleType(int value, Type type, String resourceName){
        this.value = value;
        this.type = type;
        this.resourceName = resourceName;
    }
}
