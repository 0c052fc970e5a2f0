/*
 * Holder for a notice's name, content, path and an int icon id, with plain accessors.
 */
package com.solmelin.homeschool.bean;

public class NoticeInfoBean {
    private String noticeName;
    private String noticeContent;
    /**
     * iconId defaults to 0 when never set; this class does not check that it refers to anything.
     */
    private int iconId;
    private String noticePath;

    public int getIconId() {
        return iconId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticePath() {
        return noticePath;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public void setNoticePath(String noticePath) {
        this.noticePath = noticePath;
    }
}
