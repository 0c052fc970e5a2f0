package com.solmelin.homeschool.callback;

public interface LoginContract extends ResultCallback {
	void onToggled(boolean isChecked);
}
