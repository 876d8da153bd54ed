/*
 * Signs a user in against a remote login service and stores the returned profile and session
 * locally. onCreate injects the annotated views and prefills the account and password fields from
 * shared preferences. Taps go to registration, password recovery, back navigation, a login-type
 * toggle, or Login. Login checks the account and then the password, Base64-encoding each trimmed
 * value into a field, and only when both pass does generateLogin POST them. On success the user is
 * stored in Global and shared preferences, generateSafe fetches more account data into
 * preferences, and the activity finishes.
 */
package com.evvirio.cbex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.User;
import com.evvirio.cbex.cinterface.StateListenerManager;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.version.UpdateUtil;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login activity
 */
public class LoginActivity extends BaseActivity
{

	/**
	 * User account
	 */
	private String mAccount;

	@ViewInject(R.id.password)
	private EditText password;

	@ViewInject(R.id.login_id)
	private EditText login_id;

	@ViewInject(R.id.register)
	private TextView register;

	@ViewInject(R.id.lostpwd)
	private TextView lostpwd;

	@ViewInject(R.id.back_img)
	private ImageView back_img;

	@ViewInject(R.id.title_tv)
	private TextView title_tv;

	@ViewInject(R.id.sign_qh_button)
	private Button sign_qh_button;

	private Context mContext;

	/**
	 * Base64 of the trimmed password text, set by validatePwd; null whenever that check fails.
	 */
	private String mPassword;

	/**
	 * Created anew by each generateLogin call and dismissed in both of its failure and success
	 * callbacks.
	 */
	private ColaProgress cp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, because injection looks up the
		// @ViewInject fields in the current content view; those fields stay null until then.
		setContentView(R.layout.activity_login);
		mContext = this;
		/**
		 * 注入事件
		 */
		ViewUtils.inject(this);

		// Runs after injection, since it dereferences the injected views.
		initView();

	}

	private void initView()
	{
		title_tv.setText(R.string.action_sign_in);

		register.setVisibility(View.VISIBLE);

		// Values saved after the last successful login; the empty-string default leaves a field
		// blank on first launch.
		login_id.setText(SharePrefsUtil.getInstance(mContext).getString("remmenber_account", ""));
		password.setText(SharePrefsUtil.getInstance(mContext).getString("remmenber_pwd", ""));

		back_img.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts false, matching the initial "gr" value of dltype; the toggle below flips both
	 * together.
	 */
	private boolean isJG;

	/**
	 * Sent as the dltype body parameter; only "gr" and "jg" are ever assigned.
	 */
	private String dltype = "gr";

	@OnClick({ R.id.register, R.id.lostpwd, R.id.sign_in_button, R.id.sign_qh_button,
			R.id.back_img })
	private void loginButton(View view)
	{
		switch (view.getId())
		{
			case R.id.register:
				openActivity(RegisterActivity.class);
				// Registration replaces this screen, whereas the lost-password case keeps it on
				// the back stack to return to.
				finish();
				break;
			case R.id.back_img:
				// Leaving without signing in broadcasts "to.last.act" and reports a disconnected
				// state before closing.
				sendBroadcast(new Intent("to.last.act"));
				StateListenerManager.getInstance().connected(false);
				finish();
				break;
			case R.id.lostpwd:
				Intent lostpwd = new Intent(mContext, LostPwdActivity.class);
				startActivity(lostpwd);
				break;
			case R.id.sign_in_button:// 登录
				Login();
				break;
			case R.id.sign_qh_button:
				// Worked case: from the start state (isJG false, "gr"), one tap sets "jg" and isJG
				// true and changes the hint; a second tap restores "gr".
				if (isJG)
				{
					sign_qh_button.setText("切换到企业登录");
					login_id.setHint(getString(R.string.prompt_email));
					dltype = "gr";
					isJG = false;
				} else
				{
					sign_qh_button.setText("切换到个人登录");
					login_id.setHint(getString(R.string.prompt_qy));
					dltype = "jg";
					isJG = true;
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Short-circuits: the password is only checked if the account passes, and no request is sent
	 * unless both pass, so at most one toast appears.
	 */
	public void Login()
	{
		boolean isGoOn ;
		isGoOn = VerifyAccount();
		if (isGoOn)
		{
			isGoOn = validatePwd();
		}

		if (isGoOn)
		{
			generateLogin();
		}

	}

	private boolean VerifyAccount()
	{
		boolean isGoOn = false;

		// Cleared first so a failed check never leaves a value from an earlier attempt.
		mAccount = null;

		if (VerifyUtil.isNull(this.login_id))
		{
			SnackUtil.ShowToast(mContext, "请输入用户名");
			this.login_id.requestFocus();
		}

		else
		{
			String account = this.login_id.getText().toString().trim();

			// For example, typing " abc " trims to "abc", whose bytes (platform default charset)
			// encode to "YWJj".
			mAccount = new String(Base64.encodeBase64(account.getBytes()));

			isGoOn = true;
		}
		return isGoOn;
	}

	private boolean validatePwd()
	{

		// Cleared first, like mAccount, so only the current attempt's value is sent.
		mPassword = null;

		boolean isGoOn = false;

		if (VerifyUtil.isNull(this.password))
		{
			SnackUtil.ShowToast(mContext, "请输入密码");
			this.password.requestFocus();
		}

		else
		{
			String account = this.password.getText().toString().trim();

			mPassword = new String(Base64.encodeBase64(account.getBytes()));
			isGoOn = true;

		}

		return isGoOn;

	}

	private void generateLogin()
	{

		// The dialog is shown before sending and closed in onFailure or at the top of onSuccess,
		// so it closes even when parsing then throws.
		cp = ColaProgress.showCP(mContext, "加载中", true, true, null);

		cp.show();

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Request-By", "android");
		params.addBodyParameter("username", mAccount);
		params.addBodyParameter("password", mPassword);
		params.addBodyParameter("client", "android");
		params.addBodyParameter("clientInfo", UtilSystem.getBrandInfo(mContext));
		params.addBodyParameter("clientVersion", UpdateUtil.getVersionName(mContext, mContext.getPackageName()));
		params.addBodyParameter("mac", UtilSystem.getIMEI(mContext));
		params.addBodyParameter("dltype", dltype);
		params.addBodyParameter("login2dl", "1");
		// The request carries the Base64 credentials, device and version info, and the dltype
		// chosen by the toggle.
		params.addBodyParameter("CLIENTID", "");

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/appCheckLogin", params,
				new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				cp.dismiss();
				SnackUtil.ShowToast(mContext, "网络连接失败，请稍后重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				try
				{
					cp.dismiss();
					JSONObject json = new JSONObject(responseInfo.result);

					// A missing "success" key makes getBoolean throw JSONException, which the
					// outer catch only prints; no toast is shown then.
					if (!json.getBoolean("success"))
					{
						SnackUtil.ShowToast(mContext, json.getString("msg"));
					} else
					{
						try
						{
							Gson gson = new Gson();
							// The "object" string is parsed with Gson into User; an exception
							// anywhere in this block is printed and the activity stays open.
							User user = gson.fromJson(json.getString("object"), new TypeToken<User>()
							{
							}.getType());
							// Marked as logged in before being handed to Global.
							user.setLogin(true);
							Global.getInstance().setUser(LoginActivity.this, user);

							SharePrefsUtil.getInstance(getBaseContext()).putBoolean("islogin", true);
							// Stores the raw field text, not the Base64 values, so initView can
							// prefill it next time.
							SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_account",
									login_id.getText().toString());
							SharePrefsUtil.getInstance(getBaseContext()).putString("remmenber_pwd",
									password.getText().toString());

							SharePrefsUtil.getInstance(getBaseContext()).putString("sessionid",
									user.getSessionId());
							SharePrefsUtil.getInstance(getBaseContext()).putString("token",
									user.getToken());
							SharePrefsUtil.getInstance(getBaseContext()).putString("username",
									user.getUsername());
							SharePrefsUtil.getInstance(getBaseContext()).putString("khqc",
									user.getKhqc());
							SharePrefsUtil.getInstance(getBaseContext()).putString("AvatarURL",
									user.getHaveAvatar());
							SharePrefsUtil.getInstance(getBaseContext()).putString("FID_JGBZ",
									user.getFID_JGBZ());
							SharePrefsUtil.getInstance(getBaseContext()).putString("khh", user.getKhh());
							SharePrefsUtil.getInstance(getBaseContext()).putString("khxm", user.getKhxm());
							SharePrefsUtil.getInstance(getBaseContext()).putString("USERID",
									user.getUSERID());

							// SMXS_CODE mirrors whether forceModifyWszl is exactly the string
							// "true"; null or any other value gives false.
							if ("true".equals(user.getForceModifyWszl())) {
								GlobalContants.SMXS_CODE = true ;
							}else{
								GlobalContants.SMXS_CODE = false ;
							}



							// VerifyUserActivity opens only when forceModifyWszl is "true" and
							// SMRZ_CODE is also set; otherwise the "to.account.act" broadcast is
							// sent instead.
							if ("true".equals(user.getForceModifyWszl()) && GlobalContants.SMRZ_CODE) {
								startActivity(new Intent(LoginActivity.this, VerifyUserActivity.class));
							}else{
								sendBroadcast(new Intent("to.account.act"));
							}

							// Starts the second request and then finishes; that request's callback
							// runs after this activity has finished and writes through mContext.
							generateSafe();
							StateListenerManager.getInstance().connected(true);

							finish();
						} catch (Exception exception)
						{
							exception.printStackTrace();
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * Fetches account security data using the parameters built by GlobalUtil.getParams and copies
	 * selected fields into shared preferences; a network failure is ignored without feedback.
	 */
	private void generateSafe()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/aqzx/appIndex",
				params, new RequestCallBack<String>()
		{

			@Override
			public void onStart()
			{
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				try
				{
					JSONObject json = new JSONObject(responseInfo.result);

					// A false "success" shows the server's msg; on true, the nested "object"
					// string is parsed again as JSON.
					if (!json.getBoolean("success"))
					{
						SnackUtil.ShowToast(mContext, json.getString("msg"));
					} else
					{
						try
						{

							JSONObject jobj = new JSONObject(json.getString("object"));

							// Every key read here except isAudit is required: the first missing
							// one throws, so keys stored before it stay written and the rest are
							// skipped.
							SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert",
									jobj.getBoolean("isSetCert"));

							// isAudit is optional; without it, any earlier remmenber_audit value
							// is left in place.
							if (jobj.has("isAudit"))
							{
								SharePrefsUtil.getInstance(mContext).putString("remmenber_audit",
										jobj.getString("isAudit"));
							}

							SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email",
									jobj.getBoolean("isSetEmail"));
							SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh", jobj.getString("zjbh"));
							SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", jobj.getString("email"));
							SharePrefsUtil.getInstance(mContext).putString("remmenber_name", jobj.getString("name"));
							SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile",
									jobj.getString("mobilePhone"));

							// jbxx
							SharePrefsUtil.getInstance(mContext).putString("remmenber_mc", jobj.getString("mc"));
							SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc",
									jobj.getString("zjlbmc"));

						} catch (Exception e)
						{
							// Covers a missing key or wrong type in the nested object; only the
							// stack trace is printed.
							e.printStackTrace();
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}

		});

	}
}
