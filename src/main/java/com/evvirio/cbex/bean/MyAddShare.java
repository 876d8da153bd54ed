/*
 * Holds one item row as fifteen Strings with plain accessors that store and return values
 * unchanged. Several codes have a _ZW sibling: STATUS with STATUS_ZW, and ZT with ZT_ZW. Each half
 * is an independent field, so updating one never updates the other, and a caller that changes a
 * code must set its sibling too.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class MyAddShare implements Serializable{
	private String PTXMID;
	private String STATUS;
	private String XXFBQD;
	/**
	 * GPKSRQ, KSSJ and JSSJ are plain text, with no date parsing and no check on the order between
	 * them, so any string or null is accepted.
	 */
	private String GPKSRQ;
	private String DZFDDS;
	private String YZFDDS;
	private String JSSJ;
	private String KSSJ;
	private String ZT;
	private String ZT_ZW;
	private String YPLQ;
	private String XMMC;
	private String XMBH;
	private String XMID;
	private String STATUS_ZW;

	public String getSTATUS_ZW() {
		return STATUS_ZW;
	}

	public void setSTATUS_ZW(String value) {
		this.STATUS_ZW = value;
	}

	public String getXMID() {
		return XMID;
	}

	public void setXMID(String value) {
		this.XMID = value;
	}

	public String getXMMC() {
		return XMMC;
	}

	public void setXMMC(String value) {
		this.XMMC = value;
	}

	public String getXXFBQD() {
		return XXFBQD;
	}

	public void setXXFBQD(String value) {
		this.XXFBQD = value;
	}

	public String getDZFDDS() {
		return DZFDDS;
	}

	public void setDZFDDS(String value) {
		this.DZFDDS = value;
	}

	public String getXMBH() {
		return XMBH;
	}

	public void setXMBH(String value) {
		this.XMBH = value;
	}

	public String getYZFDDS() {
		return YZFDDS;
	}

	public void setYZFDDS(String value) {
		this.YZFDDS = value;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String value) {
		this.STATUS = value;
	}

	public String getGPKSRQ() {
		return GPKSRQ;
	}

	public void setGPKSRQ(String value) {
		this.GPKSRQ = value;
	}

	public String getZT() {
		return ZT;
	}

	public void setZT(String value) {
		this.ZT = value;
	}

	public String getYPLQ() {
		return YPLQ;
	}

	public void setYPLQ(String value) {
		this.YPLQ = value;
	}

	public String getZT_ZW() {
		return ZT_ZW;
	}

	public void setZT_ZW(String value) {
		this.ZT_ZW = value;
	}

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String value) {
		this.JSSJ = value;
	}

	public String getKSSJ() {
		return KSSJ;
	}

	public void setKSSJ(String value) {
		this.KSSJ = value;
	}

	/**
	 * PTXMID and XMID are separate fields, and neither setter touches the other.
	 */
	public String getPTXMID() {
		return PTXMID;
	}

	public void setPTXMID(String value) {
		this.PTXMID = value;
	}

}
