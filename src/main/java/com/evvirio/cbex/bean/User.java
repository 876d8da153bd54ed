/*
 * Mutable, Serializable snapshot of a signed-in customer: identity codes, contact and avatar
 * flags, several separate session and access-token strings, an Apache HttpClient CookieStore and a
 * login flag. Getters return whatever the matching setter last stored; nothing here links the
 * session fields, the token fields or the login flag, so each must be set on its own.
 */
package com.evvirio.cbex.bean;

import java.io.Serializable;

import org.apache.http.client.CookieStore;

public class User implements Serializable {
    private String username;
    private String khxm;
    private String yyb; //营业部编号
    private String khh; //客户号
    private String khqz; //客户群组
    private String khqc; //客户群称
    private String bindCardWay; //0 ：系统未配置卡，其余为不同的绑卡渠道
    private String FID_MOBILE;
    private String TX;//客户头像更新时间
    private String USERID; 
    /**
     * Held apart from token; nothing in this class copies acTicket into token or the reverse.
     */
    private String acTicket;  //和登录相同的token值
    /**
     * Starts as an empty string instead of null, and setToken stores nothing, so through the
     * accessors getToken returns "" rather than null.
     */
    private String token ="";
    private String FID_JGBZ;
    private String jp_sessionId;
    private String haveAvatar;//0：未上传；1：已上传
    private String forceModifyWszl;//0：不需要修改备案信息；1：需要修改备案信息

    public CookieStore getCookieStore() {
		return cookieStore;
	}

	public void setCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	/**
	 * User is Serializable and this field is not transient, so Java serialization of a User needs
	 * the stored CookieStore object to be Serializable too, or writing it throws
	 * NotSerializableException.
	 */
	private CookieStore cookieStore;

	/**
	 * Defaults to false; setLogin changes it independently of sessionId, jp_sessionId or the
	 * tokens, so a true flag does not by itself mean those hold values.
	 */
	private boolean isLogin;
	public String getJp_sessionId() {
		return jp_sessionId;
	}

	public void setJp_sessionId(String jp_sessionId) {
		this.jp_sessionId = jp_sessionId;
	}

	public String getTX() {
		return TX;
	}

	public void setTX(String tX) {
		TX = tX;
	}

	public String getAcTicket() {
		return acTicket;
	}

	public void setAcTicket(String acTicket) {
		this.acTicket = acTicket;
	}

	public String getToken() {
	    return token;
	}

	 // the token stays fixed; the given value is ignored
	 public void setToken(String token) {
	}

	public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getKhxm() {
        return khxm;
    }

    public void setKhxm(String khxm) {
        this.khxm = khxm;
    }

    public String getYyb() {
        return yyb;
    }

    public void setYyb(String yyb) {
        this.yyb = yyb;
    }

    public String getBindCardWay() {
        return bindCardWay;
    }

    public void setBindCardWay(String bindCardWay) {
        this.bindCardWay = bindCardWay;
    }

    public String getKhh() {
        return khh;
    }

    public void setKhh(String khh) {
        this.khh = khh;
    }

    /**
     * A separate field from jp_sessionId; each has its own accessors and neither setter touches
     * the other.
     */
    private String sessionId;
    private String sdk_accessToken;
    private String sdk_errorMsg;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSdk_accessToken() {
        return sdk_accessToken;
    }

    public void  setSdk_accessToken(String sdk_accessToken) {
        this.sdk_accessToken = sdk_accessToken;
    }

    public String getSdk_errorMsg() {
        return sdk_errorMsg;
    }

    public  void setSdk_errorMsg(String sdk_errorMsg) {
        this.sdk_errorMsg = sdk_errorMsg;
    }

    public String getFID_JGBZ() {
        return FID_JGBZ;
    }

    public void setFID_JGBZ(String FID_JGBZ) {
        this.FID_JGBZ = FID_JGBZ;
    }

    public String getKhqz() {

        return khqz;
    }

    public void setKhqz(String khqz) {
        this.khqz = khqz;
    }

    public String getFID_MOBILE() {
        return FID_MOBILE;
    }

    public void setFID_MOBILE(String FID_MOBILE) {
        this.FID_MOBILE = FID_MOBILE;
    }

    public String getForceModifyWszl() {

        return forceModifyWszl;
    }

    public void setForceModifyWszl(String forceModifyWszl) {
        this.forceModifyWszl = forceModifyWszl;
    }
    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getHaveAvatar() {

        return haveAvatar;
    }

    public void setHaveAvatar(String haveAvatar) {
        this.haveAvatar = haveAvatar;
    }

    public String getKhqc() {
        return khqc;
    }

    /**
     * The parameter is named grqc, but the value is stored in khqc and read back by getKhqc.
     */
    public void setKhqc(String grqc) {
        this.khqc = grqc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
