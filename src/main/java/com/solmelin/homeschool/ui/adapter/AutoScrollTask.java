/*
 * Timer task that, on each tick, posts an empty message with code 0 to the banner's scrollHandler,
 * so the scroll itself runs on the handler's thread.
 */
package com.solmelin.homeschool.ui.adapter;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {

    final AutoScrollBannerAdapter banner;

    AutoScrollTask(AutoScrollBannerAdapter banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        banner.scrollHandler.sendEmptyMessage(0);
    }
}
