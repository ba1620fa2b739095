/*
 * Global game settings and mutable shared flags read across the game. resetGameData() only raises
 * flushFrames.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

public class Constants {
    static final String PACKAGE_NAME = "com.garromex.bubble.shoot.pop.fun.bubbleshooter";
    public static boolean PAUSE=false;
    /**
     * Number of bubble colors; PrimeAsset builds one region entry per color.
     */
    public static int OBJECT_COLOR = 7;
    public static int MIN_MATCH = 3;
    public static int LAZY_MIN_MATCH = 4;
    public static int TOTAL_LEVEL = 200;
    public static final int TOTAL_MAX_POWER_BUBBLE = 5;
    public static final String PRIVACY_LINK = "https://games.example/privacy-policy/";
    public static final String GOOGLE_PLAY_LINK = "https://play.google.com/store/apps/details?id=" + PACKAGE_NAME;
    public static int DEPTH,VERTICAL_DEPTH;
    public static boolean flushFrames=false;
    public static void resetGameData(){
        flushFrames = true;
    }

}
