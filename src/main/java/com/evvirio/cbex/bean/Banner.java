/*
 * Holds four String values, each with a getter and setter that store and return it unchanged. No
 * value is checked, so any of them may be null.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class Banner  implements Serializable{
	
	private String ADPIC;
	private String LINK_ADDR;
	private String ID;
	private String CPDM;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getADPIC() {
		return ADPIC;
	}

	public void setADPIC(String ADPIC) {
		this.ADPIC = ADPIC;
	}

	public String getLINK_ADDR() {
		return LINK_ADDR;
	}

	public void setLINK_ADDR(String LINK_ADDR) {
		this.LINK_ADDR = LINK_ADDR;
	}

	public String getCPDM() {
		return CPDM;
	}

	public void setCPDM(String CPDM) {
		this.CPDM = CPDM;
	}
}
