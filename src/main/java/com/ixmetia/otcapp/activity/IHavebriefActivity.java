/*
 * Collects a name, a phone number and a description and posts them as form parameters to BASE_URL
 * + IHAVE_PROJECT. submit checks that all three are filled, then sends the request tagged with
 * this activity. The callback shows BaseActivity's loading dialog before the request and dismisses
 * it on either outcome. A reply whose status is "success" closes the screen; any other reply or an
 * error keeps the typed form and shows a toast.
 */
package com.ixmetia.otcapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.bean.PersonLoginBean;
import com.ixmetia.otcapp.utils.CacheUtils;
import com.ixmetia.otcapp.utils.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我有项目 - 简要登记: a visitor or investor leaves a contact and a short description of his
 * project, sent to the intention address.
 */
public class IHavebriefActivity extends BaseActivity {

    private EditText etName;
    private EditText etPhone;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first: BaseActivity creates progressDialog there, and the request callbacks
        // below use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ihave_brief);
        TextView back = (TextView) findViewById(R.id.tv_logintitle_back);
        etName = (EditText) findViewById(R.id.et_brief_name);
        etPhone = (EditText) findViewById(R.id.et_brief_phone);
        etContent = (EditText) findViewById(R.id.et_brief_content);
        Button submit = (Button) findViewById(R.id.btn_brief_submit);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Values are trimmed, so input of only spaces counts as empty and is rejected below.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("content", content);
        params.put("dataFrom", "android");
        // The tag ties the request to this activity so onDestroy can cancel it.
        OkGo.post(Constant.BASE_URL + Constant.IHAVE_PROJECT)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The Authorization header is added in onBefore, just before the request
                        // goes out, so it uses the cached value at send time.
                        request.headers("Authorization", CacheUtils.getPersonalString());
                        progressDialog.show();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        progressDialog.dismiss();
                        Toast.makeText(IHavebriefActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        progressDialog.dismiss();
                        // The reply is read only for its status, through the login reply's bean. A
                        // null bean, as Gson returns for an empty body, counts as failure.
                        PersonLoginBean bean = new Gson().fromJson(s, PersonLoginBean.class);
                        if (bean != null && "success".equals(bean.getStatus())) {
                            Toast.makeText(IHavebriefActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(IHavebriefActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity so its callbacks don't run against a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
