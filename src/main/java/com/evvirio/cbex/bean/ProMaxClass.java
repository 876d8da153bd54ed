/*
 * Carries two string fields, CLASS and XMLBMC, set and read through plain accessors with no
 * checks.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class ProMaxClass implements Serializable {
	
	private String CLASS;
	private String XMLBMC;
	
	public String getCLASS() {
		return CLASS;
	}
	public void setCLASS(String cLASS) {
		CLASS = cLASS;
	}
	public String getXMLBMC() {
		return XMLBMC;
	}
	public void setXMLBMC(String xMLBMC) {
		XMLBMC = xMLBMC;
	}
	
}
