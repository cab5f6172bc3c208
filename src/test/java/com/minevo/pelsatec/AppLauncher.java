/*
 * Runs as a single JUnit test so the app can be exercised without a device. It optionally grants
 * permissions and seeds a serial number, then follows the chain of activities, building each
 * started one with its own intent. It stops when an activity starts nothing inside the app's
 * package. The final screen is printed as a depth-first list of its visible, non-empty texts.
 */
package com.minevo.pelsatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPrefs;
import config.AppConfig;
import standin.ServerStandIn;

/**
 * README's start command: the app in its host, Robolectric. Starts the stand-in server and points
 * the app's settings at it, starts SplashActivity as the launcher would, follows each activity it
 * starts and prints the screen it lands on. -Dlaunch=no-grants leaves the permissions ungranted,
 * -Dlaunch=registered starts it as a registered device.
 * Run: mvn -B test -Dtest=AppLauncher [-Dlaunch=no-grants|registered]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String mode = System.getProperty("launch", "");
        ServerStandIn server = AppTestSupport.startServer();
        // Every mode other than no-grants, including none at all, grants everything.
        if (!mode.equals("no-grants")) {
            LaunchTest.grantAll();
        }
        if (mode.equals("registered")) {
            // Seeds the serial number in both AppPrefs and the config's snCodeStore.
            AppPrefs.putString("SN_CODE", "SN-1");
            AppConfig.getInstance().snCodeStore.save("SN-1");
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stops at the first intent that is null, has no explicit component or points outside this
        // package, such as a system settings screen, since only the app's own activities can be
        // built here.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null
                && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName()); ) {
            System.out.println("started " + next.getComponent().getShortClassName());
            // The intent is passed on so the next activity sees the same extras. Idling afterwards
            // lets its posted work run before its own next start is read.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("screen " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
