/*
 * Receives the remote tool version lookup that RemoteToolDownloadPopup starts on confirm, and
 * turns it into either a download or an error message. A usable result must carry a download URL.
 * In that case a DownloadTask is configured, given the shared OkDownloader and a
 * RemoteToolDownloadListener, stored on the popup and started. Every failure path enables the
 * confirm button again, because the popup disabled it when the request began. The popup subscribes
 * with observeOn(AndroidSchedulers.mainThread()), so these callbacks reach the views on the main
 * thread.
 */
package app.dialog2;

import android.content.Context;
import android.os.Environment;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.network.bean.response.AppVersionDTO;

import java.io.File;
import java.net.UnknownHostException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import download.DownloadConfig;
import download.DownloadTask;
import downloader.Downloader;
import downloader.OkDownloader;
import toast.ToastUtil;

public final class RemoteToolDownloadObserver implements Observer<AppVersionDTO> {
    public final RemoteToolDownloadPopup popup;

    @Override
    public final void onError(Throwable e) {
        RemoteToolDownloadPopup remoteToolDownloadPopup = this.popup;
        String string;
        // An error whose message equals "data null" means no remote tool was found. An
        // UnknownHostException asks the user to check the network. Anything else is toasted as the
        // raw exception text.
        if ("data null".equals(e.getMessage())) {
            string = remoteToolDownloadPopup.activity.getString(R.string.not_found_remote_tool);
        } else if (e instanceof UnknownHostException) {
            string = remoteToolDownloadPopup.activity.getString(R.string.check_net);
        } else {
            string = e.toString();
        }

        ToastUtil.show(string);
        remoteToolDownloadPopup.confirmButton.setEnabled(true);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onComplete() {
    }

    public RemoteToolDownloadObserver(RemoteToolDownloadPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onNext(AppVersionDTO appVersionDTO) {
        RemoteToolDownloadPopup remoteToolDownloadPopup = this.popup;
        if (appVersionDTO != null && appVersionDTO.getDownloadUrl() != null) {
            String downloadUrl = appVersionDTO.getDownloadUrl();
            Context context = remoteToolDownloadPopup.activity;
            // Files go under the app's external Downloads directory, in WmPreLoss/RemoteTool/,
            // which is created here if it is missing.
            String savePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/WmPreLoss/RemoteTool/";
            File saveDir = new File(savePath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            DownloadConfig config = new DownloadConfig();
            config.url = downloadUrl;
            config.savePath = savePath;
            config.fileName = "RemoteTool.apk";
            config.timeout = "300";
            config.notificationTitle = context.getString(R.string.download_remote_tool);
            config.notificationIcon = R.drawable.ic_notification_download_cloud;
            config.showNotification = true;
            DownloadTask downloadTask = new DownloadTask(MyApplication.appContext, config);
            // Lazily creates the single OkDownloader shared by all tasks. The second check inside
            // the lock on Downloader.class stops two threads from both creating one.
            if (OkDownloader.instance == null) {
                synchronized (Downloader.class) {
                    if (OkDownloader.instance == null) {
                        OkDownloader.instance = new OkDownloader();
                    }
                }
            }

            downloadTask.downloader = OkDownloader.instance;
            downloadTask.listener = new RemoteToolDownloadListener(remoteToolDownloadPopup);
            // The task is stored before it starts, so the popup's cancel button and onDismiss can
            // cancel it.
            remoteToolDownloadPopup.downloadTask = downloadTask;
            downloadTask.start();
        } else {
            remoteToolDownloadPopup.confirmButton.setEnabled(true);
            ToastUtil.show(remoteToolDownloadPopup.activity.getString(R.string.not_found_remote_tool));
        }
    }

}
