package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.NoticeBean;

public interface NoticeContract extends ResultCallback {
    void onNoticeLoaded(int mode, NoticeBean data);
    void onNoticeFailed(int code, String msg);
}
