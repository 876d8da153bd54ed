/*
 * Shows the About screen: the title and app version first, then a POST request for the
 * CompanyPhone and website.url config keys whose answer fills the hotline and website text. A
 * progress dialog stays open during the request, and a server-side failure shows the returned msg
 * as a toast.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * @Description: 关于我们
 */
public class AboutUsActivity extends BaseActivity {
	@ViewInject(R.id.vcode_us)
	private TextView vcode;
	@ViewInject(R.id.hotmoblie)
	private TextView website;
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;

	private Context mContext;
	@ViewInject(R.id.hotmoblie)
	private TextView hotmoblie;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		mContext = this;
		// Injection runs after setContentView so the annotated views exist, and before
		// findViewById uses mtitle.
		ViewUtils.inject(this);
		findViewById();
		generate();
	}

	protected void findViewById() {
		mtitle.setText(getString(R.string.about));
		vcode = (TextView) findViewById(R.id.vcode_us);
		website = (TextView) findViewById(R.id.website);
		// Version name from UtilSystem, shown after a fixed label.
		vcode.setText("示例平台：" + UtilSystem.getVersionName(mContext));
	}

	@OnClick(R.id.back_img)
	public void onClick(View v) {
		if (v.getId() == R.id.back_img) {
			finish();
		}
	}

	private void generate() {
		HttpUtils httpUtils = new HttpUtils();
		// Request body comes from GlobalUtil.getParams, plus the comma-separated list of keys to
		// read.
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("keys", "CompanyPhone,website.url");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/UIConfig/readProps", params,
				new RequestCallBack<String>() {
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
					// Expected reply: a boolean success and, when true, an "object" field holding
					// a JSON string with both keys; a missing key throws and is only printed.
					JSONObject obj = new JSONObject(responseInfo.result);
					boolean success = obj.getBoolean("success");
					if (success) {
						JSONObject objJson = new JSONObject(obj.getString("object"));
						String CompanyPhone = objJson.getString("CompanyPhone");
						String url = objJson.getString("website.url");
						hotmoblie.setText("客服热线  " + CompanyPhone);

						// An empty url shows the msg1 string resource instead of the website line.
						if ("".equals(url) || url == null)
							website.setText(getString(R.string.msg1));
						else
							website.setText("官方网站  " + url);
					} else {
						SnackUtil.ShowToast(mContext, obj.getString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {

				// The library's error message is shown as a toast, then the progress dialog is
				// closed.
				SnackUtil.ShowToast(mContext, arg1);
				colaProgress.dismiss();
			}

		});
	}

}
