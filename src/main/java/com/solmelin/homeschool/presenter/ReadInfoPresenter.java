/*
 * Fetches read statistics for either a notice or a homework item in a class. Each load method
 * builds a fresh two-key map and calls the matching request. The single result callback hands the
 * ReadInfoBean to the view whichever kind was asked for, and the total count is not passed on.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.ReadInfoBean;
import com.solmelin.homeschool.classroom.ReadStatPresenter;
import com.solmelin.homeschool.callback.ReadInfoContract;
import com.solmelin.homeschool.ui.callback.ReadInfoView;

import java.util.HashMap;
import java.util.Map;

//查看情况
public class ReadInfoPresenter implements ReadInfoContract {
    private ReadInfoView view;
    private ReadStatPresenter model;

    public ReadInfoPresenter(ReadInfoView view) {
        this.view = view;
        model = new ReadStatPresenter(this);
    }

    @Override
    public void onReadInfoLoaded(int total, ReadInfoBean info) {
        view.showReadInfo(info);
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    public void loadReadInfo(String noticeId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", noticeId);
        params.put("classId", classId);
        model.loadNoticeReadStats(params);
    }

    /**
     * Uses the key homeworkId where loadReadInfo uses noticeId; otherwise the two methods are the
     * same.
     */
    public void loadHomeworkReadInfo(String homeworkId, String classId) {
        Map<String, String> params = new HashMap<>();
        params.put("homeworkId", homeworkId);
        params.put("classId", classId);
        model.loadHomeworkReadStats(params);
    }
}
