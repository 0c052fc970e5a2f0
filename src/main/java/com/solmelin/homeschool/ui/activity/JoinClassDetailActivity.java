/*
 * Shows the classes of one school in a list that loads more when pulled up from the end, and lets
 * the user send a join request through a confirm dialog. initDatas reads the school id from its
 * bundle and asks the presenter for class names. onRefreshResult and onRequestFail both end the
 * pull spinner and the loading dialog. A successful join posts two EventBus events so that other
 * screens can react. The presenter is built in initView and used in initDatas, so initView must
 * run first.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.ClassesNameBean;
import com.solmelin.homeschool.bean.event.EventClassListBean;
import com.solmelin.homeschool.bean.event.EventNoticeBean;
import com.solmelin.homeschool.presenter.ClassNameListPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.ClassNameAdapter;
import com.solmelin.homeschool.ui.callback.ClassNameView;
import com.solmelin.homeschool.ui.view.DialogPopupWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 加入班级
 */
@ContentView(R.layout.activity_join_class_detail)
public class JoinClassDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        ClassNameView {

    @ViewInject(R.id.parent_view)
    private LinearLayout parentLayout;
    @ViewInject(R.id.imageview_empty)
    private ImageView emptyImage;
    @ViewInject(R.id.button_fresh)
    private Button refreshButton;
    @ViewInject(R.id.listview_classlist)
    private PullToRefreshListView classListView;

    private ClassNameAdapter classAdapter;

    private String schoolId;

    DialogPopupWindow confirmDialog;

    ClassNameListPresenter presenter;

    /**
     * Replaces the adapter's whole list with the returned names instead of appending to it.
     */
    @Override
    public void onRefreshResult(List<ClassesNameBean> classNames) {
        classListView.onRefreshComplete();
        classAdapter.setList(classNames);
        classAdapter.notifyDataSetChanged();
        exitDialog();
    }

    @Override
    public void onSuccess() {
        // Does not reload the list; it only reports through the toast and the two events.
        DialogUtil.showToast(this, "申请加入班级成功");
        EventBus.getDefault().post(new EventClassListBean(0));
        EventBus.getDefault().post(new EventNoticeBean(2));
    }

    /**
     * Takes "schoolId" from the bundle passed in, and the same id is reused by the retry and
     * pull-up loads.
     */
    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        schoolId = savedInstanceState.getString("schoolId");
        presenter.loadClassNames(schoolId);
    }

    @Override
    public void initView() {
        setTitleStyle("选择班级", true);
        presenter=new ClassNameListPresenter(this);
        // Only pulling from the end is enabled, so onPullDownToRefresh stays empty.
        classListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        classAdapter = new ClassNameAdapter(this, R.layout.item_class_name);
        classListView.setAdapter(classAdapter);
        // The empty view is inflated on its own, so it is injected separately to bind emptyImage
        // and refreshButton, which live in that layout rather than the activity's.
        View emptyView = View.inflate(this, R.layout.include_empty, null);
        x.view().inject(this, emptyView);
        emptyImage.setImageResource(R.drawable.icon_empty_classes);
        refreshButton.setText("暂无班级");
        refreshButton.setTextColor(getResources().getColor(R.color.white));
        refreshButton.setBackgroundResource(R.drawable.empty_background);
        classListView.setEmptyView(emptyView);
        confirmDialog = new DialogPopupWindow(this, 0, parentLayout);
        confirmDialog.setOnConfirmListener(new JoinClassDetailConfirmListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_internet_null:
                presenter.loadClassNames(schoolId);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * A pull-up reloads the same school's class names, and the result replaces the list.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadClassNames(schoolId);
    }

    /**
     * Ends the spinner and the loading dialog as well, otherwise a failed pull would leave the
     * list stuck refreshing.
     */
    @Override
    public void onRequestFail(int status, String message) {
        DialogUtil.showToast(this, message);
        classListView.onRefreshComplete();
        exitDialog();
    }

    @Override
    public void setListener() {
        super.setListener();
        classListView.setOnItemClickListener(new JoinClassDetailItemClickListener(this));
        classListView.setOnRefreshListener(this);
    }

}
