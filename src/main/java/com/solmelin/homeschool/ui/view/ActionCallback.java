/*
 * Single no-argument callback contract that a caller implements to react to an action.
 */
package com.solmelin.homeschool.ui.view;

public interface ActionCallback {
    void onAction();
}
