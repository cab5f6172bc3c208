/*
 * OkDownloader implements this over OkHttp, and an implementation reports through the task's
 * progress, finish and fail.
 */
package downloader;

import download.DownloadTask;

/**
 * Runs a task's transfer off the main thread.
 */
public interface Downloader {
    void download(DownloadTask task);
}
