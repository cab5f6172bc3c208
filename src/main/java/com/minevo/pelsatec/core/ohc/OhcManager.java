/*
 * Loads a versioned native library, libohc_<version>.so, from the app's files directory, then
 * calls its native init. The version is the higher of the configured value and the one found in
 * the bundled "model" assets. If that file is absent, the assets are copied in and a fixed
 * version's file is loaded instead. Once it loads, older libohc files are deleted. init must run
 * before detect or release, since native methods fail with UnsatisfiedLinkError until System.load
 * has bound them. Instances come from a lazily created singleton.
 */
package com.minevo.pelsatec.core.ohc;

import android.graphics.Bitmap;

import com.minevo.pelsatec.MyApplication;

import java.io.File;
import java.io.IOException;

import config.AppConfig;
import app.device.FileUtils;
import logging.Logger;

public class OhcManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile OhcManager instance;

    public int init() {
        String filesDir = MyApplication.appContext.getFilesDir().getAbsolutePath();
        // Becomes the cutoff for deleting old libraries below. It keeps this fixed value only when
        // the copy path succeeds.
        int finalVersion = 241031;
        int version = AppConfig.getInstance().getInt("OHC_VERSION", 241031);
        int inAsserts = getModelVersionInAsserts();
        // Example: config holds 5 and the assets hold libohc_7.so, so 7 is used. With no asset
        // match, getModelVersionInAsserts returns 0 and config wins.
        if (inAsserts > version) {
            Logger.info("asserts中版本高于本地版本");
            version = inAsserts;
        }
        String soPath = filesDir + String.format("/libohc_%s.so", version);
        Logger.debugFormat("准备加载%s", soPath);
        // The missing-file branch copies every asset into filesDir and switches to the fixed
        // version's file. It records that version in config so the next start looks for it
        // directly.
        if (!new File(soPath).exists()) {
            try {
                FileUtils.copyAssets(MyApplication.appContext, filesDir);
                AppConfig.getInstance().putInt(241031, "OHC_VERSION");
                soPath = filesDir + String.format("/libohc_%s.so", 241031);
            } catch (IOException exception) {
                // On a failed copy the chosen version becomes the cutoff and soPath still names
                // the file that was not found.
                finalVersion = version;
                Logger.error(exception.toString());
            }
        } else {
            finalVersion = version;
        }
        // System.load takes an absolute path, which filesDir supplies.
        System.load(soPath);
        Logger.infoFormat("%s加载成功", soPath);

        File folder = new File(filesDir);
        // listFiles returns null on an I/O error, hence the check before iterating.
        if (folder.exists() && folder.isDirectory() && folder.listFiles() != null) {
            for (File file : folder.listFiles()) {
                String fileName = file.getName();
                if (fileName.endsWith(".so") && fileName.startsWith("libohc_")) {
                    try {
                        // Example: "libohc_12.so" parses to 12 and is deleted when the cutoff is
                        // higher. A name with a non-numeric middle throws NumberFormatException,
                        // which is caught and logged so the loop continues.
                        int v = Integer.parseInt(fileName.replace("libohc_", "")
                                .replace(".so", ""));
                        // Strictly less than, so the loaded version and any newer file are kept.
                        if (v < finalVersion) {
                            file.delete();
                            Logger.infoFormat("删除过期文件%s", file.getAbsolutePath());
                        }
                    } catch (Exception exception1) {
                        Logger.error(exception1.toString());
                    }
                }
            }
        }
        // Returns the native init status unchanged.
        return initOHC();
    }

    public static OhcManager getInstance() {
        if (instance == null) {
            synchronized (OhcManager.class) {
                if (instance == null) {
                    instance = new OhcManager();
                }
            }
        }
        return instance;
    }

    public int onlyCheckHand(Bitmap frame) {
        // A null frame or a recycled bitmap is skipped, and it returns 0.
        if (null != frame && !frame.isRecycled()) {
            return detect(frame);
        }
        System.out.println("图片被收回");
        return 0;
    }

    private int getModelVersionInAsserts() {
        int version = 0;
        try {
            String[] filenames = MyApplication.appContext.getAssets().list("model");
            // Every match overwrites the previous one, so with several libohc files the last in
            // listing order wins, not the highest.
            for (String filename : filenames) {
                if (filename.endsWith(".so") && filename.startsWith("libohc_")) {
                    version = Integer.parseInt(filename.replace("libohc_", "")
                            .replace(".so", ""));
                }
            }
        } catch (IOException e) {
            Logger.error(e.toString());
        }
        return version;
    }

    /**
     * All three natives need the library loaded by init first.
     */
    public native int initOHC();

    public native int detect(Bitmap bitmap);

    public native void release();

    public void releaseOHC() {
        release();
    }
}
