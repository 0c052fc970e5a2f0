/*
 * Declares only a success callback; errors arrive through the inherited showError method.
 */
package com.solmelin.homeschool.callback;

public interface ClassAddView extends ResultCallback {
	void onSuccess();
}
