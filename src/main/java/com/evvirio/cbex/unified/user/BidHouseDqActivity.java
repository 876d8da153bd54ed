/*
 * Shows a bidding web page for one project in a WebView and runs the code-verified submission that
 * the page starts through the "java" bridge. The page call reads czflx from preferences. "0" sends
 * a code straight away through generateSendVcode. Any other value fetches contacts with
 * generateContacts, picking one directly or through showSelect, then sends the code to that
 * contact's phone with generateSelect. Either path opens the code dialog through showConfire. A
 * correct code in generateCode leads to sumbitDq, whose success returns AGREE to the caller. The
 * contact fields, czflx and confirmCodeDialog are shared state that later steps read back.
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
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BidHouseDqActivity extends BaseActivity {
    /**
     * qyLxr, qyZjbh and qyPhone hold the contact last passed to generateSelect, so the resend
     * callback in showConfire and the lxr/zjbh parameters in generateCode reuse that same contact.
     */
    private String qyLxr;
    private String qyZjbh;
    private String qyPhone;
	/**
	 * Result codes passed to the caller through setResult: AGREE after a successful submission,
	 * NOTNULL when the user leaves by the back image or the back key.
	 */
	public static int AGREE = 102;
	public static int CANNEL = 101;
	public static int NOTNULL = 105;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.dq_webview)
	private WebView dq_webview;
	String XMMC, XMBH, type,id, jjcc;
	/**
	 * Holds the most recent code dialog. generateCode is only reached from this dialog's own
	 * callback, so it is set by then; generateSendVcode checks it for null because on the first
	 * send no dialog exists yet.
	 */
	DqHouseCodeDialog confirmCodeDialog;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	/**
	 * Page-load spinner, shown by loadUrl and dismissed by onPageFinished.
	 */
	private ColaProgress cp;
	private boolean isclick;
	private Context mContext;
	/**
	 * Path that initView joins to the host with id and jjcc; for example, id "42" and jjcc "1"
	 * give "/page/jjs/app_zxxy_fwcz?id=42&jjcc=1".
	 */
	private String FWWQXY = "/page/jjs/app_zxxy_fwcz?id=";
	/**
	 * "0" selects the direct code path and any other value selects the contact path; it starts as
	 * "0" and is overwritten from the FID_JGBZ preference on every page call to getButtonText.
	 */
	private String czflx="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dqweb);
		// Must run after setContentView so the @ViewInject fields find their views; initView
		// dereferences them right away.
		ViewUtils.inject(this);

		this.mContext = this;
		initView();
	}

	@SuppressLint("ShowToast") private void initView() {
		back_img.setVisibility(View.VISIBLE);
		back_img = (ImageView) findViewById(R.id.back_img);
		// A missing extra reads as null, and string concatenation then puts the text "null" into
		// the page URL and the request parameters.
		XMMC = getIntent().getStringExtra("XMMC");
		XMBH = getIntent().getStringExtra("XMBH");
		type = getIntent().getStringExtra("TYPE");
		id = getIntent().getStringExtra("KEYID");
		jjcc = getIntent().getStringExtra("JJCC");
		dq_webview.getSettings().setJavaScriptEnabled(true);
		dq_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		dq_webview.getSettings().setDomStorageEnabled(true);

		// Downloads are not handled in the WebView; the URL goes out as an ACTION_VIEW intent, and
		// NEW_TASK lets it start outside the current task.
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
				// Each navigation URL is shown as a toast; returning the default result leaves the
				// WebView to load it itself.
				SnackUtil.ShowToast(mContext, url);
				return super.shouldOverrideUrlLoading(webview, url);
			}
		});
		// The page's scripts call java.getButtonText to start the verification flow.
		dq_webview.addJavascriptInterface(new LoadJavaScriptInterface(), "java");
		// The session cookie is stored before the first load so that request carries it as well as
		// the explicit Cookie header.
		synCookies(mContext, "https://otc.auction.example");
		title_tv.setText("网络竞价活动");
		loadUrl("https://otc.auction.example" + FWWQXY + id+"&jjcc="+jjcc);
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
	 * Needs a logged-in user in Global, because getUser() is dereferenced for the session id; the
	 * sync manager is created before the cookie manager is used.
	 */
	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
	}

	/**
	 * Every call builds a new dialog and replaces confirmCodeDialog. The one-argument callback
	 * checks the entered code; the no-argument callback resends, through the same branch on czflx
	 * that getButtonText uses, with the stored contact on the contact path.
	 */
	public void showConfire(String time,String phone) {
		confirmCodeDialog = new DqHouseCodeDialog(time,phone);
		confirmCodeDialog.setOnInteractionListener(new DqHouseCodeDialog.OnInteractionListener() {
			@Override
			public void onInteraction(String code) {
				generateCode(code);
			}

			@Override
			public void onInteraction() {
				if("0".equals(czflx)){
					generateSendVcode(XMMC, XMBH);
				}else{
					generateSelect(qyLxr,qyPhone,qyZjbh);
				}
			}
		});
		confirmCodeDialog.showDialog(getSupportFragmentManager());
		confirmCodeDialog.setBackGroundId(R.color.translate);
	}
	/**
	 * Fetches the contact list for the contact path; a success flag of false shows the server's
	 * msg and sends no code.
	 */
	private void generateContacts() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.auction.example/service/tyrz/smrz_qy/getModContacts", params, new RequestCallBack<String>() {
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
						SnackUtil.ShowToast(mContext, object.getString("msg"));
					} else {
						List<ComContacts> list = new Gson().fromJson(object.getString("object"),
								new TypeToken<List<ComContacts>>() {
								}.getType());
						// With several contacts the user picks one. With exactly one, it is used
						// directly. A null or empty list starts no code request.
						if (list != null && list.size()>1) {
							showSelect(object.getString("object"));
						}else if (list != null && !list.isEmpty()){
							generateSelect(list.get(0).getFID_KHQC(),list.get(0).getFID_MOBILE(),list.get(0).getFID_ZJBH());

						}
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SnackUtil.ShowToast(mContext, msg);
				colaProgress.dismiss();
			}


		});
	}
	public void showSelect(String contactsJson) {
		DqSelectContactsDialog walletSubmitDialog = new DqSelectContactsDialog(contactsJson);
		walletSubmitDialog.setOnInteractionListener(new DqSelectContactsDialog.OnInteractionListener() {
			@Override
			public void onInteraction(String qyLxr,String qyPhone,String qyZjbh) {
				generateSelect(qyLxr,qyPhone,qyZjbh);
				walletSubmitDialog.dismiss();
			}
		});
		walletSubmitDialog.showDialog(getSupportFragmentManager());
		walletSubmitDialog.setBackGroundId(R.color.translate);
	}
	/**
	 * Stores the contact before sending, so a later resend and generateCode use it even if this
	 * request fails. The code is sent to the phone given here rather than one chosen by the
	 * server.
	 */
	private void generateSelect(String qyLxr,String mobilePhone ,String qyZjbh) {
		this.qyLxr = qyLxr;
		this.qyZjbh = qyZjbh;
		this.qyPhone = mobilePhone;
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("xmmc",XMMC);
		params.addBodyParameter("xmbh",XMBH);
		params.addBodyParameter("id",id);
		params.addBodyParameter("checkType","jjs_fwcz");
		params.addBodyParameter("phone",mobilePhone);
		String url = "https://otc.auction.example/service/jjs/app_sendVcode";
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
						SnackUtil.ShowToast(mContext, object.getString("msg"));
					} else {
						JSONObject objectData = new JSONObject(object.getString("object"));
						// The dialog shows the phone that was passed in, formatted by
						// formatMobile, together with the "time" value from the response.
						showConfire(objectData.getString("time"),"手机号："+ TextUtils.formatMobile(mobilePhone));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				colaProgress.dismiss();
			}


		});
	}
	/**
	 * No phone is sent, so the server chooses the number and returns it as showPhone for the
	 * dialog label.
	 */
	private void generateSendVcode(String XMMC,String XMBH) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("xmmc",XMMC);
		params.addBodyParameter("xmbh",XMBH);
		params.addBodyParameter("id",id);
		params.addBodyParameter("checkType","jjs_fwcz");
		String url = "https://otc.auction.example/service/jjs/app_sendVcode";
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
						SnackUtil.ShowToast(mContext, object.getString("msg"));
					} else {
						JSONObject objectData = new JSONObject(object.getString("object"));
						// On a resend the previous dialog is still open and is closed before its
						// replacement is shown.
						if(confirmCodeDialog!=null){
							confirmCodeDialog.dismiss();
						}
							showConfire(objectData.getString("time"),"手机号："+ TextUtils.formatMobile(objectData.getString("showPhone")));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
				colaProgress.dismiss();
			}


		});
	}

	/**
	 * On the contact path the stored contact's lxr and zjbh are added, so they must match the
	 * contact the code was sent to.
	 */
	private void generateCode(String yzm) {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		if(!"0".equals(czflx)) {
			params.addBodyParameter("lxr", qyLxr);
			params.addBodyParameter("zjbh", qyZjbh);
		}
		params.addBodyParameter("xmid", id);
		params.addBodyParameter("checkType","jjs_fwcz");
		params.addBodyParameter("captcha",yzm);
		String url="https://otc.auction.example/service/jjs/checkVcode";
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
						// A rejected code leaves the dialog open with the server's message so the
						// user can retry or resend.
						confirmCodeDialog.setWrongMsg(object.getString("msg"));
					} else {
						confirmCodeDialog.dismiss();
						// The submission only happens after the server accepts the code.
						sumbitDq();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				colaProgress.dismiss();
			}


		});
	}

	// Exposed to the page's scripts as "java"
	private class LoadJavaScriptInterface {
		@JavascriptInterface
		public void getButtonText(String text) {
			// Read on each page call, so a change to the preference between clicks takes effect;
			// an absent value counts as "0".
			czflx= SharePrefsUtil.getInstance(getBaseContext()).getString("FID_JGBZ", "0");
			if("0".equals(czflx)){
				generateSendVcode(XMMC, XMBH);
			}else{
				generateContacts();
			}
		}
	}
	/**
	 * Posts the project id and jjcc. Success returns AGREE and closes the screen; a false success
	 * flag shows msg and keeps the screen open.
	 */
	private void sumbitDq(){
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("xmid",id);
		params.addBodyParameter("jjcc", jjcc);
		String url="https://otc.auction.example/service/jjs/subDqFwcz";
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
						SnackUtil.ShowToast(mContext, object.getString("msg"));
					} else {
						Intent intent = new Intent();
						setResult(AGREE, intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				colaProgress.dismiss();
			}
		});
	}

}
