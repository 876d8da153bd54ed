/*
 * Lets the user pick a district within a city and returns the choice to the calling screen.
 * onCreate takes the city id from the "city" extra, binds the views, sets up the list and adapter,
 * and then requests the districts. The request runs on a UtilThread worker, and its callbacks hand
 * the Result to mHander. The handler parses secList into Sec objects on the main thread and
 * refreshes the list. Tapping a row returns that Sec under the "sec" extra with result code 4.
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
import com.evvirio.cbex.adapter.UserSecAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Sec;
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

public class UserSecActivity extends BaseActivity{
	private static final int GET_SUCC=100;
	private static final int GET_FAILED=200;
	/**
	 * Backing list for adapter; mHander appends parsed rows to it.
	 */
	private ArrayList<Sec> secs;
	private ListView lv_sec;
	private UserSecAdapter adapter;
	/**
	 * City code from the "city" extra, placed in the request query string.
	 */
	private String cityId;
    private Context mContext;
    private TextView mtitle;
    private ImageView  back_img;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * views.
     */
    private Handler mHander= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_SUCC:
                    Result result = (Result) msg.obj;
                    // An unsuccessful Result shows the server message and skips parsing.
                    if (!result.isSuccess()) {
                        SnackUtil.ShowToast(mContext,result.getMsg());
                        return;
                    }
                    try {
                        // Empty or "[]" bodies show a toast, but parsing still runs. Neither is a
                        // JSON object, so the constructor throws into the catch and nothing is
                        // added.
                        if (result.getObject().equals("")){
                            SnackUtil.ShowToast(mContext,"无记录");
                        }else if (result.getObject().equals("[]")){
                            SnackUtil.ShowToast(mContext,"无记录");
                        }
                        JSONObject objsec = new JSONObject(result.getObject());
                        // secList is read as a string and parsed again into an array.
                        JSONArray arrsec = new JSONArray(objsec.getString("secList"));
                        for (int i = 0; i < arrsec.length(); i++) {
                            JSONObject obj = arrsec.getJSONObject(i);
                            Sec sec = new Sec();
                            sec.setXZQYDM(obj.getString("XZQYDM"));
                            sec.setXZQYMC(obj.getString("XZQYMC"));
                            // Rows are appended to the existing list without clearing, so a second
                            // response would add to what is already shown.
                            secs.add(sec);
                        }
                        // The list updates only if every item parsed; an exception skips this
                        // call.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GET_FAILED:
                    SnackUtil.ShowToast(mContext, "访问失败");
                    break;
            }
        }

    };


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.layout_acivity_sec);
        // Read from the "city" extra; a missing extra gives null.
        cityId = getIntent().getStringExtra("city");
        mContext = this;
        findViewById();
        // Must come before generateProvince(), because mHander writes into secs and adapter.
        initView();
        generateProvince();
    }

    protected void findViewById(){
        mtitle = (TextView)this.findViewById(R.id.title_tv);
        mtitle.setText("选择地区");
        back_img = (ImageView)findViewById(R.id.back_img);
        back_img.setVisibility(View.VISIBLE);
        lv_sec = (ListView)findViewById(R.id.lv_sec);
    }
	
	protected void initView(){
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

			secs = new ArrayList<Sec>();
			adapter = new UserSecAdapter(UserSecActivity.this, secs);
			lv_sec.setAdapter(adapter);
			lv_sec.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				    // putExtra needs Sec to be Serializable or Parcelable.
				    Sec sec = (Sec)parent.getAdapter().getItem(position);
					Intent intent = new Intent();
					intent.putExtra("sec",sec);
					// Result code 4 identifies a district pick for the caller.
					setResult(4, intent);
					finish();
				}
			});
	}

	private void generateProvince() {
        UtilThread.executeMore(new Runnable() {
            @Override
            public void run() {
                try {
                    // Left empty, because the city goes in the URL rather than as a form
                    // parameter.
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // cityId is appended to the URL as it is. For example, a city of "110100"
                    // requests "...querySec?city=110100".
                    UtilNetCookie net = new UtilNetCookie("https://portal.example/service/psncenter/kh/querySec?city="+cityId);
                    net.send(params,new NetCallBack() {

                        @Override
                        public void success(int statusCode, Result result) {
                            // GET_SUCC sends the Result to the parsing branch of mHander.
                            Message message=new Message();
                            message.what=GET_SUCC;
                            message.obj=result;
                            mHander.sendMessage(message);
                        }

                        @Override
                        public void failed(Exception e) {
                            // A transport failure posts only its code, which shows the failure
                            // toast.
                            mHander.sendEmptyMessage(GET_FAILED);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while setting up or sending the request are only logged:
                    // no toast appears and the list stays empty.
                    e.printStackTrace();
                }
            }
        });

	}
}
