/*
 * Shows a list of certificate types loaded from the server and returns the one the user taps to
 * the calling activity. onCreate binds the views, attaches an empty list to CardTypeAdapter and
 * then sends the request. The success callback parses each entry of the zjlb_jg array into a
 * Filter, appends it to that same list and notifies the adapter. Tapping a row ends the screen
 * with result code 7 and the chosen Filter under the extra key filter.
 */
package com.evvirio.cbex.person.authencae;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.CardTypeAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件类别
 *
 */
public class CardTypeActivity extends BaseActivity {
	
	private Context mContext;
	private TextView mtitle;
	private ImageView back_img;
	private ListView lv_sec;

	/**
	 * The adapter reads this same instance, so appending to it and calling notifyDataSetChanged
	 * refreshes the list.
	 */
	private ArrayList<Filter> secs;//证件类别集合
	private CardTypeAdapter adapter;
	private static final int GET_SUCC = 100;
	private static final int GET_FAILED = 200;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.layout_acivity_card);
		mContext = this;
		findViewById();
		initView();
		generateData();
	}
	
	protected void findViewById() {
		mtitle = (TextView) findViewById(R.id.title_tv);
		mtitle.setText("选择证件类别");
		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setVisibility(View.VISIBLE);
		lv_sec = (ListView) findViewById(R.id.lv_card);
	}

	protected void initView() {
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CardTypeActivity.this.finish();
			}
		});
		// Created before the request starts, so the success callback always has a list to fill.
		secs = new ArrayList<Filter>();
		adapter = new CardTypeAdapter(CardTypeActivity.this, secs);
		lv_sec.setAdapter(adapter);
		
		lv_sec.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Filter filter = (Filter) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent();
				intent.putExtra("filter", filter);
				// The caller must match result code 7 and the extra key filter; putExtra with a
				// Filter compiles only because Filter is Serializable or Parcelable.
				setResult(7, intent);
				CardTypeActivity.this.finish();
			}
		});
	}
	
	
	private void generateData() {
		HttpUtils httpUtils = new HttpUtils();
		// GlobalUtil.getParams supplies the POST parameters; the response is a JSON object whose
		// zjlb_jg field holds the array text, which is parsed again below.
		RequestParams params=GlobalUtil.getParams(this);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.tradehub.example/service/psncenter/kh/appOrgKhCheck",
				params, new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						// The dialog is created in onStart, before the request runs, and dismissed
						// on either success or failure.
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							JSONArray array = new JSONArray(
									jsonObject.getString("zjlb_jg"));
							// Each element needs NAME and VALUE, which become the Filter's first
							// and second arguments; a missing key throws JSONException, which ends
							// the loop and is only logged.
							for (int i = 0; i < array.length(); i++) {
								JSONObject j = array.getJSONObject(i);
								Filter filter = new Filter(j.getString("NAME"),
										j.getString("VALUE"));
								secs.add(filter);
							}
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the list stays empty and only a toast is shown; there is no
						// retry.
						SnackUtil
								.ShowToast(mContext, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}

				});
	}
}
