package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesNameBean;

/**
 * ClassesNameBean list refreshes plus an exit animation hook.
 */
public interface ClassNameView extends ListRefreshView<ClassesNameBean>{
    void applyExitAnimation();

}
