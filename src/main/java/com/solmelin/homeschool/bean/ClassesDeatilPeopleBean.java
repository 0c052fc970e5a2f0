/*
 * Serializable holder for a display name, type id, icon and user id, all kept as strings.
 */
package com.solmelin.homeschool.bean;

import java.io.Serializable;

/**
 * 班级成员信息
 */
public class ClassesDeatilPeopleBean implements Serializable {
    /**
     * Every field is a String that stays null until its setter runs, and no value is checked or
     * parsed here.
     */
    private String showName;
    private String typeId;
    private String userIco;
    private String userId;

    public String getShowName() {
        return showName;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getUserIco() {
        return userIco;
    }

    public String getUserId() {
        return userId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setUserIco(String userIco) {
        this.userIco = userIco;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
