/*
 * One callback delivering the user id string once registration succeeds.
 */
package com.solmelin.homeschool.callback;

public interface RegisterContract extends ResultCallback {
	void onRegisterSuccess(String userId);
}
