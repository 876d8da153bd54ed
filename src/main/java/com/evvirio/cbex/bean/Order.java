/*
 * Keeps one record as a Serializable bean. It has the same twenty-seven FID_ String fields as
 * OnlineRefund, plus further FID_ fields, several camelCase strings and a list of OrderList
 * entries. Each field has a getter and setter that pass values through without checks or
 * conversion, so the object is only as consistent as the code that fills it. Accessors appear in a
 * different order from the field declarations, which has no effect on behaviour.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's members. Changing a
 * field or method signature can stop older serialized instances from loading.
 */
public class Order implements Serializable {

    /**
     * These four camelCase fields sit outside the FID_ naming; like the rest, they are Strings
     * that stay null until set.
     */
    private String bmfztInfo;
    /**
     * Kept as a String, so a caller adding it to other values must parse it and handle null or
     * non-numeric text.
     */
    private String totalMoney;
    /**
     * Stored as given, with no URL parsing or validation.
     */
    private String pcdDetailButtonUrl;
    private String pcdDetailButton;

    private String FID_BDRQ;
    private String FID_ZT_ZH;
    private String FID_FSJE;
    private String FID_MESSAGE;
    private String FID_BZ;
    private String FID_CODE;
    private String FID_BZXX;
    private String FID_ORDERS;
    private String FID_SQH;
    private String FID_JSYH;
    private String FID_KHXM;
    private String FID_DDJYXZ;
    private String FID_KHH;
    private String FID_CLASS;
    private String FID_ZJZH;
    private String FID_BDSJ;
    private String FID_SFJE;
    private String FID_LY;
    private String FID_ZT;
    private String FID_CJSJ;
    private String FID_LSH;
    private String FID_ID;
    private String FID_ZFFS;
    private String FID_COUNT;
    private String FID_CJRQ;
    private String FID_YLSH;
    private String FID_GHJE;
    private String FID_MM;
    /**
     * FID_YWPH is the only int field, so it starts at 0 rather than null, and a value that was
     * never set cannot be told apart from a real 0.
     */
    private int FID_YWPH;
    /**
     * XMIDS, CJJLHS and CJRQGS are single Strings that this class never splits or parses.
     */
    private String XMIDS;
    private String CJJLHS;
    private String CJRQGS;
    /**
     * Each OrderList entry also has a buttonDontCheckTips field. The two fields are independent,
     * and neither setter updates the other.
     */
    private String buttonDontCheckTips;

    /**
     * A String, not a boolean, so checks on it must compare text and treat null as unset.
     */
    private String FID_QRZFFLAG;
    private String FID_MMDA;
    private String FID_YXRQ;
    private String FID_YXSJ;

    /**
     * Null until setMyXQList runs; it holds OrderList entries, the same element type that
     * OnlineRefund uses for orderXQList.
     */
    private List<OrderList> myXQList;

    public String getButtonDontCheckTips() {
        return buttonDontCheckTips;
    }

    public void setButtonDontCheckTips(String buttonDontCheckTips) {
        this.buttonDontCheckTips = buttonDontCheckTips;
    }

    public String getBmfztInfo() {
        return bmfztInfo;
    }

    public void setBmfztInfo(String bmfztInfo) {
        this.bmfztInfo = bmfztInfo;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPcdDetailButtonUrl() {
        return pcdDetailButtonUrl;
    }

    public void setPcdDetailButtonUrl(String pcdDetailButtonUrl) {
        this.pcdDetailButtonUrl = pcdDetailButtonUrl;
    }

    public String getPcdDetailButton() {
        return pcdDetailButton;
    }

    public void setPcdDetailButton(String pcdDetailButton) {
        this.pcdDetailButton = pcdDetailButton;
    }

    public String getFID_ZT() {
        return FID_ZT;
    }

    public void setFID_ZT(String FID_ZT) {
        this.FID_ZT = FID_ZT;
    }

    public String getFID_CJSJ() {
        return FID_CJSJ;
    }

    public void setFID_CJSJ(String FID_CJSJ) {
        this.FID_CJSJ = FID_CJSJ;
    }

    public String getFID_BDRQ() {
        return FID_BDRQ;
    }

    public void setFID_BDRQ(String FID_BDRQ) {
        this.FID_BDRQ = FID_BDRQ;
    }

    public String getFID_SFJE() {
        return FID_SFJE;
    }

    public void setFID_SFJE(String FID_SFJE) {
        this.FID_SFJE = FID_SFJE;
    }

    public String getFID_ORDERS() {
        return FID_ORDERS;
    }

    public void setFID_ORDERS(String FID_ORDERS) {
        this.FID_ORDERS = FID_ORDERS;
    }

    public String getFID_KHXM() {
        return FID_KHXM;
    }

    public void setFID_KHXM(String FID_KHXM) {
        this.FID_KHXM = FID_KHXM;
    }

    /**
     * Returns the primitive directly, so there is no null case; it returns 0 when setFID_YWPH was
     * never called.
     */
    public int getFID_YWPH() {
        return FID_YWPH;
    }

    /**
     * Takes an int, so callers holding the value as text must parse it first, and any parse
     * failure happens there rather than here.
     */
    public void setFID_YWPH(int FID_YWPH) {
        this.FID_YWPH = FID_YWPH;
    }

    public String getFID_COUNT() {
        return FID_COUNT;
    }

    public void setFID_COUNT(String FID_COUNT) {
        this.FID_COUNT = FID_COUNT;
    }

    public String getFID_JSYH() {
        return FID_JSYH;
    }

    public void setFID_JSYH(String FID_JSYH) {
        this.FID_JSYH = FID_JSYH;
    }

    public String getFID_CODE() {
        return FID_CODE;
    }

    public void setFID_CODE(String FID_CODE) {
        this.FID_CODE = FID_CODE;
    }

    public String getFID_CJRQ() {
        return FID_CJRQ;
    }

    public void setFID_CJRQ(String FID_CJRQ) {
        this.FID_CJRQ = FID_CJRQ;
    }

    public String getFID_MMDA() {
        return FID_MMDA;
    }

    public void setFID_MMDA(String FID_MMDA) {
        this.FID_MMDA = FID_MMDA;
    }

    public String getFID_ZJZH() {
        return FID_ZJZH;
    }

    public void setFID_ZJZH(String FID_ZJZH) {
        this.FID_ZJZH = FID_ZJZH;
    }

    public String getFID_YXRQ() {
        return FID_YXRQ;
    }

    public void setFID_YXRQ(String FID_YXRQ) {
        this.FID_YXRQ = FID_YXRQ;
    }

    public String getFID_KHH() {
        return FID_KHH;
    }

    public void setFID_KHH(String FID_KHH) {
        this.FID_KHH = FID_KHH;
    }

    public String getCJRQGS() {
        return CJRQGS;
    }

    public void setCJRQGS(String CJRQGS) {
        this.CJRQGS = CJRQGS;
    }

    public String getFID_ID() {
        return FID_ID;
    }

    public void setFID_ID(String FID_ID) {
        this.FID_ID = FID_ID;
    }

    public String getFID_YLSH() {
        return FID_YLSH;
    }

    public void setFID_YLSH(String FID_YLSH) {
        this.FID_YLSH = FID_YLSH;
    }

    public String getFID_GHJE() {
        return FID_GHJE;
    }

    public void setFID_GHJE(String FID_GHJE) {
        this.FID_GHJE = FID_GHJE;
    }

    public String getFID_MESSAGE() {
        return FID_MESSAGE;
    }

    public void setFID_MESSAGE(String FID_MESSAGE) {
        this.FID_MESSAGE = FID_MESSAGE;
    }

    public String getFID_MM() {
        return FID_MM;
    }

    public void setFID_MM(String FID_MM) {
        this.FID_MM = FID_MM;
    }

    public String getFID_QRZFFLAG() {
        return FID_QRZFFLAG;
    }

    public void setFID_QRZFFLAG(String FID_QRZFFLAG) {
        this.FID_QRZFFLAG = FID_QRZFFLAG;
    }

    public String getFID_BZXX() {
        return FID_BZXX;
    }

    public void setFID_BZXX(String FID_BZXX) {
        this.FID_BZXX = FID_BZXX;
    }

    public String getFID_BDSJ() {
        return FID_BDSJ;
    }

    public void setFID_BDSJ(String FID_BDSJ) {
        this.FID_BDSJ = FID_BDSJ;
    }

    public String getFID_DDJYXZ() {
        return FID_DDJYXZ;
    }

    public void setFID_DDJYXZ(String FID_DDJYXZ) {
        this.FID_DDJYXZ = FID_DDJYXZ;
    }

    public String getFID_BZ() {
        return FID_BZ;
    }

    public void setFID_BZ(String FID_BZ) {
        this.FID_BZ = FID_BZ;
    }

    public String getFID_ZFFS() {
        return FID_ZFFS;
    }

    public void setFID_ZFFS(String FID_ZFFS) {
        this.FID_ZFFS = FID_ZFFS;
    }

    public String getFID_LSH() {
        return FID_LSH;
    }

    public void setFID_LSH(String FID_LSH) {
        this.FID_LSH = FID_LSH;
    }

    public String getFID_LY() {
        return FID_LY;
    }

    public void setFID_LY(String FID_LY) {
        this.FID_LY = FID_LY;
    }

    public String getFID_YXSJ() {
        return FID_YXSJ;
    }

    public void setFID_YXSJ(String FID_YXSJ) {
        this.FID_YXSJ = FID_YXSJ;
    }

    public String getFID_FSJE() {
        return FID_FSJE;
    }

    public void setFID_FSJE(String FID_FSJE) {
        this.FID_FSJE = FID_FSJE;
    }

    /**
     * The name differs from Object.getClass, so this returns the String field, not the runtime
     * type.
     */
    public String getFID_CLASS() {
        return FID_CLASS;
    }

    public void setFID_CLASS(String FID_CLASS) {
        this.FID_CLASS = FID_CLASS;
    }

    public String getFID_ZT_ZH() {
        return FID_ZT_ZH;
    }

    public void setFID_ZT_ZH(String FID_ZT_ZH) {
        this.FID_ZT_ZH = FID_ZT_ZH;
    }

    public String getFID_SQH() {
        return FID_SQH;
    }

    public void setFID_SQH(String FID_SQH) {
        this.FID_SQH = FID_SQH;
    }

    public String getCJJLHS() {
        return CJJLHS;
    }

    public void setCJJLHS(String CJJLHS) {
        this.CJJLHS = CJJLHS;
    }

    public String getXMIDS() {
        return XMIDS;
    }

    public void setXMIDS(String XMIDS) {
        this.XMIDS = XMIDS;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this order's
     * contents.
     */
    public List<OrderList> getMyXQList() {
        return myXQList;
    }

    /**
     * Stores the reference passed in without copying, so the caller and this object share one
     * list; null is accepted.
     */
    public void setMyXQList(List<OrderList> myXQList) {
        this.myXQList = myXQList;
    }
}
