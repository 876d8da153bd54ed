/*
 * Shows an agreement page in a WebView and asks the user to accept it, returning the choice to the
 * calling activity as a result code. initView reads the KEYID and JJCC extras, builds the page
 * address from WQXY and loads it with session headers and cookie. Tapping the bid_xy row toggles
 * isclick, which gates the bid_ty button; bid_ty posts id and jjcc to the addWq service and
 * finishes with AGREE when the reply's "success" is true. bid_bty finishes with CANNEL, while the
 * back image and the back key finish with NOTNULL.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BidWebQYActivity extends BaseActivity {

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

    @ViewInject(R.id.bid_ty)
    private Button bid_ty;
    @ViewInject(R.id.bid_bty)
    private Button bid_bty;
    @ViewInject(R.id.bid_xy)
    private LinearLayout bid_xy;
    @ViewInject(R.id.select)
    private ImageView select;

    /**
     * Spinner created by loadUrl and dismissed by onPageFinished once the agreement page has
     * loaded.
     */
    private ColaProgress cp;
    /**
     * Project KEYID and JJCC from the intent; both go into the page address and into the addWq
     * submit.
     */
    String id;
    String jjcc;
    /**
     * Whether the agreement box is ticked; it starts false, so bid_ty submits nothing until bid_xy
     * has been tapped once.
     */
    private boolean isclick;
    /**
     * Path appended to the portal host; id and jjcc follow as query values, e.g. id "A1" and jjcc
     * "2" give wap_wq?id=A1&jjcc=2.
     */
    private String WQXY = "/page/jjs/wap_wq?id=";
    /**
     * Result codes read by the calling activity: CANNEL for declining, AGREE after a successful
     * submit, NOTNULL for leaving by back.
     */
    public static int CANNEL = 101;
    public static int AGREE = 102;
    public static int NOTNULL = 105;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wqweb);
        ViewUtils.inject(this);
        mContext = this;
        initView();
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
        id = getIntent().getStringExtra("KEYID");
        jjcc = getIntent().getStringExtra("JJCC");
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
        loadUrl("https://h5.portal.example" + WQXY + id + "&jjcc=" + jjcc);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is set before finish so the caller receives NOTNULL rather than the default
        // canceled result.
        setResult(NOTNULL, intent);
        finish();
        super.onBackPressed();
    }

    @OnClick({R.id.back_img, R.id.bid_xy, R.id.bid_bty, R.id.bid_ty})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                Intent intent = new Intent();
                setResult(NOTNULL, intent);
                finish();
                break;
            case R.id.bid_xy:
                // Each tap flips the tick: ticking enables bid_ty and paints it button_bg,
                // unticking disables it and paints it text_gray.
                if (!isclick) {
                    select.setImageResource(R.mipmap.pay_press);
                    isclick = true;
                    bid_ty.setClickable(true);
                    bid_ty.setBackgroundColor(getResources().getColor(
                            R.color.button_bg));
                } else {
                    select.setImageResource(R.mipmap.pay_unpress);
                    isclick = false;
                    bid_ty.setClickable(false);
                    bid_ty.setBackgroundColor(getResources().getColor(
                            R.color.text_gray));
                }
                break;
            case R.id.bid_ty:
                // The submit goes out only while the box is ticked.
                if (isclick) {
                    generateSubmit();
                }
                break;
            case R.id.bid_bty:
                Intent intent2 = new Intent();
                // Declining closes the screen with CANNEL and sends nothing to the server.
                setResult(CANNEL, intent2);
                finish();
                break;
        }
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
            map.put("Request-Token", Global.getInstance().getUser().getToken());
            map.put("Cookie", "JSESSIONID="
                    + Global.getInstance().getUser().getSessionId());
            // The session id is stored in the cookie store as well as sent in the Cookie header,
            // so requests made later by the page itself also carry it.
            synCookies(mContext, url);
            agreement.loadUrl(url, map);
            cp = ColaProgress.showCP(this, "加载中", true, true, null);
            cp.show();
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
        // Writes the current user's session id as a JSESSIONID cookie for the given url; loadUrl
        // calls it before each load.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "JSESSIONID="
                + Global.getInstance().getUser().getSessionId());
    }

    /**
     * 提交同意请求，成功后返回AGREE
     */
    private void generateSubmit() {
        // GlobalUtil.getParams supplies the base request parameters, and the intent's id and jjcc
        // are added to them.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", id);
        params.addBodyParameter("jjcc", jjcc);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://h5.portal.example/service/jjs/addWq", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String errorMsg) {
                        // A network failure shows the library's error text and leaves the user on
                        // the page, so they can tick and submit again.
                        SnackUtil.ShowToast(getBaseContext(), errorMsg);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // A reply with success false keeps the activity open and shows its
                            // msg; only success true sets AGREE and closes. A body that is not
                            // JSON or lacks these keys throws JSONException, which is only logged
                            // and leaves the screen as it is.
                            if (!json.getBoolean("success")) {
                                String msg = json.getString("msg");
                                SnackUtil.ShowToast(getBaseContext(), msg);
                            } else {
                                Intent intent = new Intent();
                                setResult(AGREE, intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }
}
