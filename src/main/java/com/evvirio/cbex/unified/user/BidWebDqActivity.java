/*
 * Shows a bidding web page for one project in a WebView and submits the bid once the page's button
 * calls the "java" bridge. loadUrl sends the session token and cookie with the page request.
 * getButtonText starts sumbitDq, and isclick blocks further clicks while a submission is pending.
 * Success returns AGREE to the caller and closes the screen. A rejected response, a malformed
 * response or a network failure clears isclick so the user can click again. The back image and the
 * back key both return NOTNULL.
 */
package com.evvirio.cbex.unified.user;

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
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BidWebDqActivity extends BaseActivity {
	public static int AGREE = 102;
	public static int CANNEL = 101;
	public static int NOTNULL = 105;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.dq_webview)
	private WebView dq_webview;
	String id,  jjcc;
	DqSendCodeDialog confirmCodeDialog;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	private ColaProgress cp;
	/**
	 * Read and written from the JavaScript bridge call and from the request callbacks; volatile
	 * makes each write visible to the other side.
	 */
	private volatile boolean isclick;
	private Context mContext;
	/**
	 * Path joined to the host with id and jjcc; for example, id "42" and jjcc "1" give
	 * "/page/jjs/app_zxxy?id=42&jjcc=1".
	 */
	private String WQXY = "/page/jjs/app_zxxy?id=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dqweb);
		ViewUtils.inject(this);
		this.mContext = this;
		initView();
	}

	@SuppressLint("ShowToast") private void initView() {
		back_img.setVisibility(View.VISIBLE);
		back_img = (ImageView) findViewById(R.id.back_img);
		// A missing extra reads as null and appears as the text "null" in the URL and in the
		// submission parameters.
		id = getIntent().getStringExtra("KEYID");
		jjcc = getIntent().getStringExtra("JJCC");
		dq_webview.getSettings().setJavaScriptEnabled(true);
		dq_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		dq_webview.getSettings().setDomStorageEnabled(true);

		dq_webview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		dq_webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				cp.dismiss();

			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding.
				handler.cancel();

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webview, String url) {
				// Each navigation URL is shown as a toast; the default result lets the WebView
				// load it itself.
				SnackUtil.ShowToast(mContext, url);
				return super.shouldOverrideUrlLoading(webview, url);
			}
		});
		dq_webview.addJavascriptInterface(new LoadJavaScriptInterface(), "java");
		// The session cookie is stored before the first load so that request carries it.
		synCookies(mContext, "https://otc.auction.example");
		title_tv.setText("网络竞价活动");
		loadUrl("https://otc.auction.example" +WQXY + id+"&jjcc="+jjcc);
	}

	@OnClick({ R.id.back_img,R.id.consignment_img,R.id.dd_title_img,R.id.add_relation_ll})
	public void onClick(View view) {
		if ((view.getId() == R.id.back_img)){
			Intent intent = new Intent();
			setResult(NOTNULL, intent);
			finish();
		}
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		setResult(NOTNULL, intent);
		finish();

		super.onBackPressed();
	}
	/**
	 * Sends the page request with the token and session headers, then shows the spinner that
	 * onPageFinished dismisses.
	 */
	public void loadUrl(String url) {
		if (dq_webview != null) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("Request-By", "android");
			map.put("Request-Token", Global.getInstance().getUser().getToken());
			map.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
			dq_webview.loadUrl(url, map);
			cp = ColaProgress.showCP(this, "加载中", true, true, null);
			cp.show();
			dq_webview.reload();
		}
	}

	/**
	 * Needs a logged-in user in Global, because getUser() is dereferenced for the session id.
	 */
	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
	}

	// Exposed to the page's scripts as "java"
	private class LoadJavaScriptInterface {
		@JavascriptInterface
		public void getButtonText(String text) {
			// The button text is not used; a click submits unless a submission is still in flight.
			if (isclick) {
				return;
			}
			isclick = true;
			sumbitDq();
		}
	}
		/**
		 * Posts the project id, jjcc and the fixed mType value. Each outcome other than success
		 * clears isclick, so a retry is possible.
		 */
		private void sumbitDq(){
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("xmid",id);
		params.addBodyParameter("jjcc", jjcc);
		params.addBodyParameter("mType", "APP-ANDROID");
		String url="https://otc.auction.example/service/jjs/subDq";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			private ColaProgress colaProgress;

			@Override
			public void onStart() {
				colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
				colaProgress.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				colaProgress.dismiss();
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					if (!object.getBoolean("success")) {
						// Clearing the flag allows the page button to submit again after the
						// server rejects the request.
						isclick = false;
						SnackUtil.ShowToast(mContext, object.getString("msg"));
					} else {
						// isclick stays set on success because the screen closes and no further
						// click is expected.
						Intent intent = new Intent();
						setResult(AGREE, intent);
						finish();
					}
				} catch (JSONException e) {
					isclick = false;
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				isclick = false;
				colaProgress.dismiss();
			}
		});
	}

}
