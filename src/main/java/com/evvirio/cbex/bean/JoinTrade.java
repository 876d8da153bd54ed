/*
 * Holds one lot's participation record as twelve Strings: identifiers for the batch, notice and
 * lot, the processing time, date and message, and the status and consent codes. Only FID_CSZ has a
 * starting value; every other field is null until set.
 */
package com.evvirio.cbex.bean;

public class JoinTrade {

    //拍卖批次号
    private String FID_CC;

    //拍卖公告编号
    private String FID_BH;

    //拍卖品名称
    private String FID_CPMC;

    //拍卖品对应业务类型
    private String FID_CLASS;

    //拍卖品代码
    private String FID_CPDM;

    //处理时间
    private String FID_CLSJ;

    //处理消息
    private String FID_MESSAGE;

    /**
     * Starts as "0", so a fresh instance reports that value instead of null. Calling
     * setFID_CSZ(null) still replaces it.
     */
    private String  FID_CSZ = "0";
    //处理日期
    private String FID_CLRQ;

    //承诺
    private String FID_JYMS;

    //0未审核 1通过 2不通过
    private String FID_ZT;

    //承诺 0不同意 1同意 2未选择
    private String FID_TPBZ;

    /**
     * Code 2 means no choice was made, which is different from null, where no value was ever set.
     */
    public String getFID_TPBZ() {
        return FID_TPBZ;
    }

    public void setFID_TPBZ(String FID_TPBZ) {
        this.FID_TPBZ = FID_TPBZ;
    }

    public String getFID_CSZ() {
        return FID_CSZ;
    }

    public void setFID_CSZ(String FID_CSZ) {
        this.FID_CSZ = FID_CSZ;
    }

    /**
     * Status codes are strings, so compare with "1".equals(getFID_ZT()) rather than parsing. A
     * null or unknown code simply matches none of 0, 1 or 2.
     */
    public String getFID_ZT() {
        return FID_ZT;
    }

    public void setFID_ZT(String FID_ZT) {
        this.FID_ZT = FID_ZT;
    }

    public String getFID_JYMS() {
        return FID_JYMS;
    }

    public void setFID_JYMS(String FID_JYMS) {
        this.FID_JYMS = FID_JYMS;
    }

    public String getFID_CLSJ() {
        return FID_CLSJ;
    }

    public void setFID_CLSJ(String FID_CLSJ) {
        this.FID_CLSJ = FID_CLSJ;
    }

    public String getFID_MESSAGE() {
        return FID_MESSAGE;
    }

    public void setFID_MESSAGE(String FID_MESSAGE) {
        this.FID_MESSAGE = FID_MESSAGE;
    }

    public String getFID_CC() {
        return FID_CC;
    }

    public void setFID_CC(String FID_CC) {
        this.FID_CC = FID_CC;
    }

    public String getFID_CLASS() {
        return FID_CLASS;
    }

    public void setFID_CLASS(String FID_CLASS) {
        this.FID_CLASS = FID_CLASS;
    }

    public String getFID_CPDM() {
        return FID_CPDM;
    }

    public void setFID_CPDM(String FID_CPDM) {
        this.FID_CPDM = FID_CPDM;
    }

    public String getFID_CLRQ() {
        return FID_CLRQ;
    }

    public void setFID_CLRQ(String FID_CLRQ) {
        this.FID_CLRQ = FID_CLRQ;
    }

    public String getFID_BH() {
        return FID_BH;
    }

    public void setFID_BH(String FID_BH) {
        this.FID_BH = FID_BH;
    }

    public String getFID_CPMC() {
        return FID_CPMC;
    }

    public void setFID_CPMC(String FID_CPMC) {
        this.FID_CPMC = FID_CPMC;
    }
}
