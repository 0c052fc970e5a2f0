/*
 * Pages through the done list for one homework in a class. loadWorkFinish asks for 20 items at
 * offset pageIndex * 20. onWorkFinishLoaded then advances pageIndex, appends the page and shows
 * the whole accumulated list.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.WorkFinshInfoBean;
import com.solmelin.homeschool.classroom.HomeworkDoneListRequest;
import com.solmelin.homeschool.callback.HomeworkDoneView;
import com.solmelin.homeschool.ui.callback.WorkFinishView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//作业查看情况
public class WorkFinishPresenter implements HomeworkDoneView {
    /**
     * Starts at 0 and moves only when a page arrives, so a second request sent before the first
     * answers asks for the same offset.
     */
    private int pageIndex;
    private WorkFinishView view;
    private HomeworkDoneListRequest model;
    private List<WorkFinshInfoBean> works;

    public WorkFinishPresenter(WorkFinishView view) {
        this.view = view;
        model = new HomeworkDoneListRequest(this);
        works = new ArrayList<>();
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    @Override
    public void onWorkFinishLoaded(int total, List<WorkFinshInfoBean> works) {
        pageIndex++;
        this.works.addAll(works);
        this.view.showFinishedWorks(this.works);
    }

    public void loadWorkFinish(boolean isClearing, String classId, String homeworkId) {
        if (isClearing) {
            works.clear();
            // Clearing empties the list in place and restarts at offset 0.
            pageIndex = 0;
        }

        Map<String, String> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        params.put("classId", classId);
        params.put("start", pageIndex * 20 + "");
        params.put("limit", "20");
        model.getDoneList(params);
    }
}
