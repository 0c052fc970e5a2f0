/*
 * Pages through apply-info messages and sends join replies. loadNoticeSys requests offset
 * pageIndex * 20 for the user and role. onNoticeSysLoaded advances pageIndex, appends the page and
 * hands the view the whole accumulated list. submitAgree sends the agree value with the applicant,
 * application and class ids, and its message returns through onAgreeResult. Errors from either
 * request go to onRequestFail.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.NoticeSysInfoBean;
import com.solmelin.homeschool.classroom.ApplyInfoPresenter;
import com.solmelin.homeschool.callback.ApplyInfoView;
import com.solmelin.homeschool.ui.callback.NoticeSysView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//消息
public class NoticeSysPresenter implements ApplyInfoView {
    private int pageIndex = 0, pageSize = 20;
    private NoticeSysView view;
    private ApplyInfoPresenter model;
    private List<NoticeSysInfoBean> notices;

    public NoticeSysPresenter(NoticeSysView view) {
        this.view = view;
        model = new ApplyInfoPresenter(this);
        notices = new ArrayList<>();
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    public void submitAgree(int agree, String userId, String applyUserId, String classId, String applyId) {
        // 参数：（包括userId，applyUserId，applyId，classId，agree）；
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("applyUserId", applyUserId);
        params.put("applyId", applyId);
        params.put("classId", classId);
        // agree is sent as its decimal text; for example 1 becomes "1".
        params.put("agree", agree + "");
        model.agreeJoin(params);
    }

    @Override
    public void onNoticeSysLoaded(int total, List<NoticeSysInfoBean> noticeSysInfos) {
        pageIndex++;
        this.notices.addAll(noticeSysInfos);
        // The view gets the same list object each time, holding every page loaded since the last
        // reset.
        view.noticeSysList(notices);
    }

    public void loadNoticeSys(Boolean isClearing, String userId, String userRole) {
        if (isClearing) {
            // Clearing empties the list in place and restarts at offset 0.
            notices.clear();
            pageIndex = 0;
        }
//        参数：（包括userId，userRole，limit，start）；
        Map<String, String> params = new HashMap<>();
        params.put("start", pageIndex * pageSize + "");
        params.put("limit", pageSize + "");
        params.put("userId", userId);
        params.put("userRole", userRole);
        model.loadApplyInfos(params);
    }

    @Override
    public void onAgreeResult(int agree, String msg) {
        // The agree argument is dropped; only the message reaches the view.
        view.noticeIsAgree(msg);
    }
}
