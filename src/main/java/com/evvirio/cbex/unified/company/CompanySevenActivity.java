/*
 * Runs the amount-check step of enterprise verification. On each resume it loads the account that
 * was set up in the previous step and shows its holder name, account number and bank. The user
 * types the amount that arrived in that account and confirms it in a CertMoneyDialog, and only
 * then does sumbitData post it. A successful reply opens the result screen and closes this one. A
 * link inside the notice text goes back to CompanySixActivity so the account can be changed. The
 * amount moves from the input through valid() into the dzje field, and the dialog and the request
 * both read it from there.
 */
package com.evvirio.cbex.unified.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.unified.UAuthenticationResulActivity;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CertMoneyDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanySevenActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.tip_company)
    private TextView tip_company;

    @ViewInject(R.id.tv_mc)
    private TextView tv_mc;

    @ViewInject(R.id.tv_zh)
    private TextView tv_zh;

    @ViewInject(R.id.tv_bank)
    private TextView tv_bank;

    /**
     * The user types the received amount here, and valid() reads it when the submit button is
     * tapped.
     */
    @ViewInject(R.id.et_dzje)
    private EditText et_dzje;

    @ViewInject(R.id.utext_click)
    private TextView utext_click;

    @ViewInject(R.id.utip_click)
    private TextView utip_click;

    private Context mContext;

    private Boolean isLaunch = false;

    /**
     * Filled from the launch extra in initView. CompanySixActivity starts this screen with an
     * empty string.
     */
    private String serNm;

    /**
     * Trimmed amount written by valid() just before the dialog is built, so the dialog and
     * sumbitData both see the latest entry.
     */
    private String dzje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_seven);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * Puts serNm into the intent as the "serNm" extra, which initView reads back.
     */
    public static void start(Context context,String serNm) {
        Intent intent = new Intent(context, CompanySevenActivity.class);
        intent.putExtra("serNm",serNm);
        context.startActivity(intent);
    }

    private void initView() {
        title_tv.setText("企业认证");
        // Underlines the guide link. The anti-alias flag is set on the same Paint so the
        // underlined text renders smoothly.
        tip_company.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tip_company.getPaint().setAntiAlias(true);
        serNm = getIntent().getStringExtra("serNm");
        String dzxg = "2、若无法收到汇款或需修改账户，请点击\"修改账户信息\"更换企业账户，当日验证上限5次。";
        // Indexes 20 to 26 cover the six characters between the quotation marks (index 19 is the
        // opening quote), so only that phrase becomes the link. If the sentence is edited, both
        // numbers must be recounted.
        setUnderLine(utext_click,dzxg,20,26);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not once in onCreate, so the account shown is current
        // again when the user comes back to this screen.
        generateAccount();
    }

    /**
     * Makes the characters from start up to end (end excluded) clickable and colored. The click
     * opens CompanySixActivity and finishes this activity, so pressing back from step six does not
     * return to the old amount screen.
     */
    private void setUnderLine(TextView textView, String text, final int start, final int end) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append(text);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CompanySixActivity.start(mContext);
                CompanySevenActivity.this.finish();
            }
        };
        style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style);
        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#850301"));
        style.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //配置给TextView
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
    }

    @OnClick({R.id.back_img,R.id.stepseven_button,R.id.tip_company})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:   //返回
                this.finish();
                break;
            case R.id.stepseven_button:
                // Nothing is sent yet. The request only runs when the user confirms in the dialog,
                // which receives the same dzje value that will be posted.
                if (valid()) {
                    final CertMoneyDialog materialDialog = new CertMoneyDialog(dzje);
                    materialDialog.setOnInteractionListener(new CertMoneyDialog.OnInteractionListener() {
                        @Override
                        public void onInteraction() {
                            //提交验证金额
                            sumbitData();
                        }
                    });
                    materialDialog.showDialog(getSupportFragmentManager());
                    materialDialog.setBackGroundId(R.color.translate);//通过设置此项参数会影响到底层窗口背景
                }
                break;
            case R.id.tip_company:
                // The guide page id comes from preferences under "qycerttip". If that key was
                // never stored, the id parameter is appended empty.
                String url = SharePrefsUtil.getInstance(mContext).getString("qycerttip","");
                BaseWebActivity.start(mActivity, "用户指引", "https://otc.exchange.example/page/s/info/app_detail?id=" + url);
                break;
        }
    }

    /**
     * 提示多次输错金额将被冻结
     */
    public void showSumbit() {
        UCompanyWrongDialog dialog = new UCompanyWrongDialog("    若多次输入错误金额，您的操作将被冻结，请确认到账金额后在输入。");
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);//通过设置此项参数会影响到底层窗口背景
    }

    /**
     * Toasts and returns false when VerifyUtil judges the field empty. Otherwise it stores the
     * trimmed text in dzje, so dzje only changes when validation passes.
     */
    private boolean valid() {
        if (VerifyUtil.isNull(et_dzje)) {
            SnackUtil.ShowToast(mContext, "请输入到账金额");
            return false;
        }
        dzje = et_dzje.getText().toString().trim();
        return true;
    }

    /**
     * Posts the common parameters from GlobalUtil. A reply with success false shows its "msg" as a
     * toast. Otherwise "object" is itself a JSON string, and its bankInfo fills the three labels.
     * Each label is set only when its key is present and non-empty, so a missing field keeps
     * whatever the label showed before. Network failure is ignored and the screen stays unchanged.
     */
    private void generateAccount() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/app_account_step2", params, new RequestCallBack<String>() {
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
                        try {
                            // This inner catch takes any Exception, so a missing or malformed
                            // "object" leaves the labels as they were instead of reaching the
                            // outer JSONException handler.
                            JSONObject object = new JSONObject(json.getString("object"));
                            if (object.has("bankInfo")) {
                                JSONObject bankInfo = object.getJSONObject("bankInfo");  //银行
                                if (bankInfo.has("khqc") && !TextUtils.isNull(bankInfo.getString("khqc"))) {
                                    tv_mc.setText(bankInfo.getString("khqc"));
                                }
                                if (bankInfo.has("accountNum") && !TextUtils.isNull(bankInfo.getString("accountNum"))) {
                                    tv_zh.setText(bankInfo.getString("accountNum"));
                                }
                                if (bankInfo.has("bankName") && !TextUtils.isNull(bankInfo.getString("bankName"))) {
                                    tv_bank.setText(bankInfo.getString("bankName"));
                                }
                            }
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

            }
        });
    }

    /**
     * Sends the confirmed amount with mType "APP-ANDROID". A progress dialog is shown in onStart
     * and dismissed in both success and failure. A reply with success false only toasts the server
     * message and keeps this screen open for another try. A reply with success true opens the
     * result screen with "company" and finishes this activity.
     */
    private void sumbitData(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("amount",dzje);
        params.addBodyParameter("mType","APP-ANDROID");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/verifyAccount", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "正在读取", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        UAuthenticationResulActivity.start(mContext,"company");
                        CompanySevenActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
            }
        });
    }

    /**
     * Same request shape as sumbitData, but it posts only the common parameters to the createCert
     * endpoint. Here a network failure just dismisses the progress dialog, with no toast.
     */
    private void sumbitCZ(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/createCert", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "正在处理", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        UAuthenticationResulActivity.start(mContext,"company");
                        CompanySevenActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }

            }
        });
    }


}
