/*
 * Serializable holder of twelve String fields with plain getters and setters and no checks. Two of
 * the fields share a name that differs only in case.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Tpgl implements Serializable {
	/**
	 * ZHM and zhm are two distinct fields. getZHM/setZHM reach this one, as bean property "ZHM",
	 * and getZhm/setZhm reach the lower-case one, as "zhm". Writing one never changes the other,
	 * so filling only "ZHM" leaves getZhm returning null.
	 */
	private String ZHM;
	private String TPJE;
	private String zhm;
	private String CXCJDDH;
	private String TPSJ;
	private String CLZTMC;
	private String ZFQD;
	private String TPDDH;
	private String KHH;
	private String JSYH;
	/**
	 * CLZT and CLZTMC are stored separately; nothing here derives one from the other.
	 */
	private String CLZT;
	private String TPZFLSH;

	public String getZhm() {
		return zhm;
	}

	public void setZhm(String zhm) {
		this.zhm = zhm;
	}

	public String getZHM() {
		return ZHM;
	}
	public void setZHM(String value) {
		this.ZHM = value;
	}
	public String getTPJE() {
		return TPJE;
	}
	public void setTPJE(String value) {
		this.TPJE = value;
	}
	public String getCXCJDDH() {
		return CXCJDDH;
	}
	public void setCXCJDDH(String value) {
		this.CXCJDDH = value;
	}
	public String getTPSJ() {
		return TPSJ;
	}
	public void setTPSJ(String value) {
		this.TPSJ = value;
	}
	public String getCLZTMC() {
		return CLZTMC;
	}
	public void setCLZTMC(String value) {
		this.CLZTMC = value;
	}
	public String getZFQD() {
		return ZFQD;
	}
	public void setZFQD(String value) {
		this.ZFQD = value;
	}
	public String getTPDDH() {
		return TPDDH;
	}
	public void setTPDDH(String value) {
		this.TPDDH = value;
	}
	public String getKHH() {
		return KHH;
	}
	public void setKHH(String value) {
		this.KHH = value;
	}
	public String getJSYH() {
		return JSYH;
	}
	public void setJSYH(String value) {
		this.JSYH = value;
	}
	public String getCLZT() {
		return CLZT;
	}
	public void setCLZT(String value) {
		this.CLZT = value;
	}
	public String getTPZFLSH() {
		return TPZFLSH;
	}
	public void setTPZFLSH(String value) {
		this.TPZFLSH = value;
	}

}
