/*
 * Answers questions about the status and navigation bars from the activity's configuration and the
 * platform's own resources. Orientation and smallest width are copied into final fields at
 * construction, so a later rotation is not seen.
 */
package com.solmelin.homeschool.ui.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Sizes and placement of the system bars, read from the platform's dimension resources.
 */
class SystemBarConfig {

    private final Resources res;
    private final boolean inPortrait;
    private final float smallestWidthDp;

    SystemBarConfig(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        res = activity.getResources();
        Configuration config = res.getConfiguration();
        inPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT;
        smallestWidthDp = config.smallestScreenWidthDp;
    }

    private int dimen(String name) {
        // getIdentifier returns 0 when the platform has no such dimension, so a missing resource
        // reads as 0 pixels instead of throwing.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * "qemu.hw.mainkeys" overrides the platform setting: "1" means hardware keys, so no bar.
     */
    boolean hasNavigtionBar() {
        if ("1".equals(SystemBarTintManager.navKeyProperty)) {
            return false;
        }
        if ("0".equals(SystemBarTintManager.navKeyProperty)) {
            return true;
        }
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Without the override, the platform's config_showNavigationBar decides, and a missing
        // resource means no bar.
        return id > 0 && res.getBoolean(id);
    }

    int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    boolean isNavigationAtBottom() {
        // Screens 600dp or wider keep the bar at the bottom in any orientation, but narrower ones
        // only in portrait, so a 360dp phone in landscape gets false.
        return smallestWidthDp >= 600 || inPortrait;
    }

    int getNavigationBarHeight() {
        return hasNavigtionBar()
                ? dimen(inPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
    }

    int getNavigationBarWidth() {
        return hasNavigtionBar() ? dimen("navigation_bar_width") : 0;
    }
}
