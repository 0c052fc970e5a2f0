/*
 * Opens WorkSingleFinshActivity for a tapped answer row by bundling the work, the matching answer
 * entry and its homework answer id. workFinshList is indexed by the row id rather than the
 * position, and negative ids are ignored.
 */
package com.solmelin.homeschool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class WorkFinshItemClickListener implements AdapterView.OnItemClickListener {
	final WorkFinshActivity activity;

	WorkFinshItemClickListener(WorkFinshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (id >= 0) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("WorkInfoBean", activity.work);
			bundle.putSerializable("WorkFinshInfoBean",
					activity.workFinshList.get((int) id));
			bundle.putString("homeworkAnswerId", activity.workFinshList
					.get((int) id).getHomeworkAnswerId());
			activity.toNextActivity(bundle, WorkSingleFinshActivity.class);
		}
	}
}
