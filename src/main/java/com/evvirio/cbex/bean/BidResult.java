/*
 * Holds eleven text fields as a mutable JavaBean whose getters and setters store and return each
 * value unchanged, with no validation and no links between fields. Only the implicit no-argument
 * constructor exists, so every field is null until its setter runs.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class BidResult implements Serializable {
    private String ID;
    private String JJBH;
    private String YHCS;
    private String YHZCSJ;
    private String BJJE;
    private String BJSJ;
    private String MSRJJXX;
    /**
     * KHH has the same name as a field in BidProject, but nothing here copies between the two, so
     * each object keeps its own value.
     */
    private String KHH;
    private String BDID;
    private String KEYID;
    private String YHBH;
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getJJBH() {
        return JJBH;
    }

    public void setJJBH(String JJBH) {
        this.JJBH = JJBH;
    }

    public String getYHCS() {
        return YHCS;
    }

    public void setYHCS(String YHCS) {
        this.YHCS = YHCS;
    }

    public String getYHZCSJ() {
        return YHZCSJ;
    }

    public void setYHZCSJ(String YHZCSJ) {
        this.YHZCSJ = YHZCSJ;
    }

    public String getBJJE() {
        return BJJE;
    }

    public void setBJJE(String BJJE) {
        this.BJJE = BJJE;
    }

    public String getBJSJ() {
        return BJSJ;
    }

    public void setBJSJ(String BJSJ) {
        this.BJSJ = BJSJ;
    }

    public String getMSRJJXX() {
        return MSRJJXX;
    }

    public void setMSRJJXX(String MSRJJXX) {
        this.MSRJJXX = MSRJJXX;
    }

    public String getKHH() {
        return KHH;
    }

    public void setKHH(String KHH) {
        this.KHH = KHH;
    }

    public String getBDID() {
        return BDID;
    }

    public void setBDID(String BDID) {
        this.BDID = BDID;
    }

    /**
     * Introspector exposes this as the property "KEYID" because the name starts with two capitals.
     */
    public String getKEYID() {
        return KEYID;
    }

    public void setKEYID(String KEYID) {
        this.KEYID = KEYID;
    }

    public String getYHBH() {
        return YHBH;
    }

    public void setYHBH(String YHBH) {
        this.YHBH = YHBH;
    }
}
