/*
 * Full-screen prompt for downloading the remote tool. Confirm asks the version service for the
 * REMOTE_TOOL_AN entry, RemoteToolDownloadObserver starts the download, and
 * RemoteToolDownloadListener drives the progress views and buttons. The progress title, bar and
 * text start hidden and appear once the download starts. The current DownloadTask is held in
 * downloadTask, and both the cancel button and any dismissal cancel it. Construction also hides
 * the host activity's soft keyboard.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;

import com.minevo.pelsatec.R;

import app.network.ApiServiceProvider;
import download.DownloadTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import transformers.ViewBindings;

/**
 * 远程控制端下载提示框
 */
public final class RemoteToolDownloadPopup extends BasePopupWindow {

    /**
     * The observer and listener read this field for strings and context.
     */
    public final Activity activity;
    public final View anchorView;

    public TextView titleText;
    public ContentLoadingProgressBar progressBar;
    public TextView progressText;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Null until the observer starts a download; each later download replaces it.
     */
    public DownloadTask downloadTask;

    public RemoteToolDownloadPopup(FragmentActivity activity, View anchorView) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_window_download_remote_tool, null));
        this.activity = activity;
        this.anchorView = anchorView;
        // This works here because initViews, run by super, has already looked up the views it
        // touches.
        setProgressVisible(false);
        //关闭键盘
        InputMethodManager imeManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing 0 sets no hide flags; the window token comes from the activity's decor view.
        imeManager.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public final void initViews() {
        titleText = getContentView().findViewById(R.id.tv_title_progress);
        progressBar = getContentView().findViewById(R.id.progressBar);
        progressText = getContentView().findViewById(R.id.tv_download_progress);
        cancelButton = getContentView().findViewById(R.id.tv_cancel);
        confirmButton = getContentView().findViewById(R.id.tv_confirm);
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void bindListeners() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // Disabled to block a second request while one is in flight. The observer or listener
            // enables it again on failure.
            confirmButton.setEnabled(false);
            ApiServiceProvider.getInstance().getService()
                    .getVersion("REMOTE_TOOL_AN")
                    .compose(new ViewBindings<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RemoteToolDownloadObserver(this));

        } else if (id == R.id.tv_cancel) {
            if (downloadTask != null) {
                downloadTask.cancel();
            }
            if (isShowing()) {
                dismiss();
            }
        }
    }

    /**
     * 关闭PopupWindow时，如果下载任务存在，终止下载
     */
    @Override
    public final void onDismiss() {
        // This runs for every dismissal that reaches PopupWindow.dismiss, so a running download
        // stops whenever the popup goes away.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public final void setProgressVisible(boolean show) {
        // Showing always restarts the bar at 0. Hiding uses GONE, so the hidden views take no
        // space.
        if (show) {
            titleText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        } else {
            titleText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

}
