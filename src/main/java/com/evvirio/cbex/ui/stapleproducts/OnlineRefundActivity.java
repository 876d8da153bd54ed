/*
 * Lets the user request a deposit refund for a set of orders, confirmed with an SMS code. On open,
 * it reads the order ids and the project id from the intent and posts them to fetch the refundable
 * orders and their total amount. The send-code button asks the server to send a code and starts a
 * countdown on that button through CaptchaUtil. The confirm button checks that a code was typed,
 * then posts the order ids, the code and the project id. Results appear as toasts or dialogs, and
 * the success dialog's button closes the activity.
 */
package com.evvirio.cbex.ui.stapleproducts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.OnlineRefundAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.OnlineRefund;
import com.evvirio.cbex.util.CaptchaUtil;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.HotListView;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisResultDialog;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineRefundActivity extends BaseActivity {



    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.orderlistview)
    HotListView orderlistview;
    @ViewInject(R.id.et_price)
    TextView et_price;
    @ViewInject(R.id.real_code)
    EditText real_code;
    @ViewInject(R.id.send_vcode)
    Button send_vcode;
    @ViewInject(R.id.et_jymm)
    EditText et_jymm;
    /**
     * Set to this in onCreate before initView, because the adapter, the toasts and both dialogs
     * use it.
     */
    Context mContext;
    private List<OnlineRefund> mListItems;
    OnlineRefundAdpater onlineRefundAdpater;

    /**
     * Bound to send_vcode in initView. sendCode starts its countdown, and a rejected refund stops
     * it.
     */
    CaptchaUtil captchaUtil;

    /**
     * Passed unchanged to both the order-list request and the refund request.
     */
    private String orderIds;
    //项目ID
    private String XMID;
    /**
     * Filled by valid() right before generateSure reads it.
     */
    private String yzm;
    private String jymm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_refund);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }


    /**
     * The extra keys must match the ones initView reads: "orderId" and "XMID".
     */
    public static void start(Context context, String orderIds,String xmid) {
        Intent intent = new Intent(context, OnlineRefundActivity.class);
        intent.putExtra("orderId",orderIds);
        intent.putExtra("XMID",xmid);
        context.startActivity(intent);
    }

    /**
     * 初始化view
     */
    public void initView() {
        title_tv.setText("超时保证金退款");
        // Created before the list request and before any click can reach sendCode.
        captchaUtil = new CaptchaUtil(send_vcode, OnlineRefundActivity.this);
        orderIds = getIntent().getStringExtra("orderId");
        XMID = getIntent().getStringExtra("XMID");
        mListItems = new ArrayList<OnlineRefund>();
        onlineRefundAdpater = new OnlineRefundAdpater(mContext, mListItems);
        orderlistview.setAdapter(onlineRefundAdpater);
        generateList();


    }

    @OnClick({R.id.back_img, R.id.btn_real, R.id.send_vcode, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
                break;
            case R.id.btn_real:

                // valid() must run first, since it is what stores the typed code in yzm.
                if (valid()) {
                    generateSure();
                }

                break;

            case R.id.send_vcode:
                sendCode();
                break;
            case R.id.submit:
        }
    }

    private boolean valid() {
        // Only emptiness is checked; the stored value is the trimmed text.
        if (VerifyUtil.isNull(real_code)) {
            SnackUtil.ShowToast(getBaseContext(), "验证码不能为空");
            return false;
        }
        yzm = real_code.getText().toString().trim();
        return true;
    }

    /**
     * 显示可退款的列表
     */
    private void generateList() {
        // Called once from initView. It appends the returned orders to mListItems without clearing
        // it, and shows the total amount in et_price.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(OnlineRefundActivity.this);
        params.addBodyParameter("orderIds", orderIds);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/pay/outMoney/appQueryOrders",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            boolean ret = obj.getBoolean("success");
                            if (!ret) {
                                SnackUtil.ShowToast(getBaseContext(), obj.getString("msg"));


                            } else {
                                try {
                                    // The reply's "code" field carries the total amount, formatted
                                    // by readMoney and shown with a yuan sign in front.
                                    et_price.setText("￥" + TextUtils.readMoney(obj.getString("code")));
                                    Gson gson = new Gson();
                                    List<OnlineRefund> onlineRefundlist = gson.fromJson(obj.getString("object"), new TypeToken<List<OnlineRefund>>() {
                                    }.getType());
                                    // The list starts empty, so after the single call it holds
                                    // exactly the orders the server returned.
                                    mListItems.addAll(onlineRefundlist);
                                    onlineRefundAdpater.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure does nothing here, so the list and the amount stay empty.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * 确认退款
     */
    private void generateSure() {
        // Submits the refund using the code stored by valid(). A server rejection shows
        // failureShow; success shows dialogShow.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(OnlineRefundActivity.this);
        params.addBodyParameter("orderIds", orderIds);
        params.addBodyParameter("yzm", yzm);
        params.addBodyParameter("xmid",XMID);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/pay/outMoney/appAddDzsw",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            boolean ret = obj.getBoolean("success");
                            if (!ret) {
                                // Shows the server's message in a dialog and stops the countdown
                                // started by sendCode.
                                failureShow(obj.getString("msg"));
                                captchaUtil.stopTimer();
                            } else {
                                try {
                                    // The dialog's only button finishes the activity.
                                    dialogShow("退款申请已提交，实际到账时间以银行处理为准！");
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
                        // Only a toast is shown, so the activity stays open and the user can press
                        // confirm again.
                        SnackUtil.ShowToast(mContext, "退款申请提交失败，请检查网络后重试");
                    }
                });
    }


    /**
     * 获取验证码
     */
    private void sendCode() {
        // Sends only the common parameters from GlobalUtil.getParams; no order or phone data is
        // added here.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(OnlineRefundActivity.this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/pay/qytNew/sendVcode",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            boolean ret = obj.getBoolean("success");
                            if (!ret) {
                                SnackUtil.ShowToast(getBaseContext(), obj.getString("msg"));
                            } else {
                                try {
                                    JSONObject object = new JSONObject(obj.getString("object"));
                                    // The countdown length comes from the reply's "time" field and
                                    // is passed to startTimer as a string.
                                    captchaUtil.startTimer(object.getString("time"));
                                    // The reply's "showPhone" value is shown in the toast as the
                                    // number the code went to.
                                    SnackUtil.ShowToast(mContext,"已向"+object.getString("showPhone")+"发送验证码！");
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
     * 申请成功提示框
     */
    public void dialogShow(String text) {
        // The single button finishes the activity, so this is used only after a successful
        // submission.
        DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(text);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
                OnlineRefundActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * 申请失败提示框
     */
    public void failureShow(String text) {
        // The button's handler does nothing itself, so the activity stays open for another
        // attempt.
        DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(text);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

            }
        });
        builder.create().show();
    }

}
