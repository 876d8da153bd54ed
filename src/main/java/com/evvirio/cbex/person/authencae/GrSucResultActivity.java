/*
 * Shows the result screen after identity verification and, on creation, fetches the user's
 * security-center profile by HTTP POST and copies its fields into shared preferences. onCreate
 * sets the layout, injects the annotated views, sets the title and then starts the request. The
 * xUtils callback parses the JSON reply: on success it stores each field under a "remmenber_" key
 * (the name also goes under "khxm"), otherwise it toasts the server's "msg". The back image only
 * finishes the activity.
 */
package com.evvirio.cbex.person.authencae;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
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

public class GrSucResultActivity extends BaseActivity{
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gr_suc);
		mContext = this;
		// Injection must follow setContentView and come before findViewById(), because mtitle is
		// only assigned by the injection.
		ViewUtils.inject(this);
		findViewById();
		// Runs after mContext is set, since the request parameters and every preference write use
		// it.
		generateSafe();
	}
	
	protected void findViewById() {
		mtitle.setText("实名认证结果");
	}
	
	@OnClick({R.id.back_img})
	private void onClick(View v) {
		if (v.getId()==R.id.back_img) {
			this.finish();
		}
	}
	
	/**
	 * 
	 *<p>Description: 安全中心</p>
	 */
	private void generateSafe() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(GrSucResultActivity.this.mContext);
		// The reply arrives asynchronously in the callback below; onFailure does nothing, so a
		// network error leaves the stored preferences unchanged and shows nothing.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.tradehub.example/service/psncenter/aqzx/appIndex", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo){
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					boolean success = json.getBoolean("success");
					if (success) {
						// getString returns the text of "object" whether it is a nested object or
						// a string holding JSON, and that text is parsed again here.
						JSONObject json2 = new JSONObject(json.getString("object"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_htyz",json2.getString("FID_QRRZFS"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_cert_zt",json2.getString("FID_ZT"));
						// FID_KHH and isAudit are stored only when present. The other keys are
						// required: a missing one throws JSONException, which skips the remaining
						// writes but keeps those already made.
						if(json2.has("FID_KHH")){
							SharePrefsUtil.getInstance(mContext).putString("remmenber_khh",json2.getString("FID_KHH"));
						}
						if(json2.has("isAudit")){
							SharePrefsUtil.getInstance(mContext).putString("remmenber_audit",json2.getString("isAudit"));
						}
						SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_cert", json2.getBoolean("isSetCert"));
						SharePrefsUtil.getInstance(mContext).putBoolean("remmenber_email", json2.getBoolean("isSetEmail"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_zjbh",json2.getString("zjbh"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_yxdz",json2.getString("email"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_name",json2.getString("name"));
						// The same name is kept under two keys, "remmenber_name" and "khxm".
						SharePrefsUtil.getInstance(mContext).putString("khxm",json2.getString("name"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_mobile",json2.getString("mobilePhone"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_mc",json2.getString("mc"));
						SharePrefsUtil.getInstance(mContext).putString("remmenber_zjlbmc",json2.getString("zjlbmc"));
					}else {
						SnackUtil.ShowToast(mContext, json.getString("msg"));
					}
				} catch (JSONException e) {
					// A malformed reply is only logged and nothing is shown to the user.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

}
