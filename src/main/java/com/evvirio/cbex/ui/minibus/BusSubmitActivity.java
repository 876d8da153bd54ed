/*
 * Registration form for one project. It shows the customer name from shared preferences, takes an
 * ID type, an ID number and a lottery number, checks them, and posts them to the server. start
 * passes the project id in the intent, and the ID type comes back from CardTypeActivity through
 * onActivityResult. btnNext runs ConfirmRegister before generate, so only validated input is sent.
 * The reply decides between a notice dialog, the intercept dialog and a toast; both dialogs close
 * this activity when acknowledged.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.IDCard;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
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
 * BusSubmitActivity.java
 * 
 * 类描述:指标调控（小客车）--报名
 * 
 */
public class BusSubmitActivity extends BaseActivity {

	@ViewInject(R.id.title_tv)
	private TextView mtitle;

	@ViewInject(R.id.bus_name)
	private TextView bus_name;

	@ViewInject(R.id.bus_zjlx)
	private TextView bus_zjlx;

	@ViewInject(R.id.bus_zjbh)
	private EditText bus_zjbh;

	@ViewInject(R.id.bus_yhbm)
	private EditText bus_yhbm;

	@ViewInject(R.id.bus_tip)
	private TextView bus_tip;

	private String xmid;
	private String busname;
	private String busyhbm;
	/**
	 * Type code sent as ZJLX. The value "0" selects the identity-card checks in ConfirmRegister,
	 * and any other code skips them.
	 */
	private String buszjlx = "0";
	private String buszjhm;
	IDCard idCard;
	private Context mContext;

	public static void start(Context context, String xmid) {
		Intent intent = new Intent(context, BusSubmitActivity.class);
		intent.putExtra("xmid", xmid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_submit);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	protected void initView() {
		idCard = new IDCard();
		mtitle.setText("报名");

		bus_tip.setText("报名成功后，您在北京市小客车指标调控管理信息系统中申请状态将变为\"竞拍中\"，竞价结束后，您的状态将自动变更。");

		xmid = getIntent().getStringExtra("xmid");
		bus_name.setText(SharePrefsUtil.getInstance(mContext).getString("khxm",
				""));
		// The name sent as JMRXM is the stored khxm preference, not anything the user types. It is
		// empty when that preference is absent.
		busname = SharePrefsUtil.getInstance(mContext).getString("khxm", "");

		bus_zjbh.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			// Upper-cases any lowercase x. setText fires this watcher again, but the second pass
			// finds no x, so the watcher runs at most twice per edit.
			public void afterTextChanged(Editable s) {
				buszjhm = bus_zjbh.getText().toString().trim();
				if (buszjhm.contains("x")) {
					bus_zjbh.setText(buszjhm.replace("x", "X"));
				}
			}
		});

	}

	@OnClick({ R.id.back_img, R.id.btn_bussubmit, R.id.bus_zjlx })
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_img) {// 返回
			finish();

		} else if (id == R.id.btn_bussubmit) { // 下一步
			btnNext();

		} else if (id == R.id.bus_zjlx) {
			Intent intent = new Intent(mContext, CardTypeActivity.class);
			// Request code 0 is not checked in onActivityResult, which accepts any returned data.
			startActivityForResult(intent, 0);
		}
	}

	public void btnNext() {
		if (!ConfirmRegister())
			return;
		generate();

	}

	private void showInterceptDialog(String content) {
		BusInterceptDialog busInterceptDialog = new BusInterceptDialog(content);
		busInterceptDialog.setOnInteractionListener(new BusInterceptDialog.OnInteractionListener() {
					@Override
					public void onInteraction() {
						finish();
					}
				});
		busInterceptDialog.showDialog(getSupportFragmentManager());
		busInterceptDialog.setBackGroundId(R.color.translate);
	}

	/**
	 * 报名信息验证
	 */
	private boolean ConfirmRegister() {
		// The checks run in field order and stop at the first failure, moving focus to the field
		// that needs correcting.
		if (VerifyUtil.isNull(bus_zjbh)) {
			SnackUtil.ShowToast(mContext, "请输入证件号码");
			bus_zjbh.requestFocus();
			return false;
		}
		buszjhm = bus_zjbh.getText().toString().trim();
		// Only the identity-card type gets the IDCard length check and then the content check.
		// Other document types pass with any non-empty number.
		if ("0".equals(buszjlx)) {
			if (!idCard.verifyLength(buszjhm)) {
				SnackUtil
						.ShowToast(mContext, "您输入的身份证号位数不对，请您检查是否是18位。");
				bus_zjbh.requestFocus();
				return false;
			}
			if (!idCard.verify(buszjhm)) {
				SnackUtil.ShowToast(mContext, "您输入的身份证号不准确，请您认真核对身份证号。");
				bus_zjbh.requestFocus();
				return false;
			}
		}

		if (VerifyUtil.isNull(bus_yhbm)) {
			SnackUtil.ShowToast(mContext, "请输入摇号编号");
			bus_yhbm.requestFocus();
			return false;
		}
		busyhbm = bus_yhbm.getText().toString().trim();
		// The length rule for the lottery number lives in VerifyUtil; the message asks for 13
		// characters.
		if (!VerifyUtil.verifyLength(busyhbm)) {
			SnackUtil.ShowToast(mContext, "您输入的摇号编码位数不对，请您检查是否是13位。");
			bus_yhbm.requestFocus();
			return false;
		}
		return true;
	}

	// 提交报名信息
	private void generate() {
		HttpUtils httputil = new HttpUtils();
		// Starts from the shared parameters that GlobalUtil builds for this context and adds the
		// five form fields.
		RequestParams params = GlobalUtil.getJpParams(this);
		params.addBodyParameter("ZCID", xmid);// 项目id
		params.addBodyParameter("JMRXM", busname);// 客户姓名
		params.addBodyParameter("ZJLX", buszjlx);// 证件类型：0：身份证
		params.addBodyParameter("ZJHM", buszjhm);// 证件号码
		params.addBodyParameter("YHBH", busyhbm);// 摇号编号

		httputil.send(HttpRequest.HttpMethod.POST,
				"https://bus-auction.example/service/jpxkc/zc_prjs/subZcBmxx", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(ResponseInfo<String> resposefull) {
						try {
							JSONObject result = new JSONObject(
									resposefull.result);

							// A success value of true does not mean registration is complete. The
							// dialog tells the user the review result is still pending and closes
							// the page on confirm.
							boolean flag = result.getBoolean("success");
							if (flag) {
								failureShow("您填写的摇号信息审核结果正在返回中，请耐心等待。");
							} else {
								String code = result.getString("code");
								// Code IS_HMD opens the intercept dialog with the server message,
								// and acknowledging it finishes this activity. Any other refusal
								// only shows the message as a toast and keeps the form open.
								if ("IS_HMD".equals(code)){
									showInterceptDialog(result.getString("msg"));
								} else {
									SnackUtil.ShowToast(mContext, result.getString("msg"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						SnackUtil.ShowToast(mContext,
								getString(R.string.error_invalid_faile));
					}
				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned intent updates both the type code and its label, whatever the result code.
		if (data != null) {
			buszjlx = data.getExtras().getString("cardtype");
			bus_zjlx.setText(data.getExtras().getString("cardname"));
		}
	}

	/**
	 * 提示dialog，点击确定后关闭页面
	 */
	public void failureShow(String msg) {
		// Builds a dialog with a single button whose handler finishes the activity, so the page
		// closes once the message is acknowledged.
		DisResultDialog.Builder builder = new DisResultDialog.Builder(mContext);
		builder.setTitle("温馨提示");
		builder.setContent(msg);
		builder.setSingleButton("确定",
				new CustomDialogInterface.OnClickListenter() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
		builder.create().show();
	}

}
