package com.ixmetia.interactioninterfaces.vo;

/**
 * Start info the host hands to DGCBEXManager.init. baseUrl is required; a non-empty token marks
 * a logged-in start and then needs userType and userIsAuthentication as well.
 */
public class DGcbexStartInfoVO {

	//baseUrl				服务地址
	private String baseUrl;
	//token					登录令牌，未登录为空
	private String token;
	//userType				用户类型
	private String userType;
	//userIsAuthentication	是否已认证
	private String userIsAuthentication;
	//userName				用户名
	private String userName;
	//userPhone				手机号
	private String userPhone;
	//userAuthenticationName	认证名称
	private String userAuthenticationName;
	//userFaviconUrl		头像地址
	private String userFaviconUrl;


	/**
	 * No checks here: every setter stores any value, null included. The rules in the class comment
	 * are on the caller.
	 */
	public String getBaseUrl() {
		return baseUrl;
	}
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	public String getToken() {
		return token;
	}
	/**
	 * A null or empty token means a start without login. With a token, userType and
	 * userIsAuthentication must be set too.
	 */
	public void setToken(String token) {
		this.token = token;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	/**
	 * Kept as a string, like userType; nothing here converts it.
	 */
	public String getUserIsAuthentication() {
		return userIsAuthentication;
	}
	public void setUserIsAuthentication(String userIsAuthentication) {
		this.userIsAuthentication = userIsAuthentication;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public String getUserAuthenticationName() {
		return userAuthenticationName;
	}
	public void setUserAuthenticationName(String userAuthenticationName) {
		this.userAuthenticationName = userAuthenticationName;
	}
	public String getUserFaviconUrl() {
		return userFaviconUrl;
	}
	public void setUserFaviconUrl(String userFaviconUrl) {
		this.userFaviconUrl = userFaviconUrl;
	}
}
