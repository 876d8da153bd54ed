/*
 * Shows the notice screen for one auction lot. On creation it reads the lot key from the launching
 * intent, posts it to the detail service and fills the text views from the nested JSON that comes
 * back. The detail parse builds an array of image URLs and hands it to a second request for video
 * line data; each outcome of that request ends by passing the images to the header view. The
 * follow toggle reads the isFOCUS flag set by the detail parse, and the follow and unfollow
 * requests flip it. Sharing reads the parsed project, and activity results are forwarded to the
 * share SDK.
 */
package com.evvirio.cbex.ui.xzsw;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.json.GsonImpl;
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

public class XzswProjectNoticeActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.head_img)
    private ProShowView head_img;
    @ViewInject(R.id.isfocus)
    private TextView isfocus;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.share)
    private TextView share;
    @ViewInject(R.id.focus_img)
    private ImageView focus_img;
    @ViewInject(R.id.pro_content)
    private TextView pro_content;
    @ViewInject(R.id.det_phase)
    private TextView det_phase;
    @ViewInject(R.id.det_zybjkssj)
    private TextView det_zybjkssj;
    @ViewInject(R.id.det_fwf)
    private TextView det_fwf;
    @ViewInject(R.id.det_xsbjkssj)
    private TextView det_xsbjkssj;
    @ViewInject(R.id.det_yzdd)
    private TextView det_yzdd;
    @ViewInject(R.id.det_number)
    private TextView det_number;
    @ViewInject(R.id.det_yzsj)
    private TextView det_yzsj;
    @ViewInject(R.id.det_plbkmc)
    private TextView det_plbkmc;
    @ViewInject(R.id.det_ygfbsj)
    private TextView det_ygfbsj;
    @ViewInject(R.id.progress_wheel)
    private View progress_wheel;
    @ViewInject(R.id.det_title)
    private TextView det_title;
    @ViewInject(R.id.layout_follow)
    private LinearLayout layout_follow;
    @ViewInject(R.id.layout_share)
    private LinearLayout layout_share;
    @ViewInject(R.id.pro_qsj)
    private TextView pro_qsj;

    /**
     * Progress dialog for the detail request. It is created in that request's onStart and
     * dismissed in its onSuccess or onFailure.
     */
    private ColaProgress cp = null;


    /**
     * Fallback image path, joined to the host when the first entry of the lot's image list is
     * empty.
     */
    private String imgurl = "/res/prj/default/images/bd_default.jpg";
    /**
     * Base64 of the text "400,400". It is inserted between each image path and ".jpg" when the
     * header URLs are built.
     */
    private String img = new String(Base64.encodeBase64("400,400".getBytes()));

    /**
     * Stays null until updataInterface parses the detail response. Sharing is skipped while it is
     * null, and getVideo reads its CLASS and XMMC.
     */
    private Project project;

    /**
     * Null until the detail response is parsed. While it is null, taps on the follow layout are
     * ignored, so following cannot be toggled before the current state is known.
     */
    private Boolean isFOCUS;
    private Boolean isCYBJ;
    private Boolean isenableFK;
    private Boolean isZGBJR;
    private Boolean isTJBZJ;
    private double fwf;
    private double jjfd;

    /**
     * Lot key taken from the intent in initView. It is sent as the id or xmid of every request and
     * passed on to the web pages.
     */
    private String keyid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_xzswnotice);
        ViewUtils.inject(this);
        mContext = this;
        // initView must run before generateDetail, because the detail request posts keyid, which
        // initView sets.
        initView();
        generateDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    String[] mPermissionList = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS
    };


    private void initView() {
        title_tv.setText("标的描述");
        share.setVisibility(View.GONE);
        // The launching intent must carry extras, or getExtras() returns null here. String.valueOf
        // turns a missing KEYID into the text "null", which is then sent to the server.
        keyid = String.valueOf(getIntent().getExtras().getSerializable("KEYID"));
    }

    @OnClick({R.id.pro_detail, R.id.back_img, R.id.layout_follow, R.id.layout_share, R.id.pro_notice
            , R.id.det_fwf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            // The detail and notice buttons open the same web activity with the same key. Only the
            // lx value ("1" or "2") and the title passed in "name" differ.
            case R.id.pro_detail:
                Intent intentDetail = new Intent(mContext, XzswBidWebActivity.class);
                intentDetail.putExtra("keyid", keyid);
                intentDetail.putExtra("lx", "1");
                intentDetail.putExtra("name", "标的描述");
                startActivity(intentDetail);
                break;
            case R.id.pro_notice:
                Intent intent = new Intent(mContext, XzswBidWebActivity.class);
                intent.putExtra("keyid", keyid);
                intent.putExtra("lx", "2");
                intent.putExtra("name", "拍卖公告");
                startActivity(intent);
                break;
            case R.id.layout_follow:
                // Requires a logged-in user and a known follow state. If isFOCUS is true the
                // unfollow request is sent, otherwise the follow request.
                if (UtilSystem.checkLogin(mContext) && isFOCUS != null) {
                    if (isFOCUS) {
                        generateNotFocus();
                    } else {
                        generateFocus();
                    }
                }
                break;
            case R.id.layout_share:
                // The detail response has not been parsed yet, so there is no title or logo to
                // share.
                if (project == null) {
                    break;
                }
                // The logo field holds a server-relative path, so it is appended to the host to
                // form the thumbnail URL.
                UMImage image = new UMImage(mContext, "https://trade.example" + project.getF_XMLOGO());
                UMWeb web = new UMWeb("https://trade.example/page/s/share/detail?button=1&mobId=123&id=" + project.getKEYID());
                web.setTitle(project.getXMMC());
                web.setThumb(image);
                web.setDescription(getString(R.string.share_msg));
                // Opens the SDK's share panel limited to four targets. The listener's callbacks
                // are all empty, so share outcomes change nothing on this screen.
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .open();
                break;
            default:
                break;
        }
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    //获取视频线路并加载图片
    private void getVideo(final String[] imageUrls) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        // Called only from updataInterface after project has been assigned, so reading CLASS here
        // relies on that order.
        params.addBodyParameter("type", project.getCLASS());
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("xtmk", "1");

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/prj/toly", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String json = responseInfo.result;
                    ValvoZaVideo videoTLBean = GsonImpl.get().toObject(json, ValvoZaVideo.class);
                    if (videoTLBean.isSuccess()) {
                        // VR mode is turned on only when both the ly block and its app VR address
                        // are present. Otherwise the header just shows the images.
                        if (StringUtil.isNotNull(videoTLBean.getObject().getLy()) && StringUtil.isNotNull(videoTLBean.getObject().getLy().getVR_DZ_APP())) {
                            head_img.setVr(true, videoTLBean.getObject().getLy().getVR_DZ_APP(), project.getXMMC());
                        }
                        head_img.addImageURL(imageUrls);
                        LogUtil.json(TAG, json);
                    } else {
                        // A response with success false still shows the images, so the header
                        // never stays empty because this request failed.
                        SnackUtil.ShowToast(mActivity, videoTLBean.getMsg());
                        head_img.addImageURL(imageUrls);
                    }
                } catch (Exception e) {
                    // A parse failure, including a null field in the bean, falls back to showing
                    // the images as well.
                    head_img.addImageURL(imageUrls);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                head_img.addImageURL(imageUrls);
            }
        });
    }

    private void updataInterface(String result) {
        try {
            JSONObject jObject = new JSONObject(result);
            // The "object" value is read as a string and parsed again, as are the nested blocks
            // below. The code expects each one to be JSON text or an embedded object.
            JSONObject jObject2 = new JSONObject(jObject.getString("object"));
            project = new Gson().fromJson(jObject2.getString("detail"), Project.class);
            JSONObject jFocusPrj = new JSONObject(jObject2.getString("myFocusPrj"));
            JSONObject jGG = new JSONObject(jObject2.getString("pmgg"));
            // The lot-info block may be absent. When TextUtils.isNull reports it empty, those two
            // fields keep their layout defaults.
            String jylcmsg = jObject2.getString("xzswbdxx");

            //标的信息
            if (!TextUtils.isNull(jylcmsg)) {
                JSONObject job = new JSONObject(jylcmsg);
                det_zybjkssj.setText(TextUtils.isSetNull(job.getString("RWJSFDW")));
                det_xsbjkssj.setText(TextUtils.isSetNull(job.getString("HYLXFS")));
            }

            //项目公告数据
            {
                det_ygfbsj.setText(jGG.getString("GGFBRQ"));
                det_yzsj.setText(TextUtils.isSetNull(jGG.getString("YZKSRQ")) + " 至 " + TextUtils.isSetNull(jGG.getString("YZJSRQ")));
                det_yzdd.setText(TextUtils.isSetNull(jGG.getString("YZDD")));
                det_plbkmc.setText(TextUtils.isSetNull(jGG.getString("PLQKMC")));
                // Both branches set the same text, built from the auction start date JJKSRQ.
                if (TextUtils.isNull(project.getJJKSSJ())) {
                    pro_content.setText("拍卖时间：" + UtilDate.upDay(project.getJJKSRQ()));
                } else {
                    pro_content.setText("拍卖时间：" + UtilDate.upDay(project.getJJKSRQ()));
                }
                // Copies the notice body into the parsed project.
                project.setGGNR(jGG.getString("GGNR"));
            }

            //项目图片
            {
                JSONObject jBD = new JSONObject(jObject2.getString("bdwxx"));
                // Strips quotes, brackets and backslashes from the JSON array text, leaving a
                // comma list. Example: ["/p/1","/p/2"] becomes /p/1,/p/2 and splits into two
                // paths, each turned into host + path + "_" + img + ".jpg". An empty list "[]"
                // becomes "", and split returns one empty entry, so the array still has length
                // one.
                String newurl = jBD.getString("F_XMTP_ARR").replace("\"", "").replace("[", "").replace("]", "").replace("\\", "");
                String[] arr = newurl.split(",");
                String[] strarr = new String[arr.length];
                for (int i = 0; i < arr.length; i++) {
                    // Only index 0 gets the default image. An empty entry at a later index is
                    // still given the size suffix.
                    if (i == 0 && StringUtil.isNull(arr[0])) {
                        strarr[i] = "https://trade.example" + imgurl;
                    } else {
                        strarr[i] = "https://trade.example" + arr[i] + "_" + img + ".jpg";
                    }
                }
                // Image loading is handed to getVideo, so the header is filled only after that
                // second request finishes.
                getVideo(strarr); // 获取视频线路
            }
            pro_qsj.setText("￥" + TextUtils.readMoney(project.getQPJ()));
            // org.json returns the text "null" for a JSON null, so this skips the phase field when
            // zcxx is null.
            if (!jObject2.getString("zcxx").equals("null")) {
                JSONObject zcxx = new JSONObject(jObject2.getString("zcxx"));
                det_phase.setText(zcxx.getString("ZCQH"));
            }
            det_title.setText(project.getXMMC());
            det_number.setText(getString(R.string.pro_num) + project.getXMBH());

            // 项目是否关注
            if (jFocusPrj.getInt("FOCUS") == 0) {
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

    //项目详情
    private void generateDetail() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", keyid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/xzsw_prj/appDetail", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is stored in the field cp so that both callbacks can dismiss it.
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // Dismissed before parsing, so a malformed body does not leave the dialog
                    // showing.
                    cp.dismiss();
                    JSONObject jo = new JSONObject(responseInfo.result);
                    // A body whose success is false shows the server's msg and leaves every view
                    // unfilled.
                    if (!jo.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jo.getString("msg"));
                    } else {
                        try {
                            // Wrapped separately so that runtime exceptions from the view fill,
                            // such as a null project field, are caught too.
                            updataInterface(responseInfo.result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                cp.dismiss();
            }
        });
    }

    private void generateFocus() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/prj/focusPrj", params, new RequestCallBack<String>() {
            // Each request keeps its own progress dialog in the callback, separate from the detail
            // request's field cp.
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                // A cheap substring check runs first. Only bodies containing "true" are parsed,
                // and the parsed success flag then decides between the server message and
                // switching to the followed state.
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject jo = new JSONObject(responseInfo.result);
                        if (!jo.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), jo.getString("msg"));
                        } else {
                            SnackUtil.ShowToast(getBaseContext(), getString(R.string.focus));
                            isfocus.setText(getString(R.string.pro_focus));
                            focus_img.setImageResource(R.mipmap.follow_img);
                            isFOCUS = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    private void generateNotFocus() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("xmid", keyid);
        // Unfollow posts the same xmid key to the cancel endpoint.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/s/prj/cancelFocusPrj", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                // No JSON parse here: any body containing "true" counts as success and flips the
                // state to not followed. Otherwise nothing changes and no message is shown.
                if (responseInfo.result.contains("true")) {
                    SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
                    isfocus.setText(getString(R.string.pro_nofocus));
                    focus_img.setImageResource(R.mipmap.nofollow_img);
                    isFOCUS = false;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can complete share flows that return through
        // another activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
