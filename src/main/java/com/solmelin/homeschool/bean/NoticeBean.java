/*
 * Serializable wrapper pairing one NoticeSysBean under apply with a list of NoticeClassBean under
 * notice; both nested types are Serializable, which Java serialization of this bean requires.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeBean implements Serializable {
    private NoticeSysBean apply;
    private List<NoticeClassBean> notice;

    public NoticeSysBean getApply() {
        return apply;
    }

    public List<NoticeClassBean> getNotice() {
        return notice;
    }

    public void setApply(NoticeSysBean apply) {
        this.apply = apply;
    }

    public void setNotice(List<NoticeClassBean> notice) {
        this.notice = notice;
    }
}
