/*
 * Serializable record for one listed project. It holds project ids and number, the listing method,
 * the transfer unit price with a companion field, the asset category, province/city/county codes,
 * an address, a pre-disclosure start and end date, a creation time and a few status strings. Every
 * field is a String reached by a plain getter and setter, with no parsing or validation.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class StapleProducts implements Serializable {
	/**
	 * XMID is a String here, while Trade holds its XMID as an int, so passing an id from this
	 * class to Trade needs Integer.parseInt, which throws on null or non-numeric text.
	 */
	private String XMID;
	private String XMBH;
	private String TYPE_MC;// 标的物品种
	private String GPFS;// 挂牌方式
	private String XMMC;// 项目名称
	/**
	 * The unit price is kept as a String with no numeric check. ZRDJXS is a separate field and is
	 * never derived from it here, so setting one leaves the other unchanged.
	 */
	private String ZRDJ;// 转让单价
	private String ZRDJXS;
	private String ZCLB;// 资产类别
	/**
	 * Likewise, ZCLBXS is stored independently of ZCLB; setting one never updates the other.
	 */
	private String ZCLBXS;
	private String ZRFSXS;
	/**
	 * The three region codes are independent strings; nothing here checks that the city lies
	 * within the province or the county within the city.
	 */
	private String SHENGCODE;// 省
	private String SHICODE;// 市
	private String QXCODE;// 区县
	private String ADDRESS_MC;// 标的物地址
	/**
	 * The pre-disclosure start and end dates are plain strings. No order between them is enforced,
	 * and comparing them needs parsing, or a fixed-width format for text order to match date
	 * order.
	 */
	private String YPLKSRQ;// 预披露开始日期
	private String YPLJSRQ;// 预披露截止日期
	/**
	 * The creation time is text too, and it is not filled in automatically when an instance is
	 * built.
	 */
	private String CJSJ;// 创建时间
	private String XMZT;
	private String YPLGGQ;
	private String WGCS;

	public String getXMID() {
		return XMID;
	}

	public void setXMID(String value) {
		this.XMID = value;
	}

	public String getXMBH() {
		return XMBH;
	}

	public void setXMBH(String value) {
		this.XMBH = value;
	}

	public String getTYPE_MC() {
		return TYPE_MC;
	}

	public void setTYPE_MC(String value) {
		this.TYPE_MC = value;
	}

	public String getGPFS() {
		return GPFS;
	}

	public void setGPFS(String value) {
		this.GPFS = value;
	}

	public String getXMMC() {
		return XMMC;
	}

	public void setXMMC(String value) {
		this.XMMC = value;
	}

	public String getZRDJ() {
		return ZRDJ;
	}

	public void setZRDJ(String value) {
		this.ZRDJ = value;
	}

	public String getZRDJXS() {
		return ZRDJXS;
	}

	public void setZRDJXS(String value) {
		this.ZRDJXS = value;
	}

	public String getZCLB() {
		return ZCLB;
	}

	public void setZCLB(String value) {
		this.ZCLB = value;
	}

	public String getZCLBXS() {
		return ZCLBXS;
	}

	public void setZCLBXS(String value) {
		this.ZCLBXS = value;
	}

	public String getZRFSXS() {
		return ZRFSXS;
	}

	public void setZRFSXS(String value) {
		this.ZRFSXS = value;
	}

	public String getSHENGCODE() {
		return SHENGCODE;
	}

	public void setSHENGCODE(String value) {
		this.SHENGCODE = value;
	}

	public String getSHICODE() {
		return SHICODE;
	}

	public void setSHICODE(String value) {
		this.SHICODE = value;
	}

	public String getQXCODE() {
		return QXCODE;
	}

	public void setQXCODE(String value) {
		this.QXCODE = value;
	}

	public String getADDRESS_MC() {
		return ADDRESS_MC;
	}

	public void setADDRESS_MC(String value) {
		this.ADDRESS_MC = value;
	}

	public String getYPLKSRQ() {
		return YPLKSRQ;
	}

	public void setYPLKSRQ(String value) {
		this.YPLKSRQ = value;
	}

	public String getYPLJSRQ() {
		return YPLJSRQ;
	}

	public void setYPLJSRQ(String value) {
		this.YPLJSRQ = value;
	}

	public String getCJSJ() {
		return CJSJ;
	}

	public void setCJSJ(String value) {
		this.CJSJ = value;
	}

	public String getXMZT() {
		return XMZT;
	}

	public void setXMZT(String value) {
		this.XMZT = value;
	}

	public String getYPLGGQ() {
		return YPLGGQ;
	}

	public void setYPLGGQ(String value) {
		this.YPLGGQ = value;
	}

	public String getWGCS() {
		return WGCS;
	}

	public void setWGCS(String value) {
		this.WGCS = value;
	}

}
