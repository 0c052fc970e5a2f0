/*
 * Callbacks for an upload flow: uploaded ImageListBean lists tagged by mode, progress given as
 * chunk and file index-and-count pairs, an upload URL string, and coded results for files,
 * attachments and success.
 */
package com.solmelin.homeschool.callback;

import com.solmelin.homeschool.bean.ImageListBean;

import java.util.List;

public interface HomeworkNoticeView extends ResultCallback {
    void onImagesUploaded(int mode, List<ImageListBean> list);
    void showUploadProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount);
    void onUploadProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount);
    void onUploadUrl(String data);
    void onFilesUploaded(int code, String msg);
    void onAttachmentsUploaded(int code, String msg);
    void showSuccess(int status, String msg);
}
