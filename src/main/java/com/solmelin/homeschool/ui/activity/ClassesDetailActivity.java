/*
 * Shows one class: a header with the class name, school name, in-class name and member count, with
 * the member list below it, all loaded through ClassDetailPresenter. initDatas starts three
 * requests (the user's role, the class details and the first page of members), whose results
 * arrive in showUserType, showClassDetail and onRefreshResult. onRequestFail handles a failure
 * from any of them. The role decides which rows are clickable and which options the more-menu
 * offers. It is also passed to ChangeClassesActivity and picks the exit toast. Changes made on
 * child screens come back as EventClassDetailBean events, which update the header or reload the
 * list.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;
import com.solmelin.homeschool.bean.ClassesDetailBean;
import com.solmelin.homeschool.bean.event.EventClassDetailBean;
import com.solmelin.homeschool.bean.event.EventClassListBean;
import com.solmelin.homeschool.bean.event.EventNoticeBean;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.presenter.ClassDetailPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.ClassPeopleAdapter;
import com.solmelin.homeschool.ui.callback.ClassDetailView;
import com.solmelin.homeschool.ui.view.MoreMenuPopup;
import com.solmelin.homeschool.ui.view.TextColor;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_classes_detail)
public class ClassesDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ClassDetailView {

    @ViewInject(R.id.linear_classesDetail_classesInfo)
    private LinearLayout classesInfoLayout;
    @ViewInject(R.id.linear_classesDetail_schoolInfo)
    private LinearLayout schoolInfoLayout;
    @ViewInject(R.id.linear_classesDetail_nameInClass)
    private LinearLayout nameInClassLayout;
    @ViewInject(R.id.icon_classNameDetail)
    private ImageView classIcon;
    @ViewInject(R.id.linear_classesDetail_rollOutClasses)
    private LinearLayout rollOutLayout;
    @ViewInject(R.id.linear_classesDetail_classesCode)
    private LinearLayout classesCodeLayout;
    @ViewInject(R.id.name_classesDetail_classesName)
    private TextView classNameText;
    @ViewInject(R.id.name_classesDetail_schoolName)
    private TextView schoolNameText;
    @ViewInject(R.id.name_classesDetail_nameInClass)
    private TextView nameInClassText;
    @ViewInject(R.id.listview_classesDetail_peopleInfo)
    private PullToRefreshListView listView;
    @ViewInject(R.id.name_classesDetail_peopleNum)
    private TextView peopleNumText;

    private MoreMenuPopup menuPopup;
    private ClassPeopleAdapter adapter;
    ClassDetailPresenter presenter;
    String classesId;
    /**
     * Defaults to 3 (ordinary member) until showUserType reports the real role. The value is
     * forwarded to ChangeClassesActivity and picks the exit toast.
     */
    int role = 3;// 用户当前身份

    @Override
    public void initView() {
        adapter = new ClassPeopleAdapter(this, R.layout.item_classes_people);
        listView.setAdapter(adapter);
        // Only pulling up at the end of the list triggers loading, which is why
        // onPullDownToRefresh has an empty body.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.line_color));
        listView.getRefreshableView().setDividerHeight(DisplayUtils.dpToPx(this, 1));
        View headerView = View.inflate(this, R.layout.include_classesdetail_list_header, null);
        // The header is inflated apart from the content view, so it is injected separately to bind
        // the fields whose views live in it before it is added above the list rows.
        x.view().inject(this, headerView);
        listView.getRefreshableView().addHeaderView(headerView);

        // Role-specific options are added to this menu later, by showUserType.
        menuPopup = new MoreMenuPopup(this);
    }

    /**
     * @param extras classes_id
     *               classes_name
     */
    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        classesId = extras.getString("classes_id");

        /**
         * 初始化标题
         */
        setTitleStyle(extras.getString("classes_name"), true, TitleStyle.EXIT);
        // The name from the extras is shown at once and is replaced when showClassDetail delivers
        // the server's copy.
        classNameText.setText(extras.getString("classes_name"));

        presenter = new ClassDetailPresenter(this, classesId);

        // The role request is made first so the clickable rows and menu options can be set once it
        // returns.
        presenter.loadUserType(MyApplication.userAccount, classesId);
        presenter.loadDetail(MyApplication.userAccount);//得到班级信息
        presenter.loadPeople(false);//下载班级人员信息并显示
    }


    @Override
    public void setListener() {
        super.setListener();
        classesInfoLayout.setOnClickListener(this);
        schoolInfoLayout.setOnClickListener(this);
        nameInClassLayout.setOnClickListener(this);
        rollOutLayout.setOnClickListener(this);
        classesCodeLayout.setOnClickListener(this);
        listView.setOnItemClickListener(new ClassesDetailItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_classesDetail_classesInfo://修改班级名称
                Bundle bundleinfo = new Bundle();

                // Type 1 makes ChangeClassesInfoActivity edit the class name, prefilled with the
                // current header text. Success comes back here as event code 0.
                bundleinfo.putString("content", classNameText.getText().toString());
                bundleinfo.putInt("type", 1);

                bundleinfo.putString("classID", classesId);
                toNextActivity(bundleinfo, ChangeClassesInfoActivity.class);
                break;
            case R.id.linear_classesDetail_nameInClass://修改我在班级的名称
                Bundle bundleuser = new Bundle();

                // Type 2 edits the user's own name in the class. Success comes back here as event
                // code 1.
                bundleuser.putString("content", nameInClassText.getText().toString());
                bundleuser.putInt("type", 2);

                bundleuser.putString("classID", classesId);
                toNextActivity(bundleuser, ChangeClassesInfoActivity.class);
                break;
            case R.id.linear_classesDetail_rollOutClasses:
                Bundle extra = new Bundle();
                // The role travels as a string, for example "3" for an ordinary member, which is
                // also the value before showUserType has run.
                extra.putString("myTypeInclass", role + "");
                extra.putString("people_num", peopleNumText.getText().toString());
                extra.putString("classes_id", classesId);
                toNextActivity(extra, ChangeClassesActivity.class);
                break;
            case R.id.linear_classesDetail_classesCode:
                Bundle bundle = new Bundle();
                bundle.putString("classId", classesId);
                bundle.putString("className", classNameText.getText().toString());
                toNextActivity(bundle, ClassesZxingActivity.class);
                break;
            // Retry repeats the same three requests that initDatas makes.
            case R.id.button_internet_null:
                presenter.loadUserType(MyApplication.userAccount, classesId);
                presenter.loadDetail(MyApplication.userAccount);
                presenter.loadPeople(false);
                break;
            case R.id.imageview_Rightsetting:
                // The menu offers only the options showUserType added for the current role.
                menuPopup.show();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(EventClassDetailBean eventBean) {
        // Code 0 comes from a class rename and updates both the title and the header. Code 1 comes
        // from an in-class name change and code 3 from ClassSettingActivity, and both reload the
        // member list. Code 2 closes this screen.
        switch (eventBean.getCode()) {
            case 0:
                setTitleStyle(eventBean.getName(), true, TitleStyle.EXIT);
                classNameText.setText(eventBean.getName());
                break;
            case 1:
                nameInClassText.setText(eventBean.getName());
                // falls through to reload the member list
            case 3:
                // The reload after a change uses loadPeople(true), while the initial load, retry
                // and pull-up use loadPeople(false).
                presenter.loadPeople(true);
                break;
            case 2:
                finish();
                break;
        }
    }

    @Override
    public boolean useEvent() {
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadPeople(false);
    }

    @Override
    public void onRefreshResult(List<ClassesDeatilPeopleBean> result) {
        // Stops the pull animation before the new member list is swapped in and redrawn.
        listView.onRefreshComplete();
        adapter.setList(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(int code, String message) {
        DialogUtil.showToast(this, message);
        // Any failed request also ends a running pull, so the list does not stay in its loading
        // state.
        listView.onRefreshComplete();
        exitDialog();
    }

    @Override
    public void showClassDetail(ClassesDetailBean bean) {
        classNameText.setText(bean.getClassName());
        schoolNameText.setText(bean.getSchoolName());
        nameInClassText.setText(bean.getShowName());
        peopleNumText.setText(bean.getUserCount());
        exitDialog();
    }

    @Override
    public void showUserType(int typeId) {// 当前身份
        // Stored for the ChangeClassesActivity bundle and for the toast in onSuccess.
        role = typeId;
        switch (typeId) {
            // Creator: the class icon and the row leading to ChangeClassesActivity become visible,
            // and the second menu option dismisses the class.
            case 1:// 创建者
                classIcon.setVisibility(View.VISIBLE);
                rollOutLayout.setVisibility(View.VISIBLE);

                menuPopup.setOptionTwo("解散班级", new ClassesDetailDismissListener(this),
                        TextColor.GRAY);
                break;
            // Manager: can quit, but cannot rename the class or reach ChangeClassesActivity.
            // Member item clicks stay enabled.
            case 2:// 管理员
                menuPopup.setOptionOne("退出班级", new ClassesDetailQuitListener(this),
                        TextColor.RED);
                classesInfoLayout.setClickable(false);
                rollOutLayout.setVisibility(View.GONE);
                break;
            // Ordinary member: can quit but cannot rename. The item click listener set in
            // setListener is removed, so tapping a member does nothing.
            case 3://成员
                menuPopup.setOptionTwo("退出班级", new ClassesDetailDeleteListener(this),
                        TextColor.RED);
                classesInfoLayout.setClickable(false);
                listView.setOnItemClickListener(null);
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Role 1 means the class was dismissed; any other role means the user left it.
        // EventClassListBean code 1 and EventNoticeBean code 5 are then posted for other
        // subscribers before this screen closes.
        DialogUtil.showToast(this,
                role == 1 ? "解散班级成功" : "退出班级成功");
        EventBus.getDefault().post(new EventClassListBean(1));
        EventBus.getDefault().post(new EventNoticeBean(5));
        finish();
    }

}
