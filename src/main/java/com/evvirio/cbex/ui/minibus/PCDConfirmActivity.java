/*
 * Shows a confirmation page in a WebView, with the title, the page URL and a follow-up URL taken
 * from the launching intent. The first request carries the user's token and a JSESSIONID cookie
 * header, and the same session cookie is also set in the CookieManager. A loading indicator is
 * shown in loadUrl and dismissed when the page finishes. The confirm button opens PCDWebActivity
 * with the follow-up URL and closes this screen.
 */
package com.evvirio.cbex.ui.minibus;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class PCDConfirmActivity extends BaseActivity {
    @ViewInject(R.id.pcdxyview)
    private WebView pcdxyview;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    private Context mContext;
    /**
     * NAME, URL and NEXT are read from the intent extras in initView; NEXT is only used when the
     * confirm button is pressed.
     */
    private String NAME ;
    private String URL;
    private String NEXT;
    /**
     * Created and shown in loadUrl, and dismissed by onPageFinished.
     */
    ColaProgress cp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcdconfirm);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }
    public static void  start(Context context ,String NAME,String URL,String NEXT){
        Intent intent = new Intent(context,PCDConfirmActivity.class);
        intent.putExtra("NAME",NAME);
        intent.putExtra("URL",URL);
        intent.putExtra("NEXT",NEXT);
        // FLAG_ACTIVITY_NEW_TASK allows start to be called with a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initView(){
        pcdxyview.getSettings().setJavaScriptEnabled(true);
        pcdxyview.getSettings().setDefaultTextEncodingName("UTF-8");
        Intent intent = getIntent();
        NAME = intent.getStringExtra("NAME");
        URL =  intent.getStringExtra("URL");
        NEXT = intent.getStringExtra("NEXT");
        title_tv.setText(NAME);
        // onPageFinished dismisses the indicator that loadUrl shows.
        pcdxyview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cp.dismiss();
            }

            //SSL验证没过的取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
        // Sets the session cookie for the trade host before the page loads; loadUrl also sets it
        // for the page URL itself.
        synCookies(mContext,"https://trade.portal.example");
        loadUrl(URL);
    }
    @OnClick({R.id.back_img,R.id.pcd_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            // Opens the deposit page with NEXT and finishes, so going back from that page skips
            // this confirmation.
            case R.id.pcd_btn:
                PCDWebActivity.start(mContext,"交纳保证金",NEXT);
                finish();
                break;
        }
    }
    /**
     * 讲token登录信息包含在发起的url请求中，做了层cookie的跳转，
     * @param url
     */
    public void loadUrl(String url) {
        // Headers: Request-By marks the client as android, Request-Token carries the user's token,
        // and Cookie carries JSESSIONID. Both values come from Global's current user, which must
        // be set.
        if(pcdxyview!=null){
            Map<String, String> requestHeaders;
            requestHeaders = new HashMap<>();
            requestHeaders.put("Request-By","android");
            requestHeaders.put("Request-Token",Global.getInstance().getUser().getToken());

            requestHeaders.put("Cookie","JSESSIONID="+Global.getInstance().getUser().getSessionId());
            // The header covers only this first request; the CookieManager entry lets later
            // requests from the page send the session too.
            synCookies(mContext,url);
            pcdxyview.loadUrl(url, requestHeaders);
            cp = ColaProgress.showCP(this , "加载中",true,true,null );
            cp.show();
            pcdxyview.reload();
        }
    }
    /**
     * createInstance must come before getInstance for CookieSyncManager. Cookies are then
     * accepted, and JSESSIONID is stored for the given URL only.
     */
    public static void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID="+ Global.getInstance().getUser().getSessionId());
    }
}
