/*
 * Shows one web page inside a WebView under a title bar. start() packs a display name and URL into
 * the intent, and initView reads them back and sets the title. It then configures JavaScript, DOM
 * storage, database and app-cache settings, and copies the app's stored cookie into the WebView
 * cookie store for the fixed host. Only after that does it load the URL with extra request
 * headers. When a page finishes, its own title replaces the passed name unless that title is
 * empty.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class PCDWebActivity extends BaseActivity {
	@ViewInject(R.id.pro_webview)
	WebView pro_webview;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	private String NAME;
	private String URL;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_web);
		ViewUtils.inject(this);
		// Kept for synCookies and loadUrl, which pass it to GlobalUtil to read the stored token
		// and cookie.
		this.mContext = this;
		initView();
	}

	public static void start(Context context, String name, String url) {
		Intent intent = new Intent(context, PCDWebActivity.class);
		intent.putExtra("NAME", name);
		intent.putExtra("URL", url);
		// Needed because the caller may pass a non-Activity context, and Android lets such a
		// context start an activity only in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@OnClick({ R.id.back_img })
	public void onClick(View view) {
		if (view.getId() == R.id.back_img) {
			finish();
		}
	}

	private void initView() {
		Intent intent = getIntent();
		NAME = intent.getStringExtra("NAME");
		URL = intent.getStringExtra("URL");
		title_tv.setText(NAME);
		pro_webview.getSettings().setJavaScriptEnabled(true);
		pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		pro_webview.getSettings().setDomStorageEnabled(true);
		pro_webview.getSettings().setDatabaseEnabled(true);
		// The limit is in bytes: 1024 * 1024 * 8 = 8,388,608.
		pro_webview.getSettings().setAppCacheMaxSize(1024*1024*8);  //设置缓冲大小，8M
		String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();  
		
		pro_webview.getSettings().setAppCachePath(cacheDirPath);
		pro_webview.getSettings().setAllowFileAccess(true);
		pro_webview.getSettings().setAppCacheEnabled(true);
		// Below KitKat the database location is set explicitly to the app's databases folder under
		// its package name.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			pro_webview.getSettings().setDatabasePath("/data/data/" + pro_webview.getContext().getPackageName() + "/databases/");
		pro_webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String name = view.getTitle();
				if (!TextUtils.isNull(name)) {
					title_tv.setText(name);
				}
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Pages with certificate errors are not shown, because cancelling stops the load
				// instead of proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning the default lets this WebView load followed links itself rather than
				// handing them to another app.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// Cookies are written before loading, so the cookie store already holds them when the
		// first request goes out.
		synCookies(mContext,"https://otc.trade.example");
		loadUrl(URL);
	}

	public void synCookies( Context context, String url) {

		// createInstance must run first, because CookieSyncManager.getInstance throws if no
		// instance has been created.
		CookieSyncManager.createInstance(context);
		
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url,  GlobalUtil.getHeadersCookie(mContext));
	} 
	

	public void loadUrl(String url) {
		// 可以存放token,请求参数
		Map<String, String> additionalHttpHeaders = new HashMap<>();
		// 例如，设置app token
		additionalHttpHeaders.put("Request-By", "android");
		// These headers go only with this load request; later requests from the page rely on the
		// cookie store filled by synCookies.
		additionalHttpHeaders.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
		additionalHttpHeaders.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
		if (pro_webview != null) {
			pro_webview.loadUrl(url, additionalHttpHeaders);
			pro_webview.reload();
		}
	}
}
