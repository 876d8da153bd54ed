/*
 * Lets the user pick a city within a province and returns the choice to the calling screen.
 * onCreate reads the province id, binds the views, sets up the list and adapter, and only then
 * starts the request. The order matters because the handler appends to citys and notifies adapter,
 * and both must already exist. The network call runs on a UtilThread worker. Its callbacks pass
 * the Result to mHander, which parses the JSON into City objects on the thread that owns the
 * handler. Tapping a row returns that City with result code 3 and finishes.
 */
package com.evvirio.cbex.person.authencae;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.AppManager;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.UserCityAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.City;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserCityActivity extends BaseActivity{
	/**
	 * Message codes used by the network callbacks: 100 means a response arrived, 200 means the
	 * transport failed.
	 */
	private static final int GET_SUCC=100;
	private static final int GET_FAILED=200;
	/**
	 * Shared between the handler, which appends to it, and adapter, which displays it; created in
	 * initView.
	 */
	private ArrayList<City> citys;
	private ListView lv_city;
	private UserCityAdapter adapter;
	private String provinceId;
    private Context mContext;
    private TextView mtitle;
    private ImageView  back_img;
    /**
     * A no-argument Handler binds to the looper of the thread that builds it. This field is set
     * when the activity is instantiated, so messages are handled on the main thread, where
     * touching views is allowed.
     */
    private Handler mHander= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_SUCC:
                    Result result = (Result) msg.obj;
                    // A response the server marks as unsuccessful shows its message and adds
                    // nothing to the list.
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext,result.getMsg());
                        return;
                    }
                    try {
                        // A body of "" or "[]" shows a toast, but parsing still runs. Neither is a
                        // JSON object, so the constructor below throws and the catch swallows it,
                        // leaving the list unchanged.
                        if (result.getObject().equals("")){
                            SnackUtil.ShowToast(mContext,"无记录");
                        }else if (result.getObject().equals("[]")){
                            SnackUtil.ShowToast(mContext,"无记录");
                        }
                        JSONObject objcit = new JSONObject(result.getObject());
                        // cityList is read as a string and then re-parsed, so the value may be a
                        // JSON array or a string holding one.
                        JSONArray arrcit = new JSONArray(objcit.getString("cityList"));
                        for (int i = 0; i < arrcit.length(); i++) {
                            JSONObject obj = arrcit.getJSONObject(i);
                            City city = new City();
                            city.setXZQYDM(obj.getString("XZQYDM"));
                            city.setXZQYMC(obj.getString("XZQYMC"));
                            // Rows are appended and the list is never cleared, so every successful
                            // response adds to what is already shown.
                            citys.add(city);
                        }
                        // The ListView redraws only after this call. If an item throws first, the
                        // rows added so far stay in citys but are not shown yet.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_FAILED:
                    SnackUtil.ShowToast(mContext,"访问失败");
                    break;
            }
        }

    };


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.layout_acivity_city);
        // Sent as the "province" form parameter; a missing extra gives null here.
        provinceId = getIntent().getStringExtra("provinceId");
        mContext = this;
        findViewById();
        // Must precede generateProvince(), since the response handler needs citys and adapter to
        // exist.
        initView();
        generateProvince();
    }

    protected void findViewById(){
        mtitle = (TextView)this.findViewById(R.id.title_tv);
        mtitle.setText("选择城市");
        back_img = (ImageView)findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);
        lv_city = (ListView)findViewById(R.id.lv_city);
    }

	protected void initView(){
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

			citys = new ArrayList<City>();
			adapter = new UserCityAdapter(UserCityActivity.this, citys);
			lv_city.setAdapter(adapter);
			lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item is read from the adapter, so what is returned matches the row the
					// user tapped. putExtra needs City to be Serializable or Parcelable.
					City city = (City)parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("city",city);
					// Result code 3 marks a city pick; the province and district screens use 1 and
					// 4.
					setResult(3, intent);
					finish();
				}
			});

	}

	private void generateProvince() {
        // Keeps the blocking request off the main thread. The callbacks may arrive on a worker
        // thread, so they only post messages.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("province", provinceId));
                    UtilNetCookie net = new UtilNetCookie("https://portal.example/service/psncenter/kh/queryCity");
                    net.send(params,new NetCallBack() {

                        @Override
                        public void success(int statusCode, Result result) {
                            // what selects the handler branch, and obj carries the Result to be
                            // parsed there.
                            Message message=new Message();
                            message.what=GET_SUCC;
                            message.obj=result;
                            mHander.sendMessage(message);
                        }

                        @Override
                        public void failed(Exception e) {
                            // Transport errors carry no Result, so an empty message is enough to
                            // trigger the failure toast.
                            mHander.sendEmptyMessage(GET_FAILED);
                        }
                    });
                } catch (Exception e) {
                    // Errors thrown while building or sending the request are only logged: no
                    // toast appears and the list stays empty.
                    e.printStackTrace();
                }
            }
        });
	}
}
