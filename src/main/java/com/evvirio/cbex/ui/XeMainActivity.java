/*
 * Hosts a web page in an embedded web container and signs the page's user in with a token fetched
 * from the server. onCreate sets up the action bar, builds the container on either the intent's
 * "link" extra or the default url, registers a JS bridge listener, then requests a token; on
 * success the token is synced into the container. Lifecycle, key and activity-result events are
 * passed on to the container so it can manage its own state and page history. Messages from the
 * page can show a toast, start login again or set the title.
 */
package com.evvirio.cbex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.XeLoginEntity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.json.GsonImpl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valvoza.shop.webcore.core.XEToken;
import com.valvoza.shop.webcore.core.ValvoZaWeb;
import com.valvoza.shop.webcore.core.bridge.JsBridgeListener;
import com.valvoza.shop.webcore.core.bridge.JsCallbackResponse;

public class XeMainActivity extends BaseActivity {

    private String url="https://YOUR_APP_ID.h5.xiaoeknow.com";

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.close_tv)
    private TextView close_tv;
    @ViewInject(R.id.reload_tv)
    private TextView reload_tv;

    private ValvoZaWeb valvoZaWeb;
    private ColaProgress colaProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xe_main);
        ViewUtils.inject(this);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme provides none, so the settings are applied only
        // when it exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        initView();
        // initEvent must follow initView because it registers its listener on the container that
        // initView builds.
        initEvent();
        doLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every lifecycle override calls the activity's own handler first and then the container's
        // matching method.
        valvoZaWeb.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        valvoZaWeb.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        valvoZaWeb.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The container sees the key first, for example stepping back in page history; only keys
        // it does not handle fall through to the default behavior.
        if(valvoZaWeb.handlerKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        valvoZaWeb.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.back_img,R.id.reload_tv,R.id.close_tv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_img:
                // The back image steps back in page history when possible and otherwise closes the
                // activity, while close_tv always closes.
                if(valvoZaWeb.canGoBack()){
                    valvoZaWeb.handlerBack();
                }else {
                    finish();
                }
                break;
            case R.id.close_tv:
                finish();
                break;
            case R.id.reload_tv:
                if (valvoZaWeb != null) {
                    valvoZaWeb.reload();
                }
                break;
            default:
                break;
        }
    }


    private void initView(){
        String link = getIntent().getStringExtra("link");
        // The default url is replaced only when StringUtil.isNotNull accepts the extra.
        if(StringUtil.isNotNull(link)){
            url = link;
        }

        RelativeLayout parentView = (RelativeLayout)findViewById(R.id.web_layout);
        valvoZaWeb = ValvoZaWeb.with(this).setWebParent(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultUI().useDefaultTopIndicator(getResources().getColor(R.color.colorPrimaryDark)).buildWeb().loadUrl(url);
    }

    private void initEvent(){
        valvoZaWeb.setJsBridgeListener(new JsBridgeListener() {
            @Override
            public void onJsInteract(int typeCode, JsCallbackResponse jsCallbackResponse) {
                // Type 1 shows the page's data as a toast, 2 requests a new token, 4 sets the
                // title; any other code is ignored.
                switch (typeCode) {
                    case 1:
                        Toast.makeText(XeMainActivity.this, jsCallbackResponse.getResponseData(), Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        doLogin();
                        break;
                    case 4:
                        title_tv.setText(jsCallbackResponse.getResponseData());
                        break;
                }
            }
        });
    }

    /**
     * Posts to the token endpoint with no body; the progress dialog is shown in onStart only when
     * mActivity is non-null.
     */
    private void doLogin(){
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.platform.example/service/xetTokenLogin", new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mActivity != null) {
                    colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                    colaProgress.show();
                }
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //网络请求成功，结果回调
                try {
                    // The dialog is dismissed before parsing; the response is mapped to
                    // XeLoginEntity and its token key and value are wrapped in an XEToken for the
                    // container, with any error only printed.
                    colaProgress.dismiss();
                    String result = responseInfo.result;
                    XeLoginEntity tokenInfo = GsonImpl.get().toObject(result, XeLoginEntity.class);

                    XEToken loginInfo=new XEToken(tokenInfo.getObject().getToken_key(),tokenInfo.getObject().getToken_value());

                    valvoZaWeb.sync(loginInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                //网络请求失败
                colaProgress.dismiss();
            }
        });
    }
}
