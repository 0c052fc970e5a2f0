/*
 * Last registration step: it collects a user name, password and role and registers them with the
 * mobile number and code received from the phone screen. RegisterPresenter reports back through
 * onRegisterSuccess or onRequestFail. On success, the MyApplication session fields and CacheStore
 * entries are filled the same way as after a login. Then an EventLoginBean with code 1001 is
 * posted so the login screen can open the main page and close the registration screens.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.event.EventLoginBean;
import com.solmelin.homeschool.presenter.RegisterPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.StringResultView;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.CryptoUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户注册填写信息界面
 *
 */
@ContentView(R.layout.activity_register_detailed)
public class UserRegisterInfoActivity extends BaseActivity implements StringResultView {

    @ViewInject(R.id.regiser_user_acct_et)
    private EditText accountEdit;
    @ViewInject(R.id.regiser_user_psw_et)
    private EditText passwordEdit;
    @ViewInject(R.id.regiser_complete_bt)
    private Button completeButton;
    @ViewInject(R.id.register_user_category)
    private RadioGroup categoryGroup;

    private EventLoginBean eventBean;
    private RegisterPresenter presenter;

    /**
     * userName, password and role are set by the complete click and read again in
     * onRegisterSuccess, so they must still hold the submitted values when the server answers.
     */
    private String userName = "";
    private String password = "";
    private String mobile = "";
    private String role = "";
    private String identifyCode = "";

    @Override
    public void onRegisterSuccess(String userId) {
        DialogUtil.dismissLoading();

        MyApplication.userAccount = userId;
        MyApplication.userName = userName;
        // A new account has no icon yet, so userIcon and "ico" are empty strings.
        MyApplication.userIcon = "";
        MyApplication.roleFlag = role;

        CacheStore.getInstance(this).put("uid", userId);
        CacheStore.getInstance(this).put("name", userName);
        CacheStore.getInstance(this).put("ico", "");
        CacheStore.getInstance(this).put("roleid", role);
        CacheStore.getInstance(this).put("tel", mobile);
        CacheStore.getInstance(this).put("pass", CryptoUtils.getInstance().encrypt(password));

        // Posted only after the session fields and cache entries are written.
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void initDatas(Bundle bundle) {
        super.initDatas(bundle);
        mobile = bundle.getString("mobile");
        identifyCode = bundle.getString("identifyCode");
    }

    @Override
    public void initView() {
        setTitleStyle("注册", true);
        eventBean = new EventLoginBean(1001);
        presenter = new RegisterPresenter(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regiser_complete_bt:
                userName = accountEdit.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    DialogUtil.showToast(this, "请输入用户名");
                    return;
                }
                // User names are 1 to 20 characters drawn from CJK ideographs U+4E00 to U+9FA5,
                // ASCII letters, digits or underscore; "li_2" passes and "li-2" fails on the
                // hyphen.
                if (!userName.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_]{1,20}")) {
                    DialogUtil.showToast(this, getResources().getString(R.string.user_name_rule));
                    return;
                }
                password = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    DialogUtil.showToast(this, "请输入密码");
                    return;
                }
                // Passwords follow the same rule of 6 to 16 letters or digits as the password
                // reset screen.
                if (!password.matches("[a-zA-Z\\d]{6,16}")) {
                    DialogUtil.showToast(this, getResources().getString(R.string.password_rule));
                    return;
                }
                // Maps the checked radio button to the role code that is sent to the server and
                // cached as roleid: radiobutton_patriarch gives 4, radiobutton_teacher gives 2 and
                // radiobutton_student gives 1. With no match, role keeps its previous value, which
                // is empty on the first click.
                int radioButtonId = categoryGroup.getCheckedRadioButtonId();
                switch (radioButtonId) {
                    case R.id.radiobutton_patriarch:
                        role = "4";
                        break;
                    case R.id.radiobutton_teacher:
                        role = "2";
                        break;
                    case R.id.radiobutton_student:
                        role = "1";
                        break;
                }

                // The loading dialog is dismissed in onRegisterSuccess or onRequestFail.
                DialogUtil.showLoading(this, "");
                presenter.register(mobile, password, userName, role, identifyCode);
                break;
        }
    }

    @Override
    public boolean useProgress() {
        return false;
    }

    @Override
    public void onRequestFail(int code, String message) {
        DialogUtil.dismissLoading();
        DialogUtil.showToast(this, message);
    }

}
