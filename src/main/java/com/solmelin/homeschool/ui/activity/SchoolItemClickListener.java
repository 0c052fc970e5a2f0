/*
 * Turns a tapped school row into an EventSchoolBean carrying that school's id and name from the
 * presenter and posts it on the default EventBus. The presenter index is the row position minus
 * one, so row 3 reads school 2.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solmelin.homeschool.bean.event.EventSchoolBean;

import org.greenrobot.eventbus.EventBus;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
	final SelectedSchoolActivity activity;

	SchoolItemClickListener(SelectedSchoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EventSchoolBean schoolBean = new EventSchoolBean();
		schoolBean.setId(activity.schoolPresenter.getSchoolId(position - 1));
		schoolBean.setName(activity.schoolPresenter.getSchoolName(position - 1));
		EventBus.getDefault().post(schoolBean);
	}
}
