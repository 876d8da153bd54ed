/*
 * Runs an organisation's real-name registration form: it loads any earlier submission and the
 * agreement list, collects and checks the entries, then posts them and opens the result screen.
 * onCreate binds the views, wires clicks, then fires the existing-submission check and the
 * agreement-list request in parallel. Province, city, district, document type and economy type
 * come back from picker screens through onActivityResult, which puts the label in a TextView and
 * the code in a string field. Submitting runs VerifyVcode, which fills the value fields and stops
 * at the first bad entry, then generateReal posts those fields. generateSend asks for an SMS code,
 * and CaptchaUtil times the send button.
 */
package com.evvirio.cbex.person.authencae;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseFragmentActivity;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.bean.City;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.Province;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.CaptchaUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisResultDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业实名认证页面
 */
public class JGRealUserAuthenticActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; the anonymous request callbacks use it to build intents,
     * toasts and progress dialogs.
     */
    private Context mContext;
    private TextView zj_name, tv_province, tv_city, tv_sec, mtitle, real_rhxy1, real_rhxy2, real_rhxy3, jjlx_name;
    private ImageView close_img;
    private EditText  et_allname, et_realname,
            et_idcard, dealpwd, again_dealpwd, real_code, et_zczb, et_lxrsj, et_lxrxm, et_jyfw;
    private RelativeLayout jjlx,re_city, re_province, re_sec,sex;
    private Button btn_regeister, send_vcode;
    private ColaProgress cp = null;
    private CaptchaUtil captchaUtil;
    /**
     * The code fields start empty, so generateReal sends empty values for any picker the user
     * never used. downurl is the prefix to which generateReal and generateData append a file code
     * and file name to build the download link for the result screen.
     */
    private String mprovince = "", mcity = "", msec = "", mzjlb = "", mjjlx = "",  xxdz = "", lxrxm = "", lxrsj = "", zczb = "", downurl = "/LbFiles/ZS?type=xy_fj&id=";
    private TextView tv_addr;
    /**
     * The current picks chain together: selCity needs currProvince and selSec needs currCity,
     * because each passes the parent's region code to the next picker.
     */
    private Province currProvince;
    private City currCity;
    private Sec currSec;
    /**
     * realname, allname, password, idcard and mobile_code are written only by VerifyVcode and read
     * by generateReal, so they hold current values only right after a successful check.
     */
    private String realname;
    private String allname;
    private String password;
    private String idcard;
    /**
     * Economy type chosen on the picker opened with request code 8; its value goes into mjjlx.
     */
    Filter currjjlx;
    private String mobile_code;
    private TextView rem_btn_layout;
    /**
     * Agreement list filled by generateXy; the first two link clicks read items 0 and 1 by
     * position.
     */
    private List<Bzjxy> bzjItems = new ArrayList<>();
    /**
     * Document type chosen on the picker opened with request code 7; its value goes into mzjlb.
     */
    Filter currFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.layout_activity_jgrealuser);

        // Order matters: views must be bound before initView attaches listeners and before
        // generateData's callback writes server values into them.
        findViewById();
        initView();
        generateData();
        generateXy();
    }

    /**
     * Binds every widget, wraps the send-code button in a CaptchaUtil and fills the contact mobile
     * from the logged-in user.
     */
    protected void findViewById() {
        mtitle = ((TextView) findViewById(R.id.title_tv));
        mtitle.setText("完善资料");

        close_img = ((ImageView) findViewById(R.id.back_img));
        close_img.setVisibility(View.VISIBLE);

        et_allname = ((EditText) findViewById(R.id.et_allname));
        et_realname = ((EditText) findViewById(R.id.et_realname));
        et_idcard = ((EditText) findViewById(R.id.et_idcard));
        et_zczb = ((EditText) findViewById(R.id.et_zczb));
        again_dealpwd = ((EditText) findViewById(R.id.again_dealpwd));
        et_lxrsj = ((EditText) findViewById(R.id.et_lxrsj));
        et_lxrxm = ((EditText) findViewById(R.id.et_lxrxm));
        et_jyfw = ((EditText) findViewById(R.id.et_jyfw));
        dealpwd = ((EditText) findViewById(R.id.dealpwd));
        sex = ((RelativeLayout) findViewById(R.id.sex));
        zj_name = ((TextView) findViewById(R.id.zj_name));
        send_vcode = ((Button) findViewById(R.id.send_vcode));
        btn_regeister = ((Button) findViewById(R.id.btn_real));
        real_code = ((EditText) findViewById(R.id.real_code));
        tv_province = ((TextView) findViewById(R.id.tv_province));
        tv_city = ((TextView) findViewById(R.id.tv_city));
        tv_addr = ((TextView) findViewById(R.id.tv_addr));
        re_province = ((RelativeLayout) findViewById(R.id.re_province));
        re_city = ((RelativeLayout) findViewById(R.id.re_city));
        real_rhxy1 = ((TextView) findViewById(R.id.real_rhxy1));
        real_rhxy2 = ((TextView) findViewById(R.id.real_rhxy2));
        real_rhxy3 = ((TextView) findViewById(R.id.real_rhxy3));
        jjlx_name = ((TextView) findViewById(R.id.jjlx_name));
        re_sec = ((RelativeLayout) findViewById(R.id.re_sec));
        jjlx = ((RelativeLayout) findViewById(R.id.jjlx));

        tv_sec = ((TextView) findViewById(R.id.tv_sec));
        rem_btn_layout = (TextView) findViewById(R.id.rem_btn_layout);
        // generateSend later calls startTimer on this instance with the time from the server
        // response.
        captchaUtil = new CaptchaUtil(send_vcode, this);

        //电话默认
        et_lxrsj.setText(Global.getInstance().getUser().getFID_MOBILE());
        // The contact mobile cannot be edited, so the lxrsj value that is submitted is always the
        // logged-in user's mobile.
        et_lxrsj.setEnabled(false);
    }

    /**
     * Makes this activity the click listener for the back button, the submit and send-code
     * buttons, the pickers and the first two agreement links.
     */
    protected void initView() {
        close_img.setOnClickListener(this);
        real_rhxy1.setOnClickListener(this);
        real_rhxy2.setOnClickListener(this);
        btn_regeister.setOnClickListener(this);
        send_vcode.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
        re_city.setOnClickListener(this);
        re_province.setOnClickListener(this);
        re_sec.setOnClickListener(this);
        jjlx.setOnClickListener(this);
        sex.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches each click by view id to the matching picker, request or agreement screen.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_real:
                btnNext();
                break;
            case R.id.re_province:
                selProvince();
                break;
            case R.id.re_city:
                selCity();
                break;
            case R.id.re_sec:
                selSec();
                break;
            case R.id.send_vcode:
                generateSend();
                break;
            case R.id.real_rhxy1:
                // Opens the first agreement by its code and name; generateXy shows this link only
                // when the list has one to three items.
                Intent intent = new Intent(mContext, AgreementSnsyActivity.class);
                intent.putExtra("last", bzjItems.get(0).getCODE());
                intent.putExtra("name", bzjItems.get(0).getNAME());
                startActivity(intent);
                break;
            case R.id.real_rhxy2:
                // Second agreement; generateXy shows this link only when the list has two or three
                // items.
                Intent intent1 = new Intent(mContext, AgreementSnsyActivity.class);
                intent1.putExtra("last", bzjItems.get(1).getCODE());
                intent1.putExtra("name", bzjItems.get(1).getNAME());
                startActivity(intent1);
                break;
            case R.id.sex:
                selCard();
                break;
            case R.id.jjlx:
                selJJLX();
                break;
            default:
                break;
        }
    }

    private void selCard() {

        // The chosen document type comes back in onActivityResult under result code 7 with the
        // extra "filter".
        Intent intent = new Intent(this, CardTypeActivity.class);
        startActivityForResult(intent, 7);
    }

    private void selJJLX() {

        // The chosen economy type comes back under result code 8 with the extra "jjlxfilter".
        Intent intent = new Intent(this, EconomyTypeActivity.class);
        startActivityForResult(intent, 8);
    }

    private void selSec() {
        // A district can be picked only after a city, since the district list is requested with
        // the city's region code.
        if (currCity == null) {
            SnackUtil.ShowToast(this, "请先选择城市");
            return;
        }
        Intent intent = new Intent(this, UserSecActivity.class);
        intent.putExtra("city", currCity.getXZQYDM());
        startActivityForResult(intent, 3);
    }


    private void selCity() {
        // A city can be picked only after a province, whose region code is passed as "provinceId".
        if (currProvince == null) {
            SnackUtil.ShowToast(this, "请先选择省份");
            return;
        }
        Intent intent = new Intent(this, UserCityActivity.class);
        intent.putExtra("provinceId", currProvince.getXZQYDM());
        startActivityForResult(intent, 2);
    }

    private void selProvince() {
        // The province picker needs no parent code; its choice comes back under result code 1.
        Intent intent = new Intent(this, UserProvinceActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // No data means the picker was left without a choice, so the current picks stay as they
        // are.
        if (data == null) return;

        // Branches on the result code each picker sets (1 province, 3 city, 4 district, 7 document
        // type, 8 economy type), not on the request code.
        switch (resultCode) {
            case 1:
                currProvince = (Province) data.getSerializableExtra("province");
                if (currProvince != null) {
                    tv_province.setText("" + currProvince.getXZQYMC());
                    // Clearing the lower labels makes VerifyVcode reject the form until city and
                    // district are chosen again under the new province.
                    tv_city.setText("");
                    tv_sec.setText("");
                    mprovince = currProvince.getXZQYDM();
                }
                break;
            case 3:
                currCity = (City) data.getSerializableExtra("city");
                if (currCity != null) {
                    tv_city.setText("" + currCity.getXZQYMC());
                    // A new city clears the district label for the same reason: the old district
                    // belongs to the previous city.
                    tv_sec.setText("");
                    mcity = currCity.getXZQYDM();
                }
                break;
            case 4:
                currSec = (Sec) data.getSerializableExtra("sec");
                if (currCity != null) {
                    tv_sec.setText("" + currSec.getXZQYMC());
                    msec = currSec.getXZQYDM();
                }
                // falls through to the document type handling
            case 7://证件类型
                // Keeps the label for display and the code for submission; VerifyVcode checks the
                // label, generateReal sends the code.
                currFilter = (Filter) data.getSerializableExtra("filter");
                if (currFilter != null) {
                    zj_name.setText("" + currFilter.getName());
                    mzjlb = currFilter.getValue();
                }
                break;
            case 8://经济类型
                // Same split as the document type: the name is shown in jjlx_name and the value is
                // stored in mjjlx.
                currjjlx = (Filter) data.getSerializableExtra("jjlxfilter");
                if (currjjlx != null) {
                    jjlx_name.setText("" + currjjlx.getName());
                    mjjlx = currjjlx.getValue();
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
       提交事件
    */
    public void btnNext() {
        // VerifyVcode both checks the form and fills the fields generateReal sends, so it must run
        // first; any failure leaves the user on the form.
        if (!VerifyVcode())
            return;

        generateReal();
    }

    /*
        验证注册信息
     */
    private boolean VerifyVcode() {

        /*
            企业全称
         */
        allname = null;
        // Checks run in screen order, and each shows a toast and usually focuses the bad field,
        // then returns false at the first failure. Text values are trimmed. Several fields are set
        // to null before their check so a failure leaves no old value behind. Document type and
        // place are checked by their labels, which may come from the picker or from generateData's
        // prefill.
        if (!VerifyUtil.isNoBlankAndNoNull(et_allname.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入企业全称");
            et_allname.requestFocus();
            return false;
        }

        allname = et_allname.getText().toString().trim();

        realname = null;
        /*
            法定代表人
         */
        if (!VerifyUtil.isNoBlankAndNoNull(et_realname.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入法定代表人");
            et_realname.requestFocus();
            return false;
        }

        realname = et_realname.getText().toString().trim();

        /*
            证件类别非空
         */
        if (TextUtils.isEmpty(zj_name.getText().toString().trim())) {
            // Document type is checked by its label only; its code, mzjlb, is taken from the
            // picker or the prefill.
            SnackUtil.ShowToast(mContext, "请选择证件类别");
            return false;
        }

        /*
            证件号码
         */
        if (!VerifyUtil.isNoBlankAndNoNull(et_idcard.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入证件号码");
            et_idcard.requestFocus();
            return false;
        }

        idcard = et_idcard.getText().toString().trim();

        zczb = null;
        /*
            注册资本
         */
        if (!VerifyUtil.isNoBlankAndNoNull(et_zczb.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入注册资本");
            et_zczb.requestFocus();
            return false;
        }

        zczb = et_zczb.getText().toString().trim();


        /*
            省市区  地址
         */
        if (TextUtils.isEmpty(tv_province.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请选择居住省份");
            return false;
        }

        if (TextUtils.isEmpty(tv_city.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请选择居住城市");
            return false;
        }

        if (TextUtils.isEmpty(tv_sec.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请选择地区");
            tv_addr.requestFocus();
            return false;
        }

        xxdz = null;
        if (!VerifyUtil.isNoBlankAndNoNull(tv_addr.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入详细地址");
            tv_addr.requestFocus();
            return false;
        }

        xxdz = tv_addr.getText().toString().trim();

        /*
            联系人姓名
         */
        lxrxm = null;
        if (!VerifyUtil.isNoBlankAndNoNull(et_lxrxm.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入联系人姓名");
            et_lxrxm.requestFocus();
            return false;
        }

        lxrxm = et_lxrxm.getText().toString().trim();

        // The contact mobile is read without a check because it is filled from the account and
        // disabled.
        lxrsj = et_lxrsj.getText().toString().trim();

        /*
            密码
         */
        password = null;
        if (!VerifyUtil.isNoBlankAndNoNull(dealpwd.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入交易密码");
            dealpwd.requestFocus();
            return false;
        }

        // The repeat entry is trimmed in the same way before the comparison, so differences only
        // in leading or trailing spaces pass.
        String pwd = dealpwd.getText().toString().trim();

        // VerifyUtil.isNull takes the EditText itself rather than its text.
        if (VerifyUtil.isNull(again_dealpwd)) {
            SnackUtil.ShowToast(mContext, "请再次输入交易密码");
            again_dealpwd.requestFocus();
            return false;
        }

        if (!pwd.equals(again_dealpwd.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "两次密码输入不一致");
            again_dealpwd.requestFocus();
            return false;
        }

        // The password is sent as Base64 of its bytes in the default charset; for example "123456"
        // becomes "MTIzNDU2".
        password = new String(Base64.encodeBase64(pwd.getBytes()));


        again_dealpwd.requestFocus();

        mobile_code = null;
        // The SMS code is only checked for being present; the server does the real check.
        if (VerifyUtil.isNull(real_code)) {
            SnackUtil.ShowToast(mContext, "请输入验证码");
            real_code.requestFocus();
            return false;
        }
        mobile_code = real_code.getText().toString().trim();

        real_code.requestFocus();
        return true;
    }

    /*
        立即注册
     */
    private void generateReal() {
        // Builds form-body parameters on top of GlobalUtil.getParams. Place and type fields are
        // sent as codes, not labels. Business scope (jyfw) is sent as typed, untrimmed and
        // unchecked.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("idCard", idcard);
        params.addBodyParameter("name", allname);
        params.addBodyParameter("province",mprovince);
        params.addBodyParameter("city",mcity);
        params.addBodyParameter("password", password);
        // The confirmation gets the same encoded value, since VerifyVcode has already checked that
        // both entries match.
        params.addBodyParameter("passwordConfirm", password);
        params.addBodyParameter("captcha", mobile_code);
        params.addBodyParameter("address", xxdz);
        params.addBodyParameter("sec", msec);
        params.addBodyParameter("jjlx", mjjlx);
        params.addBodyParameter("zjlb", mzjlb);
        params.addBodyParameter("zczb", zczb);
        params.addBodyParameter("jyfw", et_jyfw.getText().toString());
        params.addBodyParameter("lxrsj", lxrsj);
        params.addBodyParameter("lxrxm", lxrxm);
        params.addBodyParameter("fddbr", realname);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/psncenter/kh/appOrgKh", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                // The progress dialog opens when the request starts and is closed at the top of
                // both onSuccess and onFailure.
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();

                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    // When success is false, the server's msg is shown and the form stays open for
                    // correction.
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    } else {
                        Intent intent = new Intent(mContext, SucResultActivity.class);
                        // An "object" of "" or "[]" means there is no document, so the result
                        // screen gets "--" as both name and link. Otherwise "object" is parsed as
                        // a JSON object holding code and name.
                        if ("".equals(json.getString("object")) || "[]".equals(json.getString("object")) || json.getString("object") == null) {//没有文档
                            intent.putExtra("NAME", "--");
                            intent.putExtra("URL", "--");
                        } else {
                            JSONObject wjInfo = json.getJSONObject("object");
                            String code = wjInfo.getString("code");
                            String name = wjInfo.getString("name");
                            // For example, code "A1" and name "xy" give a link ending in
                            // "A1&fname=xy.docx" and the shown name "xy.docx".
                            intent.putExtra("URL", downurl + code + "&fname=" + name + ".docx");
                            intent.putExtra("NAME", name + ".docx");
                        }
                        startActivity(intent);
                        // Finishing after the result screen opens means back navigation does not
                        // return to the submitted form.
                        finish();
                    }
                } catch (JSONException e) {
                    // A badly formed response is only logged; the dialog is already closed, and
                    // the user stays on the form with no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures show one generic error string.
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }

    /*
         发送验证码
     */
    private void generateSend() {
        // Sends only the shared base parameters with no phone number; the response names the phone
        // that got the code as showPhone.
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = GlobalUtil.getParams(this);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/psncenter/kh/appSendVcode", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();
                // A raw substring test for "true" comes before parsing; a response without it
                // closes the dialog and shows nothing.
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (jsonObject.getBoolean("success")) {
                            // "object" comes as a string and is parsed again to read time, which
                            // starts the button countdown, and showPhone, which goes into the
                            // confirmation toast.
                            JSONObject json =  new JSONObject(jsonObject.getString("object"));
                            captchaUtil.startTimer(json.getString("time"));
                            SnackUtil.ShowToast(mContext, "已向" + json.getString("showPhone") + "发送验证码！");
                        }else {
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });

    }

    /*
        数据绑定
     */
    private void generateData() {
        // Asks the server whether this organisation already has a submission. checkResult holds a
        // nested JSON string with its own success flag. Either branch ends with the result screen
        // and finish, so the form stays open only when parsing throws or the request fails.
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = GlobalUtil.getParams(this);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/psncenter/kh/appOrgKhCheck", params, new RequestCallBack<String>() {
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

                    // checkResult is read as a string and parsed on its own, so it must hold JSON
                    // text.
                    JSONObject json = new JSONObject(jsonObject.getString("checkResult"));
                    if (!json.getBoolean("success")){
                        Intent intent = new Intent(mContext, SucResultActivity.class);
                        // org.json returns a JSON null as the text "null", so that text means
                        // there is no document; otherwise "wts" must be an object with code and
                        // name.
                        if ("null".equals(jsonObject.getString("wts")) || jsonObject.getString("wts") == null) {//没有文档
                            intent.putExtra("NAME", "--");
                            intent.putExtra("URL", "--");
                        } else {
                            JSONObject wjInfo = jsonObject.getJSONObject("wts");
                            String code = wjInfo.getString("code");
                            String name = wjInfo.getString("name");
                            intent.putExtra("URL", downurl + code + "&fname=" + name + ".docx");
                            intent.putExtra("NAME", name + ".docx");
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        // Fills the form from submitInfo: labels go into the views and codes into
                        // the code fields, so a later submission would send codes that match what
                        // is shown.
                        JSONObject datajson = new JSONObject(jsonObject.getString("submitInfo"));
                        et_allname.setText(datajson.getString("qyqc"));
                        et_realname.setText(datajson.getString("fddbr"));
                        zj_name.setText(datajson.getString("zjlb_mc"));
                        jjlx_name.setText(datajson.getString("jjlx_mc"));
                        et_idcard.setText(datajson.getString("idCard"));
                        et_zczb.setText(datajson.getString("zczb"));
                        tv_province.setText(datajson.getString("province_mc"));
                        tv_city.setText(datajson.getString("city_mc"));
                        tv_sec.setText(datajson.getString("sec_mc"));
                        tv_addr.setText(datajson.getString("address"));
                        et_lxrxm.setText(datajson.getString("lxrxm"));
                        et_jyfw.setText(datajson.getString("jyfw"));
                        // Restoring the codes with the labels keeps VerifyVcode's label checks and
                        // generateReal's code parameters in step.
                        mzjlb = datajson.getString("zjlb");
                        mjjlx = datajson.getString("jjlx");
                        mprovince = datajson.getString("province");
                        mcity = datajson.getString("city");
                        msec = datajson.getString("sec");
                        Intent intent = new Intent(mContext, SucResultActivity.class);
                        if ("".equals(jsonObject.getString("object")) || "[]".equals(jsonObject.getString("object")) || jsonObject.getString("object") == null) {//没有文档
                            intent.putExtra("NAME", "--");
                            intent.putExtra("URL", "--");
                        } else {
                            JSONObject wjInfo = jsonObject.getJSONObject("object");
                            String code = wjInfo.getString("code");
                            String name = wjInfo.getString("name");
                            intent.putExtra("URL", downurl + code + "&fname=" + name + ".docx");
                            intent.putExtra("NAME", name + ".docx");
                        }
                        startActivity(intent);
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed check request closes the dialog without a message, leaving an empty
                // form open.
                colaProgress.dismiss();
            }
        });
    }


    /*
        提示信息
     */
    public void dialogShow(String content) {
        // Shows a single-button notice whose button closes this activity.
        DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setContent(content);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.create().show();
    }

    /*
        进行情况展示
     */
    public void dialogShow2(String content) {
        DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
        builder.setTitle("结果确认");
        builder.setContent(content);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                // Broadcasts the "to.account.act" action before closing, so any registered
                // receiver can react to the confirmed result.
                sendBroadcast(new Intent("to.account.act"));
                finish();

            }
        });
        builder.create().show();
    }

    /*
       加载协议列表
    */
    private void generateXy() {
        // Loads the agreements without a progress dialog; network failures are ignored and a false
        // success shows the server's msg.
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = GlobalUtil.getParams(this);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/psncenter/kh/jg_fwxy", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    } else {

                        JSONObject jsonObject = new JSONObject(json.getString("object"));
                        // The list is cleared before new items are added, so a repeat call
                        // replaces the agreements instead of adding to them.
                        bzjItems.clear();
                        List<Bzjxy> Xylist = new Gson().fromJson(jsonObject.getString("fwxyList"), new TypeToken<List<Bzjxy>>() {
                        }.getType());
                        bzjItems.addAll(Xylist);
                        snsyXY();
                        // All links are hidden first, then as many are shown as there are items;
                        // zero items or more than three leave the whole section hidden.
                        if (bzjItems.size() == 1) {
                            rem_btn_layout.setVisibility(View.VISIBLE);
                            real_rhxy1.setVisibility(View.VISIBLE);
                            real_rhxy1.setText(bzjItems.get(0).getNAME());
                        } else if (bzjItems.size() == 2) {
                            rem_btn_layout.setVisibility(View.VISIBLE);
                            real_rhxy1.setVisibility(View.VISIBLE);
                            real_rhxy2.setVisibility(View.VISIBLE);
                            real_rhxy1.setText(bzjItems.get(0).getNAME());
                            real_rhxy2.setText(bzjItems.get(1).getNAME());
                        } else if (bzjItems.size() == 3) {
                            rem_btn_layout.setVisibility(View.VISIBLE);
                            real_rhxy1.setVisibility(View.VISIBLE);
                            real_rhxy2.setVisibility(View.VISIBLE);
                            real_rhxy3.setVisibility(View.VISIBLE);
                            real_rhxy1.setText(bzjItems.get(0).getNAME());
                            real_rhxy2.setText(bzjItems.get(1).getNAME());
                            real_rhxy3.setText(bzjItems.get(2).getNAME());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /*
        协议栏位隐藏
     */
    private void snsyXY() {
        // Hides the agreement container and all three links so generateXy always starts from a
        // fully hidden state.
        rem_btn_layout.setVisibility(View.GONE);
        real_rhxy1.setVisibility(View.GONE);
        real_rhxy2.setVisibility(View.GONE);
        real_rhxy3.setVisibility(View.GONE);
    }

}
