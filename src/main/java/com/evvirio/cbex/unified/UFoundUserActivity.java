/*
 * Recovers company account details from a unified social credit code and an image captcha.
 * DownImgAsyncTask fetches the captcha on a background thread, and getImageBitmap stores the
 * JSESSIONID from that same response as the session id. queryInfo posts the code and captcha. On
 * success it passes the raw response to UFoundResultActivity and closes. Otherwise it shows the
 * server message.
 */
package com.evvirio.cbex.unified;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.VerifyUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UFoundUserActivity extends BaseActivity {

	@ViewInject(R.id.title_tv) private TextView title;
	@ViewInject(R.id.edt_social_code) private EditText edt_social_code;
	@ViewInject(R.id.edt_captcha) private EditText edt_captcha;
	@ViewInject(R.id.img_code) private ImageView img_code;


	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ufound_user);
		ViewUtils.inject(this);

		initView();
	}

	private void initView() {
		title.setText(getResources().getString(R.string.title_activity_lostuser));
		// Loads the first captcha as soon as the screen opens.
		new DownImgAsyncTask().execute("https://otc.platform.example/captcha?t=");
	}

	@OnClick({R.id.back_img, R.id.found_next, R.id.img_code})
	public void onClick(View view) {
	    switch (view.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.found_next:
					// Both fields are trimmed and checked in order. The first empty one gets a
					// toast and focus, and no request is sent.
					if(!VerifyUtil.isNoBlankAndNoNull(edt_social_code.getText().toString().trim())){
							SnackUtil.ShowToast(mActivity,"请输入统一社会信用代码");
							edt_social_code.requestFocus();
						return;
					}
					if(!VerifyUtil.isNoBlankAndNoNull(edt_captcha.getText().toString().trim())){
						SnackUtil.ShowToast(mActivity,"验证码");
						edt_captcha.requestFocus();
						return;
					}
					queryInfo();
				break;
			case R.id.img_code:
				// Tapping the image fetches a fresh captcha, and that also replaces the stored
				// session id.
				new DownImgAsyncTask().execute("https://otc.platform.example/captcha?t=");
				break;
	    }
    }

	//获取图形验证码
	private Bitmap getImageBitmap(String url) {
		Bitmap bitmap = null;
		try {
			URL imgUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
			conn.connect();
			List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
			for (int i = 0; cookies != null && i <= cookies.size() - 1; i++) {
				String cookie = cookies.get(i);
				// Uses the first Set-Cookie header that holds both JSESSIONID and ';'. For
				// example, "JSESSIONID=abc; Path=/" becomes "JSESSIONID=abc", and parts[1] is
				// "abc". A header without ';' is skipped.
				if (cookie.contains("JSESSIONID") && cookie.contains(";")) {
					cookie = cookies.get(i).substring(0, cookies.get(i).indexOf(";"));
					if(cookie.contains("=")){
						String[] parts = cookie.split("=");
						SharePrefsUtil.getInstance(mActivity).putString("sessionid", parts[1]);
						Global.getInstance().getUser().setSessionId(parts[1]);
					}else{
						// With no '=', the whole text before ';' is stored as the session id.
						SharePrefsUtil.getInstance(mActivity).putString("sessionid", cookie);
						Global.getInstance().getUser().setSessionId(cookie);
					}
					break;
				}
			}
			// The image body is read only after the cookie has been stored, from the same
			// connection.
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


	private void queryInfo(){
		HttpUtils httpUtils=new HttpUtils();
		// The shared base parameters come from GlobalUtil, and the two form fields are added to
		// them.
		RequestParams params=GlobalUtil.getParams(UFoundUserActivity.this);
		params.addBodyParameter("tyshxydm",edt_social_code.getText().toString().trim());
		params.addBodyParameter("captcha",edt_captcha.getText().toString().trim());
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.platform.example/service/forgetNameAndMob/getQyInfoByTyshxydm", params, new RequestCallBack<String>() {

			private ColaProgress colaProgress;
			@Override public void onStart() {
				// The progress dialog is created in onStart, so onSuccess and onFailure can
				// dismiss it.
				colaProgress = ColaProgress.showCP(
						UFoundUserActivity.this.mActivity, "加载中", true,
						true, null);
				colaProgress.show();
			}

			@Override public void onSuccess(ResponseInfo<String> responseInfo) {
				colaProgress.dismiss();
				try {
					JSONObject result = new JSONObject(responseInfo.result);
					if (result.getBoolean("success")) {
						// Parsed only to check that "object" holds valid JSON. If it is missing or
						// not JSON, the exception is caught and printed, and nothing navigates or
						// shows.
						new JSONObject(result.getString("object"));
						Intent intent = new Intent(mActivity, UFoundResultActivity.class);
						intent.putExtra("info", responseInfo.result);
						UFoundUserActivity.this.startActivity(intent);
						finish();
					} else {
						// When success is false, the server's msg is shown as a toast.
						SnackUtil.ShowToast(UFoundUserActivity.this.getBaseContext(),result.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override public void onFailure(HttpException error, String msg) {
				SnackUtil.ShowToast(UFoundUserActivity.this.getBaseContext(),msg);
				colaProgress.dismiss();
			}
		});
	}
	/**
	 * Clears the old captcha before fetching. A null result leaves the image empty until the next
	 * tap.
	 */
	class DownImgAsyncTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			img_code.setImageBitmap(null);
		}

		// 该方法运行在后台线程中，因此不能在该线程中更新UI，UI线程为主线程
		@Override
		protected Bitmap doInBackground(String... params) { // 参数Params，在执行AsyncTask时需要传入的参数，可用于在后台任务中使用
			return getImageBitmap(params[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) { // 相当于Handler处理UI的方式，在这里面可以使用在doInBackground
			// 得到的数据处理
			super.onPostExecute(result);
			if (null != result) {
				img_code.setImageBitmap(result);
			}
		}
	}
}
