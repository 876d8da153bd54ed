/*
 * Shows the stored phone at once. On every resume it posts the session cookie to the security
 * index and rewrites the certification label, the phone and a set of stored preference values from
 * the reply. isSetCert, filled by that reply, decides whether the certification row opens the info
 * screen or starts authentication, so a tap before the first reply takes the authentication path.
 * Logout posts the same cookie with the stored user id.
 */
package com.evvirio.cbex.unified.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.authencae.AlterLoginActivity;
import com.evvirio.cbex.ui.LogoutActivity;
import com.evvirio.cbex.unified.usafe.UAlterPhoneActivity;
import com.evvirio.cbex.unified.usafe.UPersonInfoActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SharePrefsUtil;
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

/**
 * Security-centre screen for a personal account: shows the certification level and the phone,
 * and starts the flows for the real-name certification, the login password and the phone.
 */
public class UPersonSafeActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.persafe_real)
    TextView persafe_real;
    @ViewInject(R.id.persafe_phone)
    TextView persafe_phone;

    /**
     * The activity itself, kept for toasts, dialogs and starts from inside the request callbacks.
     */
    private Context mContext;
    /** Set by the appIndex response: whether the user has a real-name certification. */
    private boolean isSetCert = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upersonsafe);
        ViewUtils.inject(this);
        mContext = this;
        title_tv.setText("安全中心");
        // Uses the number saved by an earlier load, or an empty string, until the request answers.
        persafe_phone.setText(TextUtils.formatMobile(SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", "")));
    }

    /**
     * Reloads on every resume, so coming back from a certification or phone change shows the new
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSafeData();
    }

    /**
     * Lets other screens open this one without building the intent themselves.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UPersonSafeActivity.class);
        context.startActivity(starter);
    }

    @OnClick({R.id.persafe_rz, R.id.persafe_login, R.id.persafe_mobile, R.id.back_img, R.id.logout_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.persafe_rz:
                // A certified user sees the personal info screen; anyone else starts the first
                // authentication step.
                if (isSetCert) {
                    UPersonInfoActivity.start(mContext, "person", "");
                } else {
                    AuthenticationOneActivity.start(mContext, "");
                }
                break;
            case R.id.persafe_login:
                // The login password change is started with a plain intent; the other flows use
                // their own start helpers.
                startActivity(new Intent(mContext, AlterLoginActivity.class));
                break;
            case R.id.persafe_mobile:
                UAlterPhoneActivity.start(mContext);
                break;
            case R.id.logout_button:
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the security index with the session cookie only and shows a progress dialog while
     * the call runs. On success it updates isSetCert, both labels and the stored values; on
     * failure it shows a toast.
     */
    private void getSafeData() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        String url = "https://service-portal.example/service/psncenter/aqzx/appIndex";
        // Global's user has to be non-null here or this line throws.
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            // Each callback object has its own dialog field, so overlapping loads from quick
            // resumes do not share one dialog.
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                // The dialog is created in onStart so both onSuccess and onFailure can dismiss it.
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed first so a parse error below still closes the dialog.
                colaProgress.dismiss();
                try {
                    // A body that is not JSON throws here and is only logged; the labels keep
                    // their old text.
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        // "object" is a JSON string holding another JSON document.
                        JSONObject object = new JSONObject(json.getString("object"));
                        // Read before the labels so the label and the click on the certification
                        // row use the same value.
                        isSetCert = object.getBoolean("isSetCert");
                        //FID_QRRZFS为1：高级认证（人脸识别）
                        if ("1".equals(object.getString("FID_QRRZFS"))) {
                            // FID_QRRZFS "1" wins over isSetCert: e.g. "1" with isSetCert false
                            // still reads 高级认证, while "0" with true reads 初级认证.
                            persafe_real.setText("高级认证");
                        } else if (isSetCert) {
                            persafe_real.setText("初级认证");
                        } else {
                            persafe_real.setText("未认证");
                        }
                        // Each key in this run is required: a missing one throws JSONException,
                        // skipping every write after it and the phone label.
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", isSetCert);
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", object.getBoolean("isSetEmail"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", object.getString("zjbh"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", object.getString("email"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_name", object.getString("name"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", object.getString("mainCtsPhone"));
                        SharePrefsUtil.getInstance(mContext).putString("ksrq", object.getString("FID_ZJQSRQ"));
                        SharePrefsUtil.getInstance(mContext).putString("jsrq", object.getString("FID_ZJJZRQ"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", object.getString("FID_QRRZFS"));
                        // isAudit and FID_KHH are optional, so they are guarded with has; a reply
                        // without them keeps the old stored values.
                        if (object.has("isAudit")) {
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_audit", object.getString("isAudit"));
                        }
                        if (object.has("FID_KHH")) {
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_khh", object.getString("FID_KHH"));
                        }
                        // The label is refreshed from the reply, replacing the value read from
                        // preferences in onCreate.
                        persafe_phone.setText(TextUtils.formatMobile(object.getString("mainCtsPhone")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // isSetCert keeps its previous value when the request fails.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Posts the logout with the session cookie and the stored USERID; the server's refusal opens
     * the logout screen for a personal account.
     */
    private void logout() {
        // An empty string is sent when no USERID was stored.
        String userid = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        String url = "https://service-portal.example/service/psncenter/aqzx/getLogOut";
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        // The id goes in the body while the session goes in the cookie header.
        params.addBodyParameter("userid", userid);
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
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
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        Intent intent = new Intent(mContext, LogoutActivity.class);
                        intent.putExtra("type", "gr");
                        startActivity(intent);
                    } else {
                        // A success reply only shows its msg; this screen stays open.
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }
}
