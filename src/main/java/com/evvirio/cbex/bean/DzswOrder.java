/*
 * Holds one order record as a serializable bean of String fields plus an int and two boolean
 * flags, all read and written through accessors without checks.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * @Description 订单信息
 */
public class DzswOrder implements Serializable {
  private String orderid;
  private String bdsj;
  private String khh;
  private String zt;
  private String zhmc;
  private String zt_mc;
  private String tkje;

  /**
   * sfdf is a primitive int, so an unset instance reports 0 rather than null. Flag and Show start
   * false, and their is-getters expose the bean properties flag and show.
   */
  private int sfdf;
  private boolean Flag = false;
  private boolean Show = false;


  public String getZt_mc() {
    return zt_mc;
  }

  public void setZt_mc( String zt_mc ) {
    this.zt_mc = zt_mc;
  }

  public boolean isShow() {
    return Show;
  }

  public void setShow( boolean show ) {
    Show = show;
  }

  public boolean isFlag() {
    return Flag;
  }

  public void setFlag( boolean flag ) {
    Flag = flag;
  }

  public int getSfdf() {
    return sfdf;
  }

  public void setSfdf( int sfdf ) {
    this.sfdf = sfdf;
  }

  public String getTkje() {
    return tkje;
  }

  public void setTkje( String tkje ) {
    this.tkje = tkje;
  }

  /**
   * bdrq is declared after several accessors but is still an ordinary instance field, starting as
   * null like the other Strings.
   */
  private String bdrq;


  public String getOrderid() {
    return orderid;
  }

  public void setOrderid( String orderid ) {
    this.orderid = orderid;
  }

  public String getBdsj() {
    return bdsj;
  }

  public void setBdsj( String bdsj ) {
    this.bdsj = bdsj;
  }

  public String getKhh() {
    return khh;
  }

  public void setKhh( String khh ) {
    this.khh = khh;
  }

  public String getZt() {
    return zt;
  }

  public void setZt( String zt ) {
    this.zt = zt;
  }

  public String getZhmc() {
    return zhmc;
  }

  public void setZhmc( String zhmc ) {
    this.zhmc = zhmc;
  }

  public String getBdrq() {
    return bdrq;
  }

  public void setBdrq( String bdrq ) {
    this.bdrq = bdrq;
  }

}
