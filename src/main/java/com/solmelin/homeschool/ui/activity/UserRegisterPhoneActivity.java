/*
 * First screen of both registration and password recovery: it validates a mobile number, requests
 * a verification code and checks that code before moving on. The type extra chooses the flow, 1001
 * for registration and 1002 for recovery. That choice sets the title, which presenter check the
 * next button runs and which callback leads onward. Registration goes through checkMobileExist and
 * onExistMobile to UserRegisterInfoActivity. Recovery goes through verifyCode and
 * onCheckCodeResult to UserForgetPassActivity. Both pass mobile and identifyCode in a bundle.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.presenter.VerifyCodePresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.BooleanStateView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 输入手机号界面
 *
 */
@ContentView(R.layout.activity_register_verification)
public class UserRegisterPhoneActivity extends BaseActivity implements BooleanStateView {

    @ViewInject(R.id.verify_num_et)
    private EditText phoneEdit;
    @ViewInject(R.id.verify_code_et)
    private EditText codeEdit;
    @ViewInject(R.id.button_sendCode)
    Button sendCodeButton;
    @ViewInject(R.id.regiser_next_bt)
    private Button nextButton;

    private VerifyCodePresenter presenter;

    /**
     * handler, countdown and sendCodeButton are package-visible, so the RegisterCountdownRunnable
     * built with this activity in the same package can reach them; countdown starts at 60.
     */
    Handler handler = new Handler();
    int countdown = 60;
    private int type = 0;

    private String mobile = "";
    private String identifyCode = "";

    @Override
    public void onSendCodeResult(boolean sent) {
        // The code field and next button are enabled only after a successful send; a false result
        // changes nothing here.
        if (sent) {
            codeEdit.setFocusable(true);
            codeEdit.setFocusableInTouchMode(true);
            codeEdit.requestFocus();
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.color.text_color);
            DialogUtil.showToast(this, "验证码发送成功");
        }
    }

    @Override
    public void onCheckCodeResult(boolean valid) {
        if (valid) {
            // The phone is read from the field again here, so the number forwarded is whatever the
            // field holds when the answer arrives, paired with the code captured at click time.
            mobile = phoneEdit.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("identifyCode", identifyCode);
            toNextActivity(bundle, UserForgetPassActivity.class);
        } else {
            DialogUtil.showToast(this, "验证码错误");
        }
    }

    @Override
    public void onExistMobile(boolean available) {
        if (available) {
            mobile = phoneEdit.getText().toString();
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("identifyCode", identifyCode);
            toNextActivity(bundle, UserRegisterInfoActivity.class);
        } else {
            DialogUtil.showToast(this, "手机号已注册");
        }
    }

    @Override
    public void initDatas(Bundle bundle) {
        super.initDatas(bundle);
        // type stays 0 when the extra is missing; then no title is set and the next button's inner
        // switch does nothing.
        type = bundle.getInt("type");
        switch (type) {
            case 1001:
                setTitleStyle("注册", true);
                break;
            case 1002:
                String phone = bundle.getString("phone");
                // Only a value matching the mobile pattern is copied into the field, so any other
                // account text from the login screen is dropped.
                if (!TextUtils.isEmpty(phone) && phone.matches("1[34578][0-9]{9}")) {
                    phoneEdit.setText(phone);
                }
                setTitleStyle("找回密码", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        presenter = new VerifyCodePresenter(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The next button starts unclickable and is enabled in onSendCodeResult once a code has
        // been sent.
        nextButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.regiser_next_bt:
                mobile = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    DialogUtil.showToast(this, "请输入手机号");
                    return;
                }
                // The pattern needs 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more.
                // "13812345678" passes and "12812345678" fails on the second digit.
                if (!mobile.matches("1[34578][0-9]{9}")) {
                    DialogUtil.showToast(this, "手机号输入有误");
                    return;
                }
                identifyCode = codeEdit.getText().toString();
                if (TextUtils.isEmpty(identifyCode)) {
                    DialogUtil.showToast(this, "请输入验证码");
                    return;
                }
                switch (type) {
                    case 1001:
                        //注册，验证手机号是否可用
                        presenter.checkMobileExist(identifyCode, mobile);
                        break;
                    case 1002:
                        //修改密码，检测验证码是否正确
                        presenter.verifyCode(identifyCode, mobile);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.button_sendCode:
                mobile = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    DialogUtil.showToast(this, "请输入手机号");
                    return;
                }
                if (!mobile.matches("1[34578][0-9]{9}")) {
                    DialogUtil.showToast(this, "手机号输入有误");
                    return;
                }
                presenter.sendVerifyCode(mobile);
                // A zero delay runs the countdown runnable on the next pass of the main thread's
                // message loop. The send button is disabled right after, before the send result is
                // known.
                handler.postDelayed(new RegisterCountdownRunnable(this), 0);
                sendCodeButton.setClickable(false);
                break;
        }
    }

    @Override
    public boolean useProgress() {
        return false;
    }

    @Override
    public void onRequestFail(int code, String message) {
        DialogUtil.showToast(this, "" + message);
    }

}
