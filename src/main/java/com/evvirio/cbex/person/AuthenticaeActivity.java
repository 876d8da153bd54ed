/*
 * Security-center screen that fetches the account's certification state on a worker thread each
 * time it resumes. The result goes to a main-thread Handler, which updates the real-name row and
 * stores the flag under the "remmenber_cert" preference key. Clicks on the trade-password and
 * phone rows read that stored flag to decide between opening the matching edit screen and showing
 * a toast, so their behavior follows the last value stored under that key.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.person.authencae.AlterLoginActivity;
import com.evvirio.cbex.person.authencae.AlterPhoneActivity;
import com.evvirio.cbex.person.authencae.AlterTransActivity;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 安全中心
 */
public class AuthenticaeActivity extends BaseActivity{


	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;

	@ViewInject(R.id.bankcard)
	private RelativeLayout bankcard;

	@ViewInject(R.id.dealpwd)
	private RelativeLayout dealpwd;

	@ViewInject(R.id.login)
	private RelativeLayout login;

	@ViewInject(R.id.mobliephone)
	private RelativeLayout mobliephone;

	@ViewInject(R.id.realuser)
	private RelativeLayout realuser;

	@ViewInject(R.id.iv_realuser)
	private ImageView iv_realuser;

	@ViewInject(R.id.tv_realuser)
	private TextView tv_realuser;
	
	/**
	 * Set to the activity itself in onCreate; used as the Context for preferences, toasts and
	 * intents, including from inside the Handler.
	 */
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authenticae);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}


	@Override
	public void onResume() {
		super.onResume();

		// Fetching here rather than in onCreate refreshes the certification row and stored flag
		// each time the screen comes back to the foreground, such as after one of the edit screens
		// started below closes.
		generateSafe();
	}

	private void initView(){
		title_tv.setText(getString(R.string.fastquote));
	}

	@OnClick({R.id.back_img, R.id.bankcard, R.id.dealpwd, R.id.login, R.id.mobliephone, R.id.realuser})
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;

			case R.id.bankcard:
				//银行卡

				break;

			// Opens the trade-password screen only when the stored flag is true; it defaults to
			// false, so until some response has stored a value the toast is shown instead.
			case R.id.dealpwd:
				//交易密码
				if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
					Intent mIntent2 = new Intent(mContext, AlterTransActivity.class);
					mIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(mIntent2);
				} else {
					SnackUtil.ShowToast(mContext, "未实名认证，无交易密码");
				}
				break;

			case R.id.login:
				//登录密码
				Intent mIntent1 = new Intent(mContext, AlterLoginActivity.class);
				mIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent1);
				break;

			// Gated on the same preference key as the trade-password row.
			case R.id.mobliephone:
				//手机号码
				if (SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false)) {
					Intent mIntent4 = new Intent(mContext, AlterPhoneActivity.class);
					startActivity(mIntent4);
				} else {
					SnackUtil.ShowToast(mContext, "请先完善资料，后修改手机号码");
				}
				break;

			case R.id.realuser:
				//实名认证
				UtilSystem.checkAuthentic(mContext);

				break;
		}
	}


	/**
	 * Built with the no-argument constructor during activity construction on the main thread, so
	 * handleMessage runs there and may touch views; what 200 carries a Result in obj, 500 carries
	 * nothing.
	 */
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					Result rstObj = (Result) msg.obj;
					if (rstObj.isSuccess()) {
						try {
							JSONObject dataJson = new JSONObject(rstObj.getObject());
							// getBoolean throws if "isSetCert" is missing or not a boolean, and
							// the catch below then leaves both the row and the stored flag
							// unchanged; a certified account gets a non-clickable row with the
							// icon hidden.
							if (dataJson.getBoolean("isSetCert")) {
								tv_realuser.setText("已认证");
								realuser.setClickable(false);
								iv_realuser.setVisibility(View.GONE);
							} else {
								tv_realuser.setText("未认证");
								realuser.setClickable(true);
								iv_realuser.setVisibility(View.VISIBLE);
							}
							
							// Persists the flag checked by the trade-password and phone rows, so
							// later clicks follow this latest response.
							SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", dataJson.getBoolean("isSetCert"));

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// A response marked unsuccessful shows its message and keeps the
						// previously stored flag.
						SnackUtil.ShowToast(mContext, rstObj.getMsg());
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

	/**
	 * Runs the request through UtilThread off the main thread and forwards the outcome to mHander
	 * as message 200 with the Result or as 500; an exception thrown while building or sending the
	 * request is only printed here.
	 */
	private void generateSafe(){
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					// The request carries no parameters; the empty list is still passed to send.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					UtilNetCookie utilNetCookie = new UtilNetCookie("https://otc.service.example/service/psncenter/aqzx/appIndex");
					utilNetCookie.send(params, new NetCallBack() {
						@Override
						public void success(int statusCode, Result rst) {
							Message ms = new Message();
							ms.what = 200;
							ms.obj = rst;
							mHander.sendMessage(ms);
						}

						@Override
						public void failed(Exception exception) {
							mHander.sendEmptyMessage(500);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}



}
