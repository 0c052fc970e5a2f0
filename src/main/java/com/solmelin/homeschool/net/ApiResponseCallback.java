/*
 * Adapts an xUtils string callback to a ResponseListener. Each API reply is logged with its module
 * and handler and passed on unchanged. Any request error becomes a made-up JSON reply, so
 * listeners always receive one string that ApiResponse can parse.
 */
package com.solmelin.homeschool.net;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class ApiResponseCallback implements Callback.CommonCallback<String> {

    final ServerClient client;
    final String module;
    final String handler;
    final ResponseListener listener;

    ApiResponseCallback(ServerClient client, String module, String handler, ResponseListener listener) {
        this.client = client;
        this.module = module;
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        LogUtil.e("下载信息:类名-->" + module + "\t接口名-->" + handler + "\t数据:" + result);
        listener.onResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtil.e("错误信息:" + ex.getMessage());
        // Code -1 differs from "1000", so ApiResponse.isSuccess reports failure for this reply.
        listener.onResponse("{\"code\":\"-1\",\"msg\":\"请求错误\"}");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
