/*
 * Serializable record for one trade row that mixes String fields with numeric ones. XMID is an
 * int, and JJFD, WTJE, WTJE1, SXF and CJJE are doubles, so these read 0 when never set, while the
 * Strings read null. IsClose is a Boolean reached through two accessor pairs. Every accessor reads
 * or writes one field with no validation or derivation.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Trade implements Serializable {
	private String CJDJ;
	/**
	 * XMID is an int here, while StapleProducts and TabList hold it as a String. Copying from them
	 * needs Integer.parseInt, which throws NumberFormatException on null or non-numeric text, and
	 * an unset value here is 0, not null.
	 */
	private int XMID;
	private String XMBH;
	private String XMMC;
	/**
	 * KEYID and SSBDID are independent fields; nothing here keeps them equal or fills one from the
	 * other.
	 */
	private String KEYID; // 标的ID
	private String SSBDID; // 标的ID

	private String checkResult;
	private String CJZTMC;
	private String URL;
	private String jylx;// 交易类型
	private String jgbh;// 交易机构编号
	private String BJSFYXBM;
	private String BZJ_BM;
	private String CLASS;
	/**
	 * IsClose is a boxed Boolean, so it starts as null. Unboxing it into a boolean, as in if
	 * (trade.getClose()), throws NullPointerException until one of its setters has run.
	 */
	private Boolean IsClose;
	private String CJJLH;
	private String FWF_BL_SRF;// 服务费/比例/首付额
	/**
	 * JJFD is a primitive double, as are WTJE, WTJE1, SXF and CJJE. They default to 0.0, and a
	 * decimal such as 0.1 has no exact binary form, so totals built from them may carry small
	 * rounding differences.
	 */
	private double JJFD;
	private String BDWMC; //标的物名称

	private String JJJSSJ;

	private double WTJE;
	private double WTJE1;
	private String CJZT;
	private String JSSJ;
	private String SYSJ;
	private double SXF;
	/**
	 * CJJE is a double while CJDJ is a String, so combining the two needs parsing first.
	 */
	private double CJJE;
	private String F_XMLOGO;
	private String JYZT;
	private String style;

	public String getCJDJ() {
		return CJDJ;
	}

	public void setCJDJ(String value) {
		this.CJDJ = value;
	}

	public String getJJJSSJ() {
		return JJJSSJ;
	}

	public void setJJJSSJ(String value) {
		this.JJJSSJ = value;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String value) {
		this.URL = value;
	}

	public String getCLASS() {
		return CLASS;
	}

	public void setCLASS(String value) {
		this.CLASS = value;
	}

	public String getCJZTMC() {
		return CJZTMC;
	}

	public void setCJZTMC(String value) {
		this.CJZTMC = value;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * getClose/setClose and getIsClose/setIsClose all use the same IsClose field. Bean
	 * introspection therefore sees two properties, "close" and "isClose", that always hold the
	 * same value, and setting either one changes both.
	 */
	public Boolean getClose() {
		return IsClose;
	}

	public void setClose(Boolean close) {
		IsClose = close;
	}

	public String getKEYID() {
		return KEYID;
	}

	public void setKEYID(String value) {
		this.KEYID = value;
	}

	public String getXMMC() {
		return XMMC;
	}

	public void setXMMC(String value) {
		this.XMMC = value;
	}

	public String getSSBDID() {
		return SSBDID;
	}

	public void setSSBDID(String value) {
		this.SSBDID = value;
	}

	public String getJylx() {
		return jylx;
	}

	public void setJylx(String jylx) {
		this.jylx = jylx;
	}

	public String getJgbh() {
		return jgbh;
	}

	public void setJgbh(String jgbh) {
		this.jgbh = jgbh;
	}

	public String getBJSFYXBM() {
		return BJSFYXBM;
	}

	public void setBJSFYXBM(String value) {
		this.BJSFYXBM = value;
	}

	public String getBZJ_BM() {
		return BZJ_BM;
	}

	public void setBZJ_BM(String value) {
		this.BZJ_BM = value;
	}

	public String getCheckResult() {
		return checkResult;
	}

	public void setCheckResult(String checkResult) {
		this.checkResult = checkResult;
	}

	public Boolean getIsClose() {
		return IsClose;
	}

	public void setIsClose(Boolean isClose) {
		this.IsClose = isClose;
	}

	public String getCJJLH() {
		return CJJLH;
	}

	public void setCJJLH(String value) {
		this.CJJLH = value;
	}

	public String getFWF_BL_SRF() {
		return FWF_BL_SRF;
	}

	public void setFWF_BL_SRF(String value) {
		this.FWF_BL_SRF = value;
	}

	public double getJJFD() {
		return JJFD;
	}

	public void setJJFD(double jJFD) {
		JJFD = jJFD;
	}

	public int getXMID() {
		return XMID;
	}

	/**
	 * The parameter xMID differs from the field only in case, so this bare assignment sets the
	 * field; the double setters here follow the same pattern.
	 */
	public void setXMID(int xMID) {
		XMID = xMID;
	}

	public String getBDWMC() {
		return BDWMC;
	}

	public void setBDWMC(String value) {
		this.BDWMC = value;
	}

	public double getWTJE() {
		return WTJE;
	}

	public void setWTJE(double wTJE) {
		WTJE = wTJE;
	}

	public double getWTJE1() {
		return WTJE1;
	}

	public void setWTJE1(double wTJE1) {
		WTJE1 = wTJE1;
	}

	public String getJYZT() {
		return JYZT;
	}

	public void setJYZT(String value) {
		this.JYZT = value;
	}

	public String getSYSJ() {
		return SYSJ;
	}

	public void setSYSJ(String value) {
		this.SYSJ = value;
	}

	public String getF_XMLOGO() {
		return F_XMLOGO;
	}

	public void setF_XMLOGO(String value) {
		this.F_XMLOGO = value;
	}

	public double getCJJE() {
		return CJJE;
	}

	public void setCJJE(double cJJE) {
		CJJE = cJJE;
	}

	public String getJSSJ() {
		return JSSJ;
	}

	public void setJSSJ(String value) {
		this.JSSJ = value;
	}

	public String getXMBH() {
		return XMBH;
	}

	public void setXMBH(String value) {
		this.XMBH = value;
	}

	public double getSXF() {
		return SXF;
	}

	public void setSXF(double sXF) {
		SXF = sXF;
	}

	public String getCJZT() {
		return CJZT;
	}

	public void setCJZT(String value) {
		this.CJZT = value;
	}

}
