/*
 * Holds one project record as ten read-only strings, including xmid, fwcz_xmid and the
 * CLASS/CLASS_MC pair. There are no setters and no constructor that takes values, so the fields
 * can only be filled reflectively.
 */
package com.evvirio.cbex.bean;

public class MarketFocus {
    private String xmmc;
    private String xmbh;
    private String xmid;
    private String CLASS;
    private String CLASS_MC;
    private String ckjg;
    private String fwcz_xmid;
    private String jylx;
    private String plfs;
    private String xxly;

    public String getXmmc() {
        return xmmc;
    }

    public String getXmbh() {
        return xmbh;
    }

    public String getXmid() {
        return xmid;
    }

    public String getCLASS() {
        return CLASS;
    }

    public String getCLASS_MC() {
        return CLASS_MC;
    }

    /**
     * ckjg is a String rather than a number, so callers must parse it before comparing values.
     */
    public String getCkjg() {
        return ckjg;
    }

    public String getFwcz_xmid() {
        return fwcz_xmid;
    }

    public String getJylx() {
        return jylx;
    }

    public String getPlfs() {
        return plfs;
    }

    public String getXxly() {
        return xxly;
    }
}
