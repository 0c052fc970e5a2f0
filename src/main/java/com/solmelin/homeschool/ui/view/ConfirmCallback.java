/*
 * Single no-argument callback for reacting to a confirmation.
 */
package com.solmelin.homeschool.ui.view;

public interface ConfirmCallback {
    public void onConfirm();
}
