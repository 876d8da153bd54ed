/*
 * Shows a personal-information form: a title, the stored mobile number in formatted form, text
 * fields for name, company, job, email and investment intent, and a role chosen from a RoleDialog.
 * One @OnClick handler routes the clicks. Back finishes the screen, the role row opens the dialog,
 * and submit runs btnNext. Views are bound by ViewUtils in onCreate, which must happen before
 * initView or any click touches them. The chosen role is kept only as the text of tv_role, and
 * validation later reads it from there.
 */
package com.evvirio.cbex.person.information;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class MyInformationActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.info_phone)
    private TextView info_phone;
    @ViewInject(R.id.edt_name)
    private EditText edt_name;
    @ViewInject(R.id.edt_company)
    private EditText edt_company;
    @ViewInject(R.id.edt_job)
    private EditText edt_job;
    @ViewInject(R.id.edt_email)
    private EditText edt_email;
    @ViewInject(R.id.edt_role)
    private TextView edt_role;
    @ViewInject(R.id.tv_role)
    private TextView tv_role;
    @ViewInject(R.id.edt_invest)
    private EditText edt_invest;
    /**
     * Handed by reference to each RoleDialog built on a role-row click as the roles it lists;
     * nothing in this class adds to it.
     */
    List<Filter> list = new ArrayList<Filter>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        // Binds the @ViewInject fields and registers onClick; it must follow setContentView so the
        // ids exist, and precede initView, which writes to title_tv and info_phone.
        ViewUtils.inject(this);
        initView();
    }
    private void initView() {
        title_tv.setText(getString(R.string.msg_myinfo));
        // The number comes from shared preferences under the key "remmenber_mobile", with an
        // empty-string default when nothing was saved, and is passed through
        // TextUtils.formatMobile before display.
        info_phone.setText(TextUtils.formatMobile(SharePrefsUtil.getInstance(mActivity).getString("remmenber_mobile", "")));
    }

    @OnClick({R.id.back_img,R.id.edit_info_submit,R.id.rl_role})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.rl_role:
                // A fresh dialog is built on each click, so every selection starts from the same
                // shared list.
                final RoleDialog dialog = new RoleDialog(list);
                dialog.showDialog(getSupportFragmentManager());
                dialog.setOnInteractionListener(new RoleDialog.OnInteractionListener() {
                    @Override
                    public void onInteraction(Filter filter) {
                        // The chosen role goes into tv_role and edt_role is hidden; validation
                        // reads tv_role.
                        tv_role.setText(filter.getName());
                        tv_role.setVisibility(View.VISIBLE);
                        edt_role.setVisibility(View.GONE);
                    }
                });
                dialog.setBackGroundId(R.color.translate);

                break;
            case R.id.edit_info_submit:
                btnNext();
                break;
        }
    }

    /**
     * Validation is the only step here; any failed check ends the method before anything else
     * runs.
     */
    public void btnNext() {
        if (!ConfirmRegister()) {
            return;
        }
    }

    /**
     * 确认注册
     */
    private boolean ConfirmRegister() {
        // Checks run top to bottom and stop at the first failure, so only one toast shows per tap.
        // Each value is trimmed first, so whitespace counts as blank: with a name filled in and
        // company "  ", the company check sees "", shows its toast, moves focus there and returns
        // false.
        if (!VerifyUtil.isNoBlankAndNoNull(edt_name.getText().toString().trim())) {
            SnackUtil.ShowToast(mActivity, "请输入姓名");
            edt_name.requestFocus();
            return false;
        }
        if (!VerifyUtil.isNoBlankAndNoNull(edt_company.getText().toString().trim())) {
            SnackUtil.ShowToast(mActivity, "请输入您所在公司全称");
            edt_company.requestFocus();
            return false;
        }

        if (!VerifyUtil.isNoBlankAndNoNull(edt_job.getText().toString().trim())) {
            SnackUtil.ShowToast(mActivity, "请输入您的职务");
            edt_job.requestFocus();
            return false;
        }
        if (!VerifyUtil.isNoBlankAndNoNull(edt_email.getText().toString().trim())) {
            SnackUtil.ShowToast(mActivity, "请输入邮箱地址");
            edt_email.requestFocus();
            return false;
        }
        // Format is checked only after the presence check above, so an empty email gets the
        // "enter" toast rather than the "bad format" one.
        if (!VerifyUtil.checkMail(edt_email.getText().toString().trim())) {
            SnackUtil.ShowToast(mActivity, "邮箱格式不正确");
            edt_email.requestFocus();
            return false;
        }
        // No requestFocus here, because tv_role is a TextView filled by the role dialog rather
        // than by typing.
        if (!VerifyUtil.isNoBlankAndNoNull(tv_role.getText().toString().trim())) {
            SnackUtil.ShowToast(mActivity, "请选择角色性质");
            return false;
        }

        if (!VerifyUtil.isNoBlankAndNoNull(edt_invest.getText().toString().trim())) {
            SnackUtil.ShowToast(mActivity, "请输入投资意向描述");
            edt_invest.requestFocus();
            return false;
        }

        return true;
    }
}
