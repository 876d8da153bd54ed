/*
 * Holds one application record as twenty-six String fields with getters and setters and no
 * validation, defaults or derived values. Several values come as a code field paired with a name
 * field, such as PROVINCE with PROVINCE_MC, CITY with CITY_MC, QX with QX_MC and CYLX with CYLXMC.
 * The setters write each field on its own, so the caller must keep a code and its name in step. No
 * serialVersionUID is declared, so changing the field set breaks reading older serialized copies.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class DzswApply implements Serializable {
  private String ID; // 申请记录id
  private String CYMC; // 参与者名称
  private String JJLX;
  private String CYLX; // 参与者类型
  private String CYLXMC; // 参与者类型名称
  private String ZJLX; // 证件类型
  private String ZJHM; // 证件号码
  private String ZCZBBZ; // 注册资本币种
  /**
   * The amount and its currency sit in separate text fields, so nothing here parses ZCZB as a
   * number or requires ZCZBBZ to be set alongside it.
   */
  private String ZCZB; // 注册资本
  private String SRDJ;
  private String PROVINCE; // 省份
  private String PROVINCE_MC; // 省份名称
  /**
   * Setting CITY leaves CITY_MC unchanged, so updating only the code makes the pair disagree.
   */
  private String CITY; // 城市代码
  private String CITY_MC; // 城市名称
  private String QX; // 区县代码
  private String QX_MC; // 区县名称
  private String XXDZ; // 详细地址
  private String YB; // 邮编
  private String LXR; // 联系人
  private String LXDH; // 联系电话
  private String FDDBR; // 法定代表人
  private String CZ; // 传真
  private String TYSHXYDM; // 统一社会信用代码
  private String DZYX; // 电子邮箱
  private String JYFW; // 交易范围
  private String YXSRF_ID;

  /**
   * The accessors do not follow field order. getYXSRF_ID exposes the bean property YXSRF_ID,
   * because JavaBeans naming keeps its leading capitals.
   */
  public String getYXSRF_ID() {
    return YXSRF_ID;
  }

  public void setYXSRF_ID( String value ) {
    this.YXSRF_ID = value;
  }

  public String getJYFW() {
    return JYFW;
  }

  public void setJYFW( String value ) {
    this.JYFW = value;
  }

  public String getSRDJ() {
    return SRDJ;
  }

  public void setSRDJ( String value ) {
    this.SRDJ = value;
  }

  public String getCYLXMC() {
    return CYLXMC;
  }

  public void setCYLXMC( String value ) {
    this.CYLXMC = value;
  }

  public String getZCZBBZ() {
    return ZCZBBZ;
  }

  public void setZCZBBZ( String value ) {
    this.ZCZBBZ = value;
  }

  public String getLXR() {
    return LXR;
  }

  public void setLXR( String value ) {
    this.LXR = value;
  }

  public String getYB() {
    return YB;
  }

  public void setYB( String value ) {
    this.YB = value;
  }

  public String getTYSHXYDM() {
    return TYSHXYDM;
  }

  public void setTYSHXYDM( String value ) {
    this.TYSHXYDM = value;
  }

  public String getCYMC() {
    return CYMC;
  }

  public void setCYMC( String value ) {
    this.CYMC = value;
  }

  public String getDZYX() {
    return DZYX;
  }

  public void setDZYX( String value ) {
    this.DZYX = value;
  }

  public String getZJLX() {
    return ZJLX;
  }

  public void setZJLX( String value ) {
    this.ZJLX = value;
  }

  public String getPROVINCE_MC() {
    return PROVINCE_MC;
  }

  public void setPROVINCE_MC( String value ) {
    this.PROVINCE_MC = value;
  }

  /**
   * ID is a plain String with no generation or uniqueness check here, so two instances may carry
   * the same value.
   */
  public String getID() {
    return ID;
  }

  public void setID( String value ) {
    this.ID = value;
  }

  public String getCYLX() {
    return CYLX;
  }

  public void setCYLX( String value ) {
    this.CYLX = value;
  }

  public String getZJHM() {
    return ZJHM;
  }

  public void setZJHM( String value ) {
    this.ZJHM = value;
  }

  public String getQX() {
    return QX;
  }

  public void setQX( String value ) {
    this.QX = value;
  }

  public String getFDDBR() {
    return FDDBR;
  }

  public void setFDDBR( String value ) {
    this.FDDBR = value;
  }

  public String getJJLX() {
    return JJLX;
  }

  public void setJJLX( String value ) {
    this.JJLX = value;
  }

  public String getQX_MC() {
    return QX_MC;
  }

  public void setQX_MC( String value ) {
    this.QX_MC = value;
  }

  public String getLXDH() {
    return LXDH;
  }

  public void setLXDH( String value ) {
    this.LXDH = value;
  }

  public String getCITY() {
    return CITY;
  }

  public void setCITY( String value ) {
    this.CITY = value;
  }

  public String getCITY_MC() {
    return CITY_MC;
  }

  public void setCITY_MC( String value ) {
    this.CITY_MC = value;
  }

  public String getCZ() {
    return CZ;
  }

  public void setCZ( String value ) {
    this.CZ = value;
  }

  public String getZCZB() {
    return ZCZB;
  }

  public void setZCZB( String value ) {
    this.ZCZB = value;
  }

  public String getPROVINCE() {
    return PROVINCE;
  }

  public void setPROVINCE( String value ) {
    this.PROVINCE = value;
  }

  public String getXXDZ() {
    return XXDZ;
  }

  public void setXXDZ( String value ) {
    this.XXDZ = value;
  }

}
