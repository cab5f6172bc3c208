/*
 * Tracks USB devices through Android's UsbManager: the receiver turns attach, detach and
 * permission broadcasts into listener calls, connect keeps one control block per device name in a
 * map locked on its own, and a detach or destroy closes those blocks and drops them from the map.
 */
package com.esp.android.usb.camera.core;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the USB depth-camera SDK's USBMonitor (com.esp.android.usb.camera.core, served by no
 * registry), on Android's UsbManager: register() listens for attach, detach and permission
 * broadcasts and reports the devices already attached; requestPermission connects a device at once
 * when the app holds its permission (else asks the user); a connect hands the listener a control
 * block, new the first time for a device.
 */
public class USBMonitor {
    private static final String ACTION_USB_PERMISSION = "com.esp.android.usb.camera.core.USB_PERMISSION";

    private final Context context;
    private final OnDeviceConnectListener listener;
    private final UsbManager usbManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, UsbControlBlock> blocks = new HashMap<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                listener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbControlBlock block;
                synchronized (blocks) {
                    block = device == null ? null : blocks.remove(device.getDeviceName());
                }
                if (block != null) {
                    block.close();
                    listener.onDisconnect(device, block);
                }
                listener.onDetach(device);
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    connect(device);
                } else {
                    listener.onCancel();
                }
            }
        }
    };

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context;
        this.listener = listener;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /** Starts listening; the devices attached now are reported through onAttach on the main thread. */
    public synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        handler.post(() -> {
            if (isRegistered()) {
                for (UsbDevice device : getDeviceList()) {
                    listener.onAttach(device);
                }
            }
        });
    }

    public synchronized void unregister() {
        if (!registered) {
            return;
        }
        registered = false;
        context.unregisterReceiver(receiver);
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    /** Unregisters and closes every connection it opened. */
    public void destroy() {
        unregister();
        synchronized (blocks) {
            for (UsbControlBlock block : blocks.values()) {
                block.close();
            }
            blocks.clear();
        }
    }

    public List<UsbDevice> getDeviceList() {
        return new ArrayList<>(usbManager.getDeviceList().values());
    }

    public void requestPermission(UsbDevice device) {
        if (usbManager.hasPermission(device)) {
            connect(device);
        } else {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
            usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
        }
    }

    private void connect(UsbDevice device) {
        UsbControlBlock block;
        boolean createNew;
        synchronized (blocks) {
            block = blocks.get(device.getDeviceName());
            createNew = block == null;
            if (createNew) {
                block = new UsbControlBlock(device, usbManager.openDevice(device));
                blocks.put(device.getDeviceName(), block);
            }
        }
        listener.onConnect(device, block, createNew);
    }

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDetach(UsbDevice device);

        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        void onCancel();
    }

    /** An opened device: the camera's video functions or, as a device of its own, its motion sensor (IMU). */
    public static class UsbControlBlock {
        private final UsbDevice device;
        private final UsbDeviceConnection connection;

        UsbControlBlock(UsbDevice device, UsbDeviceConnection connection) {
            this.device = device;
            this.connection = connection;
        }

        public UsbDevice getDevice() {
            return device;
        }

        /** The motion sensor enumerates as a HID device. */
        public boolean isIMU() {
            return device.getDeviceClass() == UsbConstants.USB_CLASS_HID;
        }

        void close() {
            if (connection != null) {
                connection.close();
            }
        }
    }
}
