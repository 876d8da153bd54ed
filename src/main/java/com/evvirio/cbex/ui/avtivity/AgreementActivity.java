/*
 * Shows one agreement or fee page from the exchange's site in a WebView, with the page path and
 * title chosen by the "last" intent extra. initView configures the WebView and installs a client
 * that dismisses the loading spinner when a page finishes and cancels any load that hits a
 * certificate error. It then matches "last" against fixed codes and calls loadUrl for the match.
 * loadUrl sends the logged-in user's token and session id as request headers, and through
 * synCookies it also stores the session id as a cookie for that URL before loading. The back arrow
 * finishes the activity.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class AgreementActivity extends BaseActivity {

	@ViewInject(R.id.agreement)
	private WebView agreement;

	/**
	 * Spinner created by loadUrl after the load starts and dismissed in the client's
	 * onPageFinished; each loadUrl call replaces it.
	 */
	private ColaProgress cp;
	
	private Context mContext;
	
	

	@ViewInject(R.id.back_img)
	private ImageView back_img;

	@ViewInject(R.id.title_tv)
	private TextView title_tv;

	// 保证金协议
	private String BZJXY = "/page/s/agreement/wap_bzjxy_new?type=xz&id=";

	/**
	 * Path prefix for the "cnh" page; initView appends the KEYID extra as the id parameter.
	 */
	private String CNH = "/page/s/agreement/wap_bzjxy_new?type=cnh&id=";

	/**
	 * Prefix whose code parameter is filled with the "last" value itself, not with a separate
	 * extra.
	 */
	private String CZFCNH = "/page/s/agreement/index_app?code=";

	// 注册协议
	private String ZCXY = "/page/s/agreement/index_app?code=ZCXY";

	// 使用标准说明
	private String SYBZ = "/page/s/agreement/index_app?code=SYBZ";

	// 用户协议
	private String YHXY = "/page/s/agreement/index_app?code=YHXY";

	private String BZYXXGZ = "/page/s/agreement/index_app?code=BZYXXGZ";

	// 服务协议
	private String FWXY = "/page/s/agreement/index_app?code=FWXY";

	private String FLSM = "/page/s/agreement/index_app?code=FLSM";

	// 服务协议
	private String ZF_FWXY = "/page/s/agreement/index_app?code=ZF_FWXY";
	
	//服务费
	private String FWF = "/page/s/prj/fwf?id=";
	
	/**
	 * Prefix completed with the CODE extra when "last" is "JGWSZL".
	 */
	private String JGWSZL = "/page/s/agreement/index_app?code=";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	private void initView() {
		back_img.setVisibility(View.VISIBLE);
		back_img = (ImageView) findViewById(R.id.back_img);
 
		agreement.getSettings().setSupportZoom(true);
		agreement.setInitialScale(5);
		agreement.getSettings().setUseWideViewPort(true);
		agreement.getSettings().setJavaScriptEnabled(true);
		agreement.getSettings().setDefaultTextEncodingName("UTF-8");
		// The launching intent must carry this extra. The branches below compare it to distinct
		// literals, so at most one matches, and an unmatched value leaves the WebView empty and
		// the title unchanged.
		String last = getIntent().getStringExtra("last");
		
		agreement.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				cp.dismiss();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancels the load on any certificate error instead of proceeding with it.
				handler.cancel();
			}
		});

		if (last.equals("fwf")) {
			title_tv.setText("费率模板");
			String id  = getIntent().getStringExtra("KEYID");
			loadUrl("https://otc.exchange.example" + FWF + id);

		}
		if (last.equals("cnh")) {
			title_tv.setText(getString(R.string.text_agreement6));
			 String id  = getIntent().getStringExtra("KEYID");
			loadUrl("https://otc.exchange.example" + CNH + id);

		}
		
		// Both codes share one title and are passed straight through as the page code, e.g.
		// "FWCZ_WZH_CZFCRH" loads the index_app page with code=FWCZ_WZH_CZFCRH.
		if (last.equals("FWCZ_WZH_CZFCNH_YPL")
				|| last.equals("FWCZ_WZH_CZFCRH")) {
			title_tv.setText(getString(R.string.text_agreement7));
			loadUrl("https://otc.exchange.example" + CZFCNH + last);

		}
		
		

		if (last.equals("bzjxy")) {
			title_tv.setText("报价须知");
			String id = getIntent().getStringExtra("KEYID");
			loadUrl("https://otc.exchange.example" + BZJXY + id);
			
		}
		
		// 服务协议
		if (last.equals("fwxy")) {
			title_tv.setText(getString(R.string.text_agreement4));
			loadUrl("https://otc.exchange.example" + FWXY);

		}

		if (last.equals("flsm")) {
			title_tv.setText(getString(R.string.text_agreement3));
			loadUrl("https://otc.exchange.example" + FLSM);

		}
		
		//服务协议
		if (last.equals("zf_fwxy")) {
			title_tv.setText(getString(R.string.text_agreement4));
			loadUrl("https://otc.exchange.example" + ZF_FWXY);

		}

		//使用标准说明 
		if (last.equals("sybz")) {
			title_tv.setText(getString(R.string.text_agreement2));
			loadUrl("https://otc.exchange.example" + SYBZ);

		}
		
		if (last.equals("JGWSZL")){
			title_tv.setText(getString(R.string.text_agreement2));
			String code  = getIntent().getStringExtra("CODE");
			loadUrl("https://otc.exchange.example" + JGWSZL + code);
		}
		
		// Generic case: the caller supplies both the title ("name") and a path ("url"), which is
		// appended to the fixed host.
		if(last.equals("bid")){
			String name = getIntent().getStringExtra("name");
			String url = getIntent().getStringExtra("url");
			title_tv.setText(name);
			loadUrl("https://otc.exchange.example" + url);
		}

		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void loadUrl(String url) {
		// The session id goes out twice: as a Cookie header on this request and, through
		// synCookies, in the WebView cookie store for later requests to the same URL.
		Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
		// 添加token
		additionalHttpHeaders.put("Request-By", "android");
		additionalHttpHeaders.put("Request-Token", Global.getInstance()
				.getUser().getToken());
		additionalHttpHeaders.put("Cookie", "JSESSIONID="
				+ Global.getInstance().getUser().getSessionId());
		// If the WebView was not injected, nothing loads and no spinner is created.
		if (agreement != null) {
			// 同步Session到webView
			synCookies(mContext, url);
			agreement.loadUrl(url, additionalHttpHeaders);
			cp = ColaProgress.showCP(this, "加载中", true, true, null);
			cp.show();
			agreement.reload();
		}

	}

	// 同步Session到webView
	public static void synCookies(Context context, String url) {
		// createInstance has to come before CookieSyncManager.getInstance. Cookies are then
		// synced, and the JSESSIONID cookie is written for this url.
		CookieSyncManager.createInstance(context);

		CookieSyncManager.getInstance().sync();

		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);

		cookieManager.setCookie(url, "JSESSIONID="
				+ Global.getInstance().getUser().getSessionId());
	}

}
