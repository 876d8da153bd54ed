/*
 * Loads the refundable amount for one order from a server, collects the bank card, bank, branch
 * name, branch number and SMS code needed to pay it out, and submits a payout request. start()
 * passes the order and id extras, onCreate injects the views, and initView reads those extras and
 * immediately requests the amount. Sending a code starts the button countdown, and the submit
 * button runs valid(), which copies the trimmed inputs into the string fields that generateSure()
 * posts. The bank code arrives separately from the bank picker through onActivityResult.
 */
package com.evvirio.cbex.person.assets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Bank;
import com.evvirio.cbex.util.CaptchaUtil;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisResultDialog;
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

/**
 * Form screen whose network callbacks write back into its fields, so price and yhdm can change
 * after the user starts typing.
 */
public class OvertimeWalletActivity extends BaseActivity {
    @ViewInject(R.id.et_idcard)
    EditText et_idcard;
    @ViewInject(R.id.tv_bank)
    TextView tv_bank;
    @ViewInject(R.id.et_zhmc)
    EditText et_zhmc;
    @ViewInject(R.id.et_zhlhh)
    EditText et_zhlhh;
    @ViewInject(R.id.real_code)
    EditText real_code;
    @ViewInject(R.id.et_realname)
    TextView et_realname;
    @ViewInject(R.id.zhlhh)
    TextView text_zhlhh;
    @ViewInject(R.id.et_price)
    TextView et_price;
    @ViewInject(R.id.zhmc)
    TextView text_zhmc;
    @ViewInject(R.id.yhkh)
    TextView text_yhkh;
    @ViewInject(R.id.phonecode)
    TextView phonecode;
    @ViewInject(R.id.et_phone)
    TextView et_phone;
    @ViewInject(R.id.send_vcode)
    Button send_vcode;
    @ViewInject(R.id.query_zhlhh)
    TextView query_zhlhh;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    Context mContext;
    private String orderId;
    private String id;
    /**
     * Starts empty and is set only when the amount request succeeds, so a submit before then sends
     * an empty tkje.
     */
    String price = "";
    CaptchaUtil captchaUtil;
    /**
     * Set only by onActivityResult from a picked bank; valid() checks the bank label text, not
     * this field, so it stays null if no bank result arrived.
     */
    String yhdm;
    String yhzh;
    String zhmc;
    String zhlhh;
    String yzm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overwallet_refund);
        // Must run right after setContentView so every @ViewInject field is bound before initView
        // touches title_tv and the other views.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * Both extras are read back in initView; any caller must supply them because the amount
     * request and the submission send them as body parameters.
     */
    public static void start(Context context, String orderId, String id) {
        Intent intent = new Intent(context, OvertimeWalletActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public void initView() {
        title_tv.setText("超时保证金退款");
        // The helper drives send_vcode's countdown with the given label; sendCode starts it and a
        // failed submission stops it.
        captchaUtil = new CaptchaUtil(send_vcode, "发送验证码", this);
        orderId = getIntent().getStringExtra("orderId");
        id = getIntent().getStringExtra("id");
        // Fires the amount request as soon as the extras are read, so et_price fills
        // asynchronously while the form is shown.
        generateMsg();
        //红色星形插入
        text_yhkh.setText(Html.fromHtml("<font color='#aa0b05'>*</font><font color='#3c3c3c'>" + "银行卡号" + "</font>"));
        text_zhmc.setText(Html.fromHtml("<font color='#aa0b05'>*</font><font color='#3c3c3c'>" + "支行名称" + "</font>"));
        phonecode.setText(Html.fromHtml("<font color='#aa0b05'>*</font><font color='#3c3c3c'>" + "验证码" + "</font>"));
        text_zhlhh.setText(Html.fromHtml("<font color='#aa0b05'>*</font><font color='#3c3c3c'>" + "支行联行号" + "</font>"));
        // Name and phone are display-only, prefilled from shared preferences with an empty string
        // when the keys are absent.
        et_realname.setText(SharePrefsUtil.getInstance(mContext).getString("remmenber_name", ""));
        et_phone.setText(SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", ""));
        //银行卡号输入控制
        TextUtils.iniSetBankNumberEtText(et_idcard);
    }

    @OnClick({R.id.back_img, R.id.btn_real, R.id.query_zhlhh, R.id.send_vcode, R.id.tv_bank})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query_zhlhh:
                onLoadWeb(mActivity, "https://www.settlement.example/html/1/186/185/index.html");
                break;
            case R.id.send_vcode:
                sendCode();
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_real:
                // Submission happens only after valid() passes, because valid() is also what
                // copies the inputs into yhzh, zhmc, zhlhh and yzm.
                if (valid()) {
                    generateSure();
                }
                break;
            case R.id.tv_bank:
                // Request code 600 launches the bank picker; its reply is handled in
                // onActivityResult.
                startActivityForResult(new Intent(this, BankListActivity.class), 600);
                break;
        }
    }

    /**
     * Builds an implicit VIEW intent so the system browser or another handler opens the URL.
     */
    protected void onLoadWeb(final Context context, String webUrl) {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(webUrl);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * Checks fields top to bottom and stops at the first empty one with a toast, so only one
     * message shows per tap. Fields before the failing one are already copied into members, and
     * later ones keep their previous values.
     */
    private boolean valid() {
        if (VerifyUtil.isNull(et_idcard)) {
            SnackUtil.ShowToast(getBaseContext(), "请输入银行卡号");
            return false;
        } else {
            // Strips every space, since the card field is formatted with spaces, e.g. "6222 0200
            // 1234" is sent as "62220200123 4" without spaces, as "622202001234".
            yhzh = et_idcard.getText().toString().trim().replace(" ", "");
        }
        // An unchosen bank is detected by the placeholder text as well as emptiness, so the check
        // depends on the label still reading exactly that placeholder.
        if (VerifyUtil.isNull(tv_bank) || "请选择银行".equals(tv_bank.getText().toString().trim())) {
            SnackUtil.ShowToast(getBaseContext(), "请选择银行");
            return false;
        }
        if (VerifyUtil.isNull(et_zhmc)) {
            SnackUtil.ShowToast(getBaseContext(), "请输入支行名称");
            return false;
        } else {
            zhmc = et_zhmc.getText().toString().trim();
        }
        if (VerifyUtil.isNull(et_zhlhh)) {
            SnackUtil.ShowToast(getBaseContext(), "请输入支行联行号");
            return false;
        } else {
            zhlhh = et_zhlhh.getText().toString().trim();
        }
        if (VerifyUtil.isNull(real_code)) {
            SnackUtil.ShowToast(getBaseContext(), "验证码不能为空");
            return false;
        } else {
            yzm = real_code.getText().toString().trim();
        }
        return true;
    }

    /**
     * Posts orderId and id to fetch the amount. On success, object holds a JSON string whose zzje
     * is stored raw in price and shown formatted; on success false, the server msg is toasted.
     */
    private void generateMsg() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("id", id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/qytNew/app_applyOutMoney_zj_bf", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject result = new JSONObject(arg0.result);
                    boolean success = result.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(getBaseContext(), result.getString("msg"));
                    } else {
                        try {
                            JSONObject jso = new JSONObject(result.getString("object"));
                            price = jso.getString("zzje");
                            // The raw zzje string goes into price for submission, while only the
                            // display copy passes through readMoney with a currency sign.
                            et_price.setText("￥" + TextUtils.readMoney(jso.getString("zzje")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the stored price as tkje together with the bank code and the values valid() copied.
     * Success shows a dialog whose button closes the screen.
     */
    private void generateSure() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("tkje", price);
        params.addBodyParameter("yhdm", yhdm);
        params.addBodyParameter("yhzh", yhzh);
        params.addBodyParameter("zhmc", zhmc);
        // The branch-number input is posted under the key yhlhh, not zhlhh.
        params.addBodyParameter("yhlhh", zhlhh);
        params.addBodyParameter("yzm", yzm);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/outMoney/appAdd", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject result = new JSONObject(arg0.result);
                    boolean success = result.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(getBaseContext(), result.getString("msg"));
                        // A rejected submission stops the countdown so the send button can request
                        // a fresh code at once.
                        captchaUtil.stopTimer();
                    } else {
                        try {
                            dialogShow("退款申请已提交，实际到账时间以银行处理为准！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends only the common parameters from GlobalUtil.getParams. On success, object's time value
     * starts the countdown and showPhone is echoed in a toast.
     */
    private void sendCode() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/qytNew/sendVcode", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    JSONObject result = new JSONObject(arg0.result);
                    boolean success = result.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(getBaseContext(), result.getString("msg"));
                    } else {
                        try {
                            JSONObject jso = new JSONObject(result.getString("object"));
                            // The countdown starts only after the server accepts the request, so a
                            // rejected send leaves the button usable.
                            captchaUtil.startTimer(jso.getString("time"));
                            SnackUtil.ShowToast(mContext, "已向" + jso.getString("showPhone") + "发送验证码！");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Single-button dialog; pressing the button finishes the activity, which is how a successful
     * refund leaves this screen.
     */
    public void dialogShow(String message) {
        DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(message);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent returns early, which also skips the super call below.
        if (data == null)
            return;
        // Acts on the result code rather than the request code; a non-null bank extra updates both
        // the shown bank name and yhdm together.
        if (resultCode == 600) {//银行界面回退事件
            Bank bank = (Bank) data.getSerializableExtra("bank");
            if (bank != null) {
                tv_bank.setText(bank.getFID_YHMC());
                yhdm = bank.getFID_YHDM();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);//super父类onActivityResult
    }
}
