/*
 * Groups a name, an expanded flag and a list of Filter entries for one filter section. The
 * constructor sets those three, while the JYPL flag stays null until setJYPL is called.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketFilter implements Serializable {
	
	private String NAME;
	private Boolean isExpanded;
	private Boolean isJYPL; // 是否显示 交易品类 过滤
	
	public Boolean getJYPL() {
		return isJYPL;
	}
	public void setJYPL(Boolean isJYPL) {
		this.isJYPL = isJYPL;
	}
	private ArrayList<Filter> filterList;

	public MarketFilter(String NAME, Boolean isExpanded, ArrayList<Filter> filterList){
		this.NAME = NAME;
		this.isExpanded = isExpanded;
		// The list is stored by reference, and getFilterList returns that same object, so edits by
		// any holder are visible to all.
		this.filterList = filterList;
	}
	
	public String getNAME() {
		return NAME;
	}
	
	public void setNAME(String value) {
		this.NAME = value;
	}

	public Boolean getExpanded() {
		return isExpanded;
	}
	public void setExpanded(Boolean isExpanded) {
		this.isExpanded = isExpanded;
	}
	public ArrayList<Filter> getFilterList() {
		return filterList;
	}
	public void setFilterList(ArrayList<Filter> filterList) {
		this.filterList = filterList;
	}
}
