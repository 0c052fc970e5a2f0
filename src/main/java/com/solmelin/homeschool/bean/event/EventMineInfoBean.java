/*
 * Carries a code fixed at construction, plus optional userName and password strings that stay null
 * unless set, so a receiver reads only the one its code stands for.
 */
package com.solmelin.homeschool.bean.event;

/**
 * 个人信息事件：0 密码已修改，1 姓名已修改
 */
public class EventMineInfoBean {
    private int code;
    private String userName;
    private String password;

    public EventMineInfoBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
