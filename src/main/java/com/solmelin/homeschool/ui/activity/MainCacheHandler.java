/*
 * Handles message 1 from the cache-clear task. It stores the current time in milliseconds as a
 * string under TIME, closes the loading dialog and shows a success toast.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.util.CacheStore;

class MainCacheHandler extends Handler {
    final MainActivity activity;

    MainCacheHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any what value except 1 returns at once. Case 1 falls out of the switch into the steps
        // below.
        switch (message.what) {
            default:
                return;
            case 1:

        }
        // cache was cleared: remember when
        CacheStore.getInstance(this.activity).put("TIME", "" + System.currentTimeMillis());
        DialogUtil.dismissLoading();
        DialogUtil.showToast(this.activity, "清理成功");
    }
}
