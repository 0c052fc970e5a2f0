/*
 * Receives per-file statuses (0 started, 1 done, -1 error, -2 cancelled) and chunk progress
 * against the file count.
 */
package com.solmelin.homeschool.net;

public interface UploadListener {
    void onUploadStatus(int status, int fileIndex, String data);

    void onUploadProgress(int chunkIndex, int chunkCount, int fileIndex, int fileCount);
}
