/*
 * Holder with the same apply fields as NoticeSysBean except that userName and userIcon replace
 * applyUserName and newCnt; unlike NoticeSysBean it is not Serializable.
 */
package com.solmelin.homeschool.bean;

public class NoticeSysInfoBean {
    /**
     * applyFlg and isPass are ints with no checks or constants here, reading 0 when never set.
     */
    private int applyFlg;
    /**
     * An int, so values above 2147483647 cannot be stored; nothing here converts it to a date.
     */
    private int addTime;
    private int isPass;
    private String userName;
    private int userRole;
    private int applyId;
    /**
     * applyUserId, applyId and classId are int ids, so an unset id reads 0, and they match the
     * types used in NoticeSysBean.
     */
    private int applyUserId;
    private String userIcon;
    private int classId;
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

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getIsPass() {
        return isPass;
    }

    public String getUserIcon() {
        return userIcon;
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

    public void setApplyFlg(int applyFlg) {
        this.applyFlg = applyFlg;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public void setApplyUserId(int applyUserId) {
        this.applyUserId = applyUserId;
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

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }
}
