/*
 * Shows a detail page in a WebView with JavaScript on, for the item named by the "keyid" extra.
 * initView loads it once, with no added headers or cookies. The back image closes the screen.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ProDetailActivity extends BaseActivity{
	@ViewInject(R.id.pro_webview)
	private WebView pro_webview;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	private ColaProgress cp;
	private String keyid;
	private Context mContext;
	/**
	 * A relative path that is joined to the trade host in initView.
	 */
	private String murl="/page/s/prj/appBdwDetail?id=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_detail);
		// Must precede initView, which dereferences pro_webview and mtitle.
		ViewUtils.inject(this);
		mContext=this;
		initView();
	}

	private void initView() {
		mtitle.setText("标的详情");
		pro_webview.getSettings().setJavaScriptEnabled(true);
		pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		Intent intent=getIntent();
		keyid=intent.getStringExtra("keyid");
		
		// Only SSL errors are handled, so link clicks follow the WebView's default handling.
		pro_webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel(); // 证书无效时不加载页面
			}
			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});
		pro_webview.loadUrl("https://trade.exchange.example"+murl+keyid);
	}
	
	/**
	 * Loads the given url without headers and then calls reload. Does nothing while pro_webview is
	 * null.
	 */
	public void loadUrl(String url) {
		if (pro_webview != null) {
			pro_webview.loadUrl(url);
			pro_webview.reload();
		}
	}
	@OnClick({R.id.back_img})
	public void onClick(View v){
		if(v.getId()==R.id.back_img){
			finish();
		}
	}
}
