/*
 * List refresh callback whose items are ClassesInfoBean, with no methods of its own.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ClassesInfoBean;

public interface ClassesListView extends ListRefreshView<ClassesInfoBean> {

}
