/*
 * Holds one message list row as seven Strings, each with a plain getter and setter and null until
 * set. Nothing here validates, converts or links the values.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * 消息列表
 */
public class MsgList implements Serializable {
	private String KEYID;
	private String TITLE;
	private String FSNR;
	private String FSRQ;
	/**
	 * ISREAD is text rather than a boolean, so readers compare its string value and must treat
	 * null, the unset state, themselves.
	 */
	private String ISREAD;
	private String TOUSER;
	private String TOUSERNAME;

	public String getKEYID() {
		return KEYID;
	}
	public void setKEYID(String value) {
		this.KEYID = value;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String value) {
		this.TITLE = value;
	}
	public String getFSNR() {
		return FSNR;
	}
	public void setFSNR(String value) {
		this.FSNR = value;
	}
	public String getFSRQ() {
		return FSRQ;
	}
	public void setFSRQ(String value) {
		this.FSRQ = value;
	}
	public String getISREAD() {
		return ISREAD;
	}
	public void setISREAD(String value) {
		this.ISREAD = value;
	}
	public String getTOUSER() {
		return TOUSER;
	}
	public void setTOUSER(String value) {
		this.TOUSER = value;
	}
	public String getTOUSERNAME() {
		return TOUSERNAME;
	}
	public void setTOUSERNAME(String value) {
		this.TOUSERNAME = value;
	}

}
