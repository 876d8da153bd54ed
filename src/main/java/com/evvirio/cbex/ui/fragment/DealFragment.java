/*
 * Shows a bound trading account with its asset and fund balances, and lets the user bind an
 * account and submit buy or sell declarations. onResume checks the login state and, when logged
 * in, calls generateQuery. A successful query shows the bound panel, saves the account to
 * preferences and loads balances through generateAssest and generateFund. The bind button
 * validates input and calls generateLogin, which on success runs generateQuery again. The buy and
 * sell buttons set wtlb and open a dialog. Its confirm checks the input against balances cached by
 * the balance loaders, then generateApply posts the declaration held in the shared fields.
 */
package com.evvirio.cbex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.dialog.ApplyDialog;
import com.evvirio.cbex.view.dialog.ApplyQueryDialog;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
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

public class DealFragment extends Fragment {
	// inject fundView
	@ViewInject(R.id.assest_ky)
	private TextView assest_ky;
	@ViewInject(R.id.assest_zzc)
	private TextView assest_zzc;
	@ViewInject(R.id.assest_djzc)
	private TextView assest_djzc;
	@ViewInject(R.id.assest_sdzc)
	private TextView assest_sdzc;
	@ViewInject(R.id.fund_yx)
	private TextView fund_yx;
	@ViewInject(R.id.fund_zzj)
	private TextView fund_zzj;
	@ViewInject(R.id.fund_sdzj)
	private TextView fund_sdzj;
	// inject BindView
	@ViewInject(R.id.bing_out)
	private LinearLayout bing_out;
	/**
	 * Every toggle in this class sets bing_into and bing_out opposite to each other: bing_out
	 * shows while no account is bound, and bing_into shows once one is.
	 */
	@ViewInject(R.id.bing_into)
	private LinearLayout bing_into;
	@ViewInject(R.id.bing_id)
	private EditText bing_id;
	@ViewInject(R.id.bing_pwd)
	private EditText bing_pwd;
	@ViewInject(R.id.bing_btn)
	private Button bing_btn;
	@ViewInject(R.id.mar_id)
	private TextView mar_id;
	@ViewInject(R.id.mar_xm)
	private TextView mar_xm;
	// inject buyView
	@ViewInject(R.id.buy_apply)
	private Button buy_apply;
	// inject sellView
	@ViewInject(R.id.sell_apply)
	private Button sell_apply;

	/**
	 * Kept as a field so the confirm listener, created before the dialog exists, can dismiss it
	 * after the checks pass.
	 */
	private ApplyDialog dialog;
	private View view;
	private ColaProgress colaProgress;
	private Context mContext;
	private String mAccount;
	private String mPassword;

	/**
	 * These four fields hold the declaration being built. onClick sets wtlb, VerifyApply sets the
	 * others, and generateApply and onDialogQuery read them. jyfs starts as "F" so getMap(jyfs)
	 * has a value before any dialog input.
	 */
	private String wtjg;
	private String wtsl;
	private String wtlb;
	private String jyfs = "F";
	/**
	 * yxzj and kyzc are balances with commas removed, filled by generateFund and generateAssest.
	 * While either is still null, the matching balance check rejects every declaration.
	 */
	private String yxzj;
	private String kyzc;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_cancel, container, false);
		// Must follow the inflate, because injection binds the @ViewInject fields from this view;
		// the handlers below would otherwise meet null views.
		ViewUtils.inject(this, view);
		mContext = getActivity();
		initView();
		return view;
	}

	public void initView() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// A logged-in user's bound account is fetched from the server; otherwise the bind form
		// shows at once, with no request.
		if (UtilSystem.checkIsLogin(mContext)) {
			generateQuery();
		} else {
			bing_out.setVisibility(View.VISIBLE);
			bing_into.setVisibility(View.GONE);
		}
	}

	public void onDialogTj(String title) {
		ApplyDialog.Builder builder = new ApplyDialog.Builder(mContext);
		builder.setTitle(title);

		builder.setSingleButton("确定", new CustomDialogInterface.OnReturnListenter() {
			@Override
			public void onClick(View v, String price, String quantity, String tradeMode) {
				// VerifyApply must run first: it copies price, quantity and mode into wtjg, wtsl
				// and jyfs, which generateApply later reads.
				if (!VerifyApply(price, quantity, tradeMode)) {
					return;
				}
				// wtlb picks the balance check: "1" (buy) compares the price with yxzj, and any
				// other value compares the quantity with kyzc. Example: with yxzj "1000.5", price
				// "999" passes, while "1200" shows a toast and leaves the dialog open.
				if (wtlb.equals("1")){
					if (!VerifyYxzj(price)){
						return;
					}
				}else {
					if (!VerifyKyzc(quantity)){
						return;
					}
				}
				// The dialog closes right after the request is queued, without waiting for its
				// result; success or error is reported later by toast.
				generateApply();
				dialog.dismiss();
			}

		});

		builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
			@Override
			public void onClick(View v) {

			}
		});
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Builds a read-only summary from the stored declaration, and its confirm resends it through
	 * generateApply. wtlb must be non-null first, since getMap calls equals on its argument.
	 */
	public void onDialogQuery() {
		ApplyQueryDialog.Builder builder = new ApplyQueryDialog.Builder(mContext);
		builder.setDia_title(getMap(wtlb));
		builder.setTitle(wtjg);
		builder.setContent(wtsl);
		builder.setContent2(getMap(jyfs));

		builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
			@Override
			public void onClick(View v) {
				generateApply();

			}
		});

		builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
			@Override
			public void onClick(View v) {

			}
		});

		builder.create().show();
	}

	/**
	 * The buy and sell cases set wtlb before the dialog opens, so the confirm listener applies the
	 * matching balance check.
	 */
	@OnClick({R.id.bing_btn, R.id.buy_apply, R.id.sell_apply})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.bing_btn:
				if (UtilSystem.checkLogin(mContext)) {
					Login();
				}
				break;
			case R.id.buy_apply:
				wtlb = "1";
				onDialogTj("买入申报");
				break;
			case R.id.sell_apply:
				wtlb = "2";
				onDialogTj("卖出申报");
				break;
		}
	}

	/**
	 * Each value is stored only after it passes its check. A failure on quantity or mode therefore
	 * leaves the earlier fields already updated from this attempt.
	 */
	private boolean VerifyApply(String price, String quantity, String tradeMode) {

		if (!VerifyUtil.isNoBlankAndNoNull(price)) {
			SnackUtil.ShowToast(mContext, "请输入申报价格");
			return false;
		}
		wtjg = price;

		if (!VerifyUtil.isNoBlankAndNoNull(quantity)) {
			SnackUtil.ShowToast(mContext, "请输入申报申报数量");
			return false;
		}
		wtsl = quantity;

		if (!VerifyUtil.isNoBlankAndNoNull(tradeMode)) {
			SnackUtil.ShowToast(mContext, "请选择交易方式");
			return false;
		}

		jyfs = tradeMode;

		return true;
	}

	/**
	 * A null yxzj means the fund query has not yet succeeded, and it is treated as an insufficient
	 * balance.
	 */
	private boolean VerifyYxzj(String price) {
		if (yxzj == null || Double.valueOf(yxzj) < Double.valueOf(price)) {
			SnackUtil.ShowToast(mContext, "有效资金余额不足");
			return false;
		}

		return true;
	}

	/**
	 * Same rule as VerifyYxzj, but it compares the quantity with the cached kyzc.
	 */
	private boolean VerifyKyzc(String quantity) {
		if (kyzc == null || Double.valueOf(kyzc) < Double.valueOf(quantity)) {
			SnackUtil.ShowToast(mContext, "可用资产不足");
			return false;
		}

		return true;
	}

	public void Login() {
		if (!VerifyAccount()) {
			return;
		}
		generateLogin();
	}

	private boolean VerifyAccount() {

		// Both values are reset before their checks, so a failed attempt cannot leave an earlier
		// account or password behind for generateLogin.
		mAccount = null;
		if (VerifyUtil.isNull(bing_id)) {
			SnackUtil.ShowToast(mContext, "请输入绑定账号");
			bing_id.requestFocus();
			return false;
		}
		mAccount = bing_id.getText().toString().trim();

		mPassword = null;
		if (VerifyUtil.isNull(bing_pwd)) {
			SnackUtil.ShowToast(mContext, "请输入密码");
			bing_pwd.requestFocus();
			return false;
		}
		String password = bing_pwd.getText().toString().trim();
		// The trimmed password is turned into bytes with the platform default charset and Base64
		// encoded; the result is sent as jymm.
		byte[] bt = Base64.encodeBase64(password.getBytes());
		mPassword = new String(bt);

		return true;
	}

	private void generateApply() {
		HttpUtils httpUtils = new HttpUtils();
		// GlobalUtil.getParams supplies the shared base parameters; the declaration fields are
		// added on top, and jyfs goes under the key "djfs".
		RequestParams params = GlobalUtil.getParams(getActivity());
		params.addBodyParameter("wtjg", wtjg);
		params.addBodyParameter("wtsl", wtsl);
		params.addBodyParameter("wtlb", wtlb);
		params.addBodyParameter("djfs", jyfs);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange-platform.example/service/ce/trading/tradeDeclare", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog opens when the request starts. It is dismissed in
						// onFailure, or in onSuccess once the response text has parsed as JSON.
						colaProgress = ColaProgress.showCP(getActivity(), "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							colaProgress.dismiss();
							if (jsonObject.getBoolean("success")) {
								// The object is parsed only as a check and then dropped. If it is
								// not a JSON object, the JSONException skips the toast and the
								// refresh.
								new JSONObject(
										jsonObject.getString("object"));
								SnackUtil.ShowToast(mContext, "申报成功");
								bing_out.setVisibility(View.GONE);
								bing_into.setVisibility(View.VISIBLE);
								// Reloading both balances refreshes yxzj and kyzc, so the next
								// declaration is checked against amounts that reflect this one.
								generateAssest();
								generateFund();
							} else {
								SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						colaProgress.dismiss();
					}

				});
	}

	/**
	 * When success is true, this fills the account id and name, shows the bound panel, stores the
	 * id and a true flag in preferences, then loads balances. When success is false, it shows the
	 * bind form and stores false. A network failure changes nothing.
	 */
	private void generateQuery() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange-platform.example/service/ce/trading/queryExternalAccount", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getBoolean("success")) {
								JSONObject jsonA = new JSONObject(
										jsonObject.getString("object"));
								mar_id.setText(jsonA.getString("FID_WBZH"));
								// The customer name comes from the global user and is set only
								// when non-null, so an earlier text stays otherwise.
								if (Global.getInstance().getUser().getKhxm() != null) {
									mar_xm.setText(Global.getInstance().getUser()
											.getKhxm());
								}

								bing_out.setVisibility(View.GONE);
								bing_into.setVisibility(View.VISIBLE);
								SharePrefsUtil.getInstance(mContext).putBoolean(
										"remmenber_ismsg", true);
								SharePrefsUtil.getInstance(mContext).putString(
										"remmenber_msg", jsonA.getString("FID_WBZH"));

								generateAssest();
								generateFund();
							} else {
								bing_out.setVisibility(View.VISIBLE);
								bing_into.setVisibility(View.GONE);
								SharePrefsUtil.getInstance(mContext).putBoolean(
										"remmenber_ismsg", false);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}

				});
	}

	/**
	 * On success this first shows the typed account, then calls generateQuery. That query
	 * overwrites mar_id and the stored id with the server's value and loads the balances.
	 */
	private void generateLogin() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());
		params.addBodyParameter("jyzh", mAccount);
		params.addBodyParameter("jymm", mPassword);

		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange-platform.example/service/ce/trading/accountBind", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getBoolean("success")) {
								new JSONObject(
										jsonObject.getString("object"));

								SharePrefsUtil.getInstance(mContext).putString(
										"remmenber_msg", mAccount);

								mar_id.setText(mAccount);
								if (Global.getInstance().getUser().getKhxm() != null) {
									mar_xm.setText(Global.getInstance().getUser()
											.getKhxm());
								}

								bing_out.setVisibility(View.GONE);
								bing_into.setVisibility(View.VISIBLE);

								generateQuery();

							} else {
								SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}

				});
	}

	private void generateAssest() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange-platform.example/service/ce/trading/queryAssets", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getBoolean("success")) {
								JSONObject jsonA = new JSONObject(
										jsonObject.getString("object"));
								// Thousands separators are removed so Double.valueOf in VerifyKyzc
								// can parse the value. For example, "1,234.50" is cached as
								// "1234.50", while the view keeps the formatted text.
								kyzc = jsonA.getString("FID_XJZC").replace(",", "");
								assest_ky.setText(jsonA.getString("FID_XJZC"));
								assest_zzc.setText(jsonA.getString("FID_ZZC"));
								assest_djzc.setText(jsonA.getString("FID_QTZC"));
								assest_sdzc.setText(jsonA.getString("FID_YSZC"));
							} else {
								SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}

				});
	}

	private void generateFund() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange-platform.example/service/ce/trading/queryMoney", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							if (jsonObject.getBoolean("success")) {
								JSONObject jsonA = new JSONObject(
										jsonObject.getString("object"));
								// Same stripping as kyzc, giving VerifyYxzj a parsable funds
								// value; the view shows the server's formatted string.
								yxzj = jsonA.getString("FID_KYZJ").replace(",", "");
								fund_yx.setText(jsonA.getString("FID_KYZJ"));
								fund_zzj.setText(jsonA.getString("FID_ZJYE"));
								fund_sdzj.setText(jsonA.getString("FID_DJZJ"));
							} else {
								SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {

					}

				});
	}

	/**
	 * One lookup table serves two kinds of code: trade modes "F", "T" and "Z", and declaration
	 * directions "1" and "2". Any other code returns an empty string, and a null argument throws
	 * NullPointerException.
	 */
	public static String getMap(String str) {
		String temp = "";
		if (str.equals("F")) {
			temp = "整体交易";
		} else if (str.equals("T")) {
			temp = "部分交易";
		} else if (str.equals("Z")) {
			temp = "定价交易";
		} else if (str.equals("1")) {
			temp = "买入申报-确认";
		} else if (str.equals("2")) {
			temp = "卖出申报-确认";
		}
		return temp;
	}

}
