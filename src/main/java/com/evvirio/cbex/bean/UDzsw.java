/*
 * Mutable, Serializable record that carries one project or deposit entry's status values and
 * display switches between parts of the app. Every value except showOutMoneyBtn is kept as raw
 * String text, so this class does no parsing, validation or cross-field checks; any meaning given
 * to codes such as "0" or "1" lives in the code that reads them. Each getter returns exactly what
 * its setter last stored, null until set, and the accessor pairs are independent of one another.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * Because no serialVersionUID is declared, the runtime derives one from the class shape, so
 * adding, removing or retyping a field makes copies serialized before the change fail to read
 * back.
 */
public class UDzsw implements Serializable {

    /** 
     *  1:已签收,2:已缴纳,3:已还款,4:已转让,5:已兑付   后台返回的字段改为：XMZT --  项目状态
     */
    private String ZT;
    /**
     * XMID is a String here, while ValvoZaVideo.LyBean holds XMID as an int. Matching the two needs
     * an explicit conversion.
     */
    private String XMID;
    private String JYFS;
    private String BZJJE;

    private String jjzt;
    private String type;
    /**
     * Stored separately from ZT; neither setter writes the other field, so code that reads XMZT
     * sees nothing set through setZT, and the reverse.
     */
    private String XMZT;
    private String CJSJ;
    private String XMBH;
    private String BZJZT;
    private String YXFID;
    private String XMMC;//个人置换项目名称
    private String ZZZZQRJG;
    /*
       * 发行人的批复文件：1有 2无
       */

    private String FYM;
    private String DZQZ;

    /**
     * A primitive, so it reads false until setShowOutMoneyBtn(true) is called, unlike the String
     * fields, which start as null.
     */
    private boolean showOutMoneyBtn;//是否允许显示出金按钮
    /**
     * One String rather than a collection; this class neither splits it nor checks it against
     * tkddList or tkddsl, so keeping the three consistent is up to whoever sets them.
     */
    private String canOutMoneyOrderIds;
    /**
     * A count held as text, for example "3"; numeric use needs parsing, and Integer.parseInt
     * throws NumberFormatException on null or non-digit text.
     */
    private String tkddsl;//可提金额笔数
    private String ZTID;
    private String tkddList;
    private String isShowXMWJ; //控制项目详情底部的海报和视频是否展示
    private String showFymTip;//FID_BZ =1,显示内嵌视频提示
    /**
     * The value is text, so checks must compare strings: "1".equals(isSs) is false both for "0"
     * and for an unset null value, without throwing.
     */
    private String isSs; //是否上市：0：否 ，1 ：是
    private String SFXSCQSQ; //是否显示超期申请
    private String zfzt; //缴纳基金支付状态
    
    
    public String getIsSs() {
		return isSs;
	}

	public void setIsSs(String isSs) {
		this.isSs = isSs;
	}

	public String getSFXSCQSQ() {
		return SFXSCQSQ;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the
	 * unqualified assignment still targets the field.
	 */
	public void setSFXSCQSQ(String sFXSCQSQ) {
		SFXSCQSQ = sFXSCQSQ;
	}

	public String getShowFymTip() {
        return showFymTip;
    }

    public void setShowFymTip(String showFymTip) {
        this.showFymTip = showFymTip;
    }

    public String getIsShowXMWJ() {
        return isShowXMWJ;
    }

    public void setIsShowXMWJ(String isShowXMWJ) {
        this.isShowXMWJ = isShowXMWJ;
    }

    public String getZTID() {
        return ZTID;
    }

    public void setZTID(String ZTID) {
        this.ZTID = ZTID;
    }

    public String getTkddList() {
        return tkddList;
    }

    public void setTkddList(String tkddList) {
        this.tkddList = tkddList;
    }

    public String getTkddsl() {
        return tkddsl;
    }

    public void setTkddsl(String tkddsl) {
        this.tkddsl = tkddsl;
    }
    public String getJYFS() {
        return JYFS;
    }

    public void setJYFS(String JYFS) {
        this.JYFS = JYFS;
    }

    public String getYXFID() {
        return YXFID;
    }

    public void setYXFID(String YXFID) {
        this.YXFID = YXFID;
    }

    public String getBZJZT() {
        return BZJZT;
    }

    public void setBZJZT(String BZJZT) {
        this.BZJZT = BZJZT;
    }

    public String getCJSJ() {
        return CJSJ;
    }

    public void setCJSJ(String CJSJ) {
        this.CJSJ = CJSJ;
    }

    public String getBZJJE() {
        return BZJJE;
    }

    public void setBZJJE(String BZJJE) {
        this.BZJJE = BZJJE;
    }

    public String getXMMC() {
        return XMMC;
    }

    public void setXMMC(String XMMC) {
        this.XMMC = XMMC;
    }

    public String getXMZT() {
        return XMZT;
    }

    public void setXMZT(String XMZT) {
        this.XMZT = XMZT;
    }

    public String getCanOutMoneyOrderIds() {
        return canOutMoneyOrderIds;
    }

    public void setCanOutMoneyOrderIds(String canOutMoneyOrderIds) {
        this.canOutMoneyOrderIds = canOutMoneyOrderIds;
    }

    public String getJjzt() {
        return jjzt;
    }

    public void setJjzt(String jjzt) {
        this.jjzt = jjzt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getXMBH() {
        return XMBH;
    }

    public void setXMBH(String XMBH) {
        this.XMBH = XMBH;
    }

    public boolean isShowOutMoneyBtn() {
        return showOutMoneyBtn;
    }

    public void setShowOutMoneyBtn(boolean showOutMoneyBtn) {
        this.showOutMoneyBtn = showOutMoneyBtn;
    }

    public String getZZZZQRJG() {
            return ZZZZQRJG;
    }

    public void setZZZZQRJG(String ZZZZQRJG) {
            this.ZZZZQRJG = ZZZZQRJG;
    }

    public String getXMID() {
        return XMID;
    }

    public void setXMID(String XMID) {
        this.XMID = XMID;
    }

    public String getZT() {
        return ZT;
    }

    public void setZT(String ZT) {
        this.ZT = ZT;
    }

    public String getFYM() {
        return FYM;
    }

    public void setFYM(String FYM) {
        this.FYM = FYM;
    }

    public String getDZQZ() {
        return DZQZ;
    }

    public void setDZQZ(String DZQZ) {
        this.DZQZ = DZQZ;
    }
    
    /**
	 * 
	 * @return
	 *     2:已缴纳保证金，3：转让对接失败
	 */
	public String getZfzt() {
		return zfzt;
	}

	/**
	 * 
	 * @param zfzt
	 *     2:已缴纳保证金，3：转让对接失败
	 */
	public void setZfzt(String zfzt) {
		this.zfzt = zfzt;
	}
}
