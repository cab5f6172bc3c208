/*
 * Popup that offers a new app version and, on confirm, downloads its APK while showing progress.
 * The caller sets versionName and apkUrl before the user confirms. Confirm builds a DownloadConfig
 * and starts a DownloadTask backed by a shared OkDownloader. It passes UI updates to an
 * UpgradeDownloadListener that drives the progress views. Dismissing the popup cancels any task
 * still held.
 */
package app.dialog2;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;

import com.minevo.pelsatec.R;

import java.io.File;

import download.DownloadConfig;

import download.DownloadTask;

import downloader.Downloader;

import downloader.OkDownloader;

public final class UpgradeDialog extends BasePopupWindow {

    public final Activity activity;

    public UpgradeDialog(FragmentActivity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_window_upgrade_version, null));
        this.activity = activity;
    }

    public TextView versionNameView;
    public TextView upgradeContentView;
    public TextView progressTitleView;
    public ContentLoadingProgressBar progressBar;
    public TextView cancelView;
    public TextView confirmView;

    public TextView progressText;

    /**
     * 设置初始数据
     */
    @Override
    public void initData() {

    }

    /**
     * 设置监听
     */
    @Override
    public void bindListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        progressBar = getContentView().findViewById(R.id.progressBar);
        progressText = getContentView().findViewById(R.id.tv_download_progress);
        cancelView = getContentView().findViewById(R.id.tv_cancel);
        confirmView = getContentView().findViewById(R.id.tv_confirm);
        progressTitleView = getContentView().findViewById(R.id.tv_title_progress);
        versionNameView = getContentView().findViewById(R.id.tv_version_name);
        upgradeContentView = getContentView().findViewById(R.id.tv_upgrade_content);
        // The progress views start hidden and appear only when the listener reports that a
        // download started.
        setProgressVisible(false);
    }

    public void setProgressVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the space of the hidden views, so the layout does not
        // shift when progress appears.
        int v = visible ? View.VISIBLE : View.INVISIBLE;
        progressBar.setVisibility(v);
        progressTitleView.setVisibility(v);
        progressText.setVisibility(v);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // Files go to a per-version folder under the app's external Downloads directory. For
            // example, versionName "2.1" gives <files>/Download/WmService/2.1/, and the file name
            // is the package name plus .apk.
            String downloadPath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/WmService/" + versionName + "/";
            File file = new File(downloadPath);
            if (!file.exists()) file.mkdirs();
            DownloadConfig config = new DownloadConfig();
            config.url = apkUrl;
            config.savePath = downloadPath;
            config.fileName = activity.getPackageName() + ".apk";
            config.channelId = "100";
            config.notificationTitle = activity.getString(R.string.download_new_version);
            config.notificationIcon = R.mipmap.ic_launcher_foreground;
            config.showNotification = true;

            // A new confirm cancels the running task first, so one task at a time writes the file.
            if (downloadTask != null) downloadTask.cancel();
            downloadTask = new DownloadTask(activity, config);
            // Lazily create the shared downloader instance
            if (OkDownloader.instance == null) {
                // The second null test inside the lock stops two threads that both saw null from
                // each creating an instance.
                synchronized (Downloader.class) {
                    if (OkDownloader.instance == null) {
                        OkDownloader.instance = new OkDownloader();
                    }
                }
            }
            downloadTask.downloader = OkDownloader.instance;
            // A fresh listener for each task points back at this popup, so progress and errors
            // update these views.
            downloadTask.listener = new UpgradeDownloadListener(this);
            downloadTask.start();
        }
    }

    public String versionName;
    public String apkUrl;

    @Override
    public void onDismiss() {
        // Cancelling here stops a download that would otherwise keep updating this popup after it
        // is closed.
        if(null != downloadTask) {
            downloadTask.cancel();
        }
    }

    public DownloadTask downloadTask;

}
