/*
 * Two argument-free callbacks, onSuccess and onUserTypeSet, alongside the inherited showError.
 */
package com.solmelin.homeschool.callback;

public interface ClassMemberContract extends ResultCallback {
    void onSuccess();
    void onUserTypeSet();
}
