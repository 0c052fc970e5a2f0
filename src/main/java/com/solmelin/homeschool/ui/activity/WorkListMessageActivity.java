/*
 * Lists the homework of the currently selected class and gates actions on the user's role in that
 * class. initView asks for the class list. showClassList picks the cached classId or falls back to
 * the first class, writes it back to CacheStore, fills the class picker, then requests the works
 * and the user's role. userRole drives the publish and forward checks: 0 is a visitor, 1 and 2 may
 * act, 3 is an ordinary member. The class picker (onSelect), pull-down, delete, mark-read, results
 * for request codes 8 and 9, and EventWorkListBean all reload with true.
 */
package com.solmelin.homeschool.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;
import com.solmelin.homeschool.bean.event.EventWorkListBean;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.presenter.WorkInfoPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.WorkInfoAdapter;
import com.solmelin.homeschool.ui.callback.WorkView;
import com.solmelin.homeschool.ui.callback.MultiValueView;
import com.solmelin.homeschool.ui.view.DialogPopupWindow;
import com.solmelin.homeschool.ui.view.MoreMenuPopup;
import com.solmelin.homeschool.ui.view.OnSelectListener;
import com.solmelin.homeschool.ui.view.TextColor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_worklist)
public class WorkListMessageActivity extends MusicPlayerActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, WorkView, MultiValueView, OnSelectListener {


    @ViewInject(R.id.main_listview)
    private PullToRefreshListView listView;
    private DialogPopupWindow popupHelper;
    private WorkInfoAdapter listAdapter;
    /**
     * Stays null until showClassList or onSelect sets it; every loadWorks call passes it.
     */
    private String classId = null;
    /**
     * Defaults to 0, so until showUserType arrives every role check treats the user as a visitor.
     */
    private int userRole;
    private String subjectId;
    private String className = null;
    List<WorkInfoBean> workList = new ArrayList<>();
    private List<ClassesInfoBean> classList = new ArrayList<>();
    WorkInfoPresenter presenter;
    /**
     * Inflated once in initView and reused whenever showWorks gets an empty list; the join-class
     * page builds its own separate view.
     */
    private View emptyView;
    private Button publishButton;
    private ImageView emptyIcon;
    private Button joinButton;
    private ImageView emptyImage;
    MoreMenuPopup actionSheet;

    boolean isFirst = true;

    /**
     * values is an action code sent by the adapter for row index. 2 or the right-setting id
     * forwards (role-gated, request code 8); 3 opens the submissions screen; 4 opens
     * WorkTopSpotActivity; 5 marks the work read, and showReadResult then reloads; 0 opens
     * NoticeReadActivity with type "Work".
     */
    @Override
    public void onAction(int values, int index) {

        Bundle bundle = null;

        switch (values) {
            case 2:
            case R.id.imageview_Rightsetting:
                switch (userRole) {
                    case 0:                 //角色为游客
                        DialogUtil.showToast(this, "非本班人员，不能转发作业");
                        break;
                    case 1:
                    case 2:
                        bundle = new Bundle();
                        bundle.putString("type", "Work");
                        bundle.putString("homeworkId", "" + workList.get(index).getWorkId());
                        toNextActivityForResult(bundle, WorkTransmitActivity.class, 8);
                        break;
                    case 3:                 //班级普通成员
                        DialogUtil.showToast(this, "班级普通成员不能转发作业，只有创建人和管理员可以转发");
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                bundle = new Bundle();
                bundle.putString("homeworkId", "" + workList.get(index).getWorkId());
                bundle.putSerializable("WorkInfoBean", workList.get(index));
                toNextActivity(bundle, WorkFinshActivity.class);
                break;
            case 4:
                bundle = new Bundle();
                bundle.putString("homeworkId",""+workList.get(index).getWorkId());
                toNextActivity(bundle,WorkTopSpotActivity.class);

                break;
            case 5:
                presenter.markRead(MyApplication.userAccount, "" + workList.get(index).getWorkId());
                break;
            case 0:
                bundle = new Bundle();
                bundle.putString("type", "Work");
                bundle.putString("homeworkId", "" + workList.get(index).getWorkId());
                toNextActivity(bundle, NoticeReadActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void showWorks(List<WorkInfoBean> data) {
        exitDialog();
        if (data == null || data.size() == 0) {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            publishButton = (Button) emptyView.findViewById(R.id.list_fresh);
            emptyIcon = (ImageView) emptyView.findViewById(R.id.list_empty);
            emptyIcon.setImageResource(R.drawable.icon_empty_homework);
            publishButton.setText("发布作业");
            publishButton.setTextColor(getResources().getColor(R.color.white));
            publishButton.setBackgroundResource(R.drawable.empty_background);
            publishButton.setOnClickListener(this);
//            嵌入empty view
            listView.setEmptyView(emptyView);
        } else {
            workList = data;
            listView.onRefreshComplete();
            // Turns pulling back on, since an earlier empty result may have disabled it.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listAdapter.setList(workList);
            listAdapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserType(int role) {
        userRole = role;
    }

    @Override
    public void showDeleteResult(String message) {     //作业删除
        presenter.loadWorks(true, classId, subjectId, MyApplication.userAccount);
        DialogUtil.showToast(this, "删除成功");
    }

    @Override
    public void showClassList(List<ClassesInfoBean> classes) {
        classList = classes;
        // Reread from the cache on every call so a class chosen elsewhere is honoured. With cached
        // "c7" and classes [c3 "A", c7 "B"], the title becomes "B" and classId stays "c7". With
        // cached "c9" nothing matches, so the fallback below picks "A" and stores "c3".
        classId = (String) CacheStore.getInstance(this).get("classId");
        List<String> classBodyText = new ArrayList<String>();
        if (classes.size() == 0 || classes == null) {                   //查询班级列表为空，显示加入班级的空页面
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            className = "班级名称";
            setTitleStyle(className, true, TitleStyle.SENDWORK, TitleStyle.CHANGE);
            // This local view shadows the emptyView field and uses a different layout; its button
            // reaches the button_fresh case in onClick.
            View emptyView = View.inflate(this,R.layout.include_empty,null);
            joinButton = (Button) emptyView.findViewById(R.id.button_fresh);
            emptyImage = (ImageView) emptyView.findViewById(R.id.imageview_empty);
            emptyImage.setImageResource(R.drawable.icon_empty_classes);
            joinButton.setText("加入班级");
            joinButton.setOnClickListener(this);
            listView.setEmptyView(emptyView);
            exitDialog();
        } else {
            className = null;
            for (int i = 0; i < classes.size(); i++){
                // Names are added in classList order, so a picker index from onSelect maps
                // straight back into classList.
                classBodyText.add(classes.get(i).getClassName());
                if (classes.get(i).getClassId().equals(classId)) {
                    className = classes.get(i).getClassName();
                }
            }
            if (className == null) {                            //未匹配到缓存的班级时 显示第一个班级的作业列表
                className = classes.get(0).getClassName();
                classId = classes.get(0).getClassId();
                // Writing the fallback back keeps the cache in step with what is shown, and
                // WorkFinshActivity reads the same key.
                CacheStore.getInstance(this).put("classId", classes.get(0).getClassId());
            }
            popupHelper.setItems(classBodyText);
            setTitleStyle(className, true, TitleStyle.SENDWORK, TitleStyle.CHANGE);
            //获取班级id之后再来获取相应班级所发的作业列表
            presenter.loadWorks(false, classId, subjectId, MyApplication.userAccount);
            // The role is fetched for this class, because the permission checks depend on it.
            presenter.loadUserType(MyApplication.userAccount, classId);
        }
    }

    @Override
    public void onSelect(int index) {
        classId = classList.get(index).getClassId();
        CacheStore.getInstance(this).put("classId", classId);
        className = classList.get(index).getClassName();
        setTitleStyle(className, true, TitleStyle.SENDWORK, TitleStyle.CHANGE);
        presenter.loadWorks(true, classId, subjectId,MyApplication.userAccount);
        presenter.loadUserType(MyApplication.userAccount,classId);
    }

    @Override
    public void showReadResult(int code) {
        presenter.loadWorks(true, classId, subjectId,MyApplication.userAccount);
    }

    @Override
    public void onVoiceClick(int index, String id) {
        playerView.setActionListeners(index, id, "", 40).show();
        listenSeekBar();
        // id is the voice index as a string; a non-numeric value throws NumberFormatException.
        playVoice(workList.get(index).getVoice().get(Integer.parseInt(id)).getVoiceUrl());
    }

    @Override
    public void onPictureClick(int index, String id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("picture", (Serializable) workList.get(index).getPicture());
        bundle.putString("id", id);
        toNextActivity(bundle, OrignalImageActivity.class);
    }

    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        // Passed to every loadWorks call and to SendActivity when publishing.
        subjectId = extras.getString("subjectId");
    }

    @Override
    public void initView() {
        presenter = new WorkInfoPresenter(this);
        presenter.loadClasses(false, MyApplication.userAccount);
        setTitleStyle("班级名称", true, TitleStyle.SENDWORK, TitleStyle.CHANGE);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listAdapter = new WorkInfoAdapter(this, R.layout.item_worklist, this);
        listView.setAdapter(listAdapter);
        setView(listView);
        // The picker anchors to the list and reports choices through onSelect; actionSheet is
        // reused for every long-press delete prompt.
        popupHelper = new DialogPopupWindow(this, 1, listView);
        popupHelper.setOnSelectListener(this);
        actionSheet = new MoreMenuPopup(this);
        emptyView = View.inflate(this, R.layout.include_list_empty, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 8 returns from forwarding and 9 from publishing; both reload whatever resultCode
            // comes back.
            case 8:
                presenter.loadWorks(true, classId, subjectId,MyApplication.userAccount);
                break;
            case 9:
                presenter.loadWorks(true, classId, subjectId,MyApplication.userAccount);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Publishing uses the same role rules here and from the title bar's right button;
            // changing one means changing the other.
            case R.id.list_fresh:               //发布作业
                switch (userRole) {
                    case 0:                 //角色为游客
                        DialogUtil.showToast(this, "非本班人员，不能发布作业");
                        break;
                    case 1:
                    case 2:
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "Homework");
                        bundle.putString("subjectId", subjectId);
                        toNextActivityForResult(bundle, SendActivity.class, 9);
                        break;
                    case 3:                 //班级普通成员
                        DialogUtil.showToast(this, "班级普通成员不能发布作业，只有创建人和管理员可以发布");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.button_fresh:             //点击加入班级
                toNextActivity(JoinClassesActivity.class);
                break;
            case R.id.imageview_center_setting:                 //点击班级名称和图标
                // classList.size() is evaluated before the null test.
                if (classList.size() == 0 || classList == null) {
                    DialogUtil.showToast(this, "您还没有班级");
                } else {
                    popupHelper.show();
                }
                break;
            case R.id.imageview_Rightsetting:               //右上角发布作业
                if (classList.size() == 0 || classList == null) {
                    DialogUtil.showToast(this, "您还没有班级，不能发布作业");
                } else {
                    switch (userRole) {
                        case 0:                 //角色为游客
                            DialogUtil.showToast(this, "非本班人员，不能发布作业");
                            break;
                        case 1:
                        case 2:
                            Bundle bundle = new Bundle();
                            bundle.putString("flag", "Homework");
                            bundle.putString("subjectId", subjectId);
                            toNextActivityForResult(bundle, SendActivity.class, 9);
                            break;
                        case 3:                 //班级普通成员
                            DialogUtil.showToast(this, "班级普通成员不能发布作业，只有创建人和管理员可以发布");
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEvent(EventWorkListBean eventWorkListBean){
        // The code does not affect the result; any EventWorkListBean triggers a reload with true.
        eventWorkListBean.getCode();
        presenter.loadWorks(true, classId, subjectId,MyApplication.userAccount);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = null;
        //跳转完成作业列表
        bundle = new Bundle();
        // The row id is used rather than position, which PullToRefreshListView shifts by its
        // header row. This relies on WorkInfoAdapter's getItemId returning the item index.
        bundle.putString("homeworkId", "" + workList.get((int) id).getWorkId());
        bundle.putSerializable("WorkInfoBean",workList.get((int)id));
        toNextActivity(bundle, WorkFinshActivity.class);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final int index = (int) id;
        
        // Only the uploader may delete: the uploader id is turned into a string and compared with
        // the logged-in account. The delete itself runs in WorkListDialogListener, and success
        // reaches showDeleteResult.
        if (("" + workList.get((int)id).getUploaderId()).equals(MyApplication.userAccount)) {
            actionSheet.setOptionOne("删除这项作业", new WorkListDialogListener(this, index), TextColor.RED);
            actionSheet.show();
            // Returning true consumes the long press; the false path below leaves it unconsumed.
            return true;
        } else {
            DialogUtil.showToast(this, "您没有权限删除这条信息");
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadWorks(true, classId, subjectId,MyApplication.userAccount);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadWorks(false, classId, subjectId,MyApplication.userAccount);
    }

    @Override
    public void onRefreshResult(List<WorkInfoBean> data) {
        exitDialog();
        workList = data;
        listView.onRefreshComplete();
        listAdapter.setList(data);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(int code, String msg) {
        // Ends the dialog and refresh animation before showing the server message, so the list is
        // not left spinning.
        exitDialog();
        listView.onRefreshComplete();
        DialogUtil.showToast(this, msg);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Row taps, long presses and pulls are all handled by this activity.
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setOnItemLongClickListener(this);
    }

    @Override
    public boolean useEvent() {
        return true;
    }
}
