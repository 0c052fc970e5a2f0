/*
 * Serializable holder for an answer record: the answer content as a WorkHomeBean, a comment, a
 * rate count, a time, and the user's id, name and icon.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;

public class WorkFinshInfoBean implements Serializable {
    private int addTime;
   private String comment;
    /**
     * content is public and also has accessors; WorkHomeBean is Serializable, which serializing
     * this bean requires since content is written along with it.
     */
    public WorkHomeBean content;
    private String homeworkAnswerId;
    /**
     * rateCnt is a String, so any numeric use needs parsing with a check for null or non-numeric
     * text.
     */
    private String rateCnt;
    private String userIco;
    private int userId;
    private String userName;

    public int getAddTime() {
        return addTime;
    }

    public String getComment() {
        return comment;
    }

    public WorkHomeBean getContent() {
        return content;
    }

    public String getHomeworkAnswerId() {
        return homeworkAnswerId;
    }

    public String getRateCnt() {
        return rateCnt;
    }

    public String getUserIco() {
        return userIco;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContent(WorkHomeBean content) {
        this.content = content;
    }

    public void setHomeworkAnswerId(String homeworkAnswerId) {
        this.homeworkAnswerId = homeworkAnswerId;
    }

    public void setRateCnt(String rateCnt) {
        this.rateCnt = rateCnt;
    }

    public void setUserIco(String userIco) {
        this.userIco = userIco;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
