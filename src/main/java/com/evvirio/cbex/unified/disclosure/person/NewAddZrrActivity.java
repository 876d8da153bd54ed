/*
 * Registers a natural person against a project using one button that works in two steps. The first
 * press checks that an ID number was typed and posts it to a lookup service. A successful reply
 * fills the name, ID type, region and address views, shows the details panel and moves the button
 * to its save step by setting NEXTSTEP. The second press checks the ID and client number against
 * the project, requests an SMS code, opens a code dialog, verifies the entered code and then posts
 * the looked-up details, closing the screen when the save succeeds. Editing the ID number
 * afterwards returns to the lookup step.
 */
package com.evvirio.cbex.unified.disclosure.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.unified.disclosure.ConfirmCodeDialog;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddZrrActivity extends BaseActivity {
	private Context mContext;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.apply_cymc)
	private TextView apply_cymc;// 名称简称|姓名简称
	@ViewInject(R.id.apply_zjlx)
	private TextView apply_zjlx;// 证件类型
	@ViewInject(R.id.apply_zjhm)
	private EditText apply_zjhm;// 证件号码
	@ViewInject(R.id.apply_szdq)
	private TextView apply_szdq;// 所在地区
	@ViewInject(R.id.apply_dz)
	private TextView apply_dz;// 地址
	@ViewInject(R.id.apply_show)
	private LinearLayout apply_show;
	@ViewInject(R.id.apply_button)
	private Button apply_button;// 查询
	/**
	 * Project id read from the launching intent in initView; only the check request sends it.
	 */
	private String xmid;
	private String username = "";
	private String zjlx = "";
	/**
	 * Trimmed ID number accepted by ConfirmRegister; the text watcher compares edits against it,
	 * and the lookup, check and save requests all send it.
	 */
	private String zjbh = "";
	/**
	 * province, city, sec and address, like username and zjlx above, are copied from the lookup
	 * reply and sent unchanged by sumbitSaveData; until a lookup succeeds they hold only their
	 * initial values.
	 */
	private String province;
	private String city;
	private String sec;
	private String address;
	/**
	 * Fixed value sent as cylx in the save request; nothing in this class changes it.
	 */
	private String cylx = "A11002";
	/**
	 * phone, khh and khxm come from the lookup reply and are sent when a verification code is
	 * requested; khh also goes to the check request.
	 */
	private String phone;
	private String khh;
	private String khxm;

	// 验证码弹出框
	ConfirmCodeDialog confirmCodeDialog;
	// 证件类型列表
	ArrayList<Sec> eListItems;
	// 下一步
	private boolean NEXTSTEP = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_add_zrr);
		// Views must be injected before initView, which uses title_tv, apply_zjhm and
		// apply_button.
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	/**
	 * The xmid extra put here is what initView reads back.
	 */
	public static void start(Context mContext, String xmid) {
		Intent intent = new Intent(mContext, NewAddZrrActivity.class);
		intent.putExtra("xmid", xmid);
		mContext.startActivity(intent);
	}

	public void initView() {
		title_tv.setText("新增自然人");
		xmid = getIntent().getStringExtra("xmid");
		// Scratch list that getZJLX clears and refills on each call.
		eListItems = new ArrayList<Sec>();
		apply_zjhm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				LogUtil.json(TAG, s.toString());
				// Any edit whose trimmed text differs from the last accepted number makes the
				// shown details stale, so the button label, NEXTSTEP and the panel go back to the
				// lookup step. Adding only surrounding spaces keeps the current step. While zjbh
				// is null after a blank entry, every edit counts as a change.
				if (!s.toString().trim().equals(zjbh)) {
					apply_button.setText("查 询");
					NEXTSTEP = false;
					apply_show.setVisibility(View.GONE);
				}
			}
		});
	}

	@OnClick({ R.id.back_img, R.id.apply_button })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.apply_button:
			// NEXTSTEP is true only after a successful lookup, so the fields sent by getCheck and
			// the later requests are filled.
			if (NEXTSTEP) {
				getCheck();
			} else {
				btnNext();
			}
			break;
		}
	}

	/**
	 * 下一步按钮
	 */
	public void btnNext() {
		// Stops before any network call when the ID field is blank.
		if (!ConfirmRegister()) {
			return;
		}
		getData();
	}

	/**
	 * 查询
	 */
	private boolean ConfirmRegister() {
		// Clearing zjbh first means a blank entry leaves it null rather than holding the previous
		// number. The method returns true only after storing the trimmed text.
		zjbh = null;
		if (!VerifyUtil.isNoBlankAndNoNull(apply_zjhm.getText().toString()
				.trim())) {
			SnackUtil.ShowToast(mContext, "请输入证件号码");
			apply_zjhm.requestFocus();
			return false;
		} else {
			zjbh = apply_zjhm.getText().toString().trim();
		}
		return true;
	}

	/**
	 * 获取相关信息
	 */
	private void getData() {
		// Posts the ID number with type zrr. If the success flag is set, it parses the nested
		// object string, shows the panel, moves to the save step and copies the reply fields into
		// the members used later. A false flag shows the server message through showInfo. The
		// region line joins the province, city and section names with single spaces.
		HttpUtils httpUtils = new HttpUtils();
		String url = "https://otc.example/service/dzsw/yxsrsq/queryUserInfo";
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("zjbh", zjbh);
		params.addBodyParameter("type", "zrr");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						// The progress indicator is created for each request in onStart and
						// dismissed in both onSuccess and onFailure.
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						colaProgress.dismiss();
						try {
							JSONObject object = new JSONObject(info.result);
							LogUtil.json(TAG, info.result);
							if (!object.getBoolean("success")) {
								showInfo(object.getString("msg"));
							} else {
								JSONObject userInfo = new JSONObject(
										object.getString("object"));
								apply_show.setVisibility(View.VISIBLE);
								apply_button.setText("保 存");
								NEXTSTEP = true;
								province = userInfo.getString("FID_PROVINCE");
								city = userInfo.getString("FID_CITY");
								sec = userInfo.getString("FID_SECTION");
								address = userInfo.getString("FID_DZ");
								username = userInfo.getString("FID_KHQC");
								phone = userInfo.getString("FID_MOBILE");
								zjlx = userInfo.getString("FID_ZJLB");
								khh = userInfo.getString("FID_KHH");
								khxm = userInfo.getString("FID_KHXM");
								apply_cymc.setText(userInfo
										.getString("FID_KHQC"));
								apply_szdq.setText(userInfo
										.getString("FID_PROVINCE_NAME")
										+ " "
										+ userInfo.getString("FID_CITY_NAME")
										+ " "
										+ userInfo.getString("FID_SECTION_NAME"));
								apply_dz.setText(userInfo.getString("FID_DZ"));
								// The ID type arrives as a code; getZJLX maps it to a display
								// name, or to an empty string when no entry matches.
								apply_zjlx.setText(getZJLX(userInfo
										.getString("FID_ZJLB")));
							}
						} catch (JSONException e) {
							// A reply that is not JSON, or that lacks a key read here, ends with
							// only a stack trace and no message to the user.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						colaProgress.dismiss();
					}
				});
	}

	/**
	 * 开启验证码
	 */
	public void showConfire(String time, String msg) {
		// Builds a new code dialog on each call and keeps it in confirmCodeDialog, so the verify
		// callback can show errors in it or dismiss it. The dialog's callback with a code starts
		// verification; its callback without arguments requests a new code.
		confirmCodeDialog = new ConfirmCodeDialog(time, msg);
		confirmCodeDialog.setOnInteractionListener(new ConfirmCodeDialog.OnInteractionListener() {

			@Override
			public void onInteraction(String code) {
				generateCode(code);
			}

			@Override
			public void onInteraction() {
				generateSendVcode();
			}
		});
		confirmCodeDialog.showDialog(getSupportFragmentManager());
		confirmCodeDialog.setBackGroundId(R.color.translate);
	}

	/**
	 * 发送验证码
	 */
	private void generateSendVcode() {
		// Requests a code for the phone number, client number and client name taken from the
		// lookup. On success it closes any open code dialog and opens a new one with the server's
		// time value and the masked phone number, so a resend replaces the dialog rather than
		// updating it. Unlike the other requests, a network failure here also shows a toast.
		HttpUtils httpUtils = new HttpUtils();
		String url = "https://otc.example/service/dzsw/yxsrsq/lhsrSendVcode";
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("khh", khh);
		params.addBodyParameter("khxm", khxm);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						colaProgress.dismiss();
						try {
							JSONObject object = new JSONObject(info.result);
							if (!object.getBoolean("success")) {
								SnackUtil.ShowToast(mContext,
										object.getString("msg"));
							} else {
								JSONObject data = new JSONObject(
										object.getString("object"));
								if (confirmCodeDialog != null) {
									confirmCodeDialog.dismiss();
								}
								showConfire(data.getString("time"), "手机号："
										+ TextUtils.formatMobile(data
												.getString("showPhone")));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						SnackUtil.ShowToast(mContext,
								getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});

	}

	/**
	 * 校验验证码
	 */
	private void generateCode(String code) {
		// Posts only the entered code, as captcha. If the server refuses it, the dialog stays open
		// and shows the server message; on success the dialog closes and the save starts.
		HttpUtils httpUtils = new HttpUtils();
		String url = "https://otc.example/service/dzsw/yxsrsq/lhsrCheckVcode";
		RequestParams params = GlobalUtil.getParams(mContext);
		// 验证码
		params.addBodyParameter("captcha", code);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						colaProgress.dismiss();
						try {
							JSONObject object = new JSONObject(info.result);
							if (!object.getBoolean("success")) {
								confirmCodeDialog.setWrongMsg(object
										.getString("msg"));
							} else {
								confirmCodeDialog.dismiss();
								sumbitSaveData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						colaProgress.dismiss();
					}
				});
	}

	/**
	 * 提交保存数据
	 */
	private void sumbitSaveData() {
		// Sends the lookup details with the accepted ID number and the fixed cylx. The screen
		// closes only when the server reports success; otherwise its message appears as a toast.
		HttpUtils httpUtils = new HttpUtils();
		String url = "https://otc.example/service/dzsw/yxsrsq/saveLhsr";
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("cylx", cylx);
		params.addBodyParameter("province", province);
		params.addBodyParameter("city", city);
		params.addBodyParameter("sec", sec);
		params.addBodyParameter("address", address);
		params.addBodyParameter("username", username);
		params.addBodyParameter("zjlb", zjlx);
		params.addBodyParameter("zjbh", zjbh);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						colaProgress.dismiss();
						try {
							JSONObject object = new JSONObject(info.result);
							if (!object.getBoolean("success")) {
								SnackUtil.ShowToast(mContext,
										object.getString("msg"));
							} else {
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						colaProgress.dismiss();
					}
				});
	}

	/**
	 * Shows a server message in a dialog rather than a toast; used when the lookup or the check is
	 * refused.
	 */
	public void showInfo(String msg) {
		UCompanyWrongDialog uCompanyWrongDialog = new UCompanyWrongDialog(msg);
		uCompanyWrongDialog.showDialog(getSupportFragmentManager());
		uCompanyWrongDialog.setBackGroundId(R.color.translate);
	}

	/**
	 * On every call, parses the ID type list stored as JSON in string resources into Sec items. It
	 * returns the NAME of the entry whose VALUE equals key. All entries are scanned, so if values
	 * repeat the last match wins, and no match returns an empty string. For example, a key equal
	 * to the second entry's VALUE returns that entry's NAME.
	 */
	public String getZJLX(String key) {
		String resultStr = getString(R.string.zjlxlist);
		String mStr = "";
		eListItems.clear();
		List<Sec> datas = new Gson().fromJson(resultStr,
				new TypeToken<List<Sec>>() {
				}.getType());
		eListItems.addAll(datas);
		for (Sec eList : eListItems) {
			if (key.equals(eList.getVALUE())) {
				mStr = eList.getNAME();
			}
		}
		return mStr;
	}

	/**
	 * 校验证件号码与用户
	 */
	private void getCheck() {
		// Checks the ID number and client number against the project before any code is sent. Only
		// a success flag moves on to generateSendVcode; a refusal is shown through showInfo, and
		// the button stays in its save step.
		HttpUtils httpUtils = new HttpUtils();
		String url = "https://otc.example/service/dzsw/yxsrsq/checkZjbhAndUserId";
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("xmid", xmid);
		params.addBodyParameter("zjbh", zjbh);
		params.addBodyParameter("khh", khh);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						colaProgress.dismiss();
						try {
							JSONObject object = new JSONObject(info.result);
							if (!object.getBoolean("success")) {
								showInfo(object.getString("msg"));
							} else {
								generateSendVcode();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						colaProgress.dismiss();
					}
				});
	}
}
