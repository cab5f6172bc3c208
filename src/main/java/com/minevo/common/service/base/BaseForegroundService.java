/*
 * Base service that enters the foreground from onCreate, first creating a notification channel on
 * Android 8 and later, using the title, text, id, channel and service type subclasses return. It
 * owns a CompositeDisposable created in onCreate and disposed in onDestroy, which also removes the
 * notification. stopForegroundService leaves the foreground state and stops the service.
 */
package com.minevo.common.service.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BaseForegroundService extends Service {

    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        // Created after createNotificationChannel, so subclass getters called there run before
        // this field exists and must not use it.
        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.dispose();
        // Passing true also removes the notification.
        stopForeground(true);
    }

    public abstract CharSequence getNotificationTitle();

    public abstract int getNotificationId();

    public abstract String getNotificationChannelId();

    public abstract CharSequence getNotificationDesc();

    public abstract int getServiceType();


    /**
     * 创建通知渠道并以前台服务方式启动
     */
    private void createNotificationChannel() {

        // Below API 26 channels do not exist, so the notification is built without one.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(this)
                    .setContentTitle(getNotificationTitle())
                    .setContentText(getNotificationDesc())
                    .build();
            startForeground(getNotificationId(), notification);
        } else {

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = getNotificationChannelId();
            CharSequence channelName = getNotificationTitle();
            // getNotificationDesc must not return null here, or toString throws.
            String channelDescription = getNotificationDesc().toString();
            int channelImportance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, channelImportance);
            notificationChannel.setDescription(channelDescription);

            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationChannel.enableVibration(false); //是否允许震动
            //创建通知渠道
            manager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(BaseForegroundService.this)
                    .setContentTitle(channelName)
                    .setContentText(channelDescription)
                    .setChannelId(getNotificationChannelId()).build();

            int serviceType = getServiceType();

            // Service type 0 or a device below API 30 takes the two-argument call, e.g. type 0 on
            // API 31 still uses the else branch.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && serviceType != 0) {
                startForeground(getNotificationId(), notification, serviceType);
            } else {
                startForeground(getNotificationId(), notification);

            }

        }

    }

    public void stopForegroundService() {
        stopForeground(true);
        // stopSelf leads to onDestroy, which disposes mCompositeDisposable.
        stopSelf();
    }

}
