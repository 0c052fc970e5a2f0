/*
 * Lists the members of one class so the current user can pick who receives it. initDatas builds
 * ClassDetailPresenter for the class id from the extras and starts a load with loadPeople(true).
 * Pulling up at the list's end calls loadPeople(false), and the refresh and no-network buttons
 * call loadPeople(true) again. Each result replaces the adapter's list, and both results and
 * failures end the pull spinner and the dialog. Tapping a member whose type differs from the
 * user's own opens ChangeClassDetatilActivity with both people's details.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;
import com.solmelin.homeschool.bean.ClassesDetailBean;
import com.solmelin.homeschool.presenter.ClassDetailPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.ClassPeopleAdapter;
import com.solmelin.homeschool.ui.callback.ClassDetailView;
import com.solmelin.homeschool.util.DisplayUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @类名:ChangeClassesActivity
 * @描述: 转让班级
 */
@ContentView(R.layout.activity_change_classes)
public class ChangeClassesActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ClassDetailView {
    @ViewInject(R.id.name_peopleNum)
    private TextView peopleNumView;
    @ViewInject(R.id.listview_classesInfo)
    private PullToRefreshListView listView;
    @ViewInject(R.id.button_fresh)
    private Button freshButton;
    private String classesId;
    private ClassPeopleAdapter adapter;
    private ClassDetailPresenter presenter;
    /**
     * The current user's type in this class, taken from the extras; a member with the same typeId
     * can't be chosen.
     */
    private String myType;

    /**
     * 文字显示
     *
     * @param size
     */
    @Override
    public void showUserType(int type) {

    }

    @Override
    public void showClassDetail(ClassesDetailBean bean) {

    }

    @Override
    public void onSuccess() {

    }

    /**
     * 初始化数据
     */
    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        peopleNumView.setText(extras.getString("people_num"));
        classesId = extras.getString("classes_id");
        myType = extras.getString("myTypeInclass");
        // Labels the refresh button with the no-members message.
        freshButton.setText("班级无成员");
        presenter = new ClassDetailPresenter(this, classesId);
        presenter.loadPeople(true);
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        setTitleStyle("转让班级", true);
        View layout = View.inflate(this, R.layout.include_changeclasses_head, null);
        View empty = View.inflate(this, R.layout.include_empty, null);
        // xUtils injection fills @ViewInject fields from the header and empty views too, not just
        // the content view, so fields whose views live there are bound only after these calls.
        x.view().inject(ChangeClassesActivity.this, layout);
        x.view().inject(ChangeClassesActivity.this, empty);
        listView.getRefreshableView().addHeaderView(layout);
        // A colour resource used as a drawable gives a plain line, and its height is 1 dp
        // converted to pixels.
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.color.line_color));
        listView.getRefreshableView().setDividerHeight(DisplayUtils.dpToPx(ChangeClassesActivity.this, 1));
        listView.setEmptyView(empty);
        // Only the pull from the list's end is enabled, so loading more goes through
        // onPullUpToRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        adapter = new ClassPeopleAdapter(ChangeClassesActivity.this, R.layout.item_classes_people);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(ChangeClassesActivity.this);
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
            case R.id.button_fresh:
            case R.id.button_internet_null:
                presenter.loadPeople(true);
                break;
        }
    }

    /**
     * 监听器点击项目的监听。
     *
     * @param parent   被点击的AdapterView
     * @param view     当前被点击的View
     * @param position 当前被点击的View所在的position位置
     * @param id       当前被点击的View所在的id位置
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows added with addHeaderView report an id of -1 through ListView's header wrapper, so
        // the header tap is ignored. id, not position, indexes the presenter's people because
        // position also counts header rows.
        if (id >= 0) {
            if (presenter.getPerson((int) id).getTypeId().equals(myType)) {
                DialogUtil.showToast(ChangeClassesActivity.this, "只能转让给其他班级成员");
            } else {
                Bundle bundle = new Bundle();
                // The bundle keys match what ChangeClassDetatilActivity.initDatas reads: icons,
                // names, change_user_id and classes_id.
                bundle.putString("icon_my", MyApplication.userIcon);
                bundle.putString("icon_you", presenter.getPerson((int) id).getUserIco());
                bundle.putString("name_my", MyApplication.userName);
                bundle.putString("name_you", presenter.getPerson((int) id).getShowName());
                bundle.putString("change_user_id", presenter.getPerson((int) id).getUserId());
                bundle.putString("classes_id", classesId);
                toNextActivity(bundle, ChangeClassDetatilActivity.class);
            }

        }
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
        // The new list replaces the old one whole; the pull spinner and dialog are then closed.
        adapter.setList(result);
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        exitDialog();
    }

    /**
     * 请求失败
     *
     * @param errorType
     * @param msg
     */
    @Override
    public void onRequestFail(int errorType, String msg) {
        // Failures leave the list as it was and show no message; they only stop the spinner and
        // dialog.
        listView.onRefreshComplete();
        exitDialog();
    }

    /**
     * 设置监听器
     */
    @Override
    public void setListener() {
        super.setListener();
        freshButton.setOnClickListener(this);
    }

}
