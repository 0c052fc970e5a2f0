/*
 * Upload callbacks: the address prefix, chunk-by-chunk progress for voice and other files,
 * per-file completion, the uploaded image list with a code, and the submit result, plus
 * onRequestFail.
 */
package com.solmelin.homeschool.ui.callback;

import com.solmelin.homeschool.bean.ImageListBean;

import java.util.List;

public interface ImageUploadView extends RequestErrorCallback{

    void showPreUrl(String url);

    void showVoiceProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount);

    void showVoiceUploaded(int index, String name);

    void showImagesUploaded(int code, List<ImageListBean> list);

    void showFileProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount);

    void showFileUploaded(int index, String name);

    void showSubmitResult(String result);
}
