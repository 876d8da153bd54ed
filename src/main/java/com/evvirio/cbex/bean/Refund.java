/*
 * Holds one record of eight string fields, each stored and returned unchanged by its getter and
 * setter, so an unset field reads as null.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Refund implements Serializable {

	/**
	 * Every value, numeric or not, is kept as text; callers parse it and handle null or malformed
	 * input themselves.
	 */
	private String FID_YWLX;
	private String FID_ORDERS;
	private String FID_WTLX;
	private String FID_FSJE;
	private String FID_ZT;
	private String FID_XMLSH;
	private String tktype;
	
	/**
	 * bftktype and tktype are independent fields; setting one leaves the other as it was.
	 */
	private String bftktype;


	public String getBftktype() {
		return bftktype;
	}

	public void setBftktype(String bftktype) {
		this.bftktype = bftktype;
	}

	public String getFID_YWLX() {
		return FID_YWLX;
	}

	public void setFID_YWLX(String fID_YWLX) {
		FID_YWLX = fID_YWLX;
	}

	public String getFID_ORDERS() {
		return FID_ORDERS;
	}

	public void setFID_ORDERS(String fID_ORDERS) {
		FID_ORDERS = fID_ORDERS;
	}

	public String getFID_WTLX() {
		return FID_WTLX;
	}

	public void setFID_WTLX(String fID_WTLX) {
		FID_WTLX = fID_WTLX;
	}

	public String getFID_FSJE() {
		return FID_FSJE;
	}

	public void setFID_FSJE(String fID_FSJE) {
		FID_FSJE = fID_FSJE;
	}

	public String getFID_ZT() {
		return FID_ZT;
	}

	public void setFID_ZT(String fID_ZT) {
		FID_ZT = fID_ZT;
	}

	public String getFID_XMLSH() {
		return FID_XMLSH;
	}

	public void setFID_XMLSH(String fID_XMLSH) {
		FID_XMLSH = fID_XMLSH;
	}

	public String getTktype() {
		return tktype;
	}

	public void setTktype(String tktype) {
		this.tktype = tktype;
	}

}
