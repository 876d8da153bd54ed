/*
 * Serializable holder of six String fields prefixed FID_, each read and written by a plain getter
 * and setter with no checks; unset fields read null.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class TranRecord implements Serializable {
	/**
	 * FID_FSJE is a String, so arithmetic on it needs parsing first, for example with new
	 * BigDecimal(text), which throws NumberFormatException on non-numeric text.
	 */
	private String FID_FSJE;
	private String FID_JGSM;
	private String FID_ZY;
	private String FID_SQRQ;
	private String FID_SQSJ;
	private String FID_YWLB;

	public String getFID_ZY() {
		return FID_ZY;
	}

	public void setFID_ZY(String value) {
		this.FID_ZY = value;
	}

	public String getFID_JGSM() {
		return FID_JGSM;
	}

	public void setFID_JGSM(String value) {
		this.FID_JGSM = value;
	}

	public String getFID_SQRQ() {
		return FID_SQRQ;
	}

	public void setFID_SQRQ(String value) {
		this.FID_SQRQ = value;
	}

	public String getFID_SQSJ() {
		return FID_SQSJ;
	}

	public void setFID_SQSJ(String value) {
		this.FID_SQSJ = value;
	}

	public String getFID_FSJE() {
		return FID_FSJE;
	}

	public void setFID_FSJE(String value) {
		this.FID_FSJE = value;
	}

	public String getFID_YWLB() {
		return FID_YWLB;
	}

	public void setFID_YWLB(String value) {
		this.FID_YWLB = value;
	}

}
