/*
 * Serializable holder of eight String fields, among them TAB_NAME, TAB, TAB_NR, XMID, KEYID and
 * URL. Each is read and written by a plain getter and setter with no checks, so unset fields stay
 * null.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class TabList implements Serializable {
	private String JJCC;
	private String TAB_NAME;
	private String TAB;
	private String TAB_NR;
	private String XMID;
	private String SFZS;
	/**
	 * KEYID and XMID are separate strings, and setting one leaves the other unchanged. Both are
	 * text here, unlike Trade's int XMID, so copying XMID across needs parsing.
	 */
	private String KEYID;// 标的ID
	private String URL;

	public String getJJCC() {
		return JJCC;
	}

	public void setJJCC(String value) {
		this.JJCC = value;
	}

	public String getTAB_NAME() {
		return TAB_NAME;
	}

	public void setTAB_NAME(String value) {
		this.TAB_NAME = value;
	}

	public String getTAB() {
		return TAB;
	}

	public void setTAB(String value) {
		this.TAB = value;
	}

	public String getTAB_NR() {
		return TAB_NR;
	}

	public void setTAB_NR(String value) {
		this.TAB_NR = value;
	}

	public String getXMID() {
		return XMID;
	}

	public void setXMID(String value) {
		this.XMID = value;
	}

	public String getSFZS() {
		return SFZS;
	}

	public void setSFZS(String value) {
		this.SFZS = value;
	}

	public String getKEYID() {
		return KEYID;
	}

	public void setKEYID(String value) {
		this.KEYID = value;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String value) {
		this.URL = value;
	}

}
