/*
 * Serializable holder for an apply notice: class, applicant, role, flags, new count and time;
 * NoticeBean keeps one of these in its apply field.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;

public class NoticeSysBean implements Serializable {
    /**
     * addTime is an int, so it holds values up to 2147483647 and reads 0 when unset.
     */
    private int addTime;
    private int classId;
    /**
     * isPass and applyFlg are plain ints with no constants or checks here; their meanings come
     * from whatever fills them, and both read 0 when unset.
     */
    private int isPass;
    private String applyUserName;
    private int newCnt;
    private int userRole;
    /**
     * Removing Serializable from this class would make serializing a NoticeBean that holds one
     * fail with NotSerializableException.
     */
    private int applyId;
    private int applyFlg;
    private int applyUserId;
    private String className;

    public int getAddTime() {
        return addTime;
    }

    public int getApplyFlg() {
        return applyFlg;
    }

    public int getApplyId() {
        return applyId;
    }

    public int getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getIsPass() {
        return isPass;
    }

    public int getNewCnt() {
        return newCnt;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setApplyFlg(int applyFlg) {
        this.applyFlg = applyFlg;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public void setApplyUserId(int applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public void setNewCnt(int newCnt) {
        this.newCnt = newCnt;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

}
