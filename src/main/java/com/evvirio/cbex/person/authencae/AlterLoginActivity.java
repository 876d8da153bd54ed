/*
 * Lets a signed-in user change the login password, with an SMS code as a second check. Tapping the
 * code button asks the server to send a code, and a successful reply carries a masked phone and a
 * wait in seconds that drives a countdown on that button. Submitting checks the three password
 * fields and the code, Base64-encodes the passwords and posts them with the code from a worker
 * thread. Both network callbacks post a Message to mHander. On a successful change it clears the
 * stored user and opens the unified login screen; otherwise it shows the server's message.
 */
package com.evvirio.cbex.person.authencae;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.unified.ULoginActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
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

public class AlterLoginActivity extends BaseActivity {
    @ViewInject(R.id.et_oldpwd)
    private EditText et_oldpwd;
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.et_pwd2)
    private EditText et_pwd2;
    @ViewInject(R.id.btn_pwdcode)
    private Button btn_pwdcode;
    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private Context mContext;
    private String mobile;
    /**
     * oldpwd, newpwd1 and newpwd2 hold Base64 text, not the typed passwords. ConfirmRegister fills
     * them and the worker in generateRegister reads them.
     */
    private String oldpwd;
    private String newpwd1;
    private String newpwd2;
    /**
     * Stays null unless the typed code passed the length check in ConfirmRegister.
     */
    private String vcode;
    private String type;
    /**
     * Created only by a successful send reply and null before that, which is why every cancel is
     * guarded.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created only in generateRegister and dismissed by the REGISTER_SUCC or CHECK_FAILED branch
     * of mHander.
     */
    private ColaProgress cp = null;
    @ViewInject(R.id.et_pwdcode)
    private EditText et_pwdcode;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.btn_pwdsubmit)
    private Button btn_pwdsubmit;

    /**
     * what codes for mHander messages; the values only need to differ from one another.
     */
    private static final int SEND_SUCC = 400;
    private static final int CHECK_FAILED = 200;
    private static final int REGISTER_SUCC = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_login);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    protected void initView() {
        // The button starts with the sms_timer format filled with GlobalContants.PHONE_CODE, the
        // same format the countdown later fills with the seconds left.
        btn_pwdcode.setText(String.format(getString(R.string.sms_timer), GlobalContants.PHONE_CODE));
        mtitle.setText(getString(R.string.alterlogin));
    }

    @OnClick({R.id.back_img, R.id.btn_pwdsubmit, R.id.btn_pwdcode})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // Stops the countdown so its callbacks stop updating this screen's button once the
                // user leaves.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finish();
                break;
            case R.id.btn_pwdsubmit:
                btnNext();
                break;
            case R.id.btn_pwdcode:
                // No form check happens here, because the send request takes nothing from the
                // input fields.
                generateSendVcode();
                break;
        }
    }

    public void btnNext() {
        // ConfirmRegister has already shown a toast and focused the offending field, so this only
        // has to stop.
        if (!ConfirmRegister()) {
            return;
        }
        generateRegister();
    }

    /**
     * Checks fields in screen order and stops at the first problem. For example, old "abc123" with
     * new "abc123" passes the format check but fails the sameness check, so focus stays on the new
     * password field.
     */
    private boolean ConfirmRegister() {
        // Each value is reset just before its own check, so a failed attempt does not leave that
        // value from an earlier attempt.
        oldpwd = null;
        if (VerifyUtil.isNull(et_oldpwd)) {
            SnackUtil.ShowToast(mContext, "请输入原登录密码");
            et_oldpwd.requestFocus();
            return false;
        }
        // The sameness test below compares this trimmed raw text, not its encoding, so "abc " and
        // "abc" count as the same.
        String opwd = et_oldpwd.getText().toString().trim();
        oldpwd = new String(Base64.encodeBase64(opwd.getBytes()));
        newpwd1 = null;
        if (VerifyUtil.isNull(et_pwd)) {
            SnackUtil.ShowToast(mContext, "请输入新密码");
            et_pwd.requestFocus();
            return false;
        }
        String npwd = et_pwd.getText().toString().trim();
        if (!VerifyUtil.checkPwd(npwd)) {
            SnackUtil.ShowToast(mContext, "请输正确新密码");
            et_pwd.requestFocus();
            return false;
        } else if (npwd.equals(opwd)) {
            SnackUtil.ShowToast(mContext, "新密码不能和旧密码相同");
            et_pwd.requestFocus();
            return false;
        }
        if (VerifyUtil.isNull(et_pwd2)) {
            SnackUtil.ShowToast(mContext, "请输入确认密码");
            et_pwd2.requestFocus();
            return false;
        }
        String cnpwd = et_pwd2.getText().toString().trim();
        if (!npwd.equals(cnpwd)) {
            SnackUtil.ShowToast(mContext, "两次密码输入不一致");
            et_pwd2.requestFocus();
            return false;
        }
        // The two inputs were found equal above, so newPwd1 and newPwd2 carry the same encoded
        // text.
        newpwd1 = new String(Base64.encodeBase64(npwd.getBytes()));
        newpwd2 = new String(Base64.encodeBase64(cnpwd.getBytes()));
        et_pwd2.requestFocus();
        vcode = null;
        if (!VerifyUtil.isNoBlankAndNoNull(et_pwdcode.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入验证码");
            et_pwdcode.requestFocus();
            return false;
        }
        String vcode1 = et_pwdcode.getText().toString().trim();
        // Only a lower bound is enforced: "12345" is rejected, while "123456" or anything longer
        // passes.
        if (vcode1.length() < 6) {
            SnackUtil.ShowToast(mContext, "请输入完整验证码");
            et_pwdcode.requestFocus();
            return false;
        }
        vcode = vcode1;
        et_pwdcode.requestFocus();
        return true;
    }

    private void generateRegister() {
        // The dialog is shown before the worker starts. It is dismissed only when mHander receives
        // REGISTER_SUCC or CHECK_FAILED.
        cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
        cp.show();
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request fields oldPwd, newPwd1, newPwd2 and captcha are read from the
                    // values ConfirmRegister has just set.
                    List<NameValuePair> map = new ArrayList<NameValuePair>();
                    BasicNameValuePair req_oldpwd = new BasicNameValuePair("oldPwd", oldpwd);
                    BasicNameValuePair req_pwd = new BasicNameValuePair("newPwd1", newpwd1);
                    BasicNameValuePair req_pwd1 = new BasicNameValuePair("newPwd2", newpwd2);
                    BasicNameValuePair req_vcode = new BasicNameValuePair("captcha", vcode);
                    map.add(req_oldpwd);
                    map.add(req_pwd);
                    map.add(req_pwd1);
                    map.add(req_vcode);
                    new UtilNetCookie("https://api.exchange.example/service/psncenter/pwdManage/modifyLoginPwd/appModify").send(map, new NetCallBack() {
                        @Override
                        public void success(int wat, Result result) {
                            // The callbacks never touch views. They forward the Result to mHander
                            // so that view changes run on the handler's thread.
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
                    // An exception thrown while building or sending is only printed. No message
                    // reaches mHander, so neither of its branches runs for it.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built as the activity is constructed, so it is bound to that thread's Looper. Every view
     * change caused by a network reply happens here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REGISTER_SUCC:
                    // cp is only created in generateRegister, which is the only sender of
                    // REGISTER_SUCC, so it is set here. CHECK_FAILED also dismisses it when it
                    // exists, so a network failure does not leave the progress dialog up.
                    cp.dismiss();
                    Result result1 = (Result) msg.obj;
                    // On success the user is signed out locally and sent to the unified login
                    // screen, and this screen closes.
                    if (result1.isSuccess()) {
                        SnackUtil.ShowToast(mContext, "登录密码修改成功,请重新登录！");
                        outLogin();
                        // cancel alone would leave the button gray and disabled, so onFinish is
                        // called directly to restore it.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                        Intent intent = new Intent(mContext, ULoginActivity.class);
                        mContext.startActivity(intent);
                        finish();
                    } else if (result1.getMsg().equals("-104:用户名或密码错误") || result1.getMsg().equals("-102:用户名或密码错误")) {
                        SnackUtil.ShowToast(mContext, "原登录密码错误");
                    } else {
                        // Any other refusal shows the server's text and resets the code button so
                        // a new code can be requested at once.
                        SnackUtil.ShowToast(mContext, result1.getMsg());
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                        }
                        btn_pwdcode.setClickable(true);
                        btn_pwdcode.setBackgroundResource(R.drawable.shape_login_btn);
                        btn_pwdcode.setText("重新发送");
                    }
                    break;
                case CHECK_FAILED:
                    if (cp != null) {
                        cp.dismiss();
                    }
                    SnackUtil.ShowToast(mContext, "请求失败,请检查网络是否可用");
                    break;
                case SEND_SUCC:
                    Result result2 = (Result) msg.obj;
                    if (result2.isSuccess()) {
                        try {
                            // The result's object string is parsed as JSON with showPhone and
                            // time. For example, time "60" gives a 60000 ms timer ticking every
                            // 1000 ms. A missing field or a non-numeric time throws, is printed,
                            // and no countdown starts.
                            JSONObject obj = new JSONObject(result2.getObject());
                            String showPhone = obj.getString("showPhone");
                            int time = Integer.parseInt(obj.getString("time"));
                            SnackUtil.ShowToast(mContext, "已向" + obj.getString("showPhone") + "发送验证码！");
                            // Each tick disables the button and shows whole seconds left, computed
                            // as l / 1000: 45300 ms shows 45.
                            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                                @Override
                                public void onTick(long l) {
                                    btn_pwdcode.setClickable(false);
                                    btn_pwdcode.setBackgroundResource(R.drawable.shape_gray_btn);
                                    btn_pwdcode.setText(String.format(getResources().getString(R.string.sms_timer), l / 1000));
                                }

                                @Override
                                public void onFinish() {
                                    btn_pwdcode.setClickable(true);
                                    btn_pwdcode.setBackgroundResource(R.drawable.shape_login_btn);
                                    btn_pwdcode.setText("重新发送");
                                }
                            }.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SnackUtil.ShowToast(mContext, result2.getMsg());
                    }
                    break;
            }
        }
    };

    private void generateSendVcode() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> map = new ArrayList<NameValuePair>();

                    // imgCaptcha is always sent empty, and type comes from the field. No dialog is
                    // shown for this request, which is why the CHECK_FAILED branch checks cp for
                    // null.
                    BasicNameValuePair req_imgCaptcha = new BasicNameValuePair("imgCaptcha", "");
                    BasicNameValuePair req_type = new BasicNameValuePair("type", type);
                    map.add(req_imgCaptcha);
                    map.add(req_type);

                    new UtilNetCookie("https://api.exchange.example/service/psncenter/pwdManage/modifyLoginPwd/appSendVcode").send(map, new NetCallBack() {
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

    /**
     * @Title: outLogin
     * @Description: 退出已登录账户
     */
    private void outLogin() {
        User user = new User();
        user.setKhh("-1");
        user.setSessionId(null);
        user.setKhxm(null);
        user.setYyb(null);
        user.setUsername(null);
        user.setKhqz(null);
        user.setFID_MOBILE(null);
        user.setFID_JGBZ(null);
        // Stores null as the global user for this context before the login screen is started.
        Global.getInstance().setUser(mContext, null);
    }
}
