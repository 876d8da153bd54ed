package com.ixmetia.interactioninterfaces;

import android.content.Context;

import com.ixmetia.interactioninterfaces.vo.DGcbexStartInfoVO;

/**
 * The SDK's entry points for the host app. The view methods return true on success and false on
 * failure.
 */
public interface I_DGCBEX {

	/*初始化
	 * I_FrameworkInterface frameworkInterface	宿主回调
	 * DGcbexStartInfoVO startInfo				启动信息
	 */
	void init(I_FrameworkInterface frameworkInterface, DGcbexStartInfoVO startInfo);

	/*退出登录
	 * Context cxt
	 */
	void clearLogin(Context cxt);

	/*首页
	 * Context ctxt
	 * 
	 * 成功：true
	 * 失败：false
	 */
	boolean getDGmainview(Context ctxt);

	/*推荐页*/
	boolean getPushView(Context ctxt);

	/*投资人认证*/
	boolean getAuthenticationView(Context ctxt);

	/*清除缓存*/
	boolean clearCache(Context ctxt);

	/*释放*/
	void destory();
}
