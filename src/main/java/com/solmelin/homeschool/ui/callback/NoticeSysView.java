/*
 * System notice lists and an agreement reply as a plain string, plus the failure callback.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.NoticeSysInfoBean;

import java.util.List;

public interface NoticeSysView extends ListRefreshView<NoticeSysInfoBean> {
    void noticeSysList(List<NoticeSysInfoBean> beanList);

    void noticeIsAgree(String s);
}
