/*
 * Shows the ranking for one homework in a pull-to-refresh list. initView reads classId from
 * CacheStore and builds the presenter and adapter. initDatas takes homeworkId from the extras and
 * starts the first load with false. A pull-down reloads with true and a pull-up loads with false.
 * Lists come back through showTopSpots or onRefreshResult, and errors through onRequestFail.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.WorkTopSpotInfoBean;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.presenter.WorkTopSpotPresenter;
import com.solmelin.homeschool.ui.adapter.WorkTopSpotItemAdapter;
import com.solmelin.homeschool.ui.callback.WorkTopSpotView;
import com.solmelin.homeschool.util.CacheStore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_worktopspot)
public class WorkTopSpotActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>, WorkTopSpotView {

    @ViewInject(R.id.main_listview)
    private PullToRefreshListView listView;

    private WorkTopSpotPresenter presenter;
    private WorkTopSpotItemAdapter adapter;

    private String homeworkId;
    /**
     * Last list handed to the adapter, or an empty list after a null result.
     */
    private List<WorkTopSpotInfoBean> topSpotList;
    /**
     * This button and the image below belong to the empty layout and are injected only when
     * showTopSpots receives null.
     */
    @ViewInject(R.id.button_fresh)
    private Button button;
    @ViewInject(R.id.imageview_empty)
    private ImageView imageView;

    /**
     * Class filter sent with every load. It is read from CacheStore in initView and stays null if
     * nothing is cached there.
     */
    private String classId = null;

    /**
     * A null list turns off pulling and swaps in the empty layout with a join-class prompt.
     * x.view().inject fills button and imageView from that layout before they are used. A non-null
     * list, even an empty one, just replaces the adapter's data.
     */
    @Override
    public void showTopSpots(List<WorkTopSpotInfoBean> topSpotList) {
        listView.onRefreshComplete();
        exitDialog();
        if (topSpotList != null) {
            this.topSpotList = topSpotList;
            adapter.setList(this.topSpotList);
            adapter.notifyDataSetChanged();
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            this.topSpotList = new ArrayList<>();
            View view = View.inflate(WorkTopSpotActivity.this, R.layout.include_empty, null);
            x.view().inject(this, view);
            imageView.setImageResource(R.drawable.icon_empty_classes);
            button.setText("请先加入班级");
            button.setTextColor(this.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.empty_background);
            listView.setEmptyView(view);
        }
    }

    /**
     * The presenter must already exist here, so initView has to run before this. The first load
     * passes false, like a pull-up.
     */
    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        homeworkId = extras.getString("homeworkId");
        presenter.loadTopSpots(false, homeworkId, classId);

    }

    @Override
    public void initView() {
        setTitleStyle("排行榜", true);
        classId = (String) CacheStore.getInstance(this).get("classId");
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        presenter = new WorkTopSpotPresenter(this);
        adapter = new WorkTopSpotItemAdapter(this, R.layout.item_worktopspot);
        listView.setAdapter(adapter);
    }

    /**
     * Passes true for pull-down and false for pull-up; the presenter decides what each flag does.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadTopSpots(true, homeworkId, classId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadTopSpots(false, homeworkId, classId);
    }

    /**
     * Replaces the whole list with the result instead of appending, and stops the refresh spinner.
     */
    @Override
    public void onRefreshResult(List<WorkTopSpotInfoBean> messages) {
        exitDialog();
        topSpotList = messages;
        listView.onRefreshComplete();
        adapter.setList(messages);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops the spinner and shows the server's message as a toast.
     */
    @Override
    public void onRequestFail(int errorCode, String errorMsg) {
        exitDialog();
        listView.onRefreshComplete();
        DialogUtil.showToast(this, errorMsg);
    }

    /**
     * Without this registration, pull gestures reach no handler.
     */
    @Override
    public void setListener() {
        super.setListener();
        listView.setOnRefreshListener(this);
    }
}
