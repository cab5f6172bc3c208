/*
 * getInstance creates one monitor lazily under a class lock. connect is synchronized too, so
 * parallel calls run one after another. Each success publishes a new socket and starts a new
 * reader thread given this monitor, and isConnected checks the current socket.
 */
package network;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import db.WorkerRunnable;
import json.JsonHelper;
import logging.Logger;

/** The socket barcode feed: a TCP connection to the configured server, read line by line on its own thread. */
public class NetworkMonitor {
    private static NetworkMonitor instance;

    public final JsonHelper jsonHelper = new JsonHelper();
    public volatile Socket socket;

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    public boolean isConnected() {
        Socket s = socket;
        // socket is read once so all three checks see the same object. isClosed is needed because
        // isConnected stays true after a close.
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Connects to ip:port and starts reading; false when the connection fails. */
    public synchronized boolean connect(int port, String ip) {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(ip, port), 5000);
            socket = s;
        } catch (IOException e) {
            Logger.error("连接服务器失败:" + e);
            return false;
        }
        new Thread(new WorkerRunnable(4, this), "socket-barcode").start();
        return true;
    }
}
