/*
 * Carries one record as a Serializable bean of twelve String fields. Each field has a getter and
 * setter that store and return the value unchanged. Nothing is validated or derived, and unset
 * fields remain null.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class MySure implements Serializable {

    private String FID_LSH_ZR;
    /**
     * CLASS differs from the keyword class only by case, so getCLASS and setCLASS do not clash
     * with Object.getClass.
     */
    private String CLASS;
    private String orderId;
    /**
     * Held as a String rather than a boolean, so callers must compare its text; null means it was
     * never set.
     */
    private String enableTK;
    private String TCID;
    private String XMID;
    private String TCMC;
    private String FKSJ;
    private String ZFLX;
    private String BZJ_YXF;
    private String BZJSQBZ;
    private String BDS;


    public String getFID_LSH_ZR() {
        return FID_LSH_ZR;
    }

    public void setFID_LSH_ZR(String FID_LSH_ZR) {
        this.FID_LSH_ZR = FID_LSH_ZR;
    }

    public String getCLASS() {
        return CLASS;
    }

    public void setCLASS(String CLASS) {
        this.CLASS = CLASS;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getEnableTK() {
        return enableTK;
    }

    public void setEnableTK(String enableTK) {
        this.enableTK = enableTK;
    }

    public String getTCID() {
        return TCID;
    }

    public void setTCID(String TCID) {
        this.TCID = TCID;
    }

    public String getXMID() {
        return XMID;
    }

    public void setXMID(String XMID) {
        this.XMID = XMID;
    }

    public String getTCMC() {
        return TCMC;
    }

    public void setTCMC(String TCMC) {
        this.TCMC = TCMC;
    }

    public String getFKSJ() {
        return FKSJ;
    }

    public void setFKSJ(String FKSJ) {
        this.FKSJ = FKSJ;
    }

    public String getZFLX() {
        return ZFLX;
    }

    public void setZFLX(String ZFLX) {
        this.ZFLX = ZFLX;
    }

    public String getBZJ_YXF() {
        return BZJ_YXF;
    }

    public void setBZJ_YXF(String BZJ_YXF) {
        this.BZJ_YXF = BZJ_YXF;
    }

    public String getBZJSQBZ() {
        return BZJSQBZ;
    }

    public void setBZJSQBZ(String BZJSQBZ) {
        this.BZJSQBZ = BZJSQBZ;
    }

    public String getBDS() {
        return BDS;
    }

    /**
     * Like every setter here, stores the reference as given, with no null or format check.
     */
    public void setBDS(String BDS) {
        this.BDS = BDS;
    }
}
