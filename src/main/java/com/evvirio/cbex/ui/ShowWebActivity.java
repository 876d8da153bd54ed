/*
 * Hosts a WebView that loads one page with the app's request headers and cookie, under a title
 * chosen by the caller. start packs the name, URL and title-reset flag into an intent. onCreate
 * injects the views, and initView reads those extras, configures the WebView, syncs the cookie and
 * then calls loadUrl. The WebViewClient sets isFinish once any navigated URL contains
 * "index.action"; from then on the back icon closes the screen instead of stepping back through
 * history. Pages can call getButtonText through the object registered under the name "java".
 */
package com.evvirio.cbex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.uisfpm.UJudicialDetailActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class ShowWebActivity extends BaseActivity{

	@ViewInject(R.id.title_tv)
	private TextView title;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.pro_webview)
	WebView pro_webview;
	private Context mContext;
	private String NAME;
	private String URL;
	/**
	 * isResetTitle comes from the "isReset" extra; isFinish starts false and is only ever set to
	 * true by shouldOverrideUrlLoading.
	 */
	private boolean isResetTitle,isFinish;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baseweb);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	public static void start(Context mContext,String name,String url,boolean isResetTitle){
		Intent mIntent = new Intent(mContext,ShowWebActivity.class);
		mIntent.putExtra("NAME", name);
		mIntent.putExtra("URL", url);
		mIntent.putExtra("isReset", isResetTitle);
		// NEW_TASK lets start be called from a Context that is not an Activity.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(mIntent);
	}
	@OnClick(R.id.back_img)
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.back_img:
				// Before isFinish is set, the back icon steps back through page history and closes
				// the screen only when there is no history left.
				if (!isFinish){
					if (pro_webview.canGoBack()) {
						pro_webview.goBack();
					}else{
						finish();
					}
				}else{
					finish();
				}
				break;
			default:
				break;
		}
	}
	private void initView(){
		Intent intent = getIntent();
		NAME = intent.getStringExtra("NAME");
		URL = intent.getStringExtra("URL");
		isResetTitle = intent.getBooleanExtra("isReset",false);
		// Shows the caller's name first; onPageFinished may replace it with the page title.
		title.setText(NAME);

		pro_webview.getSettings().setJavaScriptEnabled(true);//支持js
		pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");//设置字符集
		pro_webview.getSettings().setSupportZoom(true);
		pro_webview.getSettings().setBuiltInZoomControls(true);
		pro_webview.getSettings().setUseWideViewPort(true);
		pro_webview.getSettings().setLoadWithOverviewMode(true);
		pro_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Page scripts reach LoadJavaScriptInterface as the global object "java", which needs the
		// JavaScript setting enabled above.
		pro_webview.addJavascriptInterface(new  LoadJavaScriptInterface(), "java");
		pro_webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are not saved in place; the URL is handed to whichever app handles
				// ACTION_VIEW.
				Uri uri = Uri.parse(url);
				Intent mIntent = new Intent(Intent.ACTION_VIEW,uri);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
			}
		});
		pro_webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				String mTitle = view.getTitle();
				// The page title replaces the caller's name only when the reset flag was passed
				// and the title is non-empty.
				if (isResetTitle){
					if (!TextUtils.isEmpty(mTitle)){
						title.setText(mTitle);
					}
				}
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				// Cancelling means a page with a certificate error does not load at all.
				sslErrorHandler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				if (url.contains("index.action")){
					isFinish = true;
				}
				LogUtil.e(TAG,url);
				// Returning the superclass result keeps navigation inside this WebView.
				return super.shouldOverrideUrlLoading(webView, url);
			}
		});
		// The cookie is set before loadUrl so that the first request already carries it.
		synCookies(mContext, "https://trade.example");
		loadUrl(URL);

	}

	private class LoadJavaScriptInterface {
		@JavascriptInterface
		public void getButtonText(String itemno){
			// Only when the screen's title equals this literal does a call open the detail screen
			// with the given item number; for any other title the call closes this screen.
			if ("司法拍卖-公告".equals(NAME)){
				Intent mIntent = new Intent(mActivity,UJudicialDetailActivity.class);
				mIntent.putExtra("itemno",itemno);
				startActivity(mIntent);
			}else{
				finish();
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key always steps back through history first, whatever isFinish holds.
		if (keyCode == KeyEvent.KEYCODE_BACK && pro_webview.canGoBack()) {
			pro_webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 同步一下cookie
	 */
	public void synCookies(Context context, String url) {
		// The cookie store is synced before the cookie is written to the cookie manager for the
		// given host.
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
	}
	public void loadUrl(String url){
		Map<String, String> extraHeaders = new HashMap<>();
		// Every load sends these three headers, taking the token and cookie from GlobalUtil.
		extraHeaders.put("Request-By", "android");
		extraHeaders.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
		extraHeaders.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
		if (pro_webview!=null){
			pro_webview.loadUrl(url,extraHeaders);
			// The page is loaded and then immediately reloaded.
			pro_webview.reload();
		}
	}


	// 打开指定的网页地址
	public static void onLoadWeb(Context context, String url) {
		// Opens the URL in an outside app that handles ACTION_VIEW, not in this activity's
		// WebView.
		Intent webIntent = new Intent();
		webIntent.setAction("android.intent.action.VIEW");
		Uri uri = Uri.parse(url);
		webIntent.setData(uri);
		context.startActivity(webIntent);
	}


}
