/*
 * Keeps a process-wide list of open activities behind a lazily created singleton, so screens can
 * be finished by class name or all at once. Each finish removes the entry before calling finish,
 * so the list shrinks as screens close.
 */
package com.solmelin.homeschool.toast;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The open screens: BaseActivity pushes each one in onCreate and removes it in onDestroy.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    /**
     * Finishes every open screen whose class simple name is one of the given names.
     */
    public void finishActivities(String... simpleNames) {
        List<String> names = Arrays.asList(simpleNames);
        // This loop iterates over a copy because finishActivity removes entries from activities;
        // looping over the live list would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (names.contains(activity.getClass().getSimpleName())) {
                finishActivity(activity);
            }
        }
    }

    public void exitApp() {
        // This also iterates over a copy, for the same reason, and afterwards the list is empty.
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
