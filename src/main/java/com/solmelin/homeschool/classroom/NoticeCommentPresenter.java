/*
 * Presenter for notice comments. It loads the comment list and adds new comments, each through its
 * own Notice endpoint and callback. Both callbacks share this presenter's ApiResponse.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.NoticeCommentView;

import java.util.Map;

public class NoticeCommentPresenter {

    private ServerClient http;
    NoticeCommentView view;
    ApiResponse response;

    public NoticeCommentPresenter(NoticeCommentView view) {
        this.view = view;
        response = new ApiResponse();
        http = new ServerClient();
    }

    public void loadComments(Map<String, String> params) {
        http.callApi(params, "Notice", "getNoticeCommentList", new NoticeCommentListCallback(this));
    }

    /**
     * On success the view receives the raw reply, not a parsed comment.
     */
    public void addComment(Map<String, String> params) {
        http.callApi(params, "Notice", "addNoticeComment", new AddNoticeCommentCallback(this));
    }
}
