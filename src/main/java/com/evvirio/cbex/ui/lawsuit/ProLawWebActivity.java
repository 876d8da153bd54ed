/*
 * Shows a web page whose title and URL are passed through start(). initView configures the WebView
 * for JavaScript and a screen-fitted, single-column layout. It sends downloads to an external
 * ACTION_VIEW intent, cancels any load that hits an SSL error, sets the title and then loads the
 * URL. onLoadWeb is a separate static helper that opens a link in another app.
 */
package com.evvirio.cbex.ui.lawsuit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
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

public class ProLawWebActivity extends BaseActivity {
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.pro_webview)
	private WebView pro_webview;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	private Context mContext;
	private ColaProgress cp;

	/**
	 * Both are read from intent extras in initView, and url is loaded exactly as passed.
	 */
	private String name,url;

	/** Start Activity **/
	public static void start(Context context,String name,String url) {
		Intent starter = new Intent(context, ProLawWebActivity.class);
		starter.putExtra("name", name);
		starter.putExtra("url", url);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_detail);
		// Injection must come before initView, because pro_webview and mtitle are injected fields.
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	/** 初始化界面 */
	private void initView() {

		// 配置webview
		pro_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		// 可用JS代码与JS交互
		pro_webview.getSettings().setJavaScriptEnabled(true);// 开启Javascript
		pro_webview.getSettings().setSupportZoom(true);
		pro_webview.getSettings().setBuiltInZoomControls(false);
		pro_webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		pro_webview.setHorizontalScrollBarEnabled(false);
		pro_webview.setVerticalScrollBarEnabled(true);

		// A wide viewport together with overview mode lays the page out at its own viewport width
		// and starts it scaled to fit the screen.
		pro_webview.getSettings().setUseWideViewPort(true);
		pro_webview.getSettings().setLoadWithOverviewMode(true);

		// Downloads are not handled inside the WebView; the link is passed to whatever app handles
		// ACTION_VIEW for that URI.
		pro_webview.setDownloadListener(new DownloadListener() {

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

		// 获取上一个activity传递过来的值
		Intent intent = getIntent();
		// These keys match the ones put into the intent by start().
		url = intent.getStringExtra("url");
		name = intent.getStringExtra("name");
		mtitle.setText(name);
		
		// 给webview添加webviewClient监听加载过程的一系列状态
		pro_webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the request, so the page stays unloaded instead of
				// being shown.
				handler.cancel(); // 拒绝无效证书
			}

			// An empty hook; nothing is done when a page finishes loading.
			@Override
			public void onPageFinished(WebView view, String url) {
				}

		});

		// Loading starts only after the client is installed, so the SSL handling covers the first
		// request too.
		pro_webview.loadUrl(url);

	}

	// 在浏览器中打开链接
		public static void onLoadWeb(Context context, String celurl) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri contentUrl = Uri.parse(celurl);
			intent.setData(contentUrl);
			context.startActivity(intent);
		}
		
	/**
	 * Only the back image is bound, so any other id falls through to the default case.
	 */
	@OnClick(R.id.back_img)
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}

	}

}
