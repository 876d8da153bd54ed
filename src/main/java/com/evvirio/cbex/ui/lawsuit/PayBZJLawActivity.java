/*
 * Shows the deposit-payment notice for one item and links to its announcement page. start() passes
 * an id and ywlx, onCreate reads them, and generate() posts both, along with the shared parameters
 * from GlobalUtil.getParams, to the announcement-list endpoint. A reply with success false shows
 * the server's msg with an error icon and hides pay_lin. A successful reply shows a fixed
 * bank-transfer notice and stores the first gglist entry's URL in url, which the payxmgg click
 * then opens in ProLawWebActivity.
 */
package com.evvirio.cbex.ui.lawsuit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBZJLawActivity extends BaseActivity {

	private Context mContext;
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.pay_msg)
	private TextView pay_msg;
	@ViewInject(R.id.pay_lin)
	private LinearLayout pay_lin;
	@ViewInject(R.id.pay_img)
	private ImageView pay_img;

	/**
	 * id and ywlx come from the starting intent; url is set only by a successful reply whose
	 * gglist is non-empty.
	 */
	private String id,ywlx,url;

	/**
	 * The extra keys "id" and "ywlx" must match the ones read in onCreate.
	 */
	public static void start(Context context,String id,String ywlx) {
		Intent starter = new Intent(context, PayBZJLawActivity.class);
		starter.putExtra("id", id);
		starter.putExtra("ywlx", ywlx);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paybzj_law);
		mContext = this;
		// Injection fills the @ViewInject fields and binds @OnClick, so it must run before
		// findViewById() uses mtitle.
		ViewUtils.inject(this);
		findViewById();

		// The extras are read before generate() runs so that the request body carries them.
		this.id = getIntent().getStringExtra("id");
		this.ywlx = getIntent().getStringExtra("ywlx");

		generate();

	}

	/**
	 * Only sets the title text; the views are already injected by ViewUtils.
	 */
	protected void findViewById() {
		mtitle.setText("交纳保证金");
	}

	@OnClick({ R.id.back_img, R.id.payxmgg })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.payxmgg:
			// The announcement page opens only after url passes the TextUtils.isNull check, so a
			// tap made before a successful reply has nothing to open.
			if(!TextUtils.isNull(url)) {
				ProLawWebActivity.start(mContext, "项目公告", url);
			}
			break;
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}

	}
	
	
	/***
	 * 获取项目公告
	 */
	private void generate() {

		HttpUtils http = new HttpUtils();

		// The shared parameters come from GlobalUtil.getParams, and id and ywlx are added on top
		// of them.
		RequestParams params = GlobalUtil.getParams(mContext);

		params.addBodyParameter("id",id);	
		params.addBodyParameter("ywlx", ywlx);
				
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/sszc/sszc_prj/ggList",
				params, new RequestCallBack<String>() {

					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						// The dialog is created in onStart and dismissed in both onSuccess and
						// onFailure.
						colaProgress = ColaProgress.showCP(PayBZJLawActivity.this, "加载中", true,
								true, null);
						colaProgress.show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Dismissing before parsing closes the dialog even if parsing throws
						// below.
						colaProgress.dismiss();
						try {
							JSONObject jsonObjectB = new JSONObject(responseInfo.result);
							// The reply is an envelope with a success flag, a msg on failure and,
							// on success, an object string holding JSON text.
							boolean isSuccess = jsonObjectB.getBoolean("success");
							if(!isSuccess) {
								pay_msg.setText(jsonObjectB.getString("msg"));
								pay_img.setImageResource(R.mipmap.bzj_icon_wrong);
								// Hiding pay_lin on failure removes the entry to the announcement.
								pay_lin.setVisibility(View.GONE);
								pay_msg.setTextColor(getResources().getColor(R.color.wrongtext));
							}else {
								pay_lin.setVisibility(View.VISIBLE);
								pay_img.setImageResource(R.mipmap.bzj_icon_warning);
								pay_msg.setTextColor(getResources().getColor(R.color.warntext));
								pay_msg.setText("本项目不支持在线支付保证金，请意向竞买人通过银行网点或个人网银用本人银行卡 一次性转账支付");
								
								// object is read as a string and parsed a second time, so it must
								// contain JSON text.
								JSONObject jsonObject = new JSONObject(jsonObjectB.getString("object"));
								
								String gglist=jsonObject.getString("gglist");
								
								Gson gson = new Gson();
								
								// Gson maps gglist to Filter items, and only the first item's URL
								// is kept.
								List<Filter> list = gson.fromJson(gglist,new TypeToken<List<Filter>>(){}.getType());
								
								// An empty list leaves url unchanged, so the announcement click
								// keeps doing nothing.
								if(list.size()!=0) {
									url = list.get(0).getUrl();
								}
								
								
								
								
							}
							
						} catch (JSONException e) {
							// A malformed reply is only logged, and the views keep whatever state
							// was set before the exception.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure shows a toast and leaves the layout in its initial
						// state.
						SnackUtil.ShowToast(mContext,
								getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}

				});

	}
	
}
