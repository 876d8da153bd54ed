/*
 * Shows the payment page for one order in a WebView and routes the links that leave it. onCreate
 * injects the views, then initView reads the "keyid" and "ddmx" extras, builds the page URL,
 * stores the session cookie and loads the page with request headers. generate then posts to the
 * appIndex service and, if the answer has success true, syncs and loads the same URL again. A
 * login-state listener loads it once more on true and closes the screen on false. The
 * WebViewClient hands alipay, weixin and upwrp links to other apps, rewrites the clearing scheme
 * to https, and adds session headers only for the two service hosts.
 */
package com.evvirio.cbex.ui.avtivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import com.evvirio.cbex.cinterface.LoginStateListener;
import com.evvirio.cbex.cinterface.StateListenerManager;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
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
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PayJKZFActivity extends BaseActivity {
	@ViewInject(R.id.pay_bzj)
	private WebView payWebView;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	/**
	 * ID comes from the "keyid" extra and ddmx from the "ddmx" extra. RE is a per-screen token
	 * that goes into the rmd parameter. Every copy of the page URL reads all three.
	 */
	private String ID,RE,ddmx;
	private Context mContext;
	/**
	 * Sits between ddmx and RE, so with ddmx "D1", RE "T42" and ID "K9" the page URL ends
	 * "?id=D1&rmd=T42&keyid=K9".
	 */
	private String URL="&rmd=";
	/**
	 * Set once the alipay branch has handed a link to an external app. The next link of another
	 * kind clears it and steps the WebView back.
	 */
	private boolean isJumpAli;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_zf);
		// Must run before initView, which dereferences the injected title_tv and payWebView.
		ViewUtils.inject(this);
		mContext=this;
		initView();
		// Runs after initView has filled ID, ddmx and RE, so its success callback rebuilds the
		// same URL.
		generate();
	}
	private void initView() {
		title_tv.setText("确认付款");
		// The listener reads ID, ddmx and RE when it fires, not when it is registered. If it fired
		// before the lines below that read the extras ran, the URL would hold the literal "null".
		StateListenerManager.getInstance().setConnectionStateListener(
				new LoginStateListener() {
					@Override
					public void onStateListener(boolean b) {
						if(b){
							synCookies(mContext,"https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?id="+ddmx+URL+RE+"&keyid="+ID);
							loadUrl("https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?id="+ddmx+URL+RE+"&keyid="+ID);
						}else{
							finish();
						}
					}
				});
		
		// suiji falls in 0..9999. It is declared further down, but as an instance field it is
		// visible here.
		suiji = new Random().nextInt(10000);
		payWebView.getSettings().setJavaScriptEnabled(true);
		payWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		payWebView.getSettings().setTextZoom(100);
		Intent intent=getIntent();
		ID=intent.getStringExtra("keyid");
		ddmx=intent.getStringExtra("ddmx");
		// For this assignment to compile, getNowData must return a String, so suiji is appended as
		// text: a result "T" with suiji 42 gives RE "T42". The value is fixed for the life of the
		// screen, so every load below repeats it.
		RE=UtilDate.getNowData()+suiji;
		payWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Fires on the first navigation after an app jump that is not itself an alipay
				// link. It clears the flag, goes back one entry if there is history, and returns
				// false so the WebView loads the url itself.
				if (isJumpAli && !(url.startsWith("alipays:") || url.startsWith("alipay"))) {
					isJumpAli = false;
					if (payWebView.canGoBack()) {
						payWebView.goBack();
					}
					return false;
				}
				
				// The "alipay" prefix also matches "alipays:". The flag is set only once an app
				// has taken the intent.
				if (url.startsWith("alipays:") || url.startsWith("alipay")) {
					// 如果没有安装支付宝，需要您进行如下适配
					try {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						isJumpAli = true;
					} catch (Exception e) {
						new AlertDialog.Builder(PayJKZFActivity.this)
						.setMessage(e.getMessage())
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}).setNegativeButton("取消", null).show();


					}
					return true;
				}

				// The "weixin" prefix covers "weixin:". Unlike the alipay branch, no flag is set,
				// and true is returned whether or not an app opened.
				if (url.startsWith("weixin:") || url.startsWith("weixin")) {
					// 如果没有安装微信，需要您进行如下适配
					try {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						new AlertDialog.Builder(PayJKZFActivity.this)
						.setMessage(e.getMessage())
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}).setNegativeButton("取消", null).show();
					}

					return true;
				}

				// Returns false only when no activity takes the intent, which leaves the WebView
				// to try the url itself.
				if (url.startsWith("upwrp://")) {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						return true;
					} catch (Exception e) {
						return false;
					}
				}

				// 自定义协议的url换成https://前缀，交给h5页面处理
				if (url.startsWith("account.clearing.example://")) {
					url = url.replace("account.clearing.example://", "https://account.clearing.example/");
				}

				// Any "https" url already starts with "http", so every http or https url lands in
				// this branch.
				if (url.startsWith("http") || url.startsWith("https")) {
					// Pages on other hosts, and plain http pages on the service hosts, load
					// without the token and cookie headers.
					if (!isServiceHost(url)) {
						payWebView.loadUrl(url);
						return true;
					}
					Map<String, String> map = new HashMap<String, String>();
					map.put("Request-By","android");
					map.put("Request-Token",Global.getInstance().getUser().getToken());
					map.put("Cookie","JSESSIONID="+Global.getInstance().getUser().getSessionId());
					map.put("Referer", "https://account.clearing.example");
					payWebView.loadUrl(url,map);
					return true;
				}

				// A url with any other scheme is consumed and nothing is loaded.
				return true;
			}
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书无效时不加载页面
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

		});
		synCookies(mContext,"https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?id="+ddmx+URL+RE+"&keyid="+ID);
		loadUrl("https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?id="+ddmx+URL+RE+"&keyid="+ID);
	}
	/**
	 * CookieSyncManager.createInstance has to come before getInstance, which throws otherwise. The
	 * JSESSIONID cookie is stored against the given url, so the WebView's cookie store holds it
	 * alongside the Cookie header that loadUrl sends.
	 */
	static public void synCookies(Context context, String url) {

		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url,"JSESSIONID="+Global.getInstance().getUser().getSessionId());
	}
	private static boolean isServiceHost(String url) {
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		return "https".equalsIgnoreCase(uri.getScheme()) && host != null
				&& (host.equalsIgnoreCase("trade.exchange.example")
						|| host.equalsIgnoreCase("account.clearing.example"));
	}
	/**
	 * In this class the headers come from GlobalUtil, while the in-page navigation in
	 * shouldOverrideUrlLoading uses the Global user directly.
	 */
	public void loadUrl(String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Request-By","android");
		map.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
		map.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
		map.put("Referer","https://account.clearing.example");
		// Nothing loads while payWebView is null, as before injection. Otherwise the headed load
		// is followed by a reload call.
		if (payWebView != null) {
			payWebView.loadUrl(url,map);
			payWebView.reload();
		}
	}

	@OnClick({R.id.back_img})
	public void onClick(View v){
		if(v.getId()==R.id.back_img){
			finish();
		}
	}
	public int suiji;
	/**
	 * Posts the parameters from GlobalUtil.getParams to the appIndex service. A progress dialog
	 * shows from onStart until an answer or a failure arrives.
	 */
	private void generate() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
			private ColaProgress colaProgress;

			@Override
			public void onStart() {
				colaProgress=ColaProgress.showCP(mContext, "加载中", true, true, null);
				colaProgress.show();
			}

			@Override
			public void onSuccess(
					com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
				// colaProgress is assigned only in onStart, so this line and onFailure depend on
				// onStart having run first.
				colaProgress.dismiss();
				try {
					JSONObject jsonObject=new JSONObject(responseInfo.result);
					// getBoolean throws JSONException when "success" is missing or not a boolean.
					// That case only prints the stack trace, with no toast and no reload.
					boolean success=jsonObject.getBoolean("success");
					if(!success){
						SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
					}else{
						synCookies(mContext,"https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?id="+ddmx+URL+RE+"&keyid="+ID);
						loadUrl("https://trade.exchange.example/page/pay/qyt/app_applySaveMoney_jkzf?id="+ddmx+URL+RE+"&keyid="+ID);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// After a failure the page that initView loaded stays as it is; only the toast is
				// added.
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
				colaProgress.dismiss();
			}
		});
	}
}
