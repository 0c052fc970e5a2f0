/*
 * Lets the user pick a city and region, then lists the schools there in a list that pages on
 * pull-up. initView builds the two-level area picker, the adapter and the presenter, then asks the
 * presenter for cities and selects region 0,0. The presenter answers through showCityList, which
 * fills the picker and starts the first school load. Later pages come from pulling up. Every
 * result or failure ends the list's refresh state and calls exitDialog.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solmelin.homeschool.R;
import com.solmelin.homeschool.bean.CityBean;
import com.solmelin.homeschool.bean.ProvinceBean;
import com.solmelin.homeschool.bean.event.SchoolBean;
import com.solmelin.homeschool.presenter.SchoolPresenter;
import com.solmelin.homeschool.ui.adapter.SchoolAdapter;
import com.solmelin.homeschool.ui.callback.SchoolCityView;
import com.solmelin.homeschool.ui.view.DialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择学校
 */
@ContentView(R.layout.activity_selected_classes)
public class SelectedSchoolActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, SchoolCityView {

	@ViewInject(R.id.linearlayout_selectclass_schoolArea)
	private LinearLayout schoolAreaLayout;
	@ViewInject(R.id.name_school_area)
	TextView schoolAreaName;
	@ViewInject(R.id.listview_schoolArea)
	private PullToRefreshListView schoolAreaList;
	@ViewInject(R.id.parent_view)
	private LinearLayout parent;
	private SchoolAdapter schoolAdapter;
	private DialogPopupWindow areaPicker;
	SchoolPresenter schoolPresenter;

	/**
	 * Builds two parallel lists for the picker, where entry i of regionNames holds the region
	 * names of city i. Two cities with three regions and one region give a cityNames of size 2 and
	 * a regionNames of [[r1,r2,r3],[r4]].
	 */
	@Override
	public void showCityList(List<CityBean> lists) {
		List<String> cityNames = new ArrayList<String>();
		List<List<String>> regionNames = new ArrayList<List<String>>();
		for (int i = 0; i < lists.size(); i++) {
			cityNames.add(lists.get(i).getName());
			List<ProvinceBean> xianList = lists.get(i).getList();
			List<String> items = new ArrayList<String>();
			for (int j = 0; j < xianList.size(); j++) {
				items.add(xianList.get(j).getRegionName());
			}
			regionNames.add(items);
		}
		areaPicker.setLinkedItems(cityNames, regionNames);
		schoolAreaName.setText(schoolPresenter.getCityLabel());
		// The first load after the cities arrive passes true, and the pull-up handler passes
		// false.
		schoolPresenter.loadSchools(true);
	}

	@Override
	public void initView() {
		setTitleStyle("选择学校", true, TitleStyle.CREATSCHOOL);
		areaPicker=new DialogPopupWindow(SelectedSchoolActivity.this, 2, parent);
		schoolAreaList.setOnRefreshListener(this);
		// Only pulling from the end is enabled, which is why onPullDownToRefresh stays empty.
		schoolAreaList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		schoolAdapter = new SchoolAdapter(SelectedSchoolActivity.this,
				R.layout.item_selectted_classes);
		schoolAreaList.setAdapter(schoolAdapter);
		schoolPresenter = new SchoolPresenter(this);
		schoolPresenter.loadCities();
		schoolPresenter.selectRegion(0, 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.linearlayout_selectclass_schoolArea:
			areaPicker.show();
			break;
		case R.id.button_internet_null:
			// Retries the same two calls that initView makes.
			schoolPresenter.loadCities();
			schoolPresenter.selectRegion(0, 0);
			break;
		case R.id.textview_finish:
			toNextActivity(CreateSchoolActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		schoolPresenter.loadSchools(false);
	}

	/**
	 * onRefreshComplete ends the pull indicator for a first load and for a later page alike, and
	 * the adapter is handed the whole list it receives.
	 */
	@Override
	public void onRefreshResult(List<SchoolBean> lists) {
		schoolAreaList.onRefreshComplete();
		schoolAdapter.setList(lists);
		schoolAdapter.notifyDataSetChanged();
		exitDialog();
	}

	@Override
	public void onRequestFail(int stat, String info) {
		schoolAreaList.onRefreshComplete();
		exitDialog();
	}

	/**
	 * areaPicker is dereferenced here, so initView must already have created it.
	 */
	@Override
	public void setListener() {
		super.setListener();
		schoolAreaLayout.setOnClickListener(this);
		// 列表项点击事件
		schoolAreaList.setOnItemClickListener(new SchoolItemClickListener(
				SelectedSchoolActivity.this));
		// 选择学校区域
		areaPicker.setOnDoubleSelectListener(new SelectedSchoolPickerListener(SelectedSchoolActivity.this));
	}
}
