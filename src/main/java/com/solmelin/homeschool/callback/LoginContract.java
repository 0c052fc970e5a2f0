/*
 * One callback reporting whether the password was updated, beside showError.
 */
package com.solmelin.homeschool.callback;

public interface LoginContract extends ResultCallback {
	void onPasswordUpdated(boolean updated);
}
