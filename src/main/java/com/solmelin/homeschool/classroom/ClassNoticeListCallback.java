/*
 * Turns the class notice list reply into NoticeClassInfoBean objects for the view, first
 * unwrapping arrays that arrive as quoted strings.
 */
package com.solmelin.homeschool.classroom;

import com.alibaba.fastjson.JSON;
import com.solmelin.homeschool.net.ResponseListener;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;

import java.util.ArrayList;

class ClassNoticeListCallback implements ResponseListener {
    final NoticeClassPresenter presenter;

    ClassNoticeListCallback(NoticeClassPresenter noticeClassPresenter) {
        presenter = noticeClassPresenter;
    }

    @Override
    public void onResponse(String Response) {
        presenter.response.parse(Response);
        if (presenter.response.isSuccess()) {
            // An exact "[]" gives an empty list right away and skips the string rewriting.
            if (presenter.response.getData().equals("[]")) {
                presenter.view.showClassNotices(0, new ArrayList<NoticeClassInfoBean>());
            } else {
                // Escaped nested arrays are unwrapped in three steps. For example,
                // [{"imgs":"[\"x\"]"}] loses its backslashes and becomes [{"imgs":"["x"]"}]. Then
                // "[ becomes [ and ]" becomes ], giving [{"imgs":["x"]}].
                String str = presenter.response.getData()
                        .replace("\\", "").toString();
                str = str.replace("\"[", "[").toString();
                str = str.replace("]\"", "]").toString();
                presenter.view.showClassNotices(0, JSON.parseArray(
                        str, NoticeClassInfoBean.class));

            }
        } else {
            presenter.view.showError(2, presenter.response.getMsg());
        }
    }
}
