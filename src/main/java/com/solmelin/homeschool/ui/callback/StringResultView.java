/*
 * Registration success carries the new user id as a string.
 */
package com.solmelin.homeschool.ui.callback;

public interface StringResultView extends RequestErrorCallback {
    void onRegisterSuccess(String userId);
}
