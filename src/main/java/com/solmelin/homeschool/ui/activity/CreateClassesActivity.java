/*
 * Creates a new class from the name the user types, the user's own name in that class, and a
 * school chosen on a separate screen. The chosen school comes back as an EventSchoolBean rather
 * than an activity result. Tapping finish checks the fields in order and asks ClassCreatePresenter
 * to create the class. On success the change is announced on EventBus and the screen closes.
 */
package com.solmelin.homeschool.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.event.EventClassListBean;
import com.solmelin.homeschool.bean.event.EventNoticeBean;
import com.solmelin.homeschool.bean.event.EventSchoolBean;
import com.solmelin.homeschool.presenter.ClassCreatePresenter;
import com.solmelin.homeschool.toast.ActivityStack;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.ReloadView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The activity is the ReloadView given to ClassCreatePresenter, so a successful creation comes
 * back through onSuccess.
 */
@ContentView(R.layout.activity_create_casses)
public class CreateClassesActivity extends BaseActivity implements ReloadView {

    /**
     * 班级添加presenter
     */
    private ClassCreatePresenter classCreator;

    /**
     * 输入班级的名字
     */
    @ViewInject(R.id.name_classes)
    private EditText classNameEdit;

    /**
     * 选中的学校的名字
     */
    @ViewInject(R.id.name_school)
    private TextView schoolNameText;

    /**
     * 选中学校的id
     */
    private String selectedSchoolId = "";

    /**
     * 点击选中学校的父布局
     */
    @ViewInject(R.id.linear_createClasses_schoolName)
    private LinearLayout schoolLayout;

    /**
     * 在我的班级里的名字
     */
    @ViewInject(R.id.name_classesForMe)
    private EditText myNameEdit;

    @Override
    public boolean useProgress() {
        return false;
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public void onSuccess() {
        DialogUtil.showToast(this, "创建成功");
        // Two events go out for other screens, carrying 2 and 4 as they are.
        EventBus.getDefault().post(new EventClassListBean(2));
        EventBus.getDefault().post(new EventNoticeBean(4));
        finish();
    }

    @Override
    public void initView() {
        setTitleStyle("创建班级", true, TitleStyle.FINISH);
        classCreator = new ClassCreatePresenter(this);
    }

    @Override
    public void setListener() {
        super.setListener();
        schoolLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_createClasses_schoolName:
                // The chosen school arrives later through onEvent, not as an activity result.
                toNextActivity(SelectedSchoolActivity.class);
                break;
            case R.id.textview_finish:
                String className = classNameEdit.getText().toString();
                String myName = myNameEdit.getText().toString();

                // Checks run in a fixed order and stop at the first failure: class name, then
                // school, then my name and its pattern.
                if (TextUtils.isEmpty(className)) {
                    DialogUtil.showToast(this, "请输入班级名字");
                } else if (TextUtils.isEmpty(selectedSchoolId)) {
                    DialogUtil.showToast(this, "请选择一个学校");
                } else if (TextUtils.isEmpty(myName)) {
                    DialogUtil.showToast(this, "请输入我在班里的名字");
                } else if (!(myName.matches("[\\u4e00-\\u9fa5a-zA-Z0-9_]{1,20}"))) {
                    DialogUtil.showToast(this, getResources().getString(R.string.user_name_rule));
                } else {
                    // Sends the school id last stored by onEvent.
                    classCreator.createClass(MyApplication.userAccount, className, this.selectedSchoolId, myName);
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(EventSchoolBean schoolBean) {
        // Both the shown name and the id are replaced, so picking again overrides the earlier
        // school.
        schoolNameText.setText(schoolBean.getName());
        selectedSchoolId = schoolBean.getId();
        // Closes the school picker, found by its simple class name in ActivityStack.
        ActivityStack.getInstance().finishActivities(new String[]{SelectedSchoolActivity.class.getSimpleName()});
    }

    @Override
    public void onRequestFail(int code, String errorInfo) {
        // The error text from the failed request is shown as it is.
        DialogUtil.showToast(this, errorInfo);
    }
}
