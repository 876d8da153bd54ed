/*
 * Builds the signed-in user's personal center screen, where each row opens another activity and
 * the header shows the avatar, display name and an optional verification banner. onCreateView
 * inflates the layout and binds the annotated views and click handler, and onResume refreshes the
 * screen on every return. When a user is signed in, onResume starts generateSafe, which stores the
 * account security fields in shared preferences and then sets the display name. settingOnclick
 * routes each tapped view id to its target. The sign-out button runs generateOut, which clears the
 * local session only after the server replies.
 */
package com.evvirio.cbex.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.account.VerifyUserActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.AcctInfoActivity;
import com.evvirio.cbex.person.BidingRoomActivity;
import com.evvirio.cbex.person.FeedbackActivity;
import com.evvirio.cbex.person.LawTradeActivity;
import com.evvirio.cbex.person.MsgActivity;
import com.evvirio.cbex.person.MyAssetsActivity;
import com.evvirio.cbex.person.MyOrderActivity;
import com.evvirio.cbex.person.MyQuickActivity;
import com.evvirio.cbex.person.MyTradeActivity;
import com.evvirio.cbex.person.PriceManageActivity;
import com.evvirio.cbex.person.SettingActivity;
import com.evvirio.cbex.person.TranRecordActivity;
import com.evvirio.cbex.person.refundManagement.ManageActivity;
import com.evvirio.cbex.ui.Realty.MyRealtyActivity;
import com.evvirio.cbex.ui.additional.MyAddShareActivity;
import com.evvirio.cbex.ui.minibus.MyBusDealsActivity;
import com.evvirio.cbex.ui.proMarket.NewMyFocusActivity;
import com.evvirio.cbex.ui.property.MyPropertyActivity;
import com.evvirio.cbex.ui.stapleproducts.MyStapleActivity;
import com.evvirio.cbex.uihouse.HouseJsWebActivity;
import com.evvirio.cbex.uilaw.LawJsWebActivity;
import com.evvirio.cbex.uisfpm.MyJudicialSaleActivity;
import com.evvirio.cbex.unified.ULoginActivity;
import com.evvirio.cbex.unified.company.UCompanySafeActivity;
import com.evvirio.cbex.unified.personal.UPersonSafeActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.view.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;


public class PersonFragment extends Fragment {

    @ViewInject(R.id.head_img)
    private CircleImageView head_img;

    @ViewInject(R.id.user_id)
    private TextView user_id;

    @ViewInject(R.id.not_trade)
    private TextView not_trade;

    @ViewInject(R.id.now_trade)
    private TextView now_trade;

    @ViewInject(R.id.rate_jkzf)
    private TextView rate_jkzf;

    @ViewInject(R.id.last_trade)
    private TextView last_trade;

    @ViewInject(R.id.lin_issmrz)
    private LinearLayout lin_issmrz;

    @ViewInject(R.id.ggtext)
    private TextView ggtext;

    @ViewInject(R.id.authentication)
    private RelativeLayout authentication;

    @ViewInject(R.id.feedback)
    private RelativeLayout feedback;

    @ViewInject(R.id.law_view)
    private View law_view;

    @ViewInject(R.id.msg_center)
    private RelativeLayout msg_center;

    @ViewInject(R.id.msg_num)
    private TextView msg_num;

    @ViewInject(R.id.myaddshare)
    private RelativeLayout myaddshare;

    @ViewInject(R.id.myassets)
    private RelativeLayout myassets;

    @ViewInject(R.id.mybid)
    private RelativeLayout mybid;

    @ViewInject(R.id.myfollow)
    private RelativeLayout myfollow;

    @ViewInject(R.id.mylawtrade)
    private RelativeLayout mylawtrade;

    @ViewInject(R.id.myorder)
    private RelativeLayout myorder;

    @ViewInject(R.id.myprice)
    private RelativeLayout myprice;

    @ViewInject(R.id.myrealestate)
    private RelativeLayout myrealestate;

    @ViewInject(R.id.myrecord)
    private RelativeLayout myrecord;

    @ViewInject(R.id.mystaple)
    private RelativeLayout mystaple;

    @ViewInject(R.id.mytrade)
    private RelativeLayout mytrade;

    @ViewInject(R.id.person_msg)
    private RelativeLayout person_msg;

    @ViewInject(R.id.person_tpgl)
    private RelativeLayout person_tpgl;

    @ViewInject(R.id.sz_center)
    private RelativeLayout sz_center;

    /**
     * Root view inflated in onCreateView and returned as the fragment's view.
     */
    private View setting;

    private BitmapUtils bitmapUtils;

    @ViewInject(R.id.sign_out_button)
    private Button sign_out_button;

    /**
     * The hosting activity, captured in onCreateView. The click routes and the network callbacks
     * use it for preferences, toasts and starting activities.
     */
    Context mContext;

    /**
     * Process-wide Universal Image Loader instance, used only to load the avatar.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Loading rules for the avatar. A stub image shows while the avatar loads, and the failure
     * image covers both an empty URI and a failed load. Images are cached in memory and on disk,
     * and RoundedBitmapDisplayer(180) rounds the corners with a 180 px radius, so a small head
     * image comes out as a circle.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.loading_bd)
            .showImageForEmptyUri(R.mipmap.loading_failed_bd)
            .showImageOnFail(R.mipmap.loading_failed_bd)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .displayer(new RoundedBitmapDisplayer(180))
            .build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // view itself.
        setting = inflater.inflate(R.layout.person_fragment_layout, container, false);
        // Fills every @ViewInject field from this root view and wires settingOnclick to the ids
        // listed in its @OnClick annotation. Ids that have no field, such as myhouse or share_app,
        // are bound by id alone.
        ViewUtils.inject(this, setting);
        // Runs after injection, so the avatar ends up not clickable even though head_img appears
        // in the @OnClick list.
        head_img.setClickable(false);
        bitmapUtils = new BitmapUtils(getActivity());
        mContext = getActivity();


        return setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The law trade row and its separator are shown or hidden together from the global flag.
        // The check runs on each resume, so a flag change takes effect on the next return to this
        // screen.
        if (GlobalContants.LAW_CODE) {
            mylawtrade.setVisibility(View.VISIBLE);
            law_view.setVisibility(View.VISIBLE);
        } else {
            mylawtrade.setVisibility(View.GONE);
            law_view.setVisibility(View.GONE);
        }
        // Everything below runs only for a signed-in user. Otherwise the header keeps whatever it
        // showed before.
        if (UtilSystem.personLogin(getActivity())) {
            // Starts the asynchronous security-info request. The display name is set only when its
            // reply arrives.
            generateSafe();
            // Clears both image caches before loading the avatar. The avatar URL never changes for
            // a user, so without this step a newly uploaded picture would keep being served from
            // the cache.
            imageLoader.clearMemoryCache();
            imageLoader.clearDiscCache();
            // A user with no avatar value gets the default image. Otherwise the image is fetched
            // by the user's id.
            if (TextUtils.isNull(Global.getInstance().getUser().getTX())) {
                imageLoader.displayImage("https://app.example/res/prj/default/images/avatar_default.jpg", head_img, options);
            } else {
                imageLoader.displayImage("https://app.example/LbFiles?type=tx&id=" + Global.getInstance().getUser().getUSERID(), head_img, options);
            }

            // The verification banner is shown only when the global flag is set. Its text is HTML
            // with two coloured spans, the second underlined, and tapping the banner opens
            // VerifyUserActivity.
            if (GlobalContants.SMXS_CODE) {
                lin_issmrz.setVisibility(View.VISIBLE);
                ggtext.setText(Html.fromHtml("<font color='#8a6d3b'>\u4e3a\u4e86\u52a0\u5f3a\u7528\u6237\u4fe1\u606f\u7684\u771f\u5b9e\u6027\uff0c\u8bf7\u91cd\u65b0\u6838\u5bf9\u60a8\u7684\u4fe1\u606f\uff01</font><font color='#2c80ff'><U>\u4fe1\u606f\u6838\u5b9e</U></font>"));
            } else {
                lin_issmrz.setVisibility(View.GONE);
            }


        }

    }

    @OnClick({R.id.myorder, R.id.head_img, R.id.myassets, R.id.myprice, R.id.mytrade, R.id.myrecord, R.id.mybid, R.id.myrealestate, R.id.mystaple, R.id.myproperty, R.id.not_trade, R.id.now_trade, R.id.rate_jkzf, R.id.last_trade, R.id.myfollow, R.id.myaddshare, R.id.myhouse, R.id.mylawtrade, R.id.myjudicial, R.id.msg_center, R.id.sz_center, R.id.myquickroder, R.id.myInvoice, R.id.sign_out_button, R.id.authentication, R.id.share_app, R.id.mybusmini, R.id.myNewLaw, R.id.person_msg, R.id.feedback, R.id.lin_issmrz, R.id.person_tpgl})
    private void settingOnclick(View v) {
        switch (v.getId()) {
            case R.id.myorder:
                // Opens the order list with an empty string as its second argument.
                MyOrderActivity.start(mContext, "");
                break;
            // Reached only if the avatar is made clickable again, since onCreateView turns
            // clicking off.
            case R.id.head_img:
                startActivity(new Intent(getActivity(), ULoginActivity.class));
                break;
            case R.id.myassets:
                startActivity(new Intent(getActivity(), MyAssetsActivity.class));
                break;
            case R.id.myprice:
                startActivity(new Intent(mContext, PriceManageActivity.class));
                break;
            case R.id.mytrade:
                startActivity(new Intent(getActivity(), MyTradeActivity.class));
                break;
            case R.id.myrecord:
                startActivity(new Intent(getActivity(), TranRecordActivity.class));
                break;
            case R.id.mybid:
                startActivity(new Intent(getActivity(), BidingRoomActivity.class));
                break;
            case R.id.myrealestate:
                startActivity(new Intent(getActivity(), MyRealtyActivity.class));
                break;
            case R.id.mystaple:
                startActivity(new Intent(getActivity(), MyStapleActivity.class));
                break;
            case R.id.myproperty:
                startActivity(new Intent(getActivity(), MyPropertyActivity.class));
                break;
            // The four summary counters reuse existing screens and pass a "pro" extra naming the
            // counter. not_trade opens the assets screen with "wallet". now_trade, rate_jkzf and
            // last_trade all open MyTradeActivity, each with its own id as the value.
            case R.id.not_trade:
                Intent notTrade = new Intent(getActivity(), MyAssetsActivity.class);
                notTrade.putExtra("pro", "wallet");
                startActivity(notTrade);
                break;
            case R.id.now_trade:
                Intent nowTrade = new Intent(getActivity(), MyTradeActivity.class);
                nowTrade.putExtra("pro", "now_trade");
                startActivity(nowTrade);
                break;
            case R.id.rate_jkzf:
                Intent rateTrade = new Intent(getActivity(), MyTradeActivity.class);
                rateTrade.putExtra("pro", "rate_jkzf");
                startActivity(rateTrade);
                break;
            case R.id.last_trade:
                Intent lastTrade = new Intent(getActivity(), MyTradeActivity.class);
                lastTrade.putExtra("pro", "last_trade");
                startActivity(lastTrade);
                break;
            case R.id.myfollow:
                startActivity(new Intent(getActivity(), NewMyFocusActivity.class));
                break;
            case R.id.myaddshare:
                startActivity(new Intent(getActivity(), MyAddShareActivity.class));

                break;
            case R.id.myhouse:
                // Opens the house web page in "user" mode against a fixed base address. myInvoice
                // below uses the same activity in "invoice" mode.
                HouseJsWebActivity.start(getActivity(), "", "user", "http://10.8.12.105:8080/");
                break;
            case R.id.mylawtrade:
                // Opens the law trade screen with the same "now_trade" value that the now_trade
                // counter uses.
                Intent lawTrade = new Intent(getActivity(), LawTradeActivity.class);
                lawTrade.putExtra("pro", "now_trade");
                startActivity(lawTrade);
                break;
            case R.id.myjudicial:
                startActivity(new Intent(mContext, MyJudicialSaleActivity.class));
                break;
            case R.id.msg_center:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            case R.id.sz_center:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.share_app:
                // Builds the app share card. The logo is decoded from resources and scaled when
                // compressed, and the title and description come from a literal and a string
                // resource.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
                UMImage image = new UMImage(getActivity(), bitmap);
                image.compressStyle = UMImage.CompressStyle.SCALE;

                UMWeb web = new UMWeb("https://app.example/page/s/appdownload/wap?button=1&mobId=123");
                web.setTitle("\u661f\u6cb3\u5e02\u573a");
                web.setThumb(image);
                web.setDescription(getString(R.string.share_msg));

                // Offers four share targets: QQ, QZone, WeChat and WeChat Moments. Every callback
                // is empty, so a result, error or cancellation leaves no trace on this screen.
                new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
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
                        })
                        .open();
                break;
            case R.id.sign_out_button:
                // Sign-out does not clear anything locally at this point. generateOut waits for
                // the server's reply first.
                generateOut();
                break;
            case R.id.myquickroder:
                startActivity(new Intent(getActivity(), MyQuickActivity.class));
                break;
            case R.id.myInvoice:
                HouseJsWebActivity.start(getActivity(), "", "invoice", "http://10.8.12.105:8080/");
                break;
            case R.id.myNewLaw:
                // Opens the newer law web center at a fixed address and route.
                LawJsWebActivity.start(getActivity(), "", "user", "http://10.8.12.75:8087/#/pages/sszc/sszcCenter/sszcCenter");
                break;
            case R.id.mybusmini:
                MyBusDealsActivity.start(mContext);
                break;
            case R.id.authentication:
                // The "FID_JGBZ" preference selects the security screen: "0" opens the personal
                // one and "1" the company one. Any other value, including the empty default when
                // the key is missing, does nothing.
                if ("0".equals(SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", ""))) {
                    UPersonSafeActivity.start(mContext);
                } else if ("1".equals(SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", ""))) {
                    UCompanySafeActivity.start(mContext);
                }
                break;
            case R.id.lin_issmrz:
                startActivity(new Intent(getActivity(), VerifyUserActivity.class));
                break;
            case R.id.person_tpgl:
                // Opens refund management.
                ManageActivity.start(mContext);
                break;

        }
    }

    // Loads the account security info, caches it in preferences and shows the display name
    private void generateSafe() {
        // Each call creates a new client and a new callback. A quick run of resumes can therefore
        // have several requests in flight, and each reply overwrites the same preferences and
        // label.
        com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
        // Request parameters come from GlobalUtil and carry whatever session data it adds.
        RequestParams params = GlobalUtil.getParams(getActivity());
        utils.send(HttpRequest.HttpMethod.POST, "https://app.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    boolean success = object.getBoolean("success");
                    if (!success) {
                        String msg = object.getString("msg");
                        SnackUtil.ShowToast(mContext, msg);
                    } else {
                        // The "object" value is read as text and parsed again into its own
                        // JSONObject.
                        JSONObject object2 = new JSONObject(object.getString("object"));

                        // Each lookup below is required except FID_KHH and isAudit, which are
                        // checked with has() first. If any required key is missing, getString or
                        // getBoolean throws and the catch ends the method. Keys written before
                        // that point stay stored, and the display name is not updated.
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", object2.getString("FID_QRRZFS"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt", object2.getString("FID_ZT"));
                        if (object2.has("FID_KHH")) {
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_khh", object2.getString("FID_KHH"));
                        }
                        if (object2.has("isAudit"))
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_audit", object2.getString("isAudit"));
                        // isSetCert is stored here and read back a few lines below to choose the
                        // display name, so this write must come before that check.
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", object2.getBoolean("isSetCert"));
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", object2.getBoolean("isSetEmail"));

                        SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", object2.getString("zjbh"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", object2.getString("email"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_name", object2.getString("name"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", object2.getString("mobilePhone"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_mc", object2.getString("mc"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc", object2.getString("zjlbmc"));


                        // A user flagged "1" in FID_JGBZ is shown the value from getKhqc, but only
                        // when that value is present and remmenber_cert is true. Every other case
                        // shows the username. For example, a "1" user with a non-empty getKhqc
                        // value but isSetCert false still sees the username.
                        if ("1".equals(Global.getInstance().getUser().getFID_JGBZ())) {

                            if (TextUtils.isNull(Global.getInstance().getUser().getKhqc())) {
                                user_id.setText(TextUtils.isSetNull(Global.getInstance().getUser().getUsername()));
                            } else if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
                                user_id.setText(TextUtils.isSetNull(Global.getInstance().getUser().getKhqc()));
                            } else {
                                user_id.setText(TextUtils.isSetNull(Global.getInstance().getUser().getUsername()));
                            }
                        } else {
                            user_id.setText(TextUtils.isSetNull(Global.getInstance().getUser().getUsername()));
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }


    /**
     * Asks the server to log out, and clears the local session only when a reply arrives. When the
     * request fails, the user stays signed in on the device.
     */
    private void generateOut() {
        com.lidroid.xutils.HttpUtils utils = new com.lidroid.xutils.HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        utils.send(HttpRequest.HttpMethod.POST, "https://app.example/service/appLogout", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The reply must only parse as JSON. Its content, including any "success"
                    // flag, is not checked before the local logout.
                    new JSONObject(responseInfo.result);
                    try{
                        // The local teardown happens in order. The Unicorn session is ended first,
                        // then UtilSystem.outLogin clears the app login, and finally the
                        // "to.home.act" broadcast goes out to whichever receivers are registered
                        // for it.
                        Unicorn.logout();
                        UtilSystem.outLogin(getActivity());
                        getActivity().sendBroadcast(new Intent("to.home.act"));
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }
}
