/*
 * Holds a set of text values, plus one int, as a mutable JavaBean that is created with the
 * implicit no-argument constructor and then filled through setters. Each field has a getter and
 * setter pair that stores or returns the value unchanged, with no parsing, trimming or validation,
 * so any format rules lie with whoever sets the values. No accessor reads or writes more than one
 * field, so the fields never affect one another and setters can be called in any order.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies a public no-argument one that leaves every String
 * null and djs at 0. The class is Serializable and no field is static or transient, so default
 * serialization writes every field.
 */
public class BidProject implements Serializable {

    /**
     * Fields are declared both in this block and between the accessors further down. Declaration
     * order does not matter for instance fields used by methods, so a field may appear after the
     * getter that returns it.
     */
    private String YJL;
    private String XQBJSC;
    private String ZYJJJSSJ;
    private String SZQ;
    private String ZDJ;
    private String LXR_DH;
    private String SJJSSJ;
    private String SJJSRQ;
    private String BJCS;
    private String JJMS;
    private String KHH;
    private String XSBJKSSJ;
    private String JJFD;
    private String ZXBJRQ;
    private String GPFS;
    private String ZBSC;
    private String XLBJSC;
    private String JJCC;
    /**
     * For a field whose name starts lower-case, the accessor capitalizes only the first letter, so
     * java.beans.Introspector maps getJylx back to the property name "jylx".
     */
    private String jylx;
    private String QPJ;
    private String ZBSJDW;
    private String XMMC;
    private String ZYJJDW;
    /**
     * The underscores are part of the name, so the accessors are getJG_XS_DW and setJG_XS_DW.
     * Introspector keeps the full name "JG_XS_DW" because it starts with two capitals.
     */
    private String JG_XS_DW;
    private String LXR;
    private String BJCSXZ;
    private String JYJS;
    private String ZGBJ;
    private String JJMC;
    private String FLLB;
    private String style;
    private String JJKSRQ;
    private String TIME;
    private String CJJJ;
    private String YQCS;
    private String JYZT;
    private String JYFS;
    private String YQTS;
    private String ZDWTJ;
    private String JJKSSJ;
    private String BJSFYXBM;
    private String bj;
    private String XMBH;
    private String JYXZ;
    private String GPXJ;
    private String GPKSRQ;
    private String YSBJSC;
    private String ZYJJSC;
    private String GPSL;
    private String jgbh;
    private String xmztz;

    /**
     * Introspector leaves a name unchanged when its first two letters are capitals, so this pair
     * exposes the property "ZW", not "zW".
     */
    public String getZW() {
        return ZW;
    }

    public void setZW(String ZW) {
        this.ZW = ZW;
    }

    private String ZW;

    private String CLASS;
    private String DW;

    public String getBJCS() {
        return BJCS;
    }

    public void setBJCS(String BJCS) {
        this.BJCS = BJCS;
    }
    public String getJJCC() {
        return JJCC;
    }

    public void setJJCC(String JJCC) {
        this.JJCC = JJCC;
    }

    public String getJJKSSJ() {
        return JJKSSJ;
    }

    public void setJJKSSJ(String JJKSSJ) {
        this.JJKSSJ = JJKSSJ;
    }

    public String getBJSFYXBM() {
        return BJSFYXBM;
    }

    public void setBJSFYXBM(String BJSFYXBM) {
        this.BJSFYXBM = BJSFYXBM;
    }

    public String getGPTS() {
        return GPTS;
    }

    public void setGPTS(String GPTS) {
        this.GPTS = GPTS;
    }

    private String GPTS;
    public String getKHH() {
        return KHH;
    }

    public void setKHH(String KHH) {
        this.KHH = KHH;
    }

    public String getQPJ() {
        return QPJ;
    }

    public void setQPJ(String QPJ) {
        this.QPJ = QPJ;
    }

    /**
     * getCLASS differs in case from Object.getClass, so it neither overrides nor hides it.
     * Introspector reports "CLASS" and "class" as two separate properties.
     */
    public String getCLASS() {
        return CLASS;
    }

    public void setCLASS(String CLASS) {
        this.CLASS = CLASS;
    }
    public String getZYJJDW() {
        return ZYJJDW;
    }

    public void setZYJJDW(String ZYJJDW) {
        this.ZYJJDW = ZYJJDW;
    }

    public String getZBSJDW() {
        return ZBSJDW;
    }

    public void setZBSJDW(String ZBSJDW) {
        this.ZBSJDW = ZBSJDW;
    }

    public String getDW() {
        return DW;
    }

    public void setDW(String DW) {
        this.DW = DW;
    }

    /**
     * GPKSSJ and GPKSRQ are separate fields with separate accessors, so setting one leaves the
     * other as it was.
     */
    public String getGPKSSJ() {
        return GPKSSJ;
    }

    public void setGPKSSJ(String GPKSSJ) {
        this.GPKSSJ = GPKSSJ;
    }

    private String GPKSSJ;

    public String getJJKSRQ() {
        return JJKSRQ;
    }

    public void setJJKSRQ(String JJKSRQ) {
        this.JJKSRQ = JJKSRQ;
    }

    /**
     * Returns whatever text was last set, or null. Nothing here reads the clock to fill STAMP,
     * TODAY or TIME.
     */
    public String getSTAMP() {
        return STAMP;
    }

    public void setSTAMP(String STAMP) {
        this.STAMP = STAMP;
    }

    private String STAMP;


    public String getZGBJ() {
        return ZGBJ;
    }

    public void setZGBJ(String ZGBJ) {
        this.ZGBJ = ZGBJ;
    }
    public String getFLLB() {
        return FLLB;
    }

    public void setFLLB(String FLLB) {
        this.FLLB = FLLB;
    }

    public String getXSBJKSSJ() {
        return XSBJKSSJ;
    }

    public void setXSBJKSSJ(String XSBJKSSJ) {
        this.XSBJKSSJ = XSBJKSSJ;
    }

    public String getYQCS() {
        return YQCS;
    }

    public void setYQCS(String YQCS) {
        this.YQCS = YQCS;
    }

    public String getGPKSRQ() {
        return GPKSRQ;
    }

    public void setGPKSRQ(String GPKSRQ) {
        this.GPKSRQ = GPKSRQ;
    }

    public String getYSBJSC() {
        return YSBJSC;
    }

    public void setYSBJSC(String YSBJSC) {
        this.YSBJSC = YSBJSC;
    }

    public String getGPSL() {
        return GPSL;
    }

    public void setGPSL(String GPSL) {
        this.GPSL = GPSL;
    }

    /**
     * xmztz and xmzt (see getXmzt below) are distinct fields, so a value set through setXmztz does
     * not show up in getXmzt.
     */
    public String getXmztz() {
        return xmztz;
    }

    public void setXmztz(String xmztz) {
        this.xmztz = xmztz;
    }


    public String getJylx() {
        return jylx;
    }

    public void setJylx(String jylx) {
        this.jylx = jylx;
    }

    /**
     * Returns 0 until setDjs is called. A primitive int can never be null, so an unset value and
     * an explicit 0 look the same.
     */
    public int getDjs() {
        return djs;
    }

    /**
     * Accepts any int, including negative values, and performs no range check.
     */
    public void setDjs(int djs) {
        this.djs = djs;
    }

    private int djs;

    public String getXQBJSC() {
        return XQBJSC;
    }

    public void setXQBJSC(String XQBJSC) {
        this.XQBJSC = XQBJSC;
    }

    public String getZYJJJSSJ() {
        return ZYJJJSSJ;
    }

    public void setZYJJJSSJ(String ZYJJJSSJ) {
        this.ZYJJJSSJ = ZYJJJSSJ;
    }

    public String getLXR_DH() {
        return LXR_DH;
    }

    public void setLXR_DH(String LXR_DH) {
        this.LXR_DH = LXR_DH;
    }

    /**
     * bjz and bj are separate fields, and getBjz and getBj never fall back on each other when one
     * is null.
     */
    public String getBjz() {
        return bjz;
    }

    public void setBjz(String bjz) {
        this.bjz = bjz;
    }

    private String bjz;

    public String getJYXZ() {
        return JYXZ;
    }

    public void setJYXZ(String JYXZ) {
        this.JYXZ = JYXZ;
    }

    /**
     * JYZTSM, JYZT_MC and JYZT are three independent fields; none is derived from the others, so
     * each must be set on its own.
     */
    public String getJYZTSM() {
        return JYZTSM;
    }

    public void setJYZTSM(String JYZTSM) {
        this.JYZTSM = JYZTSM;
    }

    public String getZDWTJ() {
        return ZDWTJ;
    }

    public void setZDWTJ(String ZDWTJ) {
        this.ZDWTJ = ZDWTJ;
    }

    /**
     * Returns text, not a number, so any arithmetic needs the caller to parse it and to handle
     * null.
     */
    public String getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(String COUNT) {
        this.COUNT = COUNT;
    }

    public String getGPXJ() {
        return GPXJ;
    }

    public void setGPXJ(String GPXJ) {
        this.GPXJ = GPXJ;
    }

    private String JYZTSM;

    private String COUNT;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getZGJ() {
        return ZGJ;
    }

    public void setZGJ(String ZGJ) {
        this.ZGJ = ZGJ;
    }

    private String ZGJ;

    public String getYQTS() {
        return YQTS;
    }

    public void setYQTS(String YQTS) {
        this.YQTS = YQTS;
    }

    public String getZRFMC() {
        return ZRFMC;
    }

    public void setZRFMC(String ZRFMC) {
        this.ZRFMC = ZRFMC;
    }

    public String getJJMS() {
        return JJMS;
    }

    public void setJJMS(String JJMS) {
        this.JJMS = JJMS;
    }

    public String getJYZT_MC() {
        return JYZT_MC;
    }

    public void setJYZT_MC(String JYZT_MC) {
        this.JYZT_MC = JYZT_MC;
    }

    public String getLXR() {
        return LXR;
    }

    public void setLXR(String LXR) {
        this.LXR = LXR;
    }

    public String getSJJSRQ() {
        return SJJSRQ;
    }

    public void setSJJSRQ(String SJJSRQ) {
        this.SJJSRQ = SJJSRQ;
    }

    /**
     * Introspector turns "Bj" into "bj" because only the first letter is a capital, which matches
     * the field name.
     */
    public String getBj() {
        return bj;
    }

    public void setBj(String bj) {
        this.bj = bj;
    }

    public String getSZQ() {
        return SZQ;
    }

    public void setSZQ(String SZQ) {
        this.SZQ = SZQ;
    }

    public String getZXBJRQ() {
        return ZXBJRQ;
    }

    public void setZXBJRQ(String ZXBJRQ) {
        this.ZXBJRQ = ZXBJRQ;
    }

    public String getZBSC() {
        return ZBSC;
    }

    public void setZBSC(String ZBSC) {
        this.ZBSC = ZBSC;
    }

    public String getZYJJSC() {
        return ZYJJSC;
    }

    public void setZYJJSC(String ZYJJSC) {
        this.ZYJJSC = ZYJJSC;
    }

    public String getXMBH() {
        return XMBH;
    }

    public void setXMBH(String XMBH) {
        this.XMBH = XMBH;
    }

    public String getZXBJSJ() {
        return ZXBJSJ;
    }

    public void setZXBJSJ(String ZXBJSJ) {
        this.ZXBJSJ = ZXBJSJ;
    }

    public String getGPFS() {
        return GPFS;
    }

    public void setGPFS(String GPFS) {
        this.GPFS = GPFS;
    }

    public String getXmzt() {
        return xmzt;
    }

    public void setXmzt(String xmzt) {
        this.xmzt = xmzt;
    }

    private String xmzt;

    public String getBZ() {
        return BZ;
    }

    public void setBZ(String BZ) {
        this.BZ = BZ;
    }

    private String BZ;
    private String ZXBJSJ;

    public String getJG_XS_DW() {
        return JG_XS_DW;
    }

    public void setJG_XS_DW(String JG_XS_DW) {
        this.JG_XS_DW = JG_XS_DW;
    }

    public String getYJL() {
        return YJL;
    }

    public void setYJL(String YJL) {
        this.YJL = YJL;
    }

    public String getZDBJ() {
        return ZDBJ;
    }

    public void setZDBJ(String ZDBJ) {
        this.ZDBJ = ZDBJ;
    }

    public String getJJFD() {
        return JJFD;
    }

    public void setJJFD(String JJFD) {
        this.JJFD = JJFD;
    }

    private String ZDBJ;

    public String getSJJSSJ() {
        return SJJSSJ;
    }

    public void setSJJSSJ(String SJJSSJ) {
        this.SJJSSJ = SJJSSJ;
    }

    public String getZDJ() {
        return ZDJ;
    }

    public void setZDJ(String ZDJ) {
        this.ZDJ = ZDJ;
    }

    public String getXMMC() {
        return XMMC;
    }

    public void setXMMC(String XMMC) {
        this.XMMC = XMMC;
    }

    private String ZRFMC;


    /**
     * Like getSTAMP, this returns only the stored text; it is the current date only if a caller
     * set it that way.
     */
    public String getTODAY() {
        return TODAY;
    }

    public void setTODAY(String TODAY) {
        this.TODAY = TODAY;
    }

    private String TODAY;


    public String getBJCSXZ() {
        return BJCSXZ;
    }

    public void setBJCSXZ(String BJCSXZ) {
        this.BJCSXZ = BJCSXZ;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getJYZT() {
        return JYZT;
    }

    public void setJYZT(String JYZT) {
        this.JYZT = JYZT;
    }


    public String getXLBJSC() {
        return XLBJSC;
    }

    public void setXLBJSC(String XLBJSC) {
        this.XLBJSC = XLBJSC;
    }

    private String JYZT_MC;

    /**
     * The field name is lower-case while most others here are all capitals, so the property names
     * seen by Introspector and the field names written by serialization differ in case from field
     * to field.
     */
    public String getJgbh() {
        return jgbh;
    }

    public void setJgbh(String jgbh) {
        this.jgbh = jgbh;
    }

    public String getJJMC() {
        return JJMC;
    }

    public void setJJMC(String JJMC) {
        this.JJMC = JJMC;
    }

    public String getCJJJ() {
        return CJJJ;
    }

    public void setCJJJ(String CJJJ) {
        this.CJJJ = CJJJ;
    }

    public String getJYJS() {
        return JYJS;
    }

    public void setJYJS(String JYJS) {
        this.JYJS = JYJS;
    }

    public String getJYFS() {
        return JYFS;
    }

    /**
     * Like every setter here, this replaces the previous value outright, and null is accepted.
     */
    public void setJYFS(String JYFS) {
        this.JYFS = JYFS;
    }
}
