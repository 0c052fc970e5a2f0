/*
 * Callbacks for a loaded NoticeSysInfoBean list and an agree result, each carrying a code.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.NoticeSysInfoBean;

import java.util.List;

public interface ApplyInfoView extends ResultCallback {
    void onNoticeSysLoaded(int code, List<NoticeSysInfoBean> list);
  	void onAgreeResult(int code, String msg);
}
