/*
 * Relays progress and final status for a multi-file upload to the homework/notice view.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.UploadListener;

class FileUploadProgressListener implements UploadListener {
    final HomeworkNoticePresenter presenter;

    FileUploadProgressListener(HomeworkNoticePresenter homeworkNoticePresenter) {
        presenter = homeworkNoticePresenter;
    }

    @Override
    public void onUploadProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount) {
        presenter.view.showUploadProgress(chunkIndex, chunkCount, fileIndex, fileCount);
    }

    @Override
    public void onUploadStatus(int status, int position, String msg) {
        // Status 1 passes the position and message to onFilesUploaded. Both -2 and -1 become error
        // code 2 with the message, and other statuses are ignored.
        switch (status) {
            case 1:
                presenter.view.onFilesUploaded(position, msg);
                break;
            case -2:
                presenter.view.showError(2, msg);
                break;
            case -1:
                presenter.view.showError(2, msg);
                break;
            default:
                break;
        }
    }
}
