/*
 * Clears the static state the app keeps from one Robolectric test to the next, then runs the real
 * MyApplication start against it. Singletons are nulled so nothing built by an earlier test is
 * reused, the readiness flags go back to false, and library caches holding earlier tests' objects
 * are emptied. The default uncaught handler is replaced before the real start, so crashes collect
 * in the crashes list.
 */
package com.minevo.pelsatec;

import androidx.activity.n_2;
import androidx.work.impl.WorkManagerImpl;

import com.minevo.data.database.db.AppDatabase;
import com.minevo.pelsatec.core.WmCore;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import app.overlay.FloatingPreviewWindow;
import app.prefs.AppPrefs;
import app.repository.DataRepository;
import app.prefs.PrefsCache;
import config.AppConfig;
import core.CoreInitializer;
import logging.Logger;
import work.WorkScheduler;

/**
 * Robolectric creates this in place of MyApplication (its "Test" name): each test is a new process
 * for the app, so the process-wide state of the last test is cleared before the real onCreate runs.
 */
public class TestMyApplication extends MyApplication {
    /** The crashes handed on to the default handler the app finds at start (on a device, the platform's). */
    public static final java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {
        CoreInitializer.context = null;
        n_2.a = n_2.b = null;
        n_2.activation = -1;
        AppConfig.instance = null;
        AppPrefs.instance = null;
        AppPrefs.store = null;
        PrefsCache.instances.clear();
        AppDatabase.instance = null;
        DataRepository.instance = null;
        WorkScheduler.instance = null;
        Logger.printer = Logger.instance = null;
        // DetectionCoreTest sets these static flags to true in its setUp; without this reset they
        // would carry into the next test.
        ossReady = databaseReady = serviceStarted = coreInitialized = receivingBarcode = false;
        FloatingPreviewWindow.instance = null;
        // The old core is unregistered from the process-wide default EventBus before its reference
        // is dropped. Otherwise it would still receive the events that later tests post.
        WmCore core = ReflectionHelpers.getStaticField(WmCore.class, "instance");
        if (core != null && EventBus.getDefault().isRegistered(core)) {
            EventBus.getDefault().unregister(core);
        }
        ReflectionHelpers.setStaticField(WmCore.class, "instance", null);
        ReflectionHelpers.setStaticField(com.minevo.pelsatec.core.camera.CameraRepository.class, "instance", null);
        // FileProvider keeps each authority's roots (this test's temporary dirs) for the process
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        try {
            // WorkManager's static instances are reached by plain reflection. A field that cannot
            // be found stops the start with IllegalStateException rather than leaving an old
            // WorkManager in place.
            for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
                java.lang.reflect.Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // as on a device: a shared storage volume, and the app's uid names its package
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        org.robolectric.Shadows.shadowOf(getPackageManager()).setPackagesForUid(android.os.Process.myUid(), getPackageName());
        // The list is emptied and the handler installed before super.onCreate. The default handler
        // the app finds at start is therefore this one, and each test sees only its own crashes;
        // the list is a CopyOnWriteArrayList because the handler may run on any thread.
        crashes.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        super.onCreate();
    }
}
