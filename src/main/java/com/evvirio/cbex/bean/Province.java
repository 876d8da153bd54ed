/*
 * Holds one record of seven string fields, with all getters grouped before the setters; each
 * setter stores its argument unchanged and the matching getter returns it.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Province implements Serializable {
	
	private String XZQYDM;
	private String XZQYMC;
	private String XZQYLB;
	private String SJXZQYDM;
	private String YZBM;
	private String DHQH;
	private String PYDM;
	
	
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
	
	
	/**
	 * Setter parameters differ from the fields only in the case of their first letter, which lets
	 * the bare assignment reach the field.
	 */
	public void setXZQYDM(String xZQYDM) {
		XZQYDM = xZQYDM;
	}
	public void setXZQYMC(String xZQYMC) {
		XZQYMC = xZQYMC;
	}
	public void setXZQYLB(String xZQYLB) {
		XZQYLB = xZQYLB;
	}
	public void setSJXZQYDM(String sJXZQYDM) {
		SJXZQYDM = sJXZQYDM;
	}
	public void setYZBM(String yZBM) {
		YZBM = yZBM;
	}
	public void setDHQH(String dHQH) {
		DHQH = dHQH;
	}
	public void setPYDM(String pYDM) {
		PYDM = pYDM;
	}
	
	
}
