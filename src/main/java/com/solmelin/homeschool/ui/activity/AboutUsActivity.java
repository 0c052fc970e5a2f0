/*
 * Shows the about page with a fixed title and no progress indicator, and fills the version field
 * from the package info that the PackageManager returns for this app's own package.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.solmelin.homeschool.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @类名:AboutUsActivity
 * @描述: 关于我们
 */
@ContentView(R.layout.activity_aboutus)
public class AboutUsActivity extends BaseActivity {
    @ViewInject(R.id.versioncode)
    private TextView versionView;
    PackageManager packageManager;
    PackageInfo packageInfo = null;

    @Override
    public void initView() {
        setTitleStyle("关于我们", true, TitleStyle.NULL);
        //获取包管理器
        packageManager = getPackageManager();
        try {
            //通过包管理器获取指定报名的包信息
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With a versionName of 1.2.0 the label reads 版本号：V1.2.0.
        versionView.setText("版本号：V" + packageInfo.versionName);
    }

    /**
     * 设置点击事件监听器
     */
    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public boolean useProgress() {
        return false;
    }
}
