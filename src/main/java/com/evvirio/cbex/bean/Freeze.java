/*
 * Holds one record as six String fields with getters and setters and no checks; FID_FSJE and
 * FID_RQ are text, so any parsing is left to the caller.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Freeze implements Serializable{
  private String FID_CPDM;//商品代码
  private String FID_FSJE;
  private String FID_DJLB_CH;
  private String FID_FSSJ;
  /**
   * FID_XMMC is declared fifth but its accessors come first. Member order has no effect on
   * behaviour.
   */
  private String FID_XMMC;
  private String FID_RQ;

  public String getFID_XMMC() {
    return FID_XMMC;
  }

  public void setFID_XMMC(String value) {
    this.FID_XMMC = value;
  }

  public String getFID_CPDM() {
    return FID_CPDM;
  }

  public void setFID_CPDM(String value) {
    this.FID_CPDM = value;
  }

  public String getFID_RQ() {
    return FID_RQ;
  }

  public void setFID_RQ(String value) {
    this.FID_RQ = value;
  }

  public String getFID_FSSJ() {
    return FID_FSSJ;
  }

  public void setFID_FSSJ(String value) {
    this.FID_FSSJ = value;
  }

  public String getFID_FSJE() {
    return FID_FSJE;
  }

  public void setFID_FSJE(String value) {
    this.FID_FSJE = value;
  }

  public String getFID_DJLB_CH() {
    return FID_DJLB_CH;
  }

  public void setFID_DJLB_CH(String value) {
    this.FID_DJLB_CH = value;
  }
}
