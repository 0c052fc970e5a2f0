/*
 * Background half of cache clearing: it waits one second, deletes the files under
 * FileUtils.getCacheDir(), then posts message 1 to activity.handler. The sleep blocks, so this
 * must not run on the UI thread.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.toast.CacheUtils;

/**
 * 清理缓存：耗时线程 (清理缓存的消息)
 */
class ClearCacheRunnable implements Runnable {

    final ClearCacheActivity activity;

    ClearCacheRunnable(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            CacheUtils.deleteFiles(FileUtils.getCacheDir());
            activity.handler.sendEmptyMessage(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
