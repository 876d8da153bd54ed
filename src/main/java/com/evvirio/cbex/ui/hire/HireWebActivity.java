/*
 * Shows a titled web page in a WebView, sending the stored session cookie and token only to one
 * fixed origin. start() packs the NAME and URL extras. onCreate injects the views and then calls
 * initView, which reads those extras and configures the settings. It then installs a download
 * listener and a WebViewClient, seeds the cookie store for the fixed origin, and loads URL. Link
 * taps and downloads inside the page go to outside apps through ACTION_VIEW intents, so this view
 * only ever shows the starting URL.
 */
package com.evvirio.cbex.ui.hire;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class HireWebActivity extends BaseActivity {

	/**
	 * The single origin that receives credentials: synCookies stores the cookie under it, and
	 * isCookieOrigin compares request targets against it.
	 */
	private static final String COOKIE_ORIGIN = "https://otc.exchange.example";

	@ViewInject(R.id.pro_webview)
	WebView pro_webview;
	@ViewInject(R.id.title_tv)
	private TextView title;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	private String NAME;
	private String URL;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_baseweb);
		ViewUtils.inject(this);
		mContext = this;
		initView();

	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context, such as the application
	 * context.
	 */
	public static void start(Context context, String name, String url) {
		Intent intent = new Intent(context, HireWebActivity.class);
		intent.putExtra("NAME", name);
		intent.putExtra("URL", url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@OnClick({ R.id.back_img })
	public void onClick(View view) {
		if (view.getId() == R.id.back_img) {
			this.finish();
		}
	}

	/**
	 * Must run after ViewUtils.inject, because title and pro_webview are injected fields and are
	 * null before that call.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void initView() {
		Intent intent = this.getIntent();
		NAME = intent.getStringExtra("NAME");
		URL = intent.getStringExtra("URL");
		title.setText(NAME);
		pro_webview.getSettings().setJavaScriptEnabled(true);
		pro_webview.getSettings().setSupportZoom(true);

		pro_webview.getSettings().setBuiltInZoomControls(true);// 设置内置的缩放控件
		pro_webview.getSettings().setDisplayZoomControls(false);// 隐藏原生的缩放控件
		// 设置为true将使WebView支持html的视图元(view port),解析网页
		pro_webview.getSettings().setUseWideViewPort(true);
		// 正常显示到手机窗口,显示到一列
		pro_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		pro_webview.getSettings().setLoadWithOverviewMode(true);
		pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");

		// A download started by the page is never fetched in the view; the URL is handed to
		// whatever outside app handles ACTION_VIEW for it.
		pro_webview.setDownloadListener(new DownloadListener() {

			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		
		
		pro_webview.setWebViewClient(
				new WebViewClient() {
					public void onPageFinished(
							WebView view,
							String url) {
						
					}
					@Override
					public void onReceivedSslError(
							WebView view,
							SslErrorHandler handler,
							SslError error) {
						// A certificate error stops the load instead of proceeding, so a page with
						// a bad certificate stays blank.
						handler.cancel();
					}
					
					
					  // Returning true means the WebView never navigates on its own; each tapped
					  // link opens in another app through onLoadWeb.
					  @Override public boolean shouldOverrideUrlLoading(WebView view,
					  String url) {
					  // 链接交给外部应用打开
					  HireWebActivity.onLoadWeb(mContext, url);
					  return true; }
					 
					
				});
		// The cookie store is seeded before loadUrl so that the first request to the fixed origin
		// already has the cookie in the shared store.
		synCookies(mContext, COOKIE_ORIGIN);
		loadUrl(URL);
	}

	/**
	 * createInstance must precede getInstance on CookieSyncManager. The cookie is then written
	 * under the given url, whatever URL the page itself loads.
	 */
	public void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
	}

	public void loadUrl(String url) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Request-By", "android");
		// Token and Cookie headers are added only when the target matches the origin, so any other
		// site receives just Request-By.
		if (isCookieOrigin(url)) {
			headers.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
			headers.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
		}
		if (pro_webview != null) {
			pro_webview.loadUrl(url, headers);//设置加载的URL和headers
			pro_webview.reload();
		}
	}
	/**
	 * A null url gives false. Scheme and host are compared case-insensitively. getPort returns -1
	 * when no port is written, so a URL with an explicit :443 does not match the portless origin.
	 */
	private static boolean isCookieOrigin(String url) {
		if (url == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri origin = Uri.parse(COOKIE_ORIGIN);
		return origin.getScheme().equalsIgnoreCase(target.getScheme())
				&& origin.getHost().equalsIgnoreCase(target.getHost())
				&& origin.getPort() == target.getPort();
	}

	/**
	 * The intent carries no NEW_TASK flag, unlike start(); here it is called with the activity
	 * itself as the context.
	 */
	public static void onLoadWeb(Context context, String url){
	
		Intent intent = new Intent();  
        intent.setAction("android.intent.action.VIEW");  
       Uri content_url = Uri.parse(url);  
       intent.setData(content_url); 
       
       context.startActivity(intent);
		
	}
}
