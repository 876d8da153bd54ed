/*
 * Carries thirteen String fields behind plain getters and setters, with no logic, validation or
 * links between them; every field starts null and stays null until its setter runs.
 */
package com.evvirio.cbex.bean;

public class Info {

    /**
     * Every field is a String, so each value is kept exactly as given, with no trimming or
     * parsing. Compare values with equals rather than ==.
     */
    private String SJH;
    private String EMAIL;
    private String ZW;
    private String LXRXM;
    private String USERID;
    private String GXSJ;
    private String SSGSMC;
    private String TZYXMS;


    private String JSXZMC;
    private String CJSJ;
    private String JSXZ;
    private String CJRQ;
    private String GXRQ;

    /**
     * Declared explicitly so that a no-argument constructor stays available if other constructors
     * are added. Without it, adding any constructor would remove the implicit default one.
     */
    public Info() {
    }

    public String getJSXZMC() {
        return JSXZMC;
    }

    public void setJSXZMC(String JSXZMC) {
        this.JSXZMC = JSXZMC;
    }

    public String getCJSJ() {
        return CJSJ;
    }

    public void setCJSJ(String CJSJ) {
        this.CJSJ = CJSJ;
    }

    public String getLXRXM() {
        return LXRXM;
    }

    public void setLXRXM(String LXRXM) {
        this.LXRXM = LXRXM;
    }

    public String getJSXZ() {
        return JSXZ;
    }

    public void setJSXZ(String JSXZ) {
        this.JSXZ = JSXZ;
    }

    public String getGXSJ() {
        return GXSJ;
    }

    public void setGXSJ(String GXSJ) {
        this.GXSJ = GXSJ;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getSJH() {
        return SJH;
    }

    public void setSJH(String SJH) {
        this.SJH = SJH;
    }

    public String getGXRQ() {
        return GXRQ;
    }

    public void setGXRQ(String GXRQ) {
        this.GXRQ = GXRQ;
    }

    public String getSSGSMC() {
        return SSGSMC;
    }

    public void setSSGSMC(String SSGSMC) {
        this.SSGSMC = SSGSMC;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getCJRQ() {
        return CJRQ;
    }

    public void setCJRQ(String CJRQ) {
        this.CJRQ = CJRQ;
    }

    public String getZW() {
        return ZW;
    }

    public void setZW(String ZW) {
        this.ZW = ZW;
    }

    public String getTZYXMS() {
        return TZYXMS;
    }

    public void setTZYXMS(String TZYXMS) {
        this.TZYXMS = TZYXMS;
    }
}
