/*
 * Shows one project's detail screen. On every resume it reads the KEYID extra, loads the web
 * detail page for that id into the WebView, and posts the id to the detail service. The JSON reply
 * fills the price, contacts, share count, category badge, region, title, number, image carousel
 * and follow state. The follow toggle calls the follow or unfollow service depending on isFOCUS,
 * which is only set once a detail reply has been parsed; each success flips the UI and fetches the
 * detail again. Share and fee clicks need the parsed project, and share results are forwarded to
 * the share SDK through onActivityResult.
 */
package com.evvirio.cbex.ui.avtivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.view.ProShowView;
import com.google.gson.Gson;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectPreviewActivity extends BaseActivity {
    @ViewInject(R.id.progress_wheel)
    private View progress_wheel;//读取进度条
    @ViewInject(R.id.back_img)
    private ImageView back_img; // 标题-返回按钮
    @ViewInject(R.id.title_tv)
    private TextView title_tv;  // 标题-内容文本框
    @ViewInject(R.id.share_topic)
    private TextView share_topic; //分享
    @ViewInject(R.id.pro_qsj)
    private TextView pro_qsj;//起始价
    @ViewInject(R.id.det_yzsj)
    private TextView det_yzsj;
    @ViewInject(R.id.head_img)
    private ProShowView head_img;//项目图片
    @ViewInject(R.id.pro_content)
    private TextView pro_content;
    @ViewInject(R.id.det_plbkmc)
    private TextView det_plbkmc;//项目分类
    @ViewInject(R.id.det_fwf)
    private TextView det_fwf;
    @ViewInject(R.id.det_xsbjkssj)
    private TextView det_xsbjkssj;//联系电话
    @ViewInject(R.id.det_zybjkssj)
    private TextView det_zybjkssj;
    @ViewInject(R.id.det_ygfbsj)
    private TextView det_ygfbsj;//联系人
    @ViewInject(R.id.det_title)
    private TextView det_title;//项目名称
    @ViewInject(R.id.det_phase)
    private TextView det_phase;
    @ViewInject(R.id.det_number)
    private TextView det_number;//项目编号
    @ViewInject(R.id.share)
    private TextView share;//分享
    @ViewInject(R.id.share_num)
    private TextView share_num;//分享人数
    @ViewInject(R.id.isfocus)
    private TextView isfocus;//是否关注
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;//关注
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;
    @ViewInject(R.id.jdc_img)
    private TextView jdc_img;//是否是机动车图片
    @ViewInject(R.id.det_yzdd)
    private TextView det_yzdd;
    @ViewInject(R.id.detwebview)
    private WebView detwebview;
    /**
     * Stays null until updataInterface parses a detail reply; the share and fee click branches
     * return early while it is null.
     */
    private Project project;
    /**
     * Text form of the KEYID extra, sent as "id" or "xmid" to every service call and appended to
     * the web page path.
     */
    private String keyid;
    private Context mContext;
    /**
     * Null until the first parsed detail reply, so follow clicks before then do nothing;
     * afterwards true means the project is followed.
     */
    private Boolean isFOCUS;
    private Boolean isZGBJR;
    private Boolean isTJBZJ;
    private Boolean isCYBJ;
    private Boolean isenableFK;
    private double fwf;
    private double jjfd;
    private ColaProgress cp = null;
    /**
     * Relative page path; initWebView prepends the host and appends keyid.
     */
    private String murl="/page/s/prj/appBdwDetail?id=";
    /**
     * Base64 text of "400,400", inserted between "_" and ".jpg" in every carousel image URL that
     * updataInterface builds.
     */
    private  String img=new String(Base64.encodeBase64("400,400".getBytes()));
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_preview);
        ViewUtils.inject(this);
        mContext = this;
    }

    @Override
    protected void onResume() {
        // Setup and the detail request run on every resume, not only on create, so returning from
        // AgreementActivity or a share client reloads the page and fetches fresh data.
        super.onResume();
        initView();
        generateDetail();
    }


    private void initView() {
        title_tv.setText(getString(R.string.pro_title));
        share_topic.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // getSerializable plus String.valueOf accepts a String or a number id from the caller and
        // yields the same text either way.
        keyid = String.valueOf(intent.getExtras().getSerializable("KEYID"));
        initWebView();

    }

    private void initWebView() {
        detwebview.getSettings().setJavaScriptEnabled(true);
        detwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置不用系统浏览器打开,直接显示在当前Webview,如果不设置，则使用系统默认浏览器打开,
        detwebview.setWebViewClient(new WebViewClient() {
                                        //WebViewClient帮助WebView去处理一些页面控制和请求通知
                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                        }
                                        @Override
                                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                            // Cancelling the handler stops loading, so the page is
                                            // not shown when the certificate check fails.
                                            handler.cancel();  // 证书无效时不加载
                                        }

                                    }
        );
        detwebview.loadUrl("https://otc.exchange.example" + murl+ keyid);
    }


    @OnClick({R.id.share_topic, R.id.back_img, 2131298207, R.id.layout_follow, R.id.det_fwf})
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.back_img:
               finish();
                break;
            case  R.id.layout_follow://是否关注
                // Guards run in order: a login check, then the double-click throttle (the click
                // proceeds only when isDoubleClick returns true), then the wait for follow state
                // from the server.
                if (!UtilSystem.checkLogin(mContext)) return;
                if (!GlobalUtil.isDoubleClick()) return;
                if (isFOCUS == null) return;
                if (isFOCUS){
                    generateNotFocus();
                }else{
                    generateFocus();
                }
                break;
            case R.id.share_topic:
                if (project == null) return;
                // Both the thumbnail and the shared link are built from the parsed project, using
                // its logo path and its KEYID.
                UMImage image = new UMImage(mContext, "https://otc.exchange.example"+project.getF_XMLOGO());
                UMWeb web = new UMWeb("https://otc.exchange.example/page/s/share/detail?button=1&mobId=123&id="+project.getKEYID());
                web.setTitle(project.getXMMC());//标题
                web.setThumb(image);  //缩略图
                web.setDescription(getString(R.string.share_msg));//描述
                new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.det_fwf:
                if (project == null) return;
                Intent it = new Intent(getBaseContext(), AgreementActivity.class);
                it.putExtra("last", "fwf");
                it.putExtra("KEYID", project.getKEYID());
                startActivity(it);
                break;
        }

    }

    /**
     * Expects a reply whose "object" field is itself JSON text (read with getString, then parsed
     * again). It holds "detail" (mapped to Project by Gson), "myFocusPrj", "bdwxx" and an optional
     * "zcxx". A missing key throws JSONException, which is only printed, so views already set keep
     * their new values and the rest keep their old ones.
     */
    private void updataInterface(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            jsonObject = new JSONObject(jsonObject.getString("object"));
            Gson gsons = new Gson();
            project = gsons.fromJson(jsonObject.getString("detail"), Project.class);//项目信息
            JSONObject myFocus = new JSONObject(jsonObject.getString("myFocusPrj"));//关注信息
            JSONObject ygfbxx = new JSONObject(jsonObject.getString("bdwxx"));
            // F_XMTP_ARR is array-shaped text that is flattened by stripping quotes, brackets and
            // backslashes and then split on commas. For example, ["/a/1","/a/2"] becomes /a/1 and
            // /a/2, and each is then made into host + path + "_" + img + ".jpg". An empty "[]"
            // yields one empty path.
            String[]  ipData=ygfbxx.getString("F_XMTP_ARR").replace("\"","").replace("[","").replace("]","")
                    .replace("\\","").split(",");
            for (int i=0;i<ipData.length;i++){
                ipData[i]="https://otc.exchange.example"+ipData[i]+"_" + img + ".jpg";
            }
            //                              图片路径
            head_img.addImageURL(ipData);
            // A null or zero PGJ shows "--"; any other value shows "￥" followed by the text from
            // TextUtils.readMoney.
            if (TextUtils.isNullZreo(project.getPGJ())) {
                pro_qsj.setText("--");
            } else {
                pro_qsj.setText("￥" + TextUtils.readMoney(project.getPGJ()));
            }
            det_ygfbsj.setText(ygfbxx.getString("LXR"));
            det_xsbjkssj.setText(ygfbxx.getString("LXFS"));
            share_num.setText(project.getSCRS() + "");
            // Only class "1B" shows the jdc_img badge; any other value, including null, hides it.
            if ("1B".equals(project.getCLASS())) {
                jdc_img.setVisibility(View.VISIBLE);
            } else {
                jdc_img.setVisibility(View.GONE);
            }
            // org.json getString returns the text "null" for a JSON null. With no zcxx, det_phase
            // is left untouched and keeps any earlier value.
            if (!jsonObject.getString("zcxx").equals("null")) {
                JSONObject cityjson = new JSONObject(jsonObject.getString("zcxx"));
                det_phase.setText(cityjson.getString("ZCQH"));
            }
            det_title.setText(project.getXMMC());//名字
            det_number.setText(getString(R.string.pro_num) + project.getXMBH());
            // FOCUS 0 means not followed; any other number counts as followed.
            if (myFocus.getInt("FOCUS") == 0) {//不关注
                isFOCUS = false;
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
            } else {
                isFOCUS = true;
                isfocus.setText(getString(R.string.pro_focus));
                focus_img.setImageResource(R.mipmap.follow_img);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the id together with the common params from GlobalUtil; on a valid reply, onSuccess
     * hands the whole body to updataInterface.
     */
    private void generateDetail() {
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        httpUtil.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/prj/appDetail", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                // A body that contains no "true" anywhere is dropped with no toast. Only then is
                // the "success" flag parsed; when it is false, the server's "msg" is shown.
                if (!result.result.contains("true")) return;
                try {
                    JSONObject callBAC = new JSONObject(result.result);
                    if (!callBAC.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), callBAC.getString("msg"));
                        return;
                    } else {
                        try {
                            updataInterface(result.result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }


    /**
     * Follows the project. A progress dialog opens in onStart and closes in both onSuccess and
     * onFailure. On success the UI and isFOCUS switch at once, then generateDetail fetches the
     * detail again and the server state overwrites them.
     */
    private void generateFocus() {
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        httpUtil.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/prj/focusPrj", params, new RequestCallBack<String>() {
            // A per-request dialog field that shadows the activity's cp, so overlapping requests
            // each dismiss their own dialog.
            private ColaProgress cp=null;
            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                cp.dismiss();
                if (!result.result.contains("true")) return;
                try {
                    JSONObject callBAC = new JSONObject(result.result);
                    if (!callBAC.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), callBAC.getString("msg"));
                        return;
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), getString(R.string.focus));
                        isfocus.setText(getString(R.string.pro_focus));
                        focus_img.setImageResource(R.mipmap.follow_img);
                        isFOCUS = true;
                        generateDetail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });
    }


    /**
     * Unfollows the project with the same dialog handling as generateFocus. Unlike generateFocus,
     * any reply body containing "true" counts as success, and the "success" field is never read.
     */
    private void generateNotFocus() {
        HttpUtils httpUtil = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        httpUtil.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/prj/cancelFocusPrj", params, new RequestCallBack<String>() {
            private ColaProgress cp=null;
            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                cp.dismiss();
                if (!result.result.contains("true")) return;
                SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                isfocus.setText(getString(R.string.pro_nofocus));
                focus_img.setImageResource(R.mipmap.nofollow_img);
                isFOCUS = false;
                generateDetail();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from a returning share client to UMShareAPI so the share SDK can finish
        // its flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    String[] mPermissionList = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
    };
    /**
     * Each of the four callbacks is empty, so share success, error or cancel changes nothing on
     * this screen.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

    };

}
