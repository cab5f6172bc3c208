package me.f1reking.serialportlib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.f1reking.serialportlib.entity.Device;
import me.f1reking.serialportlib.listener.ISerialPortDataListener;

/**
 * Stand-in for the serial-port library me.f1reking.serialportlib (only on JitPack, not served).
 * Ports are the tty* files of a folder (system property "serialport.dir", default /dev); a port
 * "/dev/ttyX" maps to that folder's file ttyX. sendHex decodes the hex and appends the bytes to
 * the port's file; a reply waiting in the file ttyX.reply is read back to the listener.
 */
public class SerialPortHelper {
    private String port;
    private int baudRate;
    private ISerialPortDataListener listener;
    private FileOutputStream out;

    private static File folder() {
        return new File(System.getProperty("serialport.dir", "/dev"));
    }

    public List<Device> getAllDevices() {
        List<Device> devices = new ArrayList<>();
        File[] files = folder().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("tty") && !file.getName().endsWith(".reply")) {
                    devices.add(new Device(file.getName(), file));
                }
            }
        }
        return devices;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setISerialPortDataListener(ISerialPortDataListener listener) {
        this.listener = listener;
    }

    private File file() {
        return new File(folder(), new File(port).getName());
    }

    /**
     * Ignores the baud rate and opens only a file, where the library opens the serial device at
     * the set baud rate.
     */
    public boolean open() {
        try {
            out = new FileOutputStream(file(), true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean isOpen() {
        return out != null;
    }

    public void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }

    /**
     * Any reply is read within this call, where the library hands received bytes to the listener
     * as the port delivers them, apart from sending.
     */
    public boolean sendHex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            return false;
        }
        if (listener != null) {
            listener.onDataSend(data);
            File reply = new File(folder(), file().getName() + ".reply");
            if (reply.exists()) {
                try {
                    listener.onDataReceived(Files.readAllBytes(reply.toPath()));
                } catch (IOException ignored) {
                }
            }
        }
        return true;
    }
}
