package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the shop's socket barcode feed (a server on the POS network): a TCP server on
 * 127.0.0.1 that sends each client the scan lines it is given, one JSON message a line.
 */
public class SocketBarcodeFeed implements AutoCloseable {
    private final ServerSocket server;
    private volatile Socket client;

    public SocketBarcodeFeed() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                client = server.accept();
            } catch (IOException ignored) {
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Sends {"type":"scan","data":{"barcode":...}} once a client is connected (waits up to 5 s). */
    public void sendScan(String barcode) throws IOException, InterruptedException {
        sendLine("{\"type\":\"scan\",\"data\":{\"barcode\":\"" + barcode + "\"}}");
    }

    /** Sends one line as it is, once a client is connected (waits up to 5 s). */
    public void sendLine(String line) throws IOException, InterruptedException {
        for (int i = 0; i < 100 && client == null; i++) {
            Thread.sleep(50);
        }
        client.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() throws IOException {
        if (client != null) {
            client.close();
        }
        server.close();
    }
}
