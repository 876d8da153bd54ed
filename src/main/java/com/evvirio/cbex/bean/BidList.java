/*
 * Holds one row's values in private fields, all but one of them String, each with a getter and
 * setter that only store and return. The one break in that one-to-one shape is IsClose, which is
 * reached through two accessor pairs. Numbers, codes and time values are kept as text, so any
 * arithmetic, comparison or ordering needs parsing by the caller.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

public class BidList  implements Serializable{
	

	  private String   KHH ;     //客户号	
	  private String   BH ;     	//标号         
	  private String   CPDM ;    //产品代码     
	  private String   CPMC ;    //产品名称     
	  private String   CC ; 		//拆次               
	  /**
	   * JYMS is a String, so its mode codes are matched as text, such as "2".equals(getJYMS()),
	   * not with ==.
	   */
	  private String   JYMS ;    	//交易模式（0-通用，1-分段唱价，2-密封唱价）     
	  private String   JYZT ;		//交易状态            
	  private String   BMZT ;		//报名状态（判断是否成交产品）            
	  private String   STAMP ;    // 时间戳         
	  private String   XSBQ ;        //预告标签（判断是否预告项目）     
	  /**
	   * ZDBJ, CJJG, ZGJ and COUNT are Strings, and comparing them as text orders "100" before
	   * "99", so parse them before any numeric check.
	   */
	  private String   ZDBJ ; 		//最低保留价                 
	  private String   TIME ;       //时分秒                 
	  
	  private String jgbh ;       //机构编号    违约金查询专用字段  
	  private String ZW; 				//展位
	  private String BSC; 				//报竞拍 
	  
	  private String DATE ;
	  /**
	   * CODE is its own field, separate from CPDM, and setting one never fills the other.
	   */
	  private String CODE ;       //产品代码               
	  private String JYXZ ;       //交易性质               
	  /**
	   * JJMC and the lower-case jjms below are two separate fields with separate accessors.
	   */
	  private String JJMC ;       //经纪代码               
	  private String JYZTSM ;     //交易阶段描述           
	  private String COUNT ;      //竞拍轮数               
	  private String CJJG ;       //浏览交易情况时有值，状态为中间竞价时成交价格
	  private String ZGJ ;
	  private String RQ ;     
	  private String FID_CSZ ;   // 公告时价格区间
	  private String KZYWSM ;   // 公告时显示信息
	  
	  
	  
	  /**
	   * This is a boxed Boolean, so it starts as null rather than false. Unboxing a null result of
	   * getIsClose or getClose into a boolean throws NullPointerException.
	   */
	  private Boolean IsClose;  //判断是否成交产品  false--表示成交  true--表示流拍
	  
	  private String MESSAGE;
	  private String SJ;
	  
	  	  /**
	  	   * The lower-case names give accessors getJjms and getStyle, which introspection maps to
	  	   * the properties jjms and style.
	  	   */
	  	  private String jjms ; //经济代码
		  private String style;//经济代码样式
		 
	  
	

	
	

	public String getZW() {
		return ZW;
	}

	public void setZW(String zW) {
		ZW = zW;
	}

	public String getBSC() {
		return BSC;
	}

	public void setBSC(String bSC) {
		BSC = bSC;
	}

	public String getJjms() {
		return jjms;
	}

	public void setJjms(String jjms) {
		this.jjms = jjms;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * getClose/setClose and getIsClose/setIsClose read and write the same IsClose field.
	 * Introspection therefore sees two properties, close and isClose, and a change made through
	 * either shows in both.
	 */
	public Boolean getClose() {
		return IsClose;
	}

	public void setClose(Boolean close) {
		IsClose = close;
	}

	public Boolean getIsClose() {
		return IsClose;
	}

	public void setIsClose(Boolean isClose) {
		IsClose = isClose;
	}

	public String getBH() {
		return BH;
	}

	/**
	 * As in most setters here, the parameter differs from the field only in case, so the
	 * unqualified name on the left is the field.
	 */
	public void setBH(String bH) {
		BH = bH;
	}

	public String getKHH() {
		return KHH;
	}

	public void setKHH(String kHH) {
		KHH = kHH;
	}

	public String getMESSAGE() {
		return MESSAGE;
	}

	public void setMESSAGE(String mESSAGE) {
		MESSAGE = mESSAGE;
	}

	public String getSJ() {
		return SJ;
	}

	public void setSJ(String sJ) {
		SJ = sJ;
	}

	public String getJYMS() {
		return JYMS;
	}
	
	public void setJYMS(String jYMS) {
		JYMS = jYMS;
	}             
	public String getBMZT() {
		return BMZT;
	}
	
	public void setBMZT(String bMZT) {
		BMZT = bMZT;
	}               
	public String getSTAMP() {
		return STAMP;
	}
	
	public void setSTAMP(String sTAMP) {
		STAMP = sTAMP;
	}                 
	public String getZDBJ() {
		return ZDBJ;
	}
	
	public void setZDBJ(String zDBJ) {
		ZDBJ = zDBJ;
	}                 
	public String getCPMC() {
		return CPMC;
	}
	
	public void setCPMC(String cPMC) {
		CPMC = cPMC;
	}             
	public String getCC() {
		return CC;
	}
	
	public void setCC(String cC) {
		CC = cC;
	}            
	public String getXSBQ() {
		return XSBQ;
	}
	
	public void setXSBQ(String xSBQ) {
		XSBQ = xSBQ;
	}   
	public String getCPDM() {
		return CPDM;
	}
	
	public void setCPDM(String cPDM) {
		CPDM = cPDM;
	} 
	public String getTIME() {
		return TIME;
	}
	
	public void setTIME(String tIME) {
		TIME = tIME;
	}
	public String getJYZT() {
		return JYZT;
	}
	
	public void setJYZT(String jYZT) {
		JYZT = jYZT;
	}
	public String getDATE() {
		return DATE;
	}
	
	public void setDATE(String dATE) {
		DATE = dATE;
	} 
	
	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getJgbh() {
		return jgbh;
	}

	public void setJgbh(String jgbh) {
		this.jgbh = jgbh;
	}

	 
	public String getJYXZ() {
		return JYXZ;
	}
	
	public void setJYXZ(String jYXZ) {
		JYXZ = jYXZ;
	} 
	public String getJJMC() {
		return JJMC;
	}
	
	public void setJJMC(String jJMC) {
		JJMC = jJMC;
	} 
	public String getJYZTSM() {
		return JYZTSM;
	}
	
	public void setJYZTSM(String jYZTSM) {
		JYZTSM = jYZTSM;
	} 
	public String getCOUNT() {
		return COUNT;
	}
	
	public void setCOUNT(String cOUNT) {
		COUNT = cOUNT;
	} 
	public String getCJJG() {
		return CJJG;
	}
	
	public void setCJJG(String cJJG) {
		CJJG = cJJG;
	} 
	public String getZGJ() {
		return ZGJ;
	}
	public void setZGJ(String zGJ) {
		ZGJ = zGJ;
	}
	/**
	 * The FID_CSZ, KZYWSM and RQ setters qualify the field with "this." because each parameter has
	 * exactly the field's name.
	 */
	public String getFID_CSZ() {
	    return FID_CSZ;
	}
	public void setFID_CSZ(String FID_CSZ) {
	    this.FID_CSZ = FID_CSZ;
	}
	public String getKZYWSM() {
	    return KZYWSM;
	}
	public void setKZYWSM(String KZYWSM) {
	    this.KZYWSM = KZYWSM;
	}
	public String getRQ() {
	    return RQ;
	}
	public void setRQ(String RQ) {
	    this.RQ = RQ;
	}
	
	
}
