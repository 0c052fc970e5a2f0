package com.solmelin.homeschool.ui.callback;

/**
 * Time comes as separate hour and minute values, plus a no-network notice.
 */
public interface TimedView extends RequestErrorCallback{

    void onTimeUpdate(long hour, long minute);


    void showNoNetwork();
}
