/*
 * Holds one contact entry as a serializable bean. Its only constructor sets FID_KHQC, FID_MOBILE
 * and FID_ZJBH plus the two Boolean flags; every other field starts as null and is filled through
 * setters. Because a constructor is declared, Java supplies no no-argument constructor, so code
 * that tries to build an instance reflectively without arguments cannot create one.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class ComContacts implements Serializable {
  private String FID_USERID;
  private String FID_KHH;
  private String FID_KHQC;
  private String FID_MOBILE;
  private String FID_ZJLB;
  private String FID_ZJBH;
  private String FID_ZJYXQ;
  private String FID_ZJKSRQ;
  private String FIX_LXR;
  private String FID_ZT;

  /**
   * Flag and isLslxr are Boolean wrappers. The false initializers run before the constructor body,
   * which then overwrites them. The setters accept null, and unboxing a null from getFlag or
   * getLslxr in a condition throws NullPointerException.
   */
  private Boolean Flag = false;
  private Boolean isLslxr = false;
  private String FID_CS1;
  private String FID_CS2;
  private String FID_CS3;
  private String FID_SFMR;

  /**
   * The primitive flag and lslxr arguments are autoboxed into the Boolean fields, so values set
   * through this constructor are never null.
   */
  public ComContacts( String fid_khqc, String fid_mobile, String fid_zjbh, boolean flag,
      boolean lslxr ) {
    this.FID_KHQC = fid_khqc;
    this.FID_MOBILE = fid_mobile;
    this.FID_ZJBH = fid_zjbh;
    this.Flag = flag;
    this.isLslxr = lslxr;
  }

  public String getFID_ZJKSRQ() {
    return FID_ZJKSRQ;
  }

  public void setFID_ZJKSRQ( String value ) {
    this.FID_ZJKSRQ = value;
  }

  /**
   * The getter is named getLslxr, so the bean property is lslxr, not isLslxr as the field is
   * named.
   */
  public Boolean getLslxr() {
    return isLslxr;
  }

  public void setLslxr( Boolean isLslxr ) {
    this.isLslxr = isLslxr;
  }

  public Boolean getFlag() {
    return Flag;
  }

  public void setFlag( Boolean flag ) {
    this.Flag = flag;
  }

  public String getFID_ZT() {
    return FID_ZT;
  }

  public void setFID_ZT( String value ) {
    this.FID_ZT = value;
  }

  public String getFID_ZJYXQ() {
    return FID_ZJYXQ;
  }

  public void setFID_ZJYXQ( String value ) {
    this.FID_ZJYXQ = value;
  }

  public String getFID_ZJLB() {
    return FID_ZJLB;
  }

  public void setFID_ZJLB( String value ) {
    this.FID_ZJLB = value;
  }

  public String getFID_KHQC() {
    return FID_KHQC;
  }

  public void setFID_KHQC( String value ) {
    this.FID_KHQC = value;
  }

  public String getFID_SFMR() {
    return FID_SFMR;
  }

  public void setFID_SFMR( String value ) {
    this.FID_SFMR = value;
  }

  public String getFID_USERID() {
    return FID_USERID;
  }

  public void setFID_USERID( String value ) {
    this.FID_USERID = value;
  }

  public String getFID_ZJBH() {
    return FID_ZJBH;
  }

  public void setFID_ZJBH( String value ) {
    this.FID_ZJBH = value;
  }

  public String getFID_CS1() {
    return FID_CS1;
  }

  public void setFID_CS1( String value ) {
    this.FID_CS1 = value;
  }

  public String getFID_CS2() {
    return FID_CS2;
  }

  public void setFID_CS2( String value ) {
    this.FID_CS2 = value;
  }

  public String getFID_CS3() {
    return FID_CS3;
  }

  public void setFID_CS3( String value ) {
    this.FID_CS3 = value;
  }

  public String getFID_MOBILE() {
    return FID_MOBILE;
  }

  public void setFID_MOBILE( String value ) {
    this.FID_MOBILE = value;
  }

  public String getFIX_LXR() {
    return FIX_LXR;
  }

  public void setFIX_LXR( String value ) {
    this.FIX_LXR = value;
  }

  public String getFID_KHH() {
    return FID_KHH;
  }

  public void setFID_KHH( String value ) {
    this.FID_KHH = value;
  }

}
