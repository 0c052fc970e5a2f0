/*
 * Handles a two-level wheel pick. Both indexes are stored in the presenter first, so the city
 * label shown and the school reload with true both use the new pick.
 */
package com.solmelin.homeschool.ui.activity;

import com.solmelin.homeschool.ui.view.OnDoubleSelectListener;

class JoinClassesWheelListener implements OnDoubleSelectListener {
    final JoinClassesActivity activity;

    JoinClassesWheelListener(JoinClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int first, int second) {
        this.activity.presenter.setSelection(first, second);
        this.activity.schoolAreaText.setText(this.activity.presenter.getCityLabel());
        this.activity.presenter.loadSchools(true);
    }
}
