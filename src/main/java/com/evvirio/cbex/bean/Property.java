/*
 * Holds one record of fifteen string fields, each set and read through an accessor pair that
 * stores and returns the value unchanged, so an unset field reads as null.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * Every value, whatever it represents, is kept as text and never parsed here; callers convert it
 * and handle null or malformed input themselves.
 */
public class Property implements Serializable {

	private String ID;
	private String XMID;

	private String GPFS;
	private String TYPE_MC;
	private String YPLGGQ;
	private String YPLGGQXX;

	private String XMBH;
	private String XMMC;
	private String NZRBL;
	private String ZRDJ;
	private String SSHY_MC;
	private String ADDRESS_MC;
	/**
	 * YPLKSRQ and YPLJSRQ are separate strings; nothing checks one against the other or checks
	 * their format.
	 */
	private String YPLKSRQ;
	private String YPLJSRQ;
	private String WGCS;
	
	
	
	
	
	/**
	 * Accessors are ordered differently from the fields, but each pair touches only its own field,
	 * so a value that is set is returned unchanged.
	 */
	public String getYPLGGQXX() {
		return YPLGGQXX;
	}
	public void setYPLGGQXX(String yPLGGQXX) {
		YPLGGQXX = yPLGGQXX;
	}
	public String getYPLGGQ() {
		return YPLGGQ;
	}
	public void setYPLGGQ(String yPLGGQ) {
		YPLGGQ = yPLGGQ;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getXMID() {
		return XMID;
	}
	public void setXMID(String xMID) {
		XMID = xMID;
	}
	public String getTYPE_MC() {
		return TYPE_MC;
	}
	public void setTYPE_MC(String tYPE_MC) {
		TYPE_MC = tYPE_MC;
	}
	public String getGPFS() {
		return GPFS;
	}
	public void setGPFS(String gPFS) {
		GPFS = gPFS;
	}
	public String getXMBH() {
		return XMBH;
	}
	public void setXMBH(String xMBH) {
		XMBH = xMBH;
	}
	public String getXMMC() {
		return XMMC;
	}
	public void setXMMC(String xMMC) {
		XMMC = xMMC;
	}
	public String getZRDJ() {
		return ZRDJ;
	}
	public void setZRDJ(String zRDJ) {
		ZRDJ = zRDJ;
	}
	
	public String getNZRBL() {
		return NZRBL;
	}
	public void setNZRBL(String nZRBL) {
		NZRBL = nZRBL;
	}
	public String getSSHY_MC() {
		return SSHY_MC;
	}
	public void setSSHY_MC(String sSHY_MC) {
		SSHY_MC = sSHY_MC;
	}
	public String getADDRESS_MC() {
		return ADDRESS_MC;
	}
	public void setADDRESS_MC(String aDDRESS_MC) {
		ADDRESS_MC = aDDRESS_MC;
	}
	
	
	public String getYPLKSRQ() {
		return YPLKSRQ;
	}
	public void setYPLKSRQ(String yPLKSRQ) {
		YPLKSRQ = yPLKSRQ;
	}
	public String getYPLJSRQ() {
		return YPLJSRQ;
	}
	public void setYPLJSRQ(String yPLJSRQ) {
		YPLJSRQ = yPLJSRQ;
	}
	public String getWGCS() {
		return WGCS;
	}
	public void setWGCS(String wGCS) {
		WGCS = wGCS;
	}
	
	
}
