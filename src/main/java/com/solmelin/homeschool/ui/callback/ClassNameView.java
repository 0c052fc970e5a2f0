package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesNameBean;

/**
 * ClassesNameBean list refreshes plus a success callback.
 */
public interface ClassNameView extends ListRefreshView<ClassesNameBean>{
    void onSuccess();

}
