/*
 * On a class row tap, fills the activity's confirm dialog with that class's name and a join
 * question, then shows it. The row id, cast to int, is what the presenter looks up.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class JoinClassDetailItemClickListener implements AdapterView.OnItemClickListener {
    final JoinClassDetailActivity activity;

    JoinClassDetailItemClickListener(JoinClassDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        this.activity.confirmDialog.setTexts(activity.presenter.getClassName((int) id), "是否加入该班级?").show();
    }
}
