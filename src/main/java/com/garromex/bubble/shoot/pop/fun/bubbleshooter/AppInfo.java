/*
 * Builds a store link for rating the app from the package name. The switch on the constant
 * STORE_VALUE reaches only its default branch.
 */
package com.garromex.bubble.shoot.pop.fun.bubbleshooter;

import android.content.Context;

public class AppInfo
{
    public static final int STORE_VALUE = 1;

    /**
     * Stays null until getAppData has run.
     */
    public static String RATE_URL;

    public static void getAppData(Context context)
    {
        switch (STORE_VALUE)
        {
            default:
                RATE_URL = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                break;
        }

    }
}
