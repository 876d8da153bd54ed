/*
 * Lets the user set a new email address. btnNext validates the field, and generateSave then posts
 * the address on a worker thread. The network callbacks pass the outcome back to the main thread
 * through mHander, as message 200 carrying the Result or 500 on failure. On success the address is
 * saved in shared preferences and the screen closes.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SharePrefsUtil;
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

/**
 * 修改邮箱
 */
public class AlterEmailActivity extends BaseActivity {
    
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.et_email)
	private EditText et_email;
	@ViewInject(R.id.btn_email)
	private Button btn_email;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_email);
		mContext = this;
		ViewUtils.inject(this);
		initView();
	}
	
	private Context mContext;
	
	private void initView() {
		title_tv.setText(getString(R.string.alter_email));
	}
	
	@OnClick({R.id.back_img, R.id.btn_email })
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.btn_email:
				btnNext();
				break;
		}
	}
	
	/**
	 * Validation must pass first, because generateSave sends the email field that ConfirmRegister
	 * fills.
	 */
	public void btnNext() {
		if (!ConfirmRegister()) {
			return;
		}
		generateSave();
	}
	
	/**
	 * The last validated address; it is read by the worker thread for the request and by the
	 * handler when saving to preferences.
	 */
	private String email;
	
	private boolean ConfirmRegister() {
		// It is reset first, so a failed check leaves it null instead of holding an earlier value.
		email = null;
		if (!VerifyUtil.isNoBlankAndNoNull(et_email.getText().toString().trim())) {
			SnackUtil.ShowToast(mContext, "请输入邮箱地址");
			et_email.requestFocus();
			return false;
		}
		String email = et_email.getText().toString().trim();
		if (!VerifyUtil.checkMail(email)) {
			SnackUtil.ShowToast(mContext, "邮箱格式不正确");
			et_email.requestFocus();
			return false;
		}
		this.email = email;
		et_email.requestFocus();
		return true;
	}
	
	/**
	 * Created and shown in generateSave before the request starts; the handler dismisses it for
	 * both 200 and 500, so those messages only come after generateSave.
	 */
	private ColaProgress cp = null;
	
	/**
	 * Built on the main thread, so its handleMessage runs there and can touch views and finish the
	 * activity.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					cp.dismiss();
					Result result = (Result) msg.obj;
					if (!result.isSuccess()) {
						SnackUtil.ShowToast(mContext, result.getMsg());
					} else {
						try {
							// Records that an email is set and stores the address under
							// "remmenber_yxdz", so other screens can read it from shared
							// preferences.
							SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", true);
							SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz", email);
							
							SnackUtil.ShowToast(mContext, "邮箱设置成功");
							
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 500:
					cp.dismiss();
					SnackUtil.ShowToast(mContext, getString(R.string.get_fail));
					break;
			}
		}
	};
	
	private void generateSave() {
		cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
		cp.show();
		// The request runs on a worker thread from UtilThread.executeMore; it reports only through
		// mHander and never touches views directly.
		UtilThread.executeMore(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					NameValuePair param_1 = new BasicNameValuePair("email", email);
					// "dz" is sent as an empty string next to the email.
					NameValuePair param_2 = new BasicNameValuePair("dz", "");
					params.add(param_1);
					params.add(param_2);
					
					UtilNetCookie unc = new UtilNetCookie("https://trade.example/service/psncenter/grzl/saveEmail");
					unc.send(params, new NetCallBack() {
						
						@Override
						public void success(int code, Result result) {
							Message msg = new Message();
							msg.what = 200;
							msg.obj = result;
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
}
