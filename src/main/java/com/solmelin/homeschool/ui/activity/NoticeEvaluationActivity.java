/*
 * Shows one notice above a pull-to-refresh list of its comments and lets the user post a comment
 * or a reply to one. initView adds the notice header to the list and looks up its views. initDatas
 * fills them from the "noticeId" and "noticeInfoBean" entries that the notice list puts in the
 * bundle, adds picture and voice attachments, and starts the first load. Tapping a comment sets
 * replyUserId, which sendComment puts into the JSON body. The class comes from the shared
 * "classId" cache entry.
 */
package com.solmelin.homeschool.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;
import com.solmelin.homeschool.bean.NoticeEvaluationInfoBean;
import com.solmelin.homeschool.bean.event.EventNoticeListBean;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.DateUtils;
import com.solmelin.homeschool.util.DisplayUtils;
import com.solmelin.homeschool.presenter.NoticeEvaluationPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.NoticeEvaluationAdapter;
import com.solmelin.homeschool.ui.callback.NoticeEvaluationView;
import com.solmelin.homeschool.ui.view.ItemContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_noticeevaluation)
public class NoticeEvaluationActivity extends MusicPlayerActivity implements OnItemClickListener,
        OnRefreshListener2<ListView>, NoticeEvaluationView {

    /**
     * Never null after showEvaluations, which swaps an empty or null result for an empty list;
     * onItemClick indexes it by item id.
     */
    private List<NoticeEvaluationInfoBean> evaluations;
    private NoticeEvaluationAdapter evaluationAdapter;

    @ViewInject(R.id.list_evaluation)
    private PullToRefreshListView evaluationListView;

    private TextView noticeContent;
    private SimpleDraweeView userIcon;
    private TextView publisherName;
    private TextView publishTime;
    private String noticeId;
    private LinearLayout imageLayout;
    private LinearLayout voiceLayout;
    private LinearLayout fileLayout;
    /**
     * Receives the picture and voice views built in showNoticeAttachments.
     */
    private ItemContainer itemContainer;

    /**
     * Empty means a plain comment. onItemClick sets it to the commenter being replied to, and a
     * successful send clears it.
     */
    private String replyUserId = "";
    @ViewInject(R.id.send_evaluation)
    EditText evaluationInput;
    private NoticeEvaluationPresenter evaluationPresenter;
    private String classId;
    @ViewInject(R.id.send_icon)
    private TextView sendIcon;

    int contentHeight = 0;
    @Override
    public void initView() {
        setTitleStyle("消息评论", true);
        // Pull-down reloads with true; pull-up loads with false.
        evaluationListView.setMode(Mode.BOTH);
        evaluationPresenter = new NoticeEvaluationPresenter(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_workfinsh, null);
        // As a list header the notice scrolls with the comments, and ListView reports id -1 for
        // header rows.
        evaluationListView.getRefreshableView().addHeaderView(headerView);
        noticeContent = (TextView) headerView.findViewById(R.id.work_content);
        userIcon = (SimpleDraweeView) headerView.findViewById(R.id.work_icon);
        publisherName = (TextView) headerView.findViewById(R.id.work_publish);
        publishTime = (TextView) headerView.findViewById(R.id.work_time);
        evaluationAdapter = new NoticeEvaluationAdapter(this, R.layout.item_evaluation);
        imageLayout = (LinearLayout) findViewById(R.id.image_lin);
        voiceLayout = (LinearLayout) findViewById(R.id.voice_lin);
        fileLayout = (LinearLayout) findViewById(R.id.file_list);
        itemContainer = (ItemContainer) findViewById(R.id.item_container_remove);
        setView(evaluationListView);
        evaluationListView.setAdapter(evaluationAdapter);
        evaluationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }
            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                if (temp.length() > 140) {
                    edt.delete(140,temp.length());
                }
            }
        });
    }
    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.send_icon:
                sendComment(replyUserId);
                break;
        }
    }
    @Override
    public void showEvaluations(List<NoticeEvaluationInfoBean> evaluations) {
        if (evaluations == null || evaluations.size() == 0) {
            this.evaluations = new ArrayList<NoticeEvaluationInfoBean>();
        } else {
            this.evaluations = evaluations;
        }
        // The dialog and the pull refresh end only after the list to show is decided.
        exitDialog();
        evaluationListView.onRefreshComplete();
        evaluationAdapter.setList(this.evaluations);
        evaluationAdapter.notifyDataSetChanged();
    }
    /**
     * Header rows arrive with id -1 and are skipped, so only comment rows set a reply target; the
     * hint then shows "回复" plus the commenter's name.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (id >= 0) {
            this.replyUserId = evaluations.get((int) id).getSendUserId();
            evaluationInput.setHint("回复"
                    + evaluations.get((int) id).getSendName());
        }
    }
    /**
     * Only an exactly empty input is refused, so text of spaces alone is still submitted. The body
     * comes from buildCommentJson with the current reply target.
     */
    public void sendComment(String replyUserId) {
        if (evaluationInput.getText().toString().equals("")) {
            DialogUtil.showToast(this, "评论不能为空");
        } else {
            evaluationPresenter.submitEvaluation(noticeId,
                    buildCommentJson(replyUserId));
        }
    }
    /**
     * Called after a comment is accepted. Reloads from the top, clears input, hint and the user
     * replied to, and posts code 0 so the notice list reloads too.
     */
    @Override
    public void showEvaluationMessage(String message) {
        DialogUtil.showToast(this, "发送评论成功");
        evaluationPresenter.loadEvaluations(true, noticeId, classId);
        evaluationInput.setText("");
        evaluationInput.setHint("");
        replyUserId = "";
        EventBus.getDefault().post(new EventNoticeListBean(0));
    }
    /**
     * Builds {"sendUserId": account, "recvUserId": target, "content": input}, with recvUserId ""
     * for a plain comment. An exception skips the remaining fields, and the partly filled object
     * is still returned.
     */
    public String buildCommentJson(String reciverId) {
        final JSONObject commentJson = new JSONObject();
        try {
            commentJson.put("sendUserId", MyApplication.userAccount);
            commentJson.put("recvUserId", reciverId);
            commentJson.put("content", evaluationInput.getText().toString());
        } catch (Exception e) {

        }
        return commentJson.toString();
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        evaluationPresenter.loadEvaluations(true, noticeId, classId);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        evaluationPresenter.loadEvaluations(false, noticeId, classId);
    }
    /**
     * Only closes the dialog; the list and refresh state change only in showEvaluations and
     * onRequestFail.
     */
    @Override
    public void onRefreshResult(List<NoticeEvaluationInfoBean> evaluations) {
        exitDialog();
    }
    /**
     * Ends the refresh without showing any message.
     */
    @Override
    public void onRequestFail(int code, String message) {
        exitDialog();
        evaluationListView.onRefreshComplete();
    }
    @Override
    public void setListener() {
        super.setListener();
        sendIcon.setOnClickListener(this);
        evaluationListView.setOnItemClickListener(this);
        evaluationListView.setOnRefreshListener(this);
    }
    /**
     * Bean passed in by the notice list; the header and attachments come from it rather than from
     * a request.
     */
    NoticeClassInfoBean notice;
    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        noticeId = savedInstanceState.getString("noticeId");
        classId = (String) CacheStore.getInstance(this).get("classId");
        notice = (NoticeClassInfoBean) savedInstanceState.getSerializable("noticeInfoBean");
        noticeContent.setText(notice.getContent());
        userIcon.setImageURI(Uri.parse(notice.getUserIcon()));
        publisherName.setText("发布人：" + notice.getUserName());
        publishTime.setText(DateUtils.formatHourMinute(notice.getAddTime()));
        // Passes false, like the notice list's first load; pull-down is the path that passes true.
        evaluationPresenter.loadEvaluations(false, noticeId, classId);
        contentHeight = DisplayUtils.getScreenHeight(this) - userIcon.getHeight() - 30 - 60;
        showNoticeAttachments(notice);
    }
    /**
     * Adds one tappable image per picture and one voice icon per voice, pictures first, all into
     * itemContainer. Tapping a picture opens the full list in OrignalImageActivity at that image;
     * tapping a voice stops any playing voice and plays that one.
     */
    private void showNoticeAttachments(final NoticeClassInfoBean noticeClassInfoBean) {
        if (noticeClassInfoBean.getPicture().size() != 0) {
            for (int i = 0; i < noticeClassInfoBean.getPicture().size(); i++) {
                SimpleDraweeView imageIcon = new SimpleDraweeView(this);
                imageIcon.setImageURI(Uri.parse(notice.getPicture().get(i).getImageUrl()));
                // Each listener keeps its own copy of the loop index, e.g. the third picture opens
                // the viewer at "2".
                final int index = i;
                imageIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("picture", (Serializable) noticeClassInfoBean.getPicture());
                        bundle.putString("id", index + "");
                        toNextActivity(bundle, OrignalImageActivity.class);

                    }
                });
                itemContainer.addView(imageIcon);
            }
        }
        if (noticeClassInfoBean.getVoice().size() != 0) {
            for (int i = 0; i < noticeClassInfoBean.getVoice().size(); i++) {
                ImageView imageIcon = new ImageView(this);
                imageIcon.setImageResource(R.drawable.voicesend_icon);
                final int index = i;
                imageIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playerView.setActionListeners(0, index + "", "", 40).show();
                        stopVoice();
                        playVoice(noticeClassInfoBean.getVoice().get(index).getVoiceUrl());
                    }
                });
                itemContainer.addView(imageIcon);
            }
        }

    }
}
