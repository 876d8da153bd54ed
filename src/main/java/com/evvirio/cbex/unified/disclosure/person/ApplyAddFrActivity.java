/*
 * Screen for adding or editing one legal-person member: when the "last" extra is "new" it starts
 * blank with RMB as currency, otherwise it fills the form from a DzswApply passed in the intent
 * and shows a delete control. Region and currency are chosen in SelectCityBox and SelectBzBox
 * fragments placed in one shared container, and their callbacks store the chosen codes into
 * fields. On submit, ConfirmRegister checks the inputs in order and copies them into string
 * fields, then sumbitSaveData posts them to the save or update endpoint picked by last. Delete
 * asks for confirmation and posts the record id; a successful save or delete closes the activity.
 */
package com.evvirio.cbex.unified.disclosure.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.DzswApply;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.bean.SelectSec;
import com.evvirio.cbex.unified.disclosure.SelectBzBox;
import com.evvirio.cbex.unified.disclosure.SelectCityBox;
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
 * Implements both picker listener interfaces so each fragment can hand its choice back and ask to
 * be closed.
 */
public class ApplyAddFrActivity extends BaseActivity implements SelectCityBox.OnFragmentInteractionListener, SelectBzBox.OnFragmentInteractionListener {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    /**
     * Overlay holding the picker container; visible only while a picker fragment is shown, and
     * also used as the view for hiding the keyboard.
     */
    @ViewInject(R.id.lay_box)
    RelativeLayout lay_box;

    @ViewInject(R.id.apply_cymc)
    private EditText apply_cymc;       //成员名称

    @ViewInject(R.id.apply_zjhm)
    private EditText apply_zjhm;       //	证件号码

    @ViewInject(R.id.apply_szdq)
    private TextView apply_szdq;       //所在地区
    @ViewInject(R.id.apply_dz)
    private EditText apply_dz;         //详细地址

    @ViewInject(R.id.apply_dbrxm)
    private EditText apply_dbrxm;      //代表人姓名

    /**
     * Registered capital amount, sent as zczb.
     */
    @ViewInject(R.id.apply_zczb)
    private EditText apply_zczb;

    /**
     * Shows the currency name only; the code sent to the server is kept in bz.
     */
    @ViewInject(R.id.apply_rmblx)
    private TextView apply_rmblx;

    /**
     * Delete control, visible only in edit mode, so deleData always runs with a loaded dzswApply.
     */
    @ViewInject(R.id.ainfo_dele)
    private TextView ainfo_dele;

    /**
     * username, xydm, address, fddbr and zczb are overwritten by ConfirmRegister from the inputs
     * just before each submit.
     */
    private String username = "";
    private String xydm = "";
    private String address;

    /**
     * province, city and sec hold codes rather than display text; they are set only from the
     * loaded record or the region picker, never from apply_szdq.
     */
    private String province;
    private String city;
    private String sec;
    private Context mContext;
    private String fddbr = "";
    private String zczb = "";
    /**
     * Currency code; "RMB" in add mode, the record's code in edit mode, or the picker's VALUE.
     */
    private String bz = "";
    /**
     * Constant member type sent unchanged with every save or update.
     */
    private String cylx = "A11001";

    /**
     * "new" selects add mode; any other value, including null, selects edit mode and expects a
     * dzswApply extra.
     */
    private String last;
    SelectCityBox selectCityBox;
    SelectBzBox selectBzBox;
    SelectSec selectSec;
    DzswApply dzswApply;
    /**
     * Refilled from the currency resource on each getBz call.
     */
    ArrayList<Sec> eListItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_add_fr);
        // Binds the @ViewInject fields and @OnClick handler; it must follow setContentView so the
        // views exist, and precede initView, which uses them.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * Pass "new" as last to add a member, or any other value with the record to edit; initView
     * reads the record back with getSerializableExtra.
     */
    public static void start(Context context, String last, DzswApply dzswApply) {
        Intent intent = new Intent(context, ApplyAddFrActivity.class);
        intent.putExtra("last", last);
        intent.putExtra("dzswApply", dzswApply);
        context.startActivity(intent);
    }

    public void initView() {
        title_tv.setText("新增法人或其他经济组织");
        Intent intent = getIntent();
        last = intent.getStringExtra("last");

        eListItems = new ArrayList<Sec>();
        // Edit mode copies the stored region codes and currency code into fields, so the form can
        // be resubmitted without reopening either picker.
        if (!"new".equals(last)) {
            dzswApply = (DzswApply) intent.getSerializableExtra("dzswApply");
            ainfo_dele.setVisibility(View.VISIBLE);
            apply_cymc.setText(dzswApply.getCYMC());
            apply_zjhm.setText(dzswApply.getZJHM());
            apply_szdq.setText(dzswApply.getPROVINCE_MC() + " " + dzswApply.getCITY_MC() + " " + dzswApply.getQX_MC());
            apply_dz.setText(dzswApply.getXXDZ());
            apply_zjhm.setText(dzswApply.getTYSHXYDM());
            apply_dbrxm.setText(dzswApply.getFDDBR());
            apply_zczb.setText(dzswApply.getZCZB());
            // Converts the stored currency code into its display name via the bundled list.
            apply_rmblx.setText(getBz(dzswApply.getZCZBBZ()));
            username = dzswApply.getCYMC();
            province = dzswApply.getPROVINCE();
            city = dzswApply.getCITY();
            sec = dzswApply.getQX();
            address = dzswApply.getXXDZ();
            bz = dzswApply.getZCZBBZ();
        } else {
            ainfo_dele.setVisibility(View.GONE);
            apply_rmblx.setText("人民币");

            bz = "RMB";
        }
    }

    @OnClick({R.id.back_img, R.id.apply_szdq, R.id.apply_button, R.id.apply_rmblx, R.id.ainfo_dele})
    public void onClick(android.view.View view) {
        // Picker clicks hide the soft keyboard first so it does not cover the overlay.
        switch (view.getId()) {

            case R.id.back_img:
                finish();
                break;

            case R.id.ainfo_dele:
                showDialog();
                break;

            case R.id.apply_rmblx:
                UtilSystem.hideKeyboard(lay_box);
                showBzFragment();
                break;

            case R.id.apply_szdq:
                UtilSystem.hideKeyboard(lay_box);
                showAnimFragment();
                break;

            case R.id.apply_button:
                btnNext();
                break;
        }
    }

    /**
     * Confirmation before deleting; only the confirm button triggers deleData, and the cancel
     * handler does nothing further.
     */
    public void showDialog() {
        DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent("您确定要删除当前联合成员？");
        builder.setSingleButton("确定",
                new CustomDialogInterface.OnClickListenter() {

                    @Override
                    public void onClick(View view) {
                        //确定删除的操作
                        deleData();
                    }
                });

        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {
                return;
            }
        });

        DisFocusDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Validation must pass before any request; the two endpoints receive the same fields, and only
     * update also gets the record id.
     */
    public void btnNext() {
        if (!ConfirmRegister()) {
            return;
        } else {

            if ("new".equals(last)) {
                sumbitSaveData("https://otc.service.example/service/dzsw/yxsrsq/saveLhsr");
            } else {
                sumbitSaveData("https://otc.service.example/service/dzsw/yxsrsq/updateLhsr");
            }

        }
    }

    // 检测注册所有字段输入是否正确
    private boolean ConfirmRegister() {

        // Each text field is reset to null before its check, and checking stops at the first
        // failure with a toast and focus on that input. Example: name filled, code blank leaves
        // username holding the trimmed name, xydm null, and returns false before the region is
        // looked at.
        username = null;
        if (!(VerifyUtil.isNoBlankAndNoNull(apply_cymc.getText().toString().trim()))) {
            SnackUtil.ShowToast(mContext, "请输入成员名称");
            apply_cymc.requestFocus();
            return false;
        } else {
            username = apply_cymc.getText().toString().trim();
        }

        xydm = null;
        if (!(VerifyUtil.isNoBlankAndNoNull(apply_zjhm.getText().toString().trim()))) {
            SnackUtil.ShowToast(mContext, "请输入统一社会信用代码");
            apply_zjhm.requestFocus();
            return false;
        } else {
            xydm = apply_zjhm.getText().toString().trim();
        }

        // All three region codes must be non-blank; there is no input to focus, so only a toast is
        // shown.
        if (!(VerifyUtil.isNoBlankAndNoNull(province)) || !(VerifyUtil.isNoBlankAndNoNull(city)) || !(VerifyUtil.isNoBlankAndNoNull(sec))) {
            SnackUtil.ShowToast(mContext, "请选择住址所在地区");
            return false;
        }
        address = null;
        if (!(VerifyUtil.isNoBlankAndNoNull(apply_dz.getText().toString().trim()))) {
            SnackUtil.ShowToast(mContext, "请输入详细地址");
            apply_dz.requestFocus();
            return false;
        } else {
            address = apply_dz.getText().toString().trim();
        }

        fddbr = null;
        if (!(VerifyUtil.isNoBlankAndNoNull(apply_dbrxm.getText().toString().trim()))) {
            SnackUtil.ShowToast(mContext, "请输入法定代表人姓名");
            apply_dbrxm.requestFocus();
            return false;
        } else {
            fddbr = apply_dbrxm.getText().toString().trim();
        }

        // Currency is checked before the capital amount, although it is displayed after it.
        if (!(VerifyUtil.isNoBlankAndNoNull(bz))) {
            SnackUtil.ShowToast(mContext, "请选择注册资本币种");
            return false;
        }

        zczb = null;
        if (!(VerifyUtil.isNoBlankAndNoNull(apply_zczb.getText().toString().trim()))) {
            SnackUtil.ShowToast(mContext, "请输入注册资本");
            apply_zczb.requestFocus();
            return false;
        } else {
            zczb = apply_zczb.getText().toString().trim();
        }

        return true;
    }

    /**
     * Starts from the shared base parameters from GlobalUtil and adds the validated fields, so it
     * must only be called after ConfirmRegister returned true.
     */
    private void sumbitSaveData(String url) {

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

        // Only an update carries the record id; add mode lets the server create a new entry.
        if (!"new".equals(last)) {
            params.addBodyParameter("id", dzswApply.getID());
        }

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        // The progress indicator is dismissed before parsing, so it closes even
                        // when the JSON is malformed.
                        colaProgress.dismiss();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // A false success flag shows the server's msg and keeps the screen
                            // open so the user can correct the input; success toasts according to
                            // mode and finishes.
                            if (!object.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, object.getString("msg"));
                            } else {
                                if ("new".equals(last)) {
                                    SnackUtil.ShowToast(mContext, "新增成功！");
                                } else {
                                    SnackUtil.ShowToast(mContext, "更新成员信息成功！");
                                }
                                finish();
                            }
                        } catch (JSONException e) {
                            // A body that is not the expected JSON is only logged; the user sees
                            // no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A transport failure only closes the progress indicator, leaving the form
                        // as it was.
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * Posts just the loaded record's id to the delete endpoint; reached only through the
     * confirmation dialog shown in edit mode.
     */
    private void deleData() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", dzswApply.getID());

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.service.example/service/dzsw/yxsrsq/delLhsr", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "加载中",
                                true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            if (!object.getBoolean("success")) {
                                SnackUtil.ShowToast(mContext, object.getString("msg"));
                            } else {
                                SnackUtil.ShowToast(mContext, "删除成功！");
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Unlike saving, a failed delete request tells the user through the string
                        // resource message.
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

    /**
     * Builds a new region picker each time and replaces whatever is in the container, registering
     * this activity to receive its result.
     */
    private void showAnimFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        selectCityBox = SelectCityBox.newInstance();
        selectCityBox.setOnFragmentInteractionListener(this);
        ft.replace(R.id.selectbox, selectCityBox, "selectCityBox");
        ft.commit();
        lay_box.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the region picker held in selectCityBox and hides the overlay.
     */
    public void removeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.remove(selectCityBox);
        ft.commit();
        lay_box.setVisibility(View.GONE);
    }

    /**
     * Same flow as the region picker but for currency, replacing the container content with a new
     * SelectBzBox.
     */
    private void showBzFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        selectBzBox = SelectBzBox.newInstance();
        selectBzBox.setOnFragmentInteractionListener(this);
        ft.replace(R.id.selectbox, selectBzBox, "selectCityBox");
        ft.commit();
        lay_box.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the currency picker held in selectBzBox and hides the overlay.
     */
    public void removeBzFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.remove(selectBzBox);
        ft.commit();
        lay_box.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentInteraction(SelectSec selectSec) {
        this.selectSec = selectSec;
        // The text shows the chosen names, while the fields keep the matching codes that are sent
        // to the server.
        apply_szdq.setText(selectSec.getPROVINCE() + " " + selectSec.getCITY() + " " + selectSec.getSEC());
        province = selectSec.getPROVINCEID();
        city = selectSec.getCITYID();
        sec = selectSec.getSECID();
        removeFragment();
    }

    @Override
    public void onFragmentInteraction() {
        removeFragment();
    }

    @Override
    public void onFragmentBz(SelectSec selectSec) {
        this.selectSec = selectSec;
        // VALUE is the code submitted as bz, NAME is what the user sees.
        bz = selectSec.getVALUE();
        apply_rmblx.setText(selectSec.getNAME());
        removeBzFragment();
    }

    @Override
    public void onFragmentBz() {
        removeBzFragment();
    }

    /**
     * Parses the bzlist string resource as a JSON list of Sec, refills eListItems, then scans
     * every entry and returns the NAME of the last one whose VALUE equals str. Example: with str
     * "RMB" and an entry whose VALUE is "RMB", that entry's NAME is returned; with no match the
     * result is an empty string.
     */
    public String getBz(String str) {

        String bzStr = this.getString(R.string.bzlist);

        eListItems.clear();
        List<Sec> bzList = new Gson().fromJson(bzStr, new TypeToken<List<Sec>>() {
        }.getType());

        eListItems.addAll(bzList);

        String name = "";
        for (Sec sec : eListItems) {
            if (str.equals(sec.getVALUE())) {
                name = sec.getNAME();
            }
        }
        return name;

    }

}
