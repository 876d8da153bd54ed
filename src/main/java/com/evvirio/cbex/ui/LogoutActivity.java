/*
 * Lets a logged-in user ask for their account to be cancelled. Tapping the logout button posts to
 * the sendVcode endpoint with the session id sent as a JSESSIONID cookie. When the JSON reply
 * succeeds, a ULogoutCodeDialog opens, built from the launch "type" extra and the returned "time".
 * When that dialog reports its interaction, a LogoutTipDialog follows, and that dialog's own
 * callback finishes the activity.
 */
package com.evvirio.cbex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.DialogData;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.unified.ULogoutCodeDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.view.dialog.LogoutTipDialog;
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

public class LogoutActivity extends BaseActivity {
    private Context mContext;
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    /**
     * Read from the launching intent's "type" extra. It is null if the caller omits it, and is
     * passed unchanged as the first DialogData argument.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        // Injection must follow setContentView so the @ViewInject field and the @OnClick handler
        // bind to this layout's views. initView uses title_tv, so it has to run after injection.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    @OnClick({R.id.back_img, R.id.logout_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logout_button:
                generateSendVcode();
                break;
            case R.id.back_img:
                finish();
                break;
        }

    }

    public void initView() {
        title_tv.setText("注销账号");
        type = getIntent().getStringExtra("type");
    }

    private void generateSendVcode() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The current user's session id goes in as the cookie so the server ties the code request
        // to this login. This needs Global's user to be non-null, or getSessionId throws.
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trade.example/service/sendVcode", params, new RequestCallBack<String>() {
            // Created in onStart and dismissed in both onSuccess and onFailure, so both rely on
            // onStart having run first.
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
                    // The reply is read as {success, msg, object}. When success is false, the
                    // server's msg is shown as a toast and no dialog opens.
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        // "object" holds a JSON string, so it is parsed a second time. For
                        // example, {"success":true,"object":"{\"time\":\"60\"}"} gives time "60",
                        // which becomes DialogData's third argument.
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("object"));
                        showSumbit(new DialogData(type, "", jsonObject1.getString("time"), ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    public void showSumbit(DialogData data) {
        // The first of two chained dialogs: its interaction callback opens the final tip rather
        // than closing the screen.
        ULogoutCodeDialog signDialog = new ULogoutCodeDialog(data);
        signDialog.setOnLogoutListener(new LogoutTipDialog.OnLogoutListener() {
            @Override
            public void onInteraction() {
                showTip();
            }
        });
        signDialog.showDialog(getSupportFragmentManager());
        signDialog.setBackGroundId(R.color.translate);
    }

    private void showTip() {
        // The final step of the chain. Its callback closes the activity and returns to whichever
        // screen launched it.
        final LogoutTipDialog logoutTipDialog = new LogoutTipDialog("您的注销账号申请已提交，将转人工进行处理");
        logoutTipDialog.setOnLogoutListener(new LogoutTipDialog.OnLogoutListener() {
            @Override
            public void onInteraction() {
                finish();
            }
        });
        logoutTipDialog.showDialog(getSupportFragmentManager());
        logoutTipDialog.setBackGroundId(R.color.translate);
    }
}
