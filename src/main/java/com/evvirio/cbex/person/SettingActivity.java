/*
 * Settings screen: it shows the installed version name and opens the about-us page, the update
 * check and the help page. It also signs the user out. Sign-out happens in one tap. generateOut
 * starts an asynchronous logout request, outLogin clears the local login straight away, a
 * to.home.act broadcast notifies the main screen, and the activity finishes without waiting for
 * the server's answer.
 */
package com.evvirio.cbex.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.ui.avtivity.AgreementActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.version.UpdateUtil;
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
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.back_img)
    private ImageView back_img;//返回
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.sign_out_button)
    private Button sign_out_button;//注销

    @ViewInject(R.id.aboutus_setting)
    private RelativeLayout aboutus_setting;
    @ViewInject(R.id.checkversion)
    private RelativeLayout checkversion;
    @ViewInject(R.id.help_use)
    private RelativeLayout help_use;
    @ViewInject(R.id.version_code)
    private TextView version_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ViewUtils.inject(this);
        title_tv.setText(getString(R.string.setting));
        // The version label is filled once, when the screen is created.
        version_code.setText(UtilSystem.getVersionName(getBaseContext()));
    }

    @OnClick({R.id.back_img, R.id.sign_out_button,R.id.aboutus_setting,R.id.checkversion,R.id.help_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img://返回
                finish();
                break;
            case R.id.sign_out_button://注销
                // The server request is only started here. Local logout, the broadcast and finish
                // follow immediately, so the request's callback can run after this activity has
                // finished.
                generateOut();
                outLogin();
                //通知到主界面
                Intent intent = new Intent("to.home.act");
                sendBroadcast(intent);
                finish();
                break;

            case R.id.aboutus_setting://关于我们
                openActivity(AboutUsActivity.class);
                break;
            case R.id.checkversion://检查更新
                // The update check is delegated to UpdateUtil with this activity as its context.
                UpdateUtil.checkUpdate(SettingActivity.this,10);
                break;
            case R.id.help_use://帮助使用
                Intent intent1 = new Intent(this, AgreementActivity.class);
                intent1.putExtra("last", "sybz");
                startActivity(intent1);
                break;
        }


    }

    private void outLogin() {
        // This User object is filled but never stored; UtilSystem.outLogin clears the session and
        // the stored login, as the 我的 tab's 退出登录 does.
        User user = new User();
        user.setKhh("-1");
        user.setSessionId(null);
        user.setKhxm(null);
        user.setYyb(null);
        user.setUsername(null);
        user.setKhqz(null);
        user.setFID_MOBILE(null);
        user.setFID_JGBZ(null);
        UtilSystem.outLogin(getBaseContext());
    }

    /**
     * Posts the common GlobalUtil parameters to the logout endpoint. No progress is shown, and a
     * successful reply produces no message.
     */
    private void generateOut() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trading.example/service/appLogout", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is parsed only if the text true appears anywhere in it. Even then, a
                // toast appears only when success is false, showing the server's msg. A body
                // without true produces no message at all.
                if (responseInfo.result.contains("true")) {
                    //成功
                    try {
                        JSONObject jObject = new JSONObject(responseInfo.result);
                        Boolean check = jObject.getBoolean("success");
                        if (!check) {
                            SnackUtil.ShowToast(getBaseContext(),jObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows a generic error string. The local logout has already
                // happened either way.
                SnackUtil.ShowToast(SettingActivity.this,getString(R.string.error_invalid_faile) );
            }
        });
    }


}
