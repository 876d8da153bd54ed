/*
 * Shows a web page in a WebView, with the title and URL passed in through start(). The page title
 * replaces the passed title only when isReset is set. The WebViewClient sorts each link the page
 * opens: app-scheme links go to external apps through ACTION_VIEW, and http(s) links are reloaded
 * here with custom headers; the token and cookie headers go only to hosts that isCredentialHost
 * accepts. The back image and the back key both read isWebBack, which that same client sets.
 */
package com.evvirio.cbex.uisfpm;

import android.app.AlertDialog;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.uilaw.LawJsWebActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class UJudicialWebActivity extends BaseActivity {

	@ViewInject(R.id.title_tv) private TextView title;
	@ViewInject(R.id.back_img) private ImageView back_img;
	/**
	 * Must be injected before initView runs, because initView configures it and loads the first
	 * URL into it.
	 */
	@ViewInject(R.id.pro_webview) WebView pro_webview;
	/**
	 * Set once in initView from the launch extras. URL also serves as the base host for
	 * isCredentialHost.
	 */
	private String NAME, URL;
	private boolean isResetTitle;//webview加载完成后是否重新设置标题
	/**
	 * Set only after a payment-app link has launched. The first non-payment link after that clears
	 * it.
	 */
	private boolean isJumpAli;//是否需要检测跳转支付宝

	private Context mContext;

	private boolean isFinish;
	/**
	 * Recomputed for every intercepted link, so leaving a detail page turns in-page back
	 * navigation off again.
	 */
	private boolean isWebBack;//html页面是否能返回

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baseweb);
		// Injection has to come before initView, which uses title and pro_webview.
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	//启动webview
	public static void start(Context context, String name, String url, boolean isReset) {
		Intent intent = new Intent(context, UJudicialWebActivity.class);
		intent.putExtra("NAME", name);
		intent.putExtra("URL", url);
		intent.putExtra("isReset",isReset);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@OnClick({R.id.back_img})
	public void onClick(View view) {
	    if (view.getId() == R.id.back_img) {
			// Goes back in the WebView history only while the last intercepted link was a detail
			// page. In every other case the whole screen closes.
			if(isWebBack&&pro_webview.canGoBack()){
				pro_webview.goBack();
			}else {
				finish();
			}
	    }
    }

	private void initView(){
		//初始化变量
		Intent intent = getIntent();
		NAME = intent.getStringExtra("NAME");
		URL = intent.getStringExtra("URL");
		isResetTitle = intent.getBooleanExtra("isReset",false);
		title.setText(NAME);
		// JavaScript must be on for the "java" bridge below to be reachable from the page.
		pro_webview.getSettings().setJavaScriptEnabled(true);
		pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		pro_webview.addJavascriptInterface(new LoadJavaScriptInterface(),"java");
		pro_webview.setDownloadListener(new DownloadListener() {
			@Override public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				// Downloads are handed to whatever app handles the URL. The WebView never saves
				// the file itself.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		pro_webview.setWebViewClient(new WebViewClient(){
			@Override public void onPageFinished(WebView view, String url) {
				String title = view.getTitle();
				if (isResetTitle && !TextUtils.isEmpty(title)) {
					UJudicialWebActivity.this.title.setText(title);
				}
			}

			@Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling refuses to load any page whose certificate fails validation.
				handler.cancel();
			}

			//网页url拦截--
			@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url == null) return false;
				if(url.contains("page/s/info/app_detail")||url.contains("info/detail")){
					isWebBack=true;
				}else {
					isWebBack=false;
				}
				// The first non-payment link after returning from the payment app is treated as
				// the page the payment flow redirected to. The WebView steps back once, then loads
				// that link itself without custom headers, because the method returns false.
				if(isJumpAli&&(!url.startsWith("alipays:")&&!url.startsWith("alipay"))){//判断跳转支付宝返回时加载的webview，避免返回到app时再加载一次
					isJumpAli = false;
					if(pro_webview.canGoBack()) pro_webview.goBack();
					return false;
				}

				if(url.startsWith("alipays:") || url.startsWith("alipay")){
					try {
						// Throws when no app handles the scheme, and the dialog is shown.
						// isJumpAli is set only when the launch succeeds.
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						isJumpAli = true;
					} catch (Exception e) {
						new AlertDialog.Builder(UJudicialWebActivity.this)
								.setMessage("未检测到支付宝客户端，请安装后重试。")
								.setNegativeButton("确定", null)
								.show();
					}
					// Returns true even when the launch fails, so the WebView never tries to load
					// the app scheme as a page.
					return true;
				}

				if (url.startsWith("weixin:") || url.startsWith("weixin")) {
					try {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						new AlertDialog.Builder(UJudicialWebActivity.this)
								.setMessage("未检测到微信客户端，请安装后重试。")
								.setNegativeButton("确定", null)
								.show();
					}
					return true;
				}

				if(url.startsWith("upwrp://")){
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					}catch (Exception e){
						// If no app accepts this scheme, the WebView is left to handle the link
						// itself.
						return false;
					}
				}

				if(url.contains("index.action")){
					isFinish=true;
				}
				if (url.startsWith("member.auction.example://")) {
					// Rewrites the custom scheme to an https link on the same host, so the next
					// branch loads it with headers.
					url = url.replace("member.auction.example://", "https://member.auction.example/");
				}
				//增加Cookie
				if (url.startsWith("http") || url.startsWith("https")) {
					Map<String ,String> headers = new HashMap<>();
					headers.put("Request-By", "android");
					// Token and cookie are attached only for credential hosts. Every other host
					// gets just the request-source and Referer headers.
					if (isCredentialHost(url)) {
						headers.put("Request-Token",GlobalUtil.getHeadersToken(mContext));
						headers.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
					}
					headers.put("Referer","https://member.auction.example");
					pro_webview.loadUrl(url,headers);
					return true;
				}

				// Any other scheme is swallowed, so nothing loads.
				return true;
			}
		});
		//同步Cookie
		synCookies(mContext, "https://otc.platform.example");
		loadUrl(URL);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same rule as the back image. The key event is always consumed, so the default back
			// handling never runs.
			if(isWebBack&&pro_webview.canGoBack()){
				pro_webview.goBack();
			}else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isCredentialHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) return false;
		String baseHost = URL == null ? null : Uri.parse(URL).getHost();
		return host.equalsIgnoreCase(baseHost)
				|| host.equalsIgnoreCase("member.auction.example")
				|| host.equalsIgnoreCase("otc.platform.example");
	}

	public void synCookies(Context context, String urlLink) {
		// createInstance must come before getInstance, or getInstance throws.
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(urlLink, GlobalUtil.getHeadersCookie(mContext));
	}

	/**
	 * Unlike intercepted links, this initial load always sends the token and cookie, whatever the
	 * host is.
	 */
	public void loadUrl(String url) {
		Map<String ,String> headers = new HashMap<>();
		headers.put("Request-By", "android");
		headers.put("Request-Token",GlobalUtil.getHeadersToken(mContext));
		headers.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
		headers.put("Referer","https://member.auction.example");
		if(pro_webview!=null){
			pro_webview.loadUrl(url,headers);
			pro_webview.reload();
		}
	}

	//外部打开网页
	public static void onLoadWeb(Context context,String page){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(page);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	/**
	 * Exposed to the page as "java". Its methods run on a WebView background thread, not the UI
	 * thread.
	 */
	private class LoadJavaScriptInterface{
		@JavascriptInterface public void getButtonText(String itemno){
			// Only these two exact NAME values open a detail screen. With any other NAME the call
			// closes this activity.
			if ("司法拍卖-公告".equals(NAME)) {
				Intent intent = new Intent(mActivity, UJudicialDetailActivity.class);
				intent.putExtra("itemno", itemno);
				startActivity(intent);
			} else if ("诉讼资产-公告".equals(NAME)) {
				LawJsWebActivity.start(mActivity, itemno, "detail","http://10.8.12.75:8080/#/pages/sszc/sszcHome/sszcHome");
			} else {
				finish();
			}
		}
	}
}
