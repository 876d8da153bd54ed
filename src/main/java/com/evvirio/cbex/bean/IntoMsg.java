/*
 * Groups sixteen String values for one record, as the field notes describe: project identifiers,
 * the consortium or individual taking part, five FID_ text fields, mobile and cplx values, and the
 * pre-review contact choice. It only stores them: setters assign exactly what they receive, and
 * getters return null for anything never set.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the shape of the class.
 * Adding, removing or retyping a field changes that value, and bytes written before the change
 * then fail to deserialize with InvalidClassException.
 */
public class IntoMsg implements Serializable {

    //项目ID
    private String XMID;
    //项目名称
    private String XMMC;
    //项目编号
    private String XMBH;
    //进场申请主键
    private String YXSRF_ID;
    //联合体成员
    private String LHSR;
    //联合体名称或个人名称
    private String LHSRMC;
    //一般资格预审情况说明
    private String FID_ZCZB;
    //初审资料
    private String FID_FRDB;
    //业务知识
    private String FID_JYFW;

    //重大违法情况
    private String FID_DZ;
    //通过预审情况
    private String FID_YYQX;

    private String mobile;
    private String cplx;
//    (预审是否上传联系人   0.否    1.是)
    private String sflslxr;
//    预审联系人ID
    private String lxrid;
    private String SRFDBMC;//受让方代表

    public String getSRFDBMC() {
        return SRFDBMC;
    }

    public void setSRFDBMC(String SRFDBMC) {
        this.SRFDBMC = SRFDBMC;
    }

    /**
     * The flag is held as text, so test it with "1".equals(getSflslxr()) rather than parsing it as
     * a number; that call also returns false when the field is null.
     */
    public String getSflslxr() {
        return sflslxr;
    }

    public void setSflslxr(String sflslxr) {
        this.sflslxr = sflslxr;
    }

    /**
     * Kept independently of sflslxr. Nothing here clears the contact ID when the flag is set to 0,
     * so callers must keep the two values consistent.
     */
    public String getLxrid() {
        return lxrid;
    }

    public void setLxrid(String lxrid) {
        this.lxrid = lxrid;
    }

    public String getCplx() {
        return cplx;
    }

    public void setCplx(String cplx) {
        this.cplx = cplx;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFID_JYFW() {
        return FID_JYFW;
    }

    public void setFID_JYFW(String FID_JYFW) {
        this.FID_JYFW = FID_JYFW;
    }

    public String getFID_FRDB() {
        return FID_FRDB;
    }

    public void setFID_FRDB(String FID_FRDB) {
        this.FID_FRDB = FID_FRDB;
    }

    public String getFID_ZCZB() {
        return FID_ZCZB;
    }

    public void setFID_ZCZB(String FID_ZCZB) {
        this.FID_ZCZB = FID_ZCZB;
    }



    public String getFID_YYQX() {
        return FID_YYQX;
    }

    public void setFID_YYQX(String FID_YYQX) {
        this.FID_YYQX = FID_YYQX;
    }

    public String getFID_DZ() {
        return FID_DZ;
    }

    public void setFID_DZ(String FID_DZ) {
        this.FID_DZ = FID_DZ;
    }

    public String getYXSRF_ID() {
        return YXSRF_ID;
    }

    public void setYXSRF_ID(String YXSRF_ID) {
        this.YXSRF_ID = YXSRF_ID;
    }

    public String getXMID() {
        return XMID;
    }

    public void setXMID(String XMID) {
        this.XMID = XMID;
    }

    public String getLHSRMC() {
        return LHSRMC;
    }

    public void setLHSRMC(String LHSRMC) {
        this.LHSRMC = LHSRMC;
    }



    public String getXMMC() {
        return XMMC;
    }

    public void setXMMC(String XMMC) {
        this.XMMC = XMMC;
    }

    public String getXMBH() {
        return XMBH;
    }

    public void setXMBH(String XMBH) {
        this.XMBH = XMBH;
    }

    public String getLHSR() {
        return LHSR;
    }

    public void setLHSR(String LHSR) {
        this.LHSR = LHSR;
    }
}
