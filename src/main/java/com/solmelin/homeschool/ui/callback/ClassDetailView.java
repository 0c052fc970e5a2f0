package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesDeatilPeopleBean;
import com.solmelin.homeschool.bean.ClassesDetailBean;

/**
 * Refresh items are member beans. Class detail and the user type arrive separately.
 */
public interface ClassDetailView extends ListRefreshView<ClassesDeatilPeopleBean> {

    void showUserType(int type);

    void showClassDetail(ClassesDetailBean info);

    void onSuccess();

}
