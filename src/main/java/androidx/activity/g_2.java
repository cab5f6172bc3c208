package androidx.activity;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseMvvmFragment;
import app.binding.CropAreaGuideBinding;

import com.minevo.pelsatec.core.camera.CamApcProxy;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.service.VideoCaptureService;
import com.minevo.pelsatec.thirdparty.led.abx.AbxLED;
import com.minevo.pelsatec.thirdparty.led.zhibaichuan.ZhiBaiChuanLED;
import com.minevo.pelsatec.ui.guidance.fragment.CropAreaGuideFragment;

import compat.Locales;
import compat.PlatformLocales;
import compat.VersionCheck;

import delegate.DelayedAction;
import delegate.LocaleStorage;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import logging.Logger;

import runtime.Intrinsics;

import util.ScheduledJob;

/**
 * Runs one action picked by tag a on target b. Tag 6 and any tag above 12 reach the default, which
 * expects a CropAreaGuideFragment.
 */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;

    public g_2(int i, Object o) {
        this.a = i;
        this.b = o;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                h_2.a((h_2) obj);
                return;
            case 1:
                Context context = (Context) obj;
                // Below API 33 nothing is synced, but localeSyncDone is still set further down.
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Sync the stored app locales once, then mark the metadata service as enabled
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        Locales locales;
                        if (VersionCheck.isTiramisuOrLater()) {
                            Object localeManager = null;
                            // Takes the first delegate whose weak reference and context are both
                            // still live. Cleared references are skipped but stay in the list.
                            Iterator it = DelayedAction.activeDelegates.iterator();
                            while (it.hasNext()) {
                                DelayedAction currentActivityAppCompatDelegate = (DelayedAction) ((WeakReference) it.next()).get();
                                if (currentActivityAppCompatDelegate == null) {
                                    continue;
                                }
                                Context delegateContext = currentActivityAppCompatDelegate.getContext();
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService("locale");
                                break;
                            }
                            if (localeManager != null) {
                                locales = new Locales(new PlatformLocales(DelayedAction.LocaleApi.getApplicationLocales(localeManager)));
                            } else {
                                // With no live delegate, the platform list counts as empty, so the
                                // stored tags get applied.
                                locales = Locales.EMPTY;
                            }
                        } else {
                            Locales requested = DelayedAction.requestedLocales;
                            locales = requested == null ? Locales.EMPTY : requested;
                        }
                        // Stored tags are pushed only when the platform reports no app locales, so
                        // an existing platform setting is kept.
                        if (locales.list.isEmpty()) {
                            String storedLocales = LocaleStorage.readLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                DelayedAction.LocaleApi.setApplicationLocales(systemService, DelayedAction.LocaleParser.forLanguageTags(storedLocales));
                            }
                        }
                        // Arguments are ENABLED and DONT_KILL_APP. Enabling the component comes
                        // after the locale write, so if anything above throws, the component stays
                        // disabled and a later run retries the sync.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // This is set on every path, including older SDKs and an already-enabled
                // component. It marks that the attempt ran, not that locales were written.
                DelayedAction.localeSyncDone = true;
                return;
            case 2:
                Toolbar toolbar = (Toolbar) obj;
                Toolbar.f_2 presenter = toolbar.M;
                // A collapse happens only when the presenter exists and holds an item.
                androidx.appcompat.view.menu.h_2 menuItem = presenter == null ? null : presenter.b;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
            case 3:
                android.support.v4.media.c_2.i(obj);
                Intrinsics.f(null, "this$0");
                throw null;
            case 4:
                androidx.room.f_2 invalidationClient = (androidx.room.f_2) obj;
                Intrinsics.f(invalidationClient, "this$0");
                androidx.room.d.c_2 observer = invalidationClient.e;
                // If the observer was never assigned, the run stops here rather than passing null
                // on.
                if (observer == null) {
                    Intrinsics.k("observer");
                    throw null;
                }
                invalidationClient.b.c(observer);
                return;
            case 5:
                androidx.work.impl.background.systemalarm.c_2.c((androidx.work.impl.background.systemalarm.c_2) obj);
                return;
            case 7:
                ((com.google.android.material.timepicker.c_2) obj).k();
                return;
            case 8:
                ((ScheduledJob.Trigger) obj).outer.execute();
                return;
            case 9:
                CamApcProxy.runRestartCameraTask((CamApcProxy) obj);
                return;
            case 11:
                AbxLED.closeWhenIdle((AbxLED) obj);
                return;
            case 12:
                ZhiBaiChuanLED.processNextFor((ZhiBaiChuanLED) obj);
                return;
            default:
                BaseMvvmFragment fragment = (CropAreaGuideFragment) obj;
                AppCompatSpinner appCompatSpinner = ((CropAreaGuideBinding) fragment.binding).presetSpinner;
                // Matches the dropdown to the spinner's current width. This gives 0 if the spinner
                // has not been laid out yet.
                appCompatSpinner.setDropDownWidth(appCompatSpinner.getWidth());
                return;
        }
    }
}
