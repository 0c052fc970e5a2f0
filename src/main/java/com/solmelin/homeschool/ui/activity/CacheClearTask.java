/*
 * Waits one second, deletes the files under the cache directory, then sends message 1 to the main
 * activity's handler so it can report success.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.toast.CacheUtils;
import com.solmelin.homeschool.util.FileUtils;

class CacheClearTask implements Runnable {
    final MainActivity activity;

    CacheClearTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            CacheUtils.deleteFiles(FileUtils.getCacheDir());

            this.activity.handler.sendEmptyMessage(1);
            return;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
