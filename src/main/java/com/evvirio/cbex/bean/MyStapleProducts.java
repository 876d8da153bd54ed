/*
 * Holds one record as a mutable Serializable bean with plain getters and setters. Most fields are
 * String fields kept exactly as received; the rest are a few typed fields: two ints, a String and
 * a boolean. No method checks, converts or derives anything, so every value is whatever the last
 * setter stored. Fields that are never set keep Java defaults. Callers build it with the implicit
 * no-argument constructor and then fill it field by field.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and stored instances of the old shape
 * then fail to deserialize.
 */
public class MyStapleProducts implements Serializable {

    /**
     * Every uppercase field is a String, so even date-like or count-like values stay text. Any
     * comparison or arithmetic must parse them first, and each one is null until its setter runs.
     */
    private String GPFS;
    private String ZT_ZW;
    private String XMZT;
    private String PLJSRQ;
    private String XMID;
    private String XMMC;
    private String XMZT_ZW;
    private String DZFDDS;
    private String XMBH;
    private String YZFDDS;
    private String PLGGQ;
    private String PLKSRQ;
    private String ZT;
    private String YPLKSRQ;
    private String YPLJSRQ;
    private String YPLGGQ;
    private String ADDRESS_MC;

    /**
     * Defaults to 0 when never set, so a stored 0 cannot be told apart from a missing value.
     */
    private int jjzt;//加价状态
    private int zfzt;//支付状态
    private String canOutMoneyOrderIds; //可退款订单号
    /**
     * Starts as false; only setShowOutMoneyBtn changes it.
     */
    private boolean showOutMoneyBtn;//是否显示退款按钮

    /**
     * Uses the is prefix, the JavaBeans form for a boolean getter, so reflective bean tools see a
     * property named showOutMoneyBtn.
     */
    public boolean isShowOutMoneyBtn() {
        return showOutMoneyBtn;
    }

    public void setShowOutMoneyBtn(boolean showOutMoneyBtn) {
        this.showOutMoneyBtn = showOutMoneyBtn;
    }

    public String getCanOutMoneyOrderIds() {
        return canOutMoneyOrderIds;
    }

    public void setCanOutMoneyOrderIds(String canOutMoneyOrderIds) {
        this.canOutMoneyOrderIds = canOutMoneyOrderIds;
    }

    public int getJjzt() {
        return jjzt;
    }

    public void setJjzt(int jjzt) {
        this.jjzt = jjzt;
    }

    public int getZfzt() {
        return zfzt;
    }

    public void setZfzt(int zfzt) {
        this.zfzt = zfzt;
    }

    public String getGPFS() {
        return GPFS;
    }

    public void setGPFS(String GPFS) {
        this.GPFS = GPFS;
    }

    /**
     * Returns the stored reference as is, with no trimming or null substitution, like every other
     * getter in this class.
     */
    public String getADDRESS_MC() {
        return ADDRESS_MC;
    }

    public void setADDRESS_MC(String ADDRESS_MC) {
        this.ADDRESS_MC = ADDRESS_MC;
    }

    public String getZT_ZW() {
        return ZT_ZW;
    }

    public void setZT_ZW(String ZT_ZW) {
        this.ZT_ZW = ZT_ZW;
    }

    public String getXMZT() {
        return XMZT;
    }

    public void setXMZT(String XMZT) {
        this.XMZT = XMZT;
    }

    public String getPLJSRQ() {
        return PLJSRQ;
    }

    public void setPLJSRQ(String PLJSRQ) {
        this.PLJSRQ = PLJSRQ;
    }

    public String getXMID() {
        return XMID;
    }

    public void setXMID(String XMID) {
        this.XMID = XMID;
    }

    public String getXMMC() {
        return XMMC;
    }

    public void setXMMC(String XMMC) {
        this.XMMC = XMMC;
    }

    public String getXMZT_ZW() {
        return XMZT_ZW;
    }

    public void setXMZT_ZW(String XMZT_ZW) {
        this.XMZT_ZW = XMZT_ZW;
    }

    public String getDZFDDS() {
        return DZFDDS;
    }

    public void setDZFDDS(String DZFDDS) {
        this.DZFDDS = DZFDDS;
    }

    public String getXMBH() {
        return XMBH;
    }

    public void setXMBH(String XMBH) {
        this.XMBH = XMBH;
    }

    public String getYZFDDS() {
        return YZFDDS;
    }

    public void setYZFDDS(String YZFDDS) {
        this.YZFDDS = YZFDDS;
    }

    public String getPLGGQ() {
        return PLGGQ;
    }

    public void setPLGGQ(String PLGGQ) {
        this.PLGGQ = PLGGQ;
    }

    public String getPLKSRQ() {
        return PLKSRQ;
    }

    public void setPLKSRQ(String PLKSRQ) {
        this.PLKSRQ = PLKSRQ;
    }

    public String getZT() {
        return ZT;
    }

    public void setZT(String ZT) {
        this.ZT = ZT;
    }

    public String getYPLKSRQ() {
        return YPLKSRQ;
    }

    public void setYPLKSRQ(String YPLKSRQ) {
        this.YPLKSRQ = YPLKSRQ;
    }

    public String getYPLJSRQ() {
        return YPLJSRQ;
    }

    public void setYPLJSRQ(String YPLJSRQ) {
        this.YPLJSRQ = YPLJSRQ;
    }

    public String getYPLGGQ() {
        return YPLGGQ;
    }

    public void setYPLGGQ(String YPLGGQ) {
        this.YPLGGQ = YPLGGQ;
    }

}
