/*
 * Shows the user's classes in a pull-to-refresh list backed by ClassListPresenter, which calls
 * back onRefreshResult or onRequestFail. The presenter's second argument is 2 on first show, 0 on
 * pull-down or after an EventBus event, and 1 on pull-up. An empty view with a join-class button
 * appears when the adapter is empty. Tapping a row opens the class detail screen with that class's
 * id and name.
 */
package com.solmelin.homeschool.ui.fragment;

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
import com.solmelin.homeschool.bean.event.EventClassListBean;
import com.solmelin.homeschool.presenter.ClassListPresenter;
import com.solmelin.homeschool.toast.ActivityStack;
import com.solmelin.homeschool.toast.DialogUtil;
import com.solmelin.homeschool.ui.activity.ChangeClassDetatilActivity;
import com.solmelin.homeschool.ui.activity.ChangeClassesActivity;
import com.solmelin.homeschool.ui.activity.ClassesDetailActivity;
import com.solmelin.homeschool.ui.activity.JoinClassDetailActivity;
import com.solmelin.homeschool.ui.activity.JoinClassesActivity;
import com.solmelin.homeschool.ui.adapter.ClassInfoAdapter;
import com.solmelin.homeschool.ui.callback.ClassesListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_notice)
public class ClassListFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>, ClassesListView {

    @ViewInject(R.id.button_fresh)
	private Button refreshButton;
    @ViewInject(R.id.imageview_empty)
	private ImageView emptyImage;

    @ViewInject(R.id.main_listview)
	private PullToRefreshListView listView;

	private ClassInfoAdapter adapter;

	/**
	 * Created in initView; the event and refresh callbacks assume it already exists.
	 */
	private ClassListPresenter presenter;


    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
	public void initView() {
		// BOTH enables pull-down and pull-up, and each is routed to a different listener method
		// below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnItemClickListener(this);
		adapter = new ClassInfoAdapter(getActivity(), R.layout.list_classinfo_item);
		listView.setAdapter(adapter);

		// Injecting against the inflated empty view binds refreshButton and emptyImage from it, so
		// the styling below applies to the empty view.
		View emptyView = View.inflate(getActivity(), R.layout.include_empty, null);
		x.view().inject(this,emptyView);

		emptyImage.setImageResource(R.drawable.icon_empty_classes);
		refreshButton.setText("加入班级");
		refreshButton.setTextColor(getResources().getColor(R.color.white));
		refreshButton.setBackgroundResource(R.drawable.empty_background);

		listView.setEmptyView(emptyView);

		presenter = new ClassListPresenter(this);

		presenter.loadClasses(MyApplication.userAccount,2);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		// The join button sits in the empty view, so it can only be reached while the list is
		// empty.
		refreshButton.setOnClickListener(this);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.button_fresh:
				openActivity(JoinClassesActivity.class);
				break;
		}
	}

	/**
	 * Any event code reloads the list with 0; codes 0 and 5 first close the join screens or the
	 * change and detail screens, matched by their simple class names.
	 */
	@Subscribe
	public void onEvent(EventClassListBean bean) {
		switch (bean.getCode()){
			case 0:
				ActivityStack.getInstance().finishActivities(JoinClassesActivity.class.getSimpleName(),JoinClassDetailActivity.class.getSimpleName());
				break;
			case 5:
				ActivityStack.getInstance().finishActivities(ChangeClassDetatilActivity.class.getSimpleName(),
						ChangeClassesActivity.class.getSimpleName(), ClassesDetailActivity.class.getSimpleName());
                break;
		}

		presenter.loadClasses(MyApplication.userAccount,0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Position is reduced by one before indexing the presenter's data, so position 1 maps to
		// item 0.
		bundle.putString("classes_id", presenter.getClassId(position - 1));
		bundle.putString("classes_name", presenter.getClassName(position - 1));
		startActivityWithBundle(bundle, ClassesDetailActivity.class);
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadClasses(MyApplication.userAccount,0);
	}

	/**
	 * 拉取数据
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadClasses(MyApplication.userAccount,1);
	}

	@Override
	public void onRefreshResult(List<ClassesInfoBean> list) {
		// Stops the refresh indicator for either pull direction before replacing the adapter's
		// list.
		listView.onRefreshComplete();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		hideHintView();
	}

	@Override
	public void onRequestFail(int errorCode, String errorMessage) {
		// Failures end the refresh animation too, so the indicator does not stay on screen.
		listView.onRefreshComplete();
		DialogUtil.showToast(getActivity(),errorMessage);
		hideHintView();
	}
}
