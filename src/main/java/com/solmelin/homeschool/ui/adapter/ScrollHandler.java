/*
 * Handler that answers every message, whatever its code, by advancing the banner one page on the
 * handler's own thread.
 */
package com.solmelin.homeschool.ui.adapter;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {

    final AutoScrollBannerAdapter banner;

    ScrollHandler(AutoScrollBannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public void handleMessage(Message msg) {
        // 滚动到下一个页面
        banner.scrollToNext();
    }
}
