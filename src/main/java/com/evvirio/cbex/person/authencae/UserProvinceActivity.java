/*
 * Lets the user pick a province and returns the choice to the calling screen. onCreate binds the
 * views, creates the list and adapter, and then fetches all provinces with no request parameters.
 * The fetch runs on a UtilThread worker and forwards the Result to mHander. The handler parses
 * provinceList into Province objects and refreshes the list. Tapping a row returns that Province
 * under the "province" extra with result code 1.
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
import com.evvirio.cbex.adapter.UserProvinceAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Province;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserProvinceActivity extends BaseActivity{
	/**
	 * Message codes sent from the network callbacks to mHander.
	 */
	private static final int GET_SUCC=100;
	private static final int GET_FAILED=200;
	/**
	 * Appended to by mHander and displayed by adapter; both share this same list instance.
	 */
	private ArrayList<Province> provinces;
	private ListView lv_province;
	private UserProvinceAdapter adapter;
    private Context mContext;
    private TextView mtitle;
    private ImageView  back_img;
    /**
     * Built when the activity is instantiated, so it runs messages on the main thread, where
     * adapter and toast calls are made.
     */
    private Handler mHander= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_SUCC:
                    Result result = (Result) msg.obj;
                    // A failure flagged by the server shows its own message and leaves the list
                    // untouched.
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext,result.getMsg());
                        return;
                    }
                    try {
                        // "" and "[]" each show a toast, then fall through to parsing. Neither
                        // parses as a JSON object, so the catch below ends the handling.
                        if (result.getObject().equals("")){
                            SnackUtil.ShowToast(mContext,"无记录");
                        }else if (result.getObject().equals("[]")){
                            SnackUtil.ShowToast(mContext,"无记录");
                        }
                        JSONObject objpro = new JSONObject(result.getObject());
                        // provinceList is fetched as a string and parsed again, so the value may
                        // be an array or its string form.
                        JSONArray arrpro = new JSONArray(objpro.getString("provinceList"));
                        for (int i = 0; i < arrpro.length(); i++) {
                            JSONObject obj = arrpro.getJSONObject(i);
                            Province province = new Province();
                            province.setXZQYMC(obj.getString("XZQYMC"));
                            province.setXZQYDM(obj.getString("XZQYDM"));
                            // Each item needs both XZQYMC and XZQYDM; a missing key makes
                            // getString throw and stops the loop at that item.
                            provinces.add(province);
                        }
                        // Called only after the whole loop, so a parse error partway through
                        // leaves the added rows unshown until a later refresh.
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
		setContentView(R.layout.layout_acivity_province);
        mContext = this;
        findViewById();
		// Must run before generateProvince(), so that provinces and adapter exist when the
		// response arrives.
		initView();
        generateProvince();
	}

    protected void findViewById(){
        mtitle = (TextView)this.findViewById(R.id.title_tv);
        mtitle.setText("选择省份");
        back_img = (ImageView)findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);
        lv_province = (ListView)findViewById(R.id.lv_province);
    }

	protected void initView(){
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

			provinces = new ArrayList<Province>();
			adapter = new UserProvinceAdapter(UserProvinceActivity.this, provinces);
			lv_province.setAdapter(adapter);
			lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// putExtra requires Province to be Serializable or Parcelable.
					Province province = (Province)parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("province",province);
					// Result code 1 tells the caller that a province was chosen.
					setResult(1, intent);
					finish();
				}
			});

	}

	private void generateProvince() {
        // Runs the request on a worker so the main thread is not blocked while waiting on the
        // network.
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    // No parameters are sent; the endpoint returns the whole province list.
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    UtilNetCookie net = new UtilNetCookie("https://portal.example/service/psncenter/kh/queryProvince");
                    net.send(params,new NetCallBack() {

                        @Override
                        public void success(int statusCode, Result result) {
                            // The Result travels in obj, and GET_SUCC routes it to the parsing
                            // branch.
                            Message message=new Message();
                            message.what=GET_SUCC;
                            message.obj=result;
                            mHander.sendMessage(message);
                        }

                        @Override
                        public void failed(Exception e) {
                            // Only the failure code is sent; the exception itself is dropped here.
                            mHander.sendEmptyMessage(GET_FAILED);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while building or sending the request are only logged: no
                    // toast appears and the list stays empty.
                    e.printStackTrace();
                }
            }
        });
    }
}
