/*
 * Changes the account password. The finish button checks both fields, then calls PasswordPresenter
 * with the old password, the new password and the logged-in account, in that order. On success the
 * new password is posted on EventBus as an EventMineInfoBean with code 0 and the screen closes. On
 * failure the server message is shown and the screen stays open.
 */
package com.solmelin.homeschool.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.event.EventMineInfoBean;
import com.solmelin.homeschool.presenter.PasswordPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.EmptyStateView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_changeuserpassword)
public class ChangeUserPasswordActivity extends BaseActivity implements EmptyStateView {
    @ViewInject(R.id.edit_old_password)
    private EditText oldPasswordEdit;
    @ViewInject(R.id.edit_new_password)
    private EditText newPasswordEdit;
    private PasswordPresenter presenter;

    @Override
    public void initView() {
        setTitleStyle("修改密码", true, TitleStyle.FINISH);
        presenter = new PasswordPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textview_finish:
                String oldPassword = oldPasswordEdit.getText().toString();
                String newPassword = newPasswordEdit.getText().toString();
                // Checks run in the order old-empty, new-empty, new-format, so only the first
                // problem is reported. Only the new password must match the rule of 6 to 16 ASCII
                // letters or digits: "abc123" passes, "abc12" is too short, and "abc_123" fails on
                // the underscore.
                if (TextUtils.isEmpty(oldPassword)) {
                    DialogUtil.showToast(this, "旧密码不能为空");
                } else if (TextUtils.isEmpty(newPassword)) {
                    DialogUtil.showToast(this, "新密码不能为空");
                } else if (!newPassword.matches("[a-zA-Z\\d]{6,16}")) {
                    DialogUtil.showToast(this, getResources().getString(R.string.password_rule));
                } else {
                    presenter.changePassword(oldPassword, newPassword, MyApplication.userAccount);
                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        EventMineInfoBean chPassword = new EventMineInfoBean(0);
        // Code 0 marks a password change, as opposed to code 1, which the name screen uses.
        chPassword.setPassword(newPasswordEdit.getText().toString());
        EventBus.getDefault().post(chPassword);

        finish();
    }

    @Override
    public void onRequestFail(int code, String message) {
        DialogUtil.showToast(this, message);
    }

    @Override
    public boolean useProgress() {
        return false;
    }

}
