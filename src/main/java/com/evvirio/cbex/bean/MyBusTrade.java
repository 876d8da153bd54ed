package com.evvirio.cbex.bean;

import java.io.Serializable;

public class MyBusTrade implements Serializable {
	
	/**
	 * YHMC and ZZMSR have no trailing comment, but they appear in the same key list that is
	 * repeated on the fields below.
	 */
	private String YHMC;
	private String ZZMSR;
	
	/**
	 * The trailing comment on each field lists the same 16 keys, one for each field of this class,
	 * all typed as string. Adding or removing a field leaves that list out of date on every line.
	 */
	private String FYMC;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String FYZH;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String FYHM;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String KHHMC;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String YHHH;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	/**
	 * iszgxj keeps its lower-case name, so its accessors are getIszgxj and setIszgxj rather than
	 * the upper-case pattern used by the other fields.
	 */
	private String iszgxj;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String WDBJ;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String JJKSSJ;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String BDWMC;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String BDWBH;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String JMRZTMC;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String KEYID;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	/**
	 * BDWZT_ZW and BDWZT are stored separately. Nothing keeps them consistent with each other.
	 */
	private String BDWZT_ZW;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	private String BDWZT;// iszgxj string,YHHH string,FYZH string,FYHM string,WDBJ string,JJKSSJ string,BDWMC string,BDWBH string,FYMC string,JMRZTMC string,KHHMC string,BDWZT_ZW string,BDWZT string,YHMC string,KEYID string,ZZMSR string
	
	public String getYHMC() {
		return YHMC;
	}
	public void setYHMC(String value) {
		this.YHMC = value;
	}
	public String getZZMSR() {
		return ZZMSR;
	}
	public void setZZMSR(String value) {
		this.ZZMSR = value;
	}
	public String getFYMC() {
		return FYMC;
	}
	public void setFYMC(String value) {
		this.FYMC = value;
	}
	public String getFYZH() {
		return FYZH;
	}
	public void setFYZH(String value) {
		this.FYZH = value;
	}
	public String getFYHM() {
		return FYHM;
	}
	public void setFYHM(String value) {
		this.FYHM = value;
	}
	public String getKHHMC() {
		return KHHMC;
	}
	public void setKHHMC(String value) {
		this.KHHMC = value;
	}
	public String getYHHH() {
		return YHHH;
	}
	public void setYHHH(String value) {
		this.YHHH = value;
	}
	public String getIszgxj() {
		return iszgxj;
	}
	public void setIszgxj(String iszgxj) {
		this.iszgxj = iszgxj;
	}
	public String getWDBJ() {
		return WDBJ;
	}
	public void setWDBJ(String value) {
		this.WDBJ = value;
	}
	public String getJMRZTMC() {
		return JMRZTMC;
	}
	public void setJMRZTMC(String value) {
		this.JMRZTMC = value;
	}
	public String getKEYID() {
		return KEYID;
	}
	public void setKEYID(String value) {
		this.KEYID = value;
	}
	public String getBDWMC() {
		return BDWMC;
	}
	public void setBDWMC(String value) {
		this.BDWMC = value;
	}
	public String getBDWBH() {
		return BDWBH;
	}
	public void setBDWBH(String value) {
		this.BDWBH = value;
	}
	public String getJJKSSJ() {
		return JJKSSJ;
	}
	public void setJJKSSJ(String value) {
		this.JJKSSJ = value;
	}
	public String getBDWZT_ZW() {
		return BDWZT_ZW;
	}
	public void setBDWZT_ZW(String value) {
		this.BDWZT_ZW = value;
	}
	public String getBDWZT() {
		return BDWZT;
	}
	public void setBDWZT(String value) {
		this.BDWZT = value;
	}

}
