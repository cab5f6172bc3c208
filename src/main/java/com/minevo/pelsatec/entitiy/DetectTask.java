/*
 * Holds the mutable state of one detection pass: session identifiers, image paths and a bitmap,
 * detection labels, the scanned barcode, timestamps, depth data, feature arrays, a score and
 * status flags. All of it is read and written through plain accessors. Extending android.os.Binder
 * lets an instance be passed wherever an IBinder is expected. reset clears the per-session fields
 * so the same instance can serve the next scan, but productSessionId, plu, score, status,
 * isErrorScan and both depth point arrays keep their values.
 */
package com.minevo.pelsatec.entitiy;

import android.graphics.Bitmap;
import android.os.Binder;

import java.util.ArrayList;
import java.util.List;

/**
 * Detect Task
 */
public class DetectTask extends Binder {
    private String productSessionId;
    private String sessionId;

    /**
     * volatile makes a replaced list reference visible across threads; it does not guard additions
     * made to the list itself.
     */
    private volatile List<String> imagePath = new ArrayList<>();
    private String maxBlurImagePath = "";

    /**
     * Starts as an empty list rather than null, so getDetectResultString and reset work on a fresh
     * instance; both need it to be non-null.
     */
    private List<String> detectResult = new ArrayList<>();
    private String scanBarcode;

    private String sessionIdOnServer;

    private long timeIn;
    private long timeReceiveBarcode;
    private long timeOut;

    private boolean isErrorScan = false;

    /**
     * Starts at 0, and reset leaves it unchanged.
     */
    private int status = 0;

    private boolean hasUploaded = false;

    private String plu;

    private float score;

    /**
     * Both point arrays start null, and reset does not clear them, unlike the masks below, so
     * values from an earlier scan stay until they are replaced.
     */
    private int[] depthPoints = null;
    private int[] rescanDepthPoints = null;

    /**
     * Null until set; reset returns both masks to null.
     */
    private int[][] missScanDepthMask = null;
    private int[][] rescanDepthMask = null;

    private float[] selfLearn;
    private String[] otherProductFeatures;

    /**
     * Returns the last bitmap set, or null on a new instance or after reset.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    private Bitmap bitmap;

    public int[] getDepthPoints() {
        return depthPoints;
    }

    /**
     * Returns the live list, not a copy, so entries the caller adds become part of this task's
     * result and are wiped by reset.
     */
    public List<String> getDetectResult() {
        return detectResult;
    }

    /**
     * Appends a comma after every entry, so ["a","b"] gives "a,b," with a trailing comma, and an
     * empty list gives "".
     */
    public String getDetectResultString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : detectResult) {
            stringBuilder.append(str).append(",");
        }
        return stringBuilder.toString();
    }

    public List<String> getImagePath() {
        return imagePath;
    }

    /**
     * Reads the same field as isErrorScan, so the two getters always agree.
     */
    public boolean getIsErrorScan() {
        return isErrorScan;
    }

    public String getMaxBlurImagePath() {
        return maxBlurImagePath;
    }

    public int[][] getMissScanDepthMask() {
        return missScanDepthMask;
    }

    public String[] getOtherProductFeatures() {
        return otherProductFeatures;
    }

    public String getPlu() {
        return plu;
    }

    public String getProductSessionId() {
        return productSessionId;
    }

    public int[][] getRescanDepthMask() {
        return rescanDepthMask;
    }

    public int[] getRescanDepthPoints() {
        return rescanDepthPoints;
    }

    public String getScanBarcode() {
        return scanBarcode;
    }

    public float getScore() {
        return score;
    }

    public float[] getSelfLearn() {
        return selfLearn;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionIdOnServer() {
        return sessionIdOnServer;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeIn() {
        return timeIn;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public long getTimeReceiveBarcode() {
        return timeReceiveBarcode;
    }

    public boolean isErrorScan() {
        return isErrorScan;
    }

    public boolean isHasUploaded() {
        return hasUploaded;
    }

    /**
     * Readies the instance for reuse: strings go to "", times to 0, both lists are emptied, and
     * arrays, masks and the bitmap go to null.
     */
    public void reset() {
        sessionId = "";
        timeIn = 0;
        timeReceiveBarcode = 0;
        timeOut = 0;
        // clear() empties the list object in place, so a list passed in through setImagePath is
        // also emptied for any other holder; the list must be non-null here.
        imagePath.clear();
        detectResult.clear();
        scanBarcode = "";
        sessionIdOnServer = "";
        bitmap = null;
        maxBlurImagePath = "";
        selfLearn = null;
        otherProductFeatures = null;
        missScanDepthMask = null;
        rescanDepthMask = null;
        hasUploaded = false;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDepthPoints(int[] depthPoints) {
        this.depthPoints = depthPoints;
    }

    /**
     * Keeps the given list itself, not a copy; later reset calls will clear that caller's list.
     */
    public void setDetectResult(List<String> detectResult) {
        this.detectResult = detectResult;
    }

    /**
     * Writes the same field as setIsErrorScan.
     */
    public void setErrorScan(boolean errorScan) {
        isErrorScan = errorScan;
    }

    public void setHasUploaded(boolean hasUploaded) {
        this.hasUploaded = hasUploaded;
    }

    /**
     * Replaces the volatile reference with the caller's list, used directly.
     */
    public void setImagePath(List<String> imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsErrorScan(boolean errorScan) {
        isErrorScan = errorScan;
    }

    public void setMaxBlurImagePath(String maxBlurImagePath) {
        this.maxBlurImagePath = maxBlurImagePath;
    }

    public void setMissScanDepthMask(int[][] missScanDepthMask) {
        this.missScanDepthMask = missScanDepthMask;
    }

    public void setOtherProductFeatures(String[] otherProductFeatures) {
        this.otherProductFeatures = otherProductFeatures;
    }

    public void setPlu(String plu) {
        this.plu = plu;
    }

    public void setProductSessionId(String productSessionId) {
        this.productSessionId = productSessionId;
    }

    public void setRescanDepthMask(int[][] rescanDepthMask) {
        this.rescanDepthMask = rescanDepthMask;
    }

    public void setRescanDepthPoints(int[] rescanDepthPoints) {
        this.rescanDepthPoints = rescanDepthPoints;
    }

    public void setScanBarcode(String scanBarcode) {
        this.scanBarcode = scanBarcode;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSelfLearn(float[] selfLearn) {
        this.selfLearn = selfLearn;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionIdOnServer(String sessionIdOnServer) {
        this.sessionIdOnServer = sessionIdOnServer;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeIn(long timeIn) {
        this.timeIn = timeIn;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void setTimeReceiveBarcode(long timeReceiveBarcode) {
        this.timeReceiveBarcode = timeReceiveBarcode;
    }
}
