/*
 * Configures and launches the SDK for the host app. init stores the host's I_FrameworkInterface
 * callbacks and start info, checks them, and writes the base url, picture service host and token
 * into static settings and the cache. getDGmainview repeats the same checks and settings before
 * starting the main activity, so init must first have run with valid input. The other methods open
 * single SDK screens or clear the cached login. One lazily created instance holds this state for
 * the process.
 */
package com.ixmetia.otcapp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixmetia.interactioninterfaces.I_DGCBEX;
import com.ixmetia.interactioninterfaces.I_FrameworkInterface;
import com.ixmetia.interactioninterfaces.vo.DGcbexStartInfoVO;
import com.ixmetia.otcapp.activity.DGMainActivity;
import com.ixmetia.otcapp.activity.H5Activitys;
import com.ixmetia.otcapp.activity.InvestorLikeActivity;
import com.ixmetia.otcapp.activity.MyApplication;
import com.ixmetia.otcapp.utils.CacheUtils;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;

public class DGCBEXManager implements I_DGCBEX {

	private static DGCBEXManager sInstance;
	/**
	 * Host callbacks stored by init; getFrameworkInterface hands them to the rest of the SDK.
	 */
	private I_FrameworkInterface frameworkInterface;
	private DGcbexStartInfoVO startInfo;
	public static final String sdkVersion = "1.0.7";
	
	private DGCBEXManager() {

	}

	public static DGCBEXManager getInstance() {
		if (null == sInstance) {
			synchronized (DGCBEXManager.class) {
				if (null == sInstance) {
					sInstance = new DGCBEXManager();
				}
			}

		}
		return sInstance;
	}

	@Override
	public void init(I_FrameworkInterface frameworkInterface, DGcbexStartInfoVO startInfo) {

		this.frameworkInterface = null;
		this.startInfo = null;
		
		this.frameworkInterface = frameworkInterface;
		this.startInfo = startInfo;
		// The new values are stored before this check, so a failed init still leaves them in
		// place, and getDGmainview then refuses to start.
		if (null == this.startInfo || TextUtils.isEmpty(this.startInfo.getBaseUrl()) 
				|| null == this.frameworkInterface) {
			Log.e("DGsdk", "DGSDK startInfo failed to initialize!");
			return;
		}
		
		// A non-empty token also requires a user type and an authentication flag. An empty or null
		// token skips this requirement.
		if (!TextUtils.isEmpty(this.startInfo.getToken()) && 
				(TextUtils.isEmpty(this.startInfo.getUserType()) 
					|| TextUtils.isEmpty(this.startInfo.getUserIsAuthentication()))) {
			Log.e("DGsdk", "DGSDK user failed to initialize!");
			return;
		}
		
		String baseUrl = this.startInfo.getBaseUrl();
		// Only an exact match of the production base url selects the production picture host. Any
		// other value, including one that adds a trailing slash, selects the test host.
		if(baseUrl.equals("https://otc.exchange.example")){
			//生产
			Constant.PICTURE_SERVICE = "http://imgserv.exchange.example/thumbnail/urlimg/";
		}else{
			//测试
			Constant.PICTURE_SERVICE = "http://testimgserv.exchange.example/thumbnail/urlimg/";
		}
		Constant.BASE_URL = baseUrl;	
		String token = this.startInfo.getToken();

		// The token is cached even when empty, which overwrites any earlier token. Registration
		// runs only for a non-empty token.
		CacheUtils.putPersonalString(token);
		if (!TextUtils.isEmpty(token)) {
			MemoryData.getInstance().registeToken();
		}
	}

	@Override
	public void clearLogin(Context cxt) {

		// Replaces the cached token with an empty string, through the same call init uses to store
		// it.
		CacheUtils.putPersonalString("");
		MyApplication.getInstances().setIsnoLoad(1);
	}
	

	@Override
	public boolean getDGmainview(Context ctxt) {

		try {
			if (null == ctxt || null == startInfo || TextUtils.isEmpty(startInfo.getBaseUrl()) 
					|| null == frameworkInterface) {
				Log.e("DGsdk", "DGSDK failed to initialize!");
				return false;
			}
			
			if (!TextUtils.isEmpty(startInfo.getToken()) && 
					(TextUtils.isEmpty(startInfo.getUserType()) 
						|| TextUtils.isEmpty(startInfo.getUserIsAuthentication()))) {
				Log.e("DGsdk", "DGSDK user failed to initialize!");
				return false;
			}
			
			// Base url and token are re-applied on each launch, so start info replaced after init
			// takes effect here. The picture host chosen in init is not changed.
			Constant.BASE_URL = startInfo.getBaseUrl();
			CacheUtils.putPersonalString(startInfo.getToken());
			Intent intent = new Intent(ctxt, DGMainActivity.class);
			ctxt.startActivity(intent);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public I_FrameworkInterface getFrameworkInterface() {
		return frameworkInterface;
	}

	/**
	 * Missing or "--" name, phone and authentication name are set to empty strings on the stored
	 * object itself, so later readers also see the cleaned values.
	 */
	public DGcbexStartInfoVO getDGcbexStartInfoVO() {
		
		if (null != startInfo) {
			String name = startInfo.getUserName();
			if (TextUtils.isEmpty(name) || name.equals("--")) {
				startInfo.setUserName("");
			}
			String phone = startInfo.getUserPhone();
			if (TextUtils.isEmpty(phone) || phone.equals("--")) {
				startInfo.setUserPhone("");
			}
			String alias = startInfo.getUserAuthenticationName();
			if (TextUtils.isEmpty(alias) || alias.equals("--")) {
				startInfo.setUserAuthenticationName("");
			}
		}
		return startInfo;
	}

	public String getSdkVersion_V107() {
		return sdkVersion;
	}

	/**
	 * Replaces the start info without the checks init performs; getDGmainview validates it again
	 * before use.
	 */
	public void setDGcbexStartInfoVO(DGcbexStartInfoVO startInfo) {
		this.startInfo = startInfo;
	}
	
	/*推荐页*/
	@Override
	public boolean getPushView(Context ctxt){
		
		try {
			// Opens the recommendation page in H5Activitys with its title; any exception gives
			// false.
			H5Activitys.StartIntent(ctxt, "projectRecommend.html", "项目推荐");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/*投资：true
	失败：false*/
	@Override
	public boolean getAuthenticationView(Context ctxt) {
		
		try {
			ctxt.startActivity(new Intent(ctxt, InvestorLikeActivity.class));
			return true;
		} catch (Exception e) {
			return false;
		}			

	}
	@Override
	public boolean clearCache(Context ctxt) {
		return false;
	}
	@Override
	public void destory() {
		
	}

}
