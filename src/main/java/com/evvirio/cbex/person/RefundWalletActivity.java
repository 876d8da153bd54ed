/*
 * Loads the refundable amount for an order, lets the user step that amount up or down, sends an
 * SMS verification code, and submits the refund with that code. Both refund requests run off the
 * UI thread through UtilThread and post their Result to mHander, which updates the views on the UI
 * thread. The code request uses xUtils callbacks directly instead. The load result sets zzje, the
 * maximum, and jjfd, the bail amount. changeNumber then uses jjfd as both the step size and the
 * floor.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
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

public class RefundWalletActivity extends BaseActivity {

	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.pro_max)
	private Button pro_max;
	@ViewInject(R.id.tranpwd)
	private TextView tranpwd;
	@ViewInject(R.id.pro_min)
	private Button pro_min;
	@ViewInject(R.id.et_deal)
	private EditText et_deal;
	@ViewInject(R.id.et_refundcode)
	private EditText et_refundcode;
	@ViewInject(R.id.pro_edit)
	private EditText pro_edit;
	@ViewInject(R.id.btn_refundcode)
	private Button btn_refundcode;
	@ViewInject(R.id.btn_tk)
	private Button btn_tk;
	@ViewInject(R.id.poll_view)
	private FrameLayout poll_view;
	private Context mContext;
	private Intent intent;
	private String deal;
	private String vcode;
	/**
	 * Progress dialog for the initial load. Messages 200 and 500 dismiss it, so generateHQ must
	 * create it before any request can reach the handler.
	 */
	private ColaProgress cp;
	/**
	 * Set only after a code is sent successfully. It is kept so that a rejected submit (message
	 * 100) can stop the countdown and re-enable the code button.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * zzje and jjfd stay null until the load response (message 200) arrives; until then the +/-
	 * buttons do not step the amount.
	 */
	private String orderId,zzje,jjfd;
	/**
	 * id and orderId come from the launching intent. The load request sends both, but the submit
	 * sends only orderId.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refundwallet);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	private void initView() {
		title_tv.setText("退款");
		intent = getIntent();
		id = intent.getStringExtra("id");
		orderId = intent.getStringExtra("orderId");
		btn_refundcode.setText("发送验证码");
		// Loading starts at once, so the amount field and button states fill in asynchronously
		// when message 200 arrives.
		generateHQ();
	}

	@OnClick({ R.id.back_img, R.id.pro_max, R.id.pro_min, R.id.tranpwd,
		R.id.btn_refundcode,R.id.btn_tk})
	public void onClick(View view){
		switch (view.getId()){
		case R.id.back_img:
			finish();
			break;
		case R.id.pro_max:
			// Both steppers pass the bail amount jjfd, which is both the step per tap and the
			// lower reset value.
			changeNumber(true, jjfd);
			break;
		case R.id.pro_min:
			changeNumber(false, jjfd);
			break;
		case R.id.tranpwd:
			startActivity(new Intent(mContext, LostTranActivity.class));
			break;
		case R.id.btn_refundcode:
			generate();
			break;
		case R.id.btn_tk:
			btnNext();
			break;
		}
	}
	/* 金额增减 */
	private void changeNumber(boolean isMax, String tjprice) {
		/* 判断金额是否为空 */
		if (VerifyUtil.isNull(pro_edit)) {
			pro_edit.setText("0.00");
			return;
		}
		if (zzje == null || tjprice == null) {
			return;
		}
		/* 判断金额是否在保证金和最大金额范围内 */
		Double zgje = Double.parseDouble(zzje);
		// zgje is the maximum refund (zzje), inprice is the amount currently typed in the field,
		// and tjje is the step.
		Double inprice = Double.parseDouble(pro_edit.getText()
				.toString().trim());
		Double tjje = Double.parseDouble(tjprice);
		// Plus example with zzje 100 and step 20: a field value of 70 becomes 90.00, and the plus
		// image greys out because 70 + 40 > 100.
		if (isMax) {
			pro_min.setBackgroundResource(R.mipmap.tk_minus_normal);
			pro_min.setClickable(true);
			// When one more step would pass the maximum, the amount stays as it is. Only the plus
			// image changes; its clickable flag is not touched here.
			if (inprice + tjje > zgje) {
				pro_max.setBackgroundResource(R.mipmap.tk_plus_disabled);
			} else {
				pro_edit.setText(TextUtils.formatDouble(Double
						.toString(inprice + tjje)));
				// This looks one step ahead, so the plus image greys out as soon as the next tap
				// could no longer be applied.
				if (inprice + tjje * 2 > zgje) {
					pro_max.setBackgroundResource(R.mipmap.tk_plus_disabled);
				}
			}
		} else {
			// Any minus tap restores plus, including the clickable flag that initPrice cleared.
			pro_max.setBackgroundResource(R.mipmap.tk_plus_normal);
			pro_max.setClickable(true);
			// With step 20, a value of 15 is reset to exactly 20.00. A value of 30 becomes 10.00,
			// and minus greys out because 30 - 40 <= 0.
			if (inprice <= tjje) {
				pro_edit.setText(TextUtils.formatDouble(tjprice));
				pro_min.setBackgroundResource(R.mipmap.tk_minus_disabled);
			} else {
				pro_edit.setText(TextUtils.formatDouble(Double
						.toString(inprice - tjje)));
				if (inprice - tjje * 2 <= 0) {
					pro_min.setBackgroundResource(R.mipmap.tk_minus_disabled);
				}
			}
		}
	}

	/**
	 * Runs right after the field has been set to zzje, the maximum, so plus starts disabled. Minus
	 * is also disabled when the maximum does not exceed bzje, for example zzje 20 and bzj 20.
	 */
	private void initPrice(String bzje) {
		pro_max.setBackgroundResource(R.mipmap.tk_plus_disabled);
		pro_max.setClickable(false);
		Double price = Double.valueOf(Double.parseDouble(zzje));
		Double bailPrice = Double.valueOf(bzje);
		if (price <= bailPrice) {
			pro_min.setBackgroundResource(R.mipmap.tk_minus_disabled);
			pro_min.setClickable(false);
		}
	}

	// 校验验证码后提交退款
	public void btnNext() {
		// ConfirmRegister stores the code in vcode, and generateTJ reads it, so the check must
		// come first.
		if (!ConfirmRegister())
			return;
		generateTJ();
	}

	private boolean ConfirmRegister() {
		// Cleared first so that a failed check leaves no earlier code behind.
		vcode = null;
		if (!VerifyUtil.isNoBlankAndNoNull(et_refundcode.getText().toString().trim())) {
			SnackUtil.ShowToast(mContext, "请输入手机动态码");
			et_refundcode.requestFocus();
			return false;
		}
		vcode = et_refundcode.getText().toString().trim();
		et_refundcode.requestFocus();
		return true;
	}

	/**
	 * what codes: 100 is the submit result, 200 is the load result, and 500 is a failed request of
	 * either kind. Created as a field on the UI thread, so the messages that network callbacks
	 * post here are handled on that thread.
	 */
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				Result result1 = (Result) msg.obj;
				// A rejected submit shows the server message only when it is non-empty. It stops
				// any running countdown and restores the send button, so a new code can be
				// requested.
				if (!result1.isSuccess()) {
					if(!TextUtils.isNull(result1.getMsg())){
						SnackUtil.ShowToast(mContext, result1.getMsg());
					}
					if (countDownTimer != null) {
						countDownTimer.cancel();
					}
					btn_refundcode.setClickable(true);
					btn_refundcode.setBackgroundResource(R.drawable.shape_login_btn);
					btn_refundcode.setText("发送验证码");
				} else {
					try {
						JSONObject jobjb = new JSONObject(result1.getObject());
						// A successful submit swaps PollRefundFragment into poll_view. If the
						// object is not valid JSON, the JSONException skips this.
						showAnimFragment();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 200:
				cp.dismiss();
				Result result = (Result) msg.obj;
				if (!result.isSuccess()) {
					SnackUtil.ShowToast(mContext, result.getMsg());
				} else {
					try {
						JSONObject json = new JSONObject(result.getObject());
						// The field starts at the full zzje value. zzje must be assigned before
						// initPrice, which parses it.
						pro_edit.setText(TextUtils.formatDouble(json.getString("zzje")));
						jjfd = json.getString("bzj");
						zzje = json.getString("zzje");
						initPrice(jjfd);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case 500:
				// Reached from the failed callback of either the load or the submit request.
				cp.dismiss();
				SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
				break;
			}
		}

	};
	private void generateHQ() {
		/* 加载进度条 */
		cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
		cp.show();
		// The NetCallBack only wraps the Result into message 200, or sends 500 on failure; all
		// view work waits for mHander.
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					/* 获取参数 */
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					BasicNameValuePair param1 = new BasicNameValuePair("id",id);
					BasicNameValuePair param2 = new BasicNameValuePair("orderId",orderId);
					pairs.add(param2);
					pairs.add(param1);
					UtilNetCookie netUtils = new UtilNetCookie(
							"https://otc.trading.example/service/pay/qytNew/app_applyOutMoney_zj_bf");
					/* 发送请求 */
					netUtils.send(pairs, new NetCallBack() {

						public void success(int arg0, Result arg1) {
							Message msg = new Message();
							msg.what = 200;
							msg.obj = arg1;
							mHander.sendMessage(msg);
						}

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
	private void generateTJ() {
		UtilThread.executeMore(new Runnable() {
			@Override
			public void run() {
				try {
					/* 获取参数 */
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					// tkje is whatever the amount field shows when the request is built, and yzm
					// is the code captured by ConfirmRegister.
					BasicNameValuePair param1 = new BasicNameValuePair("tkje",pro_edit.getText().toString().trim());
					BasicNameValuePair param2 = new BasicNameValuePair("orderId",orderId);
					BasicNameValuePair param3 = new BasicNameValuePair("yzm",vcode);
					pairs.add(param1);
					pairs.add(param2);
					pairs.add(param3);
					UtilNetCookie netUtils = new UtilNetCookie(
							"https://otc.trading.example/service/pay/qytOrder/serviceSubmitOutMoneyOrderAddYzm");
					/* 发送请求 */
					netUtils.send(pairs, new NetCallBack() {

						public void success(int arg0, Result arg1) {
							Message msg = new Message();
							msg.what = 100;
							msg.obj = arg1;
							mHander.sendMessage(msg);
						}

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
	 * Requests an SMS code with the common parameters from GlobalUtil. A separate progress dialog
	 * is shown in onStart and dismissed on both success and failure.
	 */
	private void generate() {

		HttpUtils httpUtils = new HttpUtils();
		RequestParams requestParams = GlobalUtil.getParams(this);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trading.example/service/pay/qyt/sendVcode",
				requestParams,new RequestCallBack<String>() {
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
							JSONObject jObject = new JSONObject(responseInfo.result);
							Boolean check = jObject.getBoolean("success");
							if (check) {

								/* 获取验证码短信参数 */
								JSONObject jobjb = new JSONObject(jObject.getString("object"));
								// time is the resend delay in seconds. For example, 60 gives a
								// 60000 ms timer ticking every second: the button shows the
								// remaining seconds counting down from about 60 and stays
								// unclickable until onFinish.
								int tTime = Integer.parseInt(jobjb.getString("time"));
								SnackUtil.ShowToast(mContext,"已向"+jobjb.getString("showPhone")+"发送验证码！");
								// Stored in the field so that message 100 can cancel it when the
								// submit is rejected.
								countDownTimer = new CountDownTimer(tTime * 1000, 1000) {

									@Override
									public void onTick(long millisUntilFinished) {
										btn_refundcode.setClickable(false);
										btn_refundcode
												.setBackgroundResource(R.drawable.shape_gray_btn);
										btn_refundcode
												.setText(String
														.format(getString(R.string.sms_timer),
																millisUntilFinished / 1000));
									}

									@Override
									public void onFinish() {
										btn_refundcode.setClickable(true);
										btn_refundcode
												.setBackgroundResource(R.drawable.shape_login_btn);
										btn_refundcode.setText("发送验证码");
									}
								}.start();
							} else {
								SnackUtil.ShowToast(mContext,jObject.getString("msg"));
							}
						} catch (Exception e) {
							// Parse errors are only logged. The dialog was already dismissed
							// above, and the button stays unchanged.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						SnackUtil.ShowToast(mContext,s);
						colaProgress.dismiss();
					}
				});
	}
	private void showAnimFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragmentTest = new PollRefundFragment();
		// Replacing rather than adding means repeated successes leave a single fragment in
		// poll_view. commit applies the change asynchronously.
		ft.replace(R.id.poll_view, fragmentTest, "fragmentTest1");
		ft.commit();
	}
}
