/*
 * Drives a personal sign-up form: it validates the typed fields, runs a chain of background server
 * checks and registers the account. Sending a code runs ConfirmMobile, a phone check, then
 * generateSendVcode, which starts the countdown and stores the returned session id in the Global
 * user. Registering runs ConfirmRegister, a username check, then generateRegister, whose result is
 * saved to Global and SharePrefsUtil before the success screen opens. The background callbacks
 * post their results to mHander, so each next step starts from handleMessage. generateXy loads the
 * agreement list that backs the rhxy links.
 */
package com.evvirio.cbex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.CaptchaUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.RegeisterDialog;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Values flow through fields: validation writes username, password, mobile and vcode on the UI
 * thread, and the later background runnables read them.
 */
public class GrRegisterFragment extends BaseFragment  {
    /**
     * Codes for mHander. PHONE_SUCC, NAME_SUCC and REGISTER_SUCC carry the server Result in
     * msg.obj. CHECK_FAILED is sent empty when any of the three UtilNetCookie requests fails.
     */
    private static final int PHONE_SUCC = 100;
    private static final int CHECK_FAILED = 200;
    private static final int REGISTER_SUCC = 300;
    private static final int SEND_SUCC = 400;
    private static final int NAME_SUCC = 500;
    /**
     * The ViewInject fields stay null until ViewUtils.inject runs in onCreateView, so no method
     * that touches a view may run before that.
     */
    @ViewInject(R.id.reg_name)
    private EditText reg_name;
    @ViewInject(R.id.reg_pwd)
    private EditText reg_pwd;
    @ViewInject(R.id.reg_again)
    private EditText reg_again;
    @ViewInject(R.id.reg_phone)
    private EditText reg_phone;
    @ViewInject(R.id.ver_code)
    private EditText ver_code;
    @ViewInject(R.id.btn_regeister)
    private Button btn_regeister;
    @ViewInject(R.id.send_vcode)
    private Button send_vcode;
    /**
     * The agreement links rhxy to rhxy5 map in order to fListItems indexes 0 to 4, both in onClick
     * and when generateXy sets their text.
     */
    @ViewInject(R.id.rhxy)
    private TextView rhxy;
    @ViewInject(R.id.rhxy2)
    private TextView rhxy2;
    @ViewInject(R.id.rhxy3)
    private TextView rhxy3;
    @ViewInject(R.id.rhxy4)
    private TextView rhxy4;
    @ViewInject(R.id.rhxy5)
    private TextView rhxy5;
    /**
     * These separators are made visible by generateXy when two or three agreements are listed.
     */
    @ViewInject(R.id.rhxy_fh1)
    private TextView rhxy_fh1;
    @ViewInject(R.id.rhxy_fh2)
    private TextView rhxy_fh2;
    /**
     * Each value is reset to null before it is checked, so one that fails validation stays null.
     * password holds the Base64 form, not the typed text.
     */
    private String username,password,mobile,vcode;
    /**
     * Shown only by generateRegister, so the CHECK_FAILED branch must null-check it: that message
     * can also come from the phone or name check before any dialog exists.
     */
    private ColaProgress colaProgress = null;
    private Context mContext;
    /**
     * Agreement entries from the grXy response. The list is empty until generateXy succeeds, and
     * onClick reads it by position.
     */
    private List<Filter> fListItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_gr_register, container, false);
        mContext=getActivity();
        // Injection has to come before initView, because CaptchaUtil is built around the injected
        // send_vcode button.
        ViewUtils.inject(this, view);
        initView();
        // Runs asynchronously; the agreement links get their text only when the response arrives.
        generateXy();
        return view;
    }

    private void initView() {

        fListItems = new ArrayList<Filter>();
        // Wraps the send-code button; generateSendVcode later calls startTimer on it with the time
        // the server returns.
        captchaUtil= new CaptchaUtil(send_vcode,getActivity());
    }
    /**
     * Each agreement link opens AgreementSnsyActivity with its entry's CODE as "last" and NAME as
     * "name". For example, rhxy3 uses fListItems.get(2).
     */
    @OnClick({R.id.back_img,R.id.btn_regeister, R.id.send_vcode,R.id.rhxy,R.id.rhxy2,R.id.rhxy3,R.id.rhxy4,R.id.rhxy5})
    private void onClick(View view) {
        Intent xyintent;
        switch (view.getId()){

            case R.id.back_img:
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.btn_regeister:
                btnNext();
                break;
            case R.id.send_vcode:
                btnSendVcode();
                break;
            case R.id.rhxy:
                xyintent = new  Intent(mContext, AgreementSnsyActivity.class);
                xyintent.putExtra("last",fListItems.get(0).getCODE());
                xyintent.putExtra("name",fListItems.get(0).getNAME());
                startActivity(xyintent);
                break;
            case R.id.rhxy2:
                xyintent = new  Intent(mContext, AgreementSnsyActivity.class);
                xyintent.putExtra("last",fListItems.get(1).getCODE());
                xyintent.putExtra("name",fListItems.get(1).getNAME());
                startActivity(xyintent);
                break;
            case R.id.rhxy3:
                xyintent = new  Intent(mContext, AgreementSnsyActivity.class);
                xyintent.putExtra("last",fListItems.get(2).getCODE());
                xyintent.putExtra("name",fListItems.get(2).getNAME());
                startActivity(xyintent);
                break;
            case R.id.rhxy4:
                xyintent = new  Intent(mContext, AgreementSnsyActivity.class);
                xyintent.putExtra("last",fListItems.get(3).getCODE());
                xyintent.putExtra("name",fListItems.get(3).getNAME());
                startActivity(xyintent);
                break;
            case R.id.rhxy5:
                xyintent = new  Intent(mContext, AgreementSnsyActivity.class);
                xyintent.putExtra("last",fListItems.get(4).getCODE());
                xyintent.putExtra("name",fListItems.get(4).getNAME());
                startActivity(xyintent);
                break;

            default:

        }
    }


    /**
     * 下一步
     */
    public void btnNext() {
        // Registration is a chain: local validation, then the async username check (NAME_SUCC),
        // and only after that the actual register call.
        if (!ConfirmRegister()) {
            return;
        }
        generateCheckName();

    }

    /**
     * Built with no explicit Looper, so it runs on the thread that constructs the fragment. The
     * network callbacks post here so that toasts, dialogs and view changes happen on that thread
     * rather than in the callback.
     */
    private Handler mHander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The phone check shows no progress dialog, so none is dismissed here. An accepted
                // number goes straight on to requesting the code.
                case PHONE_SUCC:

                    Result phoneResult=(Result)msg.obj;
                    if (!phoneResult.isSuccess()){
                        SnackUtil.ShowToast(mContext,phoneResult.getMsg());
						/*重置时间控件*/
                        send_vcode.setClickable(true);

                        return;
                    }
                    generateSendVcode();
                    break;
                case REGISTER_SUCC:
                    // Closes the dialog shown by generateRegister before the outcome is known, so
                    // both rejection and success leave no spinner.
                    colaProgress.dismiss();
                    Result result=(Result) msg.obj;
                    if (!result.isSuccess()){
                        SnackUtil.ShowToast(mContext,result.getMsg());
                        return;
                    }
                    try {
                        // result.getObject() is parsed as a User. Any exception in this block is
                        // only printed, which leaves the user on the form.
                        User user=new Gson().fromJson(result.getObject(),new TypeToken<User>(){}.getType());
                        user.setLogin(true);//success即为成功
                        Global.getInstance().setUser(mContext,user);

                        // The session, login flags and profile values are persisted for later
                        // launches. The remembered account is the trimmed text of the name field,
                        // not user.getUsername().
                        SharePrefsUtil.getInstance(mContext).putString("sessionid", user.getSessionId());
                        SharePrefsUtil.getInstance(mContext).putBoolean("islogin", true);
                        SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", false);
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_account", reg_name.getText().toString().trim());
                        SharePrefsUtil.getInstance(mContext).putString("sessionid", user.getSessionId());
                        SharePrefsUtil.getInstance(mContext).putString("token", user.getToken());
                        SharePrefsUtil.getInstance(mContext).putString("username", user.getUsername());
                        SharePrefsUtil.getInstance(mContext).putString("khqc", user.getKhqc());
                        SharePrefsUtil.getInstance(mContext).putString("AvatarURL", user.getHaveAvatar());
                        SharePrefsUtil.getInstance(mContext).putString("FID_JGBZ", user.getFID_JGBZ());
                        SharePrefsUtil.getInstance(mContext).putString("khh", user.getKhh());
                        SharePrefsUtil.getInstance(mContext).putString("khxm", user.getKhxm());
                        SharePrefsUtil.getInstance(mContext).putString("USERID", user.getUSERID());

                        // A plain string compare, so null or any value other than "true" clears
                        // the flag.
                        if("true".equals(user.getForceModifyWszl())){
                            GlobalContants.SMXS_CODE =true;
                        }else {
                            GlobalContants.SMXS_CODE =false;
                        }

                        Intent intent = new Intent(mContext, SuccRegisterActivity.class);
                        startActivity(intent);
                        // Finishing the host activity keeps Back from returning to a form whose
                        // registration is already done.
                        getActivity().finish();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    break;
                // Shared failure path for the phone check, the name check and the register call;
                // it resets the send button whichever request failed.
                case CHECK_FAILED:
                    if (colaProgress != null) {
                        colaProgress.dismiss();
                    }
                    /*重置时间控件*/
                    send_vcode.setClickable(true);

                    SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
                    break;
                // A rejected name stops the chain with a toast. An accepted name starts the
                // register request, which reads the username, password, mobile and vcode fields
                // set by ConfirmRegister.
                case NAME_SUCC:
                    Result nameResult=(Result) msg.obj;
                    if (!nameResult.isSuccess()){
                        SnackUtil.ShowToast(mContext,nameResult.getMsg());
                        return;
                    }
                    generateRegister();
                    break;
                default:
                    break;
            }
        }
    };

    public void btnSendVcode() {
        // Validates only the phone field. The rest of the form may still be empty when a code is
        // requested.
        if (!ConfirmMobile()) {
            return;
        }
        generateCheckMobile();
    }
    CaptchaUtil captchaUtil;
    /**
     * Trims the phone text, requires it to be non-blank and to pass VerifyUtil.checkMobileNO, and
     * only then stores it in mobile. A failure shows a toast, focuses the field and returns false.
     */
    private boolean ConfirmMobile() {
        mobile = null;
        if (!VerifyUtil.isNoBlankAndNoNull(reg_phone.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            reg_phone.requestFocus();
            return false;
        }
        String p = reg_phone.getText().toString().trim();
        if (!VerifyUtil.checkMobileNO(p)) {
            SnackUtil.ShowToast(mContext, "请输入正确手机号");
            reg_phone.requestFocus();
            return false;
        }
        mobile = p;
        return true;

    }

    /**
     * Checks the fields top to bottom and stops at the first failure, focusing that field. Values
     * already accepted stay set: a valid name with an empty password leaves username filled and
     * password null.
     */
    private boolean ConfirmRegister(){

        username=null;
        if (!VerifyUtil.isNoBlankAndNoNull(reg_name.getText().toString().trim())){
            SnackUtil.ShowToast(mContext,"请输入用户名");
            reg_name.requestFocus();
            return false;
        }
        String n=reg_name.getText().toString().trim();
        if (!VerifyUtil.checkUserName(n)){
            SnackUtil.ShowToast(mContext, getString(R.string.input_username));
            reg_name.requestFocus();
            return false;
        }
        username= n;

        password=null;
        if (!VerifyUtil.isNoBlankAndNoNull(reg_pwd.getText().toString().trim())){
            SnackUtil.ShowToast(mContext,"请输入密码");
            reg_pwd.requestFocus();
            return false;
        }
        String p1=reg_pwd.getText().toString().trim();
        if (!VerifyUtil.checkPwd(p1)){
            SnackUtil.ShowToast(mContext,getString(R.string.input_pwd));
            reg_pwd.requestFocus();
            return false;
        }
        // The confirm field is checked for blankness before the match test, so an empty confirm
        // gets its own message.
        if (!VerifyUtil.isNoBlankAndNoNull(reg_again.getText().toString().trim())){
            SnackUtil.ShowToast(mContext,"请再次输入密码");
            reg_again.requestFocus();
            return false;
        }
        // Both sides are trimmed, so "abc " and "abc" count as equal.
        if (!p1.equals(reg_again.getText().toString().trim())){
            SnackUtil.ShowToast(mContext,"两次密码输入不一致");
            reg_again.requestFocus();
            return false;
        }
        // getBytes() with no charset uses the platform default encoding before Base64; this
        // encoded string is what generateRegister sends.
        password=new String(Base64.encodeBase64(p1.getBytes()));

        mobile=null;
        if (!VerifyUtil.isNoBlankAndNoNull(reg_phone.getText().toString().trim())){
            SnackUtil.ShowToast(mContext,"请输入手机号");
            reg_phone.requestFocus();
            return false;
        }
        String p = reg_phone.getText().toString().trim();
        if (!VerifyUtil.checkMobileNO(p)) {
            SnackUtil.ShowToast(mContext, "请输入正确手机号");
            reg_phone.requestFocus();
            return false;
        }
        mobile=p;

        vcode=null;
        if (!VerifyUtil.isNoBlankAndNoNull(ver_code.getText().toString().trim())){
            SnackUtil.ShowToast(mContext,"请输入验证码");
            ver_code.requestFocus();
            return false;
        }
        String v=ver_code.getText().toString().trim();
        // Only a minimum of six characters is enforced here; longer codes pass.
        if(v.length()<6){
            SnackUtil.ShowToast(mContext, "请输入完整验证码");
            ver_code.requestFocus();
            return false;
        }
        vcode=v;
        ver_code.requestFocus();
        return true;
    }

    private void generateRegister(){
        // The dialog is shown on the calling thread before the background runnable starts, and
        // mHander dismisses it on REGISTER_SUCC or CHECK_FAILED.
        colaProgress=ColaProgress.showCP(mContext,"加载中",true,true,null);
        colaProgress.show();
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try{
                    // Sends the five form fields in this order; login2dl is always "1".
                    List<NameValuePair> paramsStr = new ArrayList<>();
                    NameValuePair params0 = new BasicNameValuePair(
                            "username", username);
                    NameValuePair params1 = new BasicNameValuePair(
                            "password", password);
                    NameValuePair params2 = new BasicNameValuePair(
                            "mobilePhone", mobile);
                    NameValuePair params3 = new BasicNameValuePair(
                            "phoneCaptcha", vcode);
                    NameValuePair params4 = new BasicNameValuePair(
                            "login2dl", "1");
                    paramsStr.add(params0);
                    paramsStr.add(params1);
                    paramsStr.add(params2);
                    paramsStr.add(params3);
                    paramsStr.add(params4);

                    UtilNetCookie utilNetCookie = new UtilNetCookie(
                            "https://register-service.example/service/s/register/appPersonal");
                    // Neither callback touches views; each only posts to mHander, which does the
                    // UI work.
                    utilNetCookie.send(paramsStr, new NetCallBack() {
                        @Override
                        public void success(int code, Result result) {
                            Message msg = new Message();
                            msg.what = REGISTER_SUCC;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(CHECK_FAILED);
                        }
                    });

                }catch (Exception e){
                    // An exception while building or sending is only printed, and no message is
                    // posted to mHander in that case.
                    e.printStackTrace();
                }
            }

        });
    }

    private void generateSendVcode(){
        // Uses the xUtils async client instead of UtilNetCookie, so its callbacks update views
        // directly. It reads the session id of Global's current user, so a user object must
        // already be set there.
        HttpUtils http= new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("mobilePhone", mobile);
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        http.send(HttpRequest.HttpMethod.POST,
                "https://register-service.example/service/s/register/appSendVcode",
                params,
                new RequestCallBack<String>() {
                    // This callback's own dialog, separate from the fragment's colaProgress field.
                    // It is created in onStart and dismissed in onSuccess or onFailure.
                    private ColaProgress colaProgress;
                    @Override public void onStart() {
                        colaProgress = ColaProgress
                                .showCP(mContext,
                                        "加载中",
                                        true, true, null);
                        colaProgress.show();


                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        try {
                            // The expected reply is {success, msg, object}, where object is itself
                            // a JSON string holding time, sessionId and showPhone.
                            JSONObject json = new JSONObject(responseInfo.result);
                            boolean b = json.getBoolean("success");
                            if (!b) {
                                SnackUtil.ShowToast(mContext,json.getString("msg"));
                            } else {
                                JSONObject j2 = new JSONObject(
                                        json.getString("object"));
                                // The countdown length comes from the server's time value, not
                                // from a local constant.
                                captchaUtil.startTimer(j2.getString("time"));
                                // A new User carrying only the returned sessionId is handed to
                                // Global, so the register request that follows runs under that
                                // session.
                                User user = new User();
                                user.setSessionId(j2.getString("sessionId"));
                                Global.getInstance().setUser(mContext, user);

                                SnackUtil.ShowToast(mContext,
                                        "已向" + j2.getString("showPhone") + "发送验证码！");

                            }

                        } catch (JSONException e) {
                            // A malformed reply is only printed; the dialog was already dismissed
                            // above.
                            e.printStackTrace();
                        }

                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        SnackUtil.ShowToast(mContext,getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                    }
                });
    }

  /**
   * Runs on a UtilThread worker and reads the mobile field set by ConfirmMobile. The result
   * returns through mHander as PHONE_SUCC or CHECK_FAILED.
   */
  private void  generateCheckMobile(){
      UtilThread.executeMore(new Runnable() {
          @Override
          public void run() {
              try{
                  List<NameValuePair> paramsStr = new ArrayList<>();
                  NameValuePair params0 = new BasicNameValuePair(
                          "mobilePhone", mobile);
                  paramsStr.add(params0);

                  UtilNetCookie utilNetCookie = new UtilNetCookie(
                          "https://register-service.example/service/s/register/validateMobilePhone");
                  utilNetCookie.send(paramsStr, new NetCallBack() {
                      @Override
                      public void success(int code, Result result) {
                          Message msg = new Message();
                          msg.what = PHONE_SUCC;
                          msg.obj = result;
                          mHander.sendMessage(msg);
                      }

                      @Override
                      public void failed(Exception e) {
                          mHander.sendEmptyMessage(CHECK_FAILED);
                      }
                  });

              }catch (Exception e){
                  e.printStackTrace();
              }
          }

      });
  }

    /**
     * Same pattern as the phone check, sending only username and answering with NAME_SUCC or
     * CHECK_FAILED.
     */
    private void generateCheckName(){
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try{
                    List<NameValuePair> paramsStr = new ArrayList<>();
                    NameValuePair params0 = new BasicNameValuePair(
                            "username", username);
                    paramsStr.add(params0);

                    UtilNetCookie utilNetCookie = new UtilNetCookie(
                            "https://register-service.example/service/s/register/validateUsername");
                    utilNetCookie.send(paramsStr, new NetCallBack() {
                        @Override
                        public void success(int code, Result result) {
                            Message msg = new Message();
                            msg.what = NAME_SUCC;
                            msg.obj = result;
                            mHander.sendMessage(msg);
                        }

                        @Override
                        public void failed(Exception e) {
                            mHander.sendEmptyMessage(CHECK_FAILED);
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Shows a RegeisterDialog with fixed content and one button whose listener does nothing
     * itself.
     */
    public void onDialog() {
        RegeisterDialog.Builder builder = new RegeisterDialog.Builder(mContext);
        builder.setContent("领取50元");
        builder.setSingleButton("确定",new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View view) {

            }
        });
        builder.create().show();

    }

    /****
     * 注册协议
     */
    private void generateXy() {
        // Posts with the session id of Global's current user, so that user must be non-null when
        // onCreateView runs.
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Cookie", "JSESSIONID="
                + Global.getInstance().getUser().getSessionId());
        http.send(HttpRequest.HttpMethod.POST,
                "https://register-service.example/service/s/register/grXy", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {}
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // On success, object is a JSON string whose fwxyList field is parsed
                            // with Gson into Filter entries.
                            JSONObject json = new JSONObject(responseInfo.result);
                            boolean b = json.getBoolean("success");
                            if (!b) {
                                SnackUtil.ShowToast(mContext,
                                        json.getString("msg"));

                            } else {
                                JSONObject j2 = new JSONObject(
                                        json.getString("object"));
                                // Clearing before addAll means a repeated response replaces the
                                // list instead of appending duplicates.
                                fListItems.clear();
                                List<Filter> fListItemss = new Gson()
                                        .fromJson(
                                                j2.getString("fwxyList"),
                                                new TypeToken<List<Filter>>() {
                                                }.getType());

                                fListItems.addAll(fListItemss);
                                // 先隐藏协议链接
                                snsyXY();
                                // The count picks how many links get names, up to five. For
                                // example, three entries show rhxy to rhxy3 named from indexes 0
                                // to 2 plus both separators. The four and five-or-more branches
                                // set no separators.
                                if (fListItems.size()==1) {
                                    rhxy.setVisibility(View.VISIBLE);
                                    rhxy.setText(fListItems.get(0).getNAME());
                                } else if(fListItems.size()==2) {
                                    rhxy.setVisibility(View.VISIBLE);
                                    rhxy2.setVisibility(View.VISIBLE);
                                    rhxy.setText(fListItems.get(0).getNAME());
                                    rhxy2.setText(fListItems.get(1).getNAME());
                                    rhxy_fh1.setVisibility(View.VISIBLE);
                                } else if(fListItems.size()==3) {
                                    rhxy.setVisibility(View.VISIBLE);
                                    rhxy2.setVisibility(View.VISIBLE);
                                    rhxy3.setVisibility(View.VISIBLE);
                                    rhxy.setText(fListItems.get(0).getNAME());
                                    rhxy2.setText(fListItems.get(1).getNAME());
                                    rhxy3.setText(fListItems.get(2).getNAME());
                                    rhxy_fh1.setVisibility(View.VISIBLE);
                                    rhxy_fh2.setVisibility(View.VISIBLE);
                                } else if(fListItems.size()==4) {
                                    rhxy.setVisibility(View.VISIBLE);
                                    rhxy2.setVisibility(View.VISIBLE);
                                    rhxy3.setVisibility(View.VISIBLE);
                                    rhxy4.setVisibility(View.VISIBLE);
                                    rhxy3.setText(fListItems.get(2)
                                            .getNAME());
                                    rhxy.setText(fListItems.get(0)
                                            .getNAME());
                                    rhxy2.setText(fListItems.get(1)
                                            .getNAME());
                                    rhxy4.setText(fListItems.get(3).getNAME());
                                } else if(fListItems.size()>=5) {
                                    rhxy.setVisibility(View.VISIBLE);
                                    rhxy2.setVisibility(View.VISIBLE);
                                    rhxy3.setVisibility(View.VISIBLE);
                                    rhxy4.setVisibility(View.VISIBLE);
                                    rhxy5.setVisibility(View.VISIBLE);
                                    rhxy3.setText(fListItems.get(2)
                                            .getNAME());

                                    rhxy.setText(fListItems.get(0)
                                            .getNAME());
                                    rhxy2.setText(fListItems.get(1)
                                            .getNAME());
                                    rhxy4.setText(fListItems.get(3).getNAME());
                                    rhxy5.setText(fListItems.get(4).getNAME());
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed request shows nothing, and fListItems stays as it was.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * Hides the first four agreement links. rhxy5 and both separators keep whatever visibility
     * they had.
     */
    private void snsyXY() {
        rhxy.setVisibility(View.GONE);
        rhxy2.setVisibility(View.GONE);
        rhxy3.setVisibility(View.GONE);
        rhxy4.setVisibility(View.GONE);
    }
}
