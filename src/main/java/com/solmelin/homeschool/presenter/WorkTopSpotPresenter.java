/*
 * Pages through the student ranking for one homework in a class, 20 per request, through
 * HomeworkRateRequest and shows the accumulated list in a WorkTopSpotView. loadTopSpots sends the
 * request from the current page, and onResult appends the result and advances page.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.WorkTopSpotInfoBean;
import com.solmelin.homeschool.classroom.HomeworkRateRequest;
import com.solmelin.homeschool.callback.HomeworkRateView;
import com.solmelin.homeschool.ui.callback.WorkTopSpotView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业学生排行
 *
 */
public class WorkTopSpotPresenter implements HomeworkRateView {
    /**
     * Starts at 0 by Java default and is reset only by loadTopSpots(true).
     */
    private int page;
    private WorkTopSpotView view;
    private HomeworkRateRequest model;
    private List<WorkTopSpotInfoBean> items;

    public WorkTopSpotPresenter(WorkTopSpotView view) {
        this.view = view;
        model = new HomeworkRateRequest(this);
        items = new ArrayList<>();
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    /**
     * 加载学生排行数据的 callback
     */
    @Override
    public void onResult(int page, List<WorkTopSpotInfoBean> list) {
        // The page argument is ignored. After one result, the next call without clear sends
        // start=20.
        this.page++;
        items.addAll(list);
        view.showTopSpots(items);
    }

    public void loadTopSpots(boolean clear, String homeworkId, String classId) {
        if (clear) {
            items.clear();
            page = 0;
        }
        Map<String, String> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        params.put("classId", classId);
        params.put("start", page * 20 + "");
        params.put("limit", "20");
        model.getRateList(params);
    }
}
