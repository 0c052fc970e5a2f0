/*
 * Shows the notices of one class in a pull-to-refresh list and routes the user's actions on them.
 * Loading goes through NoticeClassPresenter in a chain: initView asks for the user's classes, then
 * showNoticeClasses loads the notices and the user's role for the current classId. The presenter
 * answers through showNoticeClassList, onRefreshResult, showUserType and the other view callbacks.
 * The stored role decides whether publishing and forwarding are allowed. Successful publish and
 * forward results, deletes, read marks and EventNoticeListBean events each reload the list from
 * the top.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.NoticeClassInfoBean;
import com.solmelin.homeschool.bean.event.EventNoticeBean;
import com.solmelin.homeschool.bean.event.EventNoticeListBean;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.presenter.NoticeClassPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.NoticeClassInfoAdapter;
import com.solmelin.homeschool.ui.callback.MultiValueView;
import com.solmelin.homeschool.ui.callback.NoticeClassView;
import com.solmelin.homeschool.ui.view.DialogPopupWindow;
import com.solmelin.homeschool.ui.view.MoreMenuPopup;
import com.solmelin.homeschool.ui.view.OnSelectListener;
import com.solmelin.homeschool.ui.view.TextColor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Notice list for one class. The class comes from the "classId" cache entry, and the class picker
 * overwrites that entry. Actions allowed depend on the role value delivered through showUserType.
 */
@ContentView(R.layout.activity_noticeclass)
public class NoticeClassMessageActivity extends MusicPlayerActivity implements OnItemClickListener,
        OnItemLongClickListener, OnRefreshListener2<ListView>, MultiValueView,
        NoticeClassView, OnSelectListener {

    /**
     * Built with this activity passed in; onAction, onPictureClick and onVoiceClick use the
     * positions they receive as indexes into notices.
     */
    private NoticeClassInfoAdapter noticeAdapter;
    NoticeClassPresenter noticePresenter;
    /**
     * Starts empty so the size checks in onClick work before the class list arrives;
     * showNoticeClasses may replace it with null, which every check here also covers.
     */
    private List<ClassesInfoBean> classes = new ArrayList<ClassesInfoBean>();
    /**
     * Null until showNoticeClassList gets a non-empty list or onRefreshResult runs; every handler
     * here indexes into it directly.
     */
    List<NoticeClassInfoBean> notices;
    private Button emptyButton;
    private ImageView emptyImage;

    @ViewInject(R.id.main_listview)
    private PullToRefreshListView noticeListView;
    private String classId;
    private String className;
    @ViewInject(R.id.button_fresh)
    private Button freshButton;
    /**
     * Set by showUserType. Per the toasts, 1 and 2 may publish and forward, 3 is an ordinary
     * member and 0 is someone outside the class. Any other value makes those actions do nothing.
     * It stays 0 until the presenter answers.
     */
    private int role;

    @ViewInject(R.id.imageview_empty)
    private ImageView emptyIcon;
    /**
     * Inflated once in initView and reused each time showNoticeClassList gets an empty list.
     */
    private View emptyListView;
    MoreMenuPopup menuDialog;
    boolean firstLoad = true;
    /**
     * Lists class names in the same order as classes, so the position passed to onSelect indexes
     * that list.
     */
    private DialogPopupWindow classSelector;
    @Override
    public void initView() {
        // BOTH turns on pull-down, which reloads with true, and pull-up, which loads with false.
        noticeListView.setMode(Mode.BOTH);
        // The title comes from the launching intent's "className" extra, so the intent must carry
        // extras.
        setTitleStyle(getIntent().getExtras().getString("className").toString(), true, TitleStyle.SENDNOTICE, TitleStyle.CHANGE);

        noticePresenter = new NoticeClassPresenter(this);
        // First step of the load chain: the class list arrives in showNoticeClasses, which then
        // asks for the notices.
        noticePresenter.loadClasses(false, MyApplication.userAccount);
        noticeAdapter = new NoticeClassInfoAdapter(this, R.layout.item_noticeclass,this);
        noticeListView.setAdapter(noticeAdapter);
        setView(noticeListView);
        classSelector = new DialogPopupWindow(this, 1, noticeListView);
        classSelector.setOnSelectListener(this);
        menuDialog = new MoreMenuPopup(this);
        emptyListView = View.inflate(this, R.layout.include_list_empty, null);

    }
    /**
     * The value picks the action on the notice at position: 0 opens read feedback, 1 opens
     * comments with the whole notice bean, 2 forwards and 5 marks the notice read. Other values
     * are ignored.
     */
    @Override
    public void onAction(int value, int position) {
        switch (value) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("type", "Notice");
                // The type "Notice" sends NoticeReadActivity down its notice branch, which reads
                // "noticeId".
                bundle.putString("noticeId", "" + notices.get(position).getNoticeId());
                toNextActivity(bundle, NoticeReadActivity.class);
                break;
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putString("noticeId", notices.get(position).getNoticeId()+"");
                // NoticeEvaluationActivity reads both keys and fills its header from the bean
                // without another request.
                bundle1.putSerializable("noticeInfoBean",notices.get(position));
                toNextActivity(bundle1,NoticeEvaluationActivity.class);
                break;
            case 2:
                // Forwarding is gated by role in the same way as publishing in onClick.
                switch (role) {
                    case 0:
                        DialogUtil.showToast(this, "非本班人员，不能转发通知");
                        break;
                    case 1:
                    case 2:
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("type", "Notice");
                        bundle3.putString("noticeId", "" + notices.get(position).getNoticeId());
                        // Request code 7 is matched in onActivityResult.
                        toNextActivityForResult(bundle3, WorkTransmitActivity.class, 7);
                        break;
                    case 3:
                        DialogUtil.showToast(this, "班级普通成员不能转发通知，只有创建人和管理员可以转发");
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                // The answer arrives in showReadResult, which reloads the list.
                noticePresenter.markRead(MyApplication.userAccount, "" + notices.get(position).getNoticeId());
                break;
        }
    }
    @Override
    public void showUserType(int type) {
        role = type;
    }
    /**
     * With no classes, pulling is turned off and an empty view offering to join a class takes the
     * list's place. Otherwise the class names fill the picker, and the notices and role load for
     * the classId read from the cache. They do not load for any class taken from the new list.
     */
    @Override
    public void showNoticeClasses(List<ClassesInfoBean> classes) {
        this.classes = classes;
        List<String> classNames = new ArrayList<String>();
        if (classes == null || classes.size() == 0) {
            noticeListView.setMode(Mode.DISABLED);
            // With no class to name, the title gets this fixed placeholder.
            className = "班级名称";
            setTitleStyle(className, true, TitleStyle.SENDNOTICE, TitleStyle.CHANGE);
            View emptyClass = View.inflate(this, R.layout.include_empty, null);
            freshButton = (Button) emptyClass.findViewById(R.id.button_fresh);
            emptyIcon = (ImageView) emptyClass.findViewById(R.id.imageview_empty);
            emptyIcon.setImageResource(R.drawable.icon_empty_classes);
            freshButton.setText("加入班级");
            freshButton.setTextColor(getResources().getColor(R.color.white));
            freshButton.setBackgroundResource(R.drawable.empty_background);
            freshButton.setOnClickListener(this);
            noticeListView.setEmptyView(emptyClass);
        } else {
            for (int i = 0; i < classes.size(); i++) {
                classNames.add(classes.get(i).getClassName());
            }

            classSelector.setItems(classNames);
            setTitleStyle(className, true, TitleStyle.SENDNOTICE, TitleStyle.CHANGE);
            // Passes false, like the other first loads; pull-down is the path that passes true.
            noticePresenter.loadClassNotices(false, classId, MyApplication.userAccount);
            noticePresenter.loadUserType(MyApplication.userAccount, classId);
        }
    }
    /**
     * The message is not shown. The list reloads from the top and EventNoticeBean code 1 is posted
     * for other subscribers.
     */
    @Override
    public void showDeleteResult(String message) {
        noticePresenter.loadClassNotices(true, classId, MyApplication.userAccount);
        DialogUtil.showToast(this, "删除成功");
        EventBus.getDefault().post(new EventNoticeBean(1));
    }
    /**
     * Both branches end the loading dialog and the pull refresh.
     */
    @Override
    public void showNoticeClassList(List<NoticeClassInfoBean> notices) {
        exitDialog();
        // An empty result empties the list (a deleted last notice goes) and switches to the empty
        // view.
        if (notices == null || notices.size() == 0) {
            noticeListView.onRefreshComplete();
            noticeAdapter.setList(notices);
            noticeAdapter.notifyDataSetChanged();
            noticeListView.setMode(Mode.DISABLED);
            emptyButton = (Button) emptyListView.findViewById(R.id.list_fresh);
            emptyImage =(ImageView) emptyListView.findViewById(R.id.list_empty);
            emptyImage.setImageResource(R.drawable.icon_empty_notice);
            emptyButton.setText("发布通知");
            emptyButton.setTextColor(getResources().getColor(R.color.white));
            emptyButton.setBackgroundResource(R.drawable.empty_background);
            emptyButton.setOnClickListener(this);
            noticeListView.setEmptyView(emptyListView);
        } else {
            // Only a non-empty result replaces notices and turns both pull directions back on
            // after the empty branch turned them off.
            this.notices = notices;
            noticeListView.setMode(Mode.BOTH);
            noticeListView.onRefreshComplete();
            noticeAdapter.setList(this.notices);
            noticeAdapter.notifyDataSetChanged();
            // Hides the empty view set by an earlier empty result.
            emptyListView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onSelect(int position) {
        // The position indexes classes, which matches the order given to classSelector.setItems.
        classId = classes.get(position).getClassId();
        // The comment and read feedback screens read this cache entry to get their class.
        CacheStore.getInstance(this).put("classId", classId);
        className = classes.get(position).getClassName();
        setTitleStyle(className, true, TitleStyle.SENDNOTICE, TitleStyle.CHANGE);
        // A class change reloads from the top and asks for the role again, since the role can
        // differ per class.
        noticePresenter.loadClassNotices(true, classId, MyApplication.userAccount);
        noticePresenter.loadUserType(MyApplication.userAccount, classId);
    }
    @Override
    public void showReadResult(int code) {
        // The code is ignored; any answer triggers a reload from the top.
        noticePresenter.loadClassNotices(true, classId, MyApplication.userAccount);
    }
    @Override
    public void onPictureClick(int index, String imageIndex) {
        //启动点击图片的查看大图界面
        Bundle bundle = new Bundle();
        // The viewer receives the notice's whole picture list, not just the tapped image.
        bundle.putSerializable("picture", (Serializable) notices.get(index).getPicture());
        // imageIndex is the tapped image index as a string. The viewer parses it with
        // Integer.parseInt.
        bundle.putString("id", imageIndex);
        toNextActivity(bundle, OrignalImageActivity.class);
    }

    /**
     * voiceIndex is a voice index as text, e.g. "1" plays the second voice of the notice at
     * noticeIndex. Any playing voice is stopped first.
     */
    @Override
    public void onVoiceClick(int noticeIndex, String voiceIndex) {
        playerView.setActionListeners(noticeIndex, voiceIndex, "", 40).show();
        stopVoice();
        playVoice(notices.get(noticeIndex).getVoice().get(Integer.parseInt(voiceIndex)).getVoiceUrl());
    }
    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        // If the cache has no entry, null is passed as classId to every later load.
        classId = (String) CacheStore.getInstance(this).get("classId");
    }
    /**
     * Request code 6 comes from the publish screen and 7 from the forward screen. Each returns its
     * status as a numeric string under "message", where 0 means success and triggers a reload.
     * Either outcome posts EventNoticeBean, code 0 for publish and 3 for forward. A null data does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                if (data != null) {
                    // A non-numeric "message" makes parseInt throw NumberFormatException.
                    if (Integer.parseInt(data.getExtras().getString("message")) == 0) {
                        DialogUtil.showToast(this, "发布成功");
                        noticePresenter.loadClassNotices(true, classId, MyApplication.userAccount);
                    } else {
                        DialogUtil.showToast(this, "您还没有权限发布通告到该班级");
                    }
                    EventBus.getDefault().post(new EventNoticeBean(0));
                }
                break;
            case 7:
                if (data != null) {
                    if (Integer.parseInt(data.getExtras().getString("message")) == 0) {
                        DialogUtil.showToast(this, "转发成功");
                        noticePresenter.loadClassNotices(true, classId, MyApplication.userAccount);
                    } else {
                        DialogUtil.showToast(this, "您没有权限转发通知到该班级");
                    }
                    EventBus.getDefault().post(new EventNoticeBean(3));
                }
                break;
            default:
                break;
        }
    }
    /**
     * The title's right button and the empty-list button both start publishing, which needs at
     * least one class and a role of 1 or 2. The center title control opens the class picker.
     */
    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.imageview_Rightsetting:
            case R.id.list_fresh:
                if (classes == null || classes.size() == 0) {
                    DialogUtil.showToast(this, "您还没有班级，不能发布作业");
                } else {
                    switch (role) {
                        case 0:
                            DialogUtil.showToast(this, "非本班人员，不能发布通知");
                            break;
                        case 1:
                        case 2:
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("flag", "Notice");
                            // Request code 6 returns to onActivityResult.
                            toNextActivityForResult(bundle2, SendActivity.class, 6);
                            break;
                        case 3:
                            DialogUtil.showToast(this, "班级普通成员不能发布通知，只有创建人和管理员可以发布");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.imageview_center_setting:
                if (classes == null || classes.size() == 0) {
                    DialogUtil.showToast(this, "您还没有班级");
                } else {
                    classSelector.show();
                }
                break;
        }
    }
    /**
     * Every code, 3 included, reloads the list from the top; NoticeEvaluationActivity posts code 0
     * after a comment.
     */
    @Subscribe
    public void onEvent(EventNoticeListBean event) {
        int code = event.getCode();
        if (code == 3) {
            noticePresenter.loadClassNotices(true, classId, MyApplication.userAccount);
        } else {
            noticePresenter.loadClassNotices(true, classId, MyApplication.userAccount);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (notices.get((int) id).getReadedFlag() == 0) {
            if (!(notices.get((int) id).getUserId() + "").equals(MyApplication.userAccount)) {
            }
        }
    }
    /**
     * Only the notice's own publisher, whose userId equals the logged-in account, gets the delete
     * menu. The item id, not the position, indexes notices. Returning true consumes the long
     * press; false lets it pass on.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        boolean isTrue = false;
        if ((notices.get((int) id).getUserId() + "").equals(MyApplication.userAccount)) {
            menuDialog.setOptionOne("删除这项通知", new NoticeClassDialogListener(this, (int) id), TextColor.RED);
            menuDialog.show();
            isTrue = true;
        } else {
            DialogUtil.showToast(this, "您没有权限删除这条通知");
        }
        return isTrue;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // true reloads from the top; pull-up below passes false.
        noticePresenter.loadClassNotices(true, classId, MyApplication.userAccount);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        noticePresenter.loadClassNotices(false, classId, MyApplication.userAccount);
    }
    /**
     * Unlike showNoticeClassList, this replaces notices even with an empty or null list and leaves
     * the pull mode and empty view as they are.
     */
    @Override
    public void onRefreshResult(List<NoticeClassInfoBean> noticeClassInfos) {
        exitDialog();
        notices = noticeClassInfos;
        noticeListView.onRefreshComplete();
        noticeAdapter.setList(noticeClassInfos);
        noticeAdapter.notifyDataSetChanged();
    }
    /**
     * Ends the dialog and the refresh so the list can be pulled again, then shows the message as
     * it came in.
     */
    @Override
    public void onRequestFail(int code, String message) {
        exitDialog();
        noticeListView.onRefreshComplete();
        DialogUtil.showToast(this, message);
    }
    @Override
    public boolean useEvent() {
        return true;
    }
    /**
     * The long-click listener goes on the inner ListView from getRefreshableView; the item-click
     * and refresh listeners go on the pull-to-refresh wrapper.
     */
    @Override
    public void setListener() {
        super.setListener();
        noticeListView.setOnItemClickListener(this);
        noticeListView.setOnRefreshListener(this);
        noticeListView.getRefreshableView().setOnItemLongClickListener(this);
    }

}
