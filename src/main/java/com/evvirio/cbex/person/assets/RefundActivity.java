/*
 * Runs a refund request screen. On open it loads the refund details and shows the amount, lets the
 * user request an SMS code, and then submits the refund with that code. The initial load and the
 * final submission run on a worker thread through UtilNetCookie, and their callbacks post Messages
 * to mHander. The code request uses xUtils HttpUtils and starts a countdown on the code button.
 * The orderId saved from the load and the vcode saved by validation must both be set before
 * generateTJ sends them.
 */
package com.evvirio.cbex.person.assets;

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

public class RefundActivity extends BaseActivity{
	@ViewInject(R.id.back_img)  private ImageView back_img;
	@ViewInject(R.id.title_tv)  private TextView title_tv;
	@ViewInject(R.id.btn_refundcode)  private Button btn_refundcode;
	@ViewInject(R.id.et_refundcode)  private EditText et_refundcode;
	@ViewInject(R.id.btn_tk)  private Button btn_tk;
	@ViewInject(R.id.zflx)  private TextView zflx;
	@ViewInject(R.id.et_deal)  private EditText et_deal;
	@ViewInject(R.id.tkje)  private TextView tkje;
	@ViewInject(R.id.tkje_big)  private TextView tkje_big;
	@ViewInject(R.id.tranpwd)  private TextView tranpwd;
	@ViewInject(R.id.poll_view) private FrameLayout poll_view;
	private Context mContext;
	private ColaProgress cp;
	/**
	 * id, ywlsh and bzjtc come from the launching Intent and are sent back in the requests.
	 * orderId is filled by the load response and vcode by ConfirmRegister.
	 */
	private String id,ywlsh,bzjtc,sqh,deal,vcode,orderId;
	/**
	 * Created by generate when a code is sent, and cancelled when a submission is rejected so the
	 * button can be reset early.
	 */
	private CountDownTimer countDownTimer;
	private Intent intent;
	/**
	 * xUtils binds these four view ids to this method after ViewUtils.inject runs in onCreate.
	 */
	@OnClick({R.id.back_img,R.id.btn_refundcode,R.id.btn_tk,R.id.tranpwd})
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.btn_tk:
				btnNext();
				break;
			case R.id.btn_refundcode:
				generate();
				break;
			case R.id.tranpwd:
				startActivity(new Intent(mContext,LostTranActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	private void initView(){
		title_tv.setText("退款申请");
		intent = getIntent();
		id = intent.getStringExtra("id");
		// The extra is read under the key "bzjbz" and sent back to the server under that same key.
		bzjtc = intent.getStringExtra("bzjbz");
		ywlsh = intent.getStringExtra("ywlsh");
		zflx.setText(intent.getStringExtra("zflx"));
		// Before any code is sent, the button shows the sms_timer format filled with
		// GlobalContants.PHONE_CODE.
		btn_refundcode.setText(String.format(getString(R.string.sms_timer), GlobalContants.PHONE_CODE));
		// The load starts as soon as the screen opens, so orderId and the amount can be set before
		// the user submits.
		generateHQ();
	}
	public void btnNext(){
		if(!ConfirmRegister()){
			return;
		}
		generateTJ();
	}

	private boolean ConfirmRegister() {
		// Cleared first so that a failed check never leaves an earlier code to be submitted.
		vcode = null;
		if(!VerifyUtil.isNoBlankAndNoNull(et_refundcode.getText().toString().trim())){
			SnackUtil.ShowToast(mContext, "请输入验证码");
			et_refundcode.requestFocus();
			return false;
		}else{
			String mobileCode = et_refundcode.getText().toString().trim();
			// Only codes shorter than six characters are rejected. "12345" fails, while "123456"
			// or anything longer is accepted as it is.
			if(mobileCode.length()<6){
				SnackUtil.ShowToast(mContext, "请输入完整验证码");
				et_refundcode.requestFocus();
				return false;
			}
			vcode = mobileCode;
		}
		et_refundcode.requestFocus();
		return true;
	}
	private void generateHQ(){
		// This dialog is stored in the field and dismissed in the 200 branch of mHander.
		cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
		cp.show();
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
					UtilNetCookie unc=new UtilNetCookie("https://otc.exchange.example/service/pay/qyt/app_applyOutMoney");
					// The callback does not touch views. It hands the Result to mHander so the UI
					// work runs on the handler's thread.
					unc.send(params, new NetCallBack() {
						@Override
						public void success(int requestType, Result result) {
							Message msg=new Message();
							msg.obj=result;
							// Message codes used by mHander: 200 is the load result, 100 is the
							// submission result, and 500 is a network failure from either request.
							msg.what=200;
							mHander.sendMessage(msg);
						}
						public void failed(Exception ex) {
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
	 * Created when the activity is constructed, so it processes messages on that thread's looper
	 * and can update views directly.
	 */
	private Handler mHander=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 100:
					Result result=(Result) msg.obj;
					if (result.isSuccess()) {
						// The dialog's only button finishes the activity.
						dialogShow("退款申请已提交，实际到账时间以银行处理为准！");
					} else {
						if (!TextUtils.isNull((result.getMsg()))) {
							SnackUtil.ShowToast(mContext, result.getMsg());
						}
						// A rejected submission stops any running countdown and restores the
						// button, so the user can request a new code at once.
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
					result = (Result) msg.obj;
					JSONObject obj;
					if (result.isSuccess()) {
						try {
							// The result object is a JSON string. Its orderId is kept for
							// generateTJ.
							obj = new JSONObject(result.getObject());
							orderId = obj.getString("orderId");
							// zzje is shown twice. It appears formatted by readMoney with a "￥"
							// prefix, and also in the form returned by NumToChinese after parsing
							// with Double.valueOf. An empty zzje shows "--" in the second field.
							tkje.setText("￥" + TextUtils.readMoney(obj.getString("zzje")));
							if(!TextUtils.isNull(obj.getString("zzje"))){
								tkje_big.setText(TextUtils.NumToChinese(Double.valueOf(obj.getString("zzje"))));
							}else{
								tkje_big.setText("--");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						SnackUtil.ShowToast(mContext, result.getMsg());
					}
					break;
				case 500:
					SnackUtil.ShowToast(mContext,getString(R.string.get_fail));
					break;
			}
		};
	};
	private void generateTJ(){
		UtilThread.executeMore(new Runnable() {
			public void run() {
				try {
					List<NameValuePair> params=new ArrayList<NameValuePair>();
					NameValuePair bzjtcPair=new BasicNameValuePair("bzjbz",bzjtc);
					NameValuePair idPair=new BasicNameValuePair("id",id);
					// The validated code travels under the key "yzm", together with the orderId
					// from the load.
					NameValuePair yzmPair=new BasicNameValuePair("yzm",vcode);
					NameValuePair orderIdPair=new BasicNameValuePair("orderId",orderId);
					params.add(bzjtcPair);
					params.add(idPair);
					params.add(yzmPair);
					params.add(orderIdPair);
					UtilNetCookie unc=new UtilNetCookie("https://otc.exchange.example/service/pay/qyt/app_submitApplyOutMoney");
					unc.send(params, new NetCallBack() {
						@Override
						public void success(int requestType, Result result) {
							Message msg=new Message();
							msg.obj=result;
							msg.what=100;
							mHander.sendMessage(msg);
						}
						public void failed(Exception ex) {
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
	 * 发送验证码
	 */
	private void generate() {
		HttpUtils send = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		// The request parameters come from GlobalUtil.getParams. The response is parsed here
		// rather than through the Result wrapper.
		send.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/qyt/sendVcode", params,new RequestCallBack<String>() {
			// This dialog belongs to the callback and is separate from the activity's cp field.
			ColaProgress cp;
			@Override
			public void onStart() {
				cp = ColaProgress.showCP(mContext, "加载中", true,true, null);
				cp.show();
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				cp.dismiss();
				try {
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean success = obj.getBoolean("success");
					if (success) {
						JSONObject js=new JSONObject(obj.getString("object"));
						// time is a count of seconds. For example, "60" makes a timer of 60000 ms
						// that ticks every 1000 ms, so the button shows 59, 58 and so on while it
						// stays unclickable.
						int count=Integer.parseInt(js.getString("time"));
						SnackUtil.ShowToast(mContext, "已向"+js.getString("showPhone")+"发送验证码！");
						countDownTimer= new CountDownTimer(count * 1000, 1000) {
							public void onTick(long millisUntilFinished) {
								btn_refundcode.setClickable(false);
								btn_refundcode.setBackgroundResource(R.drawable.shape_gray_btn);
								btn_refundcode.setText(String.format(getString(R.string.sms_timer), millisUntilFinished / 1000));
							}
							// When the countdown ends, the button becomes clickable again with the
							// send-code text.
							public void onFinish() {
								btn_refundcode.setClickable(true);
								btn_refundcode.setBackgroundResource(R.drawable.shape_login_btn);
								btn_refundcode.setText("发送验证码");
							}
						}.start();
					} else {
						// When success is false, the server's msg is shown to the user.
						SnackUtil.ShowToast(mContext, obj.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				cp.dismiss();
			}
		});
	}
	/**
	 * Shows a one-button result dialog, and pressing the button closes this screen.
	 */
	public void dialogShow(String msg) {
		DisResultDialog.Builder build = new DisResultDialog.Builder(mContext);
		build.setTitle("温馨提示");
		build.setContent(msg);
		build.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
			public void onClick(final View view) {
				finish();
			}
		});
		build.create().show();
	}
	/**
	 * Puts a PollRefundFragment into poll_view, replacing what was there, and passes sqh to it as
	 * the "sqh" argument.
	 */
	private void showAnimFragment(String sqh){
		FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
		PollRefundFragment pollRefundFragment=new PollRefundFragment();
		Bundle args=new Bundle();
		args.putString("sqh", sqh);
		pollRefundFragment.setArguments(args);
		transaction.replace(R.id.poll_view, pollRefundFragment, "fragmentTest1");
		transaction.commit();
	}
}
