/*
 * Holds one record detail. It carries an accuracy value; product, POS and serial numbers; the
 * session, creator and organisation IDs; creation and identify times; image and zip URLs; and
 * three re-scan fields. The only constructor takes all nineteen values at once, and there is no
 * no-argument constructor. The setters change single fields afterwards. Apart from accuracy, every
 * value is a String, so no type or format checking happens in this class.
 */
package com.minevo.network.bean.response;

public class PelsaTecRecordDetail {
    /**
     * accuracy is a primitive float, so it can never be null and reads as 0.0 when constructed
     * with 0. Every other field is a String and may be null.
     */
    private float accuracy;
    /**
     * Times are kept as Strings, so sorting them compares text, not time. For example, "10:00"
     * sorts before "9:00" because '1' is less than '9'.
     */
    private String createTime;
    /**
     * IDs are Strings as well, so "10" and "9" also compare in text order, and equality must use
     * equals, not ==.
     */
    private String creatorId;
    private String creatorName;
    private String forLossId;
    private String id;
    private String identifyTime;
    private String orgId;
    private String posNo;
    private String productId;
    private String productName;
    private String productWeightingImageUrl;
    private String scanningType;
    private String sessionId;
    private String snNo;
    private String zipUrl;
    /**
     * The three re-scan fields are filled by the same constructor as the rest. They can be null
     * when a record has no re-scan.
     */
    private String reScanImage;

    private String reScanCode;
    private String reScanTime;

    /**
     * The arguments are positional and all but the first are Strings. Swapping two of them, for
     * example createTime and creatorId, still compiles and silently stores each value in the wrong
     * field. The order follows the field order exactly: reScanImage, then reScanCode, then
     * reScanTime last.
     */
    public PelsaTecRecordDetail(float accuracy, String createTime, String creatorId, String creatorName, String forLossId, String id, String identifyTime, String orgId, String posNo, String productId, String productName, String productWeightingImageUrl, String scanningType, String sessionId, String snNo, String zipUrl, String reScanImage, String reScanCode, String reScanTime) {
        this.accuracy = accuracy;
        this.createTime = createTime;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
        this.forLossId = forLossId;
        this.id = id;
        this.identifyTime = identifyTime;
        this.orgId = orgId;
        this.posNo = posNo;
        this.productId = productId;
        this.productName = productName;
        this.productWeightingImageUrl = productWeightingImageUrl;
        this.scanningType = scanningType;
        this.sessionId = sessionId;
        this.snNo = snNo;
        this.zipUrl = zipUrl;
        this.reScanImage = reScanImage;
        this.reScanCode = reScanCode;
        this.reScanTime = reScanTime;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getForLossId() {
        return forLossId;
    }

    public String getId() {
        return id;
    }

    public String getIdentifyTime() {
        return identifyTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPosNo() {
        return posNo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductWeightingImageUrl() {
        return productWeightingImageUrl;
    }

    public String getReScanCode() {
        return reScanCode;
    }

    public String getReScanImage() {
        return reScanImage;
    }

    public String getReScanTime() {
        return reScanTime;
    }

    public String getScanningType() {
        return scanningType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSnNo() {
        return snNo;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setForLossId(String forLossId) {
        this.forLossId = forLossId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifyTime(String identifyTime) {
        this.identifyTime = identifyTime;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductWeightingImageUrl(String productWeightingImageUrl) {
        this.productWeightingImageUrl = productWeightingImageUrl;
    }

    public void setReScanCode(String reScanCode) {
        this.reScanCode = reScanCode;
    }

    public void setReScanImage(String reScanImage) {
        this.reScanImage = reScanImage;
    }

    public void setReScanTime(String reScanTime) {
        this.reScanTime = reScanTime;
    }

    public void setScanningType(String scanningType) {
        this.scanningType = scanningType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSnNo(String snNo) {
        this.snNo = snNo;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
