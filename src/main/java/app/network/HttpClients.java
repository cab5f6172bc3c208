/*
 * Builds and caches two OkHttp clients that share 20-second connect, read and write timeouts, the
 * time-limited DnsResolver, retries on connection failure and basic logging; they differ only in
 * how the tenant header is filled. Each client is created once, on its first request, through
 * double-checked locking, and that same client is returned on every later call.
 */
package app.network;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import logging.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import app.prefs.AppPrefs;

public final class HttpClients {
    public static final Long timeout = 20L;
    public static final Long dnsTimeoutSeconds = 3L;

    public static OkHttpClient client;
    public static OkHttpClient clientWithDefaultTenant;

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClients.class) {
                if (client == null) {
                    client = getClientImpl(false);
                }
            }
        }
        return client;
    }

    public static OkHttpClient getClientWithDefaultTenant() {
        if (clientWithDefaultTenant == null) {
            synchronized (HttpClients.class) {
                if (clientWithDefaultTenant == null) {
                    clientWithDefaultTenant = getClientImpl(true);
                }
            }
        }

        return clientWithDefaultTenant;
    }

    private static OkHttpClient getClientImpl(boolean useDefaultTenant) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Logger.debug(message));
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(timeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        DnsResolver dns = new DnsResolver(dnsTimeoutSeconds);
        builder.dns(dns);
        builder.retryOnConnectionFailure(true);

        // Runs on every request: it copies the request and adds JSON content-type and accept
        // headers plus a tenant header read from preferences at call time, so a changed TENANT
        // applies to the next request without rebuilding the client.
        Interceptor headerInterceptor = chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.addHeader("Content-Type", "application/json;charset=utf-8");
            requestBuilder.addHeader("Accept", "application/json;charset=utf-8");

            if (useDefaultTenant) {
                String tenant = AppPrefs.getInstance().getString("TENANT");

                // TextUtils.isEmpty is true for both null and an empty string, so a missing or
                // blank TENANT is sent as tenant "0".
                if (TextUtils.isEmpty(tenant)) {
                    tenant = "0";
                }

                requestBuilder.addHeader("tenant", tenant);
            } else {
                requestBuilder.addHeader("tenant", AppPrefs.getInstance().getString("TENANT"));
            }

            return chain.proceed(requestBuilder.build());
        };
        builder.addInterceptor(headerInterceptor);
        // Interceptors run in the order they are added, so the logger sees the request after the
        // header interceptor has added its headers.
        builder.addInterceptor(logging);

        return builder.build();
    }

}
