/*
 * Holds one record's values in private fields, each with a getter and setter that store and return
 * the value unchanged, and has no other logic. Unlike the other beans here, it does not implement
 * Serializable.
 */
package com.evvirio.cbex.bean;

/**
 * 自动触价委托信息实体类
 */

public class AutoPriceBean {

    /**
     * KEYID, JYZT and ZXJG are primitive int, so an unset bean reports 0 for them rather than
     * null, and a caller cannot tell 0 from never set.
     */
    private int KEYID;
    private String XMBH;
    private String FID_CPDM;
    private String FID_ZJZH;
    private String FID_KHH;
    private String FID_SGJG;
    private String FID_WTRQ;
    private String FID_WTSJ;
    private String FID_WTJG;
    /**
     * JYZT and JYZT_MC are separate fields. Setting one leaves the other as it was, so the caller
     * must fill both.
     */
    private int JYZT;
    private int ZXJG;
    private String JYZT_MC;
    private String FID_ZT;
    private String XMMC;



    /**
     * Accessor names keep the field's capitals. JavaBeans introspection keeps a name that starts
     * with two capitals as it is, so getFID_ZT maps to the property FID_ZT, not fID_ZT.
     */
    public String getFID_ZT() {
        return FID_ZT;
    }

    public void setFID_ZT(String FID_ZT) {
        this.FID_ZT = FID_ZT;
    }

    public String getXMMC() {
        return XMMC;
    }

    public void setXMMC(String XMMC) {
        this.XMMC = XMMC;
    }

    public String getJYZT_MC() {
        return JYZT_MC;
    }

    public void setJYZT_MC(String JYZT_MC) {
        this.JYZT_MC = JYZT_MC;
    }


    public String getFID_CPDM() {
        return FID_CPDM;
    }

    public void setFID_CPDM(String FID_CPDM) {
        this.FID_CPDM = FID_CPDM;
    }

    public String getFID_SGJG() {
        return FID_SGJG;
    }

    public void setFID_SGJG(String FID_SGJG) {
        this.FID_SGJG = FID_SGJG;
    }

    public int getJYZT() {
        return JYZT;
    }

    public void setJYZT(int JYZT) {
        this.JYZT = JYZT;
    }

    public int getZXJG() {
        return ZXJG;
    }

    public void setZXJG(int ZXJG) {
        this.ZXJG = ZXJG;
    }

    public String getXMBH() {
        return XMBH;
    }

    public void setXMBH(String XMBH) {
        this.XMBH = XMBH;
    }

    public String getFID_WTSJ() {
        return FID_WTSJ;
    }

    public void setFID_WTSJ(String FID_WTSJ) {
        this.FID_WTSJ = FID_WTSJ;
    }

    public String getFID_ZJZH() {
        return FID_ZJZH;
    }

    public void setFID_ZJZH(String FID_ZJZH) {
        this.FID_ZJZH = FID_ZJZH;
    }

    public int getKEYID() {
        return KEYID;
    }

    public void setKEYID(int KEYID) {
        this.KEYID = KEYID;
    }

    public String getFID_WTRQ() {
        return FID_WTRQ;
    }

    public void setFID_WTRQ(String FID_WTRQ) {
        this.FID_WTRQ = FID_WTRQ;
    }

    public String getFID_KHH() {
        return FID_KHH;
    }

    public void setFID_KHH(String FID_KHH) {
        this.FID_KHH = FID_KHH;
    }

    public String getFID_WTJG() {
        return FID_WTJG;
    }

    public void setFID_WTJG(String FID_WTJG) {
        this.FID_WTJG = FID_WTJG;
    }
}
