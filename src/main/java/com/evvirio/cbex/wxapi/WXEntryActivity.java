/*
 * Inherits all behaviour from the Umeng social library's WeChat callback activity, adding nothing.
 */
package com.evvirio.cbex.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
