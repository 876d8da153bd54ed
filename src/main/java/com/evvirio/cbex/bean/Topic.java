/*
 * Serializable holder of thirteen String fields, each read and written by a plain getter and
 * setter with no checks, so unset fields read null. Field names are mostly upper case, with zcbz
 * as the one lower-case exception, and that difference carries into the bean property names.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Topic implements Serializable {
	private String ID;
	private String ZCBH;
	private String ZCQH;
	private String ZCMC;
	private String TPZS;
	private String KSRQ;
	private String JSRQ;
	private String WGCS;
	/**
	 * COUNT_BDS is a String, so code that adds or compares it must parse it first;
	 * Integer.parseInt throws NumberFormatException on null or non-numeric text.
	 */
	private String COUNT_BDS;
	private String ZT;
	/**
	 * Through getZcbz, lower-case zcbz becomes bean property "zcbz", while ZCSX and ZCLX keep
	 * their upper-case names as properties.
	 */
	private String zcbz;
	private String ZCSX;//资产属性
	private String ZCLX;//资产类型 
	
	public String getZCSX() {
		return ZCSX;
	}

	/**
	 * The parameter zCSX differs from the field only in case, so this bare assignment sets the
	 * field; setZCLX follows the same pattern.
	 */
	public void setZCSX(String zCSX) {
		ZCSX = zCSX;
	}

	public String getZCLX() {
		return ZCLX;
	}

	public void setZCLX(String zCLX) {
		ZCLX = zCLX;
	}

	public String getZcbz() {
		return zcbz;
	}

	public void setZcbz(String zcbz) {
		this.zcbz = zcbz;
	}

	public String getID() {
		return ID;
	}

	public void setID(String value) {
		this.ID = value;
	}

	public String getZCBH() {
		return ZCBH;
	}

	public void setZCBH(String value) {
		this.ZCBH = value;
	}

	public String getZCQH() {
		return ZCQH;
	}

	public void setZCQH(String value) {
		this.ZCQH = value;
	}

	public String getZCMC() {
		return ZCMC;
	}

	public void setZCMC(String value) {
		this.ZCMC = value;
	}

	public String getTPZS() {
		return TPZS;
	}

	public void setTPZS(String value) {
		this.TPZS = value;
	}

	public String getKSRQ() {
		return KSRQ;
	}

	public void setKSRQ(String value) {
		this.KSRQ = value;
	}

	public String getJSRQ() {
		return JSRQ;
	}

	public void setJSRQ(String value) {
		this.JSRQ = value;
	}

	public String getWGCS() {
		return WGCS;
	}

	public void setWGCS(String value) {
		this.WGCS = value;
	}

	public String getCOUNT_BDS() {
		return COUNT_BDS;
	}

	public void setCOUNT_BDS(String value) {
		this.COUNT_BDS = value;
	}

	public String getZT() {
		return ZT;
	}

	public void setZT(String value) {
		this.ZT = value;
	}
	


}
