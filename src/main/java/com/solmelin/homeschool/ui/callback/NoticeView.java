package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.NoticeBean;
import com.solmelin.homeschool.bean.NoticeClassBean;

/**
 * Refresh results are NoticeClassBean, while single NoticeBean items arrive with the page count.
 */
public interface NoticeView extends ListRefreshView<NoticeClassBean>{

    void showNoticeItem(NoticeBean item, int page);

    void showSignResult(String result);
}
