/*
 * Declares the core's outward operations: int-status init, close and destroy, barcode intake with
 * PLU, session id and type, bitmap feeding, and object in and out events. Alert and item-delete
 * callbacks are added with an argument, but removed by calls that take none.
 */
package com.minevo.pelsatec.core.impl;

import android.graphics.Bitmap;

import com.minevo.pelsatec.entitiy.BarcodeType;

import app.scan.AlertEventCallback;
import app.scan.ItemDeleteCallback;

public interface IWmCore {
    int init();

    void close();

    void destroy();

    void receiveBarcode(String barcode, String plu, String productSessionId, BarcodeType barcodeType);

    void feedFrame(Bitmap bitmap);

    void interrupt();

    boolean checkInited();

    void addAlertEventCallback(AlertEventCallback callback);

    void removeAlertEventCallback();

    void addItemDeleteCallback(ItemDeleteCallback callback);

    void removeItemDeleteCallback();

    void objectIn();

    void objectOut();
}
