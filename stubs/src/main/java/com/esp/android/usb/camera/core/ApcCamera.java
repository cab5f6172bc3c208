package com.esp.android.usb.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the USB depth-camera SDK's ApcCamera (com.esp.android.usb.camera.core, served by no
 * registry). One depth + colour camera: it opens on a control block of USBMonitor, tells its
 * product version, PID and bus, lists its streams (type 1 colour, 2 depth), gives its Z-D table
 * (raw depth value → distance) and plays its scene while a stream previews: every 1000/fps ms a
 * depth frame (2 bytes per pixel, little-endian raw values), then the colour frame taken with it
 * (pixel format 3: the bitmap's own pixel bytes; 1: JPEG), each to its stream's IFrameCallback on
 * the camera's thread. The scene is read from stubs/frames (NAME.png colour, NAME.depth.gz depth:
 * width and height as little-endian shorts, then the raw values) and scaled to the stream size.
 * With playing off, a caller hands the frames itself through handFrame.
 */
public class ApcCamera {
    /** Stream indexes of the per-stream calls. */
    private static final int COLOR = 0, DEPTH = 1;
    private static final String PRODUCT_VERSION = "8036 stand-in";
    /** Distance = ZD_FACTOR / raw value, as for a disparity; raw values span 11 bits. */
    private static final int ZD_FACTOR = 20000, ZD_SIZE = 2048;

    /** False: an open camera plays nothing, and frames come only through handFrame. */
    public static volatile boolean playing = true;
    private static volatile String sceneName = "counter";
    private static volatile ApcCamera openCamera;

    private UsbDevice device;
    private int videoMode;
    private final StreamInfo[] previewInfo = new StreamInfo[2];
    private final int[] previewFps = {25, 25};
    private final IFrameCallback[] frameCallbacks = new IFrameCallback[2];
    private final int[] pixelFormats = new int[2];
    private final IErrorCallback[] errorCallbacks = new IErrorCallback[2];
    private final Surface[] surfaces = new Surface[2];
    private final boolean[] previewing = new boolean[2];
    private final byte[][] frames = new byte[2][];
    private final String[] frameScenes = new String[2];
    private Thread player;

    /** Plays the scene stubs/frames/NAME.* from the next frame on. */
    public static void playScene(String name) {
        sceneName = name;
    }

    /** Hands one frame to the open camera's stream (0 colour, 1 depth); false when that stream is not previewing. */
    public static boolean handFrame(int index, byte[] frame) {
        ApcCamera camera = openCamera;
        return camera != null && camera.deliver(index, frame);
    }

    public synchronized int open(USBMonitor.UsbControlBlock ctrlBlock) {
        if (ctrlBlock == null || device != null) {
            return -1;
        }
        device = ctrlBlock.getDevice();
        openCamera = this;
        return 1;
    }

    public String getProductVersion() {
        return device == null ? "" : PRODUCT_VERSION;
    }

    /** Every register reads 0; register 229, the flag of the 8036's _L variant, so tells the plain model. */
    public void getFWRegisterValue(int[] value, int address) {
        value[0] = 0;
    }

    public int getPid() {
        return device == null ? 0 : device.getProductId();
    }

    public boolean getIsUSB3() {
        return device != null;
    }

    public int[] getZDTableValue(int index) {
        if (device == null || index != DEPTH) {
            return new int[0];
        }
        int[] table = new int[ZD_SIZE];
        for (int raw = 1; raw < ZD_SIZE; raw++) {
            table[raw] = Math.round(ZD_FACTOR / (float) raw);
        }
        return table;
    }

    /** A new list on each call: the caller may resize its entries before setPreviewSize. */
    public StreamInfo[] getStreamInfoList(int type) {
        if (device == null) {
            return new StreamInfo[0];
        }
        if (type == 1) {
            int[][] sizes = {{1280, 960}, {1280, 720}, {1024, 768}, {960, 720}, {800, 600}, {720, 480}, {640, 480}};
            StreamInfo[] list = new StreamInfo[sizes.length * 2];
            for (int i = 0; i < list.length; i++) {
                list[i] = new StreamInfo(sizes[i / 2][0], sizes[i / 2][1], i % 2 == 1, 0);
            }
            return list;
        }
        return new StreamInfo[]{new StreamInfo(640, 480, false, 1), new StreamInfo(320, 240, false, 1)};
    }

    public synchronized void setPreviewSize(StreamInfo info, int fps) {
        int index = info.interfaceNumber == 0 ? COLOR : DEPTH;
        previewInfo[index] = new StreamInfo(info.width, info.height, info.bIsFormatMJPEG, info.interfaceNumber);
        previewFps[index] = fps;
        frames[index] = null;
    }

    public void setVideoMode(int mode) {
        videoMode = mode;
    }

    public synchronized void setFrameCallback(IFrameCallback callback, int pixelFormat, int index) {
        frameCallbacks[index] = callback;
        pixelFormats[index] = pixelFormat;
        frames[index] = null;
    }

    public synchronized void setErrorCallback(IErrorCallback callback, int index) {
        errorCallbacks[index] = callback;
    }

    public synchronized void setPreviewDisplay(Surface surface, int index) {
        surfaces[index] = surface;
    }

    public synchronized void startPreview(int index) {
        if (device == null || previewInfo[index] == null) {
            if (errorCallbacks[index] != null) {
                errorCallbacks[index].onError(-1);
            }
            return;
        }
        previewing[index] = true;
        if (player == null) {
            player = new Thread(this::playLoop, "ApcCamera-frames");
            player.setDaemon(true);
            player.start();
        }
    }

    public synchronized void stopPreview(int index) {
        previewing[index] = false;
        if (!previewing[COLOR] && !previewing[DEPTH] && player != null) {
            player.interrupt();
            player = null;
        }
    }

    public synchronized void close() {
        stopPreview(COLOR);
        stopPreview(DEPTH);
        if (openCamera == this) {
            openCamera = null;
        }
        device = null;
    }

    public synchronized void destroy() {
        close();
        frameCallbacks[COLOR] = frameCallbacks[DEPTH] = null;
        errorCallbacks[COLOR] = errorCallbacks[DEPTH] = null;
        surfaces[COLOR] = surfaces[DEPTH] = null;
    }

    private void playLoop() {
        long period = 1000L / Math.max(1, previewFps[DEPTH]);
        while (!Thread.currentThread().isInterrupted()) {
            if (playing) {
                deliver(DEPTH, sceneFrame(DEPTH));
                deliver(COLOR, sceneFrame(COLOR));
            }
            try {
                Thread.sleep(period);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean deliver(int index, byte[] frame) {
        IFrameCallback callback;
        synchronized (this) {
            callback = previewing[index] ? frameCallbacks[index] : null;
        }
        if (callback == null || frame == null) {
            return false;
        }
        callback.onFrame(ByteBuffer.wrap(frame), index);
        return true;
    }

    /** The scene's frame for a stream, in that stream's size and format; made once per scene; null before the stream is sized. */
    private synchronized byte[] sceneFrame(int index) {
        String name = sceneName;
        if (previewInfo[index] == null) {
            return null;
        }
        if (frames[index] == null || !name.equals(frameScenes[index])) {
            StreamInfo info = previewInfo[index];
            if (info == null) {
                return null; // this stream's preview is not set up yet
            }
            try {
                frames[index] = index == COLOR ? colorFrame(name, info.width, info.height, pixelFormats[COLOR])
                        : depthFrame(name, info.width, info.height);
            } catch (IOException e) {
                frames[index] = null;
                if (errorCallbacks[index] != null) {
                    errorCallbacks[index].onError(-2);
                }
            }
            frameScenes[index] = name;
        }
        return frames[index];
    }

    private static byte[] colorFrame(String name, int width, int height, int pixelFormat) throws IOException {
        File file = new File("stubs/frames", name + ".png");
        Bitmap scene = BitmapFactory.decodeFile(file.getPath());
        if (scene == null) {
            throw new IOException("no colour frame " + file);
        }
        Bitmap sized = Bitmap.createScaledBitmap(scene, width, height, true);
        if (pixelFormat == 1) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            sized.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            return jpeg.toByteArray();
        }
        ByteBuffer pixels = ByteBuffer.allocate(sized.getByteCount());
        sized.copyPixelsToBuffer(pixels);
        return pixels.array();
    }

    private static byte[] depthFrame(String name, int width, int height) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(new File("stubs/frames", name + ".depth.gz"))))) {
            int sceneWidth = Short.reverseBytes(in.readShort()) & 0xFFFF;
            int sceneHeight = Short.reverseBytes(in.readShort()) & 0xFFFF;
            byte[] scene = new byte[sceneWidth * sceneHeight * 2];
            in.readFully(scene);
            byte[] frame = new byte[width * height * 2];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int from = ((y * sceneHeight / height) * sceneWidth + x * sceneWidth / width) * 2;
                    int to = (y * width + x) * 2;
                    frame[to] = scene[from];
                    frame[to + 1] = scene[from + 1];
                }
            }
            return frame;
        }
    }
}
