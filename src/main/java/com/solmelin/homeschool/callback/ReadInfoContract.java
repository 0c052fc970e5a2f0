/*
 * One callback delivering a ReadInfoBean together with a size value.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ReadInfoBean;

public interface ReadInfoContract extends ResultCallback {
    void onReadInfoLoaded(int size, ReadInfoBean data);
}
