/*
 * Lets the user pick a bank. onCreate sets up an empty list and adapter, then fetches the
 * supported banks by POST and fills the list from the reply. Tapping a row returns that Bank to
 * the caller under the "bank" extra with result code 600 and closes the screen;
 * OvertimeRefundActivity starts it and reads that result.
 */
package com.evvirio.cbex.person.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BankAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Bank;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类描述: 银行列表
 */

public class BankListActivity extends BaseActivity{
	
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.lv_bank)
	private ListView lv_bank;
	
	private ArrayList<Bank> banks;
	private BankAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_list);
		ViewUtils.inject(this);
		// initView must run before generateData, since the request callback adds to banks and
		// notifies the adapter that initView creates.
		findView();
		initView();
		generateData();
	}
	
	@OnClick({ R.id.back_img })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		}
	}

	protected void findView() {
		title_tv.setText("选择银行卡");
	}
	
	protected void initView() {
		banks = new ArrayList<Bank>();
		adapter = new BankAdapter(this, banks);
		lv_bank.setAdapter(adapter);
		lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's Bank comes from the adapter at the tapped position; the caller reads
				// it back with getSerializableExtra.
				Bank bank = (Bank) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.putExtra("bank", bank);
				// Result code 600 is used instead of RESULT_OK; OvertimeRefundActivity's
				// onActivityResult switches on this value.
				setResult(600, intent);
				finish();
			}
		});
	}
	
	private void generateData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams param = GlobalUtil.getParams(this);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.trade.example/service/pay/payApply/querySuportBankList", param,new RequestCallBack<String>() {
					private ColaProgress colaProgress;
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject json = new JSONObject(info.result);
							// With success false the server's msg is shown and the list stays
							// empty.
							if(!json.getBoolean("success")){
								SnackUtil.ShowToast(BankListActivity.this, json.getString("msg"));
							}else{
								//获取银行卡列表
								JSONArray array = new JSONArray(json.getString("object"));
								// Each array element becomes one Bank built from five string
								// fields. getString throws on a missing key and the catch below
								// only prints it, so the adapter is then not notified.
								for(int i=0; i<array.length(); i++){
									JSONObject obj = array.getJSONObject(i);
									Bank bank = new Bank();
									bank.setFID_YHMC(obj.getString("FID_YHMC"));
									bank.setFID_ZHMC(obj.getString("FID_ZHMC"));
									bank.setFID_WBDM(obj.getString("FID_WBDM"));
									bank.setFID_JGDM(obj.getString("FID_JGDM"));
									bank.setFID_YHDM(obj.getString("FID_YHDM"));
									banks.add(bank);
								}
								adapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (colaProgress != null) {
							colaProgress.dismiss();
						}
					}
		});
	}
	
}
