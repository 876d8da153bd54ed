package com.ixmetia.interactioninterfaces;

import android.content.Context;

import com.ixmetia.interactioninterfaces.vo.TradeVO;

/**
 * Callbacks the SDK uses to ask the host app to open its own screens. Each returns true on success
 * and false on failure.
 */
public interface I_FrameworkInterface {

	/*去登录
	 * Context ctxt
	 * 
	 * 成功：true
	 * 失败：false
	 */
	boolean getLoginView(Context ctxt);
	
	/*标的详情
	 * Context ctxt
	 * TradeVO vo
	 * 
	 * 成功：true
	 * 失败：false
	 */
	boolean getBiddingView(Context ctxt, TradeVO vo);
	
	/*去认证
	 * Context ctxt
	 * 
	 * 成功：true
	 * 失败：false
	 */
	boolean getAuthenticationView(Context ctxt);
	
	/*首页
	 * Context ctxt
	 * 
	 * 成功：true
	 * 失败：false
	 */
	boolean getWelcomeView(Context ctxt);
	
	/*专场*/
	boolean getSpecialView(Context ctxt);
}
