/*
 * Carries a code fixed at construction, plus an optional name that is set afterwards and stays
 * null if the sender never sets it.
 */
package com.solmelin.homeschool.bean.event;

/**
 * 班级详情事件：0 班级改名，1 班级内名字修改，3 成员变化
 */
public class EventClassDetailBean {
    private int code;
    private String name;

    public EventClassDetailBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
