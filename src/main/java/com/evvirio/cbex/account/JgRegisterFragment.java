/*
 * Drives a registration screen. onCreateView injects the views, builds the helper tied to the
 * send-code button, and loads the service agreements whose names fill up to five link views.
 * Tapping send-code validates the phone number and posts it with the stored session cookie; a
 * successful reply stores the returned session id in Global and starts the CaptchaUtil timer.
 * Tapping register validates every field, Base64-encodes the password and posts all four values
 * from a worker thread. Worker replies reach the UI only as Messages to mHander keyed by the what
 * constants, while the fields username, password, mobile and vcode carry validated input from the
 * checks to the requests.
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
import com.evvirio.cbex.ui.avtivity.AgreementSnsyActivity;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.CaptchaUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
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

public class JgRegisterFragment extends BaseFragment
{
	/**
	 * Activity captured in onCreateView and used for every toast, progress dialog and Intent; it
	 * is null until then.
	 */
	private Context mContext;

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
	@ViewInject(R.id.rhxy_fh1)
	private TextView rhxy_fh1;
	@ViewInject(R.id.rhxy_fh2)
	private TextView rhxy_fh2;

	/**
	 * Agreement entries from the jgXy reply, in server order; index n backs the n-th link view in
	 * both generateXy's labels and onClick's Intent extras, so the two must stay aligned.
	 */
	private List<Filter> fListItems;
	CaptchaUtil captchaUtil;

	/**
	 * Filled by the Confirm methods on the main thread and read by the request methods, some from
	 * a worker thread; each is reset to null just before its own check, so a failed check can
	 * leave earlier fields set from the same attempt.
	 */
	private String username, password, mobile, vcode;


	/**
	 * Set only by generateRegister and dismissed by the REGISTER_SUCC and CHECK_FAILED branches;
	 * generateSendVcode's callback keeps its own dialog of the same name and never touches this
	 * one.
	 */
	private ColaProgress colaProgress = null;

	/**
	 * Message.what codes that route network replies to the branches of mHander; the values only
	 * need to be distinct.
	 */
	private static final int PHONE_SUCC = 100;
	private static final int CHECK_FAILED = 200;
	private static final int REGISTER_SUCC = 300;
	private static final int SEND_SUCC = 400;
	private static final int NAME_SUCC = 500;

	/**
	 * Built on the main thread with the no-argument constructor, so messages are handled on that
	 * thread's Looper, where the view and toast calls below run. Every message carries a Result in
	 * msg.obj except CHECK_FAILED, which is sent empty.
	 */
	private Handler mHander = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// A rejected username is reported; an accepted one produces no feedback.
				case NAME_SUCC:
					Result mResultName = (Result) msg.obj;
					if (!mResultName.isSuccess())
					{
						SnackUtil.ShowToast(mContext, mResultName.getMsg());
					}
					break;
				// A failed phone check re-enables send_vcode; a passed one goes straight on to
				// requesting the code, so check and send form one user action.
				case PHONE_SUCC:
					Result mResult = (Result) msg.obj;
					if (!mResult.isSuccess())
					{
						SnackUtil.ShowToast(mContext, mResult.getMsg());
						send_vcode.setClickable(true);
					}
					else
					{
						generateSendVcode();
					}
					break;
				// Sent by the failed callback of each of the three UtilNetCookie requests:
				// register, mobile check and name check.
				case CHECK_FAILED:
					colaProgress.dismiss();
					send_vcode.setClickable(true);
					SnackUtil.ShowToast(mContext, JgRegisterFragment.this.getString(R.string.get_fail));
					break;
				case REGISTER_SUCC:
					colaProgress.dismiss();
					Result rResult = (Result) msg.obj;
					if (!rResult.isSuccess())
					{
						SnackUtil.ShowToast(mContext, rResult.getMsg());
					}
					else
					{
						// getActivity() returns null once the fragment is detached, and the catch
						// keeps such a late reply from crashing the handler.
						try {
							SnackUtil.ShowToast(mContext, "注册成功，可前往登录页登录！");
							getActivity().finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_jg_register, container, false);
		// Must be set before generateXy, whose callbacks toast through it.
		mContext = this.getActivity();
		// Fills the @ViewInject fields and binds the @OnClick method; initView and generateXy use
		// those fields, so injection has to come first.
		ViewUtils.inject(this, view);
		initView();
		generateXy();
		return view;
	}

	private void initView()
	{
		fListItems=new ArrayList<Filter>();
		// Created after injection so send_vcode is already bound when handed to the helper.
		captchaUtil = new CaptchaUtil(send_vcode, getActivity());
	}

	/**
	 * One handler for every clickable view, bound by ViewUtils.inject. The five agreement links
	 * open AgreementSnsyActivity with the code and name of the entry at the same index, e.g. rhxy3
	 * sends entry 2.
	 */
	@OnClick(
			{R.id.back_img,
					R.id.btn_regeister,
					R.id.send_vcode,
					R.id.rhxy,
					R.id.rhxy2,
					R.id.rhxy3,
					R.id.rhxy4,
					R.id.rhxy5})
	private void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_img:
				getActivity().finish();
				break;
			case R.id.btn_regeister:
				btnNext();
				break;
			case R.id.send_vcode:
				btnSendVcode();
				break;
			case R.id.rhxy:
				Intent i=new Intent(mContext, AgreementSnsyActivity.class);
				// The extra "last" carries the entry's code and "name" its display name.
				i.putExtra("last",fListItems.get(0).getCODE());
				i.putExtra("name",fListItems.get(0).getNAME());
				startActivity(i);
				break;
			case R.id.rhxy2:
				Intent i2=new Intent(mContext, AgreementSnsyActivity.class);
				i2.putExtra("last",fListItems.get(1).getCODE());
				i2.putExtra("name",fListItems.get(1).getNAME());
				startActivity(i2);
				break;
			case R.id.rhxy3:
				Intent i3=new Intent(mContext, AgreementSnsyActivity.class);
				i3.putExtra("last",fListItems.get(2).getCODE());
				i3.putExtra("name",fListItems.get(2).getNAME());
				startActivity(i3);
				break;
			case R.id.rhxy4:
				Intent i4=new Intent(mContext, AgreementSnsyActivity.class);
				i4.putExtra("last",fListItems.get(3).getCODE());
				i4.putExtra("name",fListItems.get(3).getNAME());
				startActivity(i4);
				break;
			case R.id.rhxy5:
				Intent i5=new Intent(mContext, AgreementSnsyActivity.class);
				i5.putExtra("last",fListItems.get(4).getCODE());
				i5.putExtra("name",fListItems.get(4).getNAME());
				startActivity(i5);
				break;
		}

	}

	/**
	 * Sends the register request only when ConfirmRegister passes; otherwise that method has
	 * already toasted and focused the offending field.
	 */
	public void btnNext()
	{
		if (!ConfirmRegister())
		{
			return;
		}
		generateRegister();
	}

	/**
	 * Requests a code only for a phone number that ConfirmMobile has accepted and stored in
	 * mobile.
	 */
	public void btnSendVcode()
	{
		if (!ConfirmMobile())
		{
			return;
		}
		generateSendVcode();
	}


	/**
	 * Trims the phone input, rejects blank and then malformed values via VerifyUtil, and stores it
	 * in mobile only on success; on failure mobile stays null and the field gets focus.
	 */
	private boolean ConfirmMobile()
	{
		mobile = null;
		if (!VerifyUtil.isNoBlankAndNoNull(reg_phone.getText().toString().trim()))
		{
			SnackUtil.ShowToast(mContext, "请输入手机号");
			reg_phone.requestFocus();
			return false;
		}
		String phoneNum = reg_phone.getText().toString().trim();
		if (!VerifyUtil.checkMobileNO(phoneNum))
		{
			SnackUtil.ShowToast(mContext, "请输入正确手机号");
			reg_phone.requestFocus();
			return false;
		}
		mobile = phoneNum;
		return true;
	}

	/**
	 * Checks top to bottom and stops at the first problem: username blank or invalid, password
	 * blank or invalid, confirmation blank or different, phone blank or malformed, code blank or
	 * shorter than six characters. All checks use trimmed text.
	 */
	private boolean ConfirmRegister()
	{
		username = null;
		if (!VerifyUtil.isNoBlankAndNoNull(reg_name.getText().toString().trim()))
		{
			SnackUtil.ShowToast(mContext, "请输入用户名");
			reg_name.requestFocus();
			return false;
		}
		String name = reg_name.getText().toString().trim();
		if (!VerifyUtil.checkUserName(name))
		{
			SnackUtil.ShowToast(mContext, this.getString(R.string.input_username));
			reg_name.requestFocus();
			return false;
		}
		username = name;

		password = null;
		if (!VerifyUtil.isNoBlankAndNoNull(reg_pwd.getText().toString().trim()))
		{
			SnackUtil.ShowToast(mContext, "请输入密码");
			reg_pwd.requestFocus();
			return false;
		}
		String pwd = reg_pwd.getText().toString().trim();
		if (!VerifyUtil.checkPwd(pwd))
		{
			SnackUtil.ShowToast(mContext, this.getString(R.string.input_pwd));
			reg_pwd.requestFocus();
			return false;
		}
		if (!VerifyUtil.isNoBlankAndNoNull(reg_again.getText().toString().trim()))
		{
			SnackUtil.ShowToast(mContext, "请再次输入密码");
			reg_again.requestFocus();
			return false;
		}
		// Compared after trimming, so "abc " and "abc" count as equal.
		if (!pwd.equals(reg_again.getText().toString().trim()))
		{
			SnackUtil.ShowToast(mContext, "两次密码输入不一致");
			reg_again.requestFocus();
			return false;
		}
		// The server receives the trimmed password Base64-encoded using the platform default
		// charset; for example "abc123" becomes "YWJjMTIz".
		byte[] bsource = pwd.getBytes();
		byte[] bencrypt = Base64.encodeBase64(bsource);
		String sencrypt = new String(bencrypt);
		password = sencrypt;

		mobile = null;
		if (!VerifyUtil.isNoBlankAndNoNull(reg_phone.getText().toString().trim()))
		{

			SnackUtil.ShowToast(mContext, "请输入手机号");
			reg_phone.requestFocus();
			return false;
		}
		String phoneNum = reg_phone.getText().toString().trim();
		if (!VerifyUtil.checkMobileNO(phoneNum))
		{
			SnackUtil.ShowToast(mContext, "请输入正确手机号");
			reg_phone.requestFocus();
			return false;
		}
		mobile = phoneNum;
		vcode = null;
		if (!VerifyUtil.isNoBlankAndNoNull(ver_code.getText().toString().trim()))
		{

			SnackUtil.ShowToast(mContext, "请输入验证码");
			ver_code.requestFocus();
			return false;
		}
		String code = ver_code.getText().toString().trim();
		// Only a minimum length is enforced, so a seven-character code also passes here.
		if (code.length() < 6)
		{
			SnackUtil.ShowToast(mContext, "请输入完整验证码");
			ver_code.requestFocus();
			return false;
		}
		vcode = code;
		ver_code.requestFocus();

		return true;
	}

	/**
	 * Shows a progress dialog on the main thread, then builds the four form pairs and sends them
	 * from a UtilThread worker. The reply arrives as REGISTER_SUCC with the Result, or as
	 * CHECK_FAILED, and both branches dismiss the dialog.
	 */
	private void generateRegister()
	{
		colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
		colaProgress.show();
		UtilThread.executeMore(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Values are read from the shared fields when the worker runs, after
					// ConfirmRegister has set them.
					List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
					BasicNameValuePair httpUserName = new BasicNameValuePair("username", username);
					BasicNameValuePair httpPassWord = new BasicNameValuePair("password", password);
					BasicNameValuePair httpMobilePhone = new BasicNameValuePair("mobilePhone", mobile);
					BasicNameValuePair httpPhoneCaptcha = new BasicNameValuePair("phoneCaptcha", vcode);
					nameValuePairList.add(httpUserName);
					nameValuePairList.add(httpPassWord);
					nameValuePairList.add(httpMobilePhone);
					nameValuePairList.add(httpPhoneCaptcha);
					UtilNetCookie utilNetCookie = new UtilNetCookie("https://otc.example/service/s/register/appOrganization");
					utilNetCookie.send(nameValuePairList, new NetCallBack()
					{
						@Override
						public void success(int statusCode, final Result result)
						{
							Message msg = new Message();
							msg.what = REGISTER_SUCC;
							msg.obj = result;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception e)
						{
							mHander.sendEmptyMessage(CHECK_FAILED);
						}
					});

				}
				catch (Exception e)
				{
					// An exception while building or sending is only logged; no message reaches
					// mHander on this path, so the dialog is not dismissed by it.
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Posts the validated mobile with the current global session id as the JSESSIONID cookie. A
	 * reply with success false toasts its msg; success true carries an object holding sessionId,
	 * time and showPhone.
	 */
	private void generateSendVcode()
	{
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobilePhone", mobile);
		params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/s/register/appSendVcodeJg", params, new RequestCallBack<String>()
		{
			// The callback's own dialog, shown in onStart and dismissed in onSuccess or onFailure;
			// it shadows the fragment field of the same name.
			private ColaProgress colaProgress;

			@Override
			public void onStart()
			{
				colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
				colaProgress.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				colaProgress.dismiss();
				// An empty body is ignored with no message to the user.
				if (responseInfo.result != null)
				{
					try
					{
						JSONObject jsonObject = new JSONObject(responseInfo.result);
						Boolean success = jsonObject.getBoolean("success");
						if (!success)
						{
							SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));

						}
						else
						{
							// The object value arrives as a JSON string, so it is parsed a second
							// time.
							JSONObject jsonObject1 = new JSONObject(jsonObject.getString("object"));

							User user = new User();
							user.setSessionId(jsonObject1.getString("sessionId"));
							// Replaces the global user with one holding only the returned session
							// id, which later requests send as their cookie.
							Global.getInstance().setUser(mContext, user);
							// Hands the server's time value to the CaptchaUtil built around
							// send_vcode in initView.
							captchaUtil.startTimer(jsonObject1.getString("time"));
							SnackUtil.ShowToast(mContext, "已向" + jsonObject1.getString("showPhone") + "发送验证码！");
						}

					}
					catch (JSONException e)
					{
						// A missing key or malformed body is only logged; the dialog was already
						// dismissed above.
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(HttpException e, String s)
			{
				SnackUtil.ShowToast(mContext, JgRegisterFragment.this.getString(R.string.error_invalid_faile));
				colaProgress.dismiss();

			}
		});
	}

	/**
	 * Asks the server from a worker thread whether the current value of mobile is acceptable and
	 * reports through PHONE_SUCC, whose success branch continues with generateSendVcode.
	 */
	private void generateCheckMobile()
	{
		UtilThread.executeMore(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
					BasicNameValuePair httpMobilePhone = new BasicNameValuePair("mobilePhone", mobile);
					nameValuePairList.add(httpMobilePhone);
					UtilNetCookie utilNetCookie = new UtilNetCookie("https://otc.example/service/s/register/validateMobilePhone");
					utilNetCookie.send(nameValuePairList, new NetCallBack()
					{
						@Override
						public void success(int statusCode, final Result result)
						{
							Message msg = new Message();
							msg.what = PHONE_SUCC;
							msg.obj = result;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception e)
						{
							mHander.sendEmptyMessage(CHECK_FAILED);
						}
					});

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Same pattern for the current username; the reply goes to NAME_SUCC, which only reports a
	 * rejection.
	 */
	private void generateCheckName()
	{
		UtilThread.executeMore(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
					BasicNameValuePair httpUsername = new BasicNameValuePair("username", username);
					nameValuePairList.add(httpUsername);
					UtilNetCookie utilNetCookie = new UtilNetCookie("https://otc.example/service/s/register/validateUsername");
					utilNetCookie.send(nameValuePairList, new NetCallBack()
					{
						@Override
						public void success(int statusCode, final Result result)
						{
							Message msg = new Message();
							msg.what = NAME_SUCC;
							msg.obj = result;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception e)
						{
							mHander.sendEmptyMessage(CHECK_FAILED);
						}
					});

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		});
	}
	/**
	 * 加载服务协议
	 */
	private void generateXy()
	{
		// Runs once from onCreateView and posts only the session cookie with no body parameters. A
		// network failure is ignored, leaving the links as the layout defines them.
		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addHeader("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/s/register/jgXy", params, new RequestCallBack<String>()
		{
			@Override
			public void onStart()
			{

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
					Boolean success = jsonObject.getBoolean("success");
					if (!success)
					{

						SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));

					}
					else
					{
						JSONObject jsonObject1 = new JSONObject(jsonObject.getString("object"));
						// Cleared before refilling so a repeated load does not append duplicates.
						fListItems.clear();
						// fwxyList is itself a JSON string holding an array of Filter objects,
						// decoded with Gson.
						List<Filter> sessionBeenList = new Gson().fromJson(jsonObject1.getString("fwxyList"), new TypeToken<List<Filter>>()
						{
						}.getType());
						fListItems.addAll(sessionBeenList);
						// snsyXY hides the first four links; the branches below then show one link
						// per entry, up to five, and set its text. Three entries, for example,
						// show rhxy to rhxy3 labelled with entries 0 to 2 plus both separators,
						// and entries beyond the fifth get no link.
						snsyXY();
						if(fListItems.size()==1){
							rhxy.setVisibility(View.VISIBLE);
							rhxy.setText(fListItems.get(0).getNAME());
						}else if(fListItems.size()==2){
							rhxy.setVisibility(View.VISIBLE);
							rhxy2.setVisibility(View.VISIBLE);
							rhxy.setText(fListItems.get(0).getNAME());
							rhxy2.setText(fListItems.get(1).getNAME());
							// rhxy_fh1 and rhxy_fh2 sit between links; they are made visible only
							// in the two- and three-entry branches.
							rhxy_fh1.setVisibility(View.VISIBLE);
						}else if(fListItems.size()==3){
							rhxy.setVisibility(View.VISIBLE);
							rhxy2.setVisibility(View.VISIBLE);
							rhxy3.setVisibility(View.VISIBLE);
							rhxy.setText(fListItems.get(0).getNAME());
							rhxy2.setText(fListItems.get(1).getNAME());
							rhxy3.setText(fListItems.get(2).getNAME());
							rhxy_fh1.setVisibility(View.VISIBLE);
							rhxy_fh2.setVisibility(View.VISIBLE);
						}else if(fListItems.size()==4){
							rhxy.setVisibility(View.VISIBLE);
							rhxy2.setVisibility(View.VISIBLE);
							rhxy3.setVisibility(View.VISIBLE);
							rhxy4.setVisibility(View.VISIBLE);
							rhxy3.setText(fListItems.get(2).getNAME());
							rhxy.setText(fListItems.get(0).getNAME());
							rhxy2.setText(fListItems.get(1).getNAME());
							rhxy4.setText(fListItems.get(3).getNAME());
						}else if(fListItems.size()>=5){
							rhxy.setVisibility(View.VISIBLE);
							rhxy2.setVisibility(View.VISIBLE);
							rhxy3.setVisibility(View.VISIBLE);
							rhxy4.setVisibility(View.VISIBLE);
							rhxy5.setVisibility(View.VISIBLE);
							rhxy3.setText(fListItems.get(2).getNAME());
							rhxy.setText(fListItems.get(0).getNAME());
							rhxy2.setText(fListItems.get(1).getNAME());
							rhxy4.setText(fListItems.get(3).getNAME());
							rhxy5.setText(fListItems.get(4).getNAME());
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s)
			{
			}
		});
	}

	/**
	 * Resets rhxy through rhxy4 to GONE before generateXy applies the new count; rhxy5 and the two
	 * separators are not reset here.
	 */
	private void snsyXY(){
		rhxy.setVisibility(View.GONE);
		rhxy2.setVisibility(View.GONE);
		rhxy3.setVisibility(View.GONE);
		rhxy4.setVisibility(View.GONE);
  }

}
