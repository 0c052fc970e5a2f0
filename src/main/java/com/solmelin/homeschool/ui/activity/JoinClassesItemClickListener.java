/*
 * Opens JoinClassDetailActivity for a tapped school row. The row id, cast to int, is passed to the
 * presenter, and the school id it returns goes into the bundle under the key schoolId.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class JoinClassesItemClickListener implements AdapterView.OnItemClickListener {
    final JoinClassesActivity activity;

    JoinClassesItemClickListener(JoinClassesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", this.activity.presenter.getSchoolId((int) id));
        this.activity.toNextActivity(bundle, JoinClassDetailActivity.class);
    }
}
