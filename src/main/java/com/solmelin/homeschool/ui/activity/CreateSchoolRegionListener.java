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
    public void onSelect(int index1, int index2) {
        // Both indexes are kept on the activity, province first, then city. The area name is
        // derived from the same pair.
        activity.provinceIndex = index1;
        activity.cityIndex = index2;
        activity.nameSchoolArea.setText(activity.presenter.getCityLabel(index1, index2));
    }
}
