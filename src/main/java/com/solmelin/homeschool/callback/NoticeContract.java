/*
 * Callbacks for a loaded NoticeBean tagged by mode and for a coded success message.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.NoticeBean;

public interface NoticeContract extends ResultCallback {
    void onNoticeLoaded(int mode, NoticeBean data);
    void showSuccess(int code, String msg);
}
