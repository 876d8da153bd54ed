/*
 * Carries six String values with plain accessors and no logic, and implements Serializable.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes that value, and older serialized forms then fail to read.
 */
public class Bail  implements Serializable{
	
	
	private String TCMC;   //银行名称
	private String FKSJ;   //缴款时间
	/**
	 * These codes are Strings, so checks must compare text, such as "0".equals(ZFLX), not numbers.
	 */
	private String ZFLX;   //付款方式  0 冻结(保证金) ，1 二次两空账转账到委托子账户
	private String BZJ_YXF;   //保证金余额(冻结中表示已用保证金，2空中表示可用保证金)
	private String BZJSQBZ;   //保证金判别标志    0 免保证金投标 ，1 需保证金投标
	private String BDS;
	
	public String getTCMC() {
		return TCMC;
	}
	public void setTCMC(String TCMC) {
		this.TCMC = TCMC;
	}
	public String getFKSJ() {
		return FKSJ;
	}
	public void setFKSJ(String FKSJ) {
		this.FKSJ = FKSJ;
	}
	public String getZFLX() {
		return ZFLX;
	}
	public void setZFLX(String ZFLX) {
		this.ZFLX = ZFLX;
	}
	public String getBZJ_YXF() {
		return BZJ_YXF;
	}
	public void setBZJ_YXF(String BZJ_YXF) {
		this.BZJ_YXF = BZJ_YXF;
	}
	public String getBZJSQBZ() {
		return BZJSQBZ;
	}
	public void setBZJSQBZ(String BZJSQBZ) {
		this.BZJSQBZ = BZJSQBZ;
	}
	public String getBDS() {
		return BDS;
	}
	public void setBDS(String BDS) {
		this.BDS = BDS;
	}
 
	
	
	
	
	
}
