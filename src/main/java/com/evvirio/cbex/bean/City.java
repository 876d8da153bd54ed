/*
 * Carries one region record as seven String fields with getters and setters and no logic, so
 * nothing here checks that a code, its name or SJXZQYDM fit together.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class City implements Serializable {
  private String XZQYDM;// 行政区域代码
  private String XZQYMC;// 行政区域名称
  private String XZQYLB;// 行政区域类别
  private String SJXZQYDM;// 上级行政区域代码
  private String YZBM;// 邮政编码
  private String DHQH;// 电话区号
  private String PYDM;// 拼音代码

  /**
   * Getters come first and setters after. With all-caps names such as XZQYDM, the JavaBeans
   * property names keep their capitals.
   */
  public String getXZQYDM() {
    return XZQYDM;
  }

  public String getXZQYMC() {
    return XZQYMC;
  }

  public String getXZQYLB() {
    return XZQYLB;
  }

  public String getSJXZQYDM() {
    return SJXZQYDM;
  }

  public String getYZBM() {
    return YZBM;
  }

  public String getDHQH() {
    return DHQH;
  }

  public String getPYDM() {
    return PYDM;
  }

  public void setXZQYDM( String xZQYDM ) {
    this.XZQYDM = xZQYDM;
  }

  public void setXZQYMC( String xZQYMC ) {
    this.XZQYMC = xZQYMC;
  }

  public void setXZQYLB( String xZQYLB ) {
    this.XZQYLB = xZQYLB;
  }

  public void setSJXZQYDM( String sJXZQYDM ) {
    this.SJXZQYDM = sJXZQYDM;
  }

  public void setYZBM( String yZBM ) {
    this.YZBM = yZBM;
  }

  public void setDHQH( String dHQH ) {
    this.DHQH = dHQH;
  }

  public void setPYDM( String pYDM ) {
    this.PYDM = pYDM;
  }

}
