/*
 * Shows an identity-verification form, fills it from the server, lets the user pick province, city
 * and area in child screens, and posts the finished form with an SMS code. onCreate binds the
 * views, registers the click handlers, then calls generateData, whose reply fills the name, ID
 * number, place labels, region codes and the list of agreement links. Province, city and area
 * picks come back through onActivityResult, which stores the chosen objects and their codes in
 * fields that the later POST reads. The submit button runs VerifyVcode, which checks the inputs
 * and copies them into fields, and then generateReal sends them. A successful reply opens a dialog
 * whose button clears GlobalContants.SMXS_CODE and closes the screen.
 */
package com.evvirio.cbex.account;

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
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseFragmentActivity;
import com.evvirio.cbex.bean.Bzjxy;
import com.evvirio.cbex.bean.City;
import com.evvirio.cbex.bean.Province;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.authencae.LostTranActivity;
import com.evvirio.cbex.person.authencae.UserCityActivity;
import com.evvirio.cbex.person.authencae.UserProvinceActivity;
import com.evvirio.cbex.person.authencae.UserSecActivity;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.CaptchaUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.IDCard;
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
 * 实名认证
 */
public class VerifyUserActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Holds the activity itself, set in onCreate; the anonymous callbacks use it for toasts,
     * dialogs and intents.
     */
    private Context mContext;
    private ImageView close_img;
    private Button btn_regeister;
    private TextView mtitle;
    private CaptchaUtil captchaUtil;

    private RelativeLayout sex, re_province, re_city, re_sec;
    private Button send_vcode;
    /**
     * VerifyVcode fills these and generateReal sends them; password holds the Base64 form of the
     * typed text, not the text itself.
     */
    private String realname, idcard, password, mobile_code;
    /**
     * VerifyVcode replaces this with a new IDCard on each ID check.
     */
    public IDCard idCard;
    private EditText dealpwd, again_dealpwd, real_code;
    private EditText et_realname, et_idcard, et_zczb, et_jyfw, et_lxrxm, et_lxrsj;
    private TextView tv_province, tv_city, tv_sec, tv_addr, lostmima;
    private String allname;
    private ColaProgress cp = null;
    private long mExitTime;
    private TextView real_rhxy, real_rhxy2, real_rhxy3;
    private TextView rem_btn_layout;
    /**
     * Region codes sent by generateReal. They start empty, and onActivityResult or the
     * generateData prefill overwrite them.
     */
    private String mprovince = "", mcity = "", msec = "", xxdz = "";
    /**
     * selCity needs currProvince and selSec needs currCity to be non-null. Only a pick in a child
     * screen sets them; the prefill sets labels and codes only.
     */
    private Province currProvince;
    private City currCity;
    private Sec currSec;
    /**
     * Agreement items from generateData. onClick indexes 0 to 2 into this list for the three link
     * views, which generateData shows only when that many items exist.
     */
    private List<Bzjxy> bzjItems = new ArrayList<Bzjxy>();

    /**
     * Order matters: views must be bound before initView registers listeners, and before
     * generateData's callback writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.layout_activity_verifyrealuser);
        findViewById();

        initView();
        generateData();
    }

    protected void findViewById() {
        mtitle = (TextView) findViewById(R.id.title_tv);
        mtitle.setText("身份信息验证");
        close_img = (ImageView) findViewById(R.id.back_img);
        // The back image is hidden, so its onClick case cannot be reached by a tap while it stays
        // gone.
        close_img.setVisibility(View.GONE);

        et_realname = (EditText) findViewById(R.id.et_realname);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        dealpwd = (EditText) findViewById(R.id.dealpwd);
        send_vcode = (Button) findViewById(R.id.send_vcode);
        btn_regeister = (Button) findViewById(R.id.btn_real);
        real_code = (EditText) findViewById(R.id.real_code);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        lostmima = (TextView) findViewById(R.id.lostmima);
        re_province = (RelativeLayout) findViewById(R.id.re_province);
        re_city = (RelativeLayout) findViewById(R.id.re_city);
        real_rhxy = (TextView) findViewById(R.id.real_rhxy);
        real_rhxy2 = (TextView) findViewById(R.id.real_rhxy2);
        real_rhxy3 = (TextView) findViewById(R.id.real_rhxy3);
        re_sec = (RelativeLayout) findViewById(R.id.re_sec);
        tv_sec = (TextView) findViewById(R.id.tv_sec);
        // CaptchaUtil gets the send button so that startTimer in generateSend can drive it.
        captchaUtil = new CaptchaUtil(send_vcode, this);
        rem_btn_layout = (TextView) findViewById(R.id.rem_btn_layout);
    }

    /**
     * Registers this activity as listener on each clickable view; onClick routes every tap by view
     * id.
     */
    protected void initView() {
        close_img.setOnClickListener(this);
        real_rhxy.setOnClickListener(this);
        real_rhxy2.setOnClickListener(this);
        real_rhxy3.setOnClickListener(this);
        btn_regeister.setOnClickListener(this);
        send_vcode.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
        re_city.setOnClickListener(this);
        re_province.setOnClickListener(this);
        re_sec.setOnClickListener(this);
        lostmima.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                this.finish();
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
            case R.id.btn_real:
                btnNext();
                break;
            // Each link passes its item's CODE as "last" and NAME as "name". For example,
            // real_rhxy2 uses item 1, and it is visible only when the list holds two or three
            // items.
            case R.id.real_rhxy:
                Intent intent1 = new Intent(mContext, AgreementSnsyActivity.class);
                intent1.putExtra("last", bzjItems.get(0).getCODE());
                intent1.putExtra("name", bzjItems.get(0).getNAME());
                startActivity(intent1);

                break;
            case R.id.real_rhxy2:
                Intent intent2 = new Intent(mContext, AgreementSnsyActivity.class);
                intent2.putExtra("last", bzjItems.get(1).getCODE());
                intent2.putExtra("name", bzjItems.get(1).getNAME());
                startActivity(intent2);
                break;
            case R.id.real_rhxy3:
                Intent intent3 = new Intent(mContext, AgreementSnsyActivity.class);
                intent3.putExtra("last", bzjItems.get(2).getCODE());
                intent3.putExtra("name", bzjItems.get(2).getNAME());
                startActivity(intent3);
                break;
            case R.id.lostmima:
                startActivity(new Intent(mContext, LostTranActivity.class));
                break;
        }
    }

    /**
     * Requires a chosen city, passes its XZQYDM under "city", and starts the area picker with
     * request code 3.
     */
    private void selSec() {
        if (currCity == null) {
            SnackUtil.ShowToast(this, "请先选择城市");
            return;
        }
        Intent intent = new Intent(this, UserSecActivity.class);
        intent.putExtra("city", currCity.getXZQYDM());
        startActivityForResult(intent, 3);
    }

    /**
     * Requires a chosen province, passes its XZQYDM as "provinceId", and starts the city picker
     * with request code 2.
     */
    private void selCity() {
        if (currProvince == null) {
            SnackUtil.ShowToast(this, "请先选择省份");
            return;
        }
        Intent intent = new Intent(this, UserCityActivity.class);
        intent.putExtra("provinceId", currProvince.getXZQYDM());
        startActivityForResult(intent, 2);
    }

    /**
     * Starts the province picker with request code 0; it needs no earlier choice.
     */
    private void selProvince() {
        Intent intent = new Intent(this, UserProvinceActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Dispatches on resultCode, not requestCode: 1 is a province, 3 a city and 4 an area. A new
     * province clears the city and area labels, and a new city clears the area label, so
     * VerifyVcode asks for them again. The earlier codes stay in mcity and msec until they are
     * picked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If a child screen closes without returning an intent, data is null and nothing is
        // changed.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 1:// 省
                currProvince = (Province) data.getSerializableExtra("province");
                if (currProvince != null) {
                    tv_province.setText("" + currProvince.getXZQYMC());
                    tv_city.setText("");
                    tv_sec.setText("");

                    mprovince = currProvince.getXZQYDM();
                }
                break;
            case 3:// 市
                currCity = (City) data.getSerializableExtra("city");
                if (currCity != null) {
                    tv_city.setText("" + currCity.getXZQYMC());
                    tv_sec.setText("");

                    mcity = currCity.getXZQYDM();
                }
                break;
            // Reads the "sec" extra; the label and code update is guarded by currCity. Control
            // then falls into default, which only breaks.
            case 4:
                currSec = (Sec) data.getSerializableExtra("sec");
                if (currCity != null) {
                    tv_sec.setText("" + currSec.getXZQYMC());
                    msec = currSec.getXZQYDM();
                }

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Submits only when every input check passes; otherwise VerifyVcode has already shown a toast.
     */
    public void btnNext() {
        if (!VerifyVcode()) {
            return;
        }
        generateReal();
    }

    /**
     * Checks run in a fixed order: name, ID format, province, city and area labels, trade
     * password, then SMS code. The first failure shows a toast, focuses the field where there is
     * one, and returns false. Example: a blank ID box gives "请输入身份证号码", focuses et_idcard and
     * returns false, before the password is read.
     */
    private boolean VerifyVcode() {
        realname = null;
        if (VerifyUtil.isNoBlankAndNoNull(et_realname.getText().toString().trim())) {
            realname = et_realname.getText().toString().trim();
        } else {
            SnackUtil.ShowToast(mContext, "请输入姓名");
            et_realname.requestFocus();
            return false;
        }
        if (VerifyUtil.isNoBlankAndNoNull(et_idcard.getText().toString().trim())) {
            String idcard1 = et_idcard.getText().toString().trim();
            idCard = new IDCard();
            if (!idCard.verify(idcard1)) {
                SnackUtil.ShowToast(mContext, "请输入正确身份证号码");
                et_idcard.requestFocus();
                return false;
            }
        } else {
            SnackUtil.ShowToast(mContext, "请输入身份证号码");
            et_idcard.requestFocus();
            return false;
        }

        // These tests read the label text, not the codes, so labels filled by generateData pass
        // without a new pick.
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
        // idcard is assigned only after every location check has passed.
        idcard = et_idcard.getText().toString().trim();

        et_idcard.requestFocus();

        password = null;
        // The trimmed text is turned into bytes with the platform default charset and
        // Base64-encoded. For example, "123456" becomes "MTIzNDU2".
        if (VerifyUtil.isNoBlankAndNoNull(dealpwd.getText().toString().trim())) {
            String pass1 = dealpwd.getText().toString().trim();
            byte[] bytes = ("" + pass1).getBytes();
            password = new String(Base64.encodeBase64(bytes));
        } else {
            SnackUtil.ShowToast(mContext, "请输入交易密码");
            dealpwd.requestFocus();
            return false;
        }

        mobile_code = null;
        // This check receives the EditText itself rather than its text.
        if (!VerifyUtil.isNull(real_code)) {
            mobile_code = real_code.getText().toString().trim();
        } else {
            SnackUtil.ShowToast(mContext, "请输入验证码");
            real_code.requestFocus();
            return false;
        }
        real_code.requestFocus();
        return true;
    }

    /**
     * Adds the form fields to the common parameters from GlobalUtil.getParams and posts them. The
     * progress view opens in onStart and is dismissed on both success and failure.
     */
    private void generateReal() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("idCard", idcard);
        params.addBodyParameter("name", realname);
        params.addBodyParameter("province", mprovince);
        params.addBodyParameter("city", mcity);
        params.addBodyParameter("password", password);
        params.addBodyParameter("captcha", mobile_code);
        params.addBodyParameter("address", xxdz);
        params.addBodyParameter("sec", msec);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/service/psncenter/kh/app_qyt_modifyprofile", params, new RequestCallBack<String>() {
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
                    // success true opens the closing dialog with the server's msg; false shows msg
                    // as a toast. A body that is not valid JSON is only logged, and the screen
                    // stays as it is.
                    if (jsonObject.getBoolean("success")) {
                        dialogShow2(jsonObject.getString("msg"));
                    } else {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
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
     * 发送短信验证码
     */
    private void generateSend() {
        // Sends only the common parameters. The reply's object supplies the countdown time and the
        // phone text shown in the toast.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/service/psncenter/kh/appSendVcode", params, new RequestCallBack<String>() {
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                colaProgress.dismiss();

                // A body that lacks the substring "true" anywhere is not parsed, so nothing but
                // the dismissed progress view follows.
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        if (!json.getBoolean("success")) {
                            SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                        } else {
                            // object arrives as a JSON string and is parsed a second time. Its
                            // time value goes to startTimer as a string.
                            JSONObject data = new JSONObject(json.getString("object"));
                            captchaUtil.startTimer(data.getString("time"));
                            SnackUtil.ShowToast(mContext, "已向" + data.getString("showPhone") + "发送验证码！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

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
     * Fetches the prefill data once from onCreate. On failure it only dismisses the progress view,
     * leaving the fields and agreement links as the layout inflated them.
     */
    private void generateData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams paramsCurPwd = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/service/psncenter/kh/app_qyt_psn", paramsCurPwd, new RequestCallBack<String>() {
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
                    if (jsonObject.getBoolean("success")) {
                        JSONObject json = new JSONObject(jsonObject.getString("object"));

                        Gson gson = new Gson();
                        // fwxyList is parsed with Gson and appended, not assigned, so each call
                        // adds to whatever bzjItems already holds.
                        List<Bzjxy> list = gson.fromJson(json.getString("fwxyList"), new TypeToken<List<Bzjxy>>() {
                        }.getType());
                        bzjItems.addAll(list);

                        int bzjSize = bzjItems.size();

                        // Shows one link view per item, up to three. A size above three matches no
                        // case, so the link views keep their inflated visibility.
                        switch (bzjSize) {
                            case 0:
                                rem_btn_layout.setVisibility(View.GONE);
                                break;
                            case 1:
                                rem_btn_layout.setVisibility(View.VISIBLE);
                                real_rhxy.setVisibility(View.VISIBLE);
                                real_rhxy.setText(bzjItems.get(0).getNAME());
                                break;
                            case 2:
                                rem_btn_layout.setVisibility(View.VISIBLE);
                                real_rhxy.setVisibility(View.VISIBLE);
                                real_rhxy2.setVisibility(View.VISIBLE);
                                real_rhxy.setText(bzjItems.get(0).getNAME());
                                real_rhxy2.setText(bzjItems.get(1).getNAME());
                                break;
                            case 3:
                                rem_btn_layout.setVisibility(View.VISIBLE);
                                real_rhxy.setVisibility(View.VISIBLE);
                                real_rhxy2.setVisibility(View.VISIBLE);
                                real_rhxy.setText(bzjItems.get(0).getNAME());
                                real_rhxy2.setText(bzjItems.get(1).getNAME());
                                real_rhxy3.setVisibility(View.VISIBLE);
                                real_rhxy3.setText(bzjItems.get(2).getNAME());
                                break;
                        }

                        et_realname.setText(json.getString("khxm"));
                        et_idcard.setText(json.getString("zjbh"));
                        tv_province.setText(json.getString("province_mc"));
                        tv_city.setText(json.getString("city_mc"));
                        tv_sec.setText(json.getString("sec_mc"));
                        tv_addr.setText(json.getString("dz"));

                        // The codes are stored so that generateReal sends the prefilled region
                        // even if no picker is opened. currProvince and currCity stay null, so the
                        // city and area pickers still require a province pick first.
                        mprovince = json.getString("province");
                        mcity = json.getString("city");
                        msec = json.getString("sec");

                        // These are later overwritten by VerifyVcode from the edit texts before
                        // anything is sent.
                        idcard = json.getString("zjbh");
                        realname = json.getString("khxm");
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
     * Shows msg under a notice title with one confirm button whose handler takes no action.
     */
    public void dialogShow(String msg) {
        DisResultDialog.Builder builder = new DisResultDialog.Builder(this.mContext);
        builder.setTitle("温馨提示");
        builder.setContent(msg);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();
    }

    /**
     * Shows the server result. Its confirm button clears GlobalContants.SMXS_CODE and then
     * finishes this activity.
     */
    public void dialogShow2(String msg) {
        DisResultDialog.Builder builder = new DisResultDialog.Builder(this.mContext);
        builder.setTitle("结果确认");
        builder.setContent(msg);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                GlobalContants.SMXS_CODE = false;
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * super.onBackPressed is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
