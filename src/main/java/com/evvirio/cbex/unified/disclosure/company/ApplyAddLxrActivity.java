/*
 * Collects a contact's name, ID-card number and mobile number, checks them, and posts them to the
 * server to add or update a temporary contact; for an existing contact it can also delete it.
 * start() puts a mode string "last" and a ComContacts into the intent, and initView reads both.
 * Unless the mode is "new", initView fills the fields from the contact and shows the delete
 * button. The save button runs ConfirmRegister, which fills the username, zjbh and phone fields
 * that sumbitSaveData then posts, so the checks must run before the request. Either request closes
 * the screen when the server reports success and shows the server's msg otherwise.
 */
package com.evvirio.cbex.unified.disclosure.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.IDCard;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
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

public class ApplyAddLxrActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.apply_name)
    private EditText apply_name;

    @ViewInject(R.id.apply_phone)
    private EditText apply_phone;

    @ViewInject(R.id.apply_idcard)
    private EditText apply_idcard;

    @ViewInject(R.id.alxr_dele)
    private TextView alxr_dele;

    private Context mContext;

    /**
     * Written only by ConfirmRegister as each check passes, and read by sumbitSaveData, so they
     * hold the last input that passed the checks.
     */
    private String username = "";
    private String phone = "";
    private String zjbh = "";

    /**
     * The literal "new" means adding; any other value, null included, means editing the contact
     * passed in the intent.
     */
    private String last;

    ComContacts comContacts;

    IDCard idCard;


    /**
     * Any value of last other than "new" makes initView read comContacts at once, so the caller
     * must then pass a non-null contact.
     */
    public static void start(Context context, String last, ComContacts comContacts) {
        Intent starter = new Intent(context, ApplyAddLxrActivity.class);
        starter.putExtra("last", last);
        starter.putExtra("comContacts", comContacts);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_add_lxr);
        ViewUtils.inject(this);
        mContext = this;
        initView();

    }

    public void initView() {
        title_tv.setText("新增临时联系人");
        last = getIntent().getStringExtra("last");
        if (!"new".equals(last)) {
            // The contact is kept in a field because deleData later reads its ID number from it.
            comContacts = (ComContacts) getIntent().getSerializableExtra("comContacts");
            alxr_dele.setVisibility(View.VISIBLE);
            apply_name.setText(comContacts.getFID_KHQC());
            apply_idcard.setText(comContacts.getFID_ZJBH());
            apply_phone.setText(comContacts.getFID_MOBILE());

        } else {
            alxr_dele.setVisibility(View.GONE);
        }
        // Created here because ConfirmRegister calls idCard.verify, so initView must run before
        // the save button can be used.
        idCard = new IDCard();

    }

    /**
     * xUtils binds this one handler to all three views during ViewUtils.inject in onCreate, and
     * the view id picks the action.
     */
    @OnClick({R.id.applylxr_button, R.id.alxr_dele, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.applylxr_button:
                btnNext();
                break;
            case R.id.alxr_dele:
                showDialog();
                break;
            case R.id.back_img:
                finish();
                break;
        }


    }

    /**
     * Deletion happens only on the confirm button; the cancel listener is empty, so the dialog
     * just closes.
     */
    public void showDialog() {
        DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent("您确定要删除当前联系人？");
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                deleData();

            }
        });

        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();

    }

    public void btnNext() {
        if (!ConfirmRegister()) {
            return;
        }
        sumbitSaveData();
    }

    /**
     * Returns true only when every check passes, in the order name, ID number (present, then
     * IDCard.verify), phone (present, then checkMobileNO). The first failed check shows a toast
     * and returns false, so later fields are not checked.
     */
    private boolean ConfirmRegister() {
        // Cleared first, so a failed check leaves username null instead of the value from an
        // earlier attempt.
        username = null;
        // Every value is trimmed before it is checked and stored, so "  Li Lei " is saved as "Li
        // Lei", and a field of only spaces counts as empty.
        if (!VerifyUtil.isNoBlankAndNoNull(apply_name.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入成员名称");
            apply_name.requestFocus();
            return false;
        }
        username = apply_name.getText().toString().trim();

        if (!VerifyUtil.isNoBlankAndNoNull(apply_idcard.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请填写联系人姓名");
            return false;
        }

        if (!VerifyUtil.isNoBlankAndNoNull(apply_idcard.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请填写联系人身份证号");
            apply_idcard.requestFocus();
            return false;
        }
        if (!idCard.verify(apply_idcard.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "您输入的身份证号不准确，请您认真核对身份证号。");
            apply_idcard.requestFocus();
            return false;
        }
        zjbh = apply_idcard.getText().toString().trim();

        phone = null;
        if (!VerifyUtil.isNoBlankAndNoNull(apply_phone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请填写联系人手机号");
            apply_phone.requestFocus();
            return false;
        }

        if (!VerifyUtil.checkMobileNO(apply_phone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请填写正确手机号");
            apply_phone.requestFocus();
            return false;
        }
        phone = apply_phone.getText().toString().trim();

        return true;
    }

    /**
     * Sends the three validated values plus the common parameters from GlobalUtil.getParams. No
     * mode is sent; last only picks the success toast.
     */
    private void sumbitSaveData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("idcard", zjbh);
        params.addBodyParameter("name", username);
        params.addBodyParameter("mobile", phone);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/dzsw/yxsrsq_qy/saveTempCts", params, new RequestCallBack<String>() {
            // Created in onStart and dismissed in both onSuccess and onFailure, so the progress
            // dialog closes whatever the outcome.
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

                    // The body must be a JSON object with a boolean "success" and, on failure, a
                    // "msg". A missing key or a non-JSON body throws JSONException, which is only
                    // printed, so the screen stays open with no toast.
                    if (!jsonObject.getBoolean("success")) {

                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        if ("new".equals(last)) {
                            SnackUtil.ShowToast(mContext, "新增成功！");
                        } else {
                            SnackUtil.ShowToast(mContext, "更新成功！");
                        }
                        // Returns to the previous screen only after the server has confirmed the
                        // save.
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure only hides the progress dialog and shows no message.
                colaProgress.dismiss();
            }
        });

    }

    /**
     * Runs only after the user confirms the dialog. The parameters posted are those from
     * GlobalUtil.getParams plus the ID number of the displayed contact.
     */
    private void deleData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        // The contact is chosen by the ID number loaded in initView, not by the text now in the ID
        // field, so an edited number does not change which contact is deleted.
        params.addBodyParameter("idcard", comContacts.getFID_ZJBH());

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/dzsw/yxsrsq_qy/delTempCts", params, new RequestCallBack<String>() {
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
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(mContext, "删除成功！");
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Unlike the save request, a transport failure here also shows the generic error
                // string.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });

    }


}
