/*
 * Holds one record of twelve fields, eleven Strings and one nullable Boolean, each read and
 * written through a plain accessor pair with no checks or conversion. It is Serializable without a
 * declared serialVersionUID, so changing its members changes the computed serial id and breaks
 * reading back older serialized instances.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Market implements Serializable{
	private String FID_CJSL;
	private String FID_SYSL;
	private String FID_WTSJ;
	private String FID_JYZH;
	/**
	 * IsClose is a boxed Boolean that stays null until setClose runs, so unboxing getClose() in a
	 * condition such as if (m.getClose()) throws NullPointerException on an unset record. Its
	 * accessors are named getClose and setClose rather than after the field.
	 */
	private Boolean IsClose;
	private String FID_WTJG;
	private String FID_WTSL;
	private String FID_ZXJ;
	private String FID_SBWTH;
	private String FID_WTLB;
	private String FID_XZSJ;
	private String FID_QX;

	public String getFID_CJSL() {
		return FID_CJSL;
	}

	public void setFID_CJSL(String value) {
		this.FID_CJSL = value;
	}

	public String getFID_SYSL() {
		return FID_SYSL;
	}

	public void setFID_SYSL(String value) {
		this.FID_SYSL = value;
	}

	public String getFID_WTSJ() {
		return FID_WTSJ;
	}

	public void setFID_WTSJ(String value) {
		this.FID_WTSJ = value;
	}

	public String getFID_JYZH() {
		return FID_JYZH;
	}

	public void setFID_JYZH(String value) {
		this.FID_JYZH = value;
	}

	public Boolean getClose() {
		return IsClose;
	}

	public void setClose(Boolean value) {
		this.IsClose = value;
	}

	public String getFID_WTJG() {
		return FID_WTJG;
	}

	public void setFID_WTJG(String value) {
		this.FID_WTJG = value;
	}

	public String getFID_WTSL() {
		return FID_WTSL;
	}

	public void setFID_WTSL(String value) {
		this.FID_WTSL = value;
	}

	public String getFID_ZXJ() {
		return FID_ZXJ;
	}

	public void setFID_ZXJ(String value) {
		this.FID_ZXJ = value;
	}

	public String getFID_SBWTH() {
		return FID_SBWTH;
	}

	public void setFID_SBWTH(String value) {
		this.FID_SBWTH = value;
	}

	public String getFID_WTLB() {
		return FID_WTLB;
	}

	public void setFID_WTLB(String value) {
		this.FID_WTLB = value;
	}

	public String getFID_XZSJ() {
		return FID_XZSJ;
	}

	public void setFID_XZSJ(String value) {
		this.FID_XZSJ = value;
	}

	public String getFID_QX() {
		return FID_QX;
	}

	public void setFID_QX(String value) {
		this.FID_QX = value;
	}

}
