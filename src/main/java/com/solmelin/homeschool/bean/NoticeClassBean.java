/*
 * Serializable holder for a notice summary with int ids, role, time and new count, plus class
 * name, user name and content as strings; NoticeBean holds a list of these.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;

public class NoticeClassBean implements Serializable {
    private int userRole;
    private int userId;
    /**
     * An int, so values above 2147483647 cannot be held; nothing here converts it to a date.
     */
    private int addTime;
    private String className;
    private int newCnt;
    private String userName;
    /**
     * Unlike the String ids in ClassesInfoBean, classId and userId are ints that read 0 when
     * unset, so 0 cannot be told apart from a missing value.
     */
    private int classId;
    private String content;

    public int getAddTime() {
        return addTime;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }

    public int getNewCnt() {
        return newCnt;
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

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNewCnt(int newCnt) {
        this.newCnt = newCnt;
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

}
