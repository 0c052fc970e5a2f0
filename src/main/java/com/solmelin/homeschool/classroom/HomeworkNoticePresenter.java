/*
 * Presenter for creating homework and notices, submitting answers and uploading their files,
 * images and attachments. Each operation calls ServerClient with a new callback bound to this
 * presenter. Reply callbacks parse into the single shared ApiResponse and read it right away,
 * while upload listeners report straight to the view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.ApiResponse;
import com.solmelin.homeschool.net.ServerClient;
import com.solmelin.homeschool.callback.HomeworkNoticeView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class HomeworkNoticePresenter {

    private ServerClient http;
    HomeworkNoticeView view;
    ApiResponse response;

    public HomeworkNoticePresenter(HomeworkNoticeView view) {
        this.view = view;
        response = new ApiResponse();
        http = new ServerClient();
    }

    /**
     * Goes through the same ServerClient upload as uploadAttachments; only the listener differs,
     * so results reach the view by different routes.
     */
    public void uploadFiles(List<File> files) {
        http.uploadFiles(files, new FileUploadProgressListener(this));
    }

    public void loadFilePreUrl(Map<String, String> params) {
        http.callApi(params, "Site", "getFilePreUrl", new UrlResponseCallback(this));
    }

    /**
     * The type picks the endpoint. 0 adds homework, 1 adds a notice and 2 commits a homework
     * answer. Any other value sends no request and never calls the view.
     */
    public void submit(Map<String, String> params, int type) {
        switch (type) {
            case 0:
                http.callApi(params, "Homework", "addHomework", new AddHomeworkCallback(this));
                break;
            case 1:
                http.callApi(params, "Notice", "addNotice", new AddNoticeCallback(this));
                break;
            case 2:
                http.callApi(params, "Homework", "commitHomeworkAnswer", new CommitHomeworkCallback(this));
                break;
        }
    }


    public void uploadImages(List<File> imgs) {
        http.uploadImages(imgs, new ImagesUploadCallback(this));
    }

    /**
     * Uses the same file upload as uploadFiles, but AttachmentUploadListener handles the result.
     */
    public void uploadAttachments(List<File> files) {
        http.uploadFiles(files, new AttachmentUploadListener(this));
    }
}
