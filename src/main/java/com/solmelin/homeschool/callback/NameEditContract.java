/*
 * Single success callback; failures come through the inherited showError method.
 */
package com.solmelin.homeschool.callback;

public interface NameEditContract extends ResultCallback {
    void onSuccess();
}
