/*
 * Shows a non-cancellable dialog where the user enters the SMS code that completes registration,
 * then chains the requests that log the new account in. A full code from PasswordView triggers the
 * register POST. On success, generateLogin posts a Base64 signature, and mainSession fetches a
 * session id before starting generateSafe, getActicket (which then calls jpSession) and the result
 * screen. The callbacks share state through fields and preferences: lssessionid becomes the
 * register cookie, cookieStore from the login is reused by getActicket, and the saved acTicket is
 * read back as a header. Whether dialogData's login2dl is "1" decides which endpoints and login
 * type are used.
 */
package com.evvirio.cbex.unified;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.bean.DialogData;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UCaptchaUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.version.UpdateUtil;
import com.evvirio.cbex.view.PasswordView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's ValidFragment check is suppressed because of the extra constructor; the state travels in
 * the arguments Bundle, so it is still there when the framework recreates the fragment through the
 * no-arg constructor.
 */
@SuppressLint("ValidFragment")
public class URegisterCodeDialog extends BaseDialogFragment implements PasswordView.PasswordListener{

    /**
     * Used only by the Log call in keyEnterPress.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Tapping this view is the only way to close the dialog, because initData turns off back-press
     * and outside-touch cancelling.
     */
    @ViewInject(R.id.udiss)
    LinearLayout udiss;
    /**
     * Resends the code; its countdown state is handled by captchaUtil.
     */
    @ViewInject(R.id.ucode_btn)
    Button ucode_btn;
    @ViewInject(R.id.passwordview)
    PasswordView passwordview;
    /**
     * Created in initData around ucode_btn; restarted with the server's time after each successful
     * resend.
     */
    UCaptchaUtil captchaUtil;
    /**
     * Stays null until a login response arrives; getActicket passes it to configCookieStore so
     * that request carries the cookies the login set.
     */
    CookieStore cookieStore;
    /**
     * Sent as the JSESSIONID cookie on the register request; it is seeded from preferences in
     * initData and replaced by the session id returned when a code is resent.
     */
    String lssessionid;
    /**
     * Set once in initData to the hosting activity; every toast and preference write in the
     * callbacks goes through it.
     */
    Context mContext;

    /**
     * Shared between generateRegister and its callbacks, which dismiss it on both success and
     * failure.
     */
    ColaProgress colaProgress;

    /**
     * Read back from the arguments in initData; supplies username, password, mobilePhone and
     * login2dl to every request.
     */
    DialogData dialogData;

    /**
     * All four DialogData values are null here, so a dialog built this way sends nulls in its form
     * fields.
     */
    public URegisterCodeDialog() {
        this(new DialogData(null, null, null, null));
    }

    /**
     * The key "dialogData" must match the one initData reads; putSerializable requires DialogData
     * to be Serializable.
     */
    public URegisterCodeDialog(DialogData dialogData) {
        Bundle args = new Bundle();
        args.putSerializable("dialogData", dialogData);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_uregister_code;
    }

    @Override
    protected double[] getWindowSize() {

        return new double[] { 0.9, ViewGroup.LayoutParams.WRAP_CONTENT };
    }

    @Override
    protected void initData() {
        // getArguments is non-null here because both constructors call setArguments.
        dialogData = (DialogData) getArguments().getSerializable("dialogData");
        //获取Activity
        mContext=getActivity();
        // The starting cookie value for registering, read from the "remmenber_htyz" preference
        // with an empty default.
        lssessionid = SharePrefsUtil.getInstance(getActivity()).getString("remmenber_htyz","");
        //手机验证码button
        captchaUtil=new UCaptchaUtil(ucode_btn,getActivity());
        // The countdown starts as soon as the dialog opens, with "120" as its value.
        captchaUtil.startTimer("120");
        passwordview.setPasswordListener(this);
        // Cancelling is off, so a stray back press or tap cannot drop a half-finished
        // registration.
        setCancel(false);
        setCancelOnTouchOutside(false);
    }

    @Override
    protected void setListener() {
        ucode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact string "1" picks the first endpoint; any other value, null
                // included, goes to the second.
                if("1".equals(dialogData.getLogin2dl())) {//个人
                  generateSendVcode("https://otc.exchange.example/service/tyrz/register/appSendVcode");
                }else{
                  generateSendVcode("https://otc.exchange.example/service/tyrz/register/appSendVcodeJg");
                }
            }
        });
        udiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Called by PasswordView once every code digit has been entered; it uses the same login2dl
     * split as the resend button.
     */
    @Override
    public void passwordComplete(String password) {
        //验证码输入完毕，进行注册
        if("1".equals(dialogData.getLogin2dl())) {//个人
            generateRegister(password, "https://otc.exchange.example/service/tyrz/register/appPersonal");
        }else{
            generateRegister(password, "https://otc.exchange.example/service/tyrz/register/appOrganization");
        }
    }

    /**
     * Posts the registration form with the entered code, and on success logs in with the same
     * credentials. The spinner is shown before sending because this callback's onStart is empty.
     */
    private void generateRegister(String captcha,String url) {

        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,null);
        colaProgress.show();
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = new RequestParams();
        params.addBodyParameter("username",dialogData.getUsername());
        params.addBodyParameter("password",dialogData.getPassword());
        params.addBodyParameter("mobilePhone",dialogData.getMobilePhone());
        params.addBodyParameter("phoneCaptcha", captcha);
        params.addBodyParameter("login2dl",dialogData.getLogin2dl());

        params.addHeader("Request-By", "android");
        // Ties this request to the server session in which the SMS code was issued.
        params.addHeader("Cookie", "JSESSIONID="+lssessionid);

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {
//手机验证码注册
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 注册网络请求完成后 ， 进行登录请求
                        try {
                            // Dismissed before parsing, so a malformed body still hides the
                            // spinner.
                            colaProgress.dismiss();
                            JSONObject js = new JSONObject(responseInfo.result);
                            // A missing "success" key throws JSONException, which only prints a
                            // stack trace, so the user sees no message.
                            if(!js.getBoolean("success")){//注册不成功
                                SnackUtil.ShowToast(mContext, js.getString("msg"));
                            }else{//注册成功
                                //进行登录请求
                                if("1".equals(dialogData.getLogin2dl())) {//个人
                                    // dlType is "gr" when login2dl is "1" and "jg" otherwise; the
                                    // password passed on is still in dialogData's encoded form.
                                    generateLogin(dialogData.getUsername(), dialogData.getPassword(),"gr");
                                }else{
                                    generateLogin(dialogData.getUsername(), dialogData.getPassword(),"jg");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        colaProgress.dismiss();
                        // Network or HTTP errors show a generic string resource instead of the
                        // server message.
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                    }
                });

    }

    /**
     * 获取手机验证码
     * @param url
     */
    private void generateSendVcode(String url) {
        // Asks the server to send a new SMS code to dialogData's mobile number.
        HttpUtils httpUtils = new HttpUtils();
        // A one-element array lets the anonymous callback assign the dialog in onStart and reach
        // it later from onSuccess or onFailure.
        final ColaProgress[] colaProgress = new ColaProgress[1];
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobilePhone",dialogData.getMobilePhone());
        // Requires Global to already hold a user, since getUser().getSessionId() is called on it
        // directly.
        params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                url,//获取验证码的地址
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        colaProgress[0] = ColaProgress.showCP(mContext, "加载中", true, true,null);
                        colaProgress[0].show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress[0].dismiss();
                        try {
                            JSONObject js = new JSONObject(responseInfo.result);
                            if (!js.getBoolean("success")) {//请求失败
                                SnackUtil.ShowToast(mContext, js.getString("msg"));
                            } else {
                                // "object" arrives as a string holding JSON, so it is parsed a
                                // second time.
                                JSONObject object = new JSONObject(js.getString("object"));
                                User user = new User();
                                user.setSessionId(object.getString("sessionId"));//获取sessionId
                                // Replaces the global user with a new User that holds only this
                                // session id.
                                Global.getInstance().setUser(mContext, user);
                                // The next register request then carries the session in which this
                                // code was sent.
                                lssessionid = object.getString("sessionId");

                                // The server's "time" string, rather than the fixed "120", drives
                                // the restarted countdown.
                                captchaUtil.startTimer(object.getString("time"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        SnackUtil.ShowToast(mContext, mContext.getString(R.string.error_invalid_faile));
                        colaProgress[0].dismiss();
                    }
                });
    }

    /**
     * Nothing is done per keystroke; submitting happens in passwordComplete.
     */
    @Override
    public void passwordChange(String password) {

    }

    /**
     * The enter key only logs and toasts; it never submits the code.
     */
    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        Log.d(tag, "isComplete = " + isComplete);
        SnackUtil.ShowToast(getActivity(),"password = " + password + " isComplete = " + isComplete);
    }

    /**
     * Logs in with a signature built from the account, the decoded password and a timestamp, then
     * stores the returned user and ticket. The decode step means mPassword must be Base64: for
     * example "YWJj" becomes "abc" before signing.
     */
    private void generateLogin(final String mAccount, final String mPassword ,String dlType){

        // Milliseconds since the epoch, sent as a string inside the signed JSON.
        long ltTimeStamp = Calendar.getInstance().getTimeInMillis();
        Map<String, Object> loginInfo = new HashMap<String, Object>();
        loginInfo.put("user", mAccount);
        loginInfo.put("password", new String(Base64.decodeBase64(mPassword.getBytes())));
        loginInfo.put("timestamp", String.valueOf(ltTimeStamp));

        // Gson writes HashMap entries in the map's iteration order, so key order in the signed
        // JSON is not fixed.
        String loginJson = new Gson().toJson(loginInfo);
        // The whole JSON is Base64-encoded and prefixed with "app:"; e.g. with user "u" the
        // payload contains "user":"u" before encoding.
        final String signature = "app:" +  new String(Base64.encodeBase64(loginJson.getBytes()));

        // These options are serialized to a string and placed in "ext", so the body holds a JSON
        // string, not a nested object.
        Map<String, Object>options = new HashMap<String, Object>();
        options.put("appVersion", "1.0");
        options.put("Request-By", "android");
        options.put("dltype", dlType);
        // Fixed at "1" whatever dialogData holds; dltype is the field that differs between the two
        // account kinds.
        options.put("login2dl", "1");
        options.put("mac", UtilSystem.getIMEI(mContext));
        options.put("client", "android");
        options.put("clientInfo", UtilSystem.getBrandInfo(mContext));
        options.put("clientVersion", UpdateUtil.getVersionName(mContext, mContext.getPackageName()));

        final JsonObject login = new JsonObject();
        login.addProperty("clientId", "app");
        login.addProperty("signature", signature);
        login.addProperty("ext",new Gson().toJson(options));

        StringEntity entity ;
        try {
            // The body is sent as raw UTF-8 JSON, matching the Content-Type header set below.
            entity = new StringEntity(login.toString(), "UTF-8");
        } catch (Exception e) {
            SnackUtil.ShowToast(mContext, e.toString());
            // After the toast, the request is still built, with a null entity.
            entity = null;
        }

        // Final so onSuccess can read this same client's cookie store after the response.
        final HttpUtils httpUtils = new HttpUtils();//请求登录

        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        params.addHeader("accept", "application/json");
        params.setBodyEntity(entity);

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://auth.exchange.example/auth",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        SnackUtil.ShowToast(mContext, s);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            // The cast relies on xUtils backing HttpUtils with a
                            // DefaultHttpClient; its store holds any cookies the auth response
                            // set.
                            DefaultHttpClient httpClient = (DefaultHttpClient) httpUtils.getHttpClient();
                            cookieStore = httpClient.getCookieStore();

                            JSONObject jsonObject = new JSONObject(responseInfo.result);

                            int code = jsonObject.getInt("code");

                            // A negative code means failure, and "note" carries the reason.
                            if(code < 0) {
                                SnackUtil.ShowToast(mContext,  jsonObject.getString("note"));
                            } else {

                                SharePrefsUtil.getInstance(mContext).putString("acTicket", jsonObject.getString("acTicket"));
                                // The full login JSON, signature included, is kept under
                                // "mainlogin".
                                SharePrefsUtil.getInstance(mContext).putString("mainlogin", login.toString());

                                // "ext" inside "user" is itself a JSON string and needs its own
                                // parse.
                                JSONObject jsonUser = new JSONObject(jsonObject.getJSONObject("user").getString("ext"));
                                User user = new User();
                                user.setLogin(true);
                                user.setAcTicket(jsonObject.getString("acTicket"));
                                user.setFID_JGBZ(jsonUser.getString("FID_JGBZ"));
                                user.setUsername(jsonUser.getString("USERNAME"));
                                user.setKhqc(jsonUser.getString("KHQC"));
                                // Khxm is filled from the same KHQC field as Khqc.
                                user.setKhxm(jsonUser.getString("KHQC"));
                                user.setKhh(jsonUser.getString("FID_KHH"));
                                user.setUSERID(jsonUser.getString("USERID"));
                                user.setTX(jsonUser.getString("TX"));
                                user.setFID_MOBILE(jsonUser.getString("MOBILEPHONE"));
                                // Must happen before mainSession, which sets the session id on
                                // Global's current user.
                                Global.getInstance().setUser(mContext, user);

                                SharePrefsUtil.getInstance(mContext).putBoolean("islogin", true);
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_account", mAccount);
                                // The decoded password is what gets stored, not the Base64 form.
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_pwd", new String(Base64.decodeBase64(mPassword.getBytes())));
                                SharePrefsUtil.getInstance(mContext).putString("username", user.getUsername());
                                SharePrefsUtil.getInstance(mContext).putString("khqc", user.getKhqc());
                                SharePrefsUtil.getInstance(mContext).putString("FID_JGBZ", user.getFID_JGBZ());
                                SharePrefsUtil.getInstance(mContext).putString("khh", user.getKhh());
                                SharePrefsUtil.getInstance(mContext).putString("khxm", user.getKhxm());
                                SharePrefsUtil.getInstance(mContext).putString("USERID", user.getUSERID());
                                mainSession();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches a session id using the acTicket saved by generateLogin, then starts the remaining
     * requests and leaves the registration flow.
     */
    private void mainSession() {

        HttpUtils httpUtils = new HttpUtils();

        RequestParams requestParams = GlobalUtil.getParams(mContext);
        requestParams.addHeader("acTicket", SharePrefsUtil.getInstance(mContext).getString("acTicket", ""));
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://otc.exchange.example/service/getSessionId",
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject load = new JSONObject(responseInfo.result);
                            if (!load.getBoolean("success")) {

                                SnackUtil.ShowToast(mContext, load.getString("msg"));
                            } else {

                                try {
                                    JSONObject object = new JSONObject(load.getString("object"));
                                    SharePrefsUtil.getInstance(mContext).putString("sessionid", object.getString("sessionId"));
                                    // Requires the User stored by generateLogin; this adds the
                                    // session id to it.
                                    Global.getInstance().getUser().setSessionId(object.getString("sessionId"));
                                    // generateSafe and getActicket only start their requests here;
                                    // the result screen opens and the host activity finishes
                                    // without waiting for them.
                                    generateSafe();
                                    getActicket();
                                    URegisterResulActivity.start(mContext,dialogData.getLogin2dl());
                                    getActivity().finish();

                                } catch (Exception e) {
                                    e.printStackTrace();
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

    /**
     * Uses the login's cookie store to get a fresh acTicket, and overwrites the saved one before
     * calling jpSession.
     */
    private void getActicket() {//新的acticket

        HttpUtils httpUtils = new HttpUtils();
        // Null if no login response has arrived, since cookieStore is only set in generateLogin's
        // onSuccess.
        httpUtils.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://auth.exchange.example/genAcTicket",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {

                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("code");
                            if(code < 0){
                                SnackUtil.ShowToast(mContext, jsonObject.getString("note"));
                            }else{
                                SharePrefsUtil.getInstance(mContext).putString("acTicket", jsonObject.getString("acTicket"));
                                // Called only after the new ticket is saved, because jpSession
                                // reads it back from preferences.
                                jpSession();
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

    /**
     * Same request as mainSession against a second service, with its session id stored under
     * "jpsessionid".
     */
    private void jpSession() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = GlobalUtil.getParams(mContext);
        requestParams.addHeader("acTicket", SharePrefsUtil.getInstance(mContext).getString("acTicket", ""));
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://jpxkc.exchange.example/service/getSessionId",
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject load = new JSONObject(responseInfo.result);
                            if (!load.getBoolean("success")) {

                                SnackUtil.ShowToast(mContext, load.getString("msg"));
                            } else {

                                try {
                                    JSONObject object = new JSONObject(load.getString("object"));
                                    SharePrefsUtil.getInstance(mContext).putString("jpsessionid", object.getString("sessionId"));
                                } catch (Exception e) {
                                    e.printStackTrace();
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
    /**
     * Loads the account's security-centre details and copies them into preferences.
     */
    private void generateSafe() {
        HttpUtils httpUtils = new HttpUtils();

        RequestParams params = GlobalUtil.getParams(mContext);

        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://otc.exchange.example/service/psncenter/aqzx/appIndex",//安全中心
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject load = new JSONObject(responseInfo.result);
                            // Errors inside the inner block are caught separately, so values saved
                            // before a missing key stay saved and the ones after it are skipped.
                            if (!load.getBoolean("success")) {

                                SnackUtil.ShowToast(mContext, load.getString("msg"));
                            } else {

                                try {
                                    JSONObject object = new JSONObject(load.getString("object"));
                                    //保存详情参数
                                    SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", object.getBoolean("isSetCert"));
                                    // isAudit and FID_KHH are optional; every other key is read
                                    // with getString or getBoolean and throws if absent.
                                    if (object.has("isAudit")) {
                                        SharePrefsUtil.getInstance(mContext).putString("remmenber_audit", object.getString("isAudit"));
                                    }

                                    SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", object.getBoolean("isSetEmail"));
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", object.getString("zjbh"));
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", object.getString("email"));
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_name", object.getString("name"));
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", object.getString("mobilePhone"));
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_mc", object.getString("mc"));
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc", object.getString("zjlbmc"));
                                    SharePrefsUtil.getInstance(mContext).putString("ksrq", object.getString("FID_ZJQSRQ"));//起始日期
                                    SharePrefsUtil.getInstance(mContext).putString("jsrq", object.getString("FID_ZJJZRQ"));//结束日期
                                    // This is the key that initData reads as the starting
                                    // lssessionid.
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", object.getString("FID_QRRZFS"));//合同验证方式
                                    SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt", object.getString("FID_ZT"));//证书状态
                                    if(object.has("FID_KHH")){
                                        SharePrefsUtil.getInstance(mContext).putString("remmenber_khh", object.getString("FID_KHH"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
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

}
