/*
 * Advances ServerClient's chunked upload by matching the server's text reply. file_start begins
 * chunks at 0. file_data reports progress and sends the next chunk. file_end moves to the next
 * file, if any, and reports completion. Replies containing none of these markers are ignored.
 */
package com.solmelin.homeschool.net;

import org.xutils.common.Callback;

class UploadCallback implements Callback.CommonCallback<String> {

    final ServerClient client;

    UploadCallback(ServerClient client) {
        this.client = client;
    }

    @Override
    public void onSuccess(String result) {
        if (result.contains("file_start")) {
            client.chunkIndex = 0;
            client.uploadNextChunk();
            client.uploadListener.onUploadStatus(0, client.fileIndex, "开始上传");
        } else if (result.contains("file_data")) {
            // Progress is reported before the increment, so the first chunk is reported as 0 of
            // chunkCount.
            client.uploadListener.onUploadProgress(client.chunkIndex, client.chunkCount, client.fileIndex, client.files.size());
            client.chunkIndex++;
            client.uploadNextChunk();
        } else if (result.contains("file_end")) {
            int currentFileIndex = client.fileIndex;
            // The next file starts before this file's completion is reported, so currentFileIndex
            // keeps the finished index; with 2 files, finishing index 0 starts index 1 and then
            // reports 0.
            if (client.fileIndex < client.files.size() - 1) {
                client.fileIndex++;
                client.startUpload(client.fileIndex, client.files.get(client.fileIndex));
            }
            client.uploadListener.onUploadProgress(client.chunkIndex, client.chunkCount, currentFileIndex, client.files.size());
            // The status data is the reply with its file_end: prefix removed.
            client.uploadListener.onUploadStatus(1, currentFileIndex, result.replace("file_end:", ""));
        }
    }

    /**
     * Common Callback
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        client.uploadListener.onUploadStatus(-1, client.fileIndex, "上传错误");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        client.uploadListener.onUploadStatus(-2, client.fileIndex, "取消上传");
    }

    @Override
    public void onFinished() {

    }
}
