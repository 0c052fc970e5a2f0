/*
 * Records the picked province and city indexes on the activity and shows the presenter's label for
 * that pair in nameSchoolArea.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.ui.view.OnDoubleSelectListener;

/**
 * 创建学校：区域监听器
 */
class CreateSchoolRegionListener implements OnDoubleSelectListener {

    final CreateSchoolActivity activity;

    CreateSchoolRegionListener(CreateSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int provinceIndex, int cityIndex) {
        activity.provinceIndex = provinceIndex;
        activity.cityIndex = cityIndex;
        activity.nameSchoolArea.setText(activity.presenter.getCityLabel(provinceIndex, cityIndex));
    }
}
