/*
 * Holds one record as six String fields with getters and setters and no logic. FID_CPDM shares its
 * name with a field in Freeze, but the two classes are unrelated types and nothing links their
 * values.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class HisMarket implements Serializable {
  private String FID_CPDM;
  private String FID_CPMC;
  private String FID_CJRQ;
  /**
   * All six values start as null until set, since no constructor or initializer fills them.
   */
  private String FID_CJJG;
  private String FID_CJSL;
  private String FID_CJJE;

  public String getFID_CPDM() {
    return FID_CPDM;
  }

  public void setFID_CPDM( String value ) {
    this.FID_CPDM = value;
  }

  public String getFID_CPMC() {
    return FID_CPMC;
  }

  public void setFID_CPMC( String value ) {
    this.FID_CPMC = value;
  }

  public String getFID_CJRQ() {
    return FID_CJRQ;
  }

  public void setFID_CJRQ( String value ) {
    this.FID_CJRQ = value;
  }

  public String getFID_CJJG() {
    return FID_CJJG;
  }

  public void setFID_CJJG( String value ) {
    this.FID_CJJG = value;
  }

  public String getFID_CJSL() {
    return FID_CJSL;
  }

  public void setFID_CJSL( String value ) {
    this.FID_CJSL = value;
  }

  public String getFID_CJJE() {
    return FID_CJJE;
  }

  public void setFID_CJJE( String value ) {
    this.FID_CJJE = value;
  }
}
