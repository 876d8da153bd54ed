/*
 * Holds one record as seventeen String fields with getters and setters and no logic. It has every
 * field of CoverRecord under the same names and types, plus FID_CSDM, FID_LEVEL, FID_XSXH, YHBH,
 * JJBH and FID_ZDXY. The two classes share no supertype, so a change to a shared field has to be
 * made in both.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Entrust implements Serializable {
  private String FID_CSDM;
  private String FID_LEVEL;
  private String WTH;
  private String FID_WTRQ;
  /**
   * WTSL, CJJG and CJSL are text, so the setters accept any string. Compared as strings, "100"
   * sorts before "20".
   */
  private String WTSL;
  private String CJJG;
  private String FID_WTSJ;
  private String CJSL;
  private String KHH_YXF;
  private String ZT;
  private String ZJZH_YXF;
  private String FID_XSXH;
  private String WTJG;
  private String YHBH;
  private String JJBH;
  private String BZ;
  private String FID_ZDXY;

  /**
   * The accessors do not follow field order. A name such as getFID_ZDXY yields the bean property
   * FID_ZDXY, with its capitals kept.
   */
  public String getFID_ZDXY() {
    return FID_ZDXY;
  }

  public void setFID_ZDXY( String value ) {
    this.FID_ZDXY = value;
  }

  public String getFID_XSXH() {
    return FID_XSXH;
  }

  public void setFID_XSXH( String value ) {
    this.FID_XSXH = value;
  }

  public String getYHBH() {
    return YHBH;
  }

  public void setYHBH( String value ) {
    this.YHBH = value;
  }

  public String getJJBH() {
    return JJBH;
  }

  public void setJJBH( String value ) {
    this.JJBH = value;
  }

  public String getBZ() {
    return BZ;
  }

  public void setBZ( String value ) {
    this.BZ = value;
  }

  public String getWTSL() {
    return WTSL;
  }

  public void setWTSL( String value ) {
    this.WTSL = value;
  }

  public String getCJJG() {
    return CJJG;
  }

  public void setCJJG( String value ) {
    this.CJJG = value;
  }

  public String getCJSL() {
    return CJSL;
  }

  public void setCJSL( String value ) {
    this.CJSL = value;
  }

  public String getZT() {
    return ZT;
  }

  public void setZT( String value ) {
    this.ZT = value;
  }

  public String getZJZH_YXF() {
    return ZJZH_YXF;
  }

  public void setZJZH_YXF( String value ) {
    this.ZJZH_YXF = value;
  }

  public String getFID_CSDM() {
    return FID_CSDM;
  }

  public void setFID_CSDM( String value ) {
    this.FID_CSDM = value;
  }

  public String getFID_LEVEL() {
    return FID_LEVEL;
  }

  public void setFID_LEVEL( String value ) {
    this.FID_LEVEL = value;
  }

  public String getWTH() {
    return WTH;
  }

  public void setWTH( String value ) {
    this.WTH = value;
  }

  public String getWTJG() {
    return WTJG;
  }

  public void setWTJG( String value ) {
    this.WTJG = value;
  }

  public String getFID_WTRQ() {
    return FID_WTRQ;
  }

  public void setFID_WTRQ( String value ) {
    this.FID_WTRQ = value;
  }

  public String getFID_WTSJ() {
    return FID_WTSJ;
  }

  public void setFID_WTSJ( String value ) {
    this.FID_WTSJ = value;
  }

  public String getKHH_YXF() {
    return KHH_YXF;
  }

  public void setKHH_YXF( String value ) {
    this.KHH_YXF = value;
  }

}
