/*
 * Runs the first step of personal real-name verification. On creation it fetches the service
 * agreements from the server and shows them as tappable tags, each of which opens that agreement's
 * page. The next-step button does nothing until the agree box has been ticked. After that it
 * either jumps straight to step two, when the launch extra src is "succ", or asks the server to
 * send a verification code and opens a code dialog. That dialog reports back through
 * onInteraction: with a code, the code is checked and success opens step two; without arguments, a
 * new code is requested. Every request is an xUtils POST built on GlobalUtil's common parameters,
 * and every reply is read as a JSON object with "success", "msg" and "object" fields.
 */
package com.evvirio.cbex.unified.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.unified.usafe.UAuthenticationCodeDialog;
import com.evvirio.cbex.unified.usafe.UPerSpecialDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第一步
 */
public class AuthenticationOneActivity extends BaseActivity implements UAuthenticationCodeDialog.OnInteractionListener, UPerSpecialDialog.OnInteractionListener {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.lcsm_personal)
    private TextView lcsm_personal;

    @ViewInject(R.id.special_tv)
    TextView special_tv;

    private Context mContext;

    /**
     * Whether the agreement box is ticked. It starts false, only uagree_btn taps change it, and
     * the next-step button checks it.
     */
    private boolean ISCLICK;
    @ViewInject(R.id.aflowlayout)
    private TagFlowLayout aflowlayout;
    /**
     * Backing list of tagAdapter. generateXy replaces its contents and then notifies the adapter,
     * and tag clicks look up entries by position, so the list and the tags must stay in step.
     */
    private List<Filter> fListItems;
    TagAdapter tagAdapter;
    @ViewInject(R.id.stepone_button)
    private Button stepone_button;
    @ViewInject(R.id.uagree_btn)
    private ImageView uagree_btn;
    /**
     * The code dialog currently on screen. Each successful code send dismisses the previous dialog
     * and stores a new one here, and generateCode closes it on success or writes the server's
     * error into it.
     */
    UAuthenticationCodeDialog walletSubmitDialog;


    /**
     * Taken from the launch intent in initView. Only the exact value "succ" changes behaviour, and
     * any other value, including null, goes through code sending.
     */
    public String src; //succ 直接跳到第二步

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_one);
        // Views must be injected before initView, because initView uses title_tv, the flow layout
        // and the other annotated fields right away.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * Callers pass "succ" as src to let the next-step button skip the code check and open step two
     * directly.
     */
    public static void start(Context context, String src) {
        Intent i = new Intent(context, AuthenticationOneActivity.class);
        i.putExtra("src", src);
        context.startActivity(i);
    }

    private void initView() {
        title_tv.setText("实名认证");
        src = getIntent().getStringExtra("src");
        // setFlags replaces the whole paint flag set with the underline flag alone, so
        // anti-aliasing is turned back on afterwards; without that line the underlined links would
        // draw jagged.
        lcsm_personal.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lcsm_personal.getPaint().setAntiAlias(true);
        special_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        special_tv.getPaint().setAntiAlias(true);
        fListItems = new ArrayList<>();
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Each tag inflates agree_item as a TextView, sets it to 12sp and shows the Filter's NAME
        // passed through TextUtils.isSetNull.
        tagAdapter = new TagAdapter<Filter>(fListItems) {
            @Override
            public View getView(FlowLayout parent, int position, Filter t) {
                TextView tv = (TextView) mInflater.inflate(R.layout.agree_item,
                        aflowlayout, false);

                tv.setTextSize(12);
                tv.setText(TextUtils.isSetNull(t.getNAME()));
                return tv;
            }
        };
        aflowlayout.setAdapter(tagAdapter);

        // The tapped position indexes fListItems, and that Filter's CODE and NAME open the
        // agreement screen. Returning false leaves the event to TagFlowLayout's own handling.
        aflowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Filter bean = fListItems.get(position);

                AgreementSnsyActivity.start(mContext, bean.getCODE(), bean.getNAME());

                return false;
            }
        });

        // The agreement request is sent last, so the adapter and the click listener are in place
        // before any reply can update the list.
        generateXy("https://portal.example/service/psncenter/kh/gr_fwxy");
    }


    @Override
    public void onInteractionSpecial() {

    }

    @OnClick({R.id.back_img, R.id.lcsm_personal, R.id.special_tv, R.id.stepone_button, R.id.uagree_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.lcsm_personal:
                //实名验证流程说明
                generateInfo();
                break;
            case R.id.special_tv:
                showSpecial();
                break;
            case R.id.stepone_button:
                // While the box is unticked the tap is ignored and no request is made.
                if (ISCLICK) {
                    if ("succ".equals(src)) {
                        //直接跳到第二步
                        AuthenticationTwoActivity.start(mContext);
                    } else {
                        generateSendVcode();
                    }

                }

                break;
            case R.id.uagree_btn:
                // Ticking swaps the checkbox image and gives the next-step button its active
                // background; unticking restores the pressed/disabled look, so the button's
                // appearance always tracks ISCLICK.
                if (!ISCLICK) {
                    uagree_btn.setImageResource(R.mipmap.buspay_press);
                    ISCLICK = true;
                    stepone_button.setBackgroundResource(R.drawable.shape_login_btn);
                } else {
                    uagree_btn.setImageResource(R.mipmap.buspay_unpress);
                    ISCLICK = false;
                    stepone_button.setBackgroundResource(R.drawable.shape_btn_captch_press);
                }
                break;
        }
    }

    /**
     * Loads the agreement list from the given URL. On success the list is cleared and refilled
     * from object.fwxyList. A false "success" shows the server's msg as a toast, a malformed reply
     * is only logged, and a network failure changes nothing, so the tags stay empty.
     */
    private void generateXy(String url) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {

                        JSONObject info = new JSONObject(object.getString("object"));
                        fListItems.clear();
                        // fwxyList arrives as a string holding a JSON array, and Gson maps each
                        // element to a Filter through the TypeToken for List<Filter>.
                        List<Filter> childs = new Gson().fromJson(info.getString("fwxyList"), new TypeToken<List<Filter>>() {
                        }.getType());
                        fListItems.addAll(childs);
                        tagAdapter.notifyDataChanged();

                    } else {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    public void showSpecial() {

        UPerSpecialDialog specialDialog = new UPerSpecialDialog();
        specialDialog.showDialog(getSupportFragmentManager());
        specialDialog.setOnInteractionListener(this);
        specialDialog.setBackGroundId(R.color.translate);


    }

    /**
     * 下一步
     */
    public void showSumbit(String time, String phone) {

        walletSubmitDialog = new UAuthenticationCodeDialog(time, phone);
        walletSubmitDialog.setOnInteractionListener(this);
        walletSubmitDialog.showDialog(getSupportFragmentManager());
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }


    /**
     * Asks the server to send a verification code, with a progress spinner shown in onStart and
     * dismissed on both success and failure. On success any earlier dialog is dismissed first, so
     * a resend replaces the dialog instead of stacking a second one.
     */
    private void generateSendVcode() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/sendVcode", params, new RequestCallBack<String>() {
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
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {

                        JSONObject info = new JSONObject(object.getString("object"));

                        if (walletSubmitDialog != null) {
                            walletSubmitDialog.dismiss();
                        }

                        // The phone number shown in the dialog comes from the "remmenber_mobile"
                        // preference and falls back to an empty string when it is not stored.
                        String mobile = SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", "");
                        showSumbit(info.getString("time"), mobile);

                    } else {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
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
     * Called by the code dialog with the code the user entered.
     */
    @Override
    public void onInteraction(String vcode) {
        //验证码校验
        generateCode(vcode);
    }

    /**
     * Called by the code dialog to resend. It repeats the whole send step, which also replaces the
     * dialog with a fresh one carrying the new time.
     */
    @Override
    public void onInteraction() {
        generateSendVcode();
    }

    /**
     * Posts the entered code as "captcha". On success the dialog closes and step two opens. When
     * the server rejects the code, its msg is shown inside the still-open dialog, so the user can
     * try again without a new send.
     */
    private void generateCode(String code) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha", code);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_gr/checkVcode", params, new RequestCallBack<String>() {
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
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {

                        walletSubmitDialog.dismiss();

                        AuthenticationTwoActivity.start(mContext);

                    } else {

                        walletSubmitDialog.setWrongMsg(object.getString("msg"));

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
     * Fetches the address of the page that explains the verification flow, looked up by a fixed
     * key. The reply's url is a path that is appended to the portal base address after every space
     * is removed; for example " /a b.html" becomes "/ab.html". The result is opened in
     * BaseWebActivity.
     */
    private void generateInfo() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("key", "tyrz.flow.detail.id");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/tyrz/smrz_qy/getInfoUrl", params, new RequestCallBack<String>() {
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
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getBoolean("success")) {

                        JSONObject info = new JSONObject(object.getString("object"));
                        BaseWebActivity.start(mContext, "查看详细企业认证流程", "https://portal.example" + info.getString("url").replace(" ", ""));
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getBaseContext(), s);
                colaProgress.dismiss();
            }
        });
    }
}
