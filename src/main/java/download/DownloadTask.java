/*
 * A task is built from a Context and a DownloadConfig, and listener and downloader must be
 * assigned before start. start shows the optional notification, calls onStart and hands the task
 * over. The downloader stores its call here and reports through progress, finish or fail from its
 * own thread; each of these posts to the main thread, where the cancelled flag is checked so
 * nothing is reported after a cancel. Every update and the final removal use the channel id's
 * hashCode as the notification id.
 */
package download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;

import callback.DownloadListener;
import downloader.Downloader;
import okhttp3.Call;

/**
 * One download: started by its downloader, reported to its listener on the main thread, shown in a
 * notification when asked, and a finished package handed to the installer.
 */
public final class DownloadTask {
    public final Context context;
    public final DownloadConfig config;
    public Downloader downloader;
    public DownloadListener listener;
    public Call call;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile boolean ended;
    /**
     * It starts at -1 so the first progress call always counts as a change.
     */
    private int lastPercent = -1;
    private NotificationCompat.Builder notification;

    public DownloadTask(Context context, DownloadConfig config) {
        this.context = context;
        this.config = config;
    }

    public void start() {
        if (config.showNotification) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(config.channelId, config.notificationTitle, NotificationManager.IMPORTANCE_LOW));
            }
            notification = new NotificationCompat.Builder(context, config.channelId)
                    .setSmallIcon(config.notificationIcon).setContentTitle(config.notificationTitle)
                    .setOnlyAlertOnce(true).setProgress(100, 0, false);
            manager.notify(config.channelId.hashCode(), notification.build());
        }
        listener.onStart();
        downloader.download(this);
    }

    public void cancel() {
        // Once finish or fail has run on the main thread, or a first cancel has, later cancels do
        // nothing.
        if (ended || cancelled) {
            return;
        }
        cancelled = true;
        // call is null until the downloader sets it. Once cancelled, the call fails, and fail
        // ignores that.
        if (call != null) {
            call.cancel();
        }
        clearNotification();
        listener.onCancel();
    }

    /** Called by the downloader for each block written. */
    public void progress(long done, long total) {
        // Whole percent by integer division: 512 of 2048 bytes gives 25, and an unknown or zero
        // total gives 0.
        int percent = total > 0 ? (int) (done * 100 / total) : 0;
        boolean changed = percent != lastPercent;
        lastPercent = percent;
        mainHandler.post(() -> {
            if (cancelled) return;
            // The notification is rebuilt only when the percent moves, but the listener hears
            // every block along with the changed flag.
            if (changed && notification != null) {
                notification.setProgress(100, percent, false);
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(config.channelId.hashCode(), notification.build());
            }
            listener.onProgress(done, total, changed);
        });
    }

    public void finish(File file) {
        mainHandler.post(() -> {
            if (cancelled) return;
            ended = true;
            clearNotification();
            listener.onFinished();
            // A downloaded .apk goes to the package installer through this app's FileProvider.
            // NEW_TASK is needed when the context is not an Activity, and the read grant lets the
            // installer open the content URI.
            if (file.getName().endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                                "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        });
    }

    public void fail(Exception e) {
        mainHandler.post(() -> {
            // A cancelled call fails too; the cancel has been reported already.
            if (cancelled) return;
            ended = true;
            clearNotification();
            listener.onError(e);
        });
    }

    private void clearNotification() {
        if (notification != null) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(config.channelId.hashCode());
        }
    }
}
