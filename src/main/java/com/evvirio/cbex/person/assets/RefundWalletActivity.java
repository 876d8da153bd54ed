/*
 * Lets the user pick a refund amount for an order and submit it with a phone verification code. On
 * start, the id and orderId extras from the launching intent go to a limit request. Its reply
 * fills the amount field, the step size (jjfd) and the maximum (zzje), and the plus and minus
 * buttons then move the amount by that step. The code button asks the server to send an SMS and
 * runs a countdown that blocks resending. The submit button checks the code field, then posts the
 * amount, orderId and code. Both background requests report back through mHander with codes 200,
 * 100 or 500; mHander does the UI updates and, after an accepted refund, swaps PollRefundFragment
 * into poll_view.
 */
package com.evvirio.cbex.person.assets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.person.authencae.LostTranActivity;
import com.evvirio.cbex.person.fragment.PollRefundFragment;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包退款
 */
public class RefundWalletActivity extends BaseActivity {
    //返回按钮
	@ViewInject(R.id.back_img)
	private ImageView back_img;
    //标题
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    //退款额度
    @ViewInject(R.id.pro_min)
    private Button pro_min;//减
    @ViewInject(R.id.pro_edit)
    private EditText pro_edit;
    @ViewInject(R.id.pro_max)
    private Button pro_max;//加
    //交易密码
    @ViewInject(R.id.tranpwd)
    private TextView tranpwd;
    @ViewInject(R.id.et_deal)
    private EditText et_deal;
    //退款验证码
    @ViewInject(R.id.et_refundcode)
    private EditText et_refundcode;
    @ViewInject(R.id.btn_refundcode)
    private Button btn_refundcode;//动态密码
    //退款
    @ViewInject(R.id.btn_tk)
    private Button btn_tk;
    @ViewInject(R.id.poll_view)
    private FrameLayout poll_view;

    private Context mContext;
    private Intent intent;
    private ColaProgress cp;//进度条
    private String deal;//交易密码
    /**
     * Step used by the plus and minus buttons, taken from the bzj field of the limit reply; null
     * until that reply arrives.
     */
    private String jjfd;//浮动
    /**
     * Set by ConfirmRegister from the code field and read later on the worker thread of
     * generateTJ.
     */
    private String vcode;//验证码
    private String id;
    private String orderId;
    /**
     * Upper bound for the amount, from the zzje field of the limit reply, kept as text and parsed
     * again on every step.
     */
    private String zzje;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refundwallet);
        ViewUtils.inject(this);//注入View和事件
        mContext = RefundWalletActivity.this;

        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initView(){
        title_tv.setText("退款");//标题

        intent = getIntent();
        // The id extra is sent only with the limit request, while orderId goes with both the limit
        // and the refund request.
        id = intent.getStringExtra("id");
        orderId = intent.getStringExtra("orderId");
        btn_refundcode.setText("发送验证码");
        generateHQ();//浮动系数和最高金额
    }

    @OnClick({R.id.back_img, R.id.tranpwd, R.id.pro_min,
            R.id.pro_max, R.id.btn_refundcode, R.id.btn_tk})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();//退出当前Activity
                break;
            case R.id.pro_min:
                changeNumber(false,jjfd);//减
                break;
            case R.id.pro_max:
                changeNumber(true,jjfd);//加
                break;
            case R.id.tranpwd:
                startActivity(new Intent(mContext,LostTranActivity.class));//重置交易密码
                break;
            case R.id.btn_refundcode:
                generate();
                break;
            case R.id.btn_tk:
                btnNext();//下一步
                break;
            default:
                break;
        }
    }

    //加减
    @SuppressLint("SetTextI18n")
    private void changeNumber(boolean isMax, String tjprice) {
        // When VerifyUtil.isNull reports the amount field as empty, it is reset to 0.00 and no
        // step is taken.
        if (VerifyUtil.isNull(pro_edit)) {
            pro_edit.setText("0.00");//显示价格
            return;
        }

        // zzje and jjfd are filled in only when the limit request (case 200) succeeds. Until then
        // they are null, so stepping does nothing before that response arrives.
        if (zzje == null || tjprice == null) {
            return;
        }
        Double zgje = Double.parseDouble(zzje);
        Double inprice = Double.parseDouble(pro_edit.getText().toString().trim());
        Double tjje = Double.parseDouble(tjprice);

        // Plus re-enables minus, then raises the amount by one step only if the result stays
        // within the maximum, greying plus when this step or the next would overshoot. With
        // maximum 100 and step 30, 40 becomes 70 (40+60=100 is not above 100, so plus stays
        // normal), then 70 becomes 100 and plus is greyed (70+60=130). A further press leaves 100
        // as it is. Only the background changes here, never clickability.
        if (isMax) {
            pro_min.setBackgroundResource(R.mipmap.tk_minus_normal);//背景：减
            pro_min.setClickable(true);
            if (inprice + tjje > zgje) {
                pro_max.setBackgroundResource(R.mipmap.tk_plus_disabled);//背景：加
            } else {
                pro_edit.setText(TextUtils.formatDouble(Double.toString(inprice + tjje)));
                if (inprice + tjje * 2 > zgje) {
                    pro_max.setBackgroundResource(R.mipmap.tk_plus_disabled);//背景：加
                }
            }
        } else {
            // Minus re-enables plus; an amount at or below one step is set to exactly one step.
            // With step 30, 70 becomes 40 (70-60=10 is still above 0, so minus stays normal), 40
            // becomes 10 and minus is greyed (40-60 is not above 0), and a press at 10 sets the
            // amount to 30 because 10 <= 30.
            pro_max.setBackgroundResource(R.mipmap.tk_plus_normal);//背景：加
            pro_max.setClickable(true);
            if (inprice <= tjje) {
                pro_edit.setText(TextUtils.formatDouble(tjprice));
                pro_min.setBackgroundResource(R.mipmap.tk_minus_disabled);//背景：减
            } else {
                pro_edit.setText(TextUtils.formatDouble(Double.toString(inprice - tjje)));
                if (inprice - tjje * 2 <= 0) {
                    pro_min.setBackgroundResource(R.mipmap.tk_minus_disabled);
                }
            }
        }
    }

	//浮动系数和最高金额
    private void initPrice(String s_price) {
        // Called right after the limit reply has set the amount to the maximum, so plus starts
        // greyed and unclickable; s_price is the step, and minus is locked too when the maximum is
        // not above one step, for example maximum 20 with step 30.
        pro_max.setBackgroundResource(R.mipmap.tk_plus_disabled);//背景：加
        pro_max.setClickable(false);

        if (Double.valueOf(Double.parseDouble(zzje)) <= Double.valueOf(s_price)) {//减
            pro_min.setBackgroundResource(R.mipmap.tk_minus_disabled);
            pro_min.setClickable(false);
        }
    }

    //下一步
    public void btnNext(){
        // The refund request is queued only after a non-blank code has been captured into vcode.
        if (!ConfirmRegister()){//验证退款验证码
            return;
        }
        generateTJ();
    }

    //验证退款验证码
    private boolean ConfirmRegister() {
        // Cleared at the start of every check, so vcode only ever holds the text that passed the
        // latest check.
        vcode = null;
        String zcyzm=et_refundcode.getText().toString().trim();
        boolean b=VerifyUtil.isNoBlankAndNoNull(zcyzm);
        if(!b){
            SnackUtil.ShowToast(mContext, "请输入手机动态码");
            et_refundcode.requestFocus();
            return false;
        }else {
            vcode = et_refundcode.getText().toString().trim();
            et_refundcode.requestFocus();
            return true;
        }
    }

    //浮动系数和最高金额接口
    private void generateHQ() {
        // Shown before the request starts. The case 200 and 500 branches of mHander dismiss it.
        cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
        cp.show();
        // The request runs off the main thread through UtilThread; both callbacks only post
        // messages, leaving every view change to mHander.
        UtilThread.executeMore(new Runnable(){
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    BasicNameValuePair idPair=new BasicNameValuePair("id",id);
                    BasicNameValuePair orderIdPair=new BasicNameValuePair("orderId",orderId);
                    params.add(orderIdPair);
                    params.add(idPair);

                    UtilNetCookie utilNetCookie=new UtilNetCookie("https://otc.exchange.example/service/pay/qytNew/app_applyOutMoney_zj_bf");
                    //结果通过handler消息交给主线程处理
                    utilNetCookie.send(params, new NetCallBack() {
                        @Override
                        public void success(int code, Result obj) {
                            Message msg = new Message();
                            msg.what = 200;
                            msg.obj = obj;
                            mHander.sendMessage(msg);
                        }
                        @Override
                        public void failed(Exception msg) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //退款接口
    @SuppressLint("SetTextI18n")
    private void generateTJ() {
        // 开启一个线程去请求网络
        UtilThread.executeMore(new Runnable(){
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    // The amount is read from the field when the worker runs, not when the button
                    // was pressed, as typed or as left by the step buttons.
                    BasicNameValuePair tkjePair = new BasicNameValuePair("tkje", pro_edit.getText().toString().trim());
                    BasicNameValuePair orderIdPair = new BasicNameValuePair("orderId", orderId);
                    BasicNameValuePair yzmPair = new BasicNameValuePair("yzm", vcode);

                    params.add(tkjePair);
                    params.add(orderIdPair);
                    params.add(yzmPair);

                    UtilNetCookie utilNetCookie=new UtilNetCookie("https://otc.exchange.example/service/pay/qytOrder/serviceSubmitOutMoneyOrderAddYzm");// 退款申请
                    //结果通过handler消息交给主线程处理
                    utilNetCookie.send(params, new NetCallBack() {
                        @Override
                        public void success(int code, Result obj) {
                            Message msg = new Message();
                            msg.what = 100;
                            msg.obj = obj;
                            mHander.sendMessage(msg);
                        }
                        @Override
                        public void failed(Exception msg) {
                            mHander.sendEmptyMessage(500);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取验证码的网络请求
    private void generate() {
        // Unlike the other two requests, this one handles its reply inside the xUtils callback
        // itself rather than through mHander.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        //发送 Post 请求
        http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/qyt/sendVcode", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;
            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                colaProgress.dismiss();
                try {
                    JSONObject object = new JSONObject(objectResponseInfo.result);
                    if (object.getBoolean("success")) {
                        JSONObject object1 = new JSONObject(object.getString("object"));
                        // time is the resend wait in seconds; for 60 the timer below runs 60000 ms
                        // with one tick per second, so the button counts down from about 60 and
                        // onFinish makes it usable again.
                        final int i = Integer.parseInt(object1.getString("time"));
                        SnackUtil.ShowToast(mContext, "已向" + object1.getString("showPhone") + "发送验证码！");

                        // Kept in the field so that the 100 branch of mHander can cancel a running
                        // countdown.
                        countDownTimer = new CountDownTimer(i * 1000, 1000) {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTick(long millisUntilFinished) {
                                btn_refundcode.setClickable(false);
                                btn_refundcode.setBackgroundResource(R.drawable.shape_gray_btn);
                                btn_refundcode.setText(String.format(getString(R.string.sms_timer), millisUntilFinished / 1000));
                            }
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onFinish() {
                                btn_refundcode.setClickable(true);
                                btn_refundcode.setBackgroundResource(R.drawable.shape_login_btn);
                                btn_refundcode.setText("发送验证码");
                            }
                        }.start();
                    } else {
                        // On success=false the server's msg is shown and no countdown starts, so
                        // the button stays usable.
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only closes the progress dialog; no message is shown.
                colaProgress.dismiss();
            }
        });
    }

    //网络请求的接口
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        // The Handler is created with the activity on the main thread, so this runs on the main
        // looper even though the messages come from worker threads.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
				/*
				 * 退款申请
				 */
                case 100:
                    Result result1 = (Result) msg.obj;
                    boolean bo = result1.isSuccess();
                    // After a rejected refund, any running countdown is cancelled and the code
                    // button reset, so the user can ask for a new code at once.
                    if (bo == false) {
                        if(!TextUtils.isNull(result1.getMsg())){
                            SnackUtil.ShowToast(mContext, result1.getMsg());
                        }
                        if (countDownTimer != null) {// 防止出现因为没有结束的倒计时
                            countDownTimer.cancel();
                        }
                        btn_refundcode.setClickable(true);
                        btn_refundcode.setBackgroundResource(R.drawable.shape_login_btn);
                        btn_refundcode.setText("发送验证码");
                    } else {
                        try {
                            // The reply object is parsed only as a check: if it is not valid JSON,
                            // the JSONException skips the fragment swap.
                            JSONObject o1 = new JSONObject(result1.getObject());
                            showAnimFragment();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                /*
				 * 浮动系数和最高金额
				 */
                case 200:
                    cp.dismiss();
                    Result result2 = (Result) msg.obj;
                    boolean bo2 = result2.isSuccess();
                    if (bo2 == false) {
                        SnackUtil.ShowToast(mContext, result2.getMsg());
                    } else {
                        try {
                            JSONObject o2 = new JSONObject(result2.getObject());
                            // The amount starts at the maximum, which is why initPrice greys the
                            // plus button.
                            pro_edit.setText(TextUtils.formatDouble(o2.getString("zzje")));//返回总金额
                            jjfd = o2.getString("bzj");//返回浮动系数
                            zzje = o2.getString("zzje");//返回总金额

                            initPrice(jjfd);//浮动系数
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 500:
                    // Both worker requests send 500 on failure, so cp, the dialog opened in
                    // generateHQ, is dismissed here whichever one failed.
                    cp.dismiss();
                    SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Shared by generate, which starts it, and the 100 branch, which cancels it; null until a code
     * has been sent.
     */
    private CountDownTimer countDownTimer;

    private void showAnimFragment() {
        // 使用getSupportFragmentManager来获取到FragmentManager
        android.support.v4.app.FragmentManager manager = getSupportFragmentManager();
        // 开启事务(开始一个修改操作)
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        // replace drops whatever poll_view holds and puts in a new PollRefundFragment under the
        // tag fragmentTest1.
        transaction.replace(R.id.poll_view, new PollRefundFragment(), "fragmentTest1");
        transaction.commit();
    }
}
