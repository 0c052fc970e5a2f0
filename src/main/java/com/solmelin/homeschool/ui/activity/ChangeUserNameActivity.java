/*
 * Changes the user's nickname. initDatas prefills the field from the "userName" extra, and the
 * finish button validates the text and passes it with the logged-in account to NameEditPresenter.
 * A successful reply posts the new name on EventBus before the screen closes, while a failure only
 * shows the message and keeps the screen open.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.event.EventMineInfoBean;
import com.solmelin.homeschool.presenter.NameEditPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.RefreshableView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_changeusername)
public class ChangeUserNameActivity extends BaseActivity implements RefreshableView {

    @ViewInject(R.id.edit_name)
    private EditText nameEdit;
    private String userName;
    private NameEditPresenter presenter;

    @Override
    public void initDatas(Bundle extras) {
        userName = extras.getString("userName");
        nameEdit.setText(userName);
    }

    @Override
    public void initView() {
        setTitleStyle("修改用户名", true, TitleStyle.FINISH);
        presenter = new NameEditPresenter(this);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textview_finish:
                String newName = nameEdit.getText().toString();
                if (TextUtils.isEmpty(newName)) {
                    DialogUtil.showToast(this, "请输入昵称");
                } else if (!newName.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_]{1,20}")) {
                    DialogUtil.showToast(this, getResources().getString(R.string.user_name_rule));
                } else {
                    presenter.changeName(MyApplication.userAccount, newName);
                }
                break;
        }
    }


    @Override
    public void onSuccess() {
        // Code 1 marks a user-name change. The name is taken from the presenter, not from the edit
        // field.
        EventMineInfoBean mineInfo = new EventMineInfoBean(1);
        mineInfo.setUserName(presenter.getName());
        EventBus.getDefault().post(mineInfo);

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
