/*
 * Runs the first screen of a multi-step company verification flow. On every resume it asks the
 * server for the current step, then shows the matching progress masks, tip and button label. On
 * creation it loads the agreement list into a tag flow layout. Once the user ticks the agreement
 * toggle, "next" either asks for an SMS code and opens a code dialog, or jumps straight to the
 * step's screen, depending on the server's "checked" flag. STEP, isCodeChecked, SerNm, ISCLICK and
 * walletSubmitDialog carry state between these network callbacks.
 */
package com.evvirio.cbex.unified.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.unified.usafe.UAuthenticationCodeDialog;
import com.evvirio.cbex.unified.usafe.UPerSpecialDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilSystem;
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
 * 企业认证第一步
 */
public class CompanyOneActivity extends BaseActivity implements UAuthenticationCodeDialog.OnInteractionListener, UPerSpecialDialog.OnInteractionListener {



    /**
     * Holds the activity itself and is set in onCreate before initView, so the adapter, spans and
     * every network callback can use it as their context.
     */
    private Context mContext;


    @ViewInject(R.id.cspecial_tv)
    TextView cspecial_tv;


    @ViewInject(R.id.step_middle_tip)
    TextView step_middle_tip;

    @ViewInject(R.id.step_middle_icon)
    ImageView step_middle_icon;

    /**
     * Four progress masks that generateStatus reveals in order: none for START or LICENSE, the
     * license mask for IDCARD, license and card for RLSB, and all four for ACCOUNT.
     */
    @ViewInject(R.id.step_license_mask)
    RelativeLayout step_license_mask;

    @ViewInject(R.id.step_card_mask)
    RelativeLayout step_card_mask;

    @ViewInject(R.id.step_delegate_mask)
    RelativeLayout step_delegate_mask;

    @ViewInject(R.id.step_face_mask)
    RelativeLayout step_face_mask;


    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.lcsm_company)
    private TextView lcsm_company;

    @ViewInject(R.id.down_company)
    private TextView down_company;

    @ViewInject(R.id.stepone_company)
    private Button stepone_company;


    @ViewInject(R.id.cagree_btn)
    private ImageView cagree_btn;

    @ViewInject(R.id.cflowlayout)
    private TagFlowLayout cflowlayout;


    /**
     * Step code from the last getStatus response. It stays null until the first response arrives,
     * and stepToNext does nothing while it is null or any value other than START, LICENSE, IDCARD,
     * RLSB or ACCOUNT.
     */
    private String STEP;


    /**
     * Renders fListItems as tags; it only redraws after notifyDataChanged, so any change to the
     * list must be followed by that call.
     */
    TagAdapter tagAdapter;

    /**
     * The same list instance is handed to the adapter, so generateXy refills it in place instead
     * of assigning a new list.
     */
    private List<Filter> fListItems;

    /**
     * Absolute download address, built by prefixing the server host to the relative url returned
     * by getSQWTS.
     */
    private String DOWNURL;

    /**
     * Value of "serNm" from getStatus; in the ACCOUNT step, stepToNext opens CompanySixActivity
     * when TextUtils.isNull reports it and CompanySevenActivity otherwise.
     */
    private String SerNm;


    /**
     * 是否选择了 协议  false  未选中 true 选中
     */
    private boolean ISCLICK;

    /**
     * ViewUtils.inject must run after setContentView so the ViewInject fields find their views,
     * and mContext must be set before initView because the adapter and callbacks read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_one);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }


    /**
     * Refreshes the step status every time the screen comes back to the foreground, so progress
     * made in later screens shows up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        generateStatus();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyOneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the title, underlines the three link-style texts and wires the agreement tags. It then
     * starts the agreement request, which runs only once per creation, unlike the status request
     * in onResume.
     */
    private void initView() {
        title_tv.setText("企业认证");

        down_company.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        down_company.getPaint().setAntiAlias(true);//抗锯齿
        lcsm_company.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lcsm_company.getPaint().setAntiAlias(true);
        cspecial_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cspecial_tv.getPaint().setAntiAlias(true);
        fListItems = new ArrayList<>();

        // Captured as final so the anonymous adapter can inflate a tag view for each item.
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        tagAdapter = new TagAdapter<Filter>(fListItems) {
            @Override
            public View getView(FlowLayout parent, int position, Filter dataBean) {
                // Inflated against the flow layout for its layout params but not attached, because
                // the adapter hands the view back to the layout to add.
                TextView view = (TextView) mInflater.inflate(R.layout.agree_item,
                        cflowlayout, false);
                view.setTextSize(12);
                view.setText(TextUtils.isSetNull(dataBean.getNAME()));
                return view;
            }
        };
        cflowlayout.setAdapter(tagAdapter);
        cflowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag position indexes fListItems directly, since the adapter draws the tags
                // in list order; the agreement code is appended to the page address as a query
                // value.
                Filter filter= fListItems.get(position);
                BaseWebActivity.start(mContext,filter.getNAME(),"https://otc.exchange.example/page/tyrz/smrz_qy/index_openWindow?code=" + filter.getCODE());
                return false;
            }
        });

        generateXy("https://otc.exchange.example/service/tyrz/smrz_qy/getAgreement");
    }

    /**
     * A single handler for all clickable views; it dispatches on the view id.
     */
    @OnClick({R.id.back_img, R.id.down_company, R.id.lcsm_company, R.id.cagree_btn,R.id.cspecial_tv,R.id.stepone_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Toggles the agreement flag and swaps the next button's background, so the button
            // looks enabled only while ISCLICK is true.
            case R.id.cagree_btn:
                if (!ISCLICK) {
                    cagree_btn.setImageResource(R.mipmap.buspay_press);
                    ISCLICK = true;
                    stepone_company.setBackgroundResource(R.drawable.shape_login_btn);
                } else {
                    cagree_btn.setImageResource(R.mipmap.buspay_unpress);
                    ISCLICK = false;
                    stepone_company.setBackgroundResource(R.drawable.shape_btn_captch_press);
                }
                break;

            case R.id.cspecial_tv:

                showSpecial();

                break;


            case R.id.down_company://下载

                generateDown();

                break;
            case R.id.lcsm_company://流程说明

                generateInfo();

                break;


            // "Next" is ignored unless the agreement is ticked; otherwise checkCodeSend decides
            // between sending a code and advancing.
            case R.id.stepone_company://下一步
                if (ISCLICK) {
                    checkCodeSend();
                }


                break;


            default:
                break;
        }
    }


    /**
     * 企业认证须知
     */

    public void showSpecial() {
        // Shows the company-verification notice dialog with this activity as its listener; its
        // onInteractionSpecial callback has an empty body here.
        UPerSpecialDialog specialDialog=new UPerSpecialDialog();
        specialDialog.showDialog(getSupportFragmentManager());
        specialDialog.setOnInteractionListener(this);
        specialDialog.setBackGroundId(R.color.translate);
    }



    /**
     * The code-entry dialog currently on screen. It is replaced after each successful code send,
     * and generateCode reports errors into it or closes it.
     */
    UAuthenticationCodeDialog walletSubmitDialog;

    /**
     * Builds the code dialog from the server's "time" and masked "showPhone" values and registers
     * this activity for both the submit and resend callbacks.
     */
    public void showSumbit(String time, String showPhone) {

        walletSubmitDialog = new UAuthenticationCodeDialog(time, showPhone);
        walletSubmitDialog.setOnInteractionListener(this);

        walletSubmitDialog.showDialog(getSupportFragmentManager());
        walletSubmitDialog.setBackGroundId(R.color.translate);

    }

    /**
     * POSTs to sendVcodeOrg with a progress spinner. On success it closes any open code dialog
     * before opening a fresh one, so a resend never stacks two dialogs.
     */
    private void generateSendVcode() {

        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/sendVcodeOrg", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        // The "object" member is read as a string and parsed a second time into
                        // its own JSONObject; the same pattern appears in every request in this
                        // class.
                        JSONObject obj = new JSONObject(json.getString("object"));
                        if (walletSubmitDialog != null) {
                            walletSubmitDialog.dismiss();
                        }

                        SharePrefsUtil sharePrefsUtil = SharePrefsUtil.getInstance(mContext);
                        sharePrefsUtil.getString("remmenber_mobile", "");
                        showSumbit(obj.getString("time"), obj.getString("showPhone"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the user sees a generic error toast and the spinner is
                // closed; no dialog is opened.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }




    /**
     * 提交短信验证码 监听
     */
    @Override
    public void onInteraction(String code) {
        // Called with the code the user typed into the code dialog.
        generateCode(code);
    }

    /**
     * This no-argument callback re-runs the send request, which dismisses the current code dialog
     * and opens a new one on success.
     */
    @Override
    public void onInteraction() {
        generateSendVcode();
    }



    /**
     * POSTs the code as "captcha" to baseVerify. A rejected code puts the server message inside
     * the still-open dialog, a success closes it and advances, and a network failure only closes
     * the spinner.
     */
    private void generateCode(String code) {
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha", code);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/baseVerify", params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        walletSubmitDialog.setWrongMsg(json.getString("msg"));
                    } else {
                        walletSubmitDialog.dismiss();
                        stepToNext();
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
     * Maps STEP to the next screen. For example, START or LICENSE opens CompanyTwoActivity, IDCARD
     * opens CompanyFourActivity with "start", and RLSB opens CompanyThreeActivity with "start".
     * ACCOUNT picks between screens six and seven by SerNm.
     */
    private void stepToNext() {
        if ("START".equals(STEP) || "LICENSE".equals(STEP)) {
            CompanyTwoActivity.start(mContext);
        } else if ("IDCARD".equals(STEP)) {
            CompanyFourActivity.start(mContext, "start");
        } else if ("RLSB".equals(STEP)) {
            CompanyThreeActivity.start(mContext, "start");
        } else if ("ACCOUNT".equals(STEP)) {
            if (TextUtils.isNull(SerNm)) {
                CompanySixActivity.start(mContext);
            } else {
                CompanySevenActivity.start(mContext, "");
            }
        }
    }


    /**
     * Loads the agreement list without a spinner. The "agreements" field is a JSON array string
     * that Gson turns into Filter objects.
     */
    private void generateXy(String url) {

        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {

                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        JSONObject obj = new JSONObject(json.getString("object"));
                        // Clearing before addAll keeps repeated loads from duplicating tags.
                        fListItems.clear();
                        List<Filter> tList = new Gson().fromJson(obj.getString("agreements"), new TypeToken<List<Filter>>() {
                        }.getType());
                        fListItems.addAll(tList);
                        tagAdapter.notifyDataChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, s);

            }
        });
    }


    /**
     * POSTs to getStatus with no spinner, records the step, code-checked flag and serNm, and
     * redraws the progress area to match the step.
     */
    private void generateStatus() {

        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/getStatus", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {


                try {

                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        JSONObject obj = new JSONObject(json.getString("object"));
                        // The "infoid" value is stored under the "qycerttip" preference only when
                        // the response contains it.
                        if(obj.has("infoid")){
                        SharePrefsUtil.getInstance(mActivity).putString("qycerttip",obj.getString("infoid"));
                        }
                        // getString throws if "STEP" is missing, and the catch below then skips
                        // every UI update and the serNm read.
                        STEP = obj.getString("STEP");
                        // The checked flag is overwritten only when the response carries it, so
                        // otherwise an earlier value stays in effect.
                        if(obj.has("checked")){
                            isCodeChecked=obj.getString("checked");
                        }
                        if ("START".equals(STEP) || "LICENSE".equals(STEP)) {
                            step_license_mask.setVisibility(View.INVISIBLE);
                            step_card_mask.setVisibility(View.INVISIBLE);
                            step_delegate_mask.setVisibility(View.INVISIBLE);
                            step_face_mask.setVisibility(View.INVISIBLE);
                            step_middle_icon.setImageResource(R.mipmap.prove_icon_remind);
                            step_middle_tip.setText("中级实名认证成功后可参与房屋出租项目");
                            stepone_company.setText("开始");
                        } else if ("IDCARD".equals(STEP)) {
                            step_license_mask.setVisibility(View.VISIBLE);
                            step_card_mask.setVisibility(View.INVISIBLE);
                            step_delegate_mask.setVisibility(View.INVISIBLE);
                            step_face_mask.setVisibility(View.INVISIBLE);
                            step_middle_icon.setImageResource(R.mipmap.prove_icon_remind);
                            step_middle_tip.setText("中级实名认证成功后可参与房屋出租项目");
                            stepone_company.setText("继续");
                        } else if ("RLSB".equals(STEP)) {
                            step_license_mask.setVisibility(View.VISIBLE);
                            step_card_mask.setVisibility(View.VISIBLE);
                            step_delegate_mask.setVisibility(View.INVISIBLE);
                            step_face_mask.setVisibility(View.INVISIBLE);
                            step_middle_icon.setImageResource(R.mipmap.prove_icon_right);
                            // For RLSB and ACCOUNT the tip becomes a clickable span instead of
                            // plain text.
                            setMiddleTip();
                            stepone_company.setText("继续");
                        } else if ("ACCOUNT".equals(STEP)) {
                            step_license_mask.setVisibility(View.VISIBLE);
                            step_card_mask.setVisibility(View.VISIBLE);
                            step_delegate_mask.setVisibility(View.VISIBLE);
                            step_face_mask.setVisibility(View.VISIBLE);
                            step_middle_icon.setImageResource(R.mipmap.prove_icon_right);
                            setMiddleTip();
                            stepone_company.setText("继续");
                        }
                        // Read after the UI update, so a missing "serNm" leaves the masks already
                        // changed but SerNm holding its old value.
                        SerNm = obj.getString("serNm");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, s);
            }
        });
    }


    /**
     * Makes the last four characters of the middle_tip string clickable. For example, a
     * 20-character string gets a span over indices 16 to 20. The string must have at least four
     * characters, or the start index goes negative.
     */
    private void setMiddleTip() {
        String str = getResources().getString(R.string.middle_tip);
        final SpannableString ss = new SpannableString(str);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link with tab_text and drops the default underline, so it stands
                // apart from the rest of the tip.
                ds.setColor(mContext.getResources().getColor(R.color.tab_text));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // A tap on the span obeys the same agreement gate as the next button.
                if (ISCLICK)
                    checkCodeSend();
            }
        };
        ss.setSpan(clickableSpan, str.length() - 4, str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        step_middle_tip.setText(ss);
        // LinkMovementMethod is needed for the TextView to deliver taps to the ClickableSpan.
        step_middle_tip.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Sends an SMS code when the checked flag is "false" or TextUtils.isNull reports it; any other
     * value skips straight to stepToNext. For example, "true" advances at once, while the initial
     * "" or "false" requests a code.
     */
    private void checkCodeSend() {
        if (TextUtils.isNull(isCodeChecked)||"false".equals(isCodeChecked)) {
            generateSendVcode();
        } else stepToNext();
    }

    /**
     * Starts as "" and changes only when getStatus returns a "checked" field.
     */
    private String isCodeChecked="";

    /**
     * 企业认证授权委托书下载
     */

    private void generateDown() {

        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(mContext);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/getSQWTS", params, new RequestCallBack<String>() {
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

                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        JSONObject obj = new JSONObject(json.getString("object"));
                        DOWNURL = "https://otc.exchange.example" + obj.getString("url");
                        UtilSystem.getDownload(mContext, DOWNURL);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, s);
                colaProgress.dismiss();
            }
        });
    }

    /**
     * 跳转详细流程说明对应H5页面
     */
    private void generateInfo() {
        HttpUtils httpUtils = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("key","tyrz.flow.detail.id");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/getInfoUrl", params, new RequestCallBack<String>() {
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

                    JSONObject json = new JSONObject(responseInfo.result);

                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    } else {
                        JSONObject obj = new JSONObject(json.getString("object"));

                        // Spaces are removed from the relative url before the host is prefixed, so
                        // "/a b" becomes "/ab".
                        BaseWebActivity.start(mContext, "查看详细企业认证流程", "https://otc.exchange.example" + obj.getString("url").replace(" ", ""));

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

    /**
     * Callback from the notice dialog opened by showSpecial; the body is empty, so nothing happens
     * here when it fires.
     */
    @Override
    public void onInteractionSpecial() {


    }
}
