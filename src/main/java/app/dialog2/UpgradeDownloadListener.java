/*
 * Forwards download events from a DownloadTask to the UpgradeDialog's progress views. It hides
 * them when the download ends, fails or is cancelled, and closes the popup on success.
 */
package app.dialog2;

import com.minevo.pelsatec.R;

import callback.DownloadListener;

import logging.Logger;

import toast.ToastUtil;

public final class UpgradeDownloadListener implements DownloadListener {

    public final UpgradeDialog popup;

    public UpgradeDownloadListener(UpgradeDialog popup) {
        this.popup = popup;
    }

    public void onUpdateAvailable(boolean hasNewVersion) {
        if (hasNewVersion) {
            ToastUtil.show(popup.activity.getString(R.string.download_new_version));
        }
    }

    @Override
    public void onStart() {
        popup.setProgressVisible(true);
        popup.progressBar.setProgress(0);
        popup.progressText.setText("0%");
    }

    @Override
    public void onProgress(long current, long total, boolean percentChanged) {
        // Progress is drawn only when the percentage changed; other updates leave the bar unchanged.
        if (percentChanged) {
            // Percent is current/total rounded, e.g. 512 of 2048 bytes gives 25; a total of 0
            // makes the float division infinite or NaN.
            int p = Math.round(current * 1.0f / total * 100);
            popup.progressBar.setProgress(p);
            popup.progressText.setText(p+"%");
        }
    }

    @Override
    public void onFinished() {
        popup.setProgressVisible(false);
        popup.dismiss();
    }

    @Override
    public void onError(Exception e) {
        ToastUtil.show(popup.activity.getString(R.string.download_fail));
        popup.setProgressVisible(false);
        // The error is only logged; the popup stays open so the user can confirm again.
        Logger.d(e.toString());
    }

    @Override
    public void onCancel() {
        popup.setProgressVisible(false);
    }

}
