/*
 * Shows one project's detail page in a WebView for the ID passed in the "proMarket" extra and lets
 * the user share it. initView reads the ID, configures the WebView and loads the page with token
 * and session headers. generate then posts the same ID to a detail service and stores the title
 * and image fields that shareData uses to build the share card. The page's JavaScript can call
 * getButtonText to start a login check, and onResume reloads the page once when the user returns.
 * loadUrl creates the progress dialog cp, and onPageFinished dismisses it.
 */
package com.evvirio.cbex.ui.hire;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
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
import com.evvirio.cbex.util.UtilSystem;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HireRtWebActivity extends BaseActivity{
	
	@ViewInject(R.id.title_tv)
	private TextView title;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.share_topic)
	private TextView share_topic;
	
	@ViewInject(R.id.pro_webview)
	WebView pro_webview;
	private  Context mContext;
	/**
	 * Path fragments under the portal base; the ID is appended to each.
	 */
	private String detailurl="/page/xmjs/prj/detail_wap?id=";  
	private String shareurl="/page/xmjs/prj/detail_wap_share?button=1&mobId=123&id=";  
	private ColaProgress cp;
	/**
	 * Replaced in initView by the intent extra before any request uses it.
	 */
	private String ID = "8848";
	
	private String NAME;
	/**
	 * These share fields stay null until generate's response succeeds.
	 */
	private Boolean hasXmtp;
	private String XMMC;
	private String URL;
	private String xmlogoURL;
	private String xmtpURL;
	private Boolean hasLogo;
	private String urlURL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hirert_web);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		generate();
	}
	
	/**
	 * Set by the JavaScript bridge before the login check; onResume reloads the detail page once
	 * and clears it.
	 */
	private boolean isToLogin =false;
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isToLogin){
			isToLogin=false;
			loadUrl("https://portal.example"+detailurl+ID);
		}
	}
	
	/**
	 * Runs after initView, so ID already holds the value from the intent.
	 */
	private void generate(){
		HttpUtils httpUtils = new HttpUtils();
	    RequestParams params = GlobalUtil.getParams(this);
	    params.addBodyParameter("id", ID);
	    httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/xmjs/prj/app_detail", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    boolean success = json.getBoolean("success");
                    if (success) {
                        // The "object" field holds a JSON string that is parsed a second time.
                        JSONObject result = new JSONObject(json.getString("object"));
                        hasXmtp=result.getBoolean("hasXmtp");
                        xmlogoURL=result.getString("xmlogoURL");
                        XMMC=result.getString("XMMC");
                        xmtpURL=result.getString("xmtpURL");
                        hasLogo=result.getBoolean("hasLogo");
                    } else {
                    	SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
              SnackUtil.ShowToast(getBaseContext(), msg);
            }
        });
	}
	

	
	/**
	 * Image choice: if hasLogo is false, the project image is used when hasXmtp is true and the
	 * default image otherwise; if hasLogo is null or true, xmlogoURL is used. For example, hasLogo
	 * false, hasXmtp true and xmtpURL "/a.jpg" give the portal base plus "/a.jpg".
	 */
	public void shareData() {
		  urlURL = "/res/prj/default/images/xmjs/xmjs_default_img.jpg";
		if (hasLogo != null && !hasLogo) {
		  if (hasXmtp) {
		    urlURL = "https://portal.example" + xmtpURL;
		  } else {
		    urlURL = "https://portal.example/res/prj/default/images/xmjs/xmjs_default_img.jpg";
		  }
		} else {
		  urlURL = "https://portal.example" + xmlogoURL;
		}
		UMImage imgLogo = new UMImage(mContext, urlURL);
		imgLogo.compressStyle = UMImage.CompressStyle.SCALE;
		// The shared link uses the share path, not the detail path the WebView loads.
		UMWeb web = new UMWeb("https://portal.example" +shareurl+ ID);
		web.setTitle(XMMC);// 标题
		web.setThumb(imgLogo); // 缩略图
		web.setDescription(getString(R.string.share_msg));// 描述

		// Offers four share targets; every listener callback is empty, so the share outcome is not
		// acted on.
		new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).open();
	}

	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			
		}
		
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			
		}
		
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
			
		}

	};

	@OnClick({R.id.back_img,R.id.share_topic})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back_img:
			this.finish();
			break;
		case R.id.share_topic:
			shareData();
			break;
		default:
			break;
		}
	}
		
	private void initView(){
		// The extra is read as Serializable and cast to String; ID must be set before loadUrl and
		// generate use it.
		ID = (String) getIntent().getSerializableExtra("proMarket");
		title.setText("项目详情");
		back_img.setVisibility(View.VISIBLE);
		back_img = (ImageView) this.findViewById(R.id.back_img);
		share_topic.setVisibility(View.VISIBLE);
		
		WebSettings settings = pro_webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content can only be configured on API 21 and above.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        
        // Downloads are not handled in the WebView but handed to whatever app views the URL.
        pro_webview.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        
		pro_webview.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				
				// The default result lets the WebView load links itself instead of opening another
				// app.
				return super.shouldOverrideUrlLoading(view, request);
			}
			
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load.
				handler.cancel();
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// cp is created in loadUrl before any page can finish.
				cp.dismiss();
			}
		});
		// Page scripts call java.getButtonText() to request a login check; the one-argument
		// overload does nothing.
		pro_webview.addJavascriptInterface(new LoadJavaScriptInterface() , "java"); 
		
		loadUrl("https://portal.example"+detailurl+ID);
	}
	
	private class LoadJavaScriptInterface{

        LoadJavaScriptInterface() {
        }

        @JavascriptInterface
        public void getButtonText() {
            isToLogin= true;
            UtilSystem.checkLogin(mContext);
        }
        
        @JavascriptInterface
        public void getButtonText(String s) { }

    }
	
	/**
	 * Copies the stored cookie header into CookieManager for the portal base so the WebView sends
	 * it along with the explicit headers.
	 */
	public void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
	}
	
	
	/**
	 * Token and session ID come from the global user, so a user object must exist. Cookies are
	 * synced, the page is loaded, the progress dialog is shown, and then the page is reloaded.
	 */
	public void loadUrl(String URL) {
		Map<String,String> header = new HashMap<String,String>();
		header.put("Request-By","android");
		header.put("Request-Token", Global.getInstance().getUser().getToken());
	    header.put("Cookie", "JSESSIONID="+Global.getInstance().getUser().getSessionId());
		if (pro_webview != null) {
			synCookies(mContext, "https://portal.example");
			pro_webview.loadUrl(URL,header);
			cp = ColaProgress.showCP(this, "加载中", true, true, null);
			cp.show();
			pro_webview.reload();
		}
	}

	/**
	 * Opens the URL in whichever app handles a VIEW intent; it needs only a Context.
	 */
	public static void onLoadWeb(Context context ,String url){
		Intent intent = new Intent();        
        intent.setAction("android.intent.action.VIEW");    
        Uri content_url = Uri.parse(url);   
        intent.setData(content_url);  
        context.startActivity(intent);
	}
}
