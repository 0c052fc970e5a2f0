/*
 * Generic callback that delivers a refreshed list of T, with failures through onRequestFail.
 */
package com.solmelin.homeschool.ui.callback;

import java.util.List;

public interface ListRefreshView<T> extends RequestErrorCallback {

    void onRefreshResult(List<T> list);
}
