/*
 * Collects the second page of a company's transfer-intent application: it shows legal details
 * carried in an IntoMsg, prefills currency, economic type and region from a server query, and lets
 * the user change them through three picker fragments. On submit it checks the fields, posts them,
 * and then routes by chained requests: a flag on the IntoMsg picks either the next form page or a
 * check request, and that check leads either to a status update that ends on a success screen or
 * to a contact lookup that opens one of two later pages. The IntoMsg is shared by every step, and
 * each step writes values into it before passing it on.
 */
package com.evvirio.cbex.unified.disclosure.company;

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
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.IntoMsg;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.bean.SelectSec;
import com.evvirio.cbex.cinterface.ActionBarClickListener;
import com.evvirio.cbex.unified.disclosure.ApplySuccessActivity;
import com.evvirio.cbex.unified.disclosure.SelectBzBox;
import com.evvirio.cbex.unified.disclosure.SelectCityBox;
import com.evvirio.cbex.unified.disclosure.SelectJjlxBox;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.VerifyUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyApplyTwoActivity extends BaseActivity implements ActionBarClickListener,
        TranslucentScrollView.TranslucentChangedListener, SelectCityBox.OnFragmentInteractionListener,
        SelectJjlxBox.OnFragmentInteractionListener, SelectBzBox.OnFragmentInteractionListener {

    @ViewInject(R.id.normalbar)
    NormalActionBar normalbar;
    @ViewInject(R.id.pullzoom_scrollview)
    TranslucentScrollView translucentScrollView;
    @ViewInject(R.id.lay_header)
    RelativeLayout lay_header;
    @ViewInject(R.id.lay_box)
    RelativeLayout lay_box;
    @ViewInject(R.id.apply_fddbr)
    TextView apply_fddbr;
    @ViewInject(R.id.apply_zczb)
    TextView apply_zczb;
    @ViewInject(R.id.apply_dq)
    TextView apply_dq;
    @ViewInject(R.id.apply_ssq)
    TextView apply_ssq;
    @ViewInject(R.id.apply_jjlx)
    TextView apply_jjlx;
    @ViewInject(R.id.apply_sxrq)
    TextView apply_sxrq;
    @ViewInject(R.id.apply_rmblx)
    TextView apply_rmblx;
    @ViewInject(R.id.apply_jyfw)
    EditText apply_jyfw;

    SelectBzBox selectBzBox;
    SelectCityBox selectCityBox;
    SelectJjlxBox selectJjlxBox;
    /**
     * Holds the most recent selection from any of the three pickers; the region, currency and type
     * values actually submitted are copied out of it into the string fields below.
     */
    SelectSec selectSec;
    private Context mContext;

    private int homeActionBarAlpha;

    /**
     * Read from the launching intent in initView and passed on to every later screen, so it must
     * be set before any request method runs.
     */
    IntoMsg intoMsg;
    /**
     * Contacts returned by the contact query; it is cleared before each fill, so a repeated submit
     * does not add to an older result.
     */
    private List<ComContacts> mListItems;
    ArrayList<Sec> eListItems;
    /**
     * These strings are the submitted form values: zczbbz, jjlx, province, city and sec hold codes
     * rather than display names, and SFXYDQ keeps the flag read by generateIsDq.
     */
    public String zczbbz, sec, city, province, jjlx, jyfw, SFXYDQ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_apply_two);
        // Injection must come before initAction and initView, because both use the @ViewInject
        // fields, which stay null until this call fills them.
        ViewUtils.inject(this);
        mContext = this;
        initAction();
        initView();
        // getYXData must run after initView, since it reads the project id from intoMsg, which
        // initView loads from the intent.
        getYXData();
    }

    /**
     * Callers must use this helper, or the same "intoMsg" extra key, because initView reads the
     * IntoMsg back under that key and dereferences it at once.
     */
    public static void start(Context context, IntoMsg intoMsg) {
        Intent intent = new Intent(context, CompanyApplyTwoActivity.class);
        intent.putExtra("intoMsg", intoMsg);
        context.startActivity(intent);
    }

    /**
     * Fills the read-only fields from the IntoMsg and sets local defaults for currency and
     * economic type; getYXData may later overwrite these defaults with stored server values.
     */
    private void initView() {
        intoMsg = (IntoMsg) getIntent().getSerializableExtra("intoMsg");
        apply_fddbr.setText(intoMsg.getFID_FRDB());
        apply_sxrq.setText(intoMsg.getFID_YYQX());
        apply_jyfw.setText(intoMsg.getFID_JYFW());
        apply_zczb.setText(intoMsg.getFID_ZCZB());
        apply_dq.setText(intoMsg.getFID_DZ());

        mListItems = new ArrayList<>();
        eListItems = new ArrayList<>();

        apply_rmblx.setText("人民币");
        apply_jjlx.setText("非国有企业");

        // The code values are paired with the labels set just above, so what is shown and what is
        // submitted agree until a picker or the server changes both.
        zczbbz="RMB";
        jjlx = "A05007";
        // Seeds jyfw from the IntoMsg; ConfirmRegister later replaces it with the trimmed contents
        // of the editable field.
        jyfw = intoMsg.getFID_JYFW();
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onTranslucentChanged(int currentAlpha) {
        setHomeActionBarAlpha(currentAlpha);
        normalbar.setStatusBarColor(currentAlpha);
    }

    @Override
    public void onRightClick() {

    }

    /**
     * The three picker rows hide the keyboard before opening their fragment, so the soft keyboard
     * does not cover the overlay.
     */
    @OnClick({R.id.rel_ssq, R.id.apply_button, R.id.rel_jjlx, R.id.rel_bz})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_button: {
                btnNext();
                break;
            }
            case R.id.rel_ssq: {
                UtilSystem.hideKeyboard(lay_box);
                showAnimFragment();
                break;
            }
            case R.id.rel_jjlx: {
                UtilSystem.hideKeyboard(lay_box);
                showJjlxFragment();
                break;
            }
            case R.id.rel_bz: {
                UtilSystem.hideKeyboard(lay_box);
                showBzFragment();
                break;
            }
        }
    }

    /**
     * The save request is sent only when every check in ConfirmRegister passes; otherwise a toast
     * has already told the user which field is missing.
     */
    public void btnNext() {
        if (!ConfirmRegister())
            return;
        sumbitSaveData();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so only one message is
     * shown at a time. Region passes only when province, city and sec are all non-blank; these are
     * filled only by getYXData or the city picker, so with no stored data the user must choose a
     * region. On success it also captures the business-scope text, which is why the check must run
     * before sumbitSaveData.
     */
    private boolean ConfirmRegister() {
        if (!VerifyUtil.isNoBlankAndNoNull(this.jjlx)) {
            SnackUtil.ShowToast(mContext, "请选择经济类型");
            return false;
        }
        if (!(VerifyUtil.isNoBlankAndNoNull(this.province) && VerifyUtil.isNoBlankAndNoNull(this.city) && VerifyUtil
                .isNoBlankAndNoNull(this.sec))) {
            SnackUtil.ShowToast(mContext, "请选择住址所在地区");
            return false;
        }
        if (!VerifyUtil.isNoBlankAndNoNull(this.zczbbz)) {
            SnackUtil.ShowToast(mContext, "请选择注册资本币种");
            return false;
        }
        jyfw = apply_jyfw.getText().toString().trim();
        return true;
    }

    /**
     * Sets up the bar with a back icon and this activity as its click listener, then ties the
     * bar's transparency to the scroll view and marks lay_header as the view that zooms on pull.
     */
    private void initAction() {
        normalbar.setData("意向受让申请", R.mipmap.material_icon_back, null, 0, null, this);
        normalbar.setStatusBarColor(0);
        normalbar.setNeedTranslucent();
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(normalbar, 0);
        translucentScrollView.setPullZoomView(lay_header);

        // Applies the same setup again using the stored alpha; on a new activity the field has not
        // been set yet, so it still holds the int default of 0.
        normalbar.setStatusBarColor(getHomeActionBarAlpha());
        normalbar.setNeedTranslucent();
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(normalbar, getHomeActionBarAlpha());
        translucentScrollView.setPullZoomView(lay_header);
    }

    public int getHomeActionBarAlpha() {
        return homeActionBarAlpha;
    }

    public void setHomeActionBarAlpha(int homeActionBarAlpha) {
        this.homeActionBarAlpha = homeActionBarAlpha;
    }

    /**
     * Loads any intent data saved earlier for this project so the form starts prefilled. A
     * progress dialog is shown in onStart and dismissed in both success and failure.
     */
    private void getYXData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", intoMsg.getXMID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trading.example/service/dzsw/yxsrsq_qy/queryYxsrsq", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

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
                    if (jsonObject.getBoolean("success")) {
                        // The response nests JSON as strings: "object" is a JSON text whose "data"
                        // member is again a JSON text, so each level is parsed on its own.
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        JSONObject data = new JSONObject(object.getString("data"));
                        // Only when data is non-empty are the defaults from initView replaced,
                        // with both the display names (the *_MC keys) and the codes sent on
                        // submit.
                        if (!TextUtils.isNull(object.getString("data"))) {
                            apply_rmblx.setText(data.getString("BZ_MC"));
                            apply_jjlx.setText(data.getString("JJLX_MC"));
                            zczbbz = data.getString("ZCZBBZ");
                            jjlx = data.getString("JJLX");
                            // The region label joins the province, city and district names with
                            // two spaces, while the picker joins its names with one.
                            apply_ssq.setText(data.getString("PROVINCE_MC") + "  " + data.getString("CITY_MC") + "  " + data
                                    .getString("QX_MC"));
                            province = data.getString("PROVINCE");
                            city = data.getString("CITY");
                            sec = data.getString("QX");
                        }
                    } else {
                        // When success is false the server message is shown and the defaults are
                        // kept; a JSON error is only printed, and the form stays as initView left
                        // it.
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
     * Posts the checked form values under the project id. On success the "msg" field of the reply
     * is stored as the application id on the IntoMsg before any next screen is opened, so later
     * pages receive it.
     */
    private void sumbitSaveData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("xmid", intoMsg.getXMID());
        params.addBodyParameter("jjlx", jjlx);
        params.addBodyParameter("jyfw", jyfw);
        params.addBodyParameter("zczbbz", zczbbz);
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("sec", sec);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trading.example/service/dzsw/yxsrsq_qy/saveYxsrsq", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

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
                    if (jsonObject.getBoolean("success")) {
                        intoMsg.setYXSRF_ID(jsonObject.getString(("msg")));
                        // When LHSR equals "0" the flow goes through generateIsDq; any other
                        // value, null included, opens page three at once.
                        if ("0".equals(intoMsg.getLHSR())) {
                            generateIsDq();
                        } else {
                            CompanyApplyThreeActivity.start(mContext, intoMsg);
                        }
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
     * Fetches the contacts and picks the next page by how many there are: two or more, for example
     * 3, opens page four so the user can choose one; exactly one is copied into the IntoMsg and
     * page five opens; none shows a toast and the flow stops here.
     */
    private void generateData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trading.example/service/dzsw/yxsrsq_qy/queryCts", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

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
                    if (jsonObject.getBoolean("success")) {
                        mListItems.clear();
                        List<ComContacts> list = new Gson().fromJson(jsonObject.getString("object"), new
                                TypeToken<List<ComContacts>>() {
                                }.getType());
                        // A null parse result is treated as an empty list, so it ends in the
                        // no-contacts toast.
                        if (list != null) {
                            mListItems.addAll(list);
                        }
                        if (mListItems.size() >= 2) {
                            CompanyApplyFourActivity.start(mContext, intoMsg);
                        } else if (mListItems.size() != 0) {
                            // With a single contact there is no choice to make, so its id and
                            // mobile are written to the IntoMsg and sflslxr is set to "0" before
                            // page five opens.
                            intoMsg.setSflslxr("0");
                            intoMsg.setLxrid(mListItems.get(0).getFIX_LXR());
                            intoMsg.setMobile(mListItems.get(0).getFID_MOBILE());
                            CompanyApplyFiveActivity.start(mContext, intoMsg);
                        } else {
                            SnackUtil.ShowToast(mContext, "未查询到联系人");
                        }
                    } else {
                        SnackUtil.ShowToast(CompanyApplyTwoActivity.this.getBaseContext(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(CompanyApplyTwoActivity.this.getBaseContext(), s);
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Reads the project's settings as name/value filters and keeps the value of the entry named
     * SFXYDQ, the last one if it appears more than once.
     */
    private void generateIsDq() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", intoMsg.getXMID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trading.example/service/dzsw/yxsrsq_qy/checkDq", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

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
                    if (jsonObject.getBoolean("success")) {
                        List<Filter> list = new Gson().fromJson(jsonObject.getString("object"), new
                                TypeToken<List<Filter>>() {
                                }.getType());
                        for (Filter filter : list) {
                            if ("SFXYDQ".equals(filter.getName())) {
                                SFXYDQ = filter.getValue();
                            }
                        }
                        // Only the exact string "0" leads to the status update; any other value,
                        // or a list with no SFXYDQ entry, leads to the contact lookup instead. The
                        // field keeps an older value from an earlier call if the new list lacks
                        // the entry.
                        if ("0".equals(SFXYDQ)) {
                            CompanyApplyTwoActivity.this.generateUpadata();
                        } else {
                            CompanyApplyTwoActivity.this.generateData();
                        }
                    } else {
                        SnackUtil.ShowToast(CompanyApplyTwoActivity.this.getBaseContext(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(CompanyApplyTwoActivity.this.getBaseContext(), s);
                colaProgress.dismiss();
            }
        });
    }

    /**
     * Marks the application's status on the server; on success it opens the success screen with
     * the company type, product type and project id, then closes this page.
     */
    private void generateUpadata() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("id", intoMsg.getXMID());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://trading.example/service/dzsw/yxsrsq_qy/updateStatus", params, new RequestCallBack<String>() {
            ColaProgress colaProgress;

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
                    if (jsonObject.getBoolean("success")) {
                        ApplySuccessActivity.start(mContext, "company", intoMsg.getCplx(), intoMsg.getXMID());
                        finish();
                    } else {
                        // A failure whose code is "NO_SUB" is passed over without a toast; any
                        // other failure code shows the server message.
                        if (!"NO_SUB".equals(jsonObject.getString("code")))
                            SnackUtil.ShowToast(CompanyApplyTwoActivity.this.getBaseContext(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(CompanyApplyTwoActivity.this.getBaseContext(), s);
                colaProgress.dismiss();
            }
        });
    }

    /**
     * All three pickers use the same container and tag, and replace swaps out whichever picker is
     * showing, so at most one overlay is open at a time. lay_box is made visible so the container
     * can be seen.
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
     * Removes the stored city picker instance and hides the overlay; it must be the same instance
     * that showAnimFragment added.
     */
    public void removeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.remove(selectCityBox);
        ft.commit();
        lay_box.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentInteraction(SelectSec selectSec) {
        this.selectSec = selectSec;
        apply_ssq.setText(selectSec.getPROVINCE() + " " +selectSec.getCITY()+" "+selectSec.getSEC());
        this.province = selectSec.getPROVINCEID();
        this.city = selectSec.getCITYID();
        this.sec = selectSec.getSECID();
        removeFragment();
    }

    @Override
    public void onFragmentInteraction() {
        this.removeFragment();
    }

    private void showJjlxFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        selectJjlxBox = SelectJjlxBox.newInstance();
        selectJjlxBox.setOnFragmentInteractionListener(this);
        ft.replace(R.id.selectbox, selectJjlxBox, "selectCityBox");
        ft.commit();
        lay_box.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the economic-type picker that showJjlxFragment stored, and hides the overlay.
     */
    public void removeJjlxFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.remove(selectJjlxBox);
        ft.commit();
        lay_box.setVisibility(View.GONE);
    }

    /**
     * Opens the currency picker in the shared container, in the same way as the other two pickers.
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

    public void removeBzFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.remove(selectBzBox);
        ft.commit();
        lay_box.setVisibility(View.GONE);
    }

    @Override
    public void onFragmentBz(SelectSec selectSec) {
        this.selectSec = selectSec;
        zczbbz = selectSec.getVALUE();
        apply_rmblx.setText(selectSec.getNAME());
        removeBzFragment();
    }

    @Override
    public void onFragmentBz() {
        this.removeBzFragment();
    }

    @Override
    public void onFragmentJjlb(SelectSec selectSec) {
        this.selectSec = selectSec;
        apply_jjlx.setText(selectSec.getNAME());
        jjlx = selectSec.getVALUE();
        removeJjlxFragment();
    }

    @Override
    public void onFragmentJjlb() {
        this.removeJjlxFragment();
    }
}
