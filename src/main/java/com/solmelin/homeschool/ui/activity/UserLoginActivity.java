/*
 * Login screen: it validates the phone and password, sends them through LoginPresenter and, on
 * success, fills the MyApplication session fields and CacheStore entries. It then opens
 * MainActivity and closes itself. It also starts the register flow (type 1001) and the
 * forgot-password flow (type 1002), both through UserRegisterPhoneActivity. It listens on EventBus
 * for the EventLoginBean those flows post when they finish. It registers with the bus in onCreate
 * and unregisters in onDestroy, so events arrive only while this activity exists.
 */
package com.solmelin.homeschool.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.UpdateAppBean;
import com.solmelin.homeschool.bean.UserInfoBean;
import com.solmelin.homeschool.bean.event.EventLoginBean;
import com.solmelin.homeschool.presenter.LoginPresenter;
import com.solmelin.homeschool.toast.ActivityStack;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.UserInfoView;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.CryptoUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录界面
 *
 */

@ContentView(R.layout.activity_login)
public class UserLoginActivity extends Activity implements View.OnClickListener, UserInfoView {

    @ViewInject(R.id.user_acct_et)
    private EditText accountEdit;
    @ViewInject(R.id.user_psw_et)
    private EditText passwordEdit;
    @ViewInject(R.id.login_bt)
    private Button loginButton;
    @ViewInject(R.id.register_bt)
    private Button registerButton;
    @ViewInject(R.id.froget_psw)
    private Button forgetPasswordButton;

    /**
     * phone and password keep the values from the last login click, so showUserInfo can cache them
     * once the server answers.
     */
    private LoginPresenter presenter;
    private String phone;
    private String password;

    /**
     * Extras are attached only when a bundle is given, which lets startActivityPage pass null.
     */
    private Intent createIntent(Bundle extras, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Every navigation from this screen uses the same slide-in-left and slide-out-right
     * transition, applied right after startActivity.
     */
    private void applySlideAnimation() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public void bindClickListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
    }

    public void startActivityWithExtras(Bundle extras, Class<?> cls) {
        startActivity(createIntent(extras, cls));
        applySlideAnimation();
    }

    @Override
    public void showUpdate(UpdateAppBean bean) {

    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // Closes the dialog shown before presenter.login; onRequestFail closes it on the failure
        // path.
        DialogUtil.dismissLoading();
        startActivityPage(MainActivity.class);

        // userName receives the real name and userIcon the ico value. Registration uses the
        // same pairing and stores an empty ico.
        MyApplication.userAccount = bean.getUserId();
        MyApplication.userName = bean.getRealName();
        MyApplication.userIcon = bean.getIco();
        MyApplication.roleFlag = bean.getRoleId();

        // These keys match the ones UserRegisterInfoActivity writes, so the cache has the same
        // shape whichever path signed the user in. The password is stored only after CryptoUtils
        // encrypts it.
        CacheStore.getInstance(this).put("uid", bean.getUserId());
        CacheStore.getInstance(this).put("name", bean.getRealName());
        CacheStore.getInstance(this).put("ico", bean.getIco());
        CacheStore.getInstance(this).put("roleid", bean.getRoleId());
        CacheStore.getInstance(this).put("tel", phone);
        CacheStore.getInstance(this).put("pass", CryptoUtils.getInstance().encrypt(password));
        DialogUtil.showToast(this, "登录成功");
        finish();
    }

    public void startActivityPage(Class<?> cls) {
        startActivity(createIntent(null, cls));
        applySlideAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.froget_psw:
                // 找回密码
                Bundle extras = new Bundle();
                // The typed account is passed on as "phone"; the next screen fills its field only
                // when the value matches its mobile-number pattern.
                extras.putInt("type", 1002);
                extras.putString("phone", accountEdit.getText().toString());
                startActivityWithExtras(extras, UserRegisterPhoneActivity.class);
                break;
            case R.id.login_bt:
                // 登陆
                phone = accountEdit.getText().toString();
                password = passwordEdit.getText().toString();
                // Phone is checked before password, and either empty field stops before the
                // loading dialog appears.
                if (TextUtils.isEmpty(phone)) {
                    DialogUtil.showToast(this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    DialogUtil.showToast(this, "请输入密码");
                    return;
                }
                DialogUtil.showLoading(this, "请稍后");
                presenter.login(phone, password);
                break;
            case R.id.register_bt:
                // 注册
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1001);
                startActivityWithExtras(bundle, UserRegisterPhoneActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        presenter = new LoginPresenter(this);
        // Prefills the account field with the phone cached by the last successful login or
        // registration.
        accountEdit.setText("" + CacheStore.getInstance(this).get("tel"));
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventLoginBean event) {
        // Code 1001 comes from UserRegisterInfoActivity, where the user is already signed in: this
        // screen opens MainActivity, finishes itself and asks ActivityStack to finish both
        // registration screens. Code 1002 comes from UserForgetPassActivity: this screen stays
        // open for a fresh login, and only the two recovery screens are passed to ActivityStack.
        switch (event.getCode()) {
            case 1001:
                // 注册成功
                DialogUtil.showToast(this, "注册成功");
                startActivityPage(MainActivity.class);
                finish();
                ActivityStack.getInstance().finishActivities(UserRegisterPhoneActivity.class.getSimpleName(),
                        UserRegisterInfoActivity.class.getSimpleName());
                break;
            case 1002:
                // 修改密码成功
                DialogUtil.showToast(this, "密码修改成功请重新登录");
                ActivityStack.getInstance().finishActivities(UserRegisterPhoneActivity.class.getSimpleName(),
                        UserForgetPassActivity.class.getSimpleName());
                break;
        }
    }

    @Override
    public void onRequestFail(int code, String message) {
        DialogUtil.dismissLoading();
        DialogUtil.showToast(this, message);
    }
}
