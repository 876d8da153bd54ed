/*
 * Runs a sign-up screen with two modes, personal and company, picked by tabs, and a chain of
 * network calls that ends in a verification-code dialog. Selecting a tab sets login2dl and reloads
 * the agreement list. That list fills both the clickable agreement sentence and the tag flow
 * layout, through the shared fListItems list. The sign-up button first validates the form into the
 * username, password and mobile fields, then, once the agreement box is ticked, asks the server
 * whether the username is free. Personal mode then checks the phone before requesting a code,
 * while company mode requests one at once. The code response stores a session id and opens
 * URegisterCodeDialog with the collected values.
 */
package com.evvirio.cbex.unified;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.DialogData;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request in this class builds its own HttpUtils, and each success callback toasts the
 * response's msg field when its success flag is false.
 */
public class URegisterActivity extends BaseActivity{

    @ViewInject(R.id.ureg_name)
    private EditText ureg_name;

    @ViewInject(R.id.ureg_msg)
    TextView ureg_msg;

    @ViewInject(R.id.ureg_pwd)
    private EditText ureg_pwd;

    @ViewInject(R.id.ureg_again)
    private EditText ureg_again;

    @ViewInject(R.id.ureg_himg)
    private ImageView ureg_himg;

    @ViewInject(R.id.ureg_phone)
    private EditText ureg_phone;

    @ViewInject(R.id.tab_register)
    private TabLayout tab_register;   //公司注册、个人注册切换

    @ViewInject(R.id.xy_check)
    ImageView xy_check;

    @ViewInject(R.id.tv_xy)
    TextView tv_xy;

    @ViewInject(R.id.rl_check)
    RelativeLayout rl_check;

    @ViewInject(R.id.usign_button)
    private Button usign_button;

    @ViewInject(R.id.flowlayout)
    private TagFlowLayout flowlayout;

    @ViewInject(R.id.ushape)
    View ushape;

    @ViewInject(R.id.rbg_rela)
    RelativeLayout rbg_rela;

    /**
     * Starts false, so the first tap on the eye icon takes the else branch, masks both password
     * fields and sets this to true.
     */
    private boolean HIDE;  //眼睛状态
    /**
     * Starts false, so the user must tap rl_check once before btnNext will go past local
     * validation.
     */
    private boolean isAgree;   //协议选择

    /**
     * Set by ConfirmRegister or by the name field's focus listener, and lowercased only when sent
     * to the server.
     */
    private String username;
    /**
     * Holds the Base64 form of the trimmed password, not the text typed, and is what DialogData
     * receives.
     */
    private String password;
    /**
     * Filled only when ConfirmRegister accepts the phone number; both the mobile check and the
     * code request send it.
     */
    private String mobile;

    /**
     * One list instance is shared by tagAdapter and by the clickable spans, which both index into
     * it by position, so it is cleared and refilled in place, never replaced.
     */
    private List<Filter> fListItems; //返回的数组
    /**
     * Chooses the branch after the username check and is passed on to the dialog; tab 0 sets "1"
     * and tab 1 sets "".
     */
    private String login2dl="1";   //注册类型："1"为个人，空为企业

    private Context mContext;   //本次activity的context

    TagAdapter tagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uregister);
        // Must follow setContentView so the @ViewInject fields resolve to views; initView
        // dereferences them straight away.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    /**
     * Static launcher so callers need only a Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, URegisterActivity.class);
        context.startActivity(intent);
    }
    /**
     * 重写返回按钮监听
     */
    @Override
    public void onBackPressed() {
        // Back goes explicitly to the login screen and finishes this one, matching the back_img
        // branch of onClick.
        Intent intent = new Intent(mContext, ULoginActivity.class);
        mContext.startActivity(intent);
        this.finish();
    }

    @OnClick(value = {R.id.back_img, R.id.ureg_himg, R.id.usign_button,R.id.help_login,R.id.rl_check})
    public void onClick(View view) {
        // Dispatches on the five view ids bound in the @OnClick annotation above.
        switch (view.getId()) {
            case R.id.back_img:
                Intent intent = new Intent(mContext, ULoginActivity.class);
                mContext.startActivity(intent);
                this.finish();
                break;
            case R.id.usign_button:
                btnNext();
                break;
            case R.id.ureg_himg:
                // Both password fields are switched together so the typed password and its
                // confirmation always show the same way.
                if (HIDE) {
                    HIDE = false;
                    ureg_himg.setImageResource(R.mipmap.login_icon_eye_normal);
                    ureg_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ureg_again.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ureg_himg.setImageResource(R.mipmap.login_icon_eye);
                    HIDE = true;
                    ureg_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ureg_again.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.help_login:
                //点击帮助的点击事件
                generateInfo();
                break;
            case R.id.rl_check:
                // Only flips the flag and icon; the flag is read later by btnNext.
                if (isAgree) {
                    isAgree = false;
                    xy_check.setImageResource(R.mipmap.agreement_uncheck);
                } else {
                    isAgree = true;
                    xy_check.setImageResource(R.mipmap.agreement_check);
                }
                break;
        }
    }

    /**
     * Builds the tabs, listeners and tag adapter, then loads the personal agreements, since tab 0
     * starts selected.
     */
    public void initView(){
        fListItems = new ArrayList<>();
        tab_register.addTab(tab_register.newTab().setText("个人注册"),true);
        tab_register.addTab(tab_register.newTab().setText("企业注册"),false);
        // Custom views must be in place before setTextView, which looks up tv_tab inside
        // tab.getCustomView().
        tab_register.getTabAt(0).setCustomView(getTabView("个人注册"));
        tab_register.getTabAt(1).setCustomView(getTabView("企业注册"));
        setTextView(true,tab_register.getTabAt(0));
        //选项卡的选择事件处理
        tab_register.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTextView(true,tab);
                // Position 0 is the personal tab and any other position the company tab; each
                // reloads its own agreement list and background.
                if (tab.getPosition()==0){
                    generateXy("https://service.example/service/s/register/grXy");
                    login2dl = "1";
                    rbg_rela.setBackgroundResource(R.mipmap.register_bg);
                }else {
                    generateXy("https://service.example/service/s/register/jgXy");
                    login2dl = "";
                    rbg_rela.setBackgroundResource(R.mipmap.register_bg_qy);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // The tab losing selection goes back to the small, normal style, so only one tab
                // looks bold at a time.
                setTextView(false,tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //於失去輸入焦點&&已填用戶名称，去驗證唯壹性
        ureg_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when focus leaves the field with non-blank text; it passes false so a
                // taken name produces just a toast and no further requests. The name is not run
                // through checkUserName here.
                if (!hasFocus && VerifyUtil.isNoBlankAndNoNull(ureg_name.getText().toString().trim())) {
                    username = ureg_name.getText().toString().trim();
                    generateCheckName(false);
                }
            }
        });
        // Made final so the anonymous adapter below can use it.
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // 设置Lable，相当于适配器
        tagAdapter = new TagAdapter<Filter>(fListItems) {
            @Override
            public View getView(FlowLayout parent, int position, Filter filter) {
                // attachToRoot is false because the flow layout adds the returned view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.agree_item, flowlayout,
                        false);
                tv.setText(TextUtils.isSetNull(filter.getNAME()));
                return tv;
            }
        };
        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position is the adapter position over fListItems, the same list the tag was
                // built from.
                Filter filter = fListItems.get(position);
                AgreementSnsyActivity.start(mContext,filter.getCODE(),filter.getNAME());
                return false;
            }
        });
        ureg_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint text and its shape show only while the phone field has focus.
                if (hasFocus){
                    ureg_msg.setVisibility(View.VISIBLE);
                    ushape.setVisibility(View.VISIBLE);
                }else {
                    ureg_msg.setVisibility(View.GONE);
                    ushape.setVisibility(View.GONE);
                }
            }
        });
        generateXy("https://service.example/service/s/register/grXy");
    }

    //tablayout
    private View getTabView(String str){
        // Inflated with no parent, since TabLayout hosts the view through setCustomView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_textview,null);
        TextView textView = view.findViewById(R.id.tv_tab);
        textView.setText(str);
        return view;
    }

    /**
     * Selected tabs get 15sp bold text in text_grag; unselected tabs get 13sp normal text in
     * tab_text_n.
     */
    private void setTextView(Boolean selected,TabLayout.Tab tab){
        TextView textView = tab.getCustomView().findViewById(R.id.tv_tab);
        if (selected){
            textView.setTextSize(15);
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_grag));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            textView.setTextSize(13);
            textView.setTextColor(ContextCompat.getColor(mContext,R.color.tab_text_n));
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /********************************************给控件添加软件点击事件**********************************************************************/
    /**
     * 注册确认
     */
    public void btnNext() {
        // ConfirmRegister has already shown a toast and focused the bad field when it returns
        // false.
        if (!ConfirmRegister()) {
            return;
        }
        // The agreement tick is checked only after the form passes, so form errors are reported
        // first.
        if(isAgree){
            // true makes the username check continue into the phone check or the code request.
            generateCheckName(true);
        }else {
            SnackUtil.ShowCenterToast(mContext,"请阅读并勾选页面协议");
        }
    }


    /**
     * 注册验证
     */
    private boolean ConfirmRegister() {

        String name;
        String pwd;
        String pwd_confirm;

        //验证用户名称
        username = null;
        if (!VerifyUtil.isNoBlankAndNoNull(ureg_name.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请输入用户名");
            ureg_name.requestFocus();
            return false;
        } else {
            name = ureg_name.getText().toString().trim();
            // The name is accepted only if it is non-blank and passes checkUserName; only then is
            // it stored in username.
            boolean flag = VerifyUtil.checkUserName(name);
            if (!flag) {
                SnackUtil.ShowToast(mContext, getString(R.string.input_username));
                ureg_name.requestFocus();
                return false;
            } else {
                username = name;
            }
        }
        //验证密码
        password = null;
        if(!VerifyUtil.isNoBlankAndNoNull(ureg_pwd.getText().toString().trim())){
            SnackUtil.ShowToast(mContext, "请输入密码");
            ureg_pwd.requestFocus();
            return false;
        }else {
            pwd = ureg_pwd.getText().toString().trim();
            boolean flag = VerifyUtil.checkPwd(pwd);
            if (!flag){
                SnackUtil.ShowToast(mContext, getString(R.string.input_pwd));
                ureg_pwd.requestFocus();
                return false;
            }
        }
        //确认密码
        if (!VerifyUtil.isNoBlankAndNoNull(ureg_again.getText().toString().trim())) {
            SnackUtil.ShowToast(mContext, "请再次输入密码");
            ureg_again.requestFocus();
            return false;
        } else {
            pwd_confirm = ureg_again.getText().toString().trim();
            // Both sides are trimmed first, so "abc " and "abc" count as a match.
            if (!pwd.equals(pwd_confirm)) {
                SnackUtil.ShowToast(mContext, "两次密码输入不一致");
                ureg_again.requestFocus();
                return false;
            } else {
                //base64编码（把注册页面所输入的密码用base64编码处理）
                password = new String(Base64.encodeBase64(pwd.getBytes()));
            }
        }
        //检查手机是否正确
        mobile = null;
        // The phone number is required; a blank field falls through to the else branch below.
        if (VerifyUtil.isNoBlankAndNoNull(ureg_phone.getText().toString().trim())) {
            String tel = ureg_phone.getText().toString().trim();
            boolean flag = VerifyUtil.checkMobileNO(tel);
            if (!flag) {
                SnackUtil.ShowToast(mContext, "请输入正确手机号");
                ureg_phone.requestFocus();
                return false;
            } else {
                mobile = tel;
            }
        } else {
            SnackUtil.ShowToast(mContext, "请输入手机号");
            ureg_phone.requestFocus();
            return false;
        }
        return true;
    }

    /*********************************************网络接口的请求**************************************************************************/
    /**
     * 验证用户是否存在的请求
     */
    private void generateCheckName(final boolean isNext) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // This is the only request in the class that sends the Request-By header.
        params.addHeader("Request-By", "android");
        params.addBodyParameter("username", username.toLowerCase());
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/service/tyrz/register/validateUsername", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    boolean success = jo.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mContext, jo.getString("msg"));
                    } else {
                        if (isNext) {
                            // The personal mode goes on to the phone check; the company mode skips
                            // it and requests a code from the company endpoint.
                            if ("1".equals(login2dl)){
                                generateCheckMobile();
                            }else {
                                generateSendVcode("https://service.example/service/tyrz/register/appSendVcodeJg");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures show the library's error text directly.
                SnackUtil.ShowToast(mContext, s);
            }
        });
    }

    /**
     * 验证手机是否被占用的请求
     */
    private void generateCheckMobile() {

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobilePhone", mobile);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/service/tyrz/register/validateMobilePhone", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    boolean success = jo.getBoolean("success");
                    if (!success) {
                        SnackUtil.ShowToast(mContext, jo.getString("msg"));
                    } else {
                        //校验合格后，向用户手机发送验证码
                        generateSendVcode("https://service.example/service/tyrz/register/appSendVcode");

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
     * 发送验证码
     */
    private void generateSendVcode(String url) {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobilePhone", mobile);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            // Held per callback, so each request dismisses its own progress dialog, whether it
            // succeeds or fails.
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
                    JSONObject jo=new JSONObject(responseInfo.result);
                    boolean flag=jo.getBoolean("success");
                    if(!flag){
                        String msg = jo.getString("msg");
                        SnackUtil.ShowToast(mContext, msg);
                    }else{
                        // The object field arrives as a JSON string and is parsed a second time.
                        JSONObject object=new JSONObject(jo.getString("object"));
                        // The session id is saved under the key remmenber_htyz before the dialog
                        // opens.
                        SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz",object.getString("sessionId"));
                        // The dialog receives the Base64 password and the mode flag along with the
                        // name and phone.
                        showSumbit(new DialogData(URegisterActivity.this.username, URegisterActivity.this.password, URegisterActivity.this.mobile,URegisterActivity.this.login2dl));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                colaProgress.dismiss();
            }
        });
    }
    /*****************************************展示验证码输入的弹出框********************************************************************/
    public void showSumbit(DialogData data) {
        // The dialog is built from the values gathered during validation.
        final URegisterCodeDialog dialog = new URegisterCodeDialog(data);
        dialog.showDialog(getSupportFragmentManager());
        // Set after showDialog, giving the dialog a see-through background.
        dialog.setBackGroundId(R.color.translate);
    }
    //加载协议数据
    private void generateXy(String url){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params=new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jo=new JSONObject(responseInfo.result);
                    boolean flag=jo.getBoolean("success");
                    if(!flag){
                        SnackUtil.ShowToast(mContext, jo.getString("msg"));
                    }else{
                        JSONObject object=new JSONObject(jo.getString("object"));
                        // Cleared before parsing and refilled below, so the adapter keeps the same
                        // list instance.
                        fListItems.clear();
                        Gson gson = new Gson();
                        List<Filter> list = gson.fromJson(object.getString("fwxyList"),new TypeToken<List<Filter>>() {}.getType());
                        // Each agreement is appended as an anchor whose href is its CODE and whose
                        // text is its NAME, with no separator. For example, two items give this
                        // prefix followed directly by two links.
                        String xyText = "我已阅读并同意";

                        for(int i=0;i<list.size();i++){
                            Filter filter = list.get(i);
                            String name = filter.getNAME();
                            String link = "<a style='text-decoration:none;color:#850301' href="+filter.getCODE()+">"+name+"</a>";
                            xyText+=link;
                        }
                        // tv_xy and the agreement tags are both rebuilt from the new list.
                        fListItems.addAll(list);
                        // Redraws the tags from the refilled fListItems.
                        tagAdapter.notifyDataChanged();
                        tv_xy.setText(getClickableHtml(xyText));
                        avoidHintColor(tv_xy);
                        // Without LinkMovementMethod the ClickableSpans set up in getClickableHtml
                        // would not receive taps.
                        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());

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
     * Parses the anchor HTML, then replaces each URLSpan with a ClickableSpan and passes along its
     * index in the getSpans array. That index is later used to read the name from fListItems, so
     * the array order must match the order in which the anchors were appended.
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for(int i=0;i<urls.length;i++){
            setLinkClickable(clickableHtmlBuilder,urls[i],i);
        }
        return clickableHtmlBuilder;
    }

    /**
     * 取消点击后背景变为灰色
     * @param view
     */
    private void avoidHintColor(View view) {
        // A transparent highlight keeps a tapped link from getting a coloured background.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Copies the URLSpan's start, end and flags, then swaps in a ClickableSpan over the same range
     * so a tap opens the agreement screen and not the href as a link.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan, final int pos) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The href holds the agreement CODE, and pos picks the NAME from fListItems.
                AgreementSnsyActivity.start(mContext,urlSpan.getURL(),fListItems.get(pos).getNAME());
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Same colour as the inline style in the generated HTML, with the underline
                // removed.
                ds.setColor(Color.parseColor("#850301"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // The URLSpan is removed first so only the custom span handles the tap.
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    //获取帮助数据
    private void generateInfo(){
        HttpUtils httpUtils=new HttpUtils();
        RequestParams params= GlobalUtil.getParams(this);
        params.addBodyParameter("key","register.help.list.id");
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://service.example/service/tyrz/smrz_qy/getInfoUrl", params, new RequestCallBack<String>() {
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
                    JSONObject jo=new JSONObject(responseInfo.result);
                    boolean flag=jo.getBoolean("success");
                    if(!flag){
                        SnackUtil.ShowToast(getBaseContext(), jo.getString("msg"));
                    }else{
                        //获取返回数据的URL，打开帮助页面
                        JSONObject object=new JSONObject(jo.getString("object"));
                        // Spaces are stripped from the returned path before the service host is
                        // added in front, so "/a b" becomes "/ab".
                        BaseWebActivity.start(mContext,"帮助","https://service.example"+object.getString("url").replace(" ",""));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the progress dialog is dismissed after the toast, so it never stays
                // on screen.
                SnackUtil.ShowToast(getBaseContext(), s);
                colaProgress.dismiss();
            }
        });

    }
}
