/*
 * Serializable holder of twelve String fields and two long values, each read and written by a
 * plain getter and setter with no checks. SocketProject has every field name used here, but it
 * stores all of them as text.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Snsy implements Serializable {
    private String JYZT;
    private String ZDWTJ;
    private String style;
    private String CJJJ;
    private String TIME;
    /**
     * STAMP is a primitive long, so an instance that was never set reads 0, and a real zero cannot
     * be told apart from "unset". SocketProject keeps a field of the same name as a String, so
     * moving a value between the two needs Long.parseLong or String.valueOf.
     */
    private long STAMP;
    private String JYZTSM;
    private String ZGJ;
    private String ZDJ;
    private String KHH;
    /**
     * Through getCpdm, lower-case cpdm becomes bean property "cpdm". Upper-case fields keep their
     * exact names as properties, so getTODAY gives "TODAY", because introspection only lowercases
     * a first letter when the second letter is lower case.
     */
    private String cpdm;
    private String TODAY;
    private String dateTime;
    /**
     * This is also a primitive long that defaults to 0, and it is also a String in SocketProject.
     */
    private long fixTakeTime;

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String value) {
        this.TIME = value;
    }

    public long getSTAMP() {
        return STAMP;
    }

    public void setSTAMP(long value) {
        this.STAMP = value;
    }

    public String getTODAY() {
        return TODAY;
    }

    public void setTODAY(String value) {
        this.TODAY = value;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public long getFixTakeTime() {
        return fixTakeTime;
    }

    public void setFixTakeTime(long fixTakeTime) {
        this.fixTakeTime = fixTakeTime;
    }

    public String getZDJ() {
        return ZDJ;
    }

    public void setZDJ(String value) {
        this.ZDJ = value;
    }

    public String getZDWTJ() {
        return ZDWTJ;
    }

    public void setZDWTJ(String value) {
        this.ZDWTJ = value;
    }

    public String getJYZTSM() {
        return JYZTSM;
    }

    public void setJYZTSM(String value) {
        this.JYZTSM = value;
    }

    public String getCpdm() {
        return cpdm;
    }

    public void setCpdm(String cpdm) {
        this.cpdm = cpdm;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getKHH() {
        return KHH;
    }

    public void setKHH(String value) {
        this.KHH = value;
    }

    public String getZGJ() {
        return ZGJ;
    }

    public void setZGJ(String value) {
        this.ZGJ = value;
    }

    public String getJYZT() {
        return JYZT;
    }

    public void setJYZT(String value) {
        this.JYZT = value;
    }

    public String getCJJJ() {
        return CJJJ;
    }

    public void setCJJJ(String value) {
        this.CJJJ = value;
    }

}
