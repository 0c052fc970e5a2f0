package com.solmelin.homeschool.ui.callback;

/**
 * Toggles refresh, empty and error states. Failures arrive via onRequestFail.
 */
public interface BooleanStateView extends RequestErrorCallback{

    void setRefreshing(boolean refreshing);

    void setEmptyVisible(boolean visible);

    void setErrorVisible(boolean visible);
}
