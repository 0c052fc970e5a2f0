package com.solmelin.homeschool.classroom;

import com.solmelin.homeschool.net.UploadListener;

class ProgressUploadListener implements UploadListener {
    final HomeworkNoticePresenter presenter;

    ProgressUploadListener(HomeworkNoticePresenter homeworkNoticePresenter) {
        presenter = homeworkNoticePresenter;
    }

    @Override
    public void onUploadProgress(int position, int total, int uploaded, int fileSize) {
        presenter.view.onUploadProgress(position, total, uploaded, fileSize);
    }

    @Override
    public void onUploadStatus(int status, int position, String msg) {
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
