/*
 * Counts down the resend button once a second by reposting itself on the activity's handler. When
 * the count reaches zero, it re-enables the button, sets retry text and resets the count to 60.
 */
package com.solmelin.homeschool.ui.activity;

class RegisterCountdownRunnable implements Runnable {
	final UserRegisterPhoneActivity activity;

	RegisterCountdownRunnable(UserRegisterPhoneActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		if (activity.countdown > 0) {
			activity.sendCodeButton.setText(activity.countdown + "秒");
			activity.countdown--;
			activity.handler.postDelayed(this, 1000);
		} else {
			activity.sendCodeButton.setClickable(true);
			activity.countdown = 60;
			activity.sendCodeButton.setText("重新发送");
		}
	}
}
