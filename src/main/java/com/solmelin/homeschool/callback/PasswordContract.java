/*
 * Single argument-free success callback alongside the inherited showError method.
 */
package com.solmelin.homeschool.callback;

public interface PasswordContract extends ResultCallback {
    void onSuccess();
}
