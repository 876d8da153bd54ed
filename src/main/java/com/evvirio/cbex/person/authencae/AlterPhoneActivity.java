/*
 * Changes the account's mobile number in two steps: first request an SMS code for the new number,
 * then submit the number together with that code. Both steps validate the phone field first and
 * store the trimmed number in mobile, which the worker-thread requests read. Network callbacks
 * post Messages to mHander. SEND_SUCC starts a countdown on the code button from the reply's time
 * field. REGISTER_SUCC reports the result, and on success saves the number in shared preferences
 * and closes the screen. CHECK_FAILED shows a generic error.
 */
package com.evvirio.cbex.person.authencae;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AlterPhoneActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.phone_code)
    private Button phone_code;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    private Context mContext;
    /**
     * Set only after checkMobileNO passes, otherwise null. It is read by both requests and by the
     * save made after a successful change.
     */
    private String mobile;
    private String vcode;
    private String type;
    /**
     * Created only by a successful send reply, so it stays null until a code has been sent.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created only in generateAlter; the CHECK_FAILED branch checks it for null because a failed
     * send can arrive before any submit.
     */
    private ColaProgress colaProgress = null;
    @ViewInject(R.id.et_phonecode)
    private EditText et_phonecode;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    /**
     * what codes for mHander messages; they only need to be distinct.
     */
    private static final int SEND_SUCC = 400;
    private static final int CHECK_FAILED = 200;
    private static final int REGISTER_SUCC = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_phone);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    protected void initView() {
        // The code button starts with the sms_timer format filled with GlobalContants.PHONE_CODE,
        // the format the countdown reuses for seconds left.
        phone_code.setText(String.format(getString(R.string.sms_timer), GlobalContants.PHONE_CODE));
        title_tv.setText(getString(R.string.alterphone));
    }

    @OnClick({R.id.back_img, R.id.btn_submit, R.id.phone_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Finishes without touching countDownTimer.
                finish();
                break;
            case R.id.btn_submit:
                btnNext();
                break;
            case R.id.phone_code:
                btnSendVcode();
                break;
        }
    }

    public void btnSendVcode() {
        // The number is validated before sending, so the send request carries a number that passed
        // checkMobileNO.
        if (!ConfirmMobile()) {
            return;
        }
        generateSendVcode();
    }


    public void btnNext() {
        // ConfirmRegister already checks the phone, so ConfirmMobile repeats that check. Because
        // || short-circuits, ConfirmMobile runs only when ConfirmRegister passed.
        if (!ConfirmRegister() || !ConfirmMobile()) {
            return;
        }
        generateAlter();
    }

    private boolean ConfirmRegister() {
        // The phone is checked before the code, so with both fields empty the toast asks for the
        // phone.
        mobile = null;
        if (!VerifyUtil.isNoBlankAndNoNull(et_phone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            et_phone.requestFocus();
            return false;
        }
        String phoneput = et_phone.getText().toString().trim();
        if (!VerifyUtil.checkMobileNO(phoneput)) {
            SnackUtil.ShowToast(mContext, "请输入正确手机号");
            et_phone.requestFocus();
            return false;
        }
        mobile = phoneput;
        vcode = null;
        if (!VerifyUtil.isNoBlankAndNoNull(et_phonecode.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入验证码");
            et_phonecode.requestFocus();
            return false;
        }
        String smscode = et_phonecode.getText().toString().trim();
        // "12345" is rejected and "123456" or longer is accepted; only the minimum length is
        // checked.
        if (smscode.length() < 6) {
            SnackUtil.ShowToast(mContext, "请输入完整验证码");
            et_phonecode.requestFocus();
            return false;
        }
        // vcode is set only after both code checks pass, and stays null when either fails.
        vcode = smscode;
        et_phonecode.requestFocus();
        return true;
    }

    private boolean ConfirmMobile() {
        // Reset first so a failed check leaves mobile null rather than holding a number from an
        // earlier attempt.
        mobile = null;
        if (!VerifyUtil.isNoBlankAndNoNull(et_phone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            et_phone.requestFocus();
            return false;
        }
        String phoneput = et_phone.getText().toString().trim();
        if (!VerifyUtil.checkMobileNO(phoneput)) {
            SnackUtil.ShowToast(mContext, "请输入正确手机号");
            et_phone.requestFocus();
            return false;
        }
        mobile = phoneput;
        return true;
    }

    /**
     * @Description: 向新手机号发送验证码
     */
    private void generateSendVcode() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> map = new ArrayList<NameValuePair>();
                    // mobilePhone is the number just validated by btnSendVcode. The reply comes
                    // back as SEND_SUCC or CHECK_FAILED.
                    BasicNameValuePair req_mobile = new BasicNameValuePair("mobilePhone", mobile);
                    BasicNameValuePair req_type = new BasicNameValuePair("type", type);
                    map.add(req_mobile);
                    map.add(req_type);
                    new UtilNetCookie("https://api.exchange.example/service/psncenter/grzl/sendVcode").send(map, new NetCallBack() {
                        @Override
                        public void success(int wat, Result result) {
                            Message msg = new Message();
                            msg.what = SEND_SUCC;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(CHECK_FAILED);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void generateAlter() {
        // The dialog is shown before the worker starts and dismissed in the REGISTER_SUCC or
        // CHECK_FAILED branch.
        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
        colaProgress.show();
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> map = new ArrayList<NameValuePair>();
                    // yzm carries the SMS code and mobilePhone the number. Both were set by the
                    // validation that btnNext just ran.
                    BasicNameValuePair req_vcode = new BasicNameValuePair("yzm", vcode);
                    BasicNameValuePair req_mobile = new BasicNameValuePair("mobilePhone", mobile);
                    map.add(req_vcode);
                    map.add(req_mobile);
                    new UtilNetCookie("https://api.exchange.example/service/psncenter/grzl/appMobilePhoneSubmit").send(map, new NetCallBack() {
                        @Override
                        public void success(int wat, Result result) {
                            // Results go through mHander so that view changes happen on the
                            // handler's thread, not in the callback.
                            Message msg = new Message();
                            msg.what = REGISTER_SUCC;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(CHECK_FAILED);
                        }
                    });
                } catch (Exception e) {
                    // An exception here is only printed. No message is posted, so neither handler
                    // branch runs for it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created as the activity is constructed, so it is bound to that thread's Looper and processes
     * the three what codes posted by the network callbacks.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGISTER_SUCC:
                    colaProgress.dismiss();
                    Result result2 = (Result) msg.obj;
                    // Saves under remmenber_mobile only on success. mobile is read when the reply
                    // arrives, so it holds the number from the latest validation.
                    if (result2.isSuccess()) {
                        try {
                            SnackUtil.ShowToast(mContext, "手机号修改成功！");
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", mobile);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SnackUtil.ShowToast(mContext, result2.getMsg());
                    }
                    break;
                case CHECK_FAILED:
                    if (colaProgress != null) {
                        colaProgress.dismiss();
                    }
                    // The same generic text covers failures of both the send and the submit
                    // requests.
                    SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    break;

                case SEND_SUCC:
                    Result result1 = (Result) msg.obj;
                    if (result1.isSuccess()) {
                        try {
                            // The result's object string is parsed as JSON with showPhone and
                            // time. For example, time "90" gives a 90000 ms countdown ticking
                            // every second. A bad or missing field throws, is printed, and no
                            // countdown starts.
                            JSONObject obj = new JSONObject(result1.getObject());
                            String showPhone = obj.getString("showPhone");
                            int time = Integer.parseInt(obj.getString("time"));
                            SnackUtil.ShowToast(mContext, "已向" + obj.getString("showPhone") + "发送验证码！");
                            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    // Each tick disables the button and shows whole seconds left:
                                    // 30400 ms remaining shows 30.
                                    phone_code.setClickable(false);
                                    phone_code.setBackgroundResource(R.drawable.shape_gray_btn);
                                    phone_code.setText(String.format(getString(R.string.sms_timer), l / 1000));
                                }

                                @Override
                                public void onFinish() {
                                    // Re-enables the button and offers to resend once the wait
                                    // from the reply has passed.
                                    phone_code.setClickable(true);
                                    phone_code.setBackgroundResource(R.drawable.shape_login_btn);
                                    phone_code.setText("重新发送");
                                }
                            }.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SnackUtil.ShowToast(mContext, result1.getMsg());
                    }
                    break;
            }
        }
    };
}
