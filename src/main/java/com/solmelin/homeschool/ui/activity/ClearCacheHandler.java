/*
 * Finishes a cache clear on message 1: it stores the current time in milliseconds under the key
 * "TIME", closes the loading dialog, shows a toast and refreshes the cache size label.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.toast.DialogUtil;

/**
 * 清理缓存：Handler
 */
class ClearCacheHandler extends Handler {

    final ClearCacheActivity activity;

    ClearCacheHandler(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 1 comes from ClearCacheRunnable after the deletion, and other codes are ignored.
        // Because the label is updated here, this handler must be bound to the UI thread's looper.
        switch (msg.what) {
            case 1:
                CacheStore.getInstance(activity).put("TIME", System.currentTimeMillis() + "");
                DialogUtil.dismissLoading();
                DialogUtil.showToast(activity, "清理成功");
                activity.cacheSizeText.setText(FileUtils.formatFileSize(FileUtils.getCacheSize()));
                break;
        }
    }
}
