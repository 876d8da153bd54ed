/*
 * Runs a refund-application screen. On open it posts the intent's id, bzjbz and ywlsh values to
 * the apply endpoint, keeps the returned orderId and shows the amount both as a money string and
 * in Chinese numerals. The user then asks for an SMS code, which starts a countdown that locks the
 * code button, and enters the code. Submit checks that the code has at least six characters and
 * posts it with the bzjbz flag, id and orderId. Worker runnables report back through mHander with
 * codes 200 (load), 100 (submit) and 500 (network failure), so views change only in handleMessage.
 * Submit depends on the load reply, because orderId stays null until that reply succeeds.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.authencae.LostTranActivity;
import com.evvirio.cbex.person.fragment.PollRefundFragment;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisResultDialog;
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
 * 退款申请
 */
public class RefundActivity extends BaseActivity{
	
	@ViewInject(value = R.id.back_img)
	private ImageView back_img;
	@ViewInject(value = R.id.title_tv)
	private TextView title_tv;

	@ViewInject(value = R.id.et_refundcode)
	private EditText et_refundcode;
	@ViewInject(value = R.id.btn_refundcode)
	private Button btn_refundcode;
	
	@ViewInject(value = R.id.btn_tk)
	private Button btn_tk;
	
	/**
	 * Progress indicator for the initial load, created in generateHQ and dismissed in the 200
	 * branch of mHander.
	 */
	private ColaProgress cp;
	
	private Intent intent;
	@ViewInject(value = R.id.tranpwd)
	private TextView tranpwd;
    @ViewInject(value = R.id.tkje)
    private TextView tkje;
    @ViewInject(value = R.id.tkje_big)
    private TextView tkje_big;
   @ViewInject(value = R.id.zflx)
   private  TextView zflx;
   @ViewInject(value = R.id.et_deal)
	private EditText et_deal;
	/**轮询界面的父布局*/
	@ViewInject(value = R.id.poll_view)
	private FrameLayout poll_view;
    private String sqh;
	
	/**
	 * orderId is read from the load reply and sent with the submit request.
	 */
	private String deal,orderId;
	private Context mContext;
	/**
	 * Holds the latest code countdown so that a rejected submit can cancel it and unlock the code
	 * button.
	 */
	private CountDownTimer countDownTimer;
	private String  bzjtc;
	private String id;
	private String ywlsh;
	/**
	 * Verification code accepted by ConfirmRegister and read by the submit runnable.
	 */
	private String vcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		ViewUtils.inject(this);
		mContext=this;
		initView();
	}
	private void initView() {
		title_tv.setText("退款申请");
		intent=getIntent();
		// These intent extras are sent to the server as they are; each is null if the launching
		// intent did not supply it.
		id=intent.getStringExtra("id");
		bzjtc=intent.getStringExtra("bzjbz");
		ywlsh=intent.getStringExtra("ywlsh");
		zflx.setText(intent.getStringExtra("zflx"));

		btn_refundcode.setText(String.format(getString(R.string.sms_timer),GlobalContants.PHONE_CODE));
		// The refund details are loaded as soon as the screen is built, without waiting for any
		// user action.
		generateHQ();
	}
	@OnClick({
		R.id.back_img,
		R.id.btn_refundcode,
		R.id.btn_tk,
		R.id.tranpwd
	})
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.btn_refundcode:
                generate();
				break;
			case R.id.btn_tk:
				btnNext();
				break;
			case R.id.tranpwd: {
				Intent intent = new Intent(mContext, LostTranActivity.class);
				startActivity(intent);
				break;
			}

			default:
				break;
		}
	}
	public void btnNext() {
		// Submission is skipped unless the code field passes validation; ConfirmRegister has
		// already shown the reason to the user.
		if (!ConfirmRegister()) {
			return;
		}
	generateTJ();
}

	private boolean ConfirmRegister() {
	// vcode is cleared first, so any failed check leaves it null instead of holding an earlier
	// code.
	vcode = null;
		 if (!VerifyUtil.isNoBlankAndNoNull(et_refundcode.getText().toString().trim())){
		SnackUtil.ShowToast(mContext, "请输入验证码");
		et_refundcode.requestFocus();
		return false;
		}
		String yzmStr = et_refundcode.getText().toString().trim();
		// Only a minimum length is enforced. For example, "12345" is rejected and "123456" is
		// accepted, and longer input also passes.
		if (yzmStr.length() < 6) {
			SnackUtil.ShowToast(mContext, "请输入完整验证码");
			et_refundcode.requestFocus();
		return false;
		}
		vcode = yzmStr;
		et_refundcode.requestFocus();
		return true;
	}
	private void generateHQ() {
		cp= ColaProgress.showCP(mContext, "加载中", true, true, null);
		cp.show();
		// The request runs off the main thread, and its callbacks only post messages, leaving all
		// view work to mHander.
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> params=new ArrayList<NameValuePair>();
					NameValuePair bzjtcPair=new BasicNameValuePair("bzjbz",bzjtc);
					NameValuePair ywlshPair=new BasicNameValuePair("ywlsh",ywlsh);
					NameValuePair idPair=new BasicNameValuePair("id",id);
					params.add(bzjtcPair);
					params.add(ywlshPair);
					params.add(idPair);
					UtilNetCookie net=new UtilNetCookie("https://pay.exchange.example/service/pay/qyt/app_applyOutMoney");
					net.send(params, new NetCallBack() {

						@Override
						public void success(int code, Result data) {
							// Code 200 tells mHander to treat the Result as the load reply.
							Message msg=new Message();
							msg.what=200;
							msg.obj=data;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception e) {
							// Code 500 is shared with the submit request, so both failures show
							// the same get_fail toast.
							mHander.sendEmptyMessage(500);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void generateTJ() {
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> params=new ArrayList<NameValuePair>();
					NameValuePair bzjtcPair=new BasicNameValuePair("bzjbz",bzjtc);
					NameValuePair idPair=new BasicNameValuePair("id",id);
					// orderId is sent even if it is still null because the load reply failed or
					// was not parsed.
					NameValuePair yzmPair=new BasicNameValuePair("yzm",vcode);
					NameValuePair orderIdPair=new BasicNameValuePair("orderId",orderId);
					params.add(bzjtcPair);
					params.add(idPair);
					params.add(yzmPair);
					params.add(orderIdPair);
					UtilNetCookie net=new UtilNetCookie("https://pay.exchange.example/service/pay/qyt/app_submitApplyOutMoney");
					net.send(params, new NetCallBack() {

						@Override
						public void success(int code, Result data) {
							Message msg=new Message();
							// Code 100 marks the submit reply.
							msg.what=100;
							msg.obj=data;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception e) {
							mHander.sendEmptyMessage(500);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * The Handler is created with the activity, on its thread, so handleMessage can update views
	 * that the worker threads must not touch.
	 */
	private Handler mHander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					Result data0=(Result) msg.obj;
					if(data0.isSuccess()){
						dialogShow("退款申请已提交，实际到账时间以银行处理为准！");
					}else{
						if(!TextUtils.isNull(data0.getMsg())){
							SnackUtil.ShowToast(mContext, data0.getMsg());
						}
						// When a submit is rejected, the running countdown is stopped and the
						// button is reset, so the user can request a fresh code right away.
						if (countDownTimer != null) {
							countDownTimer.cancel();
						}
						btn_refundcode.setClickable(true);
						btn_refundcode.setBackgroundResource(R.drawable.shape_login_btn);
						btn_refundcode.setText("发送验证码");
					
					}
					break;
				case 200:
					cp.dismiss();
					Result data=(Result) msg.obj;
						if(data.isSuccess()){
							try {
								// The reply's object is parsed as JSON. If orderId or zzje is
								// missing, getString throws JSONException, which is caught and
								// printed, and the remaining fields are not shown.
								JSONObject jo=new JSONObject(data.getObject());
								orderId=jo.getString("orderId");
								tkje.setText("￥"+TextUtils.readMoney(jo.getString("zzje")));
								if(!TextUtils.isNull(jo.getString("zzje"))){
									// zzje is parsed to a double and turned into Chinese numerals
									// only when it is not empty; otherwise "--" is shown.
									tkje_big.setText(TextUtils.NumToChinese(Double.valueOf(jo.getString("zzje"))));
								}else{
									tkje_big.setText("--");
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}else{
							SnackUtil.ShowToast(mContext, data.getMsg());
						}	
						break;
					case 500:
						SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
						break;
				default:
					break;
			}
		}
	};
	private void generate() {
		//xUtils里面已经封装了一个异步请求框架
		HttpUtils utils = new HttpUtils();
		// The POST body comes entirely from GlobalUtil.getParams; no screen data is added to it.
		RequestParams params = GlobalUtil.getParams(this);
		utils.send(HttpRequest.HttpMethod.POST, "https://pay.exchange.example/service/pay/qyt/sendVcode", params, new RequestCallBack<String>() {
			private ColaProgress colaProgress;

			//请求开始的调用
			@Override
			public void onStart() {
				// The progress indicator is kept in the anonymous callback so that onSuccess and
				// onFailure can dismiss it.
				colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
				colaProgress.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				colaProgress.dismiss();
				try {
					JSONObject jsp = new JSONObject(responseInfo.result);
					if (jsp.getBoolean("success")) {
						JSONObject object = new JSONObject(jsp.getString("object"));
						// time is a number of seconds. For example, "60" gives a 60000 ms
						// countdown that ticks every 1000 ms, and each tick shows the whole
						// seconds left, such as 59 for 59999 ms.
						int second = Integer.parseInt(object.getString("time")); //验证码倒计时时长(秒)
						String showPhone = object.getString("showPhone");
						//提示用户
						SnackUtil.ShowToast(mContext, "已向" + showPhone + "发送验证码！");
						//倒数器
						countDownTimer = new CountDownTimer(second * 1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								// The button stays disabled and grey for every tick, and onFinish
								// restores its normal look and label.
								btn_refundcode.setClickable(false);
								btn_refundcode.setBackgroundResource(R.drawable.shape_gray_btn);
								btn_refundcode.setText(String.format(getString(R.string.sms_timer), millisUntilFinished / 1000));
							}

							@Override
							public void onFinish() {
								btn_refundcode.setClickable(true);
								btn_refundcode.setBackgroundResource(R.drawable.shape_login_btn);
								btn_refundcode.setText("发送验证码");
							}
						};
						countDownTimer.start();
					} else {
						SnackUtil.ShowToast(mContext, jsp.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			//请求失败之后的回调
			@Override
			public void onFailure(HttpException e, String s) {
				// The failure text s that xUtils passes in is shown directly to the user.
				SnackUtil.ShowToast(mContext, s);
				colaProgress.dismiss();
			}
		});
	}
	/**
	 * Shows a one-button notice, and pressing its button closes the refund screen.
	 */
	public void dialogShow(String msg) {
		
			DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
			builder.setTitle("温馨提示");
			builder.setContent(msg);

			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

				@Override
				public void onClick(View v) {
					RefundActivity.this.finish();
				}
			});
			builder.create().show();
		
	}


	/**
	 * 显示轮询动画界面的fragment
	 */
	private void showAnimFragment(String msg) {
		// Replaces whatever is shown in poll_view with a new PollRefundFragment, passing msg to it
		// under the key "sqh".
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		PollRefundFragment pollRefundFragment = new PollRefundFragment();
		Bundle arg = new Bundle();
		arg.putString("sqh",msg);
		pollRefundFragment.setArguments(arg);
		ft.replace(R.id.poll_view, pollRefundFragment,"fragmentTest1");
		ft.commit();
	}
}
