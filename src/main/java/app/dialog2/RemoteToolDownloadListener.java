/*
 * Mirrors a remote tool download's lifecycle in RemoteToolDownloadPopup's progress bar, progress
 * text and buttons. RemoteToolDownloadObserver attaches it to the DownloadTask it creates.
 */
package app.dialog2;

import com.minevo.pelsatec.R;

import callback.DownloadListener;
import logging.Logger;

/**
 * 远程控制端下载监听器
 */
public final class RemoteToolDownloadListener implements DownloadListener {

    public final RemoteToolDownloadPopup popup;

    @Override
    public final void onProgress(long downloadedBytes, long totalBytes, boolean progressChanged) {
        if (progressChanged) {
            // Uses float division and then rounds to a whole percent. For example, 512 of 2048
            // bytes gives 0.25 * 100 = 25, shown as 25%.
            int progress = Math.round(downloadedBytes * 1.0f / totalBytes * 100);
            popup.progressBar.setProgress(progress);
            popup.progressText.setText(progress + "%");
        }
    }

    @Override
    public final void onStart() {
        popup.setProgressVisible(true);
        popup.progressBar.setProgress(0);
        popup.progressText.setText("0%");
    }

    @Override
    public final void onCancel() {
        popup.setProgressVisible(false);
    }

    @Override
    public final void onPaused(boolean userPaused) {
    }

    @Override
    public final void onFinished() {
        popup.progressBar.setProgress(100);
        popup.progressText.setText(popup.activity.getString(R.string.packaging_remote_tool));
        popup.cancelButton.setEnabled(false);
        if (popup.isShowing()) {
            // Dismissing also runs the popup's onDismiss, which calls cancel on the stored
            // download task.
            popup.dismiss();
        }
    }

    @Override
    public final void onError(Exception e) {
        Logger.error(e.toString());
        popup.progressText.setText(popup.activity.getString(R.string.download_fail));
        // Both buttons are enabled again and confirm reads as retry. The next confirm click
        // therefore requests the version again and starts a fresh task.
        popup.cancelButton.setEnabled(true);
        popup.confirmButton.setEnabled(true);
        popup.confirmButton.setText(popup.activity.getString(R.string.download_retry));
    }

    public RemoteToolDownloadListener(RemoteToolDownloadPopup popup) {
        this.popup = popup;
    }

}
