/*
 * Shows the agreement page for one project in a WebView and drives a code-verification and
 * submission chain from it. initView reads the IntoMsg extra, sets the session cookie and loads
 * the page with auth headers. When the page calls the "java" bridge, a code is requested from the
 * server and a ConfirmCodeDialog opens with the returned time and phone. The dialog reports back
 * through onInteraction: with a code it is checked, and without one a new code is requested. A
 * passed check triggers the final submit, which opens the success screen and finishes this
 * activity. Each request sends the project id taken from intoMsg.
 */
package com.evvirio.cbex.unified.disclosure.person;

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

/**
 * 意向受让申请
 *
 */
public class ApplyThreeActivity extends BaseActivity  implements ConfirmCodeDialog.OnInteractionListener {
    /**
     * Holds the activity itself so anonymous callbacks can pass it to progress dialogs, toasts and
     * GlobalUtil lookups.
     */
    private Context mContext;

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.apply_webview)
    WebView apply_webview;
    @ViewInject(R.id.back_img)
    ImageView back_img;

    /**
     * Read from the launching intent in initView; its XMID goes into the page URL and into every
     * request, so it must be set before the WebView loads or any request runs.
     */
    IntoMsg intoMsg;
    /**
     * The dialog currently shown, if any; generateSendVcode dismisses it before showing a new one,
     * and generateCode reports results to it.
     */
    ConfirmCodeDialog confirmCodeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected after setContentView and before initView, because initView uses
        // title_tv and apply_webview directly.
        setContentView(R.layout.activity_apply_three);
        ViewUtils.inject(this);
        mContext=this;
        initView();
    }
    /**
     * Stores IntoMsg under the key "intoMsg", the same key initView reads back with
     * getSerializableExtra.
     */
    public static void  start(Context context, IntoMsg intoMsg){
        Intent intent=new Intent(context,ApplyThreeActivity.class);
        intent.putExtra("intoMsg",intoMsg);
        context.startActivity(intent);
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
        intoMsg=(IntoMsg) getIntent().getSerializableExtra("intoMsg");
        // The page calls the injected "java" object and uses DOM storage, so both JavaScript and
        // DOM storage are switched on.
        apply_webview.getSettings().setJavaScriptEnabled(true);
        apply_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        apply_webview.getSettings().setDomStorageEnabled(true);

        // Downloads started in the page are not handled here; the URL is handed to an external app
        // through ACTION_VIEW, with NEW_TASK added to the intent.
        apply_webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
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
                // An SSL error cancels the load rather than continuing it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The base implementation returns false, so the WebView itself follows links
                // inside the page.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The page reaches LoadJavaScriptInterface as the global object "java"; it is registered
        // before loadUrl so it is present when the page first runs.
        apply_webview.addJavascriptInterface(new LoadJavaScriptInterface(), "java");
        // Cookies are written before the first load so that the page request already carries the
        // stored session cookie.
        synCookies(mContext, "https://portal.example");
        loadUrl("https://portal.example/page/dzsw/yxsrsq/app_zxxy?id="+intoMsg.getXMID());


    }
    private class LoadJavaScriptInterface {
        @JavascriptInterface
        public void getButtonText(String button) {
            generateSendVcode();
        }
    }
    /**
     * CookieSyncManager.createInstance has to run before getInstance, which throws if no instance
     * exists; the stored cookie header string is then set for the given URL.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, GlobalUtil.getHeadersCookie(mContext));
    }

    /**
     * Sends the same Request-By, Request-Token and Cookie headers that the HTTP requests use, so
     * the page request is tied to the same session; nothing loads if the view was not injected.
     */
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Request-By", "android");
        headers.put("Request-Token", GlobalUtil.getHeadersToken(mContext));
        headers.put("Cookie", GlobalUtil.getHeadersCookie(mContext));
        if (null != apply_webview) {
            apply_webview.loadUrl(url, headers);
            // reload is issued straight after loadUrl on the same view.
            apply_webview.reload();
        }
    }


    /**
     * The dialog reports back through this activity's onInteraction methods; time is passed
     * through unchanged, and phone arrives already prefixed and formatted.
     */
    public void showConfire(final String time, String phone){
        confirmCodeDialog=new ConfirmCodeDialog(time,phone);
        confirmCodeDialog.setOnInteractionListener(this);
        confirmCodeDialog.showDialog(getSupportFragmentManager());
        confirmCodeDialog.setBackGroundId(R.color.translate);
    }
    /**
     * 生成验证码
     */
    private void generateSendVcode(){
        // POSTs the project id to sendVcode. On success it parses the nested "object" string for
        // time and showPhone, closes any old dialog and opens a new one; otherwise it shows the
        // server's msg. Both the page bridge and the resend action call it.
        HttpUtils utils=new HttpUtils();
        RequestParams params= GlobalUtil.getParams(mContext);
        params.addBodyParameter("id",intoMsg.getXMID());
        utils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/yxsrsq/sendVcode", params, new RequestCallBack<String>() {
            // Each request keeps its own progress dialog: it is created in onStart and dismissed
            // in onSuccess or onFailure.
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
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    if(jsonObject.getBoolean("success")) {
                        // "object" is read as a string and parsed again, so the server returns it
                        // as JSON text inside the outer JSON.
                        JSONObject object=new JSONObject(jsonObject.getString("object"));
                        if(confirmCodeDialog!=null){
                            confirmCodeDialog.dismiss();
                        }
                        showConfire(object.getString("time"),"手机号："+ TextUtils.formatMobile(object.getString("showPhone")));

                    }else{
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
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
     * Called by the dialog when the user submits the code they entered.
     */
    @Override
    public void onInteraction(String code) {
        generateCode(code);
    }

    /**
     * Called by the dialog with no code, so that a new code is requested.
     */
    @Override
    public void onInteraction() {
        generateSendVcode();
    }
    /**
     * POSTs the entered captcha and project id to checkVcode. A true success closes the dialog and
     * starts the final submit; false leaves the dialog open and shows the server message in it. A
     * network failure only closes the progress.
     */
    private  void generateCode(String code){
        HttpUtils utils=new HttpUtils();
        RequestParams params= GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha",code);
        params.addBodyParameter("id",intoMsg.getXMID());
        utils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/yxsrsq/checkVcode", params, new RequestCallBack<String>() {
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
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    if(jsonObject.getBoolean("success")) {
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
    /**
     * Final submit to subDq after a passed check. On success it opens ApplySuccessActivity in
     * "person" mode with product type and id, then finishes so back does not return here. An error
     * code of "NO_SUB" is ignored without a toast, and other codes show msg.
     */
    private void sumbitDq(){
        HttpUtils utils=new HttpUtils();
        RequestParams params= GlobalUtil.getParams(mContext);
        params.addBodyParameter("id",intoMsg.getXMID());
        utils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/dzsw/yxsrsq/subDq", params, new RequestCallBack<String>() {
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
                    JSONObject jsonObject=new JSONObject(responseInfo.result);
                    if(jsonObject.getBoolean("success")) {
                        ApplySuccessActivity.start(mContext,"person",intoMsg.getCplx(),intoMsg.getXMID());
                        finish();
                    }else{
                        String code=jsonObject.getString("code");
                        if(!"NO_SUB".equals(code)){
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        }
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

}
