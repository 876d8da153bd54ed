/*
 * Shows a server-hosted agreement page in a WebView and runs an SMS-code confirmation before
 * submitting it. initView reads the remembered mobile and the "keyid" extra, sets up the WebView,
 * syncs the session cookie and loads the page with token headers. When page script calls the
 * "java" bridge, generateSendVcode asks the server for a code, and on success showConfire opens a
 * DqSendCodeDialog. An entered code goes to generateCode, a passed check calls sumbitDq, and its
 * success closes the activity. phone and keyid are set only in initView and read by every request,
 * so initView must run before any of them.
 */
package com.evvirio.cbex.ui.avtivity;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.unified.user.DqSendCodeDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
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

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class TreasurePromiseActivity extends BaseActivity{
	@ViewInject(R.id.back_img)
    private ImageView back_img;
	@ViewInject(R.id.title_tv)
    private TextView title_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_promise);
        // inject fills the @ViewInject fields and binds @OnClick, so it must come after
        // setContentView and before initView, which uses dq_webview and title_tv.
        ViewUtils.inject(this);
        initView();
    }

	@OnClick({ R.id.back_img })
	public void onClick(View view) {
		int viewId = view.getId();
		
		if (viewId == R.id.back_img) {
			this.finish();
		}
	}

	
    // Injected like the fields above, even though it is declared below onClick; it is filled by
    // ViewUtils.inject in onCreate.
    @ViewInject(R.id.dq_webview)
    private WebView dq_webview;
    // Mobile saved under "remmenber_mobile", or an empty string if none is saved; sent as "mobile"
    // when a code is requested.
    private String phone;
    // Replaced by a new dialog on each showConfire call; null until the first code request
    // succeeds.
    private DqSendCodeDialog confirmCodeDialog;
    // Record id from the launching intent; appended to the page URL and posted as "id" to all
    // three services, so a missing extra gives null everywhere.
    private String keyid;
    private void initView() {
    	phone = SharePrefsUtil.getInstance(mActivity).getString("remmenber_mobile","");
    	keyid = getIntent().getStringExtra("keyid");
		   WebSettings webSettings = dq_webview.getSettings();
		   // JavaScript must be on for the page to reach the "java" bridge added below.
		   webSettings.setJavaScriptEnabled(true);
		   webSettings.setDefaultTextEncodingName("UTF-8");
		   webSettings.setDomStorageEnabled(true);
	
		// Downloads are not handled here; the URL is handed to whatever app opens ACTION_VIEW, and
		// NEW_TASK lets that app start in its own task.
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

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Closes the spinner that loadUrl opens, so loadUrl must assign loadingProgress
				// before the first page finishes.
				loadingProgress.dismiss();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// cancel() aborts the load whenever the certificate check fails.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning the default result lets the WebView load tapped links itself.
				return super.shouldOverrideUrlLoading(view, url);
			}
			
		});
		// The page reaches LoadJavaScriptInterface as "java"; its one method starts the code
		// request.
		dq_webview.addJavascriptInterface(new LoadJavaScriptInterface(), "java");
		// The cookie is set before loadUrl so the session id is already stored for the first
		// request.
		synCookies(mActivity, "https://otc.exchange.example");
		title_tv.setText("自动报价承诺函");
		// keyid is concatenated as the raw "id" query value, with no encoding.
		loadUrl("https://otc.exchange.example/"
				+ "page/s/prj/app_zxxy?id="+keyid);
    }

    // second is the "time" value and mobileStr the display text from the send-code response. The
    // one-argument callback carries the typed code to generateCode, and the no-argument callback
    // re-sends through generateSendVcode.
    public void showConfire(String second,String mobileStr){
		
		confirmCodeDialog = new DqSendCodeDialog(second,mobileStr);
		confirmCodeDialog
				.setOnInteractionListener(new DqSendCodeDialog.OnInteractionListener() {

					@Override
					public void onInteraction(String mobile) {
						generateCode(mobile);
					}
					
					@Override
					public void onInteraction() {
						generateSendVcode();
					}

				});
		confirmCodeDialog.showDialog(getSupportFragmentManager());
		confirmCodeDialog.setBackGroundId(R.color.translate);
	}
	// Posts phone and keyid. On success any open dialog is dismissed before a new one opens, so a
	// resend does not stack dialogs. A false "success" shows the server's "msg", and bad JSON is
	// only printed.
	private void generateSendVcode() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mActivity);
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("id", keyid);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/"
				+ "service/s/prj/sendVcodeZxxy", params,
				new RequestCallBack<String>() {

					// Each callback owns its spinner: created in onStart, dismissed in onSuccess
					// or onFailure.
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mActivity, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						colaProgress.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(
									info.result);
							if(jsonObject.getBoolean("success")){
								// "object" holds JSON as a string, so it is parsed a second time
								// to read "time" and "showPhone".
								JSONObject object = new JSONObject(jsonObject.getString("object"));
								
								 if(confirmCodeDialog != null){
									    confirmCodeDialog.dismiss();
								    }
								// The number shown is the server's "showPhone", not the local
								// phone field.
								showConfire(object.getString("time"),"手机号："+TextUtils.formatMobile(object.getString("showPhone")));
							}else{
								SnackUtil.ShowToast(mActivity, jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				}

					@Override
					public void onFailure(HttpException e, String s) {
						SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});
	}
	// Posts keyid and the typed code as "captcha". A pass dismisses the dialog and moves on to
	// sumbitDq. A fail writes the server message into the dialog so the user can retry there. A
	// network failure only closes the spinner.
	private void generateCode(String code) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mActivity);
		params.addBodyParameter("id", keyid);
		params.addBodyParameter("captcha", code);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/"
				+ "service/s/prj/checkVcodeZxxy", params,
				new RequestCallBack<String>() {

					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mActivity, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						colaProgress.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(
									info.result);
							if(jsonObject.getBoolean("success")){
								confirmCodeDialog.dismiss();
								sumbitDq();
								
							}else{
								confirmCodeDialog.setWrongMsg(jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
							
				}

					@Override
					public void onFailure(HttpException e, String s) {
						colaProgress.dismiss();
					}
				});
	}
	
	// Last step of the flow: posts keyid, and on success finish() leaves the screen; otherwise the
	// server message is shown.
	private void sumbitDq() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mActivity);
		params.addBodyParameter("id", keyid);
		
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/"
				+ "service/s/prj/subDq", params,
				new RequestCallBack<String>() {

					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mActivity, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						colaProgress.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(
									info.result);
							if(jsonObject.getBoolean("success")){
								
								finish();
							
							}else{
								SnackUtil.ShowToast(mActivity, jsonObject.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
							
				}

					@Override
					public void onFailure(HttpException e, String s) {
						SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});
	}
	// Opened by loadUrl and closed by the WebViewClient's onPageFinished.
	private ColaProgress loadingProgress;
	// Does nothing if the WebView is null. The headers add a client marker, the user's token and a
	// JSESSIONID cookie, all read from Global's current user, alongside the cookie set by
	// synCookies.
	public void loadUrl(String url) {
		if (dq_webview != null) {
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("Request-By", "android");
			extraHeaders.put("Request-Token", Global.getInstance().getUser()
					.getToken());
			extraHeaders.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser()
					.getSessionId());
			dq_webview.loadUrl(url, extraHeaders);
			loadingProgress = ColaProgress.showCP(TreasurePromiseActivity.this, "加载中",
					true, true, null);
			loadingProgress.show();
			dq_webview.reload();
		}
	}
	// Only @JavascriptInterface methods are callable from the page; getButtonText ignores its json
	// argument.
	private class LoadJavaScriptInterface{
		@JavascriptInterface
		public void getButtonText(String json) {
			generateSendVcode();
		}
	}
	// Static, so it uses only the passed context. CookieSyncManager.createInstance must run before
	// getInstance, and cookies are enabled before the JSESSIONID value is stored for the URL.
	public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager mCookieManager = CookieManager.getInstance();
        mCookieManager.setAcceptCookie(true);//允许收发cookie
        mCookieManager.setCookie(url,
                "JSESSIONID=" + Global.getInstance().getUser()
				.getSessionId());
    }
}
