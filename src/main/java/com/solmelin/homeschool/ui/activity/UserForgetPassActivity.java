/*
 * Final step of password recovery: it takes the mobile number and verification code passed in from
 * the phone screen, checks the new password typed twice and asks LoginWithCodePresenter to update
 * it. On success it posts an EventLoginBean with code 1002 on the default EventBus, which the
 * login screen receives to show its message and close the recovery screens. On failure it only
 * shows a toast.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.event.EventLoginBean;
import com.solmelin.homeschool.presenter.LoginWithCodePresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.BooleanView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码界面
 * 
 */
@ContentView(R.layout.activity_user_forget_pass)
public class UserForgetPassActivity extends BaseActivity implements BooleanView {

	@ViewInject(R.id.edit_forget_pass)
	private EditText passwordEdit;
	@ViewInject(R.id.edit_forget_pass_again)
	private EditText confirmEdit;
	@ViewInject(R.id.button_forget_next)
	private Button nextButton;

	private EventLoginBean eventBean;
	private LoginWithCodePresenter presenter;

	private String mobile = "";
	private String identifyCode = "";

	@Override
	public void onPasswordUpdated(boolean updated) {
		if (updated) {
			EventBus.getDefault().post(eventBean);
		} else {
			DialogUtil.showToast(this, "密码修改失败");
		}
	}

	@Override
	public void initDatas(Bundle bundle) {
		super.initDatas(bundle);
		mobile = bundle.getString("mobile");
		identifyCode = bundle.getString("identifyCode");
	}

	@Override
	public void initView() {
		setTitleStyle("找回密码", true);
		eventBean = new EventLoginBean(1002);
		presenter = new LoginWithCodePresenter(this);
	}

	@Override
	public void setListener() {
		super.setListener();
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_forget_next:
			String password = passwordEdit.getText().toString();
			String confirm = confirmEdit.getText().toString();
			// Checks run in the order empty, equal, format, and the first failure stops with a
			// toast. The format allows 6 to 16 ASCII letters or digits: "abc123" passes, "abc12"
			// is too short and "abc_123" fails on the underscore.
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
				DialogUtil.showToast(this, "密码不能为空");
				return;
			}
			if (!password.equals(confirm)) {
				DialogUtil.showToast(this, "两次输入的密码不一致");
				return;
			}
			if (!password.matches("[a-zA-Z\\d]{6,16}")) {
				DialogUtil.showToast(this, getResources().getString(R.string.password_rule));
				return;
			}
			presenter.updatePassword(mobile, password, identifyCode);
			break;
		}
	}

	@Override
	public boolean useProgress() {
		return false;
	}

	@Override
	public void onRequestFail(int code, String message) {
		DialogUtil.showToast(this, message);
	}

}
