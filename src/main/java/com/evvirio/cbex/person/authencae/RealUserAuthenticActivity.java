/*
 * Runs a real-name verification screen. It loads service-agreement links from the server, lets the
 * user pick province, city and district through child activities, requests an SMS code, and
 * submits name, ID number, region and code. Taps go through onClick. VerifyVcode checks the form
 * and fills the fields that generateReal then posts on a worker thread. Both network calls report
 * back through mHander, which updates the UI, starts the resend countdown or, on success, stores
 * the verified name and ID and opens the success screen.
 */
package com.evvirio.cbex.person.authencae;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseFragmentActivity;
import com.evvirio.cbex.bean.City;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.Province;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.IDCard;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.PermissionDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for every view wired in initView, so all taps arrive at
 * onClick's switch on view id.
 */
public class RealUserAuthenticActivity extends BaseFragmentActivity implements View.OnClickListener {

    // "实名认证"
    private RelativeLayout re_province, re_city;
    private ImageView close_img;
    private EditText et_realname, et_idcard, real_code;
    private Button btn_regeister, send_vcode;
    private RelativeLayout sex;
    private TextView sex_name,tv_addr;
    private TextView tv_province, tv_city;
    private TextView lin_rmxy;
    private Context mContext;
    private TextView mtitle;
    // 正在加载控件
    private ColaProgress cp = null;
    /**
     * These are message codes for mHander: GET_SUCC carries the submit result, SEND_SUCC the
     * SMS-code result, and CHECK_FAILED a network failure from either request.
     */
    private static final int GET_SUCC = 100;
    private static final int CHECK_FAILED = 200;
    private static final int SEND_SUCC = 300;
    private TextView real_rhxy,tv_sec,real_rhxy2,real_rhxy3;
    private RelativeLayout re_sec;
    // 提交表单成功 验证码提示  存参
    private String realname,idcard,password,mobile_code,sexuality;
    /**
     * A new instance is created on each validation in VerifyVcode, and only its verify method is
     * used.
     */
    public IDCard idCard;
    // 获取发送验证码 时长
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in seconds: the timer runs for count * 1000 = 120000 ms and ticks once per
     * second.
     */
    private static int count = 120;// 定义时长  秒
    
    /**
     * Agreement entries loaded by generateXy; onClick reads indices 0 to 2 for the three agreement
     * links.
     */
    private List<Filter> fListItems;
    private City currCity;
    private Province currProvince;
    /**
     * Region codes sent with the submit request. They start empty, so a city or district that was
     * never chosen is posted as an empty string.
     */
    private String mprovince="",mcity="",msec="";
    /**
     * Value sent as zjlb; it stays null until a province result arrives in onActivityResult.
     */
    private String mzjlb ;
    private Sec currSec;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Views must be looked up before initView attaches listeners, and generateXy runs last
        // because its callback touches the agreement views.
        setContentView(R.layout.layout_activity_realuser);
        findViewById();
        initView();
        generateXy();

    }

    protected void findViewById() {
        // The list is created here so that generateXy can clear and refill it, and onClick always
        // has a list to read.
        fListItems = new ArrayList<>();
        mtitle = (TextView) findViewById(R.id.title_tv);
        mtitle.setText("实名认证");
        
        close_img = (ImageView) findViewById(R.id.back_img);
        close_img.setVisibility(View.VISIBLE);
        et_realname = (EditText) findViewById(R.id.et_realname);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        send_vcode = (Button) findViewById(R.id.send_vcode);
        // The button's first label uses the same sms_timer format string as the countdown ticks.
        send_vcode.setText(String.format(getResources().getString(R.string.sms_timer), GlobalContants.PHONE_CODE));
        btn_regeister = (Button) findViewById(R.id.btn_real);
        real_code = (EditText) findViewById(R.id.real_code);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        
        re_province = (RelativeLayout) findViewById(R.id.re_province);
        re_city = (RelativeLayout) findViewById(R.id.re_city);
        
        real_rhxy = (TextView) findViewById(R.id.real_rhxy);
        real_rhxy2 = (TextView) findViewById(R.id.real_rhxy2);
        real_rhxy3 = (TextView) findViewById(R.id.real_rhxy3);
        lin_rmxy = (TextView) findViewById(R.id.lin_rmxy);
        
        re_sec = (RelativeLayout) findViewById(R.id.re_sec);
        tv_sec = (TextView) findViewById(R.id.tv_sec);
    }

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
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.real_rhxy:
                intent = new Intent(mContext,AgreementSnsyActivity.class);
                // Each agreement link opens AgreementSnsyActivity with the entry's code as "last"
                // and its name as "name". generateXy makes the nth link visible only when the list
                // holds at least n entries.
                intent.putExtra("last", fListItems.get(0).getCODE());
                intent.putExtra("name", fListItems.get(0).getNAME());
                startActivity(intent);
                break;
            case R.id.real_rhxy2:
                intent = new Intent(mContext,AgreementSnsyActivity.class);
                intent.putExtra("last", fListItems.get(1).getCODE());
                intent.putExtra("name", fListItems.get(1).getNAME());
                startActivity(intent);
                break;
            case R.id.real_rhxy3:
                intent = new Intent(mContext,AgreementSnsyActivity.class);
                intent.putExtra("last", fListItems.get(2).getCODE());
                intent.putExtra("name", fListItems.get(2).getNAME());
                startActivity(intent);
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
            case R.id.btn_real:
                btnNext();
                break;
            case R.id.send_vcode:
                generateSend();
                break;
            default:
                break;
        }
    }

    
     /**
      * Validation runs first, and the submit starts only when every check passes, because
      * generateReal sends the fields that VerifyVcode fills.
      */
     public void btnNext() {
        if (!VerifyVcode()) {
            return;
        }
        generateReal();

    }
    /**
     * 选择省份  
     */
    private void selProvince(){
        // Request code 0. The chosen province comes back under result code 1, which
        // onActivityResult switches on instead of the request code.
        Intent p = new Intent(this, UserProvinceActivity.class);
        startActivityForResult(p, 0);
    }
    /**
     * 选择城市 注意这里需要判断是否选择了省份
     */
    private void selCity() {
        // City lookup needs the province's region code, so a province must be chosen first.
        if (currProvince == null) {
            SnackUtil.ShowToast(this, "请先选择省份");
            return;
        }

        Intent c = new Intent(this, UserCityActivity.class);
        c.putExtra("provinceId", currProvince.getXZQYDM());
        startActivityForResult(c, 2);
    }
    
    /**
     * 选择区县
     */
    private void selSec() {
            // District lookup is scoped by the current city's region code, so a city must be
            // chosen first.
            if (currCity == null) {
                SnackUtil.ShowToast(this, "请先选择城市");
                return;
            }
            Intent s = new Intent(this, UserSecActivity.class);
            s.putExtra("city", currCity.getXZQYDM());
            startActivityForResult(s, 3);
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty return carries no data, so nothing changes.
        if (data == null) {
            return;
        }
        // The switch uses the result code the child activity set: 1 for a province, 3 for a city,
        // 4 for a district.
        switch (resultCode) {
            case 1:
                currProvince = (Province) data.getSerializableExtra("province");
                if (currProvince != null) {
                    tv_province.setText("" + currProvince.getXZQYMC());
                    // A new province clears the city and district labels, objects and saved codes,
                    // so a city picked under another province is not submitted with it.
                    tv_city.setText("");
                    tv_sec.setText("");
                    currCity = null;
                    currSec = null;
                    mcity = "";
                    msec = "";
                    mprovince = currProvince.getXZQYDM();
                    // Province code 810000 sets zjlb to "16" and every other province sets "0";
                    // for example, a province with code 110000 gives mzjlb "0".
                    if("810000".equals(mprovince)){
                        mzjlb = "16";
                    }else{
                        mzjlb = "0";
                    }
                }
                break;
            case 3:
                currCity = (City) data.getSerializableExtra("city");
                if (currCity != null) {
                    tv_city.setText("" + currCity.getXZQYMC());
                    // A new city clears the district label shown on screen.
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

                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    };
    /**
     * 检验表单信息
     */
    private boolean VerifyVcode() {
        // realname, idcard, password and mobile_code are set here as side effects and are read by
        // generateReal.
        realname = null;
        if (!VerifyUtil.isNoBlankAndNoNull(et_realname.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入姓名");
            et_realname.requestFocus();
            return false;
        } else {
            realname = et_realname.getText().toString().trim();
        }
        // Checks run in order: name present, ID present, ID valid, province chosen, code present.
        // The first failure shows a toast and returns false.
        if (!VerifyUtil.isNoBlankAndNoNull(et_idcard.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入身份证号码");
            et_idcard.requestFocus();
            return false;
        }
        String testIdCard = et_idcard.getText().toString().trim();
        idCard = new IDCard();
        // IDCard.verify decides whether the ID is valid. The province check is chained after it,
        // so an invalid ID is reported before a missing province.
        if (!idCard.verify(testIdCard)) {
            SnackUtil.ShowToast(mContext, "请输入正确身份证号码");
            et_idcard.requestFocus();
            return false;
        } else if(TextUtils.isEmpty(tv_province.getText().toString().trim())){
            SnackUtil.ShowToast(mContext, "请选择居住省份");
            return false;
        }else{
            idcard = testIdCard;
        }
        et_idcard.requestFocus();
        
        password = null;
        // The password sent is the Base64 encoding of a fixed literal, not anything the user
        // typed.
        password = new String(Base64.encodeBase64("000000".getBytes()));
        
        mobile_code = null;
        // Presence is judged by VerifyUtil.isNull on the field; the trimmed text is kept as the
        // captcha.
        if (VerifyUtil.isNull(real_code)) {
            SnackUtil.ShowToast(mContext, "请输入验证码");
            real_code.requestFocus();
            return false;
        } else {
            mobile_code = real_code.getText().toString().trim();
        }
        real_code.requestFocus();
        

        return true;
   
    }

    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case SEND_SUCC:
                    Result r = (Result) msg.obj;
                    if (!r.isSuccess()) {
                        SnackUtil.ShowToast(mContext, r.getMsg());
                    } else {
                        try {
                            // The result object is a JSON string whose showPhone field gives the
                            // number shown in the toast; a missing field throws and is caught
                            // below, so no countdown starts.
                            JSONObject j = new JSONObject(r.getObject());
                            SnackUtil.ShowToast(mContext, "已向"+j.getString("showPhone")+"发送验证码！");
                            // A new timer starts on each successful send. For example, with 119000
                            // ms left the label shows 119, and it counts down once per second
                            // until onFinish.
                            countDownTimer = new CountDownTimer(count * 1000, 1000) {
                                public void onTick(long millisUntilFinished) {
                                    // 设置不能点击
                                    send_vcode.setClickable(false);
                                    
                                    // Each tick reapplies the grey background and disabled state,
                                    // keeping the button locked for the whole countdown.
                                    send_vcode.setBackgroundResource(R.drawable.shape_gray_btn);
                                    send_vcode.setText(String.format(getString(R.string.sms_timer), millisUntilFinished / 1000));
                                }

                                // When the countdown ends, the button becomes clickable again with
                                // its normal background and a resend label.
                                public void onFinish() {
                                    send_vcode.setClickable(true);
                                    send_vcode.setBackgroundResource(R.drawable.shape_login_btn);
                                    send_vcode.setText("重新发送");
                                }
                            }.start();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    break;
                case GET_SUCC:
                    // This dismisses the progress dialog that generateReal showed before the
                    // request.
                    cp.dismiss();
                    Result r2 = (Result) msg.obj;
                    if (!r2.isSuccess()) {
                        
                        
                            // These two error codes are shown in a modal dialog through
                            // showDialog(String); any other failure message is a toast.
                            if("-202001021".equals(r2.getCode()) || "-202001022".equals(r2.getCode())){
                                showDialog(r2.getMsg());
                            }else{
                                SnackUtil.ShowToast(mContext,  r2.getMsg());
                            }
                        // A failed submit restores the send button so that a fresh code can be
                        // requested.
                        send_vcode.setClickable(true);
                        send_vcode.setBackgroundResource(R.drawable.shape_login_btn);
                        send_vcode.setText("重新发送");    
                    } else {
                        SnackUtil.ShowToast(mContext, "认证成功！");
                        // On success the certified flag, name and ID number are saved in shared
                        // preferences, and the name is also saved under "khxm".
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", true);
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_name", realname);
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", idcard);
                        SharePrefsUtil.getInstance(mContext).putString("khxm", realname);
                        // The broadcast with action "to.account.act" and the khh value "1" on the
                        // global user update shared account state. finish then removes this screen
                        // so Back does not return to the form.
                        sendBroadcast(new Intent("to.account.act"));
                        Global.getInstance().getUser().setKhh("1");    
                        Intent in = new Intent(mContext,GrSucResultActivity.class);
                        startActivity(in);
                        finish();
                    }
                    break;
                case CHECK_FAILED:
                    cp.dismiss();
                    SnackUtil.ShowToast(mContext, "请检查网络是否可用");
                    break;

            }
        };
    };
    /**
     * Shows a titled dialog with one confirm button. The button's listener does nothing itself, so
     * the dialog's own behaviour decides whether it closes.
     */
    public void showDialog(String text) {
        PermissionDialog.Builder builder = new PermissionDialog.Builder(mActivity);
        builder.setTitle("温馨提示");
        builder.setContent(text);
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View v) {

            }
        });
        builder.create().show();
    }
    
     private void generateReal() {
         // The progress dialog is shown before the worker starts, and it is dismissed by the
         // GET_SUCC or CHECK_FAILED message.
         cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
         cp.show();
         UtilThread.executeMore(new Runnable() {
             
             @Override
             public void run() {
                 try {
                     // Form fields are sent as name/value pairs. password and passwordConfirm
                     // carry the same encoded value.
                     List<NameValuePair> list = new ArrayList<NameValuePair>();
                     NameValuePair k1 = new BasicNameValuePair("idCard", idcard);
                     NameValuePair k2 = new BasicNameValuePair("name", realname);
                     NameValuePair k3 = new BasicNameValuePair("province", mprovince);
                     NameValuePair k4 = new BasicNameValuePair("city", mcity);
                     NameValuePair k5 = new BasicNameValuePair("password", password);
                     NameValuePair k6 = new BasicNameValuePair("passwordConfirm", password);
                     NameValuePair k7 = new BasicNameValuePair("captcha", mobile_code);
                     // The address is taken from the tv_addr label text as it stands when the
                     // worker runs.
                     NameValuePair k8 = new BasicNameValuePair("address", tv_addr.getText().toString()+"");
                     NameValuePair k9 = new BasicNameValuePair("sec", msec);
                     NameValuePair k11 = new BasicNameValuePair("zjlb", mzjlb);

                     list.add(k1);
                     list.add(k2);
                     list.add(k3);
                     list.add(k4);
                     list.add(k5);
                     list.add(k7);
                     list.add(k8);

                     list.add(k9);
                     list.add(k11);
                     list.add(k6);

                     UtilNetCookie net = new UtilNetCookie("https://api.example/service/psncenter/jpkh/appKh");
                     // Both callbacks only forward to mHander: a result goes out as GET_SUCC with
                     // the Result attached, and any failure as an empty CHECK_FAILED.
                     net.send(list, new NetCallBack() {

                         @Override
                         public void success(int i, Result result) {
                             Message msg = new Message();
                             msg.what = GET_SUCC;
                             msg.obj = result;
                             mHander.sendMessage(msg);
                         }

                         @Override
                         public void failed(Exception e) {
                             mHander.sendEmptyMessage(CHECK_FAILED);
                         }
                     });
                 } catch (Exception e) {
                     // An exception while building or sending is only printed, and mHander gets no
                     // message.
                     e.printStackTrace();
                 }
             }
         });
     }
     /**
      * Requests an SMS code on a worker thread with an empty parameter list, so no phone number is
      * sent from here; the reply's showPhone names the target.
      */
     private void generateSend() {
        UtilThread.executeMore(new Runnable() {
            
            @Override
            public void run() {
                try {
                    List<NameValuePair> list = new ArrayList<NameValuePair>();
                    
                    UtilNetCookie net = new UtilNetCookie("https://api.example/service/psncenter/jpkh/appSendVcode");
                    // A result goes to mHander as SEND_SUCC and a failure as CHECK_FAILED.
                    net.send(list, new NetCallBack() {

                        @Override
                        public void success(int i, Result result) {
                            Message msg = new Message();
                            msg.what = SEND_SUCC;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(CHECK_FAILED);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // 指定下拉列表的显示数据
        final String[] sex = { "男", "女" };
        // 设置一个下拉的列表选择项
        builder.setItems(sex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(mContext, "选择性别为：" + sex[which], Toast.LENGTH_SHORT).show();
                sex_name.setText(sex[which]);
                if (sex[which].equals("男")){
                    sexuality = "1";
                }
                else{
                    sexuality = "2";
                }
            }
        });
        builder.show();
    }
    
    
    
    
    /**
     * Called once from onCreate. It posts the common request params from GlobalUtil and fills
     * fListItems from the reply, which decides how many agreement links appear.
     */
    private void generateXy() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/service/psncenter/kh/gr_fwxy", 
                params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            // The reply must carry a boolean "success". When it is false, only the
                            // server's "msg" is shown and the list is left unchanged.
                            JSONObject j = new JSONObject(responseInfo.result);
                            boolean b = j.getBoolean("success");
                            if (!b) {

                                SnackUtil.ShowToast(mContext, j.getString("msg"));
                            } else {
                                // "object" holds a JSON string that must be parsed again before
                                // its "fwxyList" can be read.
                                JSONObject j2 = new JSONObject(j.getString("object"));
                                fListItems.clear();
                                Type type = new TypeToken<List<Filter>>() {
                                }.getType();
                                // The TypeToken keeps the generic List<Filter> type, so Gson
                                // builds Filter elements and not maps.
                                List<Filter> fl = new Gson().fromJson(j2.getString("fwxyList"), type);
                                fListItems.addAll(fl);
                                // All links are hidden first and then only as many as there are
                                // entries are shown. For example, two entries show real_rhxy and
                                // real_rhxy2; zero entries or more than three leave them all
                                // hidden.
                                snsyXY();
                                if(fListItems.size() ==1){
                                    lin_rmxy.setVisibility(View.VISIBLE);
                                    real_rhxy.setVisibility(View.VISIBLE);
                                    real_rhxy.setText(fListItems.get(0).getNAME());
                                }else if(fListItems.size() ==2){
                                    lin_rmxy.setVisibility(View.VISIBLE);
                                    real_rhxy.setVisibility(View.VISIBLE);
                                    real_rhxy2.setVisibility(View.VISIBLE);
                                    real_rhxy.setText(fListItems.get(0).getNAME());
                                    real_rhxy2.setText(fListItems.get(1).getNAME());
                                }else if(fListItems.size() ==3){
                                    lin_rmxy.setVisibility(View.VISIBLE);
                                    real_rhxy.setVisibility(View.VISIBLE);
                                    real_rhxy2.setVisibility(View.VISIBLE);
                                    real_rhxy3.setVisibility(View.VISIBLE);
                                    real_rhxy.setText(fListItems.get(0).getNAME());
                                    real_rhxy2.setText(fListItems.get(1).getNAME());
                                    real_rhxy3.setText(fListItems.get(2).getNAME());
                                }
                                
                            }

                        } catch (JSONException e) {
                            // A malformed reply is only printed, leaving the links as they were
                            // before the request.
                            e.printStackTrace();
                        }

                    }

                    // A transport failure is ignored, with no toast, and the links stay as the
                    // layout set them.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }
    /**
     * Hides the agreement header and all three links, so that generateXy can show exactly as many
     * as there are entries.
     */
    private void snsyXY(){
        lin_rmxy.setVisibility(View.GONE);
        real_rhxy.setVisibility(View.GONE);
        real_rhxy2.setVisibility(View.GONE);
        real_rhxy3.setVisibility(View.GONE);
    }
    
}
