package com.minevo.pelsatec;

import static org.junit.Assert.assertTrue;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.network.ApiServiceProvider;
import config.AppConfig;
import standin.ServerStandIn;

/** What the tests share: the server stand-in the app is pointed at, and waiting while the main looper runs. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the server stand-in and points the app's API base URL at it (the next call builds a new service). */
    public static ServerStandIn startServer() throws Exception {
        ServerStandIn server = new ServerStandIn().start();
        AppConfig.getInstance().prefs.putString("API_BASE_URL", server.baseUrl());
        ApiServiceProvider.instance = null;
        return server;
    }

    /** Runs the main looper every 10 ms until the condition holds; fails once timeoutMillis have passed. */
    public static void await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
