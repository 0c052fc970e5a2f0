/*
 * Holds one int code passed in when the event object is created; it cannot change.
 */
package com.solmelin.homeschool.bean.event;

/**
 * EventBus 事件，code 说明事件类型
 */
public class EventNoticeListBean {
    private int code;

    public EventNoticeListBean(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
