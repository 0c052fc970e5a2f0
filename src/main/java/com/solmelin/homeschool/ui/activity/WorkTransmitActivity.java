/*
 * Forwards a homework or a notice to one of the user's classes. initDatas reads the type and the
 * matching id. initView builds the list, presenter and class picker, then loads the classes.
 * Tapping a class stores its name and id and asks for the user's role there. showUserType opens
 * the picker only for roles 1 and 2. The picker has this activity as its OnTransmitListener, and
 * onTransmit sends the relay. showRelayResult sets a result for the caller and closes the page.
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
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.presenter.ClassesPresenter;
import com.solmelin.homeschool.ui.adapter.ClassIconNameAdapter;
import com.solmelin.homeschool.ui.callback.ClassesView;
import com.solmelin.homeschool.ui.view.DialogPopupWindow;
import com.solmelin.homeschool.ui.view.OnTransmitListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_worktransmit)
public class WorkTransmitActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ClassesView,
        OnTransmitListener {

    @ViewInject(R.id.main_listview)
    private PullToRefreshListView listView;

    private ClassesPresenter presenter;

    private ClassIconNameAdapter adapter;

    /**
     * Classes as last loaded; onItemClick indexes it by row id.
     */
    private List<ClassesInfoBean> classList;

    /**
     * Built in initView over the list view and shown with the chosen class's name.
     */
    private DialogPopupWindow classPicker;

    /**
     * "Work" means a homework; any other value is handled as a notice.
     */
    private String type;
    /**
     * Id of the item to forward, read from homeworkId or noticeId depending on type.
     */
    private String targetId;
    /**
     * Views of the empty layout. They are filled only when showClasses gets null and injects it.
     */
    @ViewInject(R.id.button_fresh)
    private Button button;
    @ViewInject(R.id.imageview_empty)
    private ImageView imageView;
    /**
     * Id of the class tapped last, sent by onTransmit.
     */
    private String selectedClassId;
    /**
     * Last role code from showUserType; it is only stored.
     */
    private int joinStatus;

    /**
     * Two entries for the picker: the fixed "009" first, then the tapped class's name. It is
     * replaced on every tap.
     */
    public String[] selectedClass = null;

    @Override
    public void showUserType(int status) {
        // Any status outside 0 to 3 is stored but shows nothing.
        joinStatus = status;
        // 0: not in the class, 1 and 2: may publish, 3: ordinary member
        switch (status) {
            case 0:
                DialogUtil.showToast(this, "非本班人员，不能发布作业");
                break;
            case 1:
            case 2:
                classPicker.setNameArray(selectedClass).show();
                break;
            case 3:
                DialogUtil.showToast(this, "班级普通成员不能发布作业，只有创建人和管理员可以发布");
                break;
        }
    }

    /**
     * A homework forward shows a toast and sets result code 8. A notice parses message as JSON and
     * puts its stat field into the intent with result code 7. If parsing fails, no result is set.
     * The page closes in every case.
     */
    @Override
    public void showRelayResult(int code, String message) {
        exitDialog();
        if (type.equals("Work")) {
            Intent intent = new Intent(WorkTransmitActivity.this, WorkListMessageActivity.class);
            DialogUtil.showToast(this, "转发成功");
            setResult(8, intent);
        } else {
            Intent intent = new Intent(WorkTransmitActivity.this, NoticeClassMessageActivity.class);
            try {
                JSONObject object = new JSONObject(message);
                intent.putExtra("message", object.getString("stat"));
                setResult(7, intent);
            } catch (Exception e) {

            }
        }
        finish();
    }

    /**
     * A null list turns off pulling and shows the empty layout with a join-class button. Its views
     * are injected just before they are used. Otherwise the list replaces the adapter's data.
     */
    @Override
    public void showClasses(List<ClassesInfoBean> classes) {
        listView.onRefreshComplete();
        exitDialog();
        if (classes != null) {
            this.classList = classes;
            adapter.setList(this.classList);
            adapter.notifyDataSetChanged();
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            this.classList = new ArrayList<>();
            View view = View.inflate(WorkTransmitActivity.this, R.layout.include_empty, null);
            x.view().inject(this, view);
            imageView.setImageResource(R.drawable.icon_empty_classes);
            button.setText("加入班级");
            button.setTextColor(this.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.empty_background);
            listView.setEmptyView(view);
        }
    }

    /**
     * selectedClassId comes from the last list tap. "Work" goes to relayHomework, and every other
     * type goes to relayNotice with the same arguments.
     */
    @Override
    public void onTransmit() {
        if (type.equals("Work")) {
            presenter.relayHomework(MyApplication.userAccount, selectedClassId, targetId);
        } else {
            presenter.relayNotice(MyApplication.userAccount, selectedClassId, targetId);
        }
    }

    @Override
    public void initDatas(Bundle extras) {
        super.initDatas(extras);
        type = extras.getString("type");
        // A missing type throws here, because equals is called on it.
        if (type.equals("Work")) {
            targetId = extras.getString("homeworkId");
        } else {
            targetId = extras.getString("noticeId");
        }
    }

    @Override
    public void initView() {
        setTitleStyle("转发", true, TitleStyle.NULL);

        // Both pull directions are enabled until showClasses receives null.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        presenter = new ClassesPresenter(this);
        adapter = new ClassIconNameAdapter(WorkTransmitActivity.this,
                R.layout.item_worktransmit);
        listView.setAdapter(adapter);
        classPicker = new DialogPopupWindow(this, 0, listView);
        classPicker.setOnConfirmListener(this);

        // The first load passes false, the same flag as a pull-up.
        presenter.loadClasses(false, MyApplication.userAccount);
    }

    /**
     * The row id, cast to int, indexes classList. Nothing is forwarded here; the role check
     * answers in showUserType, which decides whether the picker opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        selectedClass = new String[]{"009", classList.get((int) id).getClassName()};
        selectedClassId = classList.get((int) id).getClassId();
        presenter.loadUserType(MyApplication.userAccount,
                selectedClassId);
    }

    /**
     * Pull-down reloads with true; pull-up loads with false.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadClasses(true, MyApplication.userAccount);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.loadClasses(false, MyApplication.userAccount);
    }

    /**
     * Replaces classList with the result, so later taps index the new rows.
     */
    @Override
    public void onRefreshResult(List<ClassesInfoBean> classes) {
        exitDialog();
        classList = classes;
        listView.onRefreshComplete();
        adapter.setList(classList);
        adapter.notifyDataSetChanged();

    }

    /**
     * Stops the spinner and shows the server's message.
     */
    @Override
    public void onRequestFail(int errorCode, String errorMsg) {
        exitDialog();
        listView.onRefreshComplete();
        DialogUtil.showToast(this, errorMsg);
    }

    @Override
    public void setListener() {
        // Registers this activity for row taps and pulls; without it neither one reaches these
        // handlers.
        super.setListener();
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }
}
