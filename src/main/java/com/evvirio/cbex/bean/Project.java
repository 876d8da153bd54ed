/*
 * Holds one project's data as a flat set of fields, each read and written through a getter and
 * setter that pass the value through unchanged. Most values are kept as strings, while GPJG and
 * FWF_BL_SRF are double, FOCUS, YCBJSC, ZXBJRQ and SCRS are int, ifShow is boolean, and JJFD and
 * IsClose are boxed so they can be null. Nothing here parses, validates or links fields, so
 * callers must convert text and keep related fields consistent. As a Serializable class with no
 * transient fields, every field is serialized.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * 项目信息实体Bean
 */
public class Project implements Serializable {
	/** 项目编号 ***/
	private String XMBH;
	/** 交易类型 **/
	private String jylx;
	/** 是否最大项目 **/
	private String CLASS;
	/** 是否收藏 **/
	private int FOCUS;
	/** 项目ID **/
	private String XMID;
	/** 竞价次数 **/
	private String COUNT_JJCS;
	/** 保证金设置方式 **/
	private String BZJ_BM;
	/** 报名资质 **/
	private String BJSFYXBM;
	/** 项目标的名称 **/
	private String BDMC;
	/** 项目名称 **/
	private String XMMC;
	/** 挂牌金额 **/
	private String GPJE;
	/** 标的状况 **/
	private String JYZT;
	/** 交易状态名称 **/
	private String JYZT_MC;
	/** 信息表键值 **/
	private String KEYID;
	/** 理想报价 **/
	private String BLJ;
	/** 评估价 **/
	private String PGJ;
	/** 项目LOGO **/
	private String F_XMLOGO;
	/**移动特有**/
	/** W项目标的内容 **/
	private String GGNR;
	/** 挂牌开始时间 **/
	private String GPKSSJ;
	/** 报名微面谈文件及网址 **/
	private String WGCS;
	/** 起拍价 **/
	private String QPJ;
	/** FWF_BL_SRF **/
	private double FWF_BL_SRF;
	/**投诉id**/
	private String TCID;
	/**点击数**/
	private String djs;
	/**风格**/
	private String style;
	/**拍价，元**/
	private double GPJG;
	/**有效竞价延长时间，分钟  **/
	private int YCBJSC;
	/**最新报价状态，X:新竞价；Y:一次延时成功；Z：多次延时成功 **/
	private String bj;
	/**最新报价者 **/
	private String bjz;
	/**标的主状况。X：新标的，Y：正在竞价，Z：成交 **/
	private String xmzt;
	/**项目主状态。E:停牌，S：上市交易的项目 **/
	private String xmztz;
	private String GPKSRQ;
	/**剩余报价时长，小时 **/
	private int ZXBJRQ;
	/**剩余报价时长，分钟  **/
	private String ZXBJSJ;
	/**参与竞价的单位 **/
	private int SCRS;
	/** 涨价幅度 **/
	private Double JJFD;
	/** 限时报价开始时间  **/
	private String XSBJKSSJ;
	/** 延时报价开始时间**/
	private String ZYBJKSSJ;
	/** 一口价 **/
	private String YJL;
	
	
	/** 竞价开始日期 **/
	private String JJKSRQ;
	/** 竞价开始时间 **/
	private String JJKSSJ;
	/** 自动问题解答 **/
	private String ZDWTJ = "0";

	/** 最大限时报价时长单位 1表示小时，2表示分钟 **/
	private String ZBSJDW;
	/** 最大限时报价时长 **/
	private String ZBSC;
	/** 最大延时报价时长单位 1表示小时，2表示分钟 **/
	private String ZYJJDW;
	/** 最大延时报价时长 **/
	private String ZYJJSC;
	/** 延时报价时长 **/
	private String YSBJSC;
	/** 最高成交价 **/
	private String ZGCJJ;
	/** 是否结束 **/
	private Boolean IsClose;

	/**
	 * Primitive, so it starts as false and can never be null, unlike IsClose.
	 */
	private boolean ifShow;

	/** 交易机构编号 **/
	private String jgbh;

	/** 子系统id **/
	private String sszc_id;

	public String getBLJ() {
		return BLJ;
	}

	/**
	 * Like most setters here, the parameter name differs from the field only in the case of its
	 * first letter, which lets the bare assignment reach the field without this.
	 */
	public void setBLJ(String bLJ) {
		BLJ = bLJ;
	}

	public String getPGJ() {
		return PGJ;
	}

	public void setPGJ(String pGJ) {
		PGJ = pGJ;
	}

	/** 子系统标的主状况唯一键值  **/
	private String sszc_keyid;

	public String getSszc_id() {
		return sszc_id;
	}

	public void setSszc_id(String sszc_id) {
		this.sszc_id = sszc_id;
	}

	public String getSszc_keyid() {
		return sszc_keyid;
	}

	public void setSszc_keyid(String sszc_keyid) {
		this.sszc_keyid = sszc_keyid;
	}

	private String JJCC;

	private String JJMS;

	/** 首次竞价时间 **/
	private String SJJSRQ;

	private String SJJSSJ;

	/** 单个报价差 **/
	private String BJZCS;

	/** 转自动报价情况说明 **/
	private String zzxm_WGCS;

	public String getSJJSRQ() {
		return SJJSRQ;
	}

	/**
	 * The parameter has the field's exact name, so this. is required here; without it the
	 * parameter would be assigned to itself and the field left unchanged.
	 */
	public void setSJJSRQ(String SJJSRQ) {
		this.SJJSRQ = SJJSRQ;
	}

	public String getSJJSSJ() {
		return SJJSSJ;
	}

	public void setSJJSSJ(String SJJSSJ) {
		this.SJJSSJ = SJJSSJ;
	}

	public String getBJZCS() {
		return BJZCS;
	}

	public void setBJZCS(String BJZCS) {
		this.BJZCS = BJZCS;
	}

	private String BZJ_JNJZSJ;

	public String getBZJ_JNJZSJ() {
		return BZJ_JNJZSJ;
	}

	public void setBZJ_JNJZSJ(String bZJ_JNJZSJ) {
		BZJ_JNJZSJ = bZJ_JNJZSJ;
	}

	public boolean isIfShow() {
		return ifShow;
	}

	public void setIfShow(boolean ifShow) {
		this.ifShow = ifShow;
	}

  	public String getTCID() {
		return TCID;
	}

	public void setTCID(String tCID) {
		TCID = tCID;
	}

	/**
	 * Fields such as fwf, ZXJG, GPFS and cgq_WGCS are declared after their accessors; Java
	 * resolves fields regardless of their position, so the order has no effect.
	 */
	public String getFwf() {
		return fwf;
	}

	public void setFwf(String fwf) {
		this.fwf = fwf;
	}

	/** 服务费 **/
	private String fwf;

	/**
	 * Returns "0" on a fresh instance because the field is initialised to that text; it is the
	 * only String field in the class with a non-null default, though a setter call can still make
	 * it null.
	 */
	public String getZDWTJ() {
		return ZDWTJ;
	}

	public void setZDWTJ(String zDWTJ) {
		ZDWTJ = zDWTJ;
	}

	public String getGPFS() {
		return GPFS;
	}

	public void setGPFS(String gPFS) {
		GPFS = gPFS;
	}

	/** 转自定义竞价情况说明 **/
	private String cgq_WGCS;

	public String getZzxm_WGCS() {
		return zzxm_WGCS;
	}

	public void setZzxm_WGCS(String zzxm_WGCS) {
		this.zzxm_WGCS = zzxm_WGCS;
	}

	public String getCgq_WGCS() {
		return cgq_WGCS;
	}

	public void setCgq_WGCS(String cgq_WGCS) {
		this.cgq_WGCS = cgq_WGCS;
	}

	/** 挂牌方式 **/
	private String GPFS;
	/** 最大报价器情况说明 **/
	private String ZYBJQ;

	public String getZYBJQ() {
		return ZYBJQ;
	}

	public void setZYBJQ(String zYBJQ) {
		ZYBJQ = zYBJQ;
	}

	public String getJJCC() {
		return JJCC;
	}

	public void setJJCC(String jJCC) {
		JJCC = jJCC;
	}

	public String getJJMS() {
		return JJMS;
	}

	public void setJJMS(String jJMS) {
		JJMS = jJMS;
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

	public void setBJSFYXBM(String bJSFYXBM) {
		BJSFYXBM = bJSFYXBM;
	}

	public String getBZJ_BM() {
		return BZJ_BM;
	}

	public void setBZJ_BM(String bZJ_BM) {
		BZJ_BM = bZJ_BM;
	}

	public String getCLASS() {
		return CLASS;
	}

	public void setCLASS(String cLASS) {
		CLASS = cLASS;
	}

	public String getGGNR() {
		return GGNR;
	}

	public void setGGNR(String gGNR) {
		GGNR = gGNR;
	}

	public String getGPKSRQ() {
		return GPKSRQ;
	}

	public void setGPKSRQ(String gPKSRQ) {
		GPKSRQ = gPKSRQ;
	}

	public String getGPKSSJ() {
		return GPKSSJ;
	}

	public void setGPKSSJ(String gPKSSJ) {
		GPKSSJ = gPKSSJ;
	}

	public String getJylx() {
		return jylx;
	}

	public void setJylx(String jylx) {
		this.jylx = jylx;
	}

	/**
	 * Returns a Boolean that is null until set, so code that unboxes it, for example if
	 * (p.getIsClose()), throws NullPointerException on a fresh instance. Under bean naming this
	 * getter exposes a property called isClose, not IsClose.
	 */
	public Boolean getIsClose() {
		return IsClose;
	}

	public void setIsClose(Boolean isClose) {
		IsClose = isClose;
	}

	/**
	 * Primitive double, so an unset value reads as 0.0 and cannot be told apart from a real zero.
	 */
	public double getFWF_BL_SRF() {
		return FWF_BL_SRF;
	}

	public void setFWF_BL_SRF(double fWF_BL_SRF) {
		FWF_BL_SRF = fWF_BL_SRF;
	}

	public String getXMBH() {
		return XMBH;
	}

	public void setXMBH(String xMBH) {
		XMBH = xMBH;
	}

	/**
	 * An int that reads 0 until set, so a fresh instance reports 0 here.
	 */
	public int getFOCUS() {
		return FOCUS;
	}

	public void setFOCUS(int fOCUS) {
		FOCUS = fOCUS;
	}

	public String getXMID() {
		return XMID;
	}

	public void setXMID(String xMID) {
		XMID = xMID;
	}

	public String getBDMC() {
		return BDMC;
	}

	public void setBDMC(String bDMC) {
		BDMC = bDMC;
	}

	public String getKEYID() {
		return KEYID;
	}

	public void setKEYID(String kEYID) {
		KEYID = kEYID;
	}

	public String getXMMC() {
		return XMMC;
	}

	public void setXMMC(String xMMC) {
		XMMC = xMMC;
	}

	public String getGPJE() {
		return GPJE;
	}

	public void setGPJE(String gPJE) {
		GPJE = gPJE;
	}

	public String getJYZT() {
		return JYZT;
	}

	public void setJYZT(String jYZT) {
		JYZT = jYZT;
	}

	public String getJYZT_MC() {
		return JYZT_MC;
	}

	public void setJYZT_MC(String jYZT_MC) {
		JYZT_MC = jYZT_MC;
	}

	public String getZXJG() {
		return ZXJG;
	}

	public void setZXJG(String zXJG) {
		ZXJG = zXJG;
	}

	/** 最新竞价 **/
	private String ZXJG;

	public String getCOUNT_JJCS() {
		return COUNT_JJCS;
	}

	public void setCOUNT_JJCS(String cOUNT_JJCS) {
		COUNT_JJCS = cOUNT_JJCS;
	}

	public String getJJKSRQ() {
		return JJKSRQ;
	}

	public void setJJKSRQ(String jJKSRQ) {
		JJKSRQ = jJKSRQ;
	}

	public String getJJKSSJ() {
		return JJKSSJ;
	}

	public void setJJKSSJ(String jJKSSJ) {
		JJKSSJ = jJKSSJ;
	}

	/**
	 * ZBSJDW holds the unit code for ZBSC, and ZYJJDW the one for ZYJJSC; no accessor applies the
	 * unit, so ZBSJDW "2" with ZBSC "30" must be read by the caller as 30 minutes, while ZBSJDW
	 * "1" with ZBSC "2" means 2 hours.
	 */
	public String getZBSJDW() {
		return ZBSJDW;
	}

	public void setZBSJDW(String zBSJDW) {
		ZBSJDW = zBSJDW;
	}

	public String getZBSC() {
		return ZBSC;
	}

	public void setZBSC(String zBSC) {
		ZBSC = zBSC;
	}

	public String getZYJJDW() {
		return ZYJJDW;
	}

	public void setZYJJDW(String zYJJDW) {
		ZYJJDW = zYJJDW;
	}

	public String getZYJJSC() {
		return ZYJJSC;
	}

	public void setZYJJSC(String zYJJSC) {
		ZYJJSC = zYJJSC;
	}

	public String getYSBJSC() {
		return YSBJSC;
	}

	public void setYSBJSC(String ySBJSC) {
		YSBJSC = ySBJSC;
	}

	public String getZGCJJ() {
		return ZGCJJ;
	}

	public void setZGCJJ(String zGCJJ) {
		ZGCJJ = zGCJJ;
	}

	public String getF_XMLOGO() {
		return F_XMLOGO;
	}

	public void setF_XMLOGO(String f_XMLOGO) {
		F_XMLOGO = f_XMLOGO;
	}

	public String getWGCS() {
		return WGCS;
	}

	public void setWGCS(String wGCS) {
		WGCS = wGCS;
	}

	public String getQPJ() {
		return QPJ;
	}

	public void setQPJ(String qPJ) {
		QPJ = qPJ;
	}

	public String getDjs() {
		return djs;
	}

	public void setDjs(String djs) {
		this.djs = djs;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * bj, xmzt and xmztz are stored as given; nothing limits them to the letter codes described on
	 * their fields, so other text or null can reach callers.
	 */
	public String getBj() {
		return bj;
	}

	public void setBj(String bj) {
		this.bj = bj;
	}

	public String getBjz() {
		return bjz;
	}

	public void setBjz(String bjz) {
		this.bjz = bjz;
	}

	public String getXmzt() {
		return xmzt;
	}

	public void setXmzt(String xmzt) {
		this.xmzt = xmzt;
	}

	public String getXmztz() {
		return xmztz;
	}

	public void setXmztz(String xmztz) {
		this.xmztz = xmztz;
	}

	/**
	 * GPJG is a double, while GPJE and ZXJG hold their amounts as strings, so combining them needs
	 * an explicit parse; double arithmetic also carries binary rounding, for example 0.1 + 0.2
	 * gives 0.30000000000000004.
	 */
	public double getGPJG() {
		return GPJG;
	}

	public void setGPJG(double gPJG) {
		GPJG = gPJG;
	}

	public int getYCBJSC() {
		return YCBJSC;
	}

	public void setYCBJSC(int yCBJSC) {
		YCBJSC = yCBJSC;
	}

	/**
	 * ZXBJRQ is an int while ZXBJSJ is a String, so a caller working with both must parse ZXBJSJ
	 * and handle null or non-numeric text.
	 */
	public int getZXBJRQ() {
		return ZXBJRQ;
	}

	public void setZXBJRQ(int zXBJRQ) {
		ZXBJRQ = zXBJRQ;
	}

	public String getZXBJSJ() {
		return ZXBJSJ;
	}

	public void setZXBJSJ(String zXBJSJ) {
		ZXBJSJ = zXBJSJ;
	}

	/**
	 * An int that defaults to 0, so an unset count and a real count of zero look the same.
	 */
	public int getSCRS() {
		return SCRS;
	}

	public void setSCRS(int sCRS) {
		SCRS = sCRS;
	}

	/**
	 * Boxed Double, so it returns null until set; unboxing it into a double on a fresh instance
	 * throws NullPointerException.
	 */
	public Double getJJFD() {
		return JJFD;
	}

	public void setJJFD(Double jJFD) {
		JJFD = jJFD;
	}

	public String getXSBJKSSJ() {
		return XSBJKSSJ;
	}

	public void setXSBJKSSJ(String xSBJKSSJ) {
		XSBJKSSJ = xSBJKSSJ;
	}

	public String getZYBJKSSJ() {
		return ZYBJKSSJ;
	}

	public void setZYBJKSSJ(String zYBJKSSJ) {
		ZYBJKSSJ = zYBJKSSJ;
	}

	public String getYJL() {
		return YJL;
	}

	public void setYJL(String yJL) {
		YJL = yJL;
	}

}
