/*
 * Holds one user record as twenty-three String fields, each with a plain getter and setter that
 * store and return the value unchanged. No field is checked, converted or derived from another,
 * and every field is null until its setter runs. The class is Serializable but declares no
 * serialVersionUID, so the serial id is computed from the class shape. Adding, removing or
 * renaming a member therefore changes it, and instances serialized before the change can no longer
 * be read back.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

/**
 * 取回密码成功数据集
 */
public class LostUser implements Serializable {
	/**
	 * TUSERID and USERID are separate fields, so setting one leaves the other untouched and a
	 * caller that needs both must set both.
	 */
	private String TUSERID;
	private String SF;
	private String MOBILEPHONE;
	private String USERNAME;
	private String FID_KHH;
	/**
	 * ISVALIDATEEMAIL and ISSETDEALPWD are Strings, not booleans, so callers compare text and must
	 * handle null when unset, since no conversion happens here.
	 */
	private String ISVALIDATEEMAIL;
	private String ZSXM;
	private String ISSETDEALPWD;
	private String FID_ZJZH;
	private String DZ;
	private String JGBZ;
	private String FID_LSH;
	private String KHQZ;
	private String TJM1;
	/**
	 * SCDLSJ and ZXDLIP are kept as raw text, with no parsing or format check, so any string,
	 * including an empty one, is accepted.
	 */
	private String SCDLSJ;
	private String TJM2;
	private String YYB;
	private String ZXDLIP;
	private String FID_GQZH;
	private String EMAIL;
	private String KHQC;
	private String DH;
	private String USERID;

	public String getTUSERID() {
		return TUSERID;
	}
	public void setTUSERID(String value) {
		this.TUSERID = value;
	}
	public String getSF() {
		return SF;
	}
	public void setSF(String value) {
		this.SF = value;
	}
	public String getMOBILEPHONE() {
		return MOBILEPHONE;
	}
	public void setMOBILEPHONE(String value) {
		this.MOBILEPHONE = value;
	}
	public String getFID_KHH() {
		return FID_KHH;
	}
	public void setFID_KHH(String value) {
		this.FID_KHH = value;
	}
	public String getISVALIDATEEMAIL() {
		return ISVALIDATEEMAIL;
	}
	public void setISVALIDATEEMAIL(String value) {
		this.ISVALIDATEEMAIL = value;
	}
	public String getZSXM() {
		return ZSXM;
	}
	public void setZSXM(String value) {
		this.ZSXM = value;
	}
	public String getISSETDEALPWD() {
		return ISSETDEALPWD;
	}
	public void setISSETDEALPWD(String value) {
		this.ISSETDEALPWD = value;
	}
	public String getFID_ZJZH() {
		return FID_ZJZH;
	}
	public void setFID_ZJZH(String value) {
		this.FID_ZJZH = value;
	}
	public String getDZ() {
		return DZ;
	}
	public void setDZ(String value) {
		this.DZ = value;
	}
	public String getJGBZ() {
		return JGBZ;
	}
	public void setJGBZ(String value) {
		this.JGBZ = value;
	}
	public String getFID_LSH() {
		return FID_LSH;
	}
	public void setFID_LSH(String value) {
		this.FID_LSH = value;
	}
	public String getKHQZ() {
		return KHQZ;
	}
	public void setKHQZ(String value) {
		this.KHQZ = value;
	}
	public String getTJM1() {
		return TJM1;
	}
	public void setTJM1(String value) {
		this.TJM1 = value;
	}
	public String getSCDLSJ() {
		return SCDLSJ;
	}
	public void setSCDLSJ(String value) {
		this.SCDLSJ = value;
	}
	public String getTJM2() {
		return TJM2;
	}
	public void setTJM2(String value) {
		this.TJM2 = value;
	}
	public String getYYB() {
		return YYB;
	}
	public void setYYB(String value) {
		this.YYB = value;
	}
	public String getZXDLIP() {
		return ZXDLIP;
	}
	public void setZXDLIP(String value) {
		this.ZXDLIP = value;
	}
	public String getFID_GQZH() {
		return FID_GQZH;
	}
	public void setFID_GQZH(String value) {
		this.FID_GQZH = value;
	}
	public String getEMAIL() {
		return EMAIL;
	}
	public void setEMAIL(String value) {
		this.EMAIL = value;
	}
	/**
	 * USERNAME's accessors sit here rather than beside its field. Accessor order has no effect on
	 * behaviour or on default serialization, which works from fields.
	 */
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String value) {
		this.USERNAME = value;
	}
	public String getKHQC() {
		return KHQC;
	}
	public void setKHQC(String value) {
		this.KHQC = value;
	}
	public String getDH() {
		return DH;
	}
	public void setDH(String value) {
		this.DH = value;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String value) {
		this.USERID = value;
	}

}
