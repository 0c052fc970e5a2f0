/*
 * Runs the splash screen. It shows a bundled image, schedules message 0 on AdvertiseHandler three
 * seconds later, and works out MyApplication.clearCacheDue from the stored clearing interval and
 * last clearing time. When online and both stored credentials exist, it logs in again and also
 * asks for an app update. LoginPresenter reports back through the UserInfoView methods:
 * showUserInfo copies the user's fields into CacheStore, showUpdate keeps the update in
 * MyApplication, and failures are ignored.
 */
package com.solmelin.homeschool.ui.activity;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.UpdateAppBean;
import com.solmelin.homeschool.bean.UserInfoBean;
import com.solmelin.homeschool.presenter.LoginPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.UserInfoView;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.CryptoUtils;
import com.solmelin.homeschool.util.DisplayUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @类名:AdvertiseActivity
 * @描述: 广告欢迎页
 */
@ContentView(R.layout.activity_advertise)
public class AdvertiseActivity extends BaseActivity implements UserInfoView {
    @ViewInject(R.id.icon_advertise)
    private SimpleDraweeView iconView;
    CacheStore prefs = CacheStore.getInstance(this);
    private String imageUrl;
    private LoginPresenter presenter;
    /**
     * Target of the delayed message; onDestroy clears its queue so a pending message is not
     * delivered after the activity is gone.
     */
    private Handler handler = new AdvertiseHandler(this);

    /**
     * 显示版本更新
     *
     * @param update
     */
    @Override
    public void showUpdate(UpdateAppBean update) {
        LogUtil.e("获取版本成功");
        // A static field keeps the result beyond this activity's lifetime.
        MyApplication.updateInfo = update;
    }

    /**
     * 显示用户信息
     *
     * @param bean
     */
    @Override
    public void showUserInfo(UserInfoBean bean) {
        prefs.put("uid", bean.getUserId());
        prefs.put("name", bean.getRealName());
        prefs.put("ico", bean.getIco());
        prefs.put("roleid", bean.getRoleId());
        LogUtil.e("获取用户信息成功");
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        setStatusBarMode(2);
        imageUrl = "res://" + getPackageName() + "/2130837545";
        iconView = (SimpleDraweeView) findViewById(R.id.icon_advertise);
        iconView.setImageURI(Uri.parse(imageUrl));
        presenter = new LoginPresenter(this);
        String userAccount = (String) CacheStore.getInstance(this).get("tel");
        String userPwd = (String) CacheStore.getInstance(this).get("pass");
        LogUtil.e("用户手机号:" + userAccount);
        // Posted regardless of network state or login outcome; the handling lives in
        // AdvertiseHandler.
        handler.sendEmptyMessageDelayed(0,3000);
        String setTime = (String) CacheStore.getInstance(this).get("clearDay");
        // clearCacheDue changes only when both clearDay and TIME are stored. Otherwise it keeps its
        // current value. A non-numeric value throws.
        if (!TextUtils.isEmpty(setTime)) {
            String clearTime = (String) CacheStore.getInstance(this).get("TIME");
            if (!TextUtils.isEmpty(clearTime)) {
                long lastClear = Long.parseLong(clearTime);
                // Converts days to milliseconds: a clearDay of 3 gives 3 × 3600 × 24000 =
                // 259,200,000 ms, and the long literals keep the product from overflowing int.
                long time = Integer.parseInt(setTime) * 3600L * 24000L;
                if (System.currentTimeMillis() - lastClear > time) {
                    MyApplication.clearCacheDue = true;
                } else {
                    MyApplication.clearCacheDue = false;
                }
            }
        }
        // Offline, only a toast is shown: no login and no update check are made, while the delayed
        // message still arrives.
        if (!DisplayUtils.isNetworkConnected(this)) {
            DialogUtil.showToast(AdvertiseActivity.this, "当前无网络连接,请检查你的网络设置");
        } else {
            if (!TextUtils.isEmpty(userAccount) && !TextUtils.isEmpty(userPwd)) {
                // The password is stored encrypted under pass and is decrypted just before the
                // request.
                presenter.login(userAccount, CryptoUtils.getInstance().decrypt(userPwd));
            }
            presenter.checkAppUpdate();
        }
    }

    @Override
    public void onRequestFail(int errorType, String msg) {

    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean useProgress() {
        return false;
    }
}
