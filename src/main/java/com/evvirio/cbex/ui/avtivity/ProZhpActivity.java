/*
 * Shows a titled web page in a WebView that loads only after the user taps a hint image. The
 * static start method passes the title and address as Intent extras; onCreate injects the views,
 * and initView reads the extras, sets up the WebView and stores the cookie string for PORTAL_URL.
 * loadUrl always adds a Request-By header, and adds the token and cookie headers only for
 * addresses on the portal host or its subdomains over the same scheme. File-chooser requests go
 * out with request code 10000, and onActivityResult hands their result back to the chrome client.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.shuhao.webchromeclient.FileChooserWebChromeClient;

import java.util.HashMap;
import java.util.Map;

public class ProZhpActivity extends BaseActivity {

    /**
     * isPortalUrl matches scheme and host against this address, and synCookies registers the
     * cookie for it.
     */
    private static final String PORTAL_URL = "https://portal.example";

    /**
     * Both are set from the Intent extras in initView; URL is the address loaded when the hint
     * image is tapped.
     */
    private String NAME, URL;
    @ViewInject(R.id.zhp_webview)
    WebView zhp_webview;
    @ViewInject(R.id.title_tv)
    private TextView title;//标题
    @ViewInject(R.id.back_img)
    private ImageView back_img;//返回按钮
    @ViewInject(R.id.zhp_img)
    ImageView zhp_img;//提示图
    private Context mContext;
    /**
     * Kept as a field so onActivityResult can pass the chooser result back to it.
     */
    FileChooserWebChromeClient fileChooserWebChromeClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_zhp);
        // Must follow setContentView so the @ViewInject fields can find their views before
        // initView uses them.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start this screen.
     */
    public static void start(Context context, String NAME, String URL) {
        Intent starter = new Intent(context, ProZhpActivity.class);
        starter.putExtra("NAME", NAME);
        starter.putExtra("URL", URL);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @OnClick({R.id.back_img, R.id.zhp_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.zhp_img:
                zhp_img.setVisibility(View.GONE);
                // Passes the URL field read from the Intent, which the loadUrl parameter shadows.
                loadUrl(URL);
                break;
        }
    }

    private void initView() {
        Intent intent = getIntent();
        NAME = intent.getStringExtra("NAME");
        URL = intent.getStringExtra("URL");
        title.setText(NAME);
        //设置WebView属性，能够执行Javascript脚本
        zhp_webview.getSettings().setJavaScriptEnabled(true);
        //设置编码格式
        zhp_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // The WebView does not download files itself; it gives the address to whatever app handles
        // ACTION_VIEW.
        zhp_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
            }
        });
        // The default shouldOverrideUrlLoading returns false, so link clicks stay inside this
        // WebView.
        zhp_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        //扩展浏览器上传文件
        fileChooserWebChromeClient = FileChooserWebChromeClient.createBuild(new FileChooserWebChromeClient.ActivityCallBack() {
            @Override
            public void FileChooserBack(Intent intent) {
                // The request code 10000 must match the check in onActivityResult.
                startActivityForResult(intent, 10000);
            }
        });
        zhp_webview.setWebChromeClient(fileChooserWebChromeClient);
        // The cookie is set before any load, because loading starts only after the hint image is
        // tapped.
        synCookies(mContext, PORTAL_URL);
    }
    /**
     * WebView 同步Cookie
     */
    public void synCookies(Context context, String url) {
        // createInstance must run before getInstance, which throws if no instance exists.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is always stored for PORTAL_URL, whatever address is loaded later.
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
    }

    public void loadUrl(String URL) {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Request-By", "android");
        if (isPortalUrl(URL)) {
            headersMap.put("Request-Token",  GlobalUtil.getHeadersToken(mContext));
            headersMap.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
        }
        // If the view is missing, nothing loads and the built headers are dropped.
        if (zhp_webview != null) {
            zhp_webview.loadUrl(URL, headersMap);
        }
    }

    private static boolean isPortalUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri portal = Uri.parse(PORTAL_URL);
        String host = uri.getHost();
        String portalHost = portal.getHost();
        // A missing host on either side returns false, and a null scheme on the loaded address
        // fails the case-insensitive comparison.
        if (host == null || portalHost == null || !portal.getScheme().equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        host = host.toLowerCase();
        portalHost = portalHost.toLowerCase();
        // The leading dot makes the suffix match fall on a whole host label.
        return host.equals(portalHost) || host.endsWith("." + portalHost);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the file chooser request are forwarded.
        if (requestCode == 10000) {
            fileChooserWebChromeClient.getUploadMessage().onActivityResult(requestCode, resultCode, data);
        }
    }
}
