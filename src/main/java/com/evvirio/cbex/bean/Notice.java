/*
 * Stores one record as a Serializable bean of nine String fields, each reached through a getter
 * and setter that keep the value as is.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Notice implements Serializable {
    /**
     * URL is kept as a plain String with no parsing or format check, so a malformed value surfaces
     * only where a caller uses it.
     */
    private String URL;
    private String ID;
    private String GGMC;
    private String GGLX_ZW;
    /**
     * GGFBRQ and GGFBSJ are separate Strings that this class never combines or compares, so
     * ordering by them requires the caller to parse them.
     */
    private String GGFBRQ;
    private String GGFBSJ;
    private String ZCID;
    private String GGLX;
    private String ZSSJ;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getGGMC() {
        return GGMC;
    }

    public void setGGMC(String GGMC) {
        this.GGMC = GGMC;
    }

    public String getGGLX_ZW() {
        return GGLX_ZW;
    }

    public void setGGLX_ZW(String GGLX_ZW) {
        this.GGLX_ZW = GGLX_ZW;
    }

    public String getGGFBRQ() {
        return GGFBRQ;
    }

    public void setGGFBRQ(String GGFBRQ) {
        this.GGFBRQ = GGFBRQ;
    }

    public String getGGFBSJ() {
        return GGFBSJ;
    }

    public void setGGFBSJ(String GGFBSJ) {
        this.GGFBSJ = GGFBSJ;
    }

    public String getZCID() {
        return ZCID;
    }

    public void setZCID(String ZCID) {
        this.ZCID = ZCID;
    }

    public String getGGLX() {
        return GGLX;
    }

    public void setGGLX(String GGLX) {
        this.GGLX = GGLX;
    }

    public String getZSSJ() {
        return ZSSJ;
    }

    public void setZSSJ(String ZSSJ) {
        this.ZSSJ = ZSSJ;
    }
}
