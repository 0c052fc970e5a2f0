/*
 * Shows one class member, taken from the serialized "userbean" extra, and lets the viewer grant or
 * revoke manager status or remove the member. Which actions are offered depends on both the
 * viewer's role ("myTypeInclass") and the member's typeId. Both actions first open one shared
 * confirmation popup, whose confirm listener receives this activity. ClassMemberPresenter reports
 * back through onUserTypeSet or onSuccess. Each of these posts EventClassDetailBean code 3 so the
 * class detail screen reloads its member list, then closes this screen.
 */
package com.solmelin.homeschool.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;
import com.solmelin.homeschool.bean.event.EventClassDetailBean;
import com.solmelin.homeschool.presenter.ClassMemberPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.callback.DualActionView;
import com.solmelin.homeschool.ui.view.DialogPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_class_setting_manage)
public class ClassSettingActivity extends BaseActivity implements DualActionView {
    @ViewInject(R.id.parent_view)
    private View parentView;//显示PopupWindow的父控件
    @ViewInject(R.id.icon_class)//成员头像
    private SimpleDraweeView classIcon;
    @ViewInject(R.id.name_class)//成员名称
    private TextView classNameText;
    @ViewInject(R.id.icon_type)//身份标签
    private ImageView typeIcon;
    @ViewInject(R.id.button_setManager)//设为管理员按钮
    private Button setManagerButton;
    @ViewInject(R.id.button_delPeople)//删除成员按钮
    private Button delPeopleButton;
    ClassesDeatilPeopleBean userBean;//此班级成员的信息
    ClassMemberPresenter presenter;
    String classId;
    private DialogPopupWindow dialog;
    /**
     * Set to true by the delete button and to false by the manager button just before the shared
     * dialog is shown, so it always reflects the last action requested.
     */
    boolean isDeleting = false;

    @Override
    public void initView() {
        setTitleStyle("成员信息", true);
        presenter = new ClassMemberPresenter(this);
        dialog = new DialogPopupWindow(this, 0, parentView);
    }

    /**
     * @param extras userbean//需处理的成员
     *               myTypeInclass//自己在班级的身份
     *               classid;
     */
    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        userBean = (ClassesDeatilPeopleBean) extras.getSerializable("userbean");
        classId = extras.getString("classid");
        classNameText.setText(userBean.getShowName());

        classIcon.setImageURI(Uri.parse(userBean.getUserIco()));
        // Viewer role 1 is the creator: nothing can be done to another creator, and the manager
        // button reads as revoke for a manager ("2") and as promote for anyone else. Role 2 is a
        // manager: promotion is never offered, and removal only for ordinary members ("3"). Any
        // other role leaves both buttons as laid out.
        switch (extras.getInt("myTypeInclass")) {
            case 1:
                if (userBean.getTypeId().equals("1")) {//为创建者
                    setManagerButton.setVisibility(View.GONE);
                    delPeopleButton.setVisibility(View.GONE);
                } else if (userBean.getTypeId().equals("2")) {//此成员当前为管理员
                    setManagerButton.setText("取消管理员身份");
                } else {//此成员为普通成员
                    setManagerButton.setText("设为管理员");
                }
                break;
            case 2:
                setManagerButton.setVisibility(View.GONE);
                if (!userBean.getTypeId().equals("3")) {//管理员只能删除普通成员
                    delPeopleButton.setVisibility(View.GONE);//隐藏删除按钮
                }
                break;
        }
        // typeId must be a numeric string here, because parseInt throws NumberFormatException
        // otherwise. Only creators and managers get a badge; for an ordinary member the badge view
        // keeps its layout visibility.
        switch (Integer.parseInt(userBean.getTypeId())) {
            case 1:
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(R.drawable.icon_people_create);
                break;
            case 2:
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(R.drawable.icon_people_manage);
                break;
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        delPeopleButton.setOnClickListener(this);
        setManagerButton.setOnClickListener(this);
        // One listener serves both actions of the shared dialog, which is why isDeleting records
        // which button opened it.
        dialog.setOnConfirmListener(new ClassSettingConfirmListener(this));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_setManager:
                isDeleting = false;
                // The dialog wording follows the member's current typeId and matches the button
                // label chosen in initDatas.
                if (userBean.getTypeId().equals("2")) {
                    dialog.setTexts("提示", "确认取消该成员管理员身份?");
                } else {
                    dialog.setTexts("提示", "确定将该成员设为管理员?");
                }
                dialog.show();
                break;
            case R.id.button_delPeople:
                isDeleting = true;
                dialog.setTexts("提示", "确定删除该成员?").show();
                break;
        }
    }

    @Override
    public void onUserTypeSet() {
        // userBean still holds the type from when the screen opened, so "2" means the member was a
        // manager and the change just revoked that role.
        if (userBean.getTypeId().equals("2")) {
            DialogUtil.showToast(this, "取消成功");
        } else {
            DialogUtil.showToast(this, "设置成功");
        }
        EventBus.getDefault().post(new EventClassDetailBean(3));
        finish();
    }

    @Override
    public void onSuccess() {
        // Code 3 makes ClassesDetailActivity reload its member list so the removed member
        // disappears.
        EventBus.getDefault().post(new EventClassDetailBean(3));
        DialogUtil.showToast(this, "删除成员成功");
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
