/*
 * Serializable holder of twenty-two String fields, each with a plain getter and setter and no
 * validation. It contains every field name Snsy has, plus eight more. Here all of them, including
 * STAMP and fixTakeTime, are kept as text, so a field never set reads null rather than 0. Code
 * that fills one class from the other has to convert those two values explicitly.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class SocketProject implements Serializable {
	/**
	 * Getter getBDWZT_ZW yields bean property "BDWZT_ZW", with underscore and case unchanged,
	 * because both leading letters are upper case.
	 */
	private String BDWZT_ZW;
	/**
	 * isZgbjr is a String, not a boolean. Its getter is getIsZgbjr, so bean introspection names
	 * the property "isZgbjr", not "zgbjr", and any value set here is kept as text with no
	 * true/false check.
	 */
	private String isZgbjr;
	private String cpdm;
	private String KHH;
	/**
	 * STAMP is text here, whereas Snsy holds it as a long. Converting with Long.parseLong throws
	 * NumberFormatException on null or non-numeric text; for example, "1700000000000" parses, but
	 * an empty string does not.
	 */
	private String STAMP;
	private String TODAY;
	private String JYZT;
	private String JJCC;
	private String CJJJ;
	private String ZDWTJ;
	private String JYZTSM;
	/**
	 * COUNT is a String, so any arithmetic on it must parse it first. An unset value is null, and
	 * Integer.parseInt(null) throws NumberFormatException.
	 */
	private String COUNT;
	private String ZDJ;
	private String TIME;
	/**
	 * Like STAMP, fixTakeTime is a long in Snsy but a String here, so the same parse-and-format
	 * step applies when copying between the two.
	 */
	private String fixTakeTime;
	private String dateTime;
	private String style;
	private String WTXX;
    private String ZXJ;
    private String ZDBJ;
    /**
     * ZDBJ and ZGBJ are stored independently of ZDJ and ZGJ; no setter here derives or updates any
     * of them from another.
     */
    private String ZGBJ;
    private String ZGJ;

    public String getBDWZT_ZW() {
        return BDWZT_ZW;
    }

    public void setBDWZT_ZW(String value) {
        this.BDWZT_ZW = value;
    }

    public String getIsZgbjr() {
        return isZgbjr;
    }

    public void setIsZgbjr(String isZgbjr) {
        this.isZgbjr = isZgbjr;
    }

    public String getWTXX() {
        return WTXX;
    }

    public void setWTXX(String value) {
        this.WTXX = value;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getZDJ() {
        return ZDJ;
    }

    public void setZDJ(String value) {
        this.ZDJ = value;
    }

    public String getJJCC() {
        return JJCC;
    }

    public void setJJCC(String value) {
        this.JJCC = value;
    }

    public String getTODAY() {
        return TODAY;
    }

    public void setTODAY(String value) {
        this.TODAY = value;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String value) {
        this.TIME = value;
    }

    public String getKHH() {
        return KHH;
    }

    public void setKHH(String value) {
        this.KHH = value;
    }

    public String getJYZT() {
        return JYZT;
    }

    public void setJYZT(String value) {
        this.JYZT = value;
    }

    public String getZXJ() {
        return ZXJ;
    }

    public void setZXJ(String value) {
        this.ZXJ = value;
    }

    public String getJYZTSM() {
        return JYZTSM;
    }

    public void setJYZTSM(String value) {
        this.JYZTSM = value;
    }

    public String getFixTakeTime() {
        return fixTakeTime;
    }

    public void setFixTakeTime(String fixTakeTime) {
        this.fixTakeTime = fixTakeTime;
    }

    public String getZDWTJ() {
        return ZDWTJ;
    }

    public void setZDWTJ(String value) {
        this.ZDWTJ = value;
    }

    public String getCJJJ() {
        return CJJJ;
    }

    public void setCJJJ(String value) {
        this.CJJJ = value;
    }

    public String getCpdm() {
        return cpdm;
    }

    public void setCpdm(String cpdm) {
        this.cpdm = cpdm;
    }

    public String getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(String value) {
        this.COUNT = value;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSTAMP() {
        return STAMP;
    }

    public void setSTAMP(String value) {
        this.STAMP = value;
    }

    public String getZDBJ() {
        return ZDBJ;
    }

    public void setZDBJ(String value) {
        this.ZDBJ = value;
    }

    public String getZGBJ() {
        return ZGBJ;
    }

    public void setZGBJ(String value) {
        this.ZGBJ = value;
    }

    public String getZGJ() {
        return ZGJ;
    }

    public void setZGJ(String value) {
        this.ZGJ = value;
    }

}
