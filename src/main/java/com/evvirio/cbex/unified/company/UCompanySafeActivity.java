/*
 * Shows a company account's security center and keeps it current: each resume posts for the
 * certification status and the main contact name, fills the labels, and caches the returned
 * profile fields in SharePrefsUtil. Taps route to login change, certification details or company
 * setup, logout, and two contact flows. The mobile row fetches the contacts that can be changed,
 * lets the user pick one when there are several, confirms it and opens the phone-change screen.
 * The contact row sends a code, shows a code dialog whose callbacks verify or resend it, and opens
 * the contact list once the code is accepted.
 */
package com.evvirio.cbex.unified.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.person.authencae.AlterLoginActivity;
import com.evvirio.cbex.ui.LogoutActivity;
import com.evvirio.cbex.unified.usafe.UAlterContactsPhoneActivity;
import com.evvirio.cbex.unified.usafe.UAlterSelectContactsDialog;
import com.evvirio.cbex.unified.usafe.UAuthenticationCodeDialog;
import com.evvirio.cbex.unified.usafe.UCompanyInfoActivity;
import com.evvirio.cbex.unified.usafe.UContactsListActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilSystem;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UCompanySafeActivity extends BaseActivity implements UAuthenticationCodeDialog.OnInteractionListener {

    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.comsafe_real)
    TextView comsafe_real;
    @ViewInject(R.id.comsafe_phone)
    TextView comsafe_phone;
    @ViewInject(R.id.comsafe_lxrname)
    TextView comsafe_lxrname;
    @ViewInject(R.id.comsafe_jg)
    LinearLayout comsafe_jg;

    private Context mContext;
    /**
     * Becomes true only when getSafeData sees FID_QRRZFS equal to "1". Until the first response
     * arrives it stays false, so an early tap on the certification row opens CompanyOneActivity.
     */
    private Boolean isSetCert = false;
    /**
     * The code dialog currently shown. It is kept so a resend can dismiss it before a new one
     * replaces it, and so generateCode can show an error in it or close it. It stays null until
     * the first code is sent.
     */
    UAuthenticationCodeDialog walletSubmitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usafe);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    @Override
    public void onResume() {
        // Both requests run on every resume, not only on create, so the status, the cached profile
        // and the contact name refresh after returning from any screen opened here.
        super.onResume();
        getSafeData();
        generateName();

    }

    public static void start(Context context) {
        Intent starter = new Intent(context, UCompanySafeActivity.class);
        context.startActivity(starter);
    }

    public void initView() {
        title_tv.setText("安全中心");
        // Shows the mobile cached by an earlier getSafeData response until this visit's request
        // overwrites both the preference and the label. On first run the default is an empty
        // string.
        String mobile = SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", "");
        comsafe_phone.setText(TextUtils.formatMobile(mobile));
    }

    @OnClick({R.id.comsafe_lxr, R.id.comsafe_login, R.id.comsafe_mobile, R.id.comsafe_rzjg,
            R.id.back_img, R.id.logout_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.comsafe_rzjg:
                // Accounts whose FID_QRRZFS was "1" see their company details; every other account
                // goes to the company setup flow.
                if (isSetCert) {
                    UCompanyInfoActivity.start(mContext);
                } else {
                    CompanyOneActivity.start(mContext);
                }
                break;
            case R.id.comsafe_login:
                Intent intent = new Intent(mContext, AlterLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.comsafe_mobile:
                // The contact lookup runs only when UtilSystem.checkComMCert returns true for this
                // context; otherwise the tap does nothing here.
                if (UtilSystem.checkComMCert(mContext)) {
                    generateData();
                }
                break;
            case R.id.logout_button:
                logout();
                break;
            case R.id.comsafe_lxr:
                generateSendVcode();
                break;

            default:
                break;
        }
    }

    private void logout() {
        // Posts the cached USERID with the session cookie. A response whose success flag is false
        // opens LogoutActivity with type "jg"; a true flag only shows the server message as a
        // toast. A response that cannot be parsed is only logged.
        String userid = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        String url = "https://service-portal.example/service/psncenter/aqzx/getLogOut";
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        params.addBodyParameter("userid", userid);
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            // Each request callback keeps its own progress dialog, created in onStart and
            // dismissed in both outcomes, so overlapping requests do not close each other's
            // dialog.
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
                        intent.putExtra("type", "jg");
                        startActivity(intent);
                    } else {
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


    public void showSelect(String contactsJson) {
        // Hands the raw contact JSON to the selection dialog. The chosen id and mobile go to
        // generateSelect, the same path that a one-contact list takes without a dialog.
        final UAlterSelectContactsDialog selectDialog = new UAlterSelectContactsDialog(contactsJson);
        selectDialog.setOnInteractionListener(new UAlterSelectContactsDialog.OnInteractionListener() {
            @Override
            public void onInteraction(String id, String mobile) {
                generateSelect(id, mobile);
                // Only this selection dialog is dismissed here, not the code dialog.
                selectDialog.dismiss();
            }
        });
        selectDialog.showDialog(getSupportFragmentManager());
        selectDialog.setBackGroundId(R.color.translate);
    }

    private void getSafeData() {
        // Posts with the session cookie. On success it derives the status label, the visibility of
        // comsafe_jg and isSetCert from the returned object, then caches the object's fields for
        // other screens.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        String url = "https://service-portal.example/service/psncenter/aqzx/appIndex";
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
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
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        // The object field is itself a JSON string, so it is parsed a second time.
                        JSONObject object = new JSONObject(json.getString("object"));
                        //FID_QRRZFS为1：高级认证
                        if ("1".equals(object.getString("FID_QRRZFS"))) {
                            comsafe_real.setText("高级认证");
                            isSetCert = true;
                            comsafe_jg.setVisibility(View.VISIBLE);
                        } else {
                            //有客户号FID_KHH时按FID_ZT：0、1初级认证，2、3中级认证；
                            // 没有客户号:未认证
                            if (object.has("FID_KHH") && !StringUtil.isNull(object.getString("FID_KHH"))) {
                                // Example: FID_QRRZFS "0", FID_KHH "K1" and FID_ZT "3" give the
                                // intermediate label with comsafe_jg shown. An FID_ZT outside 0 to
                                // 3 leaves the label and visibility as they were.
                                if ("0".equals(object.getString("FID_ZT")) || "1".equals(object.getString("FID_ZT"))) {
                                    comsafe_real.setText("初级认证");
                                    comsafe_jg.setVisibility(View.GONE);
                                } else if ("2".equals(object.getString("FID_ZT"))) {
                                    comsafe_real.setText("中级认证");
                                    comsafe_jg.setVisibility(View.VISIBLE);
                                } else if ("3".equals(object.getString("FID_ZT"))) {
                                    comsafe_real.setText("中级认证");
                                    comsafe_jg.setVisibility(View.VISIBLE);
                                }

                            } else {
                                comsafe_real.setText("未认证");
                                comsafe_jg.setVisibility(View.GONE);
                            }
                            // Reached for every FID_QRRZFS other than "1", so a change seen on a
                            // later resume also reroutes the certification row.
                            isSetCert = false;
                        }
                        // Every key read here with getBoolean or getString is required. A missing
                        // key throws JSONException, the catch only logs it, and the writes after
                        // it plus the phone label update are skipped, while earlier writes stay.
                        // isAudit and FID_KHH are written only when present, so older cached
                        // values survive when they are absent.
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", object.getBoolean("isSetCert"));
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", object.getBoolean("isSetEmail"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", object.getString("zjbh"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", object.getString("email"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_name", object.getString("name"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", object.getString("mainCtsPhone"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_mc", object.getString("mc"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc", object.getString("zjlbmc"));
                        SharePrefsUtil.getInstance(mContext).putString("ksrq", object.getString("FID_ZJQSRQ"));
                        SharePrefsUtil.getInstance(mContext).putString("jsrq", object.getString("FID_ZJJZRQ"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", object.getString("FID_QRRZFS"));
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt", object.getString("FID_ZT"));
                        if (object.has("isAudit")) {
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_audit", object.getString("isAudit"));
                        }
                        if (object.has("FID_KHH")) {
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_khh", object.getString("FID_KHH"));
                        }
                        comsafe_phone.setText(TextUtils.formatMobile(object.getString("mainCtsPhone")));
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

    public void showSumbit(String time, String phone) {
        // Registers this activity as the listener, so entering a code calls onInteraction(String)
        // and asking for a resend calls onInteraction().
        walletSubmitDialog = new UAuthenticationCodeDialog(time, phone);
        walletSubmitDialog.setOnInteractionListener(this);
        walletSubmitDialog.showDialog(getSupportFragmentManager());
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }

    private void generateSendVcode() {
        // Asks the service to send a code for adding a contact. On success it closes any earlier
        // code dialog before opening a new one with the returned time and showPhone, so a resend
        // never stacks two dialogs.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        String url = "https://service-portal.example/service/tyrz/smrz_qy/sendVcodeOrgAddCts";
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
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        JSONObject data = new JSONObject(json.getString("object"));
                        if (walletSubmitDialog != null) {
                            walletSubmitDialog.dismiss();
                        }
                        showSumbit(data.getString("time"), data.getString("showPhone"));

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

    @Override
    public void onInteraction(String captcha) {
        // Called by the code dialog with the code the user entered.
        generateCode(captcha);
    }

    @Override
    public void onInteraction() {
        // Called by the code dialog for a resend. It repeats the send request, which replaces the
        // open dialog.
        generateSendVcode();
    }

    private void generateCode(String captcha) {
        // Verifies the entered code. A rejection shows the server message inside the open dialog
        // so the user can retry; success closes the dialog and opens the contact list. A network
        // failure only closes the progress dialog.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha", captcha);
        String url = "https://service-portal.example/service/tyrz/smrz_qy/verifyAddCts";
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
                        walletSubmitDialog.setWrongMsg(json.getString("msg"));
                    } else {
                        walletSubmitDialog.dismiss();
                        UContactsListActivity.start(mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                colaProgress.dismiss();
            }
        });
    }

    //获取主联系人名称
    private void generateName() {
        // Runs without a progress dialog and shows toasts through getBaseContext. On success it
        // fills comsafe_lxrname with FID_KHQC from the nested object string.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        String url = "https://service-portal.example/service/tyrz/smrz_qy/getMainCts";
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    } else {
                        JSONObject data = new JSONObject(json.getString("object"));
                        comsafe_lxrname.setText(data.getString("FID_KHQC"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SnackUtil.ShowToast(getBaseContext(), msg);
            }
        });
    }

    private void generateSelect(String lxrid, String mobilePhone) {
        // Confirms the chosen contact id and mobile with the service, then opens the phone-change
        // screen with those same two values. A refusal only shows the server message, and a
        // network failure only closes the progress dialog.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("lxrid", lxrid);
        params.addBodyParameter("mobilePhone", mobilePhone);
        String url = "https://service-portal.example/service/tyrz/bindphone/confirm_select";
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
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        UAlterContactsPhoneActivity.start(mContext, lxrid, mobilePhone);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                colaProgress.dismiss();
            }
        });

    }

    private void generateData() {
        // Fetches the contacts whose phone can be changed. This runs only after the certification
        // check in onClick passes.
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        String url = "https://service-portal.example/service/tyrz/smrz_qy/getModContacts";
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
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        // Gson maps the object string to ComContacts entries. When there is a
                        // choice to make, showSelect receives that same string, not the parsed
                        // list.
                        List<ComContacts> data = new Gson().fromJson(json.getString("object"),
                                new TypeToken<List<ComContacts>>() {
                                }.getType());
                        // More than one contact needs a user choice. Otherwise the first entry is
                        // used directly, and an empty list does nothing.
                        if (data.size() > 1) {
                            showSelect(json.getString("object"));
                        } else if (!data.isEmpty()) {
                            generateSelect(data.get(0).getFIX_LXR(), data.get(0).getFID_MOBILE());
                        }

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
}
