/*
 * Serializable holder of plain String values: a file name and URL pair, a CODE and name pair, a
 * VALUE and NAME pair, and a set of region fields. Each accessor reads or writes one field with no
 * checks, so any field never set reads back null.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or renaming members makes instances serialized before the change fail to deserialize.
 */
public class Sec implements Serializable {
	private String CODE;
	/**
	 * `name` and `NAME` are separate fields. getName/setName reach this one, as bean property
	 * "name", and getNAME/setNAME reach the upper-case one, as "NAME". Writing one never changes
	 * the other.
	 */
	private String name;
	private String fileName;
	private String url;

	private String VALUE;
	private String NAME;
	private String XZQYDM;// 行政区域代码
	private String XZQYMC;// 行政区域名称
	private String XZQYLB;// 行政区域类别
	/**
	 * The parent code is an independent string; nothing here checks that it matches the XZQYDM of
	 * any other instance.
	 */
	private String SJXZQYDM;// 上级行政区域代码
	private String YZBM;// 邮政编码
	private String DHQH;// 电话区号
	private String PYDM;// 拼音代码
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets only the file name and URL; every other field stays null.
	 */
	public Sec(String fileName, String url) {
		this.fileName = fileName;
		this.url = url;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String value) {
		this.CODE = value;
	}

	/**
	 * Declaring the two-argument constructor removes Java's implicit no-arg one, so this form is
	 * needed by code that builds an empty instance and fills it through setters.
	 */
	public Sec() {
		super();
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVALUE() {
		return VALUE;
	}

	public void setVALUE(String vALUE) {
		VALUE = vALUE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getXZQYDM() {
		return XZQYDM;
	}

	public String getXZQYMC() {
		return XZQYMC;
	}

	public String getXZQYLB() {
		return XZQYLB;
	}

	public String getSJXZQYDM() {
		return SJXZQYDM;
	}

	public String getYZBM() {
		return YZBM;
	}

	public String getDHQH() {
		return DHQH;
	}

	public String getPYDM() {
		return PYDM;
	}

	public void setXZQYDM(String value) {
		this.XZQYDM = value;
	}

	public void setXZQYMC(String value) {
		this.XZQYMC = value;
	}

	public void setXZQYLB(String value) {
		this.XZQYLB = value;
	}

	public void setSJXZQYDM(String value) {
		this.SJXZQYDM = value;
	}

	public void setYZBM(String value) {
		this.YZBM = value;
	}

	public void setDHQH(String value) {
		this.DHQH = value;
	}

	public void setPYDM(String value) {
		this.PYDM = value;
	}

}
