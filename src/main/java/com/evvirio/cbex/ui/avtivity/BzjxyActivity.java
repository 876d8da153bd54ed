/*
 * Shows an agreement page for a Bzjxy in a WebView. Each onResume posts to the appIndex service; a
 * reply whose JSON has a "success" field leads to initView, and the flag only decides whether a
 * message toast also appears. A failed request or a reply that cannot be parsed leaves the page
 * unloaded. initView reads the Bzjxy under "last" and the KEYID extra, sets the title from its
 * name and chooses the BZJXY or BZJXY_XZ path by the "type" extra. loadUrl sends token and cookie
 * headers from GlobalUtil, stores the session cookie and shows a spinner that onPageFinished
 * dismisses; the two static start methods fill in these extras.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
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
import com.evvirio.cbex.bean.Bzjxy;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BzjxyActivity extends BaseActivity {

    private Context mContext;
    /**
     * 关闭按钮的imageView
     */
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    /**
     * 标题
     */
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /**
     * 显示协议的web页面
     */
    @ViewInject(R.id.agreement)
    private WebView agreement;
    private ColaProgress cp;

    /**
     * Paths appended to the portal host; the Bzjxy code follows "code=" and the project id follows
     * with, e.g. code "C1" and id "P9" give wap_bzjxy?code=C1&id=P9.
     */
    private String BZJXY = "/page/s/agreement/wap_bzjxy?code=";
    private String BZJXY_XZ = "/page/s/agreement/wap_bzjxy_xzsw?code=";
    private String with = "&id=";

    /**
     * Agreement data read from the "last" extra in initView; its name sets the title and its code
     * goes into the page address.
     */
    Bzjxy bzjxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bzjxy);
        ViewUtils.inject(this);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen calls the service again and rebuilds
        // the page.
        generate();
    }

    /**
     * 请求接口，完成后加载协议页面
     */
    private void generate() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://h5.portal.example/service/psncenter/aqzx/appIndex", params,
                new RequestCallBack<String>() {
                    // Spinner for this request only; onStart creates it before onFailure or
                    // onSuccess dismisses it.
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        SnackUtil.ShowToast(mContext,
                                getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Both branches call initView, so the page loads whatever the flag
                            // says; a false flag only adds the server's msg as a toast.
                            if (!json.getBoolean("success")) {
                                initView();
                                String msg = json.getString("msg");
                                SnackUtil.ShowToast(mContext, msg);
                            } else {
                                initView();
                            }
                        } catch (JSONException e) {
                            // A JSONException skips initView, so a reply that is not JSON or lacks
                            // "success" leaves the page unloaded.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 设置页面布局
     */
    private void initView() {
        back_img.setVisibility(View.VISIBLE);
        // Repeats with findViewById the lookup that ViewUtils.inject already did for the same id.
        back_img = (ImageView) findViewById(R.id.back_img);

        agreement.getSettings().setJavaScriptEnabled(true);
        // 解决中文乱码
        agreement.getSettings().setDefaultTextEncodingName("UTF-8");
        Intent intent = getIntent();
        // The "last" extra must hold a Bzjxy; both start methods put one there.
        bzjxy = (Bzjxy) intent.getExtras().get("last");
        agreement.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cp.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel(); // 证书错误时停止加载
            }
        });
        title_tv.setText(bzjxy.getName());
        // Names longer than 14 characters are cut to the first 14 plus "…", so a 20-character name
        // shows 14 characters and the ellipsis while a 14-character name shows whole; the setText
        // just above is overwritten either way.
        if (bzjxy.getName().length() > 14) {
            title_tv.setText(bzjxy.getName().subSequence(0, 14) + "…");
        } else {
            title_tv.setText(bzjxy.getName());
        }
        String keyid = intent.getStringExtra("KEYID");
        // Only type "1F" picks the BZJXY_XZ page; a missing type or any other value picks BZJXY.
        if (intent.hasExtra("type") && "1F".equals(intent.getStringExtra("type"))) {
            loadUrl("https://h5.portal.example" + BZJXY_XZ
                    + bzjxy.getCode() + with + keyid + "");
        } else {
            loadUrl("https://h5.portal.example" + BZJXY
                    + bzjxy.getCode() + with + keyid + "");
        }
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 加载html至界面
     *
     * @param url
     */
    public void loadUrl(String url) {
        if (agreement != null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("Request-By", "android");
            // The header values come from GlobalUtil here, while synCookies still takes the
            // session id from Global's current user.
            map.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
            map.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
            synCookies(mContext, url);
            agreement.loadUrl(url, map);

            cp = ColaProgress.showCP(this, "加载中", true, true, null);
            cp.show();
            // cp is assigned just before this, and onPageFinished dismisses it once the page has
            // loaded.
            agreement.reload();
        }
    }

    /**
     * 同步h5页面的cookie
     *
     * @param context
     * @param url
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID="
                + Global.getInstance().getUser().getSessionId());
    }

    /**
     * Starts the screen without a "type" extra, so initView loads the BZJXY page.
     */
    public static void start(Context context, Bzjxy bzjxy, String projectId) {
        Intent intent = new Intent(context, BzjxyActivity.class);
        intent.putExtra("last", bzjxy);
        intent.putExtra("KEYID", projectId);
        context.startActivity(intent);
    }

    /**
     * behaviorId is stored as "type", and only "1F" makes initView load the BZJXY_XZ page.
     */
    public static void start(Context context, String behaviorId, Bzjxy bzjxy, String projectId) {
        Intent intent = new Intent(context, BzjxyActivity.class);
        intent.putExtra("last", bzjxy);
        intent.putExtra("KEYID", projectId);
        intent.putExtra("type", behaviorId);
        context.startActivity(intent);
    }
}
