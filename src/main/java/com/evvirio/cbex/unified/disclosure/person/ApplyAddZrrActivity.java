/*
 * Android screen for creating, editing or deleting a natural-person member of a joint application:
 * name, ID type, ID number, region and detailed address. The "last" extra picks the mode: "new"
 * starts blank with a preset ID type, and any other value loads the passed DzswApply and shows the
 * delete control. Text watchers and picker callbacks call verifySaveBtnState to switch the submit
 * button on or off. On submit, ConfirmRegister copies and checks the fields into the string
 * members, which sumbitSaveData posts to the save or update endpoint. The region and ID-type
 * pickers are fragments swapped into one container and report back through listener callbacks.
 */
package com.evvirio.cbex.unified.disclosure.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.DzswApply;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.bean.SelectSec;
import com.evvirio.cbex.unified.disclosure.SelectCityBox;
import com.evvirio.cbex.unified.disclosure.SelectZjlxBox;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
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
 * 新增联合成员
 */
public class ApplyAddZrrActivity extends BaseActivity implements SelectCityBox.OnFragmentInteractionListener, SelectZjlxBox.OnFragmentInteractionListener {

    private Context mContext;
    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.apply_button)
    private Button apply_button;
    @ViewInject(R.id.apply_cymc)
    private EditText apply_cymc;
    @ViewInject(R.id.apply_zjhm)
    private EditText apply_zjhm;
    @ViewInject(R.id.apply_szdq)
    private TextView apply_szdq;//所在地区
    @ViewInject(R.id.apply_dz)
    private EditText apply_dz;
    @ViewInject(R.id.ainfo_dele)
    private TextView ainfo_dele;

    @ViewInject(R.id.apply_zjlx)
    private TextView apply_zjlx;//证件类型

    /**
     * Values posted by sumbitSaveData. ConfirmRegister re-reads username, zjbh and address from
     * the text fields, while zjlx, province, city and sec are set only by initView or the picker
     * callbacks, so they hold codes rather than the displayed text.
     */
    private String username = "";
    private String zjlx = "";
    private String zjbh = "";
    private String province;
    private String city;
    private String sec;
    private String address;
    @ViewInject(R.id.lay_box)
    RelativeLayout lay_box;

    /**
     * Mode marker from the launching intent; "new" means create, and anything else (including
     * null) means edit.
     */
    private String last;

    /**
     * Member-type code sent unchanged with every save or update.
     */
    private String cylx = "A11002";

    /**
     * Rebuilt by getZJLX on each call; initView creates it before calling getZJLX, which would
     * otherwise fail on clear().
     */
    ArrayList<Sec> eListItems;
    DzswApply dzswApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_add_zrr);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        initListener();

    }

    /**
     * One watcher is shared by the three editable fields. The ID-type and region views are set
     * from code, so their callbacks run verifySaveBtnState themselves.
     */
    private void initListener() {
        ApplyAddZrrActivity.textChange mTextChange = new ApplyAddZrrActivity.textChange();
        apply_cymc.addTextChangedListener(mTextChange);
        apply_zjhm.addTextChangedListener(mTextChange);
        apply_dz.addTextChangedListener(mTextChange);
    }

    class textChange implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Re-evaluates the button after every edit to any watched field.
            verifySaveBtnState();
        }
    }

    /**
     * 验证保存按钮是否可用
     */
    private void verifySaveBtnState() {

        // The ID-type and region views are read as displayed labels without trimming, not as the
        // stored codes.
        String cymcStr = apply_cymc.getText().toString().trim();
        String zjhmStr = apply_zjhm.getText().toString().trim();
        String dzStr = apply_dz.getText().toString().trim();
        String zjlxStr = apply_zjlx.getText().toString();
        String szdqStr = apply_szdq.getText().toString();


        // The button is enabled only when all five values pass VerifyUtil. initView runs before
        // initListener, so the text it loads in edit mode does not trigger this check.
        if (VerifyUtil.isNoBlankAndNoNull(cymcStr)
                && VerifyUtil.isNoBlankAndNoNull(zjhmStr)
                && VerifyUtil.isNoBlankAndNoNull(dzStr)
                && VerifyUtil.isNoBlankAndNoNull(zjlxStr)
                && VerifyUtil.isNoBlankAndNoNull(szdqStr)
                ) {
            apply_button.setBackground(this.getResources().getDrawable(R.drawable.shape_login_btn));

            apply_button.setEnabled(true);
        } else {
            apply_button.setBackground(this.getResources().getDrawable(R.drawable.shape_btn_captch_press));
            apply_button.setEnabled(false);
        }
    }

    /**
     * When last is not "new", dzswApply must be non-null, because initView reads it directly.
     */
    public static void start(Context context, String last, DzswApply dzswApply) {
        Intent intent = new Intent(context, ApplyAddZrrActivity.class);
        intent.putExtra("last", last);
        intent.putExtra("dzswApply", dzswApply);
        context.startActivity(intent);
    }

    /**
     * Parses the R.string.zjlxlist JSON array into Sec items, refills eListItems and returns the
     * NAME of the last item whose VALUE equals value, or "" when none match. value must be
     * non-null because equals is called on it.
     */
    public String getZJLX(String value) {

        String zjlxStr = getString(R.string.zjlxlist);
        String ZJLX = "";
        eListItems.clear();
        Gson gson = new Gson();
        List<Sec> selectSecs = gson.fromJson(zjlxStr, new TypeToken<List<Sec>>() {
        }.getType());
        eListItems.addAll(selectSecs);

        for (Sec s : eListItems) {
            if (value.equals(s.getVALUE())) {
                ZJLX = s.getNAME();
            }
        }


        return ZJLX;
    }

    public void initView() {
        title_tv.setText("新增自然人");
        last = getIntent().getStringExtra("last");
        eListItems = new ArrayList<>();

        // The edit path fills the visible fields with names and keeps the codes in the members, so
        // a later submit without touching the pickers resends the original codes.
        if (!"new".equals(last)) {
            dzswApply = (DzswApply) getIntent().getSerializableExtra("dzswApply");
            ainfo_dele.setVisibility(View.VISIBLE);
            apply_cymc.setText(dzswApply.getCYMC());
            apply_zjlx.setText(getZJLX(dzswApply.getZJLX()));
            apply_zjhm.setText(dzswApply.getZJHM());
            // Region label is province, city and district names joined by single spaces, the same
            // format onFragmentInteraction uses.
            apply_szdq.setText(dzswApply.getPROVINCE_MC() + " " + dzswApply.getCITY_MC() + " " + dzswApply.getQX_MC());
            apply_dz.setText(dzswApply.getXXDZ());
            username = dzswApply.getCYMC();
            zjlx = dzswApply.getZJLX();
            zjbh = dzswApply.getZJHM();
            province = dzswApply.getPROVINCE();
            city = dzswApply.getCITY();
            sec = dzswApply.getQX();
            address = dzswApply.getXXDZ();
        } else {
            ainfo_dele.setVisibility(View.GONE);
            apply_zjlx.setText("身份证");

            // Code that goes with the preset label above, so ConfirmRegister's ID-type check
            // passes without opening the picker.
            zjlx = "0";
        }
    }

    @OnClick({R.id.ainfo_dele, R.id.apply_button, R.id.rel_zjlx, R.id.back_img, R.id.apply_szdq})
    public void onClick(View view) {
        switch (view.getId()) {
            //删除成员
            case R.id.ainfo_dele:
                showDialog();
                break;
            case R.id.apply_button:
                btnNext();
                break;
            case R.id.apply_szdq:
                // Hides the keyboard before the picker overlay appears.
                UtilSystem.hideKeyboard(lay_box);
                showAnimFragment();
                break;
            //证件类型
            case R.id.rel_zjlx:
                UtilSystem.hideKeyboard(lay_box);
                showZjlbFragment();
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * Only the confirm button starts deleData; the cancel listener is empty.
     */
    public void showDialog() {

        DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent("您确定要删除当前联合成员？");
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

                deleData();
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {
            }
        });
        builder.create().show();

    }

    /**
     * Validation must succeed first; then the mode picks the create or update endpoint.
     */
    public void btnNext() {
        if (!ConfirmRegister()) {
            return;
        }

        if ("new".equals(last)) {
            sumbitSaveData("https://api.example/service/dzsw/yxsrsq/saveLhsr");
        } else {
            sumbitSaveData("https://api.example/service/dzsw/yxsrsq/updateLhsr");
        }


    }

    /**
     * Checks name, ID-type code, ID number, region codes and address in that order. The first
     * failure shows a toast, focuses the field if it is a text input, and returns false.
     */
    private boolean ConfirmRegister() {


        // Cleared first so a failed check leaves null rather than a stale value; zjbh and address
        // below follow the same pattern.
        username = null;

        if (!VerifyUtil.isNoBlankAndNoNull(apply_cymc.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入成员名称");
            apply_cymc.requestFocus();
            return false;
        }
        username = apply_cymc.getText().toString().trim();

        // Checks the stored code, not the label shown in apply_zjlx.
        if (!VerifyUtil.isNoBlankAndNoNull(zjlx)) {
            SnackUtil.ShowToast(mContext, "请选择证件类型");
            return false;
        }


        zjbh = null;

        if (!VerifyUtil.isNoBlankAndNoNull(apply_zjhm.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入证件号码");
            apply_zjhm.requestFocus();
            return false;
        }
        zjbh = apply_zjhm.getText().toString().trim();

        // All three region codes are needed, and they are set only by initView or the region
        // picker.
        if (!(VerifyUtil.isNoBlankAndNoNull(province) && VerifyUtil.isNoBlankAndNoNull(city) && VerifyUtil.isNoBlankAndNoNull(sec))) {
            SnackUtil.ShowToast(mContext, "请选择住址所在地区");
            return false;
        }

        address = null;
        if (!VerifyUtil.isNoBlankAndNoNull(apply_dz.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入详细地址");
            apply_dz.requestFocus();
            return false;
        }
        address = apply_dz.getText().toString().trim();

        return true;
    }

    /**
     * 提交保存成员数据
     */
    private void sumbitSaveData(String url) {
        HttpUtils http = new HttpUtils();
        // Starts from the shared parameters built by GlobalUtil, then adds the member fields.
        RequestParams params = GlobalUtil.getParams(mContext);

        params.addBodyParameter("cylx", cylx);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("sec", sec);
        params.addBodyParameter("address", address);
        params.addBodyParameter("username", username);
        params.addBodyParameter("zjlb", zjlx);
        params.addBodyParameter("zjbh", zjbh);

        // Only an update carries the record id; a create lets the server assign one.
        if (!"new".equals(last)) {
            params.addBodyParameter("id", dzswApply.getID());
        }

        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                // The progress dialog is created here and dismissed in both onSuccess and
                // onFailure.
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                try {
                    // Expects a JSON body with a boolean "success" and, on failure, a "msg" text.
                    // A body that fails to parse is only logged, and the progress dialog is
                    // already dismissed.
                    JSONObject json = new JSONObject(responseInfo.result);

                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {
                        if ("new".equals(last)) {
                            SnackUtil.ShowToast(mContext, "新增成功！");
                        } else {
                            SnackUtil.ShowToast(mContext, "更新成功！");
                        }

                        // The screen closes only after the server reports success, so a rejected
                        // save keeps the user's input.
                        ApplyAddZrrActivity.this.finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure only closes the progress dialog, with no toast, unlike deleData.
                colaProgress.dismiss();
            }
        });
    }

    /**
     * 删除
     */

    private void deleData() {
        // Reads dzswApply's id, so this runs only in edit mode, the only mode where the delete
        // control is visible.
        HttpUtils http = new HttpUtils();
        final RequestParams params = GlobalUtil.getParams(mContext);

        params.addBodyParameter("id", dzswApply.getID());

        http.send(HttpRequest.HttpMethod.POST, "https://api.example/service/dzsw/yxsrsq/delLhsr", params, new RequestCallBack<String>() {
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
                        SnackUtil.ShowToast(mContext, "删除成功！");
                        ApplyAddZrrActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure shows the shared error text before closing the progress dialog.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }


    /**
     * Holds the latest region picker so removeFragment can remove that same instance.
     */
    SelectCityBox selectCityBox;

    private void showAnimFragment() {


        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // A fresh picker is created on each open, with this activity set as its result listener.
        selectCityBox = SelectCityBox.newInstance();
        selectCityBox.setOnFragmentInteractionListener(this);

        // Both pickers replace the content of R.id.selectbox, so opening one replaces whichever is
        // showing.
        ft.replace(R.id.selectbox, selectCityBox, "selectCityBox");

        ft.commit();


        // The overlay container is shown after the commit is scheduled and hidden again by the
        // remove methods.
        lay_box.setVisibility(View.VISIBLE);
    }

    /**
     * 移除fragment并隐藏选择框
     */
    public void removeFragment() {


        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Removes the instance stored by showAnimFragment.
        ft.remove(selectCityBox);
        ft.commit();

        // Hiding the overlay brings the form back into view.
        lay_box.setVisibility(View.GONE);


    }

    /**
     * 加载证件类别
     */
    SelectZjlxBox selectZjlxBox;

    private void showZjlbFragment() {

        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Like the region picker, a new instance is created on each open and wired back to this
        // activity.
        selectZjlxBox = SelectZjlxBox.newInstance();
        selectZjlxBox.setOnFragmentInteractionListener(this);


        // Uses the same tag as the region picker; the remove methods go by the stored instances,
        // not by tag.
        ft.replace(R.id.selectbox, selectZjlxBox, "selectCityBox");

        ft.commit();

        lay_box.setVisibility(View.VISIBLE);
    }

    /**
     * 移除fragment并隐藏选择框
     */
    public void removeZjlbFragment() {


        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Removes the instance stored by showZjlbFragment.
        ft.remove(selectZjlxBox);
        ft.commit();

        lay_box.setVisibility(View.GONE);


    }

    /**
     * 从fragment中获得数据
     */

    SelectSec selectSec;

    /**
     * Region chosen: the label is built from names while province, city and sec take the ID codes;
     * then the picker closes and the button state is rechecked.
     */
    @Override
    public void onFragmentInteraction(SelectSec selctSecu) {
        this.selectSec = selctSecu;


        apply_szdq.setText(selectSec.getPROVINCE() + " " + selectSec.getCITY() + " " + selectSec.getSEC());

        province = selectSec.getPROVINCEID();
        city = selectSec.getCITYID();
        sec = selectSec.getSECID();

        removeFragment();
        verifySaveBtnState();
    }

    /**
     * No-argument callback closes the region picker without changing any value.
     */
    @Override
    public void onFragmentInteraction() {
        removeFragment();
    }

    /**
     * ID type chosen: NAME is displayed and VALUE is stored as the zjlb code sent on submit.
     */
    @Override
    public void onFragmentZjlb(SelectSec selctSecu) {
        this.selectSec = selctSecu;

        apply_zjlx.setText(selectSec.getNAME());
        zjlx = selectSec.getVALUE();
        removeZjlbFragment();
        verifySaveBtnState();
    }

    /**
     * Closes the ID-type picker and leaves the current type unchanged.
     */
    @Override
    public void onFragmentZjlb() {
        removeZjlbFragment();
    }
}
