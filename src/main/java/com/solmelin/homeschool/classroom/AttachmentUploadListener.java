/*
 * Relays upload callbacks for a HomeworkNoticePresenter to that presenter's view. Progress passes
 * straight through, and each status code becomes either a success call or an error.
 */
package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.UploadListener;

class AttachmentUploadListener implements UploadListener {
    final HomeworkNoticePresenter presenter;

    AttachmentUploadListener(HomeworkNoticePresenter homeworkNoticePresenter) {
        presenter = homeworkNoticePresenter;
    }

    @Override
    public void onUploadProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount) {
        presenter.view.onUploadProgress(chunkIndex, chunkCount, fileIndex, fileCount);
    }

    @Override
    public void onUploadStatus(int status, int position, String msg) {
        // Status 1 reports the finished upload with its position and message, while -1 and -2 both
        // become error kind 2 with the message. Any other status is ignored.
        switch (status) {
            case 1:
                presenter.view.onAttachmentsUploaded(position, msg);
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
