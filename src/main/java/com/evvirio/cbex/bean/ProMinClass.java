/*
 * Carries the same CLASS and XMLBMC strings as ProMaxClass plus SUBCLASS and XMZLMC, with plain
 * accessors.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * It does not extend ProMaxClass, so the two are not interchangeable and shared values must be
 * copied field by field.
 */
public class ProMinClass implements Serializable{
	
	private String CLASS;
	private String XMLBMC;
	private String SUBCLASS;
	private String XMZLMC;
	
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
	public String getSUBCLASS() {
		return SUBCLASS;
	}
	public void setSUBCLASS(String sUBCLASS) {
		SUBCLASS = sUBCLASS;
	}
	public String getXMZLMC() {
		return XMZLMC;
	}
	public void setXMZLMC(String xMZLMC) {
		XMZLMC = xMZLMC;
	}
	
}
