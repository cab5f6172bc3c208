/*
 * Carries the device's configuration as one mutable bean: identity strings, feature switches for
 * scan checking, voice, LEDs, occlusion and display, numeric detection tuning, serial-port and LED
 * indices, button captions and a list of barcode configurations. The accessors store and return
 * values unchanged, with no validation or cross-field checks. A fresh instance therefore reports
 * exactly the field initializer defaults until code calls the setters.
 */
package com.minevo.pelsatec.entitiy;

import java.util.List;

import app.state.BarcodeConfiguration;

/**
 * Every String field starts as the empty string rather than null, while barcodeConfigurations
 * starts null because it has no initializer.
 */
public class SystemConfigInfo {

    /**
     * version name
     */
    private String versionName = "";

    /**
     * wlan mac
     */
    private String wlanMac = "";

    /**
     * android id of the device
     */
    private String androidId = "";

    /**
     * eth mac of the device
     */
    private String ethMac = "";

    /**
     * ip address of the device
     */
    private String ipAddress = "";

    /**
     * store code configured on the device
     */
    private String storeCode = "";

    /**
     * tenant of the device
     */
    private String tenant = "";

    /**
     * device number configured on the device
     */
    private String deviceNo = "";

    /**
     * sn code of the device
     */
    private String snCode = "";

    /**
     * whether to display the popup window
     */
    private boolean popWindow = true;


    /**
     * whether to upload normal scans
     */
    private boolean uploadNormalScan = false;

    /**
     * whether speech is enabled
     */
    private boolean speech = false;

    /**
     * detect miss scan
     */
    private boolean missScan = true;


    /**
     * whether the miss scan dialog closes automatically
     */
    private boolean missDialogAutoClose = true;

    /**
     * miss scan admin operate
     */
    private boolean missAdminOperate = false;

    /**
     * miss scan dialog auto close time
     */
    private long missDialogAutoCloseTime = 3;

    /**
     * miss scan speech
     */
    private String missScanVoice = "";

    /**
     * detect error scan
     */
    private boolean errorScan = false;

    /**
     * error scan dialog admin can operate？
     */
    private boolean ErrorAdminOperate = false;

    /**
     * error scan threshold
     */
    private float errorScanThreshold = 0.8f;

    /**
     * error scan speech
     */
    private String errorScanVoice = "";

    /**
     * detect duration time
     */
    private long detectDurTime = 400;

    /**
     * detect stay time
     */
    private long detectStayTime = 400;

    /**
     * objectInThreshold, objects in/out
     */
    private float objectInThreshold = 0.16f;

    /**
     * objectOutThreshold, objects in/out
     */
    private float objectOutThreshold = 0.10f;

    /**
     * whether the device is activated
     */
    private boolean active = false;

    /**
     * whether to crop the color image
     */
    private boolean colorCrop = false;

    /**
     * whether to crop the depth image
     */
    private boolean depthCrop = false;

    /**
     * whether this is a demo version
     */
    private boolean demoVersion = false;

    /**
     * whether to enable preset voice
     */
    private boolean enablePresetVoice = false;

    /**
     * whether enable LED
     */
    private boolean enableLED = false;

    /**
     * time red led index
     */
    private int timeRedLEDIndex = 4;

    /**
     * manufacturer's LED index
     */
    private int manufacturerLEDIndex = 0;

    /**
     * serial port index
     */
    private int comIndex = 4;

    /**
     * baudrate index
     */
    private int comBaudrateIndex = 3;

    /**
     * occlusion function
     */
    private boolean occlusionFunction = true;

    /**
     * occlusion toast
     */
    private boolean occlusionToast = true;

    /**
     * lightWeightMode
     */
    private boolean lightWeightMode = true;

    /**
     * filterQRCode
     */
    private boolean filterQrCode = true;

    /**
     * isImageDisplayOnDialog
     */
    private boolean isImageDisplayOnDialog = false;

    /**
     * barcodeConfigurations
     */
    private List<BarcodeConfiguration> barcodeConfigurations;

    /**
     * isInterceptScanningGun
     */
    private boolean isInterceptScanningGun = false;

    /**
     * language lang
     */
    private int language = 0;

    /**
     * output second screen
     */
    private boolean outputSecondScreen = false;

    /**
     * record video
     */
    private boolean recordVideo = false;

    /**
     * textOnPaymentButton
     */
    private String textOnPaymentButton = "";

    /**
     * textOnGotoCartButton
     */
    private String textOnGotoCartButton = "";

    /**
     * textOnMemberButton
     */
    private String textOnMemberButton = "";

    /**
     * Returns the stored string as is: "" until a setter replaces it, or null if null was set.
     */
    public String getAndroidId() {
        return androidId;
    }

    /**
     * Returns the very list passed to setBarcodeConfigurations, not a copy, or null on a fresh
     * instance.
     */
    public List<BarcodeConfiguration> getBarcodeConfigurations() {
        return barcodeConfigurations;
    }

    /**
     * Defaults to 3 and is returned exactly as stored, with no range check, so a caller that uses
     * it as an index into a table must bound it itself.
     */
    public int getComBaudrateIndex() {
        return comBaudrateIndex;
    }

    /**
     * Defaults to 4, the same default as timeRedLEDIndex; it is kept as a plain int with no
     * bounds.
     */
    public int getComIndex() {
        return comIndex;
    }

    /**
     * Defaults to 400, equal to the detectStayTime default; this class fixes no unit for either.
     */
    public long getDetectDurTime() {
        return detectDurTime;
    }

    public long getDetectStayTime() {
        return detectStayTime;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    /**
     * Defaults to 0.8f.
     */
    public float getErrorScanThreshold() {
        return errorScanThreshold;
    }

    public String getErrorScanVoice() {
        return errorScanVoice;
    }

    public String getEthMac() {
        return ethMac;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public int getLanguage() {
        return language;
    }

    public int getManufacturerLEDIndex() {
        return manufacturerLEDIndex;
    }

    /**
     * Defaults to 3, and missDialogAutoClose defaults to true, so a fresh instance reports auto
     * close as enabled with this delay; neither setter adjusts the other field.
     */
    public long getMissDialogAutoCloseTime() {
        return missDialogAutoCloseTime;
    }

    public String getMissScanVoice() {
        return missScanVoice;
    }

    /**
     * Defaults to 0.16f, above the 0.10f default of objectOutThreshold; the setters never compare
     * the two, so keeping any ordering between them is up to the caller.
     */
    public float getObjectInThreshold() {
        return objectInThreshold;
    }

    public float getObjectOutThreshold() {
        return objectOutThreshold;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getTenant() {
        return tenant;
    }

    public String getTextOnGotoCartButton() {
        return textOnGotoCartButton;
    }

    public String getTextOnMemberButton() {
        return textOnMemberButton;
    }

    public String getTextOnPaymentButton() {
        return textOnPaymentButton;
    }

    /**
     * Defaults to 4, separate from manufacturerLEDIndex, which defaults to 0.
     */
    public int getTimeRedLEDIndex() {
        return timeRedLEDIndex;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getWlanMac() {
        return wlanMac;
    }

    /**
     * False on a fresh instance; only setActive changes it.
     */
    public boolean isActive() {
        return active;
    }

    public boolean isColorCrop() {
        return colorCrop;
    }

    public boolean isDemoVersion() {
        return demoVersion;
    }

    public boolean isDepthCrop() {
        return depthCrop;
    }

    public boolean isEnableLED() {
        return enableLED;
    }

    public boolean isEnablePresetVoice() {
        return enablePresetVoice;
    }

    /**
     * Reads the field named ErrorAdminOperate, which setErrorAdminOperate writes without a this
     * qualifier because the parameter name differs in case.
     */
    public boolean isErrorAdminOperate() {
        return ErrorAdminOperate;
    }

    /**
     * Defaults to false, while missScan defaults to true, so a fresh instance reports missScan
     * true and errorScan false.
     */
    public boolean isErrorScan() {
        return errorScan;
    }

    public boolean isFilterQrCode() {
        return filterQrCode;
    }

    /**
     * The getter shares its name with the field, which itself carries the is prefix;
     * setImageDisplayOnDialog writes it.
     */
    public boolean isImageDisplayOnDialog() {
        return isImageDisplayOnDialog;
    }

    public boolean isInterceptScanningGun() {
        return isInterceptScanningGun;
    }

    /**
     * One of the seven switches that default to true, along with popWindow, missScan,
     * missDialogAutoClose, occlusionFunction, occlusionToast and filterQrCode; every other boolean
     * here starts false.
     */
    public boolean isLightWeightMode() {
        return lightWeightMode;
    }

    public boolean isMissAdminOperate() {
        return missAdminOperate;
    }

    public boolean isMissDialogAutoClose() {
        return missDialogAutoClose;
    }

    public boolean isMissScan() {
        return missScan;
    }

    public boolean isOcclusionFunction() {
        return occlusionFunction;
    }

    public boolean isOcclusionToast() {
        return occlusionToast;
    }

    public boolean isOutputSecondScreen() {
        return outputSecondScreen;
    }

    public boolean isPopWindow() {
        return popWindow;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public boolean isSpeech() {
        return speech;
    }

    public boolean isUploadNormalScan() {
        return uploadNormalScan;
    }

    /**
     * Plain assignment; no setter in this class validates, notifies or persists, so a change is
     * seen only by code holding this same instance.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Keeps the caller's list reference; passing null restores the fresh-instance state.
     */
    public void setBarcodeConfigurations(List<BarcodeConfiguration> barcodeConfigurations) {
        this.barcodeConfigurations = barcodeConfigurations;
    }

    public void setColorCrop(boolean colorCrop) {
        this.colorCrop = colorCrop;
    }

    public void setComBaudrateIndex(int comBaudrateIndex) {
        this.comBaudrateIndex = comBaudrateIndex;
    }

    public void setComIndex(int comIndex) {
        this.comIndex = comIndex;
    }

    public void setDemoVersion(boolean demoVersion) {
        this.demoVersion = demoVersion;
    }

    public void setDepthCrop(boolean depthCrop) {
        this.depthCrop = depthCrop;
    }

    /**
     * Any long is stored, zero and negative values included.
     */
    public void setDetectDurTime(long detectDurTime) {
        this.detectDurTime = detectDurTime;
    }

    public void setDetectStayTime(long detectStayTime) {
        this.detectStayTime = detectStayTime;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setEnableLED(boolean enableLED) {
        this.enableLED = enableLED;
    }

    public void setEnablePresetVoice(boolean enablePresetVoice) {
        this.enablePresetVoice = enablePresetVoice;
    }

    public void setErrorAdminOperate(boolean errorAdminOperate) {
        ErrorAdminOperate = errorAdminOperate;
    }

    public void setErrorScan(boolean errorScan) {
        this.errorScan = errorScan;
    }

    /**
     * No clamping is done: NaN, negative values or values above 1 are stored as given.
     */
    public void setErrorScanThreshold(float errorScanThreshold) {
        this.errorScanThreshold = errorScanThreshold;
    }

    public void setErrorScanVoice(String errorScanVoice) {
        this.errorScanVoice = errorScanVoice;
    }

    public void setEthMac(String ethMac) {
        this.ethMac = ethMac;
    }

    public void setFilterQrCode(boolean filterQrCode) {
        this.filterQrCode = filterQrCode;
    }

    public void setImageDisplayOnDialog(boolean imageDisplayOnDialog) {
        isImageDisplayOnDialog = imageDisplayOnDialog;
    }

    public void setInterceptScanningGun(boolean interceptScanningGun) {
        isInterceptScanningGun = interceptScanningGun;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Stores the code as given; this class maps neither the default 0 nor any other value to a
     * language.
     */
    public void setLanguage(int language) {
        this.language = language;
    }

    public void setLightWeightMode(boolean lightWeightMode) {
        this.lightWeightMode = lightWeightMode;
    }

    public void setManufacturerLEDIndex(int manufacturerLEDIndex) {
        this.manufacturerLEDIndex = manufacturerLEDIndex;
    }

    public void setMissAdminOperate(boolean missAdminOperate) {
        this.missAdminOperate = missAdminOperate;
    }

    public void setMissDialogAutoClose(boolean missDialogAutoClose) {
        this.missDialogAutoClose = missDialogAutoClose;
    }

    /**
     * Stored even while missDialogAutoClose is false, since the two settings are not linked.
     */
    public void setMissDialogAutoCloseTime(long missDialogAutoCloseTime) {
        this.missDialogAutoCloseTime = missDialogAutoCloseTime;
    }

    public void setMissScan(boolean missScan) {
        this.missScan = missScan;
    }

    public void setMissScanVoice(String missScanVoice) {
        this.missScanVoice = missScanVoice;
    }

    public void setObjectInThreshold(float objectInThreshold) {
        this.objectInThreshold = objectInThreshold;
    }

    public void setObjectOutThreshold(float objectOutThreshold) {
        this.objectOutThreshold = objectOutThreshold;
    }

    public void setOcclusionFunction(boolean occlusionFunction) {
        this.occlusionFunction = occlusionFunction;
    }

    public void setOcclusionToast(boolean occlusionToast) {
        this.occlusionToast = occlusionToast;
    }

    public void setOutputSecondScreen(boolean outputSecondScreen) {
        this.outputSecondScreen = outputSecondScreen;
    }

    public void setPopWindow(boolean popWindow) {
        this.popWindow = popWindow;
    }

    public void setRecordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
    }

    /**
     * A null argument is stored as is and replaces the "" default, so getSnCode can then return
     * null; the same holds for every String setter here.
     */
    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setSpeech(boolean speech) {
        this.speech = speech;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    /**
     * The three button captions are independent strings, each "" by default.
     */
    public void setTextOnGotoCartButton(String textOnGotoCartButton) {
        this.textOnGotoCartButton = textOnGotoCartButton;
    }

    public void setTextOnMemberButton(String textOnMemberButton) {
        this.textOnMemberButton = textOnMemberButton;
    }

    public void setTextOnPaymentButton(String textOnPaymentButton) {
        this.textOnPaymentButton = textOnPaymentButton;
    }

    public void setTimeRedLEDIndex(int timeRedLEDIndex) {
        this.timeRedLEDIndex = timeRedLEDIndex;
    }

    public void setUploadNormalScan(boolean uploadNormalScan) {
        this.uploadNormalScan = uploadNormalScan;
    }

    /**
     * Overwrites the value without checking its format, like the other identity setters.
     */
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Stored separately from ethMac; nothing here derives one address from the other.
     */
    public void setWlanMac(String wlanMac) {
        this.wlanMac = wlanMac;
    }
}
