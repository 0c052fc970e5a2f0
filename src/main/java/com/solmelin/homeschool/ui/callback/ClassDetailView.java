package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;
import com.solmelin.homeschool.bean.ClassesDetailBean;

/**
 * Refresh items are member beans. Class detail and member count arrive separately.
 */
public interface ClassDetailView extends ListRefreshView<ClassesDeatilPeopleBean> {

    void showMemberCount(int count);

    void showClassDetail(ClassesDetailBean info);

    void applyExitAnimation();

}
