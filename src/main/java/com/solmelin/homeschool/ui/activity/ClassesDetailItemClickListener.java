/*
 * Opens the member settings screen for a tapped member, passing the viewer's role, the member bean
 * and the class id in a Bundle.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 班级详情：列表项点击监听器
 */
class ClassesDetailItemClickListener implements AdapterView.OnItemClickListener {

    final ClassesDetailActivity activity;

    ClassesDetailItemClickListener(ClassesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative ids, which list header and footer rows report, open nothing. The id, not the
        // position, is the index passed to presenter.getPerson.
        if (id >= 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("myTypeInclass", activity.role);
            bundle.putSerializable("userbean", activity.presenter.getPerson((int) id));
            bundle.putString("classid", activity.classesId);
            activity.toNextActivity(bundle, ClassSettingActivity.class);
        }
    }
}
