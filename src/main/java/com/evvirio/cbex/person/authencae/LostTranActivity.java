/*
 * Resets the trade password using an SMS verification code. The code button runs generateSendVcode
 * on a worker thread, and the submit button validates the form through ConfirmRegister before
 * generateRegister posts the new password. Both network callbacks wrap their Result in a Message
 * for mHander, which handles it on the main thread: it shows toasts, starts the resend countdown
 * after a code is sent, and closes the screen after a successful reset. newtran1, newtran2 and
 * vcode are written by ConfirmRegister on the UI thread and read later by the worker thread, so
 * validation must come first.
 */
package com.evvirio.cbex.person.authencae;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * @title：LostTranActivity.java
 * @Description：重置交易密码Activity
 */
public class LostTranActivity extends BaseActivity {
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.et_dealcode)//验证码
	private EditText et_dealcode;
	@ViewInject(R.id.et_deal)//交易密码
	private EditText et_deal;
	@ViewInject(R.id.btn_transcode)
	private Button btn_transcode;
	@ViewInject(R.id.btn_transsubmit)//提交
	private Button btn_transsubmit;
	@ViewInject(R.id.et_deal2)//交易密码
	private EditText et_deal2;
	private Context mContext;
	/**
	 * Created in generateRegister and dismissed in the REGISTER_SUCC branch of mHander.
	 */
	private ColaProgress cp = null;
	private String newtran1;//新交易密码
	private String newtran2;//确认密码
	private String vcode;//验证码
	private String mobile;//手机号
	private String type;//短信验证码类型
	private CountDownTimer countDownTimer;
	
	/**
	 * Message codes that the network callbacks pass to mHander.
	 */
	private static final int CHECK_FAILED = 200;
	private static final int REGISTER_SUCC = 300;
	private static final int SEND_SUCC = 400;//发送验证码
	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Shared by both requests when the network call fails.
			case CHECK_FAILED:
				SnackUtil.ShowToast(mContext, "请求失败,请检查网络是否可用");
				break;
			case REGISTER_SUCC:
				cp.dismiss();
				Result result = (Result)msg.obj;
				if(!result.isSuccess()){
					SnackUtil.ShowToast(mContext, result.getMsg());
				}else{
					SnackUtil.ShowToast(mContext, "交易密码重置成功！");
					finish();
				}
				break;
			// On success, "object" holds the masked phone ("showPhone") and the countdown length
			// in seconds ("time"). A non-numeric time throws inside the try, so no countdown
			// starts.
			case SEND_SUCC:
				Result result2 = (Result)msg.obj;
				if(!result2.isSuccess()){
					SnackUtil.ShowToast(mContext, result2.getMsg());
				}else{
					try{
						JSONObject dataDetail=new JSONObject(result2.getObject());
						dataDetail.getString("showPhone");
						int time = Integer.parseInt(dataDetail.getString("time"));//倒计时秒数
						SnackUtil.ShowToast(mContext, "已向"+dataDetail.getString("showPhone")+"发送验证码！");
						//启动倒计时
						countDownTimerStart(time);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			default:
				break;
			}
		}

		/**
		 * 
		 *<p>Description: 启动倒计时</p>
		 */
		private void countDownTimerStart(int time) {
			// The duration is given in milliseconds and the timer ticks once per second. For
			// example, time 60 gives 60000 ms, and the label counts down from about 60 using
			// integer division of millisUntilFinished by 1000. While the countdown runs, each tick
			// keeps the button unclickable and grey.
			countDownTimer = new CountDownTimer(time*1000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					btn_transcode.setClickable(false);
					btn_transcode.setBackgroundResource(R.drawable.shape_gray_btn);
					btn_transcode.setText(String.format(getString(R.string.sms_timer),millisUntilFinished / 1000));
				}
				@Override
				public void onFinish() {
					btn_transcode.setClickable(true);
					btn_transcode.setBackgroundResource(R.drawable.shape_login_btn);
					btn_transcode.setText("重新发送");
				}
			};
			countDownTimer.start();
		}
		
		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lost_tran);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}
	
	protected void initView() {
		// Before any code has been sent, the label shows GlobalContants.PHONE_CODE in the
		// sms_timer format.
		btn_transcode.setText(String.format(getString(R.string.sms_timer),GlobalContants.PHONE_CODE));//初始验证码内容
		mtitle.setText("重置交易密码");
	}
	
	@OnClick({R.id.back_img,R.id.btn_transcode,R.id.btn_transsubmit})
	public void onClick(View v){
		switch(v.getId()){
		case R.id.back_img:
			LostTranActivity.this.finish();
			break;
		case R.id.btn_transsubmit:
			btnNext();
			break;
		case R.id.btn_transcode:
			//调到发送短信验证码流程
			generateSendVcode();
			break;
		}
	}

	/**
	 * 
	 *<p>Description: 校验并提交重置交易密码</p>
	 */
	public void btnNext() {
		//校验数据
		if(!ConfirmRegister()){
			return;
		}
		generateRegister();
	}
	
	/**
	 * Stops at the first failing check: empty new password, empty confirmation, mismatch, empty
	 * code, then a code shorter than 6. Each failure shows a toast, focuses the field and returns
	 * false. Both passwords are trimmed and sent as Base64 of their default-charset bytes, so
	 * "123456" becomes "MTIzNDU2". newtran1 and vcode are cleared first.
	 */
	private boolean ConfirmRegister() {
		newtran1 = null;
		if(VerifyUtil.isNull(et_deal)) {
			SnackUtil.ShowToast(mContext, "请输入新密码");
			et_deal.requestFocus();
			return false;
		}else{
			String deal1 = et_deal.getText().toString().trim();
			String deal2 = null;
			if(VerifyUtil.isNull(et_deal2)) {
				SnackUtil.ShowToast(mContext, "请输入确认密码");
				et_deal2.requestFocus();
				return false;
			}else{
				deal2 = et_deal2.getText().toString().trim();
				if(!deal1.equals(deal2)){
					SnackUtil.ShowToast(mContext, "两次密码输入不一致");
					et_deal2.requestFocus();
					return false;
				}
				newtran1=new String(Base64.encodeBase64(deal1.getBytes()));
				newtran2=new String(Base64.encodeBase64(deal2.getBytes()));
			}
			et_deal2.requestFocus();
		}
		vcode=null;//验证码
		if(!VerifyUtil.isNoBlankAndNoNull(et_dealcode.getText().toString().trim())){
			SnackUtil.ShowToast(mContext, "请输入验证码");
			et_dealcode.requestFocus();
			return false;
		}else{
			String yzm=et_dealcode.getText().toString().trim();
			// Only a minimum length is checked, so a 7-character code is also accepted.
			if(yzm.length()<6){
				SnackUtil.ShowToast(mContext, "请输入完整验证码");
				et_dealcode.requestFocus();
				return false;
			}
			vcode=yzm;
			et_dealcode.requestFocus();
		}
		return true;
	}
	
	/**
	 * 
	 *<p>Description: 重置交易密码</p>
	 */
	private void generateRegister() {
		// The dialog is shown on the UI thread before the worker starts and is dismissed when
		// REGISTER_SUCC is handled.
		cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
		cp.show();
		UtilThread.executeMore(new Runnable() {
			public void run() {
				try {
					List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
					mNameValuePairs.add(new BasicNameValuePair("password", newtran1));
					mNameValuePairs.add(new BasicNameValuePair("password2", newtran2));
					mNameValuePairs.add(new BasicNameValuePair("yzm", vcode));
					// The callbacks do not touch views; they forward the Result to mHander.
					new UtilNetCookie("https://otc.tradehub.example/service/forgetTranPwd/resetJyPWD").send(mNameValuePairs, new NetCallBack() {
						public void success(int reg, Result result) {
							Message msg = new Message();
							msg.what = REGISTER_SUCC;
							msg.obj = result;
							mHander.sendMessage(msg);
						}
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
	
	/**
	 * 
	 *<p>Description: 发送短信验证码</p>
	 */
	private void generateSendVcode() {
		// Runs off the UI thread without a progress dialog; the outcome reaches mHander as
		// SEND_SUCC or CHECK_FAILED.
		UtilThread.executeMore(new Runnable() {
			public void run() {
				try {
					List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
					mNameValuePairs.add(new BasicNameValuePair("type", type));
					new UtilNetCookie("https://otc.tradehub.example/service/forgetTranPwd/sendVcode").send(mNameValuePairs, new NetCallBack() {
						public void success(int reg, Result result) {
							Message msg = new Message();
							msg.what = SEND_SUCC;
							msg.obj = result;
							mHander.sendMessage(msg);
						}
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
}
