/*
 * Holds default settings for detection and alerts: feature flags, timing values, thresholds and
 * voice prompt texts. Each has an initial value and a getter and setter, so an instance works
 * without loading anything. The class has no logic of its own and checks no values, so setters
 * accept anything, including negative times or null strings.
 */
package com.minevo.pelsatec.entitiy;

public class DefaultConfig {

    /**
     * The field name keeps the is prefix, so the getter is isErrorScanOpen and setErrorScanOpen
     * assigns it without this.
     */
    private boolean isErrorScanOpen = false;

    private boolean missDialogAutoClose = true;

    private boolean uploadNormalScan = false;

    private boolean demoVersion = false;

    private boolean adminOperate = false;

    private boolean missAdminOperate = false;

    private boolean popWindow = true;

    /**
     * detectDurTime and detectStayTime both default to 400; the class states no unit for them.
     */
    private long detectDurTime = 400;

    private long detectStayTime = 400;

    /**
     * Defaults to 3, held as a long like the two detection times.
     */
    private long missDialogAutoCloseTime = 3L;

    /**
     * objectInThreshold and objectOutThreshold both start at 0.20. They are separate from
     * inThreshold (0.16) and outThreshold (0.10), so changing one pair leaves the other as it was.
     */
    private float objectInThreshold = 0.20f;

    private float objectOutThreshold = 0.20f;

    /**
     * Defaults to 0.8; nothing here limits it to a range.
     */
    private float errorScanThreshold = 0.8f;

    private float inThreshold = 0.16f;

    private float outThreshold = 0.10f;

    /**
     * The two voice texts are returned exactly as stored; setters replace them with no check, null
     * included.
     */
    private String errorScanVoice = "商品条码错误";

    private String missScanVoice = "商品没有扫上";

    public boolean isErrorScanOpen() {
        return isErrorScanOpen;
    }

    public boolean isMissDialogAutoClose() {
        return missDialogAutoClose;
    }

    public boolean isUploadNormalScan() {
        return uploadNormalScan;
    }

    public void setUploadNormalScan(boolean uploadNormalScan) {
        this.uploadNormalScan = uploadNormalScan;
    }

    public boolean isDemoVersion() {
        return demoVersion;
    }

    public boolean isAdminOperate() {
        return adminOperate;
    }

    public boolean isMissAdminOperate() {
        return missAdminOperate;
    }

    public boolean isPopWindow() {
        return popWindow;
    }

    public long getDetectDurTime() {
        return detectDurTime;
    }

    public void setDetectDurTime(long detectDurTime) {
        this.detectDurTime = detectDurTime;
    }

    public long getMissDialogAutoCloseTime() {
        return missDialogAutoCloseTime;
    }

    public long getDetectStayTime() {
        return detectStayTime;
    }

    public float getErrorScanThreshold() {
        return errorScanThreshold;
    }

    public float getObjectInThreshold() {
        return objectInThreshold;
    }

    public float getObjectOutThreshold() {
        return objectOutThreshold;
    }

    public void setObjectOutThreshold(float objectOutThreshold) {
        this.objectOutThreshold = objectOutThreshold;
    }

    public String getErrorScanVoice() {
        return errorScanVoice;
    }

    public String getMissScanVoice() {
        return missScanVoice;
    }

    public float getInThreshold() {
        return inThreshold;
    }

    public void setInThreshold(float inThreshold) {
        this.inThreshold = inThreshold;
    }

    public float getOutThreshold() {
        return outThreshold;
    }

    public void setOutThreshold(float outThreshold) {
        this.outThreshold = outThreshold;
    }

    public void setObjectInThreshold(float objectInThreshold) {
        this.objectInThreshold = objectInThreshold;
    }

    public void setDemoVersion(boolean demoVersion) {
        this.demoVersion = demoVersion;
    }

    public void setMissDialogAutoClose(boolean missDialogAutoClose) {
        this.missDialogAutoClose = missDialogAutoClose;
    }

    public void setMissDialogAutoCloseTime(long missDialogAutoCloseTime) {
        this.missDialogAutoCloseTime = missDialogAutoCloseTime;
    }

    public void setAdminOperate(boolean adminOperate) {
        this.adminOperate = adminOperate;
    }

    public void setDetectStayTime(long detectStayTime) {
        this.detectStayTime = detectStayTime;
    }

    public void setErrorScanThreshold(float errorScanThreshold) {
        this.errorScanThreshold = errorScanThreshold;
    }

    public void setPopWindow(boolean popWindow) {
        this.popWindow = popWindow;
    }

    public void setErrorScanVoice(String errorScanVoice) {
        this.errorScanVoice = errorScanVoice;
    }

    public void setMissScanVoice(String missScanVoice) {
        this.missScanVoice = missScanVoice;
    }

    public void setErrorScanOpen(boolean errorScanOpen) {
        isErrorScanOpen = errorScanOpen;
    }

    public void setMissAdminOperate(boolean missAdminOperate) {
        this.missAdminOperate = missAdminOperate;
    }

}
