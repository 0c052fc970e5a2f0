/*
 * Uploads files, images and attachments, and submits homework, topics and homework content. The
 * upload methods hand file lists straight to the request. The request reports chunk progress,
 * per-file results and URLs through the HomeworkNoticeView callbacks, which this class routes to
 * ImageUploadView methods. The three submit methods build a fresh map and pass a type to submit: 0
 * for homework, 1 for a topic and 2 for homework content. Every successful submission, whatever
 * its type, arrives at showSuccess and is shown only by its message.
 */
package com.solmelin.homeschool.presenter;

import com.solmelin.homeschool.bean.ImageListBean;
import com.solmelin.homeschool.classroom.HomeworkNoticePresenter;
import com.solmelin.homeschool.callback.HomeworkNoticeView;
import com.solmelin.homeschool.ui.callback.ImageUploadView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//上传
public class UploadPresenter implements HomeworkNoticeView {
    private ImageUploadView view;
    private HomeworkNoticePresenter model;
    /**
     * Replaced with a new map in loadPreUrl and in each submit method, so no keys carry over
     * between calls; it is null until one of them runs.
     */
    private Map<String, String> params;

    public UploadPresenter(ImageUploadView view) {
        this.view = view;
        model = new HomeworkNoticePresenter(this);
    }


    @Override
    public void onUploadProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount) {
        // onUploadProgress is routed to showVoiceProgress, while showUploadProgress is routed to
        // showFileProgress.
        view.showVoiceProgress(chunkIndex, chunkCount, fileIndex, fileCount);
    }

    @Override
    public void showError(int error, String msg) {
        view.onRequestFail(error, msg);
    }

    @Override
    public void onImagesUploaded(int index, List<ImageListBean> images) {
        view.showImagesUploaded(index, images);
    }

    @Override
    public void showSuccess(int index, String msg) {
        view.showSubmitResult(msg);
    }

    @Override
    public void showUploadProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount) {
        view.showFileProgress(chunkIndex, chunkCount, fileIndex, fileCount);
    }


    public void loadPreUrl(String type) {
        //上传前获取地址，参数：type
        params = new HashMap<>();
        params.put("type", type);
        // type is the only parameter; the result arrives through onUploadUrl and is passed on to
        // showPreUrl.
        model.loadFilePreUrl(params);
    }

    public void uploadImages(List<File> files) {
        //上传图片
        model.uploadImages(files);
    }

    public void uploadFiles(List<File> files) {
        //上传图片
        model.uploadFiles(files);
    }

    public void uploadAttachments(List<File> attachemnts) {
        //上传附件
        model.uploadAttachments(attachemnts);
    }


    public void submitHomework(String classId, String userId, String courseId,
                               String content, String picurlStr, String fileUrlStr, String accessoryName) {
        //通用提交作业
        // 参数：（包括userId，classId，subjectId，content，picture，voice，attachment）；
        params = new HashMap<>();
        params.put("userId", userId);
        params.put("classId", classId);
        // courseId is sent under the key subjectId.
        params.put("subjectId", courseId);
        // toString on a String returns it unchanged, so these calls only add a null check: a null
        // content, picture, voice or attachment throws NullPointerException here.
        params.put("content", content.toString());
        params.put("picture", picurlStr.toString());
        params.put("voice", fileUrlStr.toString());
        params.put("attachment", accessoryName.toString());
        model.submit(params, 0);
    }

    public void submitTopic(String classId, String userId,
                            String content, String picurlStr, String fileUrlStr, String accessoryName) {
        //通用提交话题
        // 参数：（包括userId，classId，content，picture，voice，attachment）；
        params = new HashMap<>();
        params.put("userId", userId);
        params.put("classId", classId);
        params.put("content", content.toString());
        params.put("picture", picurlStr.toString());
        params.put("voice", fileUrlStr.toString());
        params.put("attachment", accessoryName.toString());
        model.submit(params, 1);
    }

    public void submitHomeworkContent(String userId, String homeworkId,
                                      String content) {
        //提交作业内容
        // 参数：（包括userId，homeworkId，content）；
        params = new HashMap<>();
        params.put("userId", userId);
        params.put("homeworkId", homeworkId);
        // Only three keys are sent here; picture, voice and attachment are not part of this
        // submission.
        params.put("content", content.toString());

        model.submit(params, 2);
    }

    @Override
    public void onUploadUrl(String msg) {
        view.showPreUrl(msg);
    }

    @Override
    public void onFilesUploaded(int index, String msg) {
        view.showFileUploaded(index, msg);
    }

    @Override
    public void onAttachmentsUploaded(int index, String msg) {
        view.showVoiceUploaded(index, msg);
    }


}
