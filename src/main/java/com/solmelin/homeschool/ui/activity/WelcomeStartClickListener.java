/*
 * Hands every tap straight to the welcome activity's goToAdvertise.
 */
package com.solmelin.homeschool.ui.activity;

import android.view.View;

class WelcomeStartClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

    WelcomeStartClickListener(WelcomeActivity activity){
	this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		activity.goToAdvertise();
	}

}
