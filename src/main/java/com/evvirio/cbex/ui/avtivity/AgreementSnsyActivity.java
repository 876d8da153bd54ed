/*
 * Shows a single agreement page chosen by code. start() packs the code and a title into the
 * intent, and initView sets that title and loads the index_app agreement page with code equal to
 * the value. Loading follows the same steps as AgreementActivity: token and session headers, a
 * JSESSIONID cookie written by synCookies, a spinner dismissed when the page finishes, and
 * cancellation on certificate errors.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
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

public class AgreementSnsyActivity extends BaseActivity {

	@ViewInject(R.id.agreement)
	private WebView agreement;

	/**
	 * Spinner created in loadUrl and dismissed by the client's onPageFinished.
	 */
	private ColaProgress cp;

	private Context mContext;
	

	@ViewInject(R.id.back_img)
	private ImageView back_img;

	@ViewInject(R.id.title_tv)
	private TextView title_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	
	/**
	 * Launch helper for callers. content becomes the "last" extra used as the page code, and name
	 * becomes the title; e.g. content "YHXY" loads the page with code=YHXY.
	 */
	public static void start(Context context,String content,String name){
		Intent it = new Intent(context, AgreementSnsyActivity.class);
		it.putExtra("last", content);
		it.putExtra("name",name);
		context.startActivity(it);
	}
	
	private void initView() {
		back_img.setVisibility(View.VISIBLE);
		back_img = (ImageView) findViewById(R.id.back_img);
 
		agreement.getSettings().setJavaScriptEnabled(true);
		agreement.getSettings().setDefaultTextEncodingName("UTF-8");
		String last = getIntent().getStringExtra("last");
		String name = getIntent().getStringExtra("name");
		
		agreement.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				cp.dismiss();
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		title_tv.setText(name);
		// There is no branch on the code: any value is concatenated into the code parameter, and a
		// null one becomes the text "null".
		loadUrl("https://otc.exchange.example/page/s/agreement/index_app?code="+last);

		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void loadUrl(String url) {
		Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
		// 添加token
		additionalHttpHeaders.put("Request-By", "android");
		additionalHttpHeaders.put("Request-Token", Global.getInstance()
				.getUser().getToken());
		additionalHttpHeaders.put("Cookie", "JSESSIONID="
				+ Global.getInstance().getUser().getSessionId());
		// When the WebView was not injected, nothing loads and no spinner is shown.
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
		// CookieSyncManager must be created before getInstance; the session cookie is then stored
		// for this url so the WebView sends it on later requests there.
		CookieSyncManager.createInstance(context);

		CookieSyncManager.getInstance().sync();

		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);

		cookieManager.setCookie(url, "JSESSIONID="
				+ Global.getInstance().getUser().getSessionId());
	}

}
