/*
 * Only an int code travels with this event object, and it is given at construction.
 */
package com.solmelin.homeschool.bean.event;

/**
 * EventBus 事件，code 说明事件类型
 */
public class EventWorkFinshBean {
    private int code;

    public EventWorkFinshBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
