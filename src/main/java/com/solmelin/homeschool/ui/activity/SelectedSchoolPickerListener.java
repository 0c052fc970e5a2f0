/*
 * On a province and city pick, stores the region in the school presenter, shows its city label in
 * the area view, then reloads the school list, passing true.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.ui.view.OnDoubleSelectListener;

class SelectedSchoolPickerListener implements OnDoubleSelectListener {
	final SelectedSchoolActivity activity;

	SelectedSchoolPickerListener(SelectedSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int provinceIndex, int cityIndex) {
		activity.schoolPresenter.selectRegion(provinceIndex, cityIndex);
		activity.schoolAreaName.setText(activity.schoolPresenter.getCityLabel());
		activity.schoolPresenter.loadSchools(true);
	}
}
