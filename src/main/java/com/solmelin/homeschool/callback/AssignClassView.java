/*
 * Declares a single success callback; failures arrive through the inherited showError.
 */
package com.solmelin.homeschool.callback;

public interface AssignClassView extends ResultCallback {
    void onSuccess();
}
