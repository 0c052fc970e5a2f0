/*
 * Holds one ranking row as three Strings: a user name, an icon string and a score. The score stays
 * a String, so any ordering by it falls to the caller.
 */
package com.solmelin.homeschool.bean;

/**
 * 作业排行
 */
public class WorkTopSpotInfoBean {
    private String userName;
    private String userIco;
    private String score;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIco() {
        return userIco;
    }

    public void setUserIco(String userIco) {
        this.userIco = userIco;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
