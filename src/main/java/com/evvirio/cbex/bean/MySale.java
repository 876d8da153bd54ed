/*
 * Holds one item row as seventeen Strings, each null at first, with a plain getter and setter that
 * store and return values unchanged. Several codes have _MC or _MSG siblings, but every field is
 * independent. Nothing here maps a code to its text, so a caller that changes a code must update
 * its siblings itself.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class MySale implements Serializable {
	private String XMID;
	private String JJCC;
	private String BAIL_STATUS;
	private String STATUS;
	private String BAIL_STATUS_MC;
	private String OPENTIME;
	private String SFBM;
	/**
	 * BID_NUMBER is text, and string comparison puts "10" before "9". Callers needing numeric
	 * order must parse it and handle null or non-numeric input.
	 */
	private String BID_NUMBER;
	/**
	 * BIDDER_TYPE has two siblings, BIDDER_TYPE_MC and BIDDER_TYPE_MSG. By contrast, BDZT_MC and
	 * WDZT_MC have no raw code field here, and BIDDING_STATUS has no _MC field.
	 */
	private String BIDDER_TYPE;
	private String ITEM_NAME;
	private String STATUS_MC;
	private String BIDDER_TYPE_MSG;
	private String BIDDER_TYPE_MC;
	private String ITEMNO;
	private String WDZT_MC;
	private String BDZT_MC;
	private String BIDDING_STATUS;
	
	public String getBIDDING_STATUS() {
		return BIDDING_STATUS;
	}
	public void setBIDDING_STATUS(String value) {
		this.BIDDING_STATUS = value;
	}
	/**
	 * Getters and setters are interleaved out of field order. The order has no effect, since
	 * default serialization reads fields, not methods.
	 */
	public String getBIDDER_TYPE_MSG() {
		return BIDDER_TYPE_MSG;
	}
	public String getBDZT_MC() {
		return BDZT_MC;
	}
	public void setBDZT_MC(String value) {
		this.BDZT_MC = value;
	}
	public void setBIDDER_TYPE_MSG(String value) {
		this.BIDDER_TYPE_MSG = value;
	}
	public String getWDZT_MC() {
		return WDZT_MC;
	}
	public void setWDZT_MC(String value) {
		this.WDZT_MC = value;
	}
	public String getJJCC() {
		return JJCC;
	}
	public void setJJCC(String value) {
		this.JJCC = value;
	}
	public String getBIDDER_TYPE_MC() {
		return BIDDER_TYPE_MC;
	}
	public void setBIDDER_TYPE_MC(String value) {
		this.BIDDER_TYPE_MC = value;
	}
	public String getITEMNO() {
		return ITEMNO;
	}
	public void setITEMNO(String value) {
		this.ITEMNO = value;
	}
	public String getBAIL_STATUS() {
		return BAIL_STATUS;
	}
	public void setBAIL_STATUS(String value) {
		this.BAIL_STATUS = value;
	}
	public String getBIDDER_TYPE() {
		return BIDDER_TYPE;
	}
	public void setBIDDER_TYPE(String value) {
		this.BIDDER_TYPE = value;
	}
	public String getITEM_NAME() {
		return ITEM_NAME;
	}
	public void setITEM_NAME(String value) {
		this.ITEM_NAME = value;
	}
	public String getSTATUS_MC() {
		return STATUS_MC;
	}
	public void setSTATUS_MC(String value) {
		this.STATUS_MC = value;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String value) {
		this.STATUS = value;
	}
	public String getBAIL_STATUS_MC() {
		return BAIL_STATUS_MC;
	}
	public void setBAIL_STATUS_MC(String value) {
		this.BAIL_STATUS_MC = value;
	}
	public String getBID_NUMBER() {
		return BID_NUMBER;
	}
	public void setBID_NUMBER(String value) {
		this.BID_NUMBER = value;
	}
	public String getOPENTIME() {
		return OPENTIME;
	}
	public void setOPENTIME(String value) {
		this.OPENTIME = value;
	}
	public String getSFBM() {
		return SFBM;
	}
	public void setSFBM(String value) {
		this.SFBM = value;
	}
	public String getXMID() {
		return XMID;
	}
	public void setXMID(String value) {
		this.XMID = value;
	}

}
