/*
 * Edits either the class name (type 1) or the user's own display name in that class (type 2),
 * chosen by the "type" extra, with "classID" and the prefilled "content" also read from the
 * extras. The finish button validates the text and sends it with the logged-in account to
 * ClassRenamePresenter, which answers through showResult or onRequestFail. On success the new text
 * is posted on EventBus so the class detail and class list screens can update, and the screen
 * closes.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.event.EventClassDetailBean;
import com.solmelin.homeschool.bean.event.EventClassListBean;
import com.solmelin.homeschool.presenter.ClassRenamePresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.ResultView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_classes_info)
public class ChangeClassesInfoActivity extends BaseActivity implements ResultView {

    @ViewInject(R.id.edit_content)
    private EditText editContent;
    @ViewInject(R.id.icon_cancle)
    private ImageView cancelIcon;
    private ClassRenamePresenter presenter;
    /**
     * Stays 0 until initDatas reads the extra, and getInt also yields 0 when the extra is missing.
     * With 0 no hint or title is set, and a valid name sends no request.
     */
    private int type = 0;
    private String classId;

    @Override
    public void initView() {
        presenter = new ClassRenamePresenter(this);
    }

    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        type = extras.getInt("type");
        classId = extras.getString("classID");
        switch (type) {
            case 1:
                editContent.setHint("请输入班级名称");
                setTitleStyle("班级名称", true, TitleStyle.FINISH);
                break;
            case 2:
                editContent.setHint("我在班级的名称");
                setTitleStyle("我在班级的名称", true, TitleStyle.FINISH);
                break;
        }
        editContent.setText(extras.getString("content"));
    }

    @Override
    public void setListener() {
        super.setListener();
        // The cancel icon's clicks go to onClick, which clears the text field.
        cancelIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textview_finish:
                String content = editContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    DialogUtil.showToast(this, "名字不能为空");
                } else if (!content.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_]{1,20}")) {
                    DialogUtil.showToast(this, getResources().getString(R.string.user_name_rule));
                } else {
                    // Only text that passed both checks gets here, and type picks which presenter
                    // call is made.
                    switch (type) {
                        case 1:
                            presenter.renameClass(MyApplication.userAccount, classId, content);
                            break;
                        case 2:
                            presenter.changeShowName(MyApplication.userAccount, classId, content);
                            break;
                    }
                }
                break;
            case R.id.icon_cancle:
                editContent.setText("");
                break;
        }
    }

    @Override
    public void showResult(int code, String message) {
        DialogUtil.showToast(this, message);
        Intent intent = new Intent();
        intent.putExtra("content", editContent.getText().toString());
        // Code 0 makes ClassesDetailActivity update its title and class name. Code 1 makes it
        // update the in-class name and reload its member list. The class-list codes 3 and 4 are
        // handled by other subscribers.
        switch (type) {
            case 1:
                EventClassDetailBean classDetailBean = new EventClassDetailBean(0);
                classDetailBean.setName(editContent.getText().toString());
                EventBus.getDefault().post(classDetailBean);
                EventBus.getDefault().post(new EventClassListBean(3));
                break;
            case 2:
                EventClassDetailBean inclassNameBean = new EventClassDetailBean(1);
                inclassNameBean.setName(editContent.getText().toString());
                EventBus.getDefault().post(inclassNameBean);
                EventBus.getDefault().post(new EventClassListBean(4));
                break;
        }

        // The screen closes only on success, so after a failure the user can edit the text and
        // retry.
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
