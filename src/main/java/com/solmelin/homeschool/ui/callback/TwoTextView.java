package com.solmelin.homeschool.ui.callback;

/**
 * Two separate message channels: a hint and an alert.
 */
public interface TwoTextView extends RequestErrorCallback {
    void showHint(String message);

    void showAlert(String message);
}
