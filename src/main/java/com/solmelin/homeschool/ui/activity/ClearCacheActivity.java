/*
 * Shows the current cache size, clears the cache on a worker thread, and stores an automatic
 * clearing interval of 3 or 7 days. The interval is read from CacheStore when the page opens and
 * written back only in onDestroy, so ticking a box takes effect when the page closes. clearCache
 * shows a loading dialog before it starts the worker.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.FileUtils;
import com.solmelin.homeschool.toast.DialogUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 清理缓存页面
 */
@ContentView(R.layout.activity_clear_cache)
public class ClearCacheActivity extends BaseActivity {

    @ViewInject(R.id.checkbox_threeDays)
    CheckBox threeDaysBox;
    @ViewInject(R.id.checkbox_sevenDays)
    CheckBox sevenDaysBox;
    @ViewInject(R.id.button_clearCache)
    private Button clearButton;
    @ViewInject(R.id.textview_cacheSize)
    TextView cacheSizeText;
    /**
     * Made when the activity is built, so it already exists before clearCache starts any worker.
     */
    Handler handler = new ClearCacheHandler(this);

    // 在后台线程中清理缓存
    public void clearCache() {
        // The dialog goes up before the thread starts, so it is visible for the whole clearing
        // job.
        DialogUtil.showLoading(this, "请稍后");
        new Thread(new ClearCacheRunnable(this)).start();
    }

    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        // 用于读取设置的清理缓存的时间
        String clearDay = (String) CacheStore.getInstance(this).get("clearDay");
        // 用于显示当前缓存的大小
        cacheSizeText.setText(FileUtils.formatFileSize(FileUtils.getCacheSize()));
        // 判断是那个选项应该是设置过的,并勾选
        if (!TextUtils.isEmpty(clearDay)) {
            // Only the stored strings "3" and "7" tick a box; any other value leaves both
            // unticked.
            if ("3".equals(clearDay)) {
                threeDaysBox.setChecked(true);
            } else if ("7".equals(clearDay)) {
                sevenDaysBox.setChecked(true);
            }
        }
    }

    @Override
    public void initView() {
        setTitleStyle("清理缓存", true);

        threeDaysBox.setOnCheckedChangeListener(new ClearCacheLeftCheckListener(this));
        sevenDaysBox.setOnCheckedChangeListener(new ClearCacheRightCheckListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_clearCache:
                clearCache();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 如果选择了7天
        if (sevenDaysBox.isChecked()) {
            // TIME records when the interval was chosen, in milliseconds as a string, so each save
            // restarts the count.
            CacheStore.getInstance(this).put("TIME", "" + System.currentTimeMillis());
            CacheStore.getInstance(this).put("clearDay", "7");
        }
        // 如果选择了3天
        else if (threeDaysBox.isChecked()) {
            CacheStore.getInstance(this).put("TIME", "" + System.currentTimeMillis());
            CacheStore.getInstance(this).put("clearDay", "3");
        }
        // 如果什么都没勾选
        else {
            // Only clearDay is removed; an old TIME stays in the store.
            CacheStore.getInstance(this).remove("clearDay");
        }
    }

    @Override
    public boolean useProgress() {
        return false;
    }

    @Override
    public void setListener() {
        super.setListener();
        clearButton.setOnClickListener(this);
    }
}
