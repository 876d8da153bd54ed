/*
 * Describes one entry of the lists that Order and OnlineRefund carry, as a Serializable bean of
 * fifteen String fields with plain getters and setters. Values are stored and returned unchanged,
 * with no validation, and unset fields stay null. Several FID_ fields repeat names used on Order.
 * Nothing here links an entry back to the object holding it, so the code that builds the list must
 * keep those values consistent.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class OrderList implements Serializable {

    private String FID_CPDM;
    private String FID_CPMC;
    private String FID_FSJE;
    private String FID_ZT_ZH;
    private String FID_KHH;
    private String FID_YWLX;
    /**
     * A plain String with no URL check, so an empty or malformed value reaches the caller
     * unchanged.
     */
    private String imgUrl;
    private String FID_ORDERS;
    private String FID_DDLXCH;
    private String FID_ID;
    private String FID_YWLSH;
    private String buttonDontCheckTips;
    /**
     * A String, not a boolean, so callers test it by comparing text and must treat null as unset.
     */
    private String isdxm;
    private String itemno;
    private String FID_CLASS;

    /**
     * Named with CLASS in upper case, so it neither overrides nor clashes with Object.getClass.
     */
    public String getFID_CLASS() {
        return FID_CLASS;
    }

    public void setFID_CLASS(String FID_CLASS) {
        this.FID_CLASS = FID_CLASS;
    }

    public String getItemno() {
        return itemno;
    }

    public void setItemno(String itemno) {
        this.itemno = itemno;
    }

    public String getIsdxm() {
        return isdxm;
    }

    public void setIsdxm(String isdxm) {
        this.isdxm = isdxm;
    }

    public String getButtonDontCheckTips() {
        return buttonDontCheckTips;
    }

    public void setButtonDontCheckTips(String buttonDontCheckTips) {
        this.buttonDontCheckTips = buttonDontCheckTips;
    }

    public String getFID_ZT_ZH() {
        return FID_ZT_ZH;
    }

    public void setFID_ZT_ZH(String FID_ZT_ZH) {
        this.FID_ZT_ZH = FID_ZT_ZH;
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

    public String getFID_FSJE() {
        return FID_FSJE;
    }

    public void setFID_FSJE(String FID_FSJE) {
        this.FID_FSJE = FID_FSJE;
    }

    public String getFID_KHH() {
        return FID_KHH;
    }

    public void setFID_KHH(String FID_KHH) {
        this.FID_KHH = FID_KHH;
    }

    public String getFID_YWLX() {
        return FID_YWLX;
    }

    public void setFID_YWLX(String FID_YWLX) {
        this.FID_YWLX = FID_YWLX;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFID_ORDERS() {
        return FID_ORDERS;
    }

    public void setFID_ORDERS(String FID_ORDERS) {
        this.FID_ORDERS = FID_ORDERS;
    }

    public String getFID_DDLXCH() {
        return FID_DDLXCH;
    }

    public void setFID_DDLXCH(String FID_DDLXCH) {
        this.FID_DDLXCH = FID_DDLXCH;
    }

    public String getFID_ID() {
        return FID_ID;
    }

    public void setFID_ID(String FID_ID) {
        this.FID_ID = FID_ID;
    }

    public String getFID_YWLSH() {
        return FID_YWLSH;
    }

    /**
     * Like the other setters, accepts null and overwrites any previous value without a check.
     */
    public void setFID_YWLSH(String FID_YWLSH) {
        this.FID_YWLSH = FID_YWLSH;
    }
}
