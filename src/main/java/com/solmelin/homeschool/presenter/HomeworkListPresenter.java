/*
 * Pages through the user's homework subjects, 20 per request, through SubjectListRequest and shows
 * the accumulated list in a WorkSubjectView. loadSubjects sends the request from the current page,
 * and onResult appends the result.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.WorkSubjectBean;
import com.solmelin.homeschool.classroom.SubjectListRequest;
import com.solmelin.homeschool.callback.HomeworkListContract;
import com.solmelin.homeschool.ui.callback.WorkSubjectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkListPresenter implements HomeworkListContract {
    private int page = 0;
    private int pageSize = 20;
    private Map<String, String> params;
    private WorkSubjectView view;
    private SubjectListRequest model;
    private List<WorkSubjectBean> items;

    public HomeworkListPresenter(WorkSubjectView view) {
        this.view = view;
        this.model = new SubjectListRequest(this);
        this.items = new ArrayList<>();
        this.params = new HashMap<>();
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    @Override
    public void onResult(int page, List<WorkSubjectBean> list) {
        // The loaded page is appended to items. Page advances by one per successful load, and the
        // page argument is not used.
        this.items.addAll(list);
        this.page += 1;
        view.showSubjects(items);
    }

    public void loadSubjects(int mode, String userId) {
        // Mode 0 clears the list and restarts at page 0 with isfresh=0. Modes 1 and 2 continue
        // with isfresh=1, and only mode 2 passes true to the loader. Other modes keep whatever
        // isfresh the reused map already holds.
        switch (mode) {
            case 0:
                items.clear();
                page = 0;
                params.put("isfresh", "0");
                break;
            case 1:
                params.put("isfresh", "1");
                break;
            case 2:
                params.put("isfresh", "1");
                break;
        }
        params.put("userId", userId);
        // For example, page 1 sends start=20, limit=20.
        params.put("start", page * pageSize + "");
        params.put("limit", pageSize + "");
        model.loadSubjects(params, mode == 2);
    }
}
