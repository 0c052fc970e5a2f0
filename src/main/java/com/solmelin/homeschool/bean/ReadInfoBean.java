/*
 * Holder that splits users into readed and unread lists of NoticeReadInfoBean; either list is null
 * until set, so callers must check before iterating.
 */
package com.solmelin.homeschool.bean;

import java.util.List;

public class ReadInfoBean {
    private List<NoticeReadInfoBean> readed;
    private List<NoticeReadInfoBean> unread;

    public List<NoticeReadInfoBean> getReaded() {
        return readed;
    }

    public List<NoticeReadInfoBean> getUnread() {
        return unread;
    }

    public void setReaded(List<NoticeReadInfoBean> readed) {
        this.readed = readed;
    }

    public void setUnread(List<NoticeReadInfoBean> unread) {
        this.unread = unread;
    }
}
