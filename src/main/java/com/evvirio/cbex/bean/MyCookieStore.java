/*
 * Shares one Apache CookieStore across the process through a mutable static field.
 */
package com.evvirio.cbex.bean;

import org.apache.http.client.CookieStore;

/**
 * COOKIE 存储对象
 *
 */
public class MyCookieStore {

	public static CookieStore cookieStore;
}
