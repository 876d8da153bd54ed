/*
 * Provides the second recovery step: two password fields are checked and sent to the server under
 * the session started by the SMS step. btnNext runs ConfirmRegister, which fills newpwd1 and
 * newpwd2 only when every check passes, and then comfirm posts them with the JSESSIONID cookie
 * taken from the global user. On success the server's message is shown and the host activity
 * closes; on failure the message is shown and the form stays.
 */
package com.evvirio.cbex.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.VerifyUtil;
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

public class LostPwdStepFragment extends Fragment {

    /**
     * The root inflated in onCreateView, which xutils scans to resolve the injected fields.
     */
    private View view;
    @ViewInject(R.id.et_pwd)
    private EditText et_pwd;
    @ViewInject(R.id.et_pwd2)
    private EditText et_pwd2;
    @ViewInject(R.id.btn_pwdsubmit)
    private Button btn_pwdsubmit;

    private String newpwd1;
    private String newpwd2;

    ColaProgress cp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_step_pwd, container, false);
        // Injection uses the inflated root because the fragment's views are not part of the
        // activity layout until it is attached.
        ViewUtils.inject(this, view);

        return view;
    }

    @OnClick(R.id.btn_pwdsubmit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pwdsubmit:
                btnNext();
                break;
        }
    }

    public void btnNext() {
        if (!ConfirmRegister()) {
            return;
        }
        comfirm();
    }

    /*
     * 密码校验
     */
    private boolean ConfirmRegister() {

        // Reset first so that a failed check never leaves an older encoded password ready to send.
        newpwd1 = null;
        if (VerifyUtil.isNull(et_pwd)) {
            SnackUtil.ShowToast(getActivity(), "请输入新密码");
            et_pwd.requestFocus();
            return false;
        }
        // Leading and trailing spaces are dropped before the format check and encoding; for
        // example, " abc123 " is handled as "abc123".
        String pwdhd = et_pwd.getText().toString().trim();

        if (!VerifyUtil.checkPwd(pwdhd)) {
            SnackUtil.ShowToast(getActivity(), "请输格式正确新密码");
            et_pwd.requestFocus();
            return false;
        }

        if (VerifyUtil.isNull(et_pwd2)) {
            SnackUtil.ShowToast(getActivity(), "请输入确认密码");
            et_pwd2.requestFocus();
            return false;
        }

        String pwdhd2 = et_pwd2.getText().toString().trim();

        // Compares the trimmed values, so the two entries may differ only in surrounding spaces.
        if (!pwdhd.equals(pwdhd2)) {
            SnackUtil.ShowToast(getActivity(), "两次密码输入不一致");
            et_pwd2.requestFocus();
            return false;
        }
        // BASE64编码
        newpwd1 = new String(Base64.encodeBase64(pwdhd.getBytes()));

        // After the equality check, both encodings are identical; getBytes uses the platform
        // default charset, which is UTF-8 on Android.
        newpwd2 = new String(Base64.encodeBase64(pwdhd2.getBytes()));

        et_pwd2.requestFocus();
        return true;

    }

    private void comfirm() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams rp = new RequestParams();
        // Relies on LostPwdActivity having stored the session user in Global before this fragment
        // was shown.
        rp.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        rp.addBodyParameter("newPwd1", newpwd1);
        rp.addBodyParameter("newPwd2", newpwd2);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/forgetpwd/app_step2", rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The progress dialog is tied to the host activity obtained through getActivity()
                // at the start of the request.
                cp = ColaProgress.showCP(getActivity(), "加载中", true, true, null);
                cp.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                cp.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // getActivity() is null if the fragment was detached before the reply came
                        // in. In that case there is nothing to show or finish.
                        if (getActivity() != null) {
                            SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
                            getActivity().finish();
                        }
                    } else {
                        SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(getActivity(), msg);
                cp.dismiss();
            }
        });

    }

}
