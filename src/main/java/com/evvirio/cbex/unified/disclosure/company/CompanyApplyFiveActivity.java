/*
 * Shows the application agreement page in a WebView, then finishes the application through SMS
 * verification. initView loads the page for intoMsg's XMID with the session cookie and token. When
 * the page script calls the "java" bridge, generateSendVcode asks the server for a code and opens
 * a ConfirmCodeDialog. The dialog calls back onInteraction(code) to check the code through
 * generateCode, or onInteraction() to send a new one. A passed check runs sumbitDq, which opens
 * ApplySuccessActivity and closes this screen; every request reads intoMsg, so the intent must
 * carry it.
 */
package com.evvirio.cbex.unified.disclosure.company;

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
import com.evvirio.cbex.bean.IntoMsg;
import com.evvirio.cbex.unified.disclosure.ApplySuccessActivity;
import com.evvirio.cbex.unified.disclosure.ConfirmCodeDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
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

public class CompanyApplyFiveActivity extends BaseActivity implements ConfirmCodeDialog.OnInteractionListener {

    @ViewInject(R.id.back_img)
    ImageView back_img;
    @ViewInject(R.id.title_tv)
    TextView title_tv;

    @ViewInject(R.id.apply_webview)
    WebView apply_webview;

    private Context mContext;
    /**
     * Holds the latest code dialog. generateSendVcode dismisses the old one before showing a new
     * one, and generateCode writes errors into it or dismisses it, so generateCode relies on a
     * dialog having been shown first.
     */
    ConfirmCodeDialog confirmCodeDialog;

    /**
     * Read from the intent in initView; its XMID is the project id sent with the page address and
     * with every request.
     */
    private IntoMsg intoMsg;

    public static void start(Context context, IntoMsg intoMsg) {
        Intent starter = new Intent(context, CompanyApplyFiveActivity.class);
        starter.putExtra("intoMsg", intoMsg);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_agree);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void initView() {
        title_tv.setText("意向受让申请");
        intoMsg = (IntoMsg) getIntent().getSerializableExtra("intoMsg");
        // JavaScript must be on for the page to call the "java" bridge that starts the SMS step.
        apply_webview.getSettings().setJavaScriptEnabled(true);
        apply_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        apply_webview.getSettings().setDomStorageEnabled(true);
        // Downloads are not handled in the WebView but handed as an ACTION_VIEW intent to whatever
        // app handles the address.
        apply_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        apply_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is not loaded at all.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so links load inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Page scripts reach LoadJavaScriptInterface as the global object "java", for example
        // java.getButtonText(text).
        apply_webview.addJavascriptInterface(new LoadJavaScriptInterface(),"java");
        // Cookies are set for the site before loadUrl so the page request already carries the
        // session.
        synCookies(mContext, "https://otc.exchange.example");
        // The project id is appended as the id query parameter without encoding.
        loadUrl("https://otc.exchange.example/page/dzsw/yxsrsq/app_zxxy?id="+intoMsg.getXMID());
    }

    public void synCookies(Context context, String url) {
        // createInstance must come before getInstance, or getInstance throws.
        CookieSyncManager.createInstance(context);//创建一个CookieSyncManager实例
        CookieSyncManager.getInstance().sync();//同步下cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true); //设置允许使用cookies
        // The stored cookie string from GlobalUtil is set for the address given, here the site
        // root; loadUrl also sends it as a header.
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));//向cookie中添加cookie
    }

    /**
     * The extra headers are given only with this loadUrl call; the null check skips loading when
     * the WebView was not injected.
     */
    public void loadUrl(String urlString) {
        // 加header，每次请求都把header带过去
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Request-By", "android");
        extraHeaders.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
        extraHeaders.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
        if (apply_webview != null) {
            apply_webview.loadUrl(urlString, extraHeaders);
            apply_webview.reload();
        }
    }


    /**
     * Registering this activity as listener sends code entry and resend requests back to the two
     * onInteraction methods.
     */
    public void showConfire(String time, String showphone) {
        confirmCodeDialog = new ConfirmCodeDialog(time, showphone);
        confirmCodeDialog.setOnInteractionListener(this);
        confirmCodeDialog.showDialog(getSupportFragmentManager());
        confirmCodeDialog.setBackGroundId(R.color.translate);
    }

    private void generateSendVcode() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // The code goes to the mobile number in intoMsg, and the server's reply supplies the
        // masked number the dialog shows.
        params.addBodyParameter("mobile", intoMsg.getMobile());
        params.addBodyParameter("id", intoMsg.getXMID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/dzsw/yxsrsq_qy/sendVcodeZxxy", params, new RequestCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        // The "object" value is itself a JSON string, so it is parsed a second
                        // time to read "time" and "showPhone".
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        if (confirmCodeDialog != null) {
                            confirmCodeDialog.dismiss();
                        }
                        showConfire(object.getString("time"), "手机号：" + TextUtils.formatMobile(object.getString("showPhone")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Called by the dialog with the code the user typed; the no-argument overload below is its
     * resend request.
     */
    @Override
    public void onInteraction(String code) {
        generateCode(code);
    }

    @Override
    public void onInteraction() {
        generateSendVcode();
    }


    private void generateCode(String code) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha", code);
        params.addBodyParameter("id", intoMsg.getXMID());
        // sflslxr and lxrid are taken from intoMsg unchanged and sent with the code check.
        params.addBodyParameter("sflslxr", intoMsg.getSflslxr());
        params.addBodyParameter("lxrid", intoMsg.getLxrid());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/dzsw/yxsrsq_qy/checkVcodeZxxy", params, new RequestCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        // A wrong code is shown inside the dialog, which stays open so the user
                        // can try again or ask for a new code.
                        confirmCodeDialog.setWrongMsg(jsonObject.getString("msg"));
                    } else {
                        confirmCodeDialog.dismiss();
                        // The final submission is sent only after the server accepts the code.
                        sumbitDq();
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

    private void sumbitDq() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", intoMsg.getXMID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/dzsw/yxsrsq/subDq", params, new RequestCallBack<String>() {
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
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        // A failure with code "NO_SUB" is silent. For example,
                        // {"success":false,"code":"NO_SUB"} shows no toast and leaves the page
                        // open, while any other code shows msg.
                        if(!"NO_SUB".equals(jsonObject.getString("code"))){
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        }
                    } else {
                        // The success screen gets the fixed type "company" plus the product type
                        // and project id from intoMsg, and this activity closes.
                        ApplySuccessActivity.start(mContext, "company", intoMsg.getCplx(), intoMsg.getXMID());
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }

    // 供页面脚本调用，触发发送验证码
    private class LoadJavaScriptInterface {
        /**
         * The string argument is ignored; any call from the page requests a new code.
         */
        @JavascriptInterface
        public void getButtonText(String str) {
            generateSendVcode();
        }
    }
}
