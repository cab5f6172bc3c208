package app.network;

import b8.i_2;
import b8.j_2;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import la.l_2;

import m8.e_2;

/**
 * Resolves a host by running LookupTask under a time limit and blocking the calling thread until a
 * result or an error arrives.
 */
public final class DnsResolver implements l_2 {
    public long timeoutSeconds = 3;

    public DnsResolver(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public final List<InetAddress> b(String host) {
        LookupTask task = new LookupTask(host);
        m8.a_2 source = new m8.a_2<>(task);
        // The limit is counted in seconds. HttpClients passes 3, so each lookup gets a 3-second
        // limit.
        long timeout = timeoutSeconds;
        TimeUnit unit = TimeUnit.SECONDS;
        i_2 timeoutScheduler = h9.a_2.a;
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (timeoutScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        e_2 timed = new e_2<>(source, timeout, unit, timeoutScheduler);
        i_2 subscribeScheduler = h9.a_2.b;
        if (subscribeScheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        m8.d scheduled = new m8.d<>(timed, subscribeScheduler);
        m8.b_2 observed = new m8.b_2<>(scheduled, timeoutScheduler);
        // LookupTask also returns an empty list when resolution fails, so callers must accept an
        // empty result.
        ArrayList<InetAddress> fallback = new ArrayList<>();
        j_2 single = new m8.c_2<>(observed, fallback);
        j8.b_2 observer = new j8.b_2<>();
        single.a(observer);
        // block until the lookup has produced a result
        if (observer.getCount() != 0L) {
            try {
                observer.await();
            } catch (InterruptedException e) {
                // On interrupt, any disposable the observer holds is released before the
                // interruption is rethrown through p8.b_2.a.
                observer.d = true;
                d8.b_2 disposable = observer.c;
                if (disposable != null) {
                    disposable.a();
                }
                throw p8.b_2.a(e);
            }
        }
        // An error recorded by the chain is rethrown instead of returning a list.
        Throwable error = observer.b;
        if (error != null) {
            throw p8.b_2.a(error);
        }
        return (List) observer.a;
    }
}
