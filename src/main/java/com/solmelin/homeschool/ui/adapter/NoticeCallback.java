/*
 * Callback that hands a list position and an integer status to its listener.
 */
package com.solmelin.homeschool.ui.adapter;

/*
 * @描述: 消息回调
 */
public interface NoticeCallback {
    void onCallback(int position, int status);
}
