/*
 * Looks up host names for OkHttp with a time limit: LookupTask does the blocking lookup on an
 * RxJava IO thread, and the caller waits at most timeoutSeconds for its answer.
 */
package app.network;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

public final class DnsResolver implements Dns {
    public long timeoutSeconds = 3;

    public DnsResolver(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public final List<InetAddress> lookup(String host) {
        LookupTask task = new LookupTask(host);
        long timeout = timeoutSeconds;
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler timeoutScheduler = Schedulers.computation();
        // This empty list is returned on a timeout or any other error, so with the 3 seconds
        // HttpClients passes, a lookup still pending after 3 seconds yields no addresses.
        ArrayList<InetAddress> fallback = new ArrayList<>();
        // block until the lookup has produced a result
        return Single.fromCallable(task)
                .timeout(timeout, unit, timeoutScheduler)
                .subscribeOn(Schedulers.io())
                .observeOn(timeoutScheduler)
                .onErrorReturnItem(fallback)
                .blockingGet();
    }
}
