/*
 * Holds one record as four String fields, KHH, FSJE, ZY and CJSJ, each read and written through a
 * getter and setter with no parsing, defaults or checks.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class FundList implements Serializable {
  private String KHH;
  private String FSJE;
  private String ZY;
  private String CJSJ;

  public String getKHH() {
    return KHH;
  }

  public void setKHH( String value ) {
    this.KHH = value;
  }

  public String getFSJE() {
    return FSJE;
  }

  public void setFSJE( String value ) {
    this.FSJE = value;
  }

  public String getZY() {
    return ZY;
  }

  public void setZY( String value ) {
    this.ZY = value;
  }

  public String getCJSJ() {
    return CJSJ;
  }

  public void setCJSJ( String value ) {
    this.CJSJ = value;
  }
}
