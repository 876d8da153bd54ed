/*
 * Holds one record of ten string fields and one boolean, CLJG, each stored and returned unchanged
 * by its accessors.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class RarePay implements Serializable{
	
	private String DDJE;
	private String FSRQ;
	/**
	 * Primitive, so it reads false until set and can never be null.
	 */
	private boolean CLJG;
	private String KHH;
	private String SQH;
	private String DDLX;
	private String FSSJ;
	private String KEYID;
	private String JGSM;
	/**
	 * A single String; nothing here splits or validates it, whatever it holds.
	 */
	private String XMIDS;
	private String DDMX;
	
	
	
	public String getDDJE() {
		return DDJE;
	}
	public void setDDJE(String dDJE) {
		DDJE = dDJE;
	}
	public String getFSRQ() {
		return FSRQ;
	}
	public void setFSRQ(String fSRQ) {
		FSRQ = fSRQ;
	}
	/**
	 * Named with get rather than is; bean introspection accepts either for a primitive boolean, so
	 * the property is still CLJG.
	 */
	public boolean getCLJG() {
		return CLJG;
	}
	public void setCLJG(boolean cLJG) {
		CLJG = cLJG;
	}
	public String getKHH() {
		return KHH;
	}
	public void setKHH(String kHH) {
		KHH = kHH;
	}
	public String getSQH() {
		return SQH;
	}
	public void setSQH(String sQH) {
		SQH = sQH;
	}
	public String getDDLX() {
		return DDLX;
	}
	public void setDDLX(String dDLX) {
		DDLX = dDLX;
	}
	public String getFSSJ() {
		return FSSJ;
	}
	public void setFSSJ(String fSSJ) {
		FSSJ = fSSJ;
	}
	public String getKEYID() {
		return KEYID;
	}
	public void setKEYID(String kEYID) {
		KEYID = kEYID;
	}
	public String getJGSM() {
		return JGSM;
	}
	public void setJGSM(String jGSM) {
		JGSM = jGSM;
	}
	public String getXMIDS() {
		return XMIDS;
	}
	public void setXMIDS(String xMIDS) {
		XMIDS = xMIDS;
	}
	public String getDDMX() {
		return DDMX;
	}
	public void setDDMX(String dDMX) {
		DDMX = dDMX;
	}
	
	
	
	

}
