/*
 * Serializable holder for one notice's detail: author, text, counters, read flag and lists of
 * attached files, pictures and voice clips, each list made of Serializable beans so the whole
 * object can be serialized.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeClassInfoBean implements Serializable {
    /**
     * file, picture and voice are public as well as having accessors, so code may assign them
     * directly and skip the setters; each is null until set.
     */
    public List<FileBean> file;
    private int noticeId;
    private int userId;
    private int addTime;
    private String userName;
    /**
     * readedCnt, commentCnt and readedFlag are ints defaulting to 0, so an unset counter reads the
     * same as a real zero.
     */
    private int readedCnt;
    private int commentCnt;
    private String content;
    /**
     * Holds ImageBean entries; the getter returns this list itself, so edits through it change the
     * bean.
     */
    public List<ImageBean> picture;
    public List<VoiceBean> voice;
    /**
     * userRole is an int here while the role in UserInfoBean is stored as a String, so comparing
     * them needs a conversion.
     */
    private int userRole;
    private String userIcon;
    private int readedFlag;

    public int getAddTime() {
        return addTime;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public String getContent() {
        return content;
    }

    public List<FileBean> getFile() {
        return file;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public List<ImageBean> getPicture() {
        return picture;
    }

    public int getReadedCnt() {
        return readedCnt;
    }

    public int getReadedFlag() {
        return readedFlag;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public List<VoiceBean> getVoice() {
        return voice;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile(List<FileBean> file) {
        this.file = file;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setPicture(List<ImageBean> picture) {
        this.picture = picture;
    }

    public void setReadedCnt(int readedCnt) {
        this.readedCnt = readedCnt;
    }

    public void setReadedFlag(int readedFlag) {
        this.readedFlag = readedFlag;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void setVoice(List<VoiceBean> voice) {
        this.voice = voice;
    }

}
