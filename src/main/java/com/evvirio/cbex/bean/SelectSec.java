/*
 * Serializable holder of eight String fields: a VALUE/NAME pair plus province, city and SEC names
 * with their ids. Each is read and written by a plain getter and setter with no checks.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * The ids are held as String, so no numeric format is enforced and an unset id reads back null,
 * not zero.
 */
public class SelectSec implements Serializable {
	private String VALUE;
	private String NAME;
	private String PROVINCE;
	private String CITY;
	private String SEC;
	private String PROVINCEID;
	private String CITYID;
	private String SECID;

	public String getVALUE() {
		return VALUE;
	}

	public void setVALUE(String value) {
		this.VALUE = value;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String value) {
		this.NAME = value;
	}

	public String getPROVINCE() {
		return PROVINCE;
	}

	public void setPROVINCE(String value) {
		this.PROVINCE = value;
	}

	public String getCITY() {
		return CITY;
	}

	public void setCITY(String value) {
		this.CITY = value;
	}

	public String getSEC() {
		return SEC;
	}

	public void setSEC(String value) {
		this.SEC = value;
	}

	public String getPROVINCEID() {
		return PROVINCEID;
	}

	public void setPROVINCEID(String value) {
		this.PROVINCEID = value;
	}

	public String getCITYID() {
		return CITYID;
	}

	public void setCITYID(String value) {
		this.CITYID = value;
	}

	public String getSECID() {
		return SECID;
	}

	public void setSECID(String value) {
		this.SECID = value;
	}

}
