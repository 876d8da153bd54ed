/*
 * Drives the screen where an individual fills in an application for the project whose id arrives
 * as the "keyid" extra. On creation it fetches the project, user and any saved draft, fills the
 * form and sets the checkbox flags. On submit it validates the form and may prompt once about the
 * dlhy option. It then posts the form, and when dlhy is "1" it may verify the entered dlhybh by
 * SMS code. Finally it routes to ApplyTwoActivity, ApplyThreeActivity or ApplySuccessActivity.
 * Network callbacks and checkbox listeners read and update shared string flags ("0"/"1") and the
 * IntoMsg carried to later screens.
 */
package com.evvirio.cbex.unified.disclosure.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.IntoMsg;
import com.evvirio.cbex.bean.SelectSec;
import com.evvirio.cbex.cinterface.ActionBarClickListener;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.unified.disclosure.ApplyDLRCodeDialog;
import com.evvirio.cbex.unified.disclosure.ApplySuccessActivity;
import com.evvirio.cbex.unified.disclosure.ConfirmDlhyCodeDialog;
import com.evvirio.cbex.unified.disclosure.SelectCityBox;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.CheckItem;
import com.evvirio.cbex.view.NormalActionBar;
import com.evvirio.cbex.view.TranslucentScrollView;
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

/**
 * 个人-意向受让申请页面
 */

public class ApplyOneActivity extends BaseActivity implements ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener, ApplyDLRCodeDialog.OnInteractionListener, ConfirmDlhyCodeDialog.OnInteractionListener, SelectCityBox.OnFragmentInteractionListener {

    /**
     * Header and form views are bound by ViewUtils.inject in onCreate, so none of these fields may
     * be used before that call.
     */
    @ViewInject(R.id.normalbar)
    NormalActionBar normalbar;//顶部标题栏
    @ViewInject(R.id.pullzoom_scrollview)
    TranslucentScrollView translucentScrollView;
    @ViewInject(R.id.lay_header)
    RelativeLayout lay_header;
    /**
     * Container for the dlhybh input row; shown only while dlhy is "1", both when loading saved
     * data and when check_dlhy is toggled.
     */
    @ViewInject(R.id.lin_dlhy)
    LinearLayout lin_dlhy;
    @ViewInject(R.id.apply_xmmc)
    TextView apply_xmmc;
    @ViewInject(R.id.apply_xmbh)
    TextView apply_xmbh;
    @ViewInject(R.id.apply_srmc)
    TextView apply_srmc;
    @ViewInject(R.id.apply_zjlx)
    TextView apply_zjlx;
    @ViewInject(R.id.apply_zjhm)
    TextView apply_zjhm;
    @ViewInject(R.id.apply_lxdh)
    TextView apply_lxdh;
    @ViewInject(R.id.apply_sec)
    TextView apply_sec;//所在地区
    @ViewInject(R.id.apply_dz)
    EditText apply_dz;//详细地址
    @ViewInject(R.id.apply_dxjsr)
    EditText apply_dxjsr;//短信接收人
    @ViewInject(R.id.apply_je)
    EditText apply_je;//受让底价
    @ViewInject(R.id.apply_dxjsr_phone)
    EditText apply_dxjsr_phone;//短信接收人手机号码
    @ViewInject(R.id.apply_hybh)
    EditText apply_hybh;//交易会员编号（代理人）
    @ViewInject(R.id.apply_bz)
    EditText apply_bz;//备注信息

    @ViewInject(R.id.lay_box)
    RelativeLayout lay_box;

    @ViewInject(R.id.check_qlr)
    CheckItem check_qlr;
    @ViewInject(R.id.check_dlhy)
    CheckItem check_dlhy;
    @ViewInject(R.id.check_lhsr)
    CheckItem check_lhsr;

    /**
     * Carries data to the next screens: XMID from the intent, names and numbers from getYXData,
     * LHSR and LHSRMC from ConfirmRegister and YXSRF_ID from the save response.
     */
    IntoMsg intoMsg;
    private String keyid;//详情id
    /**
     * Set only from the loaded detail; it prefills apply_je and is the second argument of the
     * amount check in ConfirmRegister.
     */
    private String ZRDJ;//转让底价
    private int homeActionBarAlpha;
    private Context mContext;
    ApplyDLRCodeDialog applyDLRCodeDialog;
    ConfirmDlhyCodeDialog confirmCodeDialog;
    UCompanyWrongDialog walletSubmitDialog;
    SelectCityBox selectCityBox;
    /**
     * Becomes true after ConfirmRegister has shown the dlhy prompt once; it is never cleared, so
     * the prompt appears at most once per activity instance.
     */
    private Boolean isLaunch = false;
    SelectSec selectSec;
    /**
     * Stays true until the first successful generateState or generateSendVcode, so the first code
     * attempt always asks for the remaining wait time rather than sending at once.
     */
    private Boolean isFirst = true;//短信验证码状态

    private String province;
    private String city;
    private String sec;

    public String SFXYDQ;//是否享有大区

    private String lhsr = "0";//联合受让
    private String dlhy = "0";//代理会员
    private String dlhybh = "";//代理会员编号
    /**
     * dlhybh value for which a code was last requested or checked; sumbitSaveData compares it with
     * the current dlhybh to choose between querying the wait time and sending a fresh code.
     */
    private String savedyhybh;//已发送验证码的代理会员编号
    private String nsrje;//认受让金额
    private String qlr = "0";//权利人
    private String lhtmc = ""; //联合体名称
    private String address;//详细地址
    private String jsr;//接收人
    private String jsrPhone;//接收人电话
    private String bz;//备注

    /**
     * Together with YZDLHY this lets sumbitSaveData skip code verification when the entered dlhybh
     * matches a value the server already marked as verified.
     */
    private String HYJJRSFYZ = "0";//0：代理会员未验证 1：代理会员已验证
    private String YZDLHY = "";//验证后的代理会员编号
    private String sfyxlhsr = ""; //联合受让判定

    private boolean ISQLR = false;//是否是权利人
    private boolean ISLHSR = false;//是否是联合受让

    /**
     * Set only in getYXData; the check_qlr listener reads it to decide whether a tap is reverted,
     * forced back on or accepted.
     */
    private String qlrType = "0";//权利人判定：0，不可选为权利人 1，权利人为本人，不能修改 2，可修改
    /**
     * Raised just before getYXData calls check_qlr.setData(); the check_qlr listener swallows the
     * next callback and lowers it again.
     */
    private boolean isReset=false;


    /**
     * Order matters: the layout must be set and views injected before initAction and initView
     * touch any bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_one);
        ViewUtils.inject(this);
        mContext = this;
        initAction();
        initView();
    }

    /**
     * Static launcher; the keyid passed here is read back in initView and sent as the project id
     * in every request.
     */
    public static void start(Context mContext, String keyid) {
        Intent intent = new Intent(mContext, ApplyOneActivity.class);
        intent.putExtra("keyid", keyid);
        mContext.startActivity(intent);
    }

    /**
     * One handler for two views: the submit button starts validation and the region row opens the
     * city picker fragment.
     */
    @OnClick({R.id.rel_dq, R.id.apply_button})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.apply_button) {
            btnNext();
        } else if (id == R.id.rel_dq) {
            showAnimFragment();
        }
    }

    /**
     * Wires the action bar to the scroll view; homeActionBarAlpha is still 0 here, so the bar
     * starts at that alpha until onTranslucentChanged reports a new value.
     */
    private void initAction() {
        normalbar.setData("意向受让申请", R.mipmap.material_icon_back, null, 0, null, this);
        normalbar.setStatusBarColor(getHomeActionBarAlpha());
        normalbar.setNeedTranslucent();
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(normalbar, getHomeActionBarAlpha());
        translucentScrollView.setPullZoomView(lay_header);
    }

    /**
     * Must run after injection: it seeds IntoMsg with the project id and starts the asynchronous
     * load, and the listeners below may fire before that load returns.
     */
    private void initView() {
        keyid = getIntent().getStringExtra("keyid");
        intoMsg = new IntoMsg();
        intoMsg.setXMID(keyid);

        getYXData();//获取项目意向数据

        check_qlr.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int type) {
                // Ignores exactly one callback after getYXData sets the flag, so a programmatic
                // check does not go through the qlrType rules below.
                if(isReset){
                    isReset=false;
                    return;
                }
                // qlrType is "0" by default, so until saved data allowing a change arrives every
                // tap shows the info dialog and is reverted with setFalse.
                if("0".equals(qlrType)){
                    showInfo("    当前权利人不可修改");
                    check_qlr.setFalse();
                }else if("1".equals(qlrType)){
                    showInfo("    当前权利人不可修改");
                    check_qlr.setData();
                }else{
                    if (1 == type) {
                        qlr = "1";//权利人
                    } else {
                        qlr = "0";//非权利人
                    }
                }
            }
        });
        // Unchecking both hides the input row and clears dlhybh, so an unchecked box never sends a
        // stale number.
        check_dlhy.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int type) {
                if (1 == type) {
                    lin_dlhy.setVisibility(View.VISIBLE);
                    dlhy = "1";
                } else {
                    lin_dlhy.setVisibility(View.GONE);
                    dlhy = "0";
                    dlhybh = "";
                }
            }
        });
        // ISLHSR comes from the loaded SFYXLHSR value; when it is false every attempt to check the
        // box is undone and explained.
        check_lhsr.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int type) {
                if (ISLHSR) {
                    if (1 == type) {
                        lhsr = "1";
                    } else {
                        lhsr = "0";
                    }
                } else {
                    showInfo("    该项目不允许联合受让");
                    check_lhsr.setFalse();
                }
            }
        });

    }


    /**
     * 提交
     */
    public void btnNext() {

        // Validation may return false without an error, when it only shows the one-time dlhy
        // prompt; submission then waits for that dialog's callback.
        if (!ConfirmRegister()) {
            return;
        }

        //不使用代理会员时直接提交，否则先校验代理会员
        if ("0".equals(dlhy)) {
            // With dlhy "0" the form is saved at once; otherwise getDlhyMsg first queries the
            // dlhybh and calls sumbitSaveData only when that query succeeds.
            sumbitSaveData();
        } else {
            getDlhyMsg(dlhybh);
        }

    }

    /**
     * 判空
     */
    private boolean ConfirmRegister() {
        // The region passes only if the displayed text and all three ids are non-blank; the ids
        // come either from the picker callback or from saved data.
        if (!VerifyUtil.isNoBlankAndNoNull(apply_sec.getText().toString().trim())
                || !VerifyUtil.isNoBlankAndNoNull(province)
                || !VerifyUtil.isNoBlankAndNoNull(city)
                || !VerifyUtil.isNoBlankAndNoNull(sec)) {
            SnackUtil.ShowToast(mContext, "请选择住址所在地区");
            return false;
        }

        // Each required field is nulled before its check, so after a failed validation the fields
        // that were not reached stay null rather than keeping values from an earlier pass.
        address = null;
        if (!VerifyUtil.isNoBlankAndNoNull(apply_dz.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入详细地址");
            apply_dz.requestFocus();
            return false;
        }
        address = apply_dz.getText().toString().trim();

        jsr = null;
        if (!VerifyUtil.isNoBlankAndNoNull(apply_dxjsr.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入短信接收人");
            apply_dxjsr.requestFocus();
            return false;
        }
        jsr = apply_dxjsr.getText().toString().trim();

        jsrPhone = null;
        if (!VerifyUtil.isNoBlankAndNoNull(apply_dxjsr_phone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入短信接收人手机号码");
            apply_dxjsr_phone.requestFocus();
            return false;
        }
        jsrPhone = apply_dxjsr_phone.getText().toString().trim();

        nsrje = null;
        if (!VerifyUtil.isNoBlankAndNoNull(apply_je.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入受让底价");
            apply_je.requestFocus();
            return false;
        }

        // The entered amount is compared with ZRDJ, and the toast shows when verifyCompare rejects
        // the pair; nsrje is only assigned after both checks pass.
        if (!BigDecimalUtil.verifyCompare(apply_je.getText().toString().trim(), ZRDJ)) {
            SnackUtil.ShowToast(mContext, "受让底价需不低于转让底价");
            apply_je.requestFocus();
            return false;
        }
        nsrje = apply_je.getText().toString().trim();

        // The dlhybh input is read only when dlhy is "1"; otherwise dlhybh keeps its current
        // value, "" unless set earlier.
        if ("1".equals(dlhy)) {
            if (!VerifyUtil.isNoBlankAndNoNull(apply_hybh.getText().toString().trim())) {
                SnackUtil.ShowToast(mContext, "请输入交易服务会员编号");
                apply_hybh.requestFocus();
                return false;
            }
            dlhybh = apply_hybh.getText().toString().trim();
        }

        // bz is assigned only for non-empty input, so an emptied field leaves bz with whatever it
        // already held from saved data or an earlier pass.
        if (!TextUtils.isNull(apply_bz.getText().toString().trim())) {
            bz = apply_bz.getText().toString().trim();
        }

        // First submit without dlhy opens the dlhy dialog and stops; a later onInteraction(false)
        // calls btnNext again and passes here because isLaunch is now true.
        if ("0".equals(dlhy) && !isLaunch) {
            showDLHY(false);
            isLaunch = true;
            return false;
        }

        // Copies the joint flags into IntoMsg; nextStep later reads LHSR from here, not from the
        // lhsr field.
        intoMsg.setLHSR(lhsr);
        intoMsg.setLHSRMC(lhtmc);
        return true;
    }


    /**
     * 提交保存数据
     */
    private void sumbitSaveData() {
        // Posts every form field plus the current flags; lhtmc is sent as it stands, "" unless
        // changed.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid", keyid);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("sec", sec);
        params.addBodyParameter("address", address);
        params.addBodyParameter("dxjsr", jsr);
        params.addBodyParameter("dxjsrsjh", jsrPhone);
        params.addBodyParameter("nsrje", nsrje);
        params.addBodyParameter("qlr", qlr);
        params.addBodyParameter("dlhy", dlhy);
        params.addBodyParameter("dlhybh", dlhybh);
        params.addBodyParameter("lhsr", lhsr);
        params.addBodyParameter("lhtmc", lhtmc);
        params.addBodyParameter("bz", bz);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq/saveYxsrsq", params, new RequestCallBack<String>() {
            // Each request in this class uses the same pattern: a progress dialog created in
            // onStart and dismissed first thing in onSuccess and onFailure, so it closes whatever
            // the outcome.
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
                    if (jsonObject.getBoolean("success")) {     // 发送成功,获取数据，设置数据
                        // The id returned in msg is kept in IntoMsg for the screens opened later.
                        intoMsg.setYXSRF_ID(jsonObject.getString("msg"));
                        // Branch example: with dlhybh "A1", YZDLHY "A1" and HYJJRSFYZ "1" it goes
                        // straight to nextStep; with dlhybh "A2", isFirst false and savedyhybh
                        // "A1" it sends a new code to "A2".
                        if ("0".equals(dlhy)) {
                            nextStep();
                        } else {
                            //假如与验证过的代理人一样，并且验证通过，直接跳至下一步
                            if (dlhybh.equals(YZDLHY) && "1".equals(HYJJRSFYZ)) {
                                nextStep();
                            } else {
                                // A first attempt, or a retry with the same number, asks the
                                // server for the remaining wait before a resend; only a changed
                                // number sends a code at once.
                                if (isFirst) {
                                    generateState();
                                } else if (dlhybh.equals(savedyhybh)) {
                                    generateState();
                                } else {
                                    generateSendVcode(dlhybh);
                                }
                            }
                        }
                    } else {                  // 发送失败，提示用户 失败原因
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete response is only printed; the progress dialog is
                    // already closed and the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });
    }


    /**
     * 查询是否享有大区
     */
    private void generateIsDq() {

        // Asks the server for a list of name/value pairs about the project; the result decides
        // between the status update and ApplyThreeActivity.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ApplyOneActivity.this);
        params.addBodyParameter("id", intoMsg.getXMID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq_qy/checkDq", params, new RequestCallBack<String>() {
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
                    if (jsonObject.getBoolean("success")) {     // 发送成功,获取数据，设置数据
                        Gson gson = new Gson();
                        // The object member is parsed as a JSON array of Filter using a Gson
                        // TypeToken, because the element type of a generic List is otherwise lost.
                        List<Filter> filters = gson.fromJson(jsonObject.getString("object"), new TypeToken<List<Filter>>() {
                        }.getType());
                        // If several entries are named SFXYDQ, the last one wins; if none is,
                        // SFXYDQ keeps its previous value, null at first.
                        for (Filter filter : filters) {
                            if ("SFXYDQ".equals(filter.getName())) {
                                SFXYDQ = filter.getValue();//是否享有大区
                            }
                        }

                        // Only the exact string "0" leads to generateUpadata; any other value,
                        // including null, opens ApplyThreeActivity.
                        if ("0".equals(SFXYDQ)) {
                            // 不享有大区、修改状态
                            generateUpadata();
                        } else {
                            ApplyThreeActivity.start(mContext, intoMsg);
                        }

                    } else {                  // 发送失败，提示用户 失败原因
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getBaseContext(), s);
                colaProgress.dismiss();
            }
        });
    }

    /**
     * 修改跳转状态
     */
    private void generateUpadata() {

        // Reached only when the project reports SFXYDQ "0"; a successful update ends the flow on
        // the success screen.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(ApplyOneActivity.this);
        params.addBodyParameter("id", intoMsg.getXMID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq_qy/updateStatus", params, new RequestCallBack<String>() {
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
                    if (jsonObject.getBoolean("success")) {     // 发送成功,获取数据，设置数据
                        // The activity finishes after launching the success screen, so back
                        // navigation does not return to this form.
                        ApplySuccessActivity.start(mContext, "person", intoMsg.getCplx(),intoMsg.getXMID());
                        finish();

                    } else {                  // 发送失败，提示用户 失败原因
                        // A failure whose code is "NO_SUB" shows nothing; if the code member is
                        // absent, getString throws and the catch below swallows it.
                        if(!"NO_SUB".equals(jsonObject.getString("code"))){
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(getBaseContext(), s);
                colaProgress.dismiss();
            }
        });
    }

    /**
     * The left action bar button simply closes the screen with no confirmation, so unsaved input
     * is dropped.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Stores the alpha reported by the scroll view and applies it to the status bar colour
     * straight away.
     */
    @Override
    public void onTranslucentChanged(int alpha) {
        setHomeActionBarAlpha(alpha);
        normalbar.setStatusBarColor(alpha);
    }

    public int getHomeActionBarAlpha() {
        return homeActionBarAlpha;
    }

    public void setHomeActionBarAlpha(int homeActionBarAlpha) {
        this.homeActionBarAlpha = homeActionBarAlpha;
    }

    /**
     * Each call builds a new dialog with this activity as listener; its answer comes back through
     * onInteraction(boolean).
     */
    public void showDLHY(boolean isDlhy) {
        applyDLRCodeDialog = new ApplyDLRCodeDialog(isDlhy);
        applyDLRCodeDialog.setOnInteractionListener(this);
        applyDLRCodeDialog.showDialog(this.getSupportFragmentManager());
        applyDLRCodeDialog.setBackGroundId(R.color.translate);
    }

    /**
     * Replaces confirmCodeDialog with a new instance, so generateCode always dismisses or updates
     * the dialog opened most recently.
     */
    public void showConfire(String remainTime, String title) {
        confirmCodeDialog = new ConfirmDlhyCodeDialog(remainTime, title);
        confirmCodeDialog.setOnInteractionListener(this);
        confirmCodeDialog.showDialog(this.getSupportFragmentManager());
        confirmCodeDialog.setBackGroundId(R.color.translate);
    }


    /**
     * true checks check_dlhy; false resubmits through btnNext, which now passes the one-time
     * prompt.
     */
    @Override
    public void onInteraction(boolean state) {
        if (state) {
            check_dlhy.setData();
        } else {
            btnNext();
        }

    }

    /**
     * replace() into R.id.selectbox keeps only one picker in the container even if the row is
     * tapped again.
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
     * Removes the picker created by showAnimFragment, so it relies on selectCityBox set there, and
     * hides its overlay.
     */
    public void removeFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        fragmentTransaction.remove(selectCityBox);
        fragmentTransaction.commit();
        lay_box.setVisibility(View.GONE);
    }

    /**
     * The picker result supplies both the display names for apply_sec and the ids that
     * ConfirmRegister checks and sumbitSaveData sends.
     */
    @Override
    public void onFragmentInteraction(SelectSec selectSec) {
        this.selectSec = selectSec;
        // Display format is the three names joined by two spaces, for example "P  C  S" for names
        // P, C and S.
        apply_sec.setText(selectSec.getPROVINCE() + "  " + selectSec.getCITY() + "  " + selectSec.getSEC());
        province = selectSec.getPROVINCEID();
        city = selectSec.getCITYID();
        sec = selectSec.getSECID();
        removeFragment();
    }

    /**
     * Callback with no selection: the picker is closed and the region fields keep their values.
     */
    @Override
    public void onFragmentInteraction() {
        removeFragment();
    }

    /**
     * 获取页面数据
     */
    private void getYXData() {
        // Loads everything the form needs in one response: object.userInfo, object.detail and an
        // optional object.data draft, each held as a JSON string.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", keyid);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq/queryYxsrsq", params, new RequestCallBack<String>() {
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
                    LogUtil.json(TAG, responseInfo.result);
                    if (jsonObject.getBoolean("success")) { //获取信息成功
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        //1、用户信息
                        JSONObject userInfo = new JSONObject(object.getString("userInfo"));
                        //2、详情信息
                        JSONObject detail = new JSONObject(object.getString("detail"));
                        //基本信息
                        apply_xmbh.setText("申请项目编号：" + detail.getString("XMBH"));
                        // Project and user fields are shown as returned, with the phone and id
                        // number passed through the TextUtils formatters before display.
                        apply_xmmc.setText(detail.getString("XMMC"));
                        apply_srmc.setText(userInfo.getString("username"));
                        apply_lxdh.setText(TextUtils.formatMobile(userInfo.getString("phone")));
                        apply_zjlx.setText(userInfo.getString("zjlbmc"));
                        apply_zjhm.setText(TextUtils.formatIDCard2(userInfo.getString("zjbh")));

                        intoMsg.setXMMC(detail.getString("XMMC"));//项目名称
                        intoMsg.setXMBH(detail.getString("XMBH"));//项目编号
                        intoMsg.setCplx(detail.getString("xlsum"));//产品类型
                        intoMsg.setSRFDBMC(userInfo.getString("username"));//意向受让方
                        ZRDJ = detail.getString("ZRDJ");//转让底价
                        // The amount field starts at ZRDJ, which is also the value the amount
                        // check compares against.
                        apply_je.setText(ZRDJ);//受让底价
                        //3、缓存信息
                        JSONObject data = new JSONObject(object.getString("data"));
                        // The draft block is applied only when the data string is not empty;
                        // otherwise the flags keep their defaults.
                        if (!TextUtils.isNull(object.getString("data"))) {
                            //是否权利人 （自然人项目：SSYXGMQ 是否允许购买权）
                            if ("0".equals(data.getString("SSYXGMQ"))) {
                                // SSYXGMQ "0" locks check_qlr off: qlrType "0" makes every tap
                                // revert to unchecked.
                                qlr = "0";
                                qlrType = "0";

                            } else {
                                // SFYLQLR "1" forces qlr on and locks it; otherwise qlrType "2"
                                // lets the user change it, starting from SFQLR when that key is
                                // present.
                                if ("1".equals(data.getString("SFYLQLR"))) {
                                    //控股人是权利人：不能修改
                                    qlr = "1";
                                    // isReset is raised just before setData so the check_qlr
                                    // listener ignores the next callback.
                                    isReset=true;
                                    check_qlr.setData();
                                    qlrType = "1";
                                } else {
                                    //控股人是非权利人：可修改;
                                    qlrType = "2";
                                    if (data.has("SFQLR") && "1".equals(data.getString("SFQLR"))) {
                                        qlr = "1";
                                        isReset=true;
                                        check_qlr.setData();
                                    } else {
                                        qlr = "0";
                                    }
                                }
                            }
                            // ISLHSR follows SFYXLHSR, so only "1" lets the user check check_lhsr
                            // afterwards.
                            sfyxlhsr = data.getString("SFYXLHSR"); //SFYXLHSR  是否允许联合竞买（1,是    0,否）
                            if ("1".equals(sfyxlhsr)) {
                                ISLHSR = true;
                            } else {
                                ISLHSR = false;
                            }
                            // nsrje read here is not shown in the form; ConfirmRegister overwrites
                            // it from apply_je before any save.
                            nsrje = data.getString("SRDJ"); //受让底价
                            // Region ids restored here satisfy ConfirmRegister without opening the
                            // picker; the matching names are shown further down.
                            province = data.getString("PROVINCE");
                            city = data.getString("CITY");
                            sec = data.getString("QX");
                            address = data.getString("ZCD");
                            bz = data.getString("BZXX");
                            jsr = data.getString("DXTZJSRXM");
                            jsrPhone = data.getString("DXTZJSRSJH");
                            apply_dz.setText(address);
                            apply_dxjsr.setText(jsr);
                            apply_dxjsr_phone.setText(jsrPhone);
                            apply_bz.setText(bz);
                            // Saved lhsr and dlhy are applied even if ISLHSR is false; the
                            // checkboxes are set to match them.
                            lhsr = data.getString("SFLHSR");
                            dlhy = data.getString("dlhy");

                            // dlhy "1" shows the dlhybh row; any other value, including an
                            // unexpected one, hides it.
                            if ("1".equals(dlhy)) {
                                check_dlhy.setData();
                                lin_dlhy.setVisibility(View.VISIBLE);
                            } else {
                                check_dlhy.setFalse();
                                lin_dlhy.setVisibility(View.GONE);
                            }
                            if ("1".equals(lhsr)) {
                                check_lhsr.setData();
                            } else {
                                check_lhsr.setFalse();
                            }
                            // Saved verification state and number; the number also prefills
                            // apply_hybh, so resubmitting it unchanged can skip the SMS step.
                            HYJJRSFYZ = data.getString("HYJJRSFYZ");   //0.否 1.是
                            YZDLHY = data.getString("HYJJR");
                            apply_hybh.setText(YZDLHY);

                            apply_sec.setText(data.getString("PROVINCE_MC") + "  " + data.getString("CITY_MC") + "  " + data.getString("QX_MC"));

                        }

                    } else {                   //获取信息失败，提示用户 失败原因
                        // A failed load only shows the server message; the form stays empty and
                        // ZRDJ stays null.
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });
    }


    /**
     * 获取代理人信息，判断是否允许代理
     *
     * @param hybh
     */
    private void getDlhyMsg(String hybh) {
        // Checks the entered dlhybh with the server; the save runs only on success, otherwise the
        // server message is shown and nothing is saved.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("hybh", hybh);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq/queryHyxx", params, new RequestCallBack<String>() {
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
                    if (jsonObject.getBoolean("success")) {               // 发送成功,获取数据，设置数据
                        sumbitSaveData();
                    } else {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });
    }


    /**
     * 查询短信剩余等待时间
     */
    private void generateState() {
        // Asks how long before a new code may be sent for this project, then either reopens the
        // code dialog with that time or sends at once.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", keyid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq/queryRemainTime", params, new RequestCallBack<String>() {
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
                    if (jsonObject.getBoolean("success")) {     // 发送成功,获取数据，设置数据
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        // Example: remainTime 45 opens the code dialog with "45"; 0 or less calls
                        // generateSendVcode straight away.
                        if (object.getInt("remainTime") > 0) {
                            showConfire(object.getString("remainTime"), "代理会员编号：" + dlhybh);
                        } else {
                            generateSendVcode(dlhybh);
                        }
                        // Marks the attempt for dlhybh whichever branch ran, so a later save with
                        // the same number queries the wait again instead of sending.
                        isFirst = false;
                        savedyhybh = dlhybh;
                    } else {                  // 发送失败，提示用户 失败原因
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });
    }


    /**
     * 提交代理人收到的验证码
     *
     * @param code
     */
    @Override
    public void onInteraction(String code) {
        // Entered code from the confirm dialog is sent to the server together with the project id.
        generateCode(code);
    }


    /**
     * 点击立即发送给代理人
     */
    @Override
    public void onInteraction() {
        // Resend request from the dialog always uses the current dlhybh field, not savedyhybh.
        generateSendVcode(dlhybh);
    }

    /**
     * 校验验证码  验证成功后，跳转下一步
     *
     * @param captcha
     */
    private void generateCode(String captcha) {
        // Checks the code against the project id only; on failure the dialog stays open and shows
        // the server message.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("captcha", captcha);
        params.addBodyParameter("id", keyid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq/hyCheckVcode", params, new RequestCallBack<String>() {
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
                    if (jsonObject.getBoolean("success")) {     // 发送成功,获取数据，设置数据
                        // The dialog is closed before nextStep, which may start another request.
                        confirmCodeDialog.dismiss();
                        nextStep();
                    } else {                  // 发送失败，提示用户 失败原因
                        confirmCodeDialog.setWrongMsg(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                colaProgress.dismiss();
            }
        });
    }

    /**
     * 发送验证码给代理人
     *
     * @param dlhybh 代理会员编号
     */
    private void generateSendVcode(final String dlhybh) {
        // The parameter shadows the field, so the number sent, shown and saved is the one passed
        // in.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("hybh", dlhybh);
        params.addBodyParameter("id", keyid);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq/hySendVcode", params, new RequestCallBack<String>() {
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
                    if (jsonObject.getBoolean("success")) {     // 发送成功,获取数据，设置数据
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        // resendtime drives the new dialog's countdown and showPhone tells the
                        // user where the code went.
                        showConfire(object.getString("resendtime"), "代理会员编号：" + dlhybh);
                        SnackUtil.ShowToast(mContext, "已向" + object.getString("showPhone") + "发送验证码！");
                        // Recorded only on success, so a failed send leaves isFirst and savedyhybh
                        // unchanged.
                        isFirst = false;
                        savedyhybh = dlhybh;
                    } else {                  // 发送失败，提示用户 失败原因
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Transport failures show a fixed string resource rather than the server message.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Called after a save without dlhy, after matching a verified dlhybh, or after a correct code;
     * IntoMsg must already hold LHSR from ConfirmRegister.
     */
    public void nextStep() {

        // Joint mode ("1") opens ApplyTwoActivity; any other value asks the server via
        // generateIsDq which screen comes next.
        if ("1".equals(intoMsg.getLHSR())) {
            ApplyTwoActivity.start(mContext, intoMsg);
        } else {
            generateIsDq();
        }

    }

    /**
     * Closes any earlier info dialog before showing a new one, so repeated refused taps never
     * stack dialogs from this method.
     */
    public void showInfo(String showMsg) {
        if (walletSubmitDialog != null) {
            walletSubmitDialog.dismiss();
        }
        walletSubmitDialog = new UCompanyWrongDialog(showMsg);
        walletSubmitDialog.showDialog(this.getSupportFragmentManager());
        walletSubmitDialog.setBackGroundId(R.color.translate);
    }


}
