/*
 * Defines four int type codes, 0 through 3.
 */
package com.evvirio.cbex.bean;

/**
 * 产品类型
 * 
 */
public class ProTypeMode {
	/** 产权交易 **/
	public static final int QYEZ_TYPE = 0;
	public static final int CQZR_TYPE = 1;
	public static final int QYZCFC_TYPE = 2;
	/**车辆报废 **/
	public static final int JDC_TYPE = 3;

	/**
	 * Starts at 0, which equals QYEZ_TYPE; any int is accepted.
	 */
	public int mHomeType;

}
