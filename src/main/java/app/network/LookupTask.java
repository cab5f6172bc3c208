/*
 * Resolves one host to all of its IP addresses for DnsResolver; any Exception, such as an unknown
 * host, yields an empty list instead of escaping call().
 */
package app.network;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class LookupTask implements Callable<List<InetAddress>> {
    public final String host;

    public LookupTask(String host) {
        this.host = host;
    }

    @Override
    public final List<InetAddress> call() {
        List<InetAddress> addresses;
        try {
            addresses = Arrays.asList(InetAddress.getAllByName(host));
        } catch (Exception e) {
            addresses = new ArrayList<>();
        }

        return addresses;
    }
}
