/*
 * Holds one add-share project record as string fields plus the integer GPLX, exposed through
 * getters only. Neither a constructor nor a setter here fills the fields, so any value must be
 * written into them directly; unset strings read null and GPLX reads 0.
 */
package com.evvirio.cbex.bean;

public class AddShare {
    private String XMMC;
    private String XMBH;
    private String SSHY_MC;
    private String ADDRESS;
    private String GPKSRQ;
    private String GPJSRQ;
    private String WGCS;
    private String ZJZE;
    private String CGBL;
    private String GPLX_MC;
    private int GPLX;
    private String ID;
    /**
     * xmid is a separate field from ID and is read through getXmid; nothing in this class ties the
     * two together.
     */
    private String xmid;
    private String NMUZJZESM;
    private String NXZZBZJFS;

    public String getXMMC() {
        return XMMC;
    }

    public String getXMBH() {
        return XMBH;
    }

    public String getSSHY_MC() {
        return SSHY_MC;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getGPKSRQ() {
        return GPKSRQ;
    }

    public String getGPJSRQ() {
        return GPJSRQ;
    }

    public String getWGCS() {
        return WGCS;
    }

    public String getZJZE() {
        return ZJZE;
    }

    public String getCGBL() {
        return CGBL;
    }

    public String getGPLX_MC() {
        return GPLX_MC;
    }

    public int getGPLX() {
        return GPLX;
    }

    public String getID() {
        return ID;
    }

    public String getXmid() {
        return xmid;
    }

    public String getNMUZJZESM() {
        return NMUZJZESM;
    }

    public String getNXZZBZJFS() {
        return NXZZBZJFS;
    }
}
