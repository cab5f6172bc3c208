/*
 * Checks shared helpers one at a time under Robolectric: the preference store's reading of an
 * absent key and its PosSetting round trip, a view's auto-dispose binding against an activity's
 * lifecycle, MAC validation, and two n_2 calls made right after the app starts.
 */
package com.minevo.pelsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.n_2;
import androidx.appcompat.app.AppCompatActivity;

import com.minevo.common.base.mvp.BaseMvpView;
import com.minevo.common.base.mvp.BasePresenter;
import com.minevo.common.model.PosSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.device.NetworkUtils;
import app.prefs.AppPrefs;
import io.reactivex.rxjava3.core.Observable;

@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    @Test
    public void storeReadsAbsentKeyAsEmptyAndKeepsCropSetting() {
        // A key that was never written reads back as an empty string rather than null.
        assertEquals("", AppPrefs.getString("SN_CODE"));
        PosSetting setting = new PosSetting();
        setting.setLeft(69);
        setting.setDepthResolutionRatio(76800);
        AppPrefs.savePosSetting(setting);
        assertEquals(Integer.valueOf(76800), AppPrefs.getPosSetting().getDepthResolutionRatio());
        // Saving null removes the stored setting, so the next read gives null instead of the last
        // value saved.
        AppPrefs.savePosSetting(null);
        assertNull(AppPrefs.getPosSetting());
    }

    @Test
    public void aStreamBoundThroughTheViewEndsWithItsOwner() {
        ActivityController<AppCompatActivity> owner = Robolectric.buildActivity(AppCompatActivity.class).setup();
        BaseMvpView<BasePresenter> view = new BaseMvpView<BasePresenter>() { };
        view.bindLifecycleOwner(owner.get());
        // A one-element array lets the dispose action, a lambda, change the flag.
        boolean[] ended = {false};
        // never() emits nothing and never ends, so doOnDispose can only run through the lifecycle
        // binding disposing the stream when the owner is destroyed.
        Observable.never().doOnDispose(() -> ended[0] = true).to(view.<Object>bindAutoDispose()).subscribe();
        owner.pause().stop().destroy();
        assertTrue(ended[0]);
    }

    @Test
    public void macPlaceholderWithColonsIsNoMac() {
        assertFalse(NetworkUtils.isValidMac("02:00:00:00:00:00"));
    }

    @Test
    public void licenceCheckRefusesWithoutVerifiedKeys() {
        // TestMyApplication resets n_2.a, n_2.b and n_2.activation before every test, so both
        // calls see that reset state and not one left by an earlier test.
        assertNotEquals(0, n_2.x());
        assertNotEquals(0, n_2.u0());
    }
}
