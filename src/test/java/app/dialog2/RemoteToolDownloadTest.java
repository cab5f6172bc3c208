/*
 * Drives the remote-tool popup end to end against a local HTTP server that is started before each
 * test and stopped after it. With no version registered, a confirm must disable the button, enable
 * it again and show a not-found toast. With a 100,000-byte file and a version entry registered, a
 * second confirm must download the bytes, finish at full progress and start an install intent.
 */
package app.dialog2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import com.minevo.pelsatec.AppTestSupport;
import standin.ServerStandIn;

/** The remote-tool popup against the stand-in server: version lookup, download over OkHttp, installer. */
@RunWith(RobolectricTestRunner.class)
public class RemoteToolDownloadTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits through AppTestSupport.await with a limit of 5000, because the lookup and the download
     * finish on threads other than the test's.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        AppTestSupport.await(condition, 5000);
    }

    @Test
    public void remoteToolIsLookedUpDownloadedAndHandedToTheInstaller() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        RemoteToolDownloadPopup popup = new RemoteToolDownloadPopup(activity, anchor);
        popup.showAtLocation(popup.anchorView, Gravity.CENTER, 0, 0);

        // no version on the server: told so, and confirm works again
        popup.confirmButton.performClick();
        // The button is disabled as soon as the lookup starts and is enabled again once the lookup
        // fails.
        assertFalse(popup.confirmButton.isEnabled());
        await(() -> popup.confirmButton.isEnabled());
        // The toast is posted to the main looper, so the looper must be idled before the latest
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Remote tool not found", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        byte[] apk = new byte[100_000];
        // Each byte is its index cast to byte, so the values 0..255 repeat. A truncated or
        // reordered download then fails the byte comparison below.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        server.files.put("RemoteTool.apk", apk);
        JsonObject version = new JsonObject();
        version.addProperty("downloadUrl", server.baseUrl() + "files/RemoteTool.apk");
        version.addProperty("versionName", "2.0");
        // The version entry is keyed by the tool's type string, and its downloadUrl points back at
        // the same server's files path.
        server.versions.put("REMOTE_TOOL_AN", version);

        popup.confirmButton.performClick();
        await(() -> !popup.isShowing());
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "WmPreLoss/RemoteTool/RemoteTool.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(100, popup.progressBar.getProgress());
        assertEquals("Download complete, installing", popup.progressText.getText().toString());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content scheme shows the APK was handed to the installer through a content URI rather
        // than as a file path.
        assertEquals("content", install.getData().getScheme());
    }
}
