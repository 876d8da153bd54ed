/*
 * Runs the first step of password recovery: the user enters a phone number, receives an SMS code
 * and submits it, and a password form fragment then replaces the step layout. btnSendVcode
 * validates the number and asks the server whether it is registered. Only one specific failure
 * code from that check leads generateSendVcode to request the SMS, start the resend countdown and
 * store the returned session ID in the global User. btnNext validates the code and posts it with
 * that session cookie. The server returns the matching accounts: a single account goes straight to
 * generateSetInfo, and any other count opens a picker dialog. The fields mobile and vcode are
 * filled by the two validators and must be set before the requests that read them.
 */
package com.evvirio.cbex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.LostUser;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.MoneyUpDialog;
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

public class LostPwdActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate and used as the context for toasts, progress dialogs and
     * the account picker.
     */
    private Context mContext;

    /**
     * Accounts returned for the phone and code; each successful check clears and refills it, and
     * the picker dialog receives this same list object.
     */
    private List<LostUser> listItems;

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;

    // 第一步
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.phone_code)
    private Button phone_code;
    @ViewInject(R.id.et_phonecode)
    private EditText et_phonecode;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;

    private String mobile;
    private String vcode;

    /**
     * Progress dialog shared by the three requests on this screen; each onStart creates a new one
     * and stores it here, and that request's callbacks dismiss whatever this field holds when they
     * run.
     */
    private ColaProgress cp = null;

    /**
     * A new timer is created on each successful SMS send, and only the latest one is kept here.
     */
    private CountDownTimer countDownTimer;

    // 第二步
    @ViewInject(R.id.steplayout)
    private FrameLayout steplayout;

    /**
     * The "gr" default is overwritten from the intent in initView; only whether it equals "gr"
     * matters, because that chooses the ORGFLAG sent with the phone check.
     */
    private String dltype = "gr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lost_pwd);
        // Injection runs after setContentView so the annotated view fields resolve against the
        // inflated layout before initView uses them.
        ViewUtils.inject(this);

        mContext = this;

        initView();
    }

    protected void initView() {

        //设置倒计时文字
        phone_code.setText(String.format(getString(R.string.sms_timer), GlobalContants.PHONE_CODE));
        mtitle.setText(getString(R.string.title_activity_lostpwd));
        listItems = new ArrayList<>();

        Intent intent = getIntent();
        // If the extra is absent, getStringExtra returns null and replaces the "gr" default, so
        // generateCheckMobile then sends ORGFLAG "1".
        dltype = intent.getStringExtra("dltype");

    }

    @OnClick({R.id.back_img, R.id.btn_submit, R.id.phone_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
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

    /**
     * Stops when the phone number fails validation; otherwise the SMS is not sent directly but
     * only after the registration check in generateCheckMobile.
     */
    public void btnSendVcode() {
        if (!ConfirmMobile()) {
            return;
        }

        generateCheckMobile();

    }

    /**
     * The code must pass ConfirmRegister, which also fills vcode, before it is sent for checking.
     */
    public void btnNext() {
        if (!ConfirmRegister()) {
            return;
        }
        generateCheck();
    }

    /*
     * 检测通过
     */
    private boolean ConfirmMobile() {

        // Clearing first means a failed check leaves mobile null instead of a previously accepted
        // number.
        mobile = null;
        if (!VerifyUtil.isNoBlankAndNoNull(et_phone.getText()
                .toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            et_phone.requestFocus();
            return false;
        }
        // The local copy is written to the field only after both checks pass.
        String mobile = et_phone.getText().toString().trim();

        if (!VerifyUtil.checkMobileNO(mobile)) {
            SnackUtil.ShowToast(mContext, "请输入正确手机号");
            et_phone.requestFocus();
            return false;
        }
        this.mobile = mobile;
        return true;
    }

    /*
     * 验证码校验
     */
    private boolean ConfirmRegister() {

        // Cleared first so a rejected entry never leaves an older code in vcode.
        vcode = null;
        if (!VerifyUtil.isNoBlankAndNoNull(et_phonecode.getText()
                .toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入验证码");
            et_phonecode.requestFocus();
            return false;
        }
        String yzm = et_phonecode.getText().toString().trim();

        // Only a minimum length of six is enforced: for example, "12345" is rejected, while
        // "1234567" or a six-letter entry passes this check.
        if (yzm.length() < 6) {
            SnackUtil.ShowToast(mContext, "请输入完整验证码");
            et_phonecode.requestFocus();
            return false;
        }

        vcode = yzm;

        et_phonecode.requestFocus();
        return true;

    }

    /**
     * Checks whether the phone has an account of the selected type, where ORGFLAG is "0" when
     * dltype equals "gr" and "1" otherwise, including null. It moves on to sending the SMS only
     * for one failure code.
     */
    private void generateCheckMobile() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("mobilePhone", mobile);
        rp.addBodyParameter("ORGFLAG", "gr".equals(dltype) ? "0" : "1");

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/tyrz/register/validateMobilePhone", rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp.dismiss();
                try {
                    JSONObject jsonObject3 = new JSONObject(responseInfo.result);
                    String msg = jsonObject3.getString("msg");
                    String resultCode = jsonObject3.getString("code");
                    boolean success = jsonObject3.getBoolean("success");
                    // A success reply means the number has no registered user, so the flow ends
                    // with a toast saying so instead of sending a code.
                    if(success) {
                        SnackUtil.ShowToast(mContext, "该手机号码未注册用户");
                    } else {
                        // Only this exact code string triggers the SMS request; any other failure
                        // shows the server's msg text.
                        if("-10002101".equals(resultCode)) {
                            generateSendVcode();
                        } else {
                            SnackUtil.ShowToast(mContext, msg);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, and the progress dialog has already been
                    // dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                cp.dismiss();
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });

    }

    /*
     * 发送验证码
     */
    private void generateSendVcode() {
        // Requests the SMS code. On success it starts the resend countdown and saves the server
        // session that later steps depend on.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("mobilePhone", mobile);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/forgetpwd/app_sendVcode", rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    cp.dismiss();
                    JSONObject jsonObject3 = new JSONObject(responseInfo.result);
                    boolean success = jsonObject3.getBoolean("success");
                    if (success) {
                        String object = jsonObject3.getString("object");
                        JSONObject jsonObject4 = new JSONObject(object);
                        String time = jsonObject4.getString("time");

                        // The countdown length is the server's "time" value in seconds; for
                        // example, "60" gives a 60000 ms timer ticking once per second.
                        int ptime = Integer.parseInt(time);

                        SnackUtil.ShowToast(mContext, "已向" + jsonObject4.getString("showPhone") + "发送验证码！");

                        countDownTimer = new CountDownTimer(ptime * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Each tick disables the button and shows the whole seconds left;
                                // for example, 59999 ms remaining is displayed as 59.
                                phone_code.setClickable(false);
                                phone_code.setBackgroundResource(R.drawable.shape_gray_btn);
                                phone_code.setText(String.format(getString(R.string.sms_timer), millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                // When the timer ends, the button is clickable again and its label
                                // changes to "resend".
                                phone_code.setClickable(true);
                                phone_code.setBackgroundResource(R.drawable.shape_login_btn);
                                phone_code.setText("重新发送");
                            }
                        };
                        countDownTimer.start();

                        // A new User holding only the session ID replaces the global user.
                        // generateCheck, generateSetInfo and LostPwdStepFragment send this ID as
                        // the JSESSIONID cookie so that the later requests share this server
                        // session.
                        User user = new User();
                        user.setSessionId(jsonObject4.getString("sessionID"));
                        Global.getInstance().setUser(LostPwdActivity.this, user);
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject3.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Unlike the phone check, a failed send only dismisses the progress dialog and
                // shows no message.
                cp.dismiss();
            }
        });
    }

    /*
     * 校验验证码并获取用户列表
     */
    private void generateCheck() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        // Expects generateSendVcode to have already stored a user in Global, because getUser() is
        // dereferenced directly here.
        rp.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        rp.addBodyParameter("mobilePhone", mobile);
        rp.addBodyParameter("vcode", vcode);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/forgetpwd/app_step1_new", rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
                cp.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Cleared before refilling so that a repeated check does not append to the
                        // previous result.
                        listItems.clear();
                        Gson gson = new Gson();
                        // Gson reads the "object" string as a JSON array of LostUser through the
                        // TypeToken's generic list type.
                        List<LostUser> list = gson.fromJson(jsonObject.getString("object"), new TypeToken<List<LostUser>>() {
                        }.getType());
                        listItems.addAll(list);
                        // Exactly one account skips the picker and uses its USERNAME directly;
                        // zero or several accounts both open the dialog over listItems.
                        if (listItems.size() == 1) {
                            LostUser u = listItems.get(0);
                            generateSetInfo(u.getUSERNAME());
                        } else {
                            onDialog(mContext);
                        }

                    } else {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Transport failures show the library's message text instead of the generic error
                // string used by the phone check.
                SnackUtil.ShowToast(mContext, msg);
                cp.dismiss();
            }
        });

    }

    /*
    * 下一步
    * */
    private void generateSetInfo(String username) {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        // Tells the server which account to reset within the same session; only a success reply
        // leads to the password fragment.
        rp.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        rp.addBodyParameter("username", username);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/forgetpwd/setUserInfo", rp, new RequestCallBack<String>() {

            // Has its own progress dialog instead of the shared cp, so another request replacing
            // cp cannot affect what this callback dismisses.
            ColaProgress colaProgress;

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
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        showAnimFragment();
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, msg);
                colaProgress.dismiss();
            }
        });

    }

    /**
     * Replaces whatever steplayout holds with a new LostPwdStepFragment, which posts the new
     * password under the same global session; each call swaps in a fresh instance.
     */
    private void showAnimFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.steplayout, new LostPwdStepFragment(), "fragmentTest1");
        ft.commit();

    }

    /**
     * Shows a picker over listItems; the confirm listener receives the chosen username and calls
     * generateSetInfo only when TextUtils.isNull does not report it empty, and otherwise prompts
     * the user to choose an account.
     */
    public void onDialog(final Context mContext) {

        //用户列表弹出框
        MoneyUpDialog.Builder builder = new MoneyUpDialog.Builder(mContext, listItems);

        builder.setSingleButton(new CustomDialogInterface.OnEditListenter() {
            @Override
            public void onClick(View v, String username) {
                if (TextUtils.isNull(username)) {
                    SnackUtil.ShowToast(mContext, "请选择需要重置密码的用户");
                } else {
                    generateSetInfo(username);
                }
            }
        });

        // Cancel has an empty handler, so choosing it leaves the screen on the code-entry step.
        builder.setCancelButton(new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {

            }
        });

        builder.create().show();

    }

}
