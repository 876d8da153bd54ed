/*
 * Drives the login screen for both personal ("gr") and enterprise ("jg") accounts, from showing
 * the service agreements through to setting up sessions after a successful sign-in. On creation it
 * fetches the agreement list and turns each entry into a tappable link next to the consent
 * checkbox. Login checks the two fields and the checkbox, then posts a Base64-wrapped JSON payload
 * to the auth endpoint. On success it stores the ticket and user profile and starts a chain of
 * requests: mainSession, then generateSafe and getActicket in parallel, with getActicket finally
 * calling jpSession. The fields dltype, isAgree, cookieStore and fListItems carry state between
 * the click handlers and these asynchronous callbacks.
 */
package com.evvirio.cbex.unified;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.account.LostPwdActivity;
import com.evvirio.cbex.account.VerifyUserActivity;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.bean.JudicialNetEvent;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.cinterface.StateListenerManager;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ClickUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.version.UpdateUtil;
import com.evvirio.cbex.view.MyMeasureLinearLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with EventBus in initView and unregisters in onDestroy, so a MessageEvent with
 * what == 101 can close the screen from elsewhere.
 */
public class ULoginActivity extends BaseActivity {
    @ViewInject(R.id.ulogin_id)
    private EditText ulogin_id;
    @ViewInject(R.id.upassword)
    private EditText upassword;
    @ViewInject(R.id.usign_button)
    private Button usign_button;
    @ViewInject(R.id.uhimg)
    private ImageView uhimg;
    @ViewInject(R.id.uhide)
    private LinearLayout uhide;
    @ViewInject(R.id.ushow)
    private LinearLayout ushow;
    @ViewInject(R.id.lostuser)
    private TextView lostuser;
    @ViewInject(R.id.lostpwd)
    private TextView lostpwd;
    @ViewInject(R.id.rl_check)
    RelativeLayout rl_check;
    @ViewInject(R.id.tv_xy)
    TextView tv_xy;
    @ViewInject(R.id.bg_rela)
    private RelativeLayout bg_rela;
    @ViewInject(R.id.xy_check)
    ImageView xy_check;
    @ViewInject(R.id.switchuser)
    private TextView switchuser;
    /**
     * Starts false, so the first tap on the eye icon applies the password mask and sets it true;
     * each later tap flips both the flag and the transformation.
     */
    private boolean HIDE;
    /**
     * Starts false whenever the activity is created, so Login refuses to send anything until
     * rl_check has been tapped an odd number of times.
     */
    private boolean isAgree;
    /**
     * False means personal mode and pairs with dltype "gr"; the switchuser handler always updates
     * both together.
     */
    private boolean isJG;


    private Context mContext;
    private String mAccount;
    private String mPassword;
    /**
     * Either "gr" or "jg". It is sent in the login ext options and handed to LostPwdActivity, so
     * it must match the mode the screen is showing.
     */
    private String dltype = "gr";
    /**
     * Filled from the HttpClient that made the auth request, so it holds the cookies the auth
     * server set. It is attached to the User and reused by getActicket.
     */
    CookieStore cookieStore;
    @ViewInject(R.id.measureLinearLayout)
    private MyMeasureLinearLayout measureLinearLayout;
    /**
     * Progress dialog for the login request only; it is created in generateLogin and dismissed on
     * success, on a JSON error and on failure.
     */
    private ColaProgress cp = null;
    /**
     * Agreement entries in the same order as the links written into tv_xy, so a link's position
     * can be used as an index into this list.
     */
    private List<Filter> fListItems;
    /**
     * 跳转方法
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ULoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulogin);
        mContext = this;
        // Injection fills the @ViewInject fields, so it must run after setContentView and before
        // initView, which uses those views.
        ViewUtils.inject(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A one-shot username handed over under "remmenber_USER". It is cleared as soon as it is
        // applied, and focus moves to the password field. onResume runs after initView, so this
        // value overrides the remembered account.
        String usn = SharePrefsUtil.getInstance(mContext).getString("remmenber_USER", "");
        if (!TextUtils.isNull(usn)) {
            ulogin_id.setText(usn);
            SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_USER", "");
            upassword.requestFocus();
        }
    }

    private void initView() {
        fListItems=new ArrayList<>();
        // Paired with the unregister in onDestroy; without it, onEvent would never receive
        // MessageEvent 101.
        EventBus.getDefault().register(this);
        // Prefills the account and password saved by the last successful login in generateLogin;
        // both default to empty text.
        ulogin_id.setText(SharePrefsUtil.getInstance(mContext).getString("remmenber_account", ""));
        upassword.setText(SharePrefsUtil.getInstance(mContext).getString("remmenber_pwd", ""));
        lostpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        lostpwd.getPaint().setAntiAlias(true);//抗锯齿
        lostuser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        lostuser.getPaint().setAntiAlias(true);//抗锯齿
        // Loads the agreement links once per creation; until the response arrives, tv_xy keeps its
        // layout text.
        generateXy("https://otc.exchange.example/service/s/register/grXy");
    }

    /**
     * Posts with no parameters. It expects a "success" flag and an "object" field that is itself a
     * JSON string holding "fwxyList". Each Filter becomes an anchor whose href is its CODE and
     * whose text is its NAME, after a fixed lead-in. For example, entries A (code x) and B (code
     * y) give the lead-in followed by <a href=x>A</a><a href=y>B</a>. Network failure is ignored,
     * and a JSON error is only logged.
     */
    private void generateXy(String method) {
        //发送请求
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, method, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        // Clearing before addAll keeps list indexes equal to link positions if the
                        // response is processed again, rather than appending duplicates.
                        fListItems.clear();
                        Gson gson=new Gson();
                        List<Filter> filters=gson.fromJson(object.getString("fwxyList"), new TypeToken<List<Filter>>() {
                        }.getType());
                        String result="我已阅读并同意";
                        for(int i=0;i<filters.size();i++){
                            Filter filter=filters.get(i);
                            String name=filter.getNAME();
                            result=result+"<a style=\'text-decoration:none;color:#850301\' href="+filter.getCODE()+">"+name+"</a>";
                        }
                        fListItems.addAll(filters);
                        // LinkMovementMethod is what routes taps to the ClickableSpans; without it
                        // the links render but do nothing. The transparent highlight hides the tap
                        // flash.
                        tv_xy.setText(getClickableHtml(result));
                        avoidHintColor(tv_xy);
                        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * Parses the HTML and then swaps each URLSpan for a ClickableSpan. The loop index i is handed
     * on as the position in fListItems, so the pairing relies on getSpans returning the spans in
     * the order the anchors were written.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (int i=0;i<urls.length;i++) {
            setLinkClickable(clickableHtmlBuilder, urls[i],i);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Only TextViews are changed. A transparent highlight keeps a tapped link from showing a
     * coloured background box.
     */
    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Reads start, end and flags before removing urlSpan, because once the span is removed these
     * lookups no longer find it. A tap opens AgreementSnsyActivity with the href (the Filter CODE)
     * and the NAME at the same position in fListItems.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan, final int pos) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                AgreementSnsyActivity.start(mContext, urlSpan.getURL(), fListItems.get(pos).getNAME());
            }

            // Draws the link in the same colour as the anchor's inline style, with no underline or
            // shadow, overriding ClickableSpan's default link styling.
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#850301"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();

            }
        };
        // Removing the URLSpan first means only the custom click handler reacts, not the default
        // URL opening as well.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    @Override
    public void onBackPressed() {
        // Sends the same "to.last.act" broadcast as the back_img button before closing, so both
        // exits behave the same.
        sendBroadcast(new Intent("to.last.act"));
        finish();
    }

    @OnClick({R.id.back_img, R.id.uhimg, R.id.usign_button, R.id.uregister, R.id.rl_check,
            R.id.lostuser, R.id.lostpwd, R.id.switchuser, R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                sendBroadcast(new Intent("to.last.act"));
                finish();
                break;
            case R.id.uhimg:
                if (HIDE) {
                    HIDE = false;
                    uhimg.setImageResource(R.mipmap.login_icon_eye_normal);
                    upassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    uhimg.setImageResource(R.mipmap.login_icon_eye);
                    HIDE = true;
                    upassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.switchuser:
                // Switching mode changes six things together: the visibility of lostuser (shown
                // only for enterprise), the button and switch labels, dltype, isJG, the background
                // and the account hint.
                if (isJG) {
                    lostuser.setVisibility(View.GONE);
                    usign_button.setText("个人登录");
                    dltype = "gr";
                    isJG = false;
                    switchuser.setText("切换到企业登录");
                    bg_rela.setBackgroundResource(R.mipmap.login_bg);
                    ulogin_id.setHint(getResources().getString(R.string.prompt_gr));
                } else {
                    lostuser.setVisibility(View.VISIBLE);
                    usign_button.setText("企业登录");
                    dltype = "jg";
                    isJG = true;
                    switchuser.setText("切换到个人登录");
                    bg_rela.setBackgroundResource(R.mipmap.login_bg_qy);
                    ulogin_id.setHint(getResources().getString(R.string.prompt_qy));
                }
                break;
            case R.id.rl_check:
                // Toggles consent and the checkbox image together, so the image always reflects
                // isAgree.
                if (isAgree) {
                    isAgree = false;
                    xy_check.setImageResource(R.mipmap.agreement_uncheck);
                } else {
                    isAgree = true;
                    xy_check.setImageResource(R.mipmap.agreement_check);
                }
                break;
            case R.id.usign_button:
                Login();
                break;
            case R.id.uregister:
                // The register screen replaces this one, since finish() follows immediately.
                URegisterActivity.start(mContext);
                finish();
                break;
            case R.id.lostuser:
                startActivity(new Intent(mContext, UFoundUserActivity.class));
                break;
            case R.id.lostpwd:
                Intent intent = new Intent(mContext, LostPwdActivity.class);
                // Forwards the current mode so password recovery works on the same account type.
                intent.putExtra("dltype", dltype);
                startActivity(intent);
                break;
            case R.id.confirm:
                // Opens the help page by first asking the server for its address; see
                // generateInfo.
                generateInfo();
                break;
            default:
                break;
        }
    }
    /**
     * Checks run in short-circuit order: account, then password, then ClickUtil.isFastClick, which
     * must return true and is only reached when both fields are filled. Consent is checked last,
     * so the agreement prompt only appears once the fields pass.
     */
    public void Login() {
        if (VerifyAccount() && validatePwd() && ClickUtil.isFastClick()) {
            if (isAgree) {
                generateLogin();
            } else {
                SnackUtil.ShowCenterToast(mContext, "请阅读并勾选页面协议");
            }
        }
    }
    /**
     * Resets mAccount to null first, so a failed check leaves no stale value behind. On success it
     * stores the trimmed text.
     */
    private boolean VerifyAccount() {
        mAccount = null;
        if (VerifyUtil.isNull(ulogin_id)) {
            SnackUtil.ShowToast(mContext, "请输入用户名");
            ulogin_id.requestFocus();
            return false;
        }
        mAccount = ulogin_id.getText().toString().trim();
        return true;
    }
    /**
     * Same pattern as VerifyAccount. Trimming means leading or trailing spaces in the password are
     * not sent.
     */
    private boolean validatePwd() {
        mPassword = null;
        if (VerifyUtil.isNull(upassword)) {
            SnackUtil.ShowToast(mContext, "请输入密码");
            upassword.requestFocus();
            return false;
        }
        mPassword = upassword.getText().toString().trim();
        return true;
    }
    /**
     * Puts user, password and a fresh timestamp into a map, serialises it with Gson,
     * Base64-encodes it and adds the "app:" prefix to form the signature. The ext value is a JSON
     * string nested inside the root object, giving for example
     * {"clientId":"app","signature":"app:…","ext":"{\"dltype\":\"gr\",…}"}. Each call takes a new
     * timestamp, so two calls never produce the same output.
     */
    private String getLoginData() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        Map<String, String> params = new HashMap<String, String>();
        params.put("user", mAccount);
        params.put("password", mPassword);
        params.put("timestamp", String.valueOf(timestamp));
        String loginJson = new Gson().toJson(params);
        String signature = "app:" + new String(Base64.encodeBase64(loginJson.getBytes()));
        Map<String, String> options = new HashMap<String, String>();
        options.put("appVersion", "1.0");
        options.put("Request-By", "android");
        options.put("dltype", dltype);
        options.put("login2dl", "1");
        options.put("mac", UtilSystem.getIMEI(mContext));
        options.put("client", "android");
        options.put("clientInfo", UtilSystem.getBrandInfo(mContext));
        options.put("clientVersion", UpdateUtil.getVersionName(mContext, mContext.getPackageName()));
        JsonObject root = new JsonObject();
        root.addProperty("clientId", "app");
        root.addProperty("signature", signature);
        root.addProperty("ext", new Gson().toJson(options));
        return root.toString();
    }
    /**
     * Shows the progress dialog, then posts the payload as a JSON body to the auth endpoint.
     */
    private void generateLogin() {
        // 显示加载框
        cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
        cp.show();
        StringEntity entity = null;
        try {
            entity = new StringEntity(getLoginData(), "UTF-8");
        } catch (Exception e) {
            SnackUtil.ShowToast(mContext, e.toString());
        }
        final HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        params.addHeader("accept", "application/json");
        params.setBodyEntity(entity);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://auth.exchange.example/auth", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The cookies are read from this HttpUtils instance's client after the
                    // response arrives. They are kept in the field so getActicket can send them on
                    // a separate HttpUtils.
                    DefaultHttpClient client = (DefaultHttpClient) httpUtils.getHttpClient();
                    cookieStore = client.getCookieStore();
                    cp.dismiss();
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A negative code means the login was rejected, and "note" carries the
                    // message; zero or positive is treated as success.
                    if (jsonObject.getInt("code") < 0) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("note"));
                    } else {
                        // The ticket must be stored before mainSession runs, because mainSession
                        // reads it back from preferences for its header.
                        SharePrefsUtil.getInstance(getBaseContext()).putString("acTicket", jsonObject.getString("acTicket"));
                        // Calls getLoginData again, so the stored copy has a newer timestamp than
                        // the body that was actually sent.
                        SharePrefsUtil.getInstance(getBaseContext()).putString("mainlogin", getLoginData());
                        // The user's "ext" field is itself a JSON string, so it is parsed a second
                        // time. Any missing key below throws, which skips the rest of this branch.
                        JSONObject userExt = new JSONObject(jsonObject.getJSONObject("user").getString("ext"));
                        User user = new User();
                        user.setCookieStore(cookieStore);
                        user.setLogin(true);
                        user.setAcTicket(jsonObject.getString("acTicket"));
                        user.setFID_JGBZ(userExt.getString("FID_JGBZ"));
                        user.setUsername(userExt.getString("USERNAME"));
                        user.setKhqc(userExt.getString("KHQC"));
                        user.setKhxm(userExt.getString("KHQC"));
                        user.setKhh(userExt.getString("FID_KHH"));
                        user.setUSERID(userExt.getString("USERID"));
                        user.setTX(userExt.getString("TX"));
                        user.setFID_MOBILE(userExt.getString("MOBILEPHONE"));
                        // The user must be in Global before mainSession, whose callback writes the
                        // session id onto Global.getInstance().getUser().
                        Global.getInstance().setUser(mContext, user);
                        SharePrefsUtil.getInstance(getBaseContext()).putBoolean("islogin", true);
                        // Stores the raw field text, not the trimmed values, which initView puts
                        // back on the next launch.
                        SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_account", ulogin_id.getText().toString());
                        SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_pwd", upassword.getText().toString());
                        SharePrefsUtil.getInstance(getBaseContext()).putString("username", user.getUsername());
                        SharePrefsUtil.getInstance(getBaseContext()).putString("khqc", user.getKhqc());
                        SharePrefsUtil.getInstance(getBaseContext()).putString("FID_JGBZ", user.getFID_JGBZ());
                        SharePrefsUtil.getInstance(getBaseContext()).putString("khh", user.getKhh());
                        SharePrefsUtil.getInstance(getBaseContext()).putString("khxm", user.getKhxm());
                        SharePrefsUtil.getInstance(getBaseContext()).putString("USERID", user.getUSERID());
                        // Starts the session chain, then notifies StateListenerManager listeners
                        // that the connection is up.
                        mainSession(userExt);
                        StateListenerManager.getInstance().connected(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cp.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failure shows a generic message and removes the dialog; the user stays
                // on this screen.
                SnackUtil.ShowToast(mContext, getResources().getString(R.string.get_fail));
                cp.dismiss();
            }
        });
    }
    /**
     * Posts the common parameters from GlobalUtil with the stored acTicket as a header. On success
     * it saves the session id to preferences and the current User, sets SMXS_CODE, picks where to
     * go next, and fires generateSafe and getActicket. It then posts JudicialNetEvent and
     * finishes. A network failure is silently ignored, so the screen stays open.
     */
    private void mainSession(final JSONObject userExt) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addHeader("acTicket", SharePrefsUtil.getInstance(mContext).getString("acTicket",""));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/getSessionId", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        try {
                            JSONObject object = new JSONObject(jsonObject.getString("object"));
                            SharePrefsUtil.getInstance(getBaseContext()).putString("sessionid",
                                    object.getString("sessionId"));
                            Global.getInstance().getUser().setSessionId(object.getString("sessionId"));
                            // org.json getString turns a boolean true into "true", so both a
                            // string and a boolean value match. If the key is missing, getString
                            // throws and the inner catch skips everything after it, including
                            // finish().
                            if ("true".equals(object.getString("forceModifyWszl"))) {
                                GlobalContants.SMXS_CODE = true;
                            } else {
                                GlobalContants.SMXS_CODE = false;
                            }
                            // VerifyUserActivity opens only when the server forces the change and
                            // GlobalContants.SMRZ_CODE is already true; otherwise the
                            // "to.account.act" broadcast goes out.
                            if ("true".equals(object.getString("forceModifyWszl")) && GlobalContants.SMRZ_CODE) {
                                startActivity(new Intent(mContext, VerifyUserActivity.class));
                            } else {
                                sendBroadcast(new Intent("to.account.act"));
                            }
                            // Both requests are sent before finish(), so their callbacks usually
                            // arrive after this screen has started closing. They mostly write to
                            // preferences and global state.
                            generateSafe(userExt);
                            getActicket();
                            EventBus.getDefault().post(new JudicialNetEvent("2",true));
                            finish();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
    /**
     * Attaches the cookies captured at login, so this request carries the auth session. The
     * returned acTicket overwrites the stored one, and only then does jpSession run, because it
     * reads the ticket from preferences.
     */
    private void getActicket() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://auth.exchange.example/genAcTicket",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getInt("code") < 0) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("note"));
                            } else {
                                SharePrefsUtil.getInstance(getBaseContext()).putString("acTicket", jsonObject.getString("acTicket"));
                                jpSession();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }
    /**
     * Same request shape as mainSession, aimed at a second service. The result is stored
     * separately as "jpsessionid" and on the User's jp_sessionId, so it never replaces the main
     * session id.
     */
    private void jpSession() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addHeader("acTicket", SharePrefsUtil.getInstance(mContext).getString("acTicket",""));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://jpxkc.exchange.example/service/getSessionId", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        try {
                            JSONObject object = new JSONObject(jsonObject.getString("object"));
                            SharePrefsUtil.getInstance(getBaseContext()).putString("jpsessionid",
                                    object.getString("sessionId"));
                            Global.getInstance().getUser().setJp_sessionId(object.getString("sessionId"));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
    /**
     * Builds the three entries in a fixed order with indexes 0, 1 and 5, all visible. Only the
     * third label comes from the caller, which passes "认证级别". For example, user 42, personal,
     * unverified gives
     * [{"key":"user_id","value":"42","index":0,…},{"key":"jg_type",…},{"key":"real_name_auth",…,"index":5}].
     */
    private JSONArray userInfoData(String auth, String jgtype, String userid,String txt) {
        JSONArray data = new JSONArray();
        data.put(userInfoDataItem("user_id", userid, false, 0, "用户ID", null));
        data.put(userInfoDataItem("jg_type",jgtype, false, 1, "用户类型", null));
        data.put(userInfoDataItem("real_name_auth", auth, false, 5, txt, null));
        return data;
    }
    /**
     * Optional keys are written only when they mean something: hidden only when true, index only
     * when zero or more, label and href only when non-empty. A null href, as every caller here
     * passes, is simply left out. A JSONException returns whatever was added before it.
     */
    private JSONObject userInfoDataItem(String key, Object value, boolean hidden,
                                        int index, String label, String href) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("value", value);
            if (hidden) {
                json.put("hidden", true);
            }
            if (index >= 0) {
                json.put("index", index);
            }
            if (!android.text.TextUtils.isEmpty(label)) {
                json.put("label", label);
            }
            if (!android.text.TextUtils.isEmpty(href)) {
                json.put("href", href);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * Fetches the account's security summary, builds the customer-service user info with a
     * certification level, and passes it to Unicorn.setUserInfo. It then caches the profile fields
     * in preferences. Any missing required key throws into the inner catch and skips every write
     * after it; only isAudit and FID_KHH are checked first with has().
     */
    private void generateSafe(final JSONObject userExt) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                    } else {
                        try {
                            JSONObject object = new JSONObject(jsonObject.getString("object"));
                            YSFUserInfo userInfo = new YSFUserInfo();
                            userInfo.userId = userExt.getString("USERID");
                            String jgtype ="个人";
                            String msg="";
                            // Enterprise accounts take their level from the login userExt.
                            // FID_QRRZFS "1" gives advanced. Otherwise, with a non-empty FID_KHH,
                            // FID_ZT "0"/"1" gives basic, "2"/"3" gives intermediate, and any
                            // other value gives none; no FID_KHH also gives none. For example,
                            // FID_QRRZFS "0", FID_KHH present and FID_ZT "2" gives 中级认证.
                            if("1".equals(userExt.getString("FID_JGBZ"))){
                                jgtype="企业";
                                if("1".equals(userExt.getString("FID_QRRZFS"))){
                                    msg="高级认证";
                                }else if(userExt.has("FID_KHH")&&!StringUtil.isNull(userExt.getString("FID_KHH"))){
                                    if("0".equals(userExt.getString("FID_ZT"))||"1".equals(userExt.getString("FID_ZT"))){
                                        msg="初级认证";
                                    }else if("2".equals(userExt.getString("FID_ZT"))||"3".equals(userExt.getString("FID_ZT"))){
                                        msg="中级认证";
                                    }else{
                                        msg="未认证";
                                    }
                                }else{
                                    msg="未认证";
                                }
                            }else{
                                // Personal accounts read from this response instead: FID_QRRZFS
                                // "1" gives liveness verification, otherwise isSetCert true gives
                                // real-name verification, otherwise none.
                                if("1".equals(object.getString("FID_QRRZFS"))){
                                    msg="活体认证";
                                }else if(object.getBoolean("isSetCert")){
                                    msg="实名认证";
                                }else{
                                    msg="未认证";
                                }
                            }
                            // The JSONArray is serialised to a string, which is the form
                            // YSFUserInfo.data holds here.
                            userInfo.data = userInfoData(msg,jgtype,userExt.getString("USERID"),"认证级别").toString();
                            Unicorn.setUserInfo(userInfo);
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_role", object.getString("jsxzList"));
                            SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", object.getBoolean("isSetCert"));
                            // isAudit is optional; when it is absent, the previously stored
                            // "remmenber_audit" value is left unchanged.
                            if (object.has("isAudit"))
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_audit", object.getString("isAudit"));
                            SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", object.getBoolean("isSetEmail"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", object.getString("zjbh"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", object.getString("email"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_name", object.getString("name"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile", object.getString("mobilePhone"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_mc", object.getString("mc"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc", object.getString("zjlbmc"));
                            SharePrefsUtil.getInstance(mContext).putString("ksrq", object.getString("FID_ZJQSRQ"));
                            SharePrefsUtil.getInstance(mContext).putString("jsrq", object.getString("FID_ZJJZRQ"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz", object.getString("FID_QRRZFS"));
                            SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt", object.getString("FID_ZT"));
                            // FID_KHH is optional, and when it is absent any earlier
                            // "remmenber_khh" value is kept.
                            if (object.has("FID_KHH")){
                                SharePrefsUtil.getInstance(mContext).putString("remmenber_khh", object.getString("FID_KHH"));
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, so this activity no longer receives events
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread. Only what == 101 closes the screen; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event.what == 101) {
            finish();
        }
    }
    /**
     * Asks the server where the help page is, using the fixed key parameter. It then opens it in
     * BaseWebActivity by joining the service host and the returned relative url with all spaces
     * removed. For example, " /help/a b.html" becomes host + "/help/ab.html".
     */
    private void generateInfo() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        params.addBodyParameter("key", "register.help.list.id");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/tyrz/smrz_qy/getInfoUrl", params, new RequestCallBack<String>() {
            // Kept per request and created in onStart, so it exists before onSuccess or onFailure
            // dismisses it; the login dialog cp is not shared with it.
            private ColaProgress colaProgress;

            @Override
            public void onStart() {
                colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                colaProgress.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Dismissed before parsing, so a malformed response still removes the dialog; the
                // JSON error is then only logged.
                colaProgress.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (!jsonObject.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                    } else {
                        JSONObject object = new JSONObject(jsonObject.getString("object"));
                        BaseWebActivity.start(mContext, "帮助", "https://otc.exchange.example"
                                + object.getString("url").replace(" ", ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The toast shows the library's failure message, and the dialog is dismissed so
                // the screen stays usable.
                SnackUtil.ShowToast(getBaseContext(), msg);
                colaProgress.dismiss();
            }
        });
    }

}
