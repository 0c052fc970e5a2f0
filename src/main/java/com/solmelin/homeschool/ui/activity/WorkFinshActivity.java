/*
 * Shows one homework assignment in a list header (publisher avatar, name, time, text and
 * attachment icons) with the submissions for it listed below, loaded through WorkFinishPresenter.
 * initView creates the presenter, the header views and the adapter, and reads classId from
 * CacheStore. initDatas then uses them to request submissions and fill the header, so it depends
 * on initView having run. Pull-down, a return from the commit screen with request code 0, and an
 * EventWorkFinshBean event each reload with true; the first load and pull-up pass false. Each
 * result callback hands the whole returned list to the adapter.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.WorkFinshInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;
import com.solmelin.homeschool.bean.event.EventWorkFinshBean;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.DateUtils;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.presenter.WorkFinishPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.WorkFinishAdapter;
import com.solmelin.homeschool.ui.callback.WorkActionView;
import com.solmelin.homeschool.ui.callback.WorkFinishView;
import com.solmelin.homeschool.ui.callback.MultiValueView;
import com.solmelin.homeschool.ui.view.ItemContainer;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_workfinsh)
public class WorkFinshActivity extends MusicPlayerActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, WorkActionView, WorkFinishView, MultiValueView {

    @ViewInject(R.id.list_fish)
    public PullToRefreshListView listView;

    private ItemContainer attachmentContainer;
    private TextView contentText;
    private String homeworkId;

    /**
     * Null until the first result arrives; onVoiceClick and onPictureClick index into it by row,
     * so they rely on a result having arrived.
     */
    List<WorkFinshInfoBean> workFinshList;
    WorkInfoBean work;

    private WorkFinishPresenter presenter;
    private SimpleDraweeView uploaderIcon;
    @ViewInject(R.id.send_text)
    private TextView sendButton;
    private WorkFinishAdapter adapter;

    /**
     * Taken from the shared CacheStore entry "classId", which the work list screen writes, so it
     * may be null if nothing was stored yet.
     */
    private String classId;
    private TextView publisherText;
    private TextView timeText;

    private boolean isLoaded = false;
    int contentHeight = 0;
    boolean isFirst = true;

    /**
     * Appends one view per picture, then per voice note, then per attachment. Each listener gets
     * j, the index within its own kind and not the position in the container, so the second voice
     * note gets index 1 however many pictures come before it. Picture URIs are read from the work
     * field, so that field must be set before this runs.
     */
    private void addMediaViews(WorkInfoBean workInfoBean) {
        if (workInfoBean.getPicture().size() != 0) {
            for (int j = 0; j < workInfoBean.getPicture().size(); j++) {
                SimpleDraweeView mediaView = new SimpleDraweeView(this);
                mediaView.setImageURI(Uri.parse(work.getPicture().get(j).getImageUrl()));
                mediaView.setOnClickListener(new WorkFinshImageClickListener(this, j));
                attachmentContainer.addView(mediaView);
            }
        }
        if (workInfoBean.getVoice().size() != 0) {
            for (int j = 0; j < workInfoBean.getVoice().size(); j++) {
                ImageView mediaView = new ImageView(this);
                mediaView.setImageResource(R.drawable.voicesend_icon);
                mediaView.setOnClickListener(new WorkFinshVoiceClickListener(this, j));
                attachmentContainer.addView(mediaView);
            }
        }
        if (workInfoBean.getAttachment().size() != 0) {
            for (int j = 0; j < workInfoBean.getAttachment().size(); j++) {
                ImageView mediaView = new ImageView(this);
                mediaView.setImageResource(R.drawable.file_icon);
                mediaView.setOnClickListener(new WorkFinshFileClickListener(this,j));
                attachmentContainer.addView(mediaView);
            }
        }
    }

    @Override
    public void onAction(int values, int index) {

    }

    /**
     * Replaces the adapter's list outright rather than appending, and ends the pull-to-refresh
     * animation so the list is not left spinning.
     */
    @Override
    public void showFinishedWorks(List<WorkFinshInfoBean> data) {
        exitDialog();
        workFinshList = data;
        adapter.setList(workFinshList);
        listView.onRefreshComplete();
        adapter.notifyDataSetChanged();
    }

    /**
     * index picks the submission row and id is that submission's voice index as a string;
     * Integer.parseInt throws NumberFormatException if it is not numeric. The player view is shown
     * and the seek bar hooked up before playback starts.
     */
    @Override
    public void onVoiceClick(int index, String id) {
        playerView.setActionListeners(index, id, "", 40).show();
        listenSeekBar();
        playVoice(workFinshList.get(index).getContent().getVoice().get(Integer.parseInt(id)).getVoiceUrl());
    }

    /**
     * Needs work set and the header views from initView in place.
     */
    public void showWorkInfo() {
        setTitleStyle("完成作业", true);
        uploaderIcon.setImageURI(Uri.parse(work.getUploaderIco()));
        contentText.setText(work.getContent());
        publisherText.setText("发布人："+work.getUploaderName());
        timeText.setText(DateUtils.formatTime(work.getAddTime()));
        // With a 1920 px screen, an icon not yet laid out (getHeight returns 0 before layout) and
        // 40 dp converting to 120 px, this gives 1920 - 0 - 120 - 80 = 1720.
        contentHeight = DisplayUtils.getScreenHeight(this) - uploaderIcon.getHeight() - DisplayUtils.dpToPx(this, 40) - 80;
        addMediaViews(work);
    }

    @Override
    public void onPictureClick(int index, String id) {

        Bundle bundle = new Bundle();
        // The cast only succeeds if the runtime list type is Serializable; the viewer receives the
        // whole picture list plus the tapped id.
        bundle.putSerializable("picture", (Serializable) workFinshList.get(index).getContent().getPicture());
        bundle.putString("id", "" + id);

        toNextActivity(bundle, OrignalImageActivity.class);
    }

    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        // The extras must carry "WorkInfoBean" and "homeworkId"; a null extras bundle throws here.
        work = (WorkInfoBean) extras.getSerializable("WorkInfoBean");
        homeworkId = extras.getString("homeworkId");
        presenter.loadWorkFinish(false, classId,homeworkId);
        showWorkInfo();
    }

    @Override
    public void initView() {
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        presenter = new WorkFinishPresenter(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_workfinsh, null);
        // The header goes in before setAdapter, which older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        uploaderIcon = (SimpleDraweeView) headerView.findViewById(R.id.work_icon);
        contentText = (TextView) headerView.findViewById(R.id.work_content);
        publisherText = (TextView) headerView.findViewById(R.id.work_publish);
        timeText = (TextView) headerView.findViewById(R.id.work_time);
        attachmentContainer = (ItemContainer) headerView.findViewById(R.id.item_container_remove);
        adapter = new WorkFinishAdapter(this, R.layout.item_workfinsh, this);
        listView.setAdapter(adapter);
        setView(listView);
        classId = (String) CacheStore.getInstance(this).get("classId");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Request code 0 is the one used for CommitHomeWorkActivity; the list reloads
                // whatever resultCode comes back.
                presenter.loadWorkFinish(true, classId, homeworkId);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_text:
                // Throws if roleFlag is null or not numeric. Only role 1 opens the commit screen;
                // role 4 falls into default, which only breaks, so its toast is the only effect.
                switch (Integer.parseInt(MyApplication.roleFlag)){
                    case 1:                                 //学生角色
                        Bundle bundle = new Bundle();
                        bundle.putString("homeworkId", "" + homeworkId);
                        bundle.putSerializable("WorkInfoBean", work);
                        toNextActivityForResult(bundle, CommitHomeWorkActivity.class, 0);
                        break;
                    case 2:
                        DialogUtil.showToast(this, "只有学生可以提交作业哦！");
                        break;
                    case 4:
                        DialogUtil.showToast(this, "只有学生可以提交作业哦！");
                    default:
                        break;
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(EventWorkFinshBean eventWorkFinshBean){
        eventWorkFinshBean.getCode();
        presenter.loadWorkFinish(true,classId,homeworkId);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadWorkFinish(true, classId, homeworkId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadWorkFinish(false, classId,homeworkId);
    }

    @Override
    public void onRefreshResult(List<WorkFinshInfoBean> data) {
        exitDialog();
        workFinshList = data;
        listView.onRefreshComplete();
        adapter.setList(workFinshList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(int code, String msg) {
        // Closes the dialog and ends the refresh animation so a failed request does not leave the
        // list stuck, then shows the server message.
        exitDialog();
        listView.onRefreshComplete();
        DialogUtil.showToast(this, msg);
    }


    @Override
    public void setListener() {
        super.setListener();
        sendButton.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        // Row taps go to WorkFinshItemClickListener; the send button's taps come back to onClick
        // here.
        listView.getRefreshableView().setOnItemClickListener(new WorkFinshItemClickListener(this));
    }

    @Override
    public boolean useEvent() {
        return true;
    }
}
