/*
 * Runs the account-entry step of enterprise verification. On each resume generateSafe loads the
 * user's profile, saves its fields to shared preferences and shows the stored name as the account
 * holder (qymc). The bank is picked in ComBankListActivity and comes back through onActivityResult
 * into yhmc and yhdm. The account number is typed and copied into yhzh by valid(). After the user
 * confirms in a CertAccountDialog, sumbitData posts these four fields, and a successful reply
 * opens CompanySevenActivity. The fields are filled by separate callbacks, so the request holds
 * whatever each callback last wrote.
 */
package com.evvirio.cbex.unified.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CertAccountDialog;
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

public class CompanySixActivity extends BaseActivity {


    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.tip_company)
    private TextView tip_company;

    @ViewInject(R.id.com_bank)
    private TextView com_bank;

    @ViewInject(R.id.com_khm)
    private TextView com_khm;

    @ViewInject(R.id.et_qyzh)
    private EditText et_qyzh;

    @ViewInject(R.id.scroll_zhyz)
    private ScrollView scroll_zhyz;

    /**
     * Written only when generateSafe succeeds, from the name stored in preferences. It stays null
     * until that reply arrives.
     */
    private String qymc;

    /**
     * 银行名称代码，服务端接收值
     */
    private String yhdm;

    /**
     * Bank name shown in the confirmation dialog. It is set together with yhdm when a bank is
     * picked.
     */
    private String yhmc;

    /**
     * Trimmed account number. valid() writes it right before the dialog is built.
     */
    private String yhzh;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_six);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CompanySixActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        title_tv.setText("企业认证");
        tip_company.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tip_company.getPaint().setAntiAlias(true);
        scroll_zhyz.fullScroll(ScrollView.FOCUS_DOWN);//此处加载滚动到底部
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the holder name and cached profile are refreshed when the user
        // returns, for example from the bank picker.
        generateSafe();
    }

    @OnClick({R.id.back_img,R.id.tip_company,R.id.com_select, R.id.stepsix_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:   //返回
                this.finish();
                break;
            case R.id.stepsix_button:  //提交
                if (valid()) {
                    // The arguments are the holder name, the account number and the bank name, in
                    // that order. They are the same values sumbitData will send.
                    final CertAccountDialog materialDialog = new CertAccountDialog(qymc, yhzh, yhmc);
                    materialDialog.setOnInteractionListener(new CertAccountDialog.OnInteractionListener() {
                        @Override
                        public void onInteraction() {
                            //提交数据后，跳转下一步
                            sumbitData();
                        }
                    });
                    materialDialog.showDialog(getSupportFragmentManager());
                    materialDialog.setBackGroundId(R.color.translate);//通过设置此项参数会影响到底层窗口背景
                }
                break;
            case R.id.tip_company:
                // Opens the same guide page as the amount step, using the id stored under
                // "qycerttip", which may be empty.
                String url = SharePrefsUtil.getInstance(mContext).getString("qycerttip", "");
                BaseWebActivity.start(mActivity, "用户指引", "https://otc.exchange.example/page/s/info/app_detail?id=" + url);

                break;
            case R.id.com_select:  //开户银行
                Intent intent = new Intent(this, ComBankListActivity.class);
                // The picker must reply with result code 600, because onActivityResult checks
                // resultCode rather than requestCode.
                startActivityForResult(intent, 600);
                break;
        }
    }

    /**
     * The bank is checked before the account field, so with both missing only the bank message is
     * shown. yhdm is empty until a bank is picked.
     */
    private boolean valid() {
        if (TextUtils.isNull(yhdm)) {
            SnackUtil.ShowToast(getBaseContext(), "请选择银行");
            return false;
        }
        if (VerifyUtil.isNull(et_qyzh)) {
            SnackUtil.ShowToast(getBaseContext(), "请输入企业账户");
            return false;
        }
        yhzh = et_qyzh.getText().toString().trim();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An intent with no data returns here before super.onActivityResult is called.
        if (null == data) {
            return;
        }
        if (resultCode == 600) {
            // The picked Filter supplies the label text and yhmc from getNAME, and yhdm from
            // getVALUE. A null extra leaves the earlier choice unchanged.
            Filter filter = (Filter) data.getSerializableExtra("bank");
            if (filter != null) {
                com_bank.setText(filter.getNAME());
                yhmc = filter.getNAME();//银行名称
                yhdm = filter.getVALUE();//银行代码
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the account number, holder name, bank value and mType. A successful reply starts the
     * amount step with an empty serNm but does not finish this activity, so back returns here. A
     * reply with success false toasts the server message. A network failure toasts a generic
     * error. The progress dialog is dismissed in both the success and failure callbacks.
     */
    private void sumbitData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("accountNum", yhzh);
        params.addBodyParameter("accountName", qymc);
        params.addBodyParameter("bankID", yhdm);
        params.addBodyParameter("mType", "APP-ANDROID");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/applyVerifyAccount", params, new RequestCallBack<String>() {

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
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    } else {
                        CompanySevenActivity.start(mContext,"");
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
     * Uses the same account endpoint as the amount step. When bankInfo has a non-empty bankName,
     * that text goes into the bank label and into both yhdm and yhmc. A non-empty accountNum fills
     * both yhzh and the input field. Failure is ignored.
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
                            JSONObject object = new JSONObject(json.getString("object"));
                            if (object.has("bankInfo")) {
                                JSONObject bankInfo = object.getJSONObject("bankInfo");  //银行
                                if (bankInfo.has("bankName") && !TextUtils.isNull(bankInfo.getString("bankName"))) {
                                    yhdm = bankInfo.getString("bankName");
                                    yhmc = bankInfo.getString("bankName");
                                    com_bank.setText(bankInfo.getString("bankName"));
                                }
                                if (bankInfo.has("accountNum") && !TextUtils.isNull(bankInfo.getString("accountNum"))) {
                                    yhzh = bankInfo.getString("accountNum");
                                    et_qyzh.setText(bankInfo.getString("accountNum"));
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
     * Fetches the profile and copies its fields into preferences one at a time. Only FID_KHH and
     * isAudit are guarded by has(). For the other keys, getString throws when the key is absent,
     * and the inner catch then skips every later step. For example, if "zjbh" is missing, the
     * FID_QRRZFS and FID_ZT values are saved, but name, mobile and zjlbmc are not, and qymc and
     * the holder label keep their previous values.
     */
    private void generateSafe() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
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
                            JSONObject object = new JSONObject(json.getString("object"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", object.getString("FID_QRRZFS"));
                            //企业状态
                            SharePrefsUtil.getInstance(mContext)
                                    .putString("remmenber_cert_zt", object.getString("FID_ZT"));
                            if (object.has("FID_KHH")) {
                                SharePrefsUtil.getInstance(mContext)
                                        .putString("remmenber_khh", object.getString("FID_KHH"));
                            }
                            if (object.has("isAudit")) {
                                SharePrefsUtil.getInstance(mContext)
                                        .putString("remmenber_audit", object.getString("isAudit"));
                            }
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", object.getString("zjbh"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_name", object.getString("name"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", object.getString("mobilePhone"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc", object.getString("zjlbmc"));
                            // Reads the name back from preferences just after writing it, so qymc
                            // and the holder label match the stored value.
                            qymc = SharePrefsUtil.getInstance(mContext).getString("remmenber_name", "");
                            com_khm.setText(qymc);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, and the earlier qymc and cached preferences stay as
            // they were.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

}
