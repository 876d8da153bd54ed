/*
 * A confirmation screen shown after an intention-to-transfer application is submitted. start()
 * passes three extras: last, cplx and xmid. initView uses last to choose between the company and
 * person query endpoints and to choose which step activities to end through AppManager. It then
 * posts xmid to that endpoint and sets the deposit instruction text from the SFRGSH value in the
 * reply. One button simply finishes. The other opens a list screen chosen by the numeric value of
 * cplx and then finishes.
 */
package com.evvirio.cbex.unified.disclosure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.ui.Realty.MyRealtyActivity;
import com.evvirio.cbex.ui.stapleproducts.MyStapleActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyFiveActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyFourActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyOneActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyThreeActivity;
import com.evvirio.cbex.unified.disclosure.company.CompanyApplyTwoActivity;
import com.evvirio.cbex.unified.disclosure.person.ApplyOneActivity;
import com.evvirio.cbex.unified.disclosure.person.ApplyThreeActivity;
import com.evvirio.cbex.unified.disclosure.person.ApplyTwoActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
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

public class ApplySuccessActivity extends BaseActivity {
    @ViewInject(R.id.apply_text)
    TextView apply_text;
    @ViewInject(R.id.apply_qy)
    TextView apply_qy;
    /**
     * Read as a number by getDouble. A value above 0 sends the user to MyStapleActivity and
     * anything else sends them to MyRealtyActivity.
     */
    private String cplx;
    private Context mContext;
    private String last;
    /**
     * The record id, sent as the "id" body parameter of the query.
     */
    private String xmid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }


    /**
     * The extra keys used here must match the ones initView reads back.
     */
    public static void start(Context context, String last, String cplx, String xmid) {
        Intent intent = new Intent(context, ApplySuccessActivity.class);
        intent.putExtra("last", last);
        intent.putExtra("cplx", cplx);
        intent.putExtra("xmid", xmid);
        context.startActivity(intent);
    }

    public void initView() {
        last = getIntent().getStringExtra("last");
        cplx = getIntent().getStringExtra("cplx");
        xmid = getIntent().getStringExtra("xmid");

        // Only the exact string "company" picks the company branch, so null or any other value
        // falls through to the person branch. Both branches set the same heading and differ only
        // in endpoint and in which step screens are ended.
        if ("company".equals(last)) {
            apply_text.setText("意向受让申请提交成功！");
            getYXData("https://api.trading.example/service/dzsw/yxsrsq_qy/queryYxsrsq");

            // Each company step screen is ended through AppManager, so going back from here cannot
            // land in a form that is already submitted.
            AppManager.getInstance().killActivity(CompanyApplyFiveActivity.class);
            AppManager.getInstance().killActivity(CompanyApplyFourActivity.class);
            AppManager.getInstance().killActivity(CompanyApplyThreeActivity.class);
            AppManager.getInstance().killActivity(CompanyApplyTwoActivity.class);
            AppManager.getInstance().killActivity(CompanyApplyOneActivity.class);
        } else {
            apply_text.setText("意向受让申请提交成功！");
            getYXData("https://api.trading.example/service/dzsw/yxsrsq/queryYxsrsq");

            AppManager.getInstance().killActivity(ApplyThreeActivity.class);
            AppManager.getInstance().killActivity(ApplyTwoActivity.class);
            AppManager.getInstance().killActivity(ApplyOneActivity.class);
        }
    }

    /**
     * Null or "" gives 0; otherwise the trimmed text is parsed, so " 2 " gives 2.0. Text that is
     * not numeric makes Double.valueOf throw NumberFormatException.
     */
    public double getDouble(String str) {
        if ("".equals(str) || str == null) {
            return 0;
        } else {
            return Double.valueOf(str.trim());
        }
    }

    @OnClick({R.id.xxpl_button, R.id.cksq_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xxpl_button:
                finish();
                break;
            case R.id.cksq_button:
                // For example, a cplx of "3" opens the staple list, while "0" or null opens the
                // realty list.
                if (getDouble(cplx) > 0) {
                    startActivity(new Intent(mContext, MyStapleActivity.class));
                } else {
                    startActivity(new Intent(mContext, MyRealtyActivity.class));
                }
                // Finishing after starting the target activity keeps this screen out of the back
                // stack.
                finish();
                break;
        }
    }


    /**
     * Posts the shared parameters from GlobalUtil plus id=xmid. A progress dialog is shown in
     * onStart and dismissed on either success or failure.
     */
    private void getYXData(String url) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", xmid);
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            // Created in onStart, so onSuccess and onFailure depend on onStart having run first.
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

                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getBoolean throws JSONException when "success" is missing. The catch below
                    // handles it, and apply_qy keeps its layout text.
                    boolean success = jsonObject.getBoolean("success");

                    if (!success) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        // "object" and its "data" are each read with getString and parsed again.
                        // With org.json this works whether the value is a nested object or a
                        // string holding JSON.
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        JSONObject dataObject = new JSONObject(object.getString("data"));
                        String sfrgsh = dataObject.getString("SFRGSH");
                        // When SFRGSH parses to a value above 0, the two-step text is shown, which
                        // adds the qualification-review step. Otherwise only the deposit reminder
                        // is shown.
                        if (TextUtils.getParseDouble(sfrgsh) > 0) {
                            apply_qy.setText("1. 保证金支付短信已发送至您的联系人手机号，请及时交纳保证金！" +
                                    "\n2. 保证金交纳成功后，请您依据短信提示及时联系项目责任人进行资格审核！");
                        } else {
                            apply_qy.setText("保证金支付短信已发送至您的联系人手机号，请及时交纳保证金！");
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, so the screen stays on its default text.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });
    }
}
