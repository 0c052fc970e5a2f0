package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;
import com.solmelin.homeschool.bean.WorkInfoBean;

import java.util.List;

/**
 * Works list plus count, title, class list and total. The class list uses ClassesInfoBean, not
 * WorkInfoBean.
 */
public interface WorkView extends ListRefreshView<WorkInfoBean> {
    void showWorks(List<WorkInfoBean> list);

    void showWorkCount(int n);

    void showWorkTitle(String title);

    void showClassList(List<ClassesInfoBean> list);

    void showWorkTotal(int m);
}
