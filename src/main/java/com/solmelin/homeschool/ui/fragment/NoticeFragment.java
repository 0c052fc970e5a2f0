/*
 * Shows class notices in a pull-to-refresh list with a fixed header row for the latest class join
 * request. NoticePresenter answers loadNotices with showNoticeItem, which replaces or extends the
 * list and fills the header, and also with onRefreshResult or onRequestFail. Header clicks go to
 * ApplyClickListener, which saves the shown apply id so the new badge stays hidden until a
 * different request arrives. Row clicks may update the user's sign state, then open the class
 * message screen.
 */
package com.solmelin.homeschool.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.NoticeBean;
import com.solmelin.homeschool.bean.NoticeClassBean;
import com.solmelin.homeschool.bean.event.EventNoticeBean;
import com.solmelin.homeschool.presenter.NoticePresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.activity.JoinClassesActivity;
import com.solmelin.homeschool.ui.activity.NoticeClassMessageActivity;
import com.solmelin.homeschool.ui.adapter.NoticeClassAdapter;
import com.solmelin.homeschool.ui.callback.NoticeView;
import com.solmelin.homeschool.util.CacheStore;
import com.solmelin.homeschool.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_notice)
public class NoticeFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,NoticeView {

    @ViewInject(R.id.list_fresh)
    private Button createClassButton;
    @ViewInject(R.id.list_empty)
    private ImageView emptyImage;
    @ViewInject(R.id.viewlist)
    private RelativeLayout emptyLayout;
    @ViewInject(R.id.main_listview)
	private PullToRefreshListView listView;

    /**
     * Package-visible so ApplyClickListener can hide it on click.
     */
    ImageView newBadge;
	private TextView applyNameText;
	private TextView applyContentText;
	private TextView applyTimeText ;
	private ImageView applyIcon;

	private View headerView;
	private NoticePresenter presenter;
	private NoticeClassAdapter adapter;
	/**
	 * Briefly holds the id stored in CacheStore, then the id of the request shown in the header;
	 * ApplyClickListener saves this value.
	 */
	public int applyId;
	private List<NoticeClassBean> noticeList = new ArrayList<>();

    @Override
    public void showNoticeItem(final NoticeBean noticeBean, int loadType) {
		listView.onRefreshComplete();
		// loadType 1 replaces the list; any other value appends the new notices to what is already
		// shown.
		if (loadType == 1){
			noticeList.clear();
		}
		noticeList.addAll(noticeBean.getNotice());
        if (noticeList == null||noticeList.size() == 0){
			noticeList = new ArrayList<>();
			adapter.setList(noticeList);
			// An empty result shows the empty layout; the create-class button is configured but
			// kept hidden.
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			emptyImage.setImageResource(R.drawable.icon_empty_notice);
			createClassButton.setText("创建班级");
			createClassButton.setVisibility(View.GONE);
			createClassButton.setTextColor(getResources().getColor(R.color.white));
			createClassButton.setBackgroundResource(R.drawable.empty_background);
			createClassButton.setOnClickListener(this);
        }
		else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			emptyLayout.setVisibility(View.GONE);
			adapter.setList(noticeList);
        }
		// The badge shows only when the header request's id differs from the id stored at the last
		// header click. For example, stored 7 and current 7 hide it, while current 8 shows it.
		applyId = CacheStore.getInstance(getActivity()).getPreferences().getInt("applyId",0);
		if (loadType == 1) {
			applyNameText.setText("系统消息");
			// Roles 1, 2 and 4 pick the student, teacher or parent wording; any other role leaves
			// the previous text in place.
			switch (noticeBean.getApply().getUserRole()) {
				case 1:
					applyContentText.setText(noticeBean.getApply().getApplyUserName()+"学生申请加入"+noticeBean.getApply().getClassName());
					break;
				case 2:
					applyContentText.setText(noticeBean.getApply().getApplyUserName()+"老师申请加入"+noticeBean.getApply().getClassName());
					break;
				case 4:
					applyContentText.setText(noticeBean.getApply().getApplyUserName()+"家长申请加入"+noticeBean.getApply().getClassName());
					break;
			}
			if (applyId == noticeBean.getApply().getApplyId()){
				newBadge.setVisibility(View.GONE);
			}
			else {
				newBadge.setVisibility(View.VISIBLE);
			}
			// A zero add time hides the time label instead of formatting it.
			if (noticeBean.getApply().getAddTime() != 0) {
				applyTimeText.setVisibility(View.VISIBLE);
				applyTimeText.setText(DateUtils.formatTime(noticeBean.getApply().getAddTime()));
			} else {
				applyTimeText.setVisibility(View.GONE);
			}
			// Kept so that a header click records exactly the request now displayed.
			applyId = noticeBean.getApply().getApplyId();
			applyIcon.setImageResource(R.drawable.sys_icon);
		}
		adapter.notifyDataSetChanged();
		hideHintView();
    }

	@Override
	public void showSignResult(String result) {
		// After a sign update, the notices reload so the list reflects the new state.
		presenter.loadNotices(true, MyApplication.userAccount, MyApplication.roleFlag);
	}

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
	public void initView() {
		// The header reuses the notice row layout and is added before setAdapter, which older
		// ListView versions require.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_notice,null);
		listView.getRefreshableView().addHeaderView(headerView);
		applyNameText = (TextView) headerView.findViewById(R.id.notice_name);
		applyContentText = (TextView) headerView.findViewById(R.id.notice_content);
		applyIcon = (ImageView) headerView.findViewById(R.id.icon);
		newBadge = (ImageView) headerView.findViewById(R.id.notice_new);
		applyTimeText = (TextView) headerView.findViewById(R.id.addtime);
		presenter = new NoticePresenter(this);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new NoticeClassAdapter(getActivity(), R.layout.item_notice);
		listView.setAdapter(adapter);
		presenter.loadNotices(false, MyApplication.userAccount, MyApplication.roleFlag);
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		headerView.setOnClickListener(new ApplyClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.list_fresh:
				openActivity(JoinClassesActivity.class);
				break;
		}
	}

	/**
	 * Any notice event, whatever its code, triggers a reload with true.
	 */
	@Subscribe
	public void onEvent(EventNoticeBean bean) {
		bean.getCode();
		presenter.loadNotices(true, MyApplication.userAccount, MyApplication.roleFlag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// updateUserSign runs only for notices posted by another user; the account string must
		// parse as an integer here.
		if (noticeList.get((int)id).getUserId() != Integer.parseInt(MyApplication.userAccount)) {
			presenter.updateUserSign(MyApplication.userAccount,noticeList.get((int)id).getClassId()+"","0");
		}
		Bundle noticeMessageBundle = new Bundle();
		noticeMessageBundle.putString("className",noticeList.get((int)id).getClassName());
		// Only the class name travels in the bundle; the class id is cached under classId.
		CacheStore.getInstance(getActivity()).put("classId",noticeList.get((int)id).getClassId()+"");
		startActivityWithBundle(noticeMessageBundle, NoticeClassMessageActivity.class);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadNotices(true, MyApplication.userAccount, MyApplication.roleFlag);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadNotices(false, MyApplication.userAccount, MyApplication.roleFlag);
	}

	@Override
	public void onRefreshResult(List<NoticeClassBean> list) {
		// Replaces the list reference itself, so later row clicks index into this list.
		noticeList = list;
		listView.onRefreshComplete();
		adapter.setList(noticeList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFail(int errorCode, String errorMessage) {
		// Ends the refresh animation on failure as well, then shows the server message as a toast.
		listView.onRefreshComplete();
		DialogUtil.showToast(getActivity(),errorMessage);
		hideHintView();
	}
}
