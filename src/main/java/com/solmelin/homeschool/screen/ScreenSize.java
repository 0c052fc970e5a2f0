/*
 * Both values are taken at class load from the system display metrics, so they do not follow a
 * later rotation.
 */
package com.solmelin.homeschool.screen;

import android.content.res.Resources;

public class ScreenSize {
    // Nothing in the app sets these, so they are read from the display once.
    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
}
