/*
 * Screen for changing the trade password: it asks the server to send an SMS code, checks the four
 * input fields locally, then posts the Base64-encoded old and new passwords with the code. Both
 * requests run on a worker thread via UtilThread and report back by posting SEND_SUCC,
 * REGISTER_SUCC or CHECK_FAILED to mHander, which updates the views on the UI thread.
 * ConfirmRegister fills oldtran, newtran1, newtran2 and vcode, and generateRegister's background
 * task reads them, so validation must pass before submitting. countDownTimer is started by a
 * successful send-code result and cancelled by the submit result or the back button.
 */
package com.evvirio.cbex.person.authencae;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 修改交易密码（包含两个功能）
 * 相同功能：获取验证码
 * 	不同功能：修改交易密码的具体操作
 */
public class AlterTransActivity extends BaseActivity{

	private Context mContext;
	/**
	 * Sent as the type parameter of the send-code request.
	 */
	private String type;
	/**
	 * These four hold the validated request values: oldtran, newtran1 and newtran2 are Base64 of
	 * the trimmed passwords and vcode is the code as typed; ConfirmRegister writes them and the
	 * submit task reads them.
	 */
	private String oldtran;
	private String newtran1;
	private String newtran2;
	private String vcode;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	
	@ViewInject(R.id.btn_transcode)
	private Button btn_transcode;//获取短信验证码
	
	@ViewInject(R.id.losttranpwd)
	private TextView losttranpwd;
	
	@ViewInject(R.id.et_olddeal)
	private EditText et_olddeal;
	@ViewInject(R.id.et_deal)
	private EditText et_deal;
	@ViewInject(R.id.et_deal2)
	private EditText et_deal2;
	@ViewInject(R.id.et_dealcode)
	private EditText et_dealcode;
	
	@ViewInject(R.id.btn_transsubmit)
	private Button btn_transsubmit;
	
	/**
	 * Null until the first successful send-code result, hence the null checks before every cancel;
	 * while it runs, btn_transcode stays unclickable.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Progress dialog for the submit request; it stays null until generateRegister first runs.
	 */
	private ColaProgress cp=null;
	
	
	/**
	 * Message codes for mHander: REGISTER_SUCC carries the submit Result, SEND_SUCC carries the
	 * send-code Result, and CHECK_FAILED has no payload and is posted by either request when it
	 * fails.
	 */
	private static final int REGISTER_SUCC = 300;
	private static final int CHECK_FAILED = 200;
	private static final int SEND_SUCC = 400;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_trans);
		// Fills the @ViewInject fields and wires the @OnClick method; it has to run after
		// setContentView and before initView touches the views.
		ViewUtils.inject(this);
		mContext = this;
		initView();
		
	}
	/**
	 * 初始化UI
	 */
	protected void initView() {
		// 设置验证码按钮的初始倒计时文字
		btn_transcode.setText(String.format(getString(R.string.sms_timer),
				GlobalContants.PHONE_CODE));
		mtitle.setText(getString(R.string.alterdeal));
	}
	/**
	 * 设置监听
	 * 1、获取验证码
	 * 2、回退
	 * 3、修改密码功能
	 * 4、找回密码功能
	 * @param view
	 */
	@OnClick({R.id.btn_transcode,R.id.btn_transsubmit,R.id.losttranpwd,R.id.back_img})
	public void onClick(View view){
		
		switch (view.getId()) {
		case R.id.btn_transcode:
			generateSendVcode();
			break;
		case R.id.btn_transsubmit:
			btnNext();
			break;
			
		case R.id.losttranpwd:
			Intent intent=new Intent(mContext,LostTranActivity.class);
			startActivity(intent);
			break;
		case R.id.back_img:
			// Stops the countdown before leaving so its ticks no longer update this screen's
			// button.
			if(countDownTimer!=null){
				countDownTimer.cancel();
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 确认修改
	 */
	public void btnNext() {
		// On any failed check a toast has already been shown, so nothing is sent.
		if (!ConfirmRegister()) {
			return;
		}
		generateRegister();
	}
	/**
	 * 校验输入
	 * @return
	 */
	private boolean ConfirmRegister() {
		// Each value is cleared before its check, so a failed check leaves it null rather than
		// holding an earlier attempt's value; checks stop at the first failure, in the order old,
		// new, confirm, code.
		oldtran = null;
		
		if (VerifyUtil.isNull(et_olddeal)) {
			SnackUtil.ShowToast(mContext, "请输入原交易密码");
			et_olddeal.requestFocus();
			return false;
		}
		String oldPwd = et_olddeal.getText().toString().trim();
		oldtran = new String(Base64.encodeBase64(oldPwd.getBytes()));
		
		newtran1=null;
		
		if (VerifyUtil.isNull(et_deal)) {
			SnackUtil.ShowToast(mContext, "请输入新密码");
			et_deal.requestFocus();
			return false;
		}
		
		
		String newPwd = et_deal.getText().toString().trim();
		// Compared after trimming, so " abc" and "abc" count as the same password.
		if(newPwd.equals(oldPwd)){
			SnackUtil.ShowToast(mContext, "新密码不能和旧密码相同");
			et_deal.requestFocus();
			return false;
		}
		
		if (VerifyUtil.isNull(et_deal2)) {
			SnackUtil.ShowToast(mContext, "请输入确认密码");
			et_deal2.requestFocus();
			return false;
		}
		
		String confirmPwd=et_deal2.getText().toString().trim();
		// Equal values fall through with nothing to do; only a mismatch is handled.
		if(newPwd.equals(confirmPwd)){
			
		}else{
			SnackUtil.ShowToast(mContext, "两次密码输入不一致");
			et_deal2.requestFocus();
			return false;
		}
		
		// Both are encoded from trimmed text that was just found equal, so newtran2 always equals
		// newtran1 here.
		newtran1=new String(Base64.encodeBase64(newPwd.getBytes()));
		newtran2=new String(Base64.encodeBase64(confirmPwd.getBytes()));
		et_deal2.requestFocus();

		vcode = null;
		if (!VerifyUtil.isNoBlankAndNoNull(et_dealcode.getText().toString().trim())) {
			SnackUtil.ShowToast(mContext, "请输入验证码");
			et_dealcode.requestFocus();
			return false;
		}
		String code=et_dealcode.getText().toString().trim();
		// Only a minimum length is enforced: "12345" is rejected, while any six or more characters
		// pass, digits or not.
		if(code.length()<6){
			SnackUtil.ShowToast(mContext, "请输入完整验证码");
			et_dealcode.requestFocus();
			return false;
		}
		vcode = code;
		et_dealcode.requestFocus();
		return true;
	}
	/**
	 * 提交修改交易密码请求
	 * 
	 */
	private void generateRegister() {
		// The progress dialog is dismissed in the REGISTER_SUCC and CHECK_FAILED branches.
		cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
		cp.show();
		// The request runs off the UI thread; its callbacks only post messages to mHander and
		// never touch views themselves.
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					
					// These form field names make up the request body; the passwords go as Base64
					// and the code as typed.
					NameValuePair oldPwd=new BasicNameValuePair("oldPwd", oldtran);
					NameValuePair newPwd1=new BasicNameValuePair("newPwd1", newtran1);
					NameValuePair newPwd2=new BasicNameValuePair("newPwd2", newtran2);
					NameValuePair captcha=new BasicNameValuePair("captcha", vcode);

					pairs.add(oldPwd);
					pairs.add(newPwd1);
					pairs.add(newPwd2);
					pairs.add(captcha);
				

					UtilNetCookie net = new UtilNetCookie(
							"https://otc.tradehub.example/service/psncenter/pwdManage/modifyTranPwd/appModify");
					net.send(pairs, new NetCallBack() {

						@Override
						public void success(int code, Result result) {
							Message msg = new Message();
							msg.what = REGISTER_SUCC;
							msg.obj = result;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception error) {
							mHander.sendEmptyMessage(CHECK_FAILED);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 获取验证码
	 * 
	 */
	private void generateSendVcode() {
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					
					
					NameValuePair imgCaptcha = new BasicNameValuePair("imgCaptcha",
							"");
					// AlterTransActivity.this is needed because the local pair named type hides
					// the field of the same name.
					NameValuePair type=new BasicNameValuePair("type", AlterTransActivity.this.type);
					
					pairs.add(imgCaptcha);
					pairs.add(type);
					UtilNetCookie net = new UtilNetCookie(
							"https://otc.tradehub.example/service/psncenter/pwdManage/modifyTranPwd/appSendVcode");
					net.send(pairs, new NetCallBack() {
						//请求成功，交由mHander处理 msg=SEND_SUCC;
						@Override
						public void success(int code, Result result) {
							Message msg = new Message();
							msg.what = SEND_SUCC;
							msg.obj = result;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception error) {
							mHander.sendEmptyMessage(CHECK_FAILED);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * activity, so handleMessage runs on the UI thread and can update views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHander =  new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 发送成功获取验证码
			//*********************************获取验证码**********************//
			case SEND_SUCC: {
				Result result = (Result) msg.obj;
				if (result.isSuccess()) {
					JSONObject json;
					try {
						// The Result payload is a JSON string whose showPhone goes into the toast
						// and whose time is the resend wait in seconds.
						json = new JSONObject(result.getObject());
						json.getString("showPhone");
						// time arrives as a string; a missing or non-numeric value throws, the
						// catch below logs it, and no toast or countdown appears.
						int time = Integer.parseInt(json.getString("time"));
					
						SnackUtil.ShowToast(mContext, "已向" + json.getString("showPhone") + "发送验证码！");
						//规定时间重新点击
						countDownTimer = new CountDownTimer(time * 1000,
								1000) {

							// For time 60 the timer runs 60000 ms and ticks every 1000 ms, so the
							// label counts down from about 59; each tick also disables the button
							// again.
							public void onTick(
									long millisUntilFinished) {
								btn_transcode.setClickable(false);
								btn_transcode.setBackgroundResource(R.drawable.shape_gray_btn);
								btn_transcode
										.setText(String
												.format(getResources()
														.getString(
																R.string.sms_timer),
														millisUntilFinished / 1000));

							}

							// Once the wait ends, the button becomes clickable again and shows the
							// resend label.
							public void onFinish() {
								btn_transcode.setClickable(true);
								btn_transcode
										.setBackgroundResource(R.drawable.shape_login_btn);
								btn_transcode
										.setText("重新发送");
							}
						}.start();

					
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					SnackUtil.ShowToast(mContext,  result.getMsg());
				}

			}
				break;
				//验证失败 无网络
			case CHECK_FAILED: {
				// cp exists only after a submit has started, and a failed send-code request also
				// lands here, so it may still be null.
				if (cp != null) {
					cp.dismiss();
				}
				SnackUtil
				.ShowToast(mContext ,"请求失败,请检查网络是否可用");
			}
				break;
				//修改交易密码
				//*********************************确定按钮**********************//
			case REGISTER_SUCC: {
				// generateRegister creates cp before it starts the request that posts this
				// message.
				cp.dismiss();
				Result result = (Result) msg.obj;
				if (result.isSuccess()) {
					SnackUtil.ShowToast(mContext, "交易密码修改成功！");
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					finish();
				} else {
					// For these two exact server messages the only effect is a wrong-old-password
					// toast, and the countdown keeps running; any other failure also resets the
					// code button so a new code can be requested.
					if(result.getMsg().equals("-104:用户名或密码错误")||result.getMsg().equals("-102:用户名或密码错误")){
						SnackUtil.ShowToast(mContext, "原交易密码错误");
						
					}else{
						SnackUtil.ShowToast(mContext,result.getMsg());
						if (countDownTimer != null) {
							countDownTimer.cancel();
							// cancel stops the ticks without calling onFinish, so it is called by
							// hand to restore the button; the three lines below repeat that reset
							// for the case where no timer exists.
							countDownTimer.onFinish();
						}
						btn_transcode.setClickable(true);
						btn_transcode.setBackgroundResource(R.drawable.shape_login_btn);
						btn_transcode.setText("重新发送");
					}
				}
			}

				break;

			default:
				break;
			}
		}
	};

}
