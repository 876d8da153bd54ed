/*
 * Holds one item row with two int state fields and fifteen Strings, each behind a plain getter and
 * setter that store and return values unchanged. It is Serializable with no declared
 * serialVersionUID, so adding or removing members changes the computed serial id.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class MyProperty implements Serializable {
	/**
	 * Being an int, zfzt is 0 on a fresh object rather than null, so an unset record reads as the
	 * 0 state. setZfzt takes any int, for example 2 or -1, with no range check.
	 */
	private int zfzt; //0 未缴纳 1 已缴纳
	/**
	 * jjzt follows the same rule: it is 0 by default and has no range check.
	 */
	private int jjzt; //0 未竞价  1已竞价

	public int getZfzt() {
		return zfzt;
	}
	public void setZfzt(int zfzt) {
		this.zfzt = zfzt;
	}
	public int getJjzt() {
		return jjzt;
	}
	public void setJjzt(int jjzt) {
		this.jjzt = jjzt;
	}		
	/**
	 * XMZT, XMZT_ZW and XMZT_MC are three independent fields, as are ZT and ZT_ZW. None is derived
	 * from another, so callers must keep them consistent.
	 */
	private String XMZT_ZW;
	private String ZT;
	private String DZFDDS;
	private String YZFDDS;
	private String YPLKSRQ;
	private String PLGGQ;
	private String PLKSRQ;
	private String ZT_ZW;
	private String YPLGGQ;
	private String YPLJSRQ;
	private String XMMC;
	private String XMBH;
	private String XMID;
	private String XMZT_MC;
	private String XMZT;

	public String getXMZT_MC() {
		return XMZT_MC;
	}
	public void setXMZT_MC(String value) {
		this.XMZT_MC = value;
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
	public String getXMBH() {
		return XMBH;
	}
	public void setXMBH(String value) {
		this.XMBH = value;
	}
	public String getPLKSRQ() {
		return PLKSRQ;
	}
	public void setPLKSRQ(String value) {
		this.PLKSRQ = value;
	}
	public String getPLGGQ() {
		return PLGGQ;
	}
	public void setPLGGQ(String value) {
		this.PLGGQ = value;
	}
	public String getXMZT_ZW() {
		return XMZT_ZW;
	}
	public void setXMZT_ZW(String value) {
		this.XMZT_ZW = value;
	}
	public String getZT() {
		return ZT;
	}
	public void setZT(String value) {
		this.ZT = value;
	}
	public String getDZFDDS() {
		return DZFDDS;
	}
	public void setDZFDDS(String value) {
		this.DZFDDS = value;
	}
	public String getYPLKSRQ() {
		return YPLKSRQ;
	}
	public void setYPLKSRQ(String value) {
		this.YPLKSRQ = value;
	}
	public String getYPLGGQ() {
		return YPLGGQ;
	}
	public void setYPLGGQ(String value) {
		this.YPLGGQ = value;
	}
	public String getYPLJSRQ() {
		return YPLJSRQ;
	}
	public void setYPLJSRQ(String value) {
		this.YPLJSRQ = value;
	}
	public String getXMZT() {
		return XMZT;
	}
	public void setXMZT(String value) {
		this.XMZT = value;
	}
	public String getZT_ZW() {
		return ZT_ZW;
	}
	public void setZT_ZW(String value) {
		this.ZT_ZW = value;
	}
	public String getYZFDDS() {
		return YZFDDS;
	}
	public void setYZFDDS(String value) {
		this.YZFDDS = value;
	}

}
