package com.solmelin.homeschool.ui.callback;

/**
 * Item actions keyed by an event code and message id, with no failure callback.
 */
public interface WorkActionView {

    void addItem(int event, String messageId);

    void removeItem(int event, String messageId);

    void updateItem(int event, String messageId);

    void selectItem(int event, String messageId);

    void clearItems(int event, String messageId);

}
