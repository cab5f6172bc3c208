/*
 * Holds one product-recognition result as a mutable, serializable bean. It has plain getters and
 * setters over string identifiers, a BigDecimal accuracy, an Integer topNo and a reScan flag, with
 * no validation or logic between them.
 */
package com.minevo.network.bean.request;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field changes it, and instances serialized before the change stop deserializing.
 */
public class ProductIdentifyRecord implements Serializable {
	private String posNo;
	private String productId;//商品Id
	private String productCode;// 商品编码
	private String productName;// 商品名称
	private String sessionId;
	private String snCode;// sn编码
	private String scanningType;// 识别类型
	private String shadowType;
	private String weighImageUrl;
	/**
	 * Kept as a raw string; nothing here parses or checks it.
	 */
	private String json;
	private String identifyTime;// 识别时间
	private String zipUrl;
	/**
	 * BigDecimal keeps the accuracy value exact. Compare values with compareTo, because equals
	 * also compares scale: 0.9 and 0.90 are not equal.
	 */
	private BigDecimal accuracy;
	/**
	 * Boxed, so it stays null until setTopNo is called; unboxing it before then throws
	 * NullPointerException.
	 */
	private Integer topNo;
	/**
	 * Starts false, so a record is not a rescan unless setReScan(true) is called; unlike the boxed
	 * fields it can never be null.
	 */
	private boolean reScan = false;

	public BigDecimal getAccuracy() {
		return accuracy;
	}

	public String getIdentifyTime() {
		return identifyTime;
	}

	public String getJson() {
		return json;
	}

	public String getPosNo() {
		return posNo;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getScanningType() {
		return scanningType;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getShadowType() {
		return shadowType;
	}

	public String getSnCode() {
		return snCode;
	}

	public Integer getTopNo() {
		return topNo;
	}

	public String getWeighImageUrl() {
		return weighImageUrl;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public boolean isReScan() {
		return reScan;
	}

	public void setAccuracy(BigDecimal accuracy) {
		this.accuracy = accuracy;
	}

	public void setIdentifyTime(String identifyTime) {
		this.identifyTime = identifyTime;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public void setPosNo(String posNo) {
		this.posNo = posNo;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setReScan(boolean reScan) {
		this.reScan = reScan;
	}

	public void setScanningType(String scanningType) {
		this.scanningType = scanningType;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setShadowType(String shadowType) {
		this.shadowType = shadowType;
	}

	public void setSnCode(String snCode) {
		this.snCode = snCode;
	}

	public void setTopNo(Integer topNo) {
		this.topNo = topNo;
	}

	public void setWeighImageUrl(String weighImageUrl) {
		this.weighImageUrl = weighImageUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}
}
