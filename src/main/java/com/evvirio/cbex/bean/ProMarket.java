/*
 * Holds one record of string fields and three boolean flags, each reached through a getter and
 * setter pair that stores or returns the value unchanged. Nothing is validated, trimmed or
 * converted, so null, empty or malformed text passes straight through. The flags ifShow, hasXmtp
 * and hasLogo start as false until a caller sets them. Being Serializable with no transient
 * fields, every field, flags included, is written when an instance is serialized.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class ProMarket implements Serializable {

	private String GPJGLX;
	private String PLLX;
	private String SJLY;
	private String JYPL;
	private String ID;


	private String XMID;
	private String GJMC;
	private String JWXM;
	private String RDBQMC;

	private String JGSM;

	/**
	 * No method here derives one field from another: setting xmlogoURL or XMLOGO leaves hasLogo as
	 * it was, and setting xmtpURL leaves hasXmtp as it was, so callers keep these consistent
	 * themselves.
	 */
	private String xmlogoURL;
	private String xmtpURL;
	private String detailURL;
	private String XMMC;
	private boolean ifShow;
	private String XMBH;
	private String JYPLMC;
	private String SSHYMC;
	private String SZSFMC;
	private String GPJG;
	private String PLKSRQ;
	private String PLLXMC;

	private String XMLOGO;
	private String WGCS;



	public String getGJMC() {
		return GJMC;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, which lets the
	 * bare assignment reach the field; giving the parameter the field's exact name would make this
	 * a self-assignment that drops the value.
	 */
	public void setGJMC(String gJMC) {
		GJMC = gJMC;
	}
	public String getJWXM() {
		return JWXM;
	}
	public void setJWXM(String jWXM) {
		JWXM = jWXM;
	}
	public String getRDBQMC() {
		return RDBQMC;
	}
	public void setRDBQMC(String rDBQMC) {
		RDBQMC = rDBQMC;
	}
	/**
	 * Boolean accessors use the is prefix, so bean introspection sees properties named ifShow,
	 * hasXmtp and hasLogo.
	 */
	public boolean isIfShow() {
		return ifShow;
	}
	public void setIfShow(boolean ifShow) {
		this.ifShow = ifShow;
	}
	public String getDetailURL() {
		return detailURL;
	}
	public void setDetailURL(String detailURL) {
		this.detailURL = detailURL;
	}
	public String getJGSM() {
		return JGSM;
	}
	public void setJGSM(String jGSM) {
		JGSM = jGSM;
	}
	public String getXmlogoURL() {
		return xmlogoURL;
	}
	public void setXmlogoURL(String xmlogoURL) {
		this.xmlogoURL = xmlogoURL;
	}
	public String getXmtpURL() {
		return xmtpURL;
	}
	public void setXmtpURL(String xmtpURL) {
		this.xmtpURL = xmtpURL;
	}
	public String getGPJGLX() {
		return GPJGLX;
	}
	public void setGPJGLX(String gPJGLX) {
		GPJGLX = gPJGLX;
	}
	public String getPLLX() {
		return PLLX;
	}
	public void setPLLX(String pLLX) {
		PLLX = pLLX;
	}
	public String getSJLY() {
		return SJLY;
	}
	public void setSJLY(String sJLY) {
		SJLY = sJLY;
	}
	public String getJYPL() {
		return JYPL;
	}
	public void setJYPL(String jYPL) {
		JYPL = jYPL;
	}
	/**
	 * Declared among the accessors; its place in the source has no effect on behaviour.
	 */
	private boolean hasXmtp;
	public boolean isHasXmtp() {
		return hasXmtp;
	}
	public void setHasXmtp(boolean hasXmtp) {
		this.hasXmtp = hasXmtp;
	}
	public String getPLLXMC() {
		return PLLXMC;
	}
	public void setPLLXMC(String pLLXMC) {
		PLLXMC = pLLXMC;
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
	public String getXMMC() {
		return XMMC;
	}
	public void setXMMC(String xMMC) {
		XMMC = xMMC;
	}
	public String getXMBH() {
		return XMBH;
	}
	public void setXMBH(String xMBH) {
		XMBH = xMBH;
	}
	public String getJYPLMC() {
		return JYPLMC;
	}
	public void setJYPLMC(String jYPLMC) {
		JYPLMC = jYPLMC;
	}
	public String getSSHYMC() {
		return SSHYMC;
	}
	public void setSSHYMC(String sSHYMC) {
		SSHYMC = sSHYMC;
	}
	public String getSZSFMC() {
		return SZSFMC;
	}
	public void setSZSFMC(String sZSFMC) {
		SZSFMC = sZSFMC;
	}
	public String getGPJG() {
		return GPJG;
	}
	public void setGPJG(String gPJG) {
		GPJG = gPJG;
	}
	public String getPLKSRQ() {
		return PLKSRQ;
	}
	public void setPLKSRQ(String pLKSRQ) {
		PLKSRQ = pLKSRQ;
	}
	public String getXMLOGO() {
		return XMLOGO;
	}
	public void setXMLOGO(String xMLOGO) {
		XMLOGO = xMLOGO;
	}
	public String getWGCS() {
		return WGCS;
	}
	public void setWGCS(String wGCS) {
		WGCS = wGCS;
	}
	public boolean isHasLogo() {
		return hasLogo;
	}
	public void setHasLogo(boolean hasLogo) {
		this.hasLogo = hasLogo;
	}
	private boolean hasLogo;

}
