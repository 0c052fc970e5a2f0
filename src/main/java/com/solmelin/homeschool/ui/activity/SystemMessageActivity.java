/*
 * Shows the signed-in user's system notices in a pull-to-refresh list and lets the user accept a
 * pending application from a row. NoticeSysPresenter loads notices for MyApplication.userAccount
 * and roleFlag and reports back through the NoticeSysView callbacks. Those callbacks store the
 * returned list in notices, hand it to the adapter and end the refresh. Row taps come back through
 * NoticeCallback, and a successful accept triggers a reload. notices must already hold a result
 * before a row callback indexes into it.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.application.MyApplication;
import com.solmelin.homeschool.bean.NoticeSysInfoBean;
import com.solmelin.homeschool.presenter.NoticeSysPresenter;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.adapter.NoticeCallback;
import com.solmelin.homeschool.ui.adapter.NoticeSysAdapter;
import com.solmelin.homeschool.ui.callback.NoticeSysView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 系统消息
 * 
 */
@ContentView(R.layout.activity_noticesys)
public class SystemMessageActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, NoticeCallback, NoticeSysView {

	@ViewInject(R.id.main_listview)
	private PullToRefreshListView listView;

	private NoticeSysAdapter adapter;
	private List<NoticeSysInfoBean> notices;
	private NoticeSysPresenter presenter;

	private ImageView emptyImage;
	private Button emptyButton;

	@Override
	public void initView() {
		setTitleStyle("系统消息", true);
		// BOTH turns on pull-down and pull-up. Once setListener registers this activity, they are
		// routed to onPullDownToRefresh and onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		presenter = new NoticeSysPresenter(this);
		adapter = new NoticeSysAdapter(this, R.layout.item_noticesys);
		View emptyView = View.inflate(this, R.layout.include_empty, null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.imageview_empty);
		emptyButton = (Button) emptyView.findViewById(R.id.button_fresh);
		emptyImage.setImageResource(R.drawable.icon_empty_notice);
		emptyButton.setText("暂时还没有系统消息");
		emptyButton.setTextColor(getResources().getColor(R.color.white));
		emptyButton.setBackgroundResource(R.drawable.empty_background);

		// The empty view is added to the list's parent because the list only switches its
		// visibility; a view outside the layout would never appear.
		ViewGroup parent = (ViewGroup) listView.getParent();
		parent.addView(emptyView);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		// The first load passes false, the same flag as pull-up; pull-down and the reload after an
		// accept pass true.
		presenter.loadNoticeSys(false, MyApplication.userAccount, MyApplication.roleFlag);
	}

	@Override
	public void setListener() {
		super.setListener();
		adapter.setClickCallback(this);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onCallback(int position, int requestIsAgree) {

		// Only action 0 is handled, and only for notices whose applyFlg is 1; every other case
		// does nothing. The numeric IDs are turned into strings by concatenation, so applyId 57 is
		// sent as "57".
		switch (requestIsAgree) {
		case 0:
			if (notices.get(position).getApplyFlg() == 1) {
				presenter.submitAgree(1, MyApplication.userAccount, "" + notices.get(position).getApplyUserId(), ""
						+ notices.get(position).getClassId(), ""
						+ notices.get(position).getApplyId());
			}
			break;
		}
	}

	@Override
	public void noticeIsAgree(String message) {
		// 刷新数据
		presenter.loadNoticeSys(true, MyApplication.userAccount, MyApplication.roleFlag);
		exitDialog();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadNoticeSys(true, MyApplication.userAccount, MyApplication.roleFlag);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadNoticeSys(false, MyApplication.userAccount, MyApplication.roleFlag);
	}

	@Override
	public void onRequestFail(int code, String message) {
		// Ends the pull animation so the list can be pulled again after a failure; the list
		// already shown stays in place.
		listView.onRefreshComplete();
		exitDialog();
		DialogUtil.showToast(this, message);
	}

	@Override
	public void onRefreshResult(List<NoticeSysInfoBean> bean) {
		// Both result callbacks replace the whole list instead of appending, so the adapter shows
		// exactly the last response.
		notices = bean;
		listView.onRefreshComplete();
		adapter.setList(notices);
		adapter.notifyDataSetChanged();
		exitDialog();
	}

	@Override
	public void noticeSysList(List<NoticeSysInfoBean> bean) {
		notices = bean;
		adapter.setList(notices);
		listView.onRefreshComplete();
		adapter.notifyDataSetChanged();
		exitDialog();
	}

}
