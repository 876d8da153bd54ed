/*
 * Holds one record as eleven String fields with getters and setters and no logic. Every field name
 * and type here also appears in Entrust, which adds six more fields. The two classes share no
 * supertype, so nothing keeps them in step.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class CoverRecord implements Serializable {
  private String FID_WTRQ;
  private String KHH_YXF;
  private String WTJG;
  private String FID_WTSJ;
  /**
   * WTSL, CJJG and CJSL are kept as text, so each setter accepts any string, including an empty
   * one, without parsing or range checks.
   */
  private String WTSL;
  private String CJJG;
  private String WTH;
  private String ZJZH_YXF;
  private String BZ;
  private String CJSL;

  private String ZT;

  public String getFID_WTRQ() {
    return FID_WTRQ;
  }

  public void setFID_WTRQ( String value ) {
    this.FID_WTRQ = value;
  }

  public String getKHH_YXF() {
    return KHH_YXF;
  }

  public void setKHH_YXF( String value ) {
    this.KHH_YXF = value;
  }

  public String getWTJG() {
    return WTJG;
  }

  public void setWTJG( String value ) {
    this.WTJG = value;
  }

  public String getFID_WTSJ() {
    return FID_WTSJ;
  }

  public void setFID_WTSJ( String value ) {
    this.FID_WTSJ = value;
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

  public String getWTH() {
    return WTH;
  }

  public void setWTH( String value ) {
    this.WTH = value;
  }

  public String getZJZH_YXF() {
    return ZJZH_YXF;
  }

  public void setZJZH_YXF( String value ) {
    this.ZJZH_YXF = value;
  }

  public String getBZ() {
    return BZ;
  }

  public void setBZ( String value ) {
    this.BZ = value;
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

}
