/*
 * Holds one entry's settings as thirteen Strings with plain accessors, none parsed, validated or
 * derived, each null until set. Even fields whose comments describe yes/no meanings are text, so
 * callers compare string values and must handle null themselves.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Menu implements Serializable {
	private String xmbq; //项目标签标识   
	private String zzf; //是否允许转帖到股票债券论坛
	private String ltype;//是否为list型接口
	private String jypl;// 用来标示论坛交易品类
	/**
	 * jypl_xl and jypl_xls are independent fields despite the shared prefix, so setting one
	 * changes neither the other nor jypl.
	 */
	private String jypl_xl;
	private String jypl_xls;//是否有二级分类
	private String LJ;
	private String ID;
	private String ANMC;
	private String BTMC;
	private String CDLX;
	private String SFXS;
	private String TP;

	public String getXmbq() {
		return xmbq;
	}

	/**
	 * Setter parameters here share the field's name, so the this. prefix is what makes the
	 * assignment reach the field instead of reassigning the parameter to itself.
	 */
	public void setXmbq(String xmbq) {
		this.xmbq = xmbq;
	}

	public String getZzf() {
		return zzf;
	}

	public void setZzf(String zzf) {
		this.zzf = zzf;
	}

	public String getLtype() {
		return ltype;
	}

	public void setLtype(String ltype) {
		this.ltype = ltype;
	}

	public String getJypl() {
		return jypl;
	}

	public void setJypl(String jypl) {
		this.jypl = jypl;
	}

	public String getJypl_xl() {
		return jypl_xl;
	}

	public void setJypl_xl(String jypl_xl) {
		this.jypl_xl = jypl_xl;
	}

	public String getJypl_xls() {
		return jypl_xls;
	}

	public void setJypl_xls(String jypl_xls) {
		this.jypl_xls = jypl_xls;
	}

	public String getLJ() {
		return LJ;
	}

	public void setLJ(String value) {
		this.LJ = value;
	}

	public String getID() {
		return ID;
	}

	public void setID(String value) {
		this.ID = value;
	}

	public String getANMC() {
		return ANMC;
	}

	public void setANMC(String value) {
		this.ANMC = value;
	}

	public String getBTMC() {
		return BTMC;
	}

	public void setBTMC(String value) {
		this.BTMC = value;
	}

	public String getCDLX() {
		return CDLX;
	}

	public void setCDLX(String value) {
		this.CDLX = value;
	}

	public String getSFXS() {
		return SFXS;
	}

	public void setSFXS(String value) {
		this.SFXS = value;
	}

	public String getTP() {
		return TP;
	}

	public void setTP(String value) {
		this.TP = value;
	}

}
