/*
 * Confirmation screen for handing a class to another member. initDatas fills both people's names
 * and avatars from the extras, and the submit button sends the transfer through
 * AssignTeacherPresenter, which reports back through LoadableView. On success a toast is shown and
 * an EventClassListBean with code 5 is posted on the default EventBus. On failure the server
 * message is toasted.
 */
package com.solmelin.homeschool.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.event.EventClassListBean;
import com.solmelin.homeschool.presenter.AssignTeacherPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.LoadableView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @类名:ChangeClassDetatilActivity
 * @描述: 转让班级详情页
 */
@ContentView(R.layout.activity_change_class_detatil)
public class ChangeClassDetatilActivity extends BaseActivity implements LoadableView {
    @ViewInject(R.id.icon_my)
    private SimpleDraweeView myIconView;
    @ViewInject(R.id.name_my)
    private TextView myNameView;
    @ViewInject(R.id.icon_you)
    private SimpleDraweeView yourIconView;
    @ViewInject(R.id.name_you)
    private TextView yourNameView;
    @ViewInject(R.id.button_submit)
    private Button submitButton;
    private AssignTeacherPresenter presenter;
    /**
     * classesId and changeUserId come from the extras and are passed unchanged to assignTeacher;
     * absent keys leave them null.
     */
    private String classesId;
    private String changeUserId;

    /**
     * 初始化数据
     *
     * @param extras
     */
    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        classesId = extras.getString("classes_id");
        // A missing name falls back to the text 错误 rather than staying blank.
        myNameView.setText(extras.getString("name_my", "错误"));
        yourNameView.setText(extras.getString("name_you", "错误"));
        // icon_my and icon_you must be present, because Uri.parse throws on a null string.
        myIconView.setImageURI(Uri.parse(extras.getString("icon_my")));
        yourIconView.setImageURI(Uri.parse(extras.getString("icon_you")));
        changeUserId = extras.getString("change_user_id");
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        setTitleStyle("转让班级", true);
        presenter = new AssignTeacherPresenter(this);
    }

    /**
     * 选项点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_submit:
                // The transfer is sent for the current user account to changeUserId in classesId.
                // The result arrives through onRequestFail or onSuccess.
                presenter.assignTeacher(MyApplication.userAccount, changeUserId, classesId);
                break;
        }
    }

    /**
     * 请求失败
     *
     * @param errorType
     * @param msg
     */
    @Override
    public void onRequestFail(int errorType, String msg) {
        DialogUtil.showToast(this, msg);
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListener() {
        super.setListener();
        // Without this listener, taps never reach the submit case in onClick.
        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean useProgress() {
        return false;
    }

    /**
     * 转让成功后提示并通知班级列表刷新
     */
    @Override
    public void onSuccess() {
        DialogUtil.showToast(ChangeClassDetatilActivity.this, "转让成功");
        // Any subscriber on the default bus for EventClassListBean receives it; this method does
        // not close the activity.
        EventBus.getDefault().post(new EventClassListBean(5));
    }
}
