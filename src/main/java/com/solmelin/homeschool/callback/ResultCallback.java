/*
 * Root of every callback interface here: each one inherits its showError(status, message) method.
 */
package com.solmelin.homeschool.callback;

public interface ResultCallback {
    /**
     * 通用结果回调
     *
     * @param status 结果状态
     * @param message 消息字符串
     */
    void showError(int status, String message);
}
