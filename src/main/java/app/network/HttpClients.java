package app.network;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import la.r_2;
import la.u_2;
import la.w_2;

import app.http.f_2;

import v9.i_2;

import app.prefs.AppPrefs;

public final class HttpClients {
    /**
     * Used as the value, in seconds, for all three timeout settings below, so each allows 20
     * seconds.
     */
    public static final Long timeout = 20L;
    /**
     * Passed to DnsResolver as its timeout in seconds, not as a number of retries.
     */
    public static final Long retryCount = 3L;

    public static u_2 client;
    /**
     * Same settings as client, but sends tenant "0" when no tenant is stored.
     */
    public static u_2 clientWithDefaultTenant;

    public static u_2 getClient() {
        if (client == null) {
            synchronized (HttpClients.class) {
                if (client == null) {
                    client = getClientImpl(false);
                }
            }
        }
        return client;
    }

    public static u_2 getClientWithDefaultTenant() {
        if (clientWithDefaultTenant == null) {
            synchronized (HttpClients.class) {
                if (clientWithDefaultTenant == null) {
                    clientWithDefaultTenant = getClientImpl(true);
                }
            }
        }

        return clientWithDefaultTenant;
    }

    /**
     * Both cached clients come from here and differ only in how the tenant header is filled.
     */
    private static u_2 getClientImpl(boolean useDefaultTenant) {
        xa.a_2 logging = new xa.a_2(new android.support.v4.media.c_2());
        logging.b = 2;

        u_2.a_2 builder = new u_2.a_2();
        builder.a(timeout, TimeUnit.SECONDS);
        builder.c(timeout, TimeUnit.SECONDS);
        builder.z = ma.c_2.b(timeout, TimeUnit.SECONDS);
        DnsResolver dns = new DnsResolver(retryCount);
        // a different resolver drops the state kept for the previous one
        if (!i_2.a(dns, builder.k)) {
            builder.C = null;
        }
        builder.k = dns;
        builder.f = true;

        // Adds JSON content headers and a tenant header to every request, reading the tenant on
        // each call.
        r_2 headerInterceptor = chain -> {
            f_2 realChain = (f_2) chain;
            w_2 request = realChain.f;
            w_2.a_2 builder1 = new w_2.a_2(request);
            builder1.a("Content-Type", "application/json;charset=utf-8");
            builder1.a("Accept", "application/json;charset=utf-8");

            if (useDefaultTenant) {
                String tenant = AppPrefs.getInstance().getString("TENANT");

                // TextUtils.isEmpty treats both null and "" as missing.
                if (TextUtils.isEmpty(tenant)) {
                    tenant = "0";
                }

                builder1.a("tenant", tenant);
            } else {
                // The stored value is passed on unchanged, even when it is null or empty.
                builder1.a("tenant", AppPrefs.getInstance().getString("TENANT"));
            }

            return realChain.a(builder1.b());
        };
        builder.c.add(headerInterceptor);
        builder.c.add(logging);

        return new u_2(builder);
    }

}
