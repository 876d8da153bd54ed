/*
 * Lets the user choose how to pay a BZJ and BMF pair of orders, then hands off to a web page.
 * start() passes HBZFLSH and xmid, and initView marks the online option as chosen and calls
 * generateOrder. generateOrder posts both values and fills in the amounts, the two order ids and
 * the joined orderIds string. The ISPCD and ISZF flags, set by clearSelection and the lin_pcd row,
 * decide whether submit opens PCDConfirmActivity, PayWebActivity or only a toast.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.base.PayWebActivity;
import com.evvirio.cbex.bean.BusOrder;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.NoticeDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

public class PayPCDActivity extends BaseActivity {
	@ViewInject(R.id.title_tv)
	private TextView mtitle;
	@ViewInject(R.id.img_zxzf)
	private ImageView img_zxzf;
	@ViewInject(R.id.img_pcd)
	private ImageView img_pcd;
	/**
	 * ISPCD and ISZF start false and are first set by clearSelection(2) in initView; ISXQ tracks
	 * whether the detail section is collapsed.
	 */
	private boolean ISPCD;
	private boolean ISZF;
	private boolean ISXQ;
	@ViewInject(R.id.zxzf_sj)
	private TextView zxzf_sj;
	@ViewInject(R.id.pcd_zje)
	private TextView pcd_zje;
	@ViewInject(R.id.pcd_bzj)
	private TextView pcd_bzj;
	@ViewInject(R.id.pcd_bmf)
	private TextView pcd_bmf;
	@ViewInject(R.id.pcd_img)
	private ImageView pcd_img;
	private String HBZFLSH;
	private String BMF;
	private String BZJ;
	private Context mContext;
	private String orderIds;
	@ViewInject(R.id.bus_sumbit)
	private Button bus_sumbit;
	@ViewInject(R.id.lin_bzj)
	private LinearLayout lin_bzj;
	@ViewInject(R.id.lin_xl)
	private ImageView lin_xl;
	private String xmid;
	/**
	 * Set only in generateOrder's success branch, so the URLs that append them depend on that
	 * response having arrived.
	 */
	private String BMForderId;
	private String BZJorderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_pcd);
		ViewUtils.inject(this);
		this.mContext = this;
		initView();
	}


	public static void start(Context context, String HBZFLSH, String xmid) {
		Intent intent = new Intent(context, PayPCDActivity.class);
		intent.putExtra("HBZFLSH", HBZFLSH);
		intent.putExtra("xmid", xmid);
		context.startActivity(intent);
	}

	public void initView() {
		mtitle.setText("交纳保证金");
		HBZFLSH = getIntent().getStringExtra("HBZFLSH");
		xmid = getIntent().getStringExtra("xmid");
		zxzf_sj.setVisibility(View.GONE);
		// Selects the online option first (ISZF false, ISPCD true), which sends submit to
		// PayWebActivity.
		clearSelection(2);
		bus_sumbit.setText("去支付");
		generateOrder();
	}
	
	/**
	 * Shows content in a confirmation dialog; confirming opens PCDWebActivity with both order ids,
	 * and cancelling just closes it.
	 */
	public void onDialogQuery(String content) {
		NoticeDialog.Builder builder = new NoticeDialog.Builder(mContext);
		builder.setTitle("确认支付");
		builder.setContent(content);
		builder.setSingleButton("确定",new CustomDialogInterface.OnClickListenter() {
			@Override
			public void onClick(View v) {
				PCDWebActivity.start(mContext, "交纳保证金", "https://otc.trade.example/page/pay/pcd/app_pcdSubmit?bzjOrderId="+BZJorderId+"&bmfOrderId="+BMForderId);
			}
		});
		builder.setCancelButton("取消",new CustomDialogInterface.OnClickListenter() {
			@Override
			public void onClick(View v) {
			}
		});
		builder.create().show();
	}

	@OnClick({ R.id.back_img, R.id.lin_pcd, R.id.zxzf_sm, R.id.pcd_sm,R.id.bus_sumbit,R.id.lin_xq,R.id.lin_xl})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		// The row toggles between two states. At first ISPCD is true, so a tap calls
		// clearSelection(1), which sets ISPCD false and ISZF true; the fee line then reads as paid
		// with the financing application, and the total shows BZJ alone. A second tap finds ISPCD
		// false, sets it true and calls clearSelection(0), which unmarks both options while ISZF
		// stays true.
		case R.id.lin_pcd:
			bus_sumbit.setText("去融资");
			zxzf_sj.setVisibility(View.VISIBLE);
			if (ISPCD) {
				clearSelection(1);
				pcd_bmf.setText("融资申请时交纳");
				pcd_zje.setText(TextUtils.readMoney(BZJ));
			}else {
				ISPCD = true;
				clearSelection(0);
			}
			break;
		case R.id.lin_xq:
			// ISXQ starts false, so the first tap hides lin_bzj and shows the down arrow, and the
			// next tap shows it again.
			if (ISXQ) {
				ISXQ = false;
				lin_xl.setImageResource(R.mipmap.pcd_icon_arrow_up);
				lin_bzj.setVisibility(View.VISIBLE);
			} else {
				lin_xl.setImageResource(R.mipmap.pcd_icon_arrow_down);
				ISXQ = true;
				lin_bzj.setVisibility(View.GONE);
			}
			break;
		case R.id.lin_xl:

			break;
		case R.id.zxzf_sm:
			BaseWebActivity.start(mContext, "在线支付说明","https://otc.trade.example/page/pay/hbfk/zxzfSm");
			break;
		case R.id.pcd_sm:
			BaseWebActivity.start(mContext, "智汇拍说明", "https://otc.trade.example/page/pay/hbfk/pcdSm");
			break;
		case R.id.bus_sumbit:
			// There are three outcomes. ISPCD false (one lin_pcd tap) opens the contract
			// confirmation with the submit URL. ISPCD true with ISZF false (the initial choice)
			// opens online payment with orderIds. Both flags true (two lin_pcd taps) only shows a
			// toast.
			if (!ISPCD) {
				PCDConfirmActivity.start(mContext,"用户服务合同","https://otc.trade.example/page/pay/hbfk/pcdXy","https://otc.trade.example/page/pay/pcd/app_pcdSubmit?bzjOrderId="+BZJorderId+"&bmfOrderId="+BMForderId);
				// finish() after each hand-off removes this screen, so back does not return to it.
				finish();
			}else {				
				if (!ISZF) {
					PayWebActivity.start(mContext, "交纳保证金", "https://otc.trade.example/page/pay/hbfk/app_orderPayByHbfkSubmit?orderIds=" + orderIds);		
					finish();					
				}else {
					SnackUtil.ShowToast(getBaseContext(), "请选择支付方式");
				}				
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only 0, 1 and 2 have an effect. 0 clears both option marks and darkens the button without
	 * touching the flags, while 1 and 2 set the flags to opposite pairs.
	 */
	public void clearSelection(int frame) {
		switch (frame) {
		case 0:
			img_zxzf.setImageResource(R.mipmap.buspay_unpress);
			img_pcd.setImageResource(R.mipmap.buspay_unpress);
			bus_sumbit.setBackgroundColor(getResources().getColor(R.color.bg_btn_drak));
			break;
		case 1:
			ISPCD = false;
			ISZF = true;
			img_zxzf.setImageResource(R.mipmap.buspay_unpress);
			img_pcd.setImageResource(R.mipmap.buspay_press);
			pcd_img.setImageResource(R.mipmap.pcd_icon_tj);
			bus_sumbit.setBackgroundColor(getResources().getColor(R.color.button_bg));
			
			break;
		case 2:
			ISZF = false;
			ISPCD = true;
			img_zxzf.setImageResource(R.mipmap.buspay_press);
			img_pcd.setImageResource(R.mipmap.buspay_unpress);
			pcd_img.setImageResource(R.mipmap.pcd_icon_tj_ash);
			bus_sumbit.setBackgroundColor(getResources().getColor(R.color.button_bg));
			break;
		default:
			break;
		}
	}

	private void generateData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/pay/hbfk/app_pcdQueryTip", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					boolean success = jsonObject.getBoolean("success");
					if (!success) {
						SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
					} else {
						JSONObject object = new JSONObject(jsonObject.getString("object"));
						zxzf_sj.setText(object.getString("data"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
			}
		});
	}

	private void generateOrder() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("HBZFLSH", HBZFLSH);
		params.addBodyParameter("id", xmid);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.trade.example/service/pay/hbfk/app_orderPayHbfkToConfirmPage", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					boolean success = jsonObject.getBoolean("success");
					// The server reports errors inside a successful reply through success false
					// and msg, which is shown as a toast.
					if (!success) {
						SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
					} else {
						String object = jsonObject.getString("object");
						Gson gson = new Gson();
						BusOrder order = gson.fromJson(object, new TypeToken<BusOrder>() {
						}.getType());
						BMF = order.getBmf().getFID_FSJE();
						BZJ = order.getBzj().getFID_FSJE();
						pcd_bzj.setText(TextUtils.readMoney(BZJ));
						pcd_bmf.setText(TextUtils.readMoney(BMF));
						pcd_zje.setText(TextUtils.readMoney(jsonObject.getString("totalMoney")));
						// Joins the BZJ order id, then the BMF one, with a comma; for example, ids
						// 11 and 22 give "11,22" for the online payment URL.
						orderIds = order.getBzj().getFID_ORDERS() + "," + order.getBmf().getFID_ORDERS();
						BMForderId = order.getBmf().getFID_ORDERS();
						BZJorderId = order.getBzj().getFID_ORDERS();
						pcd_bmf.setText(TextUtils.readMoney(BMF));
						// The total ends as the sum getZJE computes from BZJ and BMF, replacing
						// the totalMoney text set above.
						pcd_zje.setText(BigDecimalUtil.getZJE(BZJ,BMF));
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the amounts and order ids stay unset.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
			}
		});
	}

}
