/*
 * Holder for one user in ReadInfoBean's read or unread lists: icon, int user id and name.
 */
package com.solmelin.homeschool.bean;

public class NoticeReadInfoBean {
    private String userIco;
    /**
     * Defaults to 0 when unset, so 0 and a missing id look alike.
     */
    private int userId;
    private String userName;

    public String getUserIco() {
        return userIco;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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
