/*
 * Exercises the app's HTTP and cloud-storage clients end to end against a ServerStandIn that is
 * started before every test and stopped after it. Each test calls the real API service or
 * ServerRequests. Answers that arrive on the main thread are let through by idling the Robolectric
 * main looper. The test then checks both what the caller got and what the server recorded: the
 * tenant header, uploaded bytes and stored objects. Because startServer clears the cached
 * ApiServiceProvider, every test builds its service against the new server's base URL.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.JsonObject;
import com.minevo.common.model.PosMachine;
import com.minevo.network.bean.request.RegisterParams;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.prefs.AppPrefs;
import config.AppConfig;
import core.CoreInitializer;
import io.reactivex.rxjava3.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import oss.OssManager;
import remote.ServerRequests;
import com.minevo.pelsatec.AppTestSupport;
import standin.ServerStandIn;
import transformers.ViewBindings;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // Puts a fixed value under the ANDROID_ID settings key before any request runs. It equals
        // the MAC address that params() sends.
        Settings.System.putString(CoreInitializer.context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void stopServer() {
        // Runs even after a failed test, so the server is stopped before the next test's @Before
        // starts another one.
        server.stop();
    }

    /**
     * Builds register params that differ only in tenant. An empty tenant is what
     * errorCodeAndMissingDataSurfaceAsErrors uses to get the server's required-fields error.
     */
    private static RegisterParams params(String tenant) {
        RegisterParams params = new RegisterParams();
        params.setCode("S001_P01");
        params.setMacAddress("a1b2c3d4");
        params.setSnNo("SN-1");
        params.setTenant(tenant);
        return params;
    }

    /** Runs the main looper until the main-thread answer has come. */
    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        // Runs at most 2000 rounds of a 10 ms wait plus one main-looper idle, so about 20 s. The
        // idle is needed because the observer's events are posted to the main thread and would not
        // run otherwise. On timeout the observer is still returned, and the caller's assertions
        // fail.
        for (int i = 0; i < 2000 && !observer.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void envelopeDataReachesTheCaller() throws Exception {
        // Read with blockingFirst and no looper idling, unlike queryRegisterInfo below. The
        // PosMachine arrives already unwrapped from the response envelope.
        PosMachine pos = ApiServiceProvider.getInstance().getService().register(params("T1"))
                .compose(new ViewBindings<>()).blockingFirst();
        assertEquals("SN-1", pos.getSnCode());
        assertEquals("1", pos.getId());

        // queryRegisterInfo answers on the main thread, so it goes through await. Its posId holds
        // the code sent by register and its code holds the tenant.
        ResponsePosRegisterInfo info = await(ServerRequests.queryRegisterInfo().test()).values().get(0);
        assertEquals("S001_P01", info.getPosId());
        assertEquals("T1", info.getCode());
    }

    @Test
    public void errorCodeAndMissingDataSurfaceAsErrors() throws Exception {
        // An empty tenant makes the server reject the call. The error envelope reaches the caller
        // as onError, with the server's message as the exception text.
        ApiServiceProvider.getInstance().getService().register(params(""))
                .compose(new ViewBindings<>()).test().awaitDone(10, TimeUnit.SECONDS)
                .assertError(e -> e.getMessage().equals("code, snNo and tenant are required"));

        // no newer version held: SystemInfoFragment tells "no need to upgrade" from this message
        await(ServerRequests.getInstance().checkVersion("LOSS_PREVENTION_SDK", "10302006").test())
                .assertError(e -> "data null".equals(e.getMessage()));
        // Once a versionCode above the one sent (10302007 against 10302006) is on the server, the
        // same call succeeds and yields its downloadUrl.
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", 10302007L);
        version.addProperty("downloadUrl", server.baseUrl() + "files/app.apk");
        server.versions.put("LOSS_PREVENTION_SDK", version);
        assertEquals(server.baseUrl() + "files/app.apk", await(ServerRequests.getInstance().checkVersion("LOSS_PREVENTION_SDK", "10302006").test())
                .values().get(0).getDownloadUrl());
    }

    @Test
    public void tenantHeaderGoesWithEveryRequestMultipartToo() throws Exception {
        AppPrefs.putString("TENANT", "T9");
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "2024-01-02.zip",
                RequestBody.create(MediaType.parse("application/zip"), new byte[]{1, 2, 3}));
        String name = ApiServiceProvider.getInstance().getService().uploadLogFile(Collections.singletonList(part))
                .compose(new ViewBindings<>()).blockingFirst();
        assertEquals("2024-01-02.zip", name);
        assertArrayEquals(new byte[]{1, 2, 3}, server.logs.get("2024-01-02.zip"));
        assertEquals("T9", server.lastTenant);
    }

    @Test
    public void fileUploadedToCloudStorageLandsUnderItsKey() throws Exception {
        String base = server.baseUrl();
        AppConfig.getInstance().prefs.putString("OSS_ENDPOINT", base.substring(0, base.length() - 1));
        // as MyApplication builds the client
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setMaxErrorRetry(1);
        configuration.setHttpDnsEnable(true);
        configuration.setCheckCRC64(false);
        configuration.setOkHttpClient(new OkHttpClient.Builder().build());
        OssManager.getInstance().ossClient = new OSSClient(CoreInitializer.context,
                AppConfig.getInstance().prefs.getString("OSS_ENDPOINT", ""),
                new OSSPlainTextAKSKCredentialProvider("standin-id", "standin-secret"), configuration);

        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{7, 8, 9});
        PutObjectRequest request = new PutObjectRequest("loss-prevention", "lossPreventionVideos/" + clip.getName(), clip.getAbsolutePath());
        OssManager.getInstance().ossClient.putObject(request);
        assertArrayEquals(new byte[]{7, 8, 9}, server.objects.get("loss-prevention/lossPreventionVideos/" + clip.getName()));
    }
}
