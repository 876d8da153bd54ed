/*
 * Registers a legal person or other organisation as a new member of the project whose id arrives
 * in the "xmid" extra, using one button that changes role as the flow advances. The first press
 * validates the typed unified social credit code and looks the organisation up; a successful
 * lookup fills the read-only panel, stores its fields and switches the button to save mode. The
 * second press runs a server check, then fetches the organisation's contacts, picks or asks for a
 * phone, sends an SMS code and opens a code dialog. A confirmed code triggers the final save
 * request, and the activity closes on success. Each request chains to the next only from its
 * success callback, so the steps always run in this order.
 */
package com.evvirio.cbex.unified.disclosure.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.unified.disclosure.ConfirmCodeDialog;
import com.evvirio.cbex.unified.usafe.UAlterSelectContactsDialog;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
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

/**
 * 新增
 */
public class NewAddFrActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /**
     * Credit code input; a text watcher on it drops the activity back to lookup mode whenever its
     * trimmed text no longer matches the looked-up code.
     */
    @ViewInject(R.id.apply_zjhm)
    private EditText apply_zjhm;
    @ViewInject(R.id.apply_button)
    private Button apply_button;
    /**
     * Result panel, shown only after a successful lookup and hidden again when the code is edited.
     */
    @ViewInject(R.id.apply_show)
    private LinearLayout apply_show;
    @ViewInject(R.id.apply_cymc)
    private TextView apply_cymc;
    @ViewInject(R.id.apply_rmblx)
    private TextView apply_rmblx;
    @ViewInject(R.id.apply_szdq)
    private TextView apply_szdq;
    @ViewInject(R.id.apply_dz)
    private TextView apply_dz;
    @ViewInject(R.id.apply_dbrxm)
    private TextView apply_dbrxm;
    @ViewInject(R.id.apply_zczb)
    private TextView apply_zczb;
    private Context mContext;
    private String xmid;

    /**
     * username and phone are first filled by the lookup; phone is later overwritten by the chosen
     * contact, and khh/khxm come from that contact through setData, staying empty until a contact
     * matches. newKhh is the lookup's own FID_KHH and is sent only by getCheck.
     */
    private String username = "", phone = "", khh = "", khxm = "", newKhh = "";

    private String province;
    private String city;
    private String sec;
    private String address;
    /**
     * xydm holds the trimmed code confirmed by the last lookup press and is sent by the check and
     * save requests; fddbr and zczb come from the lookup.
     */
    private String xydm = "", fddbr = "", zczb = "";
    /**
     * Fixed values sent unchanged with every save request.
     */
    private String bz = "RMB";
    private String cylx = "A11001";

    /**
     * Contacts from the most recent contact query; setData searches it to map a phone back to its
     * contact's khh and khxm.
     */
    private List<ComContacts> mListItems;
    /**
     * Most recently opened code dialog, kept so a resend can dismiss it and a code check can close
     * it or show an error in it.
     */
    ConfirmCodeDialog confirmCodeDialog;
    /**
     * NEXTSTEP decides what the main button does: false runs the lookup, true runs the server
     * check that leads to the SMS step.
     */
    private boolean NEXTSTEP = false,COMPANY = false;
    /**
     * Taken from the lookup response and used as the key for the contact query.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_fr);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * Launch helper; the project id passed here is read back in initView and sent with the server
     * check.
     */
    public static void start(Context context, String xmid) {
        Intent intent = new Intent(context, NewAddFrActivity.class);
        intent.putExtra("xmid", xmid);
        context.startActivity(intent);
    }

    public void initView() {
        title_tv.setText("新增法人或其他经济组织");
        xmid = getIntent().getStringExtra("xmid");
        apply_rmblx.setText("人民币");
        mListItems = new ArrayList<ComContacts>();
        apply_zjhm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.json(TAG, s.toString());
                // Trimmed comparison, so trailing spaces do not reset. Example: after looking up
                // "ABC", typing "ABCD" hides the panel and clears NEXTSTEP; editing back to "ABC"
                // changes nothing further, so the panel stays hidden until the user looks up
                // again.
                if (!s.toString().trim().equals(xydm)) {
                    apply_button.setText("查 询");
                    NEXTSTEP = false;
                    apply_show.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.back_img, R.id.apply_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.apply_button:
                // The same button drives both phases: after a successful lookup it runs the check
                // and SMS path instead of another lookup.
                if (NEXTSTEP) {
                    getCheck();
                } else {
                    btnNext();
                }
                break;
        }
    }

    /**
     * 下一步
     */
    public void btnNext() {
        // Only a non-blank code reaches the lookup request.
        if (!ConfirmRegister()) {
            return;
        }
        getData();
    }

    /**
     * Clears xydm before validating, so blank input leaves it null and any later text differs from
     * it in the watcher; valid input stores the trimmed code.
     */
    private boolean ConfirmRegister() {
        xydm = null;
        if (!VerifyUtil.isNoBlankAndNoNull(apply_zjhm.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入统一社会信用代码");
            apply_zjhm.requestFocus();
            return false;
        }
        xydm = apply_zjhm.getText().toString().trim();
        return true;
    }

    /**
     * 确认短信
     */
    public void showConfire(String time, String phone) {
        // Built fresh on every call and stored in the field so later callbacks act on the dialog
        // currently shown.
        confirmCodeDialog = new ConfirmCodeDialog(time, phone);
        confirmCodeDialog.setOnInteractionListener(new ConfirmCodeDialog.OnInteractionListener() {
            @Override
            public void onInteraction(String result) {
                // The argument form delivers the entered code for verification with the server.
                generateCode(result);
            }

            @Override
            public void onInteraction() {
                // The no-argument form requests a fresh SMS code for the same phone and contact
                // values.
                generateSendVcode();
            }
        });
        confirmCodeDialog.showDialog(getSupportFragmentManager());
        confirmCodeDialog.setBackGroundId(R.color.translate);
    }


    /**
     * Looks up the organisation by the confirmed code; on success it fills every field the save
     * step later sends, shows the panel and arms the second button phase.
     */
    private void getData() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("zjbh", xydm);
        params.addBodyParameter("type", "fr");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange-service.example/service/dzsw/yxsrsq/queryUserInfo", params,
                new RequestCallBack<String>() {

                    // Progress dialog created in onStart and dismissed in both onSuccess and
                    // onFailure, so it closes whatever the outcome.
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
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            LogUtil.json(TAG, responseInfo.result);
                            // On failure the server message is shown in a dialog and NEXTSTEP
                            // stays false, so the next press looks up again.
                            if (jObject.getBoolean("success")) {
                                JSONObject object = new JSONObject(jObject.getString("object"));
                                newKhh = object.getString("FID_KHH");
                                apply_show.setVisibility(View.VISIBLE);
                                apply_button.setText("保 存");
                                COMPANY = "1".equals(object.getString("FID_JGBZ")) ? true : false;
                                // Set after the panel is shown, so the next press of the same
                                // button runs getCheck.
                                NEXTSTEP = true;
                                // Region codes are stored for the save request, while only their
                                // names are displayed.
                                province = object.getString("FID_PROVINCE");
                                city = object.getString("FID_CITY");
                                sec = object.getString("FID_SECTION");
                                address = object.getString("FID_DZ");
                                username = object.getString("FID_KHQC");
                                fddbr = object.getString("FID_FRDB");
                                zczb = object.getString("FID_ZCZB");
                                phone = object.getString("FID_MOBILE");
                                userid = object.getString("FID_USERID");
                                apply_cymc.setText(object.getString("FID_KHQC"));
                                // Province, city and section names joined with single spaces for
                                // display.
                                apply_szdq.setText(object.getString("FID_PROVINCE_NAME") + " " + object.getString("FID_CITY_NAME") + " " + object.getString("FID_SECTION_NAME"));
                                apply_rmblx.setText("人民币");
                                apply_dz.setText(object.getString("FID_DZ"));
                                apply_dbrxm.setText(object.getString("FID_FRDB"));
                                apply_zczb.setText(object.getString("FID_ZCZB"));
                            } else {
                                showInfo(jObject.getString("msg"));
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
    /**
     * Lets the user choose among several contacts; the choice replaces phone, resolves khh and
     * khxm, and immediately sends the SMS code.
     */
    public void showSelect(String contactsJson) {
        UAlterSelectContactsDialog dialog = new UAlterSelectContactsDialog(contactsJson);
        dialog.setOnInteractionListener(new UAlterSelectContactsDialog.OnInteractionListener() {
            @Override
            public void onInteraction(String lxrid, String phone_number) {
                phone = phone_number;
                // setData must run before generateSendVcode, because the send request reads khh
                // and khxm.
                setData(phone);
                generateSendVcode();
                dialog.dismiss();
            }
        });
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);
    }

    /**
     * Fetches the contacts registered under the looked-up userid; runs only after getCheck
     * succeeds.
     */
    private void getVcodeLxr() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("userid", userid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange-service.example/service/dzsw/yxsrsq/queryQyLxr", params,
                new RequestCallBack<String>() {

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
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            LogUtil.json(TAG, responseInfo.result);
                            if (jObject.getBoolean("success")) {
                                // Cleared before refilling so setData never matches a contact from
                                // an earlier query.
                                mListItems.clear();
                                Gson gson = new Gson();
                                List<ComContacts> contacts = gson.fromJson(jObject.getString("object"), new TypeToken<List<ComContacts>>() {
                                }.getType());
                                mListItems.addAll(contacts);
                                // Example: two contacts open the chooser, one contact is used
                                // directly with no dialog, and zero contacts stop the flow with a
                                // message.
                                if (contacts.size() > 1) {
                                    showSelect(jObject.getString("object"));
                                } else if (contacts.size() == 1) {
                                    phone = contacts.get(0).getFID_MOBILE();
                                    setData(phone);
                                    generateSendVcode();
                                } else {
                                    showInfo("未查询到企业联系人，无法新增联合体成员");
                                }
                            } else {
                                SnackUtil.ShowToast(mContext, jObject.getString("msg"));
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

    /**
     * Asks the server to send an SMS code to phone, with the contact's khh and khxm; these must
     * already be set by setData, otherwise their earlier values (initially empty) are sent.
     */
    private void generateSendVcode() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("khh", khh);
        params.addBodyParameter("khxm", khxm);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange-service.example/service/dzsw/yxsrsq/lhsrSendVcode", params,
                new RequestCallBack<String>() {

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
                            JSONObject jObject = new JSONObject(responseInfo.result);

                            if (jObject.getBoolean("success")) {
                                JSONObject object = new JSONObject(jObject.getString("object"));
                                // Closes any previous code dialog so a resend replaces it instead
                                // of stacking a second one.
                                if (confirmCodeDialog != null) {
                                    confirmCodeDialog.dismiss();
                                }
                                // The server supplies the countdown time and the phone to display,
                                // which is formatted before being shown.
                                showConfire(object.getString("time"), "手机号：" + TextUtils.formatMobile(object.getString("showPhone")));
                            } else {
                                SnackUtil.ShowToast(mContext, jObject.getString("msg"));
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

    /**
     * Verifies the entered SMS code; only a success leads on to the save request.
     */
    private void generateCode(String verifyCode) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha", verifyCode);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange-service.example/service/dzsw/yxsrsq/lhsrCheckVcode", params,
                new RequestCallBack<String>() {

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
                            JSONObject jObject = new JSONObject(responseInfo.result);

                            if (jObject.getBoolean("success")) {
                                // Closes the code dialog before saving, so it cannot be submitted
                                // twice.
                                confirmCodeDialog.dismiss();
                                sumbitSaveData();
                            } else {
                                // A rejected code keeps the dialog open and shows the server
                                // message in it, so the user can retry or resend.
                                confirmCodeDialog.setWrongMsg(jObject.getString("msg"));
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


    /**
     * Saves the member using the values stored by the lookup, plus xydm from the input and the
     * fixed bz and cylx; reachable only after the SMS code is accepted.
     */
    private void sumbitSaveData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("cylx", cylx);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("sec", sec);
        params.addBodyParameter("address", address);
        params.addBodyParameter("username", username);
        params.addBodyParameter("xydm", xydm);
        params.addBodyParameter("fddbr", fddbr);
        params.addBodyParameter("zczb", zczb);
        params.addBodyParameter("bz", bz);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange-service.example/service/dzsw/yxsrsq/saveLhsr", params,
                new RequestCallBack<String>() {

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
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            LogUtil.json(TAG, responseInfo.result);
                            if (jObject.getBoolean("success")) {
                                // Closes the activity only after a confirmed save; on failure the
                                // user stays on this screen with the server message.
                                SnackUtil.ShowToast(mContext, "新增成功！");
                                finish();
                            } else {
                                SnackUtil.ShowToast(mContext, jObject.getString("msg"));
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

    /**
     * Shared message dialog for lookup, check and empty-contact errors.
     */
    public void showInfo(String msg) {
        UCompanyWrongDialog dialog = new UCompanyWrongDialog(msg);
        dialog.showDialog(getSupportFragmentManager());
        dialog.setBackGroundId(R.color.translate);
    }

    /**
     * Server check of the project id, the credit code and the lookup's newKhh; success moves on to
     * the contact query, failure shows the server message.
     */
    private void getCheck() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid", xmid);
        params.addBodyParameter("tyshxydm", xydm);
        params.addBodyParameter("khh", newKhh);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange-service.example/service/dzsw/yxsrsq/checkZjbhAndUserId", params,
                new RequestCallBack<String>() {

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
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            if (jObject.getBoolean("success")) {
                                getVcodeLxr();
                            } else {
                                showInfo(jObject.getString("msg"));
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


    /**
     * Scans every cached contact; when more than one has the same mobile the last match wins, and
     * when none match khh and khxm keep their previous values. Example: contacts A and B both with
     * the chosen phone leave B's values set.
     */
    private void setData(String phone) {
        for (ComContacts d : mListItems) {
            if (phone.equals(d.getFID_MOBILE())) {
                khh = d.getFID_KHH();
                khxm = d.getFID_KHQC();
            }
        }
    }
}
