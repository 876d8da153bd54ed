/*
 * Collects bank details and an SMS code to request a refund of the deposit on a timed-out order,
 * whose id and amount come in through start(). The bank is chosen in BankListActivity, whose
 * result fills tv_bank and yhdm; the send-code button asks the server for a code and starts the
 * countdown. On submit, valid() checks the fields in order and copies them into yhzh, zhmc, zhlhh
 * and yzm. Only then does generateSure post them with orderId, price and yhdm, and a successful
 * submission ends in a dialog whose button closes the screen.
 */
package com.evvirio.cbex.person.assets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Bank;
import com.evvirio.cbex.util.CaptchaUtil;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisResultDialog;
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

/**
 * 说明:订单超时退款
 */

public class OvertimeRefundActivity extends BaseActivity{

	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.et_phone)
	TextView et_phone;
	@ViewInject(R.id.et_realname)
	TextView et_realname;
	@ViewInject(R.id.et_price)
	TextView et_price;
	@ViewInject(R.id.real_code)
	EditText real_code;
	@ViewInject(R.id.query_zhlhh)
	TextView query_zhlhh;
	@ViewInject(R.id.et_zhlhh)
	EditText et_zhlhh;
	@ViewInject(R.id.et_zhmc)
	EditText et_zhmc;
	@ViewInject(R.id.send_vcode)
	Button send_vcode;
	@ViewInject(R.id.et_idcard)
	EditText et_idcard;
	@ViewInject(R.id.tv_bank)
	TextView tv_bank;
	@ViewInject(R.id.yhkh)
	TextView text_yhkh;
	@ViewInject(R.id.zhlhh)
	TextView text_zhlhh;
	@ViewInject(R.id.zhmc)
	TextView text_zhmc;
	@ViewInject(R.id.phonecode)
	TextView phonecode;
	
	CaptchaUtil captchaUtil;
    String yzm;
    String zhlhh;
    String zhmc;
    String yhzh;
    String yhdm;
    private String orderId;
	Context mContext;
	private String price; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime_refund);
		ViewUtils.inject(this);
		this.mContext = this;
		initView();
	}
	
	/**
	 * Both extras are plain strings; price is shown formatted but sent to the server unchanged as
	 * tkje.
	 */
	public static void start(Context cxt,String orderId,String price){
		Intent starter=new Intent(cxt,OvertimeRefundActivity.class);
		starter.putExtra("orderId", orderId);
		starter.putExtra("price", price);
		cxt.startActivity(starter);
	}
	
	public void initView() {
		title_tv.setText("超时保证金退款");
		// CaptchaUtil takes the send button and its label; its timer starts only once sendCode
		// gets a successful reply.
		captchaUtil = new CaptchaUtil(send_vcode,"发送验证码",this);
		orderId = getIntent().getStringExtra("orderId");
		price = getIntent().getStringExtra("price");
		// Each required label is drawn as HTML with a coloured asterisk before the text.
		text_yhkh.setText(Html.fromHtml("<font color='#aa0b05'>*</font><font color='#3c3c3c'>银行卡号</font>"));
		text_zhmc.setText(Html.fromHtml("<font color='#aa0b05'>*</font><font color='#3c3c3c'>支行名称</font>"));
		phonecode.setText(Html.fromHtml("<font color='#aa0b05'>*</font><font color='#3c3c3c'>验证码</font>"));;
		text_zhlhh.setText(Html.fromHtml("<font color='#aa0b05'>*</font><font color='#3c3c3c'>支行联行号</font>"));
		et_price.setText("￥"+TextUtils.readMoney(price));
		// Name and phone are prefilled from shared preferences and stay empty when those keys were
		// never saved.
		et_realname.setText(SharePrefsUtil.getInstance(mContext).getString("remmenber_name", ""));
		et_phone.setText(SharePrefsUtil.getInstance(mContext).getString("remmenber_mobile", ""));
		// valid() removes every space from this field's text, so the card number is sent without
		// any spaces shown in the box.
		TextUtils.iniSetBankNumberEtText(et_idcard);
	}

	@OnClick({ R.id.back_img ,
		R.id.send_vcode,
		R.id.query_zhlhh,
		R.id.tv_bank,
		R.id.btn_real})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.send_vcode:
			sendCode();
			break;
        case R.id.query_zhlhh:
        	// The lookup page opens, through onLoadWeb, in whatever app handles ACTION_VIEW for
        	// the URL.
        	onLoadWeb(mActivity, "https://www.registry.example/html/1/186/185/index.html");
        	break;
        case R.id.tv_bank:
        	// Request code 600 matches the result code BankListActivity sets, but onActivityResult
        	// switches on the result code only.
        	startActivityForResult(new Intent(this,BankListActivity.class), 600);
        	break;
        case R.id.btn_real:
        	// Nothing is sent unless every field passes valid(), which also fills the fields
        	// generateSure posts.
        	if(valid()){
        		generateSure();
        	}
			break;
		}
	}
	
	protected void onLoadWeb(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(android.net.Uri.parse(url));
        context.startActivity(intent);
    }
	
    /**
     * Checks run in a fixed order: card number, bank, branch name, branch code, verification code.
     * The first gap shows a toast and returns false. Passing checks store trimmed values, with all
     * spaces removed from the card number, so "1234 5678" becomes "12345678".
     */
    private boolean valid() {
        if (VerifyUtil.isNull(et_idcard)) {
            SnackUtil.ShowToast(getBaseContext(), "请输入银行卡号");
            return false;
        } else {
            yhzh = et_idcard.getText().toString().trim().replace(" ", "");
        }
        // A bank counts as missing while the view is empty or still shows its prompt text;
        // choosing one in BankListActivity replaces that text and sets yhdm.
        if(VerifyUtil.isNull(tv_bank) || "请选择银行".equals(tv_bank.getText().toString().trim())){
        	SnackUtil.ShowToast(getBaseContext(), "请选择银行");
            return false;
        }
        if (VerifyUtil.isNull(et_zhmc)) {
        	SnackUtil.ShowToast(getBaseContext(), "请输入支行名称");
            return false;
        } else {
        	zhmc = et_zhmc.getText().toString().trim();
        }
        if (VerifyUtil.isNull(et_zhlhh)) {
        	SnackUtil.ShowToast(getBaseContext(), "请输入支行联行号");
            return false;
        } else {
        	zhlhh = et_zhlhh.getText().toString().trim();
        }
        if (VerifyUtil.isNull(real_code)) {
        	SnackUtil.ShowToast(getBaseContext(), "验证码不能为空");
            return false;
        } else {
        	yzm = real_code.getText().toString().trim();
        }
        return true;
    }
    
    /**
     * Sends the stored values. The request names differ from the fields: zhlhh goes out as yhlhh,
     * yhzh as yhzh, and price as tkje.
     */
    private void generateSure() {//提交退款申请
		HttpUtils httpUtils = new HttpUtils();
		RequestParams param = GlobalUtil.getParams(this);
		param.addBodyParameter("orderId",orderId);
		param.addBodyParameter("tkje",price);
		param.addBodyParameter("yhdm",yhdm);
		param.addBodyParameter("yhzh",yhzh);
		param.addBodyParameter("zhmc",zhmc);
		param.addBodyParameter("yhlhh",zhlhh);
		param.addBodyParameter("yzm",yzm);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.trade.example/service/pay/outMoney/appAdd", param,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					JSONObject json = new JSONObject(info.result);
					if (!json.getBoolean("success")) {
						// A rejected request shows the server's msg and keeps the form open for
						// another try.
						SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
					} else {
						try {
							// On success, a dialog appears whose only button closes the screen. An
							// HTTP failure shows a toast from onFailure.
							dialogShow("退款申请已提交，实际到账时间以银行处理为准！");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				SnackUtil.ShowToast(getBaseContext(), "网络异常，退款申请未提交，请稍后重试");
			}

		});
	}
    
    /*************************************
	 *  获取短信验证码
	 */
	private void sendCode() {
		// Only the shared GlobalUtil parameters are sent; the reply's object supplies the
		// countdown value passed to startTimer and the phone text shown in the toast.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams param = GlobalUtil.getParams(this);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.trade.example/service/pay/qytNew/sendVcode", param,
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				try {
					JSONObject json = new JSONObject(info.result);
					if (!json.getBoolean("success")) {
						SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
					} else {
						try {
							JSONObject obj = new JSONObject(json.getString("object"));
							captchaUtil.startTimer(obj.getString("time"));
							SnackUtil.ShowToast(mContext, "已向" + obj.getString("showPhone") + "发送验证码！");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// A failed request shows nothing and does not start the countdown.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}
    
    /*************************************
	 *  弹出Dialog
	 */
	public void dialogShow(String message) {
		// The dialog is built on mContext, and its single button finishes the activity.
		DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
		builder.setTitle("温馨提示");
		builder.setContent(message);
		builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		builder.create().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when BankListActivity closes without a pick, as with the back button, so
		// nothing changes.
		if (data == null) {
            return;
        }
        switch (resultCode) {
			case 600:
			    Bank bank = (Bank)data.getSerializableExtra("bank");
			    // The bank's name is shown for valid() to check, and its yhdm is kept for
			    // generateSure to post.
			    if(bank!=null){
			    	 tv_bank.setText(bank.getFID_YHMC());
				     yhdm = bank.getFID_YHDM();
			    }
			    break;
        }
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
