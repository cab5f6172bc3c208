/*
 * A foreground service whose bound interface is a single PipeBinder created with the service, so
 * every client that binds gets the same stub object. Two static helpers start the detection core
 * and open the settings screen from any context.
 */
package com.minevo.pelsatec.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.minevo.common.service.base.BaseForegroundService;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCore;
import com.minevo.pelsatec.ui.setting.SettingsActivity;

import app.scan.PelsaTecStub;

/**
 * The foreground service the POS app binds (action com.minevo.pelsatec.IWmPelsaTecInterface): it
 * serves PelsaTecStub's transactions through its PipeBinder.
 */
public class VideoPipeService extends BaseForegroundService {
    /**
     * Created once per service instance and returned on every bind, so its sessionActive flag is
     * shared by all bound clients.
     */
    private final PipeBinder binder = new PipeBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Starts the detection core on the given context, as the app's own screens do. */
    public static void startVideoPipe(Context context) {
        // The core is given the context by build before init runs.
        WmCore.getInstance().build(context);
        WmCore.getInstance().init();
    }

    /** Opens the settings screen over the POS app. */
    public static void openSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the context can be a service rather than an
        // activity.
        context.startActivity(new Intent(context, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public CharSequence getNotificationTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public int getNotificationId() {
        return 1;
    }

    @Override
    public String getNotificationChannelId() {
        return "VideoPipeService";
    }

    @Override
    public CharSequence getNotificationDesc() {
        return getString(R.string.video_pipe_service_desc);
    }

    @Override
    public int getServiceType() {
        return 0;
    }

    /** The binder the POS app gets: the service it runs in, and whether a recording start barcode came. */
    public static class PipeBinder extends PelsaTecStub {
        public final Context service;
        public boolean sessionActive;

        public PipeBinder(Context service) {
            this.service = service;
        }
    }
}
