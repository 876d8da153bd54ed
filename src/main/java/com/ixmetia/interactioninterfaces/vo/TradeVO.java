/*
 * Carries one trade's fields, filled through setters and read by getBiddingView. That method needs
 * tradeId and typeName to be non-empty. For every type other than ZP and CAR it also needs
 * typeAnnounce to be G3 or PG3. jjcc and typeTrade are carried, but getBiddingView routes on
 * neither.
 */
package com.ixmetia.interactioninterfaces.vo;

public class TradeVO {
	
	//tradeId			交易ID
	private String tradeId;
	//jjcc				竞价场次
	private String jjcc;
	//typeName 			交易板块
	private String typeName;
	//typeAnnounce 交易公告 PG3->预告 G3->正式
	private String typeAnnounce;
	//typeTrade		交易方式
	private String typeTrade;
	
	
	public String getTradeId() {
		return tradeId;
	}
	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}
	public String getJjcc() {
		return jjcc;
	}
	public void setJjcc(String jjcc) {
		this.jjcc = jjcc;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getTypeAnnounce() {
		return typeAnnounce;
	}
	public void setTypeAnnounce(String typeAnnounce) {
		this.typeAnnounce = typeAnnounce;
	}
	public String getTypeTrade() {
		return typeTrade;
	}
	public void setTypeTrade(String typeTrade) {
		this.typeTrade = typeTrade;
	}
}
