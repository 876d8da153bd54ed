/*
 * Lets the user pick an economic type from a list sent by the server and hands the choice back to
 * the caller. It posts to the same endpoint as the certificate-type screen but reads the jjlx_jg
 * array. Each NAME and VALUE pair becomes a Filter, which is appended to the list that
 * CardTypeAdapter shows before the adapter is notified. Tapping a row ends the screen with result
 * code 8 and the chosen Filter under the extra key jjlxfilter.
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
 * 经济类型
 * 
 */
public class EconomyTypeActivity extends BaseActivity {

	private Context mContext;
	private TextView mtitle;//标题
	private ImageView back_img;//回退按钮
	private ListView lv_sec;//选择经济类型

	/**
	 * Shared with the adapter, so the success callback fills it in place and calls
	 * notifyDataSetChanged to redraw.
	 */
	private ArrayList<Filter> secs;
	private CardTypeAdapter adapter;//列表Adapter

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.layout_acivity_card);
		mContext = this;
		findViewById();
		initView();
		// Runs after initView so that secs and adapter already exist when the response arrives.
		generateData();//加载数据
	}

	protected void findViewById() {
		mtitle = (TextView) findViewById(R.id.title_tv);
		mtitle.setText("经济类型");

		back_img = (ImageView) findViewById(R.id.back_img);
		back_img.setVisibility(View.VISIBLE);
		lv_sec = (ListView) findViewById(R.id.lv_card);
	}

	protected void initView() {
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EconomyTypeActivity.this.finish();
			}
		});
		secs = new ArrayList<Filter>();
		adapter = new CardTypeAdapter(EconomyTypeActivity.this, secs);
		lv_sec.setAdapter(adapter);
		
		lv_sec.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Filter filter = (Filter) parent.getAdapter().getItem(
						position);
				Intent intent = new Intent();
				intent.putExtra("jjlxfilter", filter);
				// The caller must match result code 8 and the key jjlxfilter, which differ from
				// the certificate-type screen's 7 and filter.
				setResult(8, intent);
				EconomyTypeActivity.this.finish();
			}
		});
	}
	/**
	 * 经济类型接口
	 * 
	 */
	private void generateData() {
		HttpUtils httpUtils = new HttpUtils();
		// The parameters come from GlobalUtil.getParams, the same request the certificate-type
		// screen sends; only the response field read below differs.
		RequestParams params=GlobalUtil.getParams(this);
		
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.tradehub.example/service/psncenter/kh/appOrgKhCheck",
				params, new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						// Created when the request starts and dismissed in both onSuccess and
						// onFailure.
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
									jsonObject.getString("jjlx_jg"));
							// NAME becomes the Filter's first argument and VALUE its second; an
							// element lacking either throws JSONException, which stops the loop
							// and is only logged.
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
					
						// A failed request leaves the list empty and shows only a toast; the user
						// has to reopen the screen to try again.
						SnackUtil
								.ShowToast(mContext, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}

				});
	}
}
