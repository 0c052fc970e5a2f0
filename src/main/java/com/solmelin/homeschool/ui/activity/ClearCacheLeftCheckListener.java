/*
 * Keeps the two cache-age boxes exclusive: checking the box this listens to unchecks sevenDaysBox.
 * The unchecked callback that box then fires does nothing, so the pair cannot loop, and both boxes
 * may be left unchecked.
 */
package com.solmelin.homeschool.ui.activity;

import android.widget.CompoundButton;

/**
 * 清理缓存：勾选事件，与另一个选项互斥
 */
class ClearCacheLeftCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ClearCacheActivity activity;

    ClearCacheLeftCheckListener(ClearCacheActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && activity.sevenDaysBox.isChecked()) {
            activity.sevenDaysBox.setChecked(false);
        }
    }
}
