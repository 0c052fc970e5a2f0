package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.NoticeSysInfoBean;

import java.util.List;

public interface ApplyInfoView extends ResultCallback {
    void onSysNoticesLoaded(int code, List<NoticeSysInfoBean> list);
  	void onSysNoticeFailed(int code, String msg);
}
