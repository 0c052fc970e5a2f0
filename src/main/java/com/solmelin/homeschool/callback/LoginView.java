/*
 * Callbacks that receive an UpdateAppBean and a UserInfoBean once each is loaded.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.UpdateAppBean;
import com.solmelin.homeschool.bean.UserInfoBean;

public interface LoginView extends ResultCallback {
	void onUpdateAppLoaded(UpdateAppBean data);
	void onUserInfoLoaded(UserInfoBean data);
}
