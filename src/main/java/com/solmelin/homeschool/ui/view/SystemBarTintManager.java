/*
 * Adds coloured views behind translucent system bars so an activity can tint them. The constructor
 * decides whether the status and navigation bars are translucent from theme attributes and window
 * flags, gets bar sizes from SystemBarConfig, and adds a hidden tint view to the decor view for
 * each translucent bar. The setters then change the status tint's background or visibility, and do
 * nothing when the status bar is not translucent.
 */
package com.solmelin.homeschool.ui.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintManager {

    /**
     * Value of the qemu.hw.mainkeys system property, read once at class load on KitKat and later;
     * stays null on older devices or if the lookup fails.
     */
    static String navKeyProperty;
    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is hidden from the public SDK, so it is reached by reflection;
                // any failure is caught and leaves the value null.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                navKeyProperty = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                navKeyProperty = null;
            }
        }
    }

    private final SystemBarConfig systemBarConfig;
    /**
     * Last value passed to setStatusBarTintEnabled.
     */
    private boolean tintEnabled;
    /**
     * True when the theme or window flags make the bar translucent; decides whether a tint view is
     * created.
     */
    private boolean translucentStatus;
    private boolean translucentNavigation;
    private View statusBarTintView;
    private View navBarTintView;

    /**
     * Before KitKat both translucency flags stay false, so no tint views are created.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup) win.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Theme attributes give the first answer; the array is recycled in finally so it is
            // released even if a read throws.
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowTranslucentStatus,
                android.R.attr.windowTranslucentNavigation});
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // A translucency flag set on the window in code also counts, whatever the theme says.
            if ((winParams.flags & bits) != 0) {
                translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                translucentNavigation = true;
            }
        }
        // Bar sizes and positions come from SystemBarConfig, given the translucency found above.
        systemBarConfig = new SystemBarConfig(activity, translucentStatus,
                translucentNavigation);
        // Without a navigation bar there is nothing to tint, so navigation counts as opaque; this
        // also removes the status tint's right margin.
        if (!systemBarConfig.hasNavigtionBar()) {
            translucentNavigation = false;
        }

        // The status tint's margin depends on translucentNavigation, which is settled by this
        // point.
        if (translucentStatus) {
            addStatusBarTint(activity, decorView);
        }
        if (translucentNavigation) {
            addNavBarTint(activity, decorView);
        }
    }

    /**
     * Full-width strip at the top, as tall as the status bar.
     */
    private void addStatusBarTint(Context context, ViewGroup decorView) {
        statusBarTintView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, systemBarConfig.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // When a translucent navigation bar sits on the side, the strip stops short of it by the
        // bar's width.
        if (translucentNavigation && !systemBarConfig.isNavigationAtBottom()) {
            params.rightMargin = systemBarConfig.getNavigationBarWidth();
        }
        statusBarTintView.setLayoutParams(params);
        // Default tint is black at alpha 0x99, about 60% opaque, hidden until
        // setStatusBarTintEnabled(true).
        statusBarTintView.setBackgroundColor(0x99000000);
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    private void addNavBarTint(Context context, ViewGroup decorView) {
        navBarTintView = new View(context);
        final FrameLayout.LayoutParams params;
        // A bottom navigation bar gets a full-width strip; a side bar gets a full-height strip on
        // the right.
        if (systemBarConfig.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    systemBarConfig.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(systemBarConfig.getNavigationBarWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarTintView.setLayoutParams(params);
        navBarTintView.setBackgroundColor(0x99000000);
        navBarTintView.setVisibility(View.GONE);
        decorView.addView(navBarTintView);
    }

    /**
     * Replaces the status tint with a drawable or colour resource; ignored when no status tint
     * view exists.
     */
    public void setStatusBarResource(int id){
        if(translucentStatus){
            statusBarTintView.setBackgroundResource(id);
        }
    }
    
    /**
     * Shows or hides the status tint; the flag is stored even when there is no view to change.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        tintEnabled = enabled;
        if (translucentStatus) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

}
