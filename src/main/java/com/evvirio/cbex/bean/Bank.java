/*
 * Holds seven String values, each with one plain getter and setter. Most getters are grouped ahead
 * of the setters, and no method checks or transforms a value.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Bank  implements Serializable{
	

	private String FID_YHMC;  //银行名称
	private String FID_WBDM;  //外部码     	活期账户缴款时有用
	private String FID_ZHMC;  //帐户名称
	
	private String FID_JGDM;  //机构代码
	private String FID_YHDM;  //银行代码	通联特用入
	private String FID_YHZH;  	//银行账户 
	private String FID_QYFS;  	//签约方式 
	
	public String getFID_QYFS() {
		return FID_QYFS;
	}
	/**
	 * The parameter differs from the field only in letter case, and Java names are case-sensitive,
	 * so the unqualified FID_QYFS on the left is the field. Every setter below follows the same
	 * pattern.
	 */
	public void setFID_QYFS(String fID_QYFS) {
		FID_QYFS = fID_QYFS;
	}
	public String getFID_YHMC() {
		return FID_YHMC;
	}
	public String getFID_ZHMC() {
		return FID_ZHMC;
	}
	public String getFID_WBDM() {
		return FID_WBDM;
	}
	public String getFID_JGDM() {
		return FID_JGDM;
	}
	public String getFID_YHDM() {
		return FID_YHDM;
	}
	public String getFID_YHZH() {
		return FID_YHZH;
	}
	public void setFID_YHMC(String fID_YHMC) {
		FID_YHMC = fID_YHMC;
	}
	public void setFID_ZHMC(String fID_ZHMC) {
		FID_ZHMC = fID_ZHMC;
	}
	public void setFID_WBDM(String fID_WBDM) {
		FID_WBDM = fID_WBDM;
	}
	public void setFID_JGDM(String fID_JGDM) {
		FID_JGDM = fID_JGDM;
	}
	public void setFID_YHDM(String fID_YHDM) {
		FID_YHDM = fID_YHDM;
	}
	public void setFID_YHZH(String fID_YHZH) {
		FID_YHZH = fID_YHZH;
	}
	
	
	
	
}
