package com.solmelin.homeschool.ui.callback;

/**
 * Value and selection changes. Neither takes a request failure callback.
 */
public interface MultiValueView {

    void onValueChanged(int value, int parent);

    void onItemSelected(int selection, String name);

    void onItemChanged(int value, String name);
}
