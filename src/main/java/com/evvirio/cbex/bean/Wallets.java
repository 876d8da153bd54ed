/*
 * Serializable holder for one wallet transaction or balance response, keeping each FID_ value
 * exactly as returned, as String text. Getters return what the setters stored, null until set;
 * there is no parsing, so codes, amounts and serial numbers keep their original formatting.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime-computed one changes whenever the field set
 * changes, and older serialized copies no longer read back.
 */
public class Wallets implements Serializable {

    /**
     * FID_SF : 0
     * FID_XMLSH :
     * FID_KHH :
     * FID_ZJZH :
     * FID_CODE : 0001
     * FID_MESSAGE : 交易响应成功
     * FID_CPDM : SF0000000001
     * FID_CPMC :
     * FID_CPLX : SF
     * FID_LSH_ZR : 000000338723
     * FID_CJRQ : 20180704
     * FID_CJSJ : 110212
     * FID_FSJE : 244.82
     * FID_KYZJ : 244.82
     */

    private String FID_SF;
    private String FID_XMLSH;
    private String FID_KHH;
    private String FID_ZJZH;
    /**
     * Kept as text so "0001" stays distinct from "1"; checks must compare strings, as in
     * "0001".equals(code), not numbers.
     */
    private String FID_CODE;
    private String FID_MESSAGE;
    private String FID_CPDM;
    private String FID_CPMC;
    private String FID_CPLX;
    /**
     * A String, so the leading zeros in a value like "000000338723" are kept.
     */
    private String FID_LSH_ZR;
    private String FID_CJRQ;
    private String FID_CJSJ;
    /**
     * Amounts such as "244.82" are text; arithmetic needs parsing, and new BigDecimal keeps the
     * two decimal places exactly where a double may not.
     */
    private String FID_FSJE;
    /**
     * Separate from FID_FSJE; although the sample shows both as "244.82", nothing here keeps them
     * equal.
     */
    private String FID_KYZJ;

    public String getFID_SF() {
        return FID_SF;
    }

    public void setFID_SF(String FID_SF) {
        this.FID_SF = FID_SF;
    }

    public String getFID_XMLSH() {
        return FID_XMLSH;
    }

    public void setFID_XMLSH(String FID_XMLSH) {
        this.FID_XMLSH = FID_XMLSH;
    }

    public String getFID_KHH() {
        return FID_KHH;
    }

    public void setFID_KHH(String FID_KHH) {
        this.FID_KHH = FID_KHH;
    }

    public String getFID_ZJZH() {
        return FID_ZJZH;
    }

    public void setFID_ZJZH(String FID_ZJZH) {
        this.FID_ZJZH = FID_ZJZH;
    }

    public String getFID_CODE() {
        return FID_CODE;
    }

    public void setFID_CODE(String FID_CODE) {
        this.FID_CODE = FID_CODE;
    }

    public String getFID_MESSAGE() {
        return FID_MESSAGE;
    }

    public void setFID_MESSAGE(String FID_MESSAGE) {
        this.FID_MESSAGE = FID_MESSAGE;
    }

    public String getFID_CPDM() {
        return FID_CPDM;
    }

    public void setFID_CPDM(String FID_CPDM) {
        this.FID_CPDM = FID_CPDM;
    }

    public String getFID_CPMC() {
        return FID_CPMC;
    }

    public void setFID_CPMC(String FID_CPMC) {
        this.FID_CPMC = FID_CPMC;
    }

    public String getFID_CPLX() {
        return FID_CPLX;
    }

    public void setFID_CPLX(String FID_CPLX) {
        this.FID_CPLX = FID_CPLX;
    }

    public String getFID_LSH_ZR() {
        return FID_LSH_ZR;
    }

    public void setFID_LSH_ZR(String FID_LSH_ZR) {
        this.FID_LSH_ZR = FID_LSH_ZR;
    }

    public String getFID_CJRQ() {
        return FID_CJRQ;
    }

    public void setFID_CJRQ(String FID_CJRQ) {
        this.FID_CJRQ = FID_CJRQ;
    }

    public String getFID_CJSJ() {
        return FID_CJSJ;
    }

    public void setFID_CJSJ(String FID_CJSJ) {
        this.FID_CJSJ = FID_CJSJ;
    }

    public String getFID_FSJE() {
        return FID_FSJE;
    }

    public void setFID_FSJE(String FID_FSJE) {
        this.FID_FSJE = FID_FSJE;
    }

    public String getFID_KYZJ() {
        return FID_KYZJ;
    }

    public void setFID_KYZJ(String FID_KYZJ) {
        this.FID_KYZJ = FID_KYZJ;
    }
}
