/*
 * Holds one record as a mutable, serializable bean: each value sits in a private field that is
 * read and written only through a matching getter and setter, with no checks, defaults or derived
 * values. Dates, times and counts are all kept as text, so any parsing or validation is left to
 * the caller. No serialVersionUID is declared, so the runtime derives one from the class shape.
 * Adding, removing or renaming a member therefore makes copies serialized earlier fail to
 * deserialize.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;
import java.util.List;

public class BusTopic implements Serializable {
  private String ZCID;
  private String BMJZRQ;
  private String BMJZSJ;
  private String JJKSRQ;
  private String JJKSSJ;
  private String ID;
  private String ZCBH;
  private String ZCQH;
  private String ZCMC;
  private String TPZS;
  private String KSRQ;
  private String JSRQ;
  private String ZT;
  private String JGRQ;
  private String JGJSRQ;
  private String JGDD;
  private String WGCS;
  private String ZCLX;
  private String ZCSX;
  /**
   * This is the only field typed as Object, so it can hold any value. Java serialization of the
   * bean throws NotSerializableException if the value stored here is not itself Serializable.
   */
  private Object FBD_JYFS;
  /**
   * The four COUNT_ fields are Strings, so nothing here sums or checks them. Compared as text,
   * "10" sorts before "9" because '1' precedes '9'.
   */
  private String COUNT_BDS;
  private String COUNT_BDS_WKS;
  private String COUNT_BDS_JJZ;
  private String COUNT_BDS_YJS;

  /**
   * XMLIST_JSON and xmList are independent fields. Setting the JSON text does not fill xmList, and
   * setting the list does not rewrite the text, so a caller that changes one must update the other
   * itself.
   */
  private String XMLIST_JSON;
  private String zcbz;
  private List<?> xmList;
  private String jpzczt;

  /**
   * The first two letters after "get" are uppercase, so JavaBeans introspection keeps the property
   * name as ZCID instead of lowercasing it. The same holds for the other all-caps accessors.
   */
  public String getZCID() {
    return ZCID;
  }

  public void setZCID( String value ) {
    this.ZCID = value;
  }

  public String getBMJZRQ() {
    return BMJZRQ;
  }

  public void setBMJZRQ( String value ) {
    this.BMJZRQ = value;
  }

  public String getBMJZSJ() {
    return BMJZSJ;
  }

  public void setBMJZSJ( String value ) {
    this.BMJZSJ = value;
  }

  public String getJJKSRQ() {
    return JJKSRQ;
  }

  public void setJJKSRQ( String value ) {
    this.JJKSRQ = value;
  }

  public String getJJKSSJ() {
    return JJKSSJ;
  }

  public void setJJKSSJ( String value ) {
    this.JJKSSJ = value;
  }

  /**
   * Unlike most fields here, jpzczt and zcbz have lowercase names, so their bean property names
   * are lowercase too.
   */
  public String getJpzczt() {
    return jpzczt;
  }

  public void setJpzczt( String jpzczt ) {
    this.jpzczt = jpzczt;
  }

  public String getID() {
    return ID;
  }

  public void setID( String value ) {
    this.ID = value;
  }

  public String getZCBH() {
    return ZCBH;
  }

  public void setZCBH( String value ) {
    this.ZCBH = value;
  }

  public String getZCQH() {
    return ZCQH;
  }

  public void setZCQH( String value ) {
    this.ZCQH = value;
  }

  public String getZCMC() {
    return ZCMC;
  }

  public void setZCMC( String value ) {
    this.ZCMC = value;
  }

  public String getTPZS() {
    return TPZS;
  }

  public void setTPZS( String value ) {
    this.TPZS = value;
  }

  public String getKSRQ() {
    return KSRQ;
  }

  public void setKSRQ( String value ) {
    this.KSRQ = value;
  }

  public String getJSRQ() {
    return JSRQ;
  }

  public void setJSRQ( String value ) {
    this.JSRQ = value;
  }

  public String getZT() {
    return ZT;
  }

  public void setZT( String value ) {
    this.ZT = value;
  }

  public String getJGRQ() {
    return JGRQ;
  }

  public void setJGRQ( String value ) {
    this.JGRQ = value;
  }

  public String getJGJSRQ() {
    return JGJSRQ;
  }

  public void setJGJSRQ( String value ) {
    this.JGJSRQ = value;
  }

  public String getJGDD() {
    return JGDD;
  }

  public void setJGDD( String value ) {
    this.JGDD = value;
  }

  public String getWGCS() {
    return WGCS;
  }

  public void setWGCS( String value ) {
    this.WGCS = value;
  }

  public String getZCLX() {
    return ZCLX;
  }

  public void setZCLX( String value ) {
    this.ZCLX = value;
  }

  public String getZCSX() {
    return ZCSX;
  }

  public void setZCSX( String value ) {
    this.ZCSX = value;
  }

  public Object getFBD_JYFS() {
    return FBD_JYFS;
  }

  public void setFBD_JYFS( Object value ) {
    this.FBD_JYFS = value;
  }

  public String getCOUNT_BDS() {
    return COUNT_BDS;
  }

  public void setCOUNT_BDS( String value ) {
    this.COUNT_BDS = value;
  }

  public String getCOUNT_BDS_WKS() {
    return COUNT_BDS_WKS;
  }

  public void setCOUNT_BDS_WKS( String value ) {
    this.COUNT_BDS_WKS = value;
  }

  public String getCOUNT_BDS_JJZ() {
    return COUNT_BDS_JJZ;
  }

  public void setCOUNT_BDS_JJZ( String value ) {
    this.COUNT_BDS_JJZ = value;
  }

  public String getCOUNT_BDS_YJS() {
    return COUNT_BDS_YJS;
  }

  public void setCOUNT_BDS_YJS( String value ) {
    this.COUNT_BDS_YJS = value;
  }

  public String getXMLIST_JSON() {
    return XMLIST_JSON;
  }

  public void setXMLIST_JSON( String value ) {
    this.XMLIST_JSON = value;
  }

  public String getZcbz() {
    return zcbz;
  }

  public void setZcbz( String zcbz ) {
    this.zcbz = zcbz;
  }

  public List<?> getXmList() {
    return xmList;
  }

  /**
   * Stores the caller's list reference as is, with no copy, so later changes to that list show
   * through getXmList. Any element that is not Serializable makes serializing the bean fail.
   */
  public void setXmList( List<?> xmList ) {
    this.xmList = xmList;
  }
}
