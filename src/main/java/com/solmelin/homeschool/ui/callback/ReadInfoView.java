/*
 * Delivers one ReadInfoBean, with failures through onRequestFail.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ReadInfoBean;

public interface ReadInfoView extends RequestErrorCallback {
    void showReadInfo(ReadInfoBean bean);
}
