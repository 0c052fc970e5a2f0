/*
 * Turns the image upload reply into a status and message for the client's ImageUploadListener,
 * which is read from the client when the callback fires rather than captured at request time.
 */
package com.solmelin.homeschool.net;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class ImageUploadCallback implements Callback.CommonCallback<String> {

    final ServerClient client;

    ImageUploadCallback(ServerClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(String result) {
        // The reply is a semicolon-separated path list rewritten with commas inside brackets; for
        // example a;b becomes [a,b], and the paths are not quoted.
        String[] pathArray = result.split(";");
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (int i = 0; i < pathArray.length; i++) {
            buffer.append(pathArray[i]);
            if (i != pathArray.length - 1) {
                buffer.append(",");
            }
        }
        buffer.append("]");
        LogUtil.e("图片上传成功:" + buffer.toString());
        client.imageUploadListener.onResult(0, buffer.toString());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.e("图片上传失败:" + ex.getMessage());
        client.imageUploadListener.onResult(-1, "请求错误");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        // Status codes match the other callbacks: 0 success, -1 error, -2 cancelled.
        client.imageUploadListener.onResult(-2, "请求取消");
    }

    @Override
    public void onFinished() {

    }
}
