/*
 * Shows who has and has not read a notice or a homework, in two grids with counts. initDatas
 * chooses the request from the bundle's "type" and uses the cached "classId" for both. "Work"
 * loads homework read info by "homeworkId"; any other value loads notice read info by "noticeId".
 * showReadInfo fills both adapters and labels.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.ReadInfoBean;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.presenter.ReadInfoPresenter;
import com.solmelin.homeschool.ui.adapter.NoticeReadAdapter;
import com.solmelin.homeschool.ui.callback.ReadInfoView;
import com.solmelin.homeschool.ui.view.NoScrollGridView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_noticeread)
public class NoticeReadActivity extends BaseActivity implements ReadInfoView {

    @ViewInject(R.id.unread)
    private TextView unreadLabel;
    @ViewInject(R.id.readed)
    private TextView readLabel;
    /**
     * Two adapters with the same item layout, one per grid.
     */
    private NoticeReadAdapter readedAdapter;
    private NoticeReadAdapter unreadAdapter;

    @ViewInject(R.id.readed_grid)
    private NoScrollGridView readedGrid;
    @ViewInject(R.id.unread_grid)
    private NoScrollGridView unreadGrid;
    private ReadInfoPresenter readPresenter;
    private String targetId;
    private String type;
    private String classId;

    @Override
    public void initView() {
        setTitleStyle("阅读反馈", true, TitleStyle.NULL);
        readPresenter = new ReadInfoPresenter(this);
        unreadAdapter = new NoticeReadAdapter(this, R.layout.item_noticeread);
        readedAdapter = new NoticeReadAdapter(this, R.layout.item_noticeread);
        readedGrid.setAdapter(readedAdapter);
        unreadGrid.setAdapter(unreadAdapter);
    }
    @Override
    public void showReadInfo(ReadInfoBean readInfo) {
        exitDialog();
        // Each label shows its list size, e.g. 3 unread gives "未读(3)".
        unreadLabel.setText("未读(" + readInfo.getUnread().size() + ")");
        readLabel.setText("已读(" + readInfo.getReaded().size() + ")");
        unreadAdapter.setList(readInfo.getUnread());
        unreadAdapter.notifyDataSetChanged();
        readedAdapter.setList(readInfo.getReaded());
        readedAdapter.notifyDataSetChanged();
    }
    @Override
    public void setListener() {
        super.setListener();
    }
    @Override
    public void initDatas(Bundle savedInstanceState) {
        super.initDatas(savedInstanceState);
        classId = (String) CacheStore.getInstance(this).get("classId");
        type = savedInstanceState.getString("type");
        // "type" must be present; the notice list passes "Notice", so the else branch runs.
        if (type.equals("Work")) {
            targetId = savedInstanceState.getString("homeworkId");
            readPresenter.loadHomeworkReadInfo(targetId, classId);
        } else {
            targetId = savedInstanceState.getString("noticeId");
            readPresenter.loadReadInfo(targetId, classId);
        }
    }
    @Override
    public void onRequestFail(int code, String message) {
        exitDialog();
    }

}
