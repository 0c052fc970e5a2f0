/*
 * Submits a grade or a comment for homework through HomeworkAnswerRequest and shows the returned
 * message in a TextResultView. Both submit paths call the same submitAnswer, told apart by its
 * second argument, and both use this presenter as the callback.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.classroom.HomeworkAnswerRequest;
import com.solmelin.homeschool.callback.HomeworkAnswerView;
import com.solmelin.homeschool.ui.callback.TextResultView;

import java.util.HashMap;
import java.util.Map;

/**
 * 作业批改逻辑 : type = 0时为评分, type = 1时为评语
 *
 */
public class HomeworkGradePresenter implements HomeworkAnswerView {
    /**
     * Null until the first submit. Each submit replaces it with a new map, so score keys and
     * comment keys never mix.
     */
    private Map<String, String> params = null;
    private TextResultView view;
    private HomeworkAnswerRequest model;

    public HomeworkGradePresenter(TextResultView view) {
        this.view = view;
        model = new HomeworkAnswerRequest(this);
    }

    @Override
    public void showError(int code, String message) {
        view.onRequestFail(code, message);
    }

    /**
     * 提交评语
     */
    public void commentHomework(String homeworkAnswerId, String comment) {
        params = new HashMap<>();
        params.put("homeworkAnswerId", homeworkAnswerId);
        params.put("comment", comment);
        model.submitAnswer(params, 1);
    }

    /**
     * 提交评分
     */
    public void scoreHomework(String userId, String homeworkId, String score) {
        params = new HashMap<>();
        params.put("userId", userId);
        params.put("homeworkId", homeworkId);
        params.put("score", score);
        model.submitAnswer(params, 0);
    }

    @Override
    public void onSuccess(int code, String message) {
        // Only the message reaches the view; the code is dropped.
        view.showTextResult(message);
    }
}
