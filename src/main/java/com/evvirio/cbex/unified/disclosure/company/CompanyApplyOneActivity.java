/*
 * Runs step one of a company's intent-to-acquire application for one project: it loads the project
 * and any saved application, lets the user fill in the amount and contacts, saves them, and then
 * either opens CompanyApplyTwoActivity or first checks an SMS code for the agent member. onCreate
 * builds the views, initView starts getYXData, and that reply fills the form, IntoMsg and the lock
 * flags. Submitting runs btnNext, which goes through ConfirmRegister, then optionally getDlhyMsg,
 * then sumbitSaveData. The save reply picks generateState, generateSendVcode or step two directly.
 * The two dialogs call back through the onInteraction overloads. Every request is asynchronous, so
 * shared fields such as dlhy, dlhybh, isFirst and savedyhybh carry state between the callbacks.
 */
package com.evvirio.cbex.unified.disclosure.company;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.IntoMsg;
import com.evvirio.cbex.cinterface.ActionBarClickListener;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.unified.disclosure.ApplyDLRCodeDialog;
import com.evvirio.cbex.unified.disclosure.ConfirmDlhyCodeDialog;
import com.evvirio.cbex.unified.usafe.UCompanyWrongDialog;
import com.evvirio.cbex.util.BigDecimalUtil;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.VerifyUtil;
import com.evvirio.cbex.view.CheckItem;
import com.evvirio.cbex.view.NormalActionBar;
import com.evvirio.cbex.view.TranslucentScrollView;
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
 * @Description: 意向授让申请（企业）
 */

public class CompanyApplyOneActivity extends BaseActivity implements
		ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener,
		ApplyDLRCodeDialog.OnInteractionListener, ConfirmDlhyCodeDialog.OnInteractionListener {
	@ViewInject(R.id.pullzoom_scrollview)
	TranslucentScrollView translucentScrollView;
	@ViewInject(R.id.lay_header)
	RelativeLayout lay_header;
	@ViewInject(R.id.normalbar)
	NormalActionBar normalbar;

	/**
	 * Holds the last alpha passed to onTranslucentChanged; only the getter reads it.
	 */
	private int homeActionBarAlpha;
	private Context mContext;
	/**
	 * Project id from the launching Intent; it is sent as xmid or id in the load, save, countdown,
	 * send and check requests.
	 */
	private String keyid;

	@ViewInject(R.id.check_qlr)
	CheckItem check_qlr;

	@ViewInject(R.id.check_dlhy)
	CheckItem check_dlhy;

	@ViewInject(R.id.check_lhsr)
	CheckItem check_lhsr;

	@ViewInject(R.id.apply_je)
	EditText apply_je;

	@ViewInject(R.id.apply_dxjsr)
	EditText apply_dxjsr;

	@ViewInject(R.id.apply_dxjsr_phone)
	EditText apply_dxjsr_phone;

	@ViewInject(R.id.apply_bz)
	EditText apply_bz;

	@ViewInject(R.id.apply_xmbh)
	TextView apply_xmbh;

	@ViewInject(R.id.apply_xmmc)
	TextView apply_xmmc;

	@ViewInject(R.id.apply_srmc)
	TextView apply_srmc;

	@ViewInject(R.id.apply_dhhm)
	TextView apply_dhhm;

	@ViewInject(R.id.lin_dlhy)
	LinearLayout lin_dlhy;

	@ViewInject(R.id.apply_hybh)
	EditText apply_hybh;

	// 短信获取提示框
	ApplyDLRCodeDialog applyDLRCodeDialog;

	// 短信接收人
	private String jsr;

	// 短信接收人手机号
	private String jsrPhone;

	// 确认短信
	ConfirmDlhyCodeDialog confirmCodeDialog;

	// 备注
	private String bz;

	/**
	 * Becomes true after ConfirmRegister first shows the pre-submit dialog, so that dialog appears
	 * at most once per activity instance.
	 */
	private Boolean isLaunch = false;
	/**
	 * Stays true until a countdown query or a code send succeeds; while true, a successful save
	 * with an agent always goes to generateState.
	 */
	private Boolean isFirst = true;

	// 权利人
	private String qlr = "0";

	// 代理会员标识
	private String dlhy = "0";

	// 代理会员编号
	private String dlhybh = "";

	// 联合受让
	private String lhsr = "0";

	// 联合体名称
	private String lhtmc = "";

	// 手机号
	private String phone = "";

	// 被代理人是否为特殊会员
	private String HYJJRSFYZ = "0";

	// 已填的代理人
	private String YZDLHY = "";

	private String cplx;

	// 转让底价
	private String ZRDJ;

	/**
	 * Raw allow-joint-acquisition flag from the saved data; only the value "1" turns ISLHSR on.
	 */
	private String sfyxlhsr = "";
	private boolean ISQLR = false;
	/**
	 * Carries project and user details to step two; getYXData fills most of it, ConfirmRegister
	 * adds the joint fields and the save reply adds YXSRF_ID.
	 */
	IntoMsg intoMsg;
	/**
	 * Starts true, so the joint box can be toggled until getYXData finds saved data whose SFYXLHSR
	 * is not "1".
	 */
	private boolean ISLHSR = true;

	/**
	 * "0" keeps the rights-holder box unchecked, "1" keeps it checked, and "2" lets the user
	 * toggle it; getYXData sets it from the saved data.
	 */
	private String qlrType = "0";
	/**
	 * Set just before getYXData calls check_qlr.setData(); the next call into the rights-holder
	 * listener then only clears it and returns, so that call neither shows the lock message nor
	 * changes qlr.
	 */
	private boolean isReset = false;

	/**
	 * setContentView must run before ViewUtils.inject, and inject must run before initAction and
	 * initView, because both of those use the injected views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_apply_one);
		ViewUtils.inject(this);
		mContext = this;

		initAction();
		initView();
	}

	/**
	 * Amount checked by ConfirmRegister; it is cleared at the start of each check and set only
	 * once the amount passes the floor-price test.
	 */
	private String nsrje;

	/**
	 * Starts this screen for one project; keyid is the only extra it reads.
	 */
	public static void start(Context context, String keyid) {
		Intent intent = new Intent(context, CompanyApplyOneActivity.class);
		intent.putExtra("keyid", keyid);
		context.startActivity(intent);
	}

	/**
	 * The apply button is the only bound view, and it starts the same path the pre-submit dialog
	 * resumes.
	 */
	@OnClick({ R.id.apply_button })
	public void onClick(View v) {
		if (v.getId() == R.id.apply_button) {
			btnNext();

		}
	}


	/**
	 * Called by ApplyDLRCodeDialog. true checks the agent box; false calls btnNext again, which
	 * now gets past the dialog gate because isLaunch is already true.
	 */
	@Override
	public void onInteraction(boolean isDlhy) {
		if (isDlhy) {
			check_dlhy.setData();
		}else {
			btnNext();
		}

	}

	/**
	 * Reads keyid before anything else, because both IntoMsg and the load request use it.
	 */
	private void initView() {
		keyid = getIntent().getStringExtra("keyid");

		intoMsg = new IntoMsg();
		intoMsg.setXMID(keyid);
		// Asynchronous: the text fields, ZRDJ and the lock flags are set only when its reply
		// arrives.
		getYXData();

		// 权利人验证
		check_qlr.setClickListener(new KSBJListenerInterface() {

			@Override
			public void ksbjListener(int type) {
				// Ignores the single call that follows a programmatic check made while loading
				// data.
				if (isReset) {
					isReset = false;
					return;

				}

				// In states "0" and "1" the box is put back with setFalse or setData after the
				// message, so qlr keeps its loaded value.
				if ("0".equals(qlrType)) {
					showInfo("    当前权利人不可修改");
					check_qlr.setFalse();

				} else if ("1".equals(qlrType)) {
					showInfo("    当前权利人不可修改");
					check_qlr.setData();

				} else {
					if (1 == type) {
						qlr = "1";
					} else {
						qlr = "0";
					}

				}
			}
		});

		// 代理会员验证
		check_dlhy.setClickListener(new KSBJListenerInterface() {

			@Override
			public void ksbjListener(int type) {
				// Unchecking also clears dlhybh, so an old member number is not sent once agent
				// mode is turned off.
				if (1 == type) {
					lin_dlhy.setVisibility(View.VISIBLE);
					dlhy = "1";
				} else {
					lin_dlhy.setVisibility(View.GONE);
					dlhy = "0";
					dlhybh = "";
				}
			}
		});

		// 联合受让
		check_lhsr.setClickListener(new KSBJListenerInterface() {

			@Override
			public void ksbjListener(int type) {
				// When joint acquisition is not allowed, the box is forced back off and lhsr stays
				// as it was.
				if (ISLHSR) {
					if (1 == type) {
						lhsr = "1";
					} else {
						lhsr = "0";
					}
				} else {
					LogUtil.json(TAG, "showInfo");
					showInfo("    该项目不允许联合受让");
					check_lhsr.setFalse();
				}
			}
		});


	}

	/**
	 * Nothing is sent unless ConfirmRegister passes. Without an agent the data is saved at once;
	 * with one, getDlhyMsg must first accept the member number and then it saves.
	 */
	public void btnNext() {
		if (!ConfirmRegister()) {
			return;
		}

		if ("0".equals(dlhy)) {
			sumbitSaveData();


		} else {

			getDlhyMsg(dlhybh);
		}
	}

	// 验证填写信息
	private boolean ConfirmRegister() {
		// Checks the fields in screen order and stops at the first problem with a toast and focus
		// on that field. It copies valid values into nsrje, dlhybh, jsr, jsrPhone and bz for
		// sumbitSaveData.
		nsrje = null;
		// 验证受让金额
		if (!VerifyUtil.isNoBlankAndNoNull(apply_je.getText().toString().trim())) {
			SnackUtil.ShowToast(mContext,"请输入受让底价");
			apply_je.requestFocus();
			return false;
		}

		// As the toast says, the entered amount must not be below the transfer floor price ZRDJ
		// loaded by getYXData.
		if (!BigDecimalUtil.verifyCompare(apply_je.getText().toString().trim(), ZRDJ)) {
			SnackUtil.ShowToast(mContext,"受让底价需不低于转让底价");
			apply_je.requestFocus();
			return false;
		} else {
			nsrje = apply_je.getText().toString().trim();
		}

		// 验证代理会员
		if ("1".equals(dlhy)) {
			if (!VerifyUtil.isNoBlankAndNoNull(apply_hybh.getText().toString()
					.trim())) {
				SnackUtil.ShowToast(mContext,"请输入交易服务会员编号");
				apply_hybh.requestFocus();
				return false;
			} else {
				dlhybh = apply_hybh.getText().toString().trim();
			}
		}

		// 验证短信接收人
		jsr = null;
		if (!VerifyUtil.isNoBlankAndNoNull(apply_dxjsr.getText().toString()
				.trim())) {
			SnackUtil.ShowToast(mContext,"请输入短信接收人");
			apply_dxjsr.requestFocus();
			return false;
		} else {
			jsr = apply_dxjsr.getText().toString().trim();
		}

		// 验证短信接收人手机号
		jsrPhone = null;
		if (!VerifyUtil.isNoBlankAndNoNull(apply_dxjsr_phone.getText()
				.toString().trim())) {
			SnackUtil.ShowToast(mContext,"请输入短信接收人手机号码");
			apply_dxjsr_phone.requestFocus();
			return false;
		} else {
			jsrPhone = apply_dxjsr_phone.getText().toString().trim();
		}

		// 备注（选填）
		if (!TextUtils.isNull(apply_bz.getText().toString().trim())) {
			bz = apply_bz.getText().toString().trim();
		}

		// 短信弹框
		if ("0".equals(dlhy) && !isLaunch) {
			showDLHY(false);
			isLaunch = true;
			return false;
		}

		// Only the joint fields go into IntoMsg here; lhtmc stays "" because nothing in this
		// screen sets it.
		intoMsg.setLHSR(lhsr);

		intoMsg.setLHSRMC(lhtmc);
		return true;
	}

	/**
	 * Posts the collected fields. On success the returned msg becomes the application id, and the
	 * agent fields choose the next step.
	 */
	private void sumbitSaveData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("xmid", keyid);
		params.addBodyParameter("nsrje", nsrje);
		params.addBodyParameter("qlr", qlr);
		params.addBodyParameter("dlhy", dlhy);
		params.addBodyParameter("dlhybh", dlhybh);
		params.addBodyParameter("lhsr", lhsr);
		params.addBodyParameter("lhtmc", lhtmc);
		params.addBodyParameter("bz", bz);
		params.addBodyParameter("dxjsr", jsr);
		params.addBodyParameter("dxjsrsjh", jsrPhone);

		httpUtils.send(
				HttpRequest.HttpMethod.POST,"https://otc.example/service/dzsw/yxsrsq_qy/saveYxsrsq",
				params, new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						JSONObject resultObject;
						try {
							resultObject = new JSONObject(responseInfo.result);
							Boolean success = resultObject
									.getBoolean("success");

							if (!success) {
								SnackUtil.ShowToast(mContext, resultObject.getString("msg"));
							} else {

								// On success the server's msg field is stored as the application
								// id for step two.
								intoMsg.setYXSRF_ID(resultObject
										.getString("msg"));

								// 不需要发送验证码
								if ("0".equals(dlhy)) {
									CompanyApplyTwoActivity.start(mContext,
											intoMsg);
									// 被代理人是特殊会员
								} else if (dlhybh.equals(YZDLHY)
										&& "1".equals(HYJJRSFYZ)) {
									CompanyApplyTwoActivity.start(mContext,
											intoMsg);

									// 第一次验证
								} else if (isFirst) {
									generateState();

									// 和上次验证同一个人
								} else if (dlhybh.equals(savedyhybh)) {
									generateState();

									// 直接发送验证码
								} else {
									generateSendVcode(dlhybh);
								}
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

	@Override
	public void onLeftClick() {
		this.finish();
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onTranslucentChanged(int i) {
		setHomeActionBarAlpha(i);
		normalbar.setStatusBarColor(i);
	}

	public int getHomeActionBarAlpha() {
		return this.homeActionBarAlpha;
	}

	public void setHomeActionBarAlpha(int alpha) {
		this.homeActionBarAlpha = alpha;
	}

	/**
	 * 弹出代理会员提示框
	 */
	public void showDLHY(boolean isDlhy) {
		// Makes a new dialog on each call and registers this activity for its boolean callback.
		applyDLRCodeDialog = new ApplyDLRCodeDialog(isDlhy);
		applyDLRCodeDialog.setOnInteractionListener(this);
		applyDLRCodeDialog.showDialog(getSupportFragmentManager());
		applyDLRCodeDialog.setBackGroundId(R.color.translate);
	}

	/** 弹出短信验证框 */
	public void showConfire(String remainTime, String title) {
		// remainTime is the countdown the dialog starts from; title shows the member number being
		// confirmed.
		confirmCodeDialog = new ConfirmDlhyCodeDialog(remainTime,title);
		confirmCodeDialog.setOnInteractionListener(this);
		confirmCodeDialog.showDialog(getSupportFragmentManager());
		confirmCodeDialog.setBackGroundId(R.color.translate);
	}

	/**
	 * Loads the project, the user and any saved application. object, userInfo, detail and data
	 * arrive as JSON strings, so each is parsed again.
	 */
	private void getYXData() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("id", keyid);

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq_qy/queryYxsrsq", params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						JSONObject resultObject;
						try {
							resultObject = new JSONObject(
									responseInfo.result);

							LogUtil.json(TAG, responseInfo.result);
							Boolean success = resultObject
									.getBoolean("success");

							if (!success) {
								SnackUtil.ShowToast(mContext, resultObject.getString("msg"));
							} else {
								JSONObject resultData = new JSONObject(
										resultObject.getString("object"));

								JSONObject userInfo = new JSONObject(
										resultData.getString("userInfo"));
								JSONObject detail = new JSONObject(
										resultData.getString("detail"));
								apply_xmbh.setText("申请项目编号：" + detail.getString("XMBH"));
								apply_xmmc.setText(detail.getString("XMMC"));
								apply_srmc.setText(userInfo.getString("FID_KHQC"));
								apply_dhhm.setText(TextUtils.formatMobile(userInfo.getString("MOBILEPHONE")));
								intoMsg.setXMMC(detail.getString("XMMC"));
								intoMsg.setXMBH(detail.getString("XMBH"));
								intoMsg.setCplx(detail.getString("xlsum"));
								// ZRDJ is the floor price that ConfirmRegister compares against,
								// and it also pre-fills the amount.
								ZRDJ = detail.getString("ZRDJ");

								intoMsg.setFID_FRDB(userInfo.getString("FID_FRDB"));
								intoMsg.setFID_ZCZB(userInfo.getString("FID_ZCZB"));
								intoMsg.setFID_YYQX(userInfo.getString("FID_YYQX"));
								intoMsg.setFID_JYFW(userInfo.getString("FID_JYFW"));
								intoMsg.setFID_DZ(userInfo.getString("FID_DZ"));
								intoMsg.setSRFDBMC(userInfo.getString("FID_KHQC"));
								apply_je.setText(ZRDJ);

								JSONObject data = new JSONObject(resultData.getString("data"));

								// 有意向申请信息
								if (!TextUtils.isNull(resultData
										.getString("data"))) {
									// SSYXGMQ "0" locks the rights holder off. Otherwise SFYLQLR
									// "1" locks it on, and any other value leaves it free, checked
									// only when SFQLR is "1".
									if ("0".equals(data
											.getString("SSYXGMQ"))) {
										qlr = "0";
										qlrType = "0";
									} else {
										if ("1".equals(data.getString("SFYLQLR"))) {
											qlr = "1";
											qlrType = "1";
											isReset = true;
											check_qlr.setData();
										} else {

											qlrType = "2";

											  if (data.has("SFQLR") && "1".equals(data.getString("SFQLR"))) {
												  qlr = "1";
												  isReset = true;
												  check_qlr.setData();
											  } else{
												  qlr = "0";
											  }


										}

									}

									sfyxlhsr = data.getString("SFYXLHSR");
									if ("1".equals(sfyxlhsr)) {
										ISLHSR = true;
									} else {
										ISLHSR = false;
									}

									apply_srmc.setText(data.getString("SRFMC"));
									apply_je.setText(data.getString("SRDJ"));
									apply_bz.setText(data.getString("BZXX"));
									apply_hybh.setText(data.getString("hybh"));

									jsr = data.getString("DXTZJSRXM");
									jsrPhone = data.getString("DXTZJSRSJH");

									apply_dxjsr.setText(jsr);
									apply_dxjsr_phone.setText(jsrPhone);

									lhsr = data.getString("SFLHSR");
									dlhy = data.getString("dlhy");
									HYJJRSFYZ = data.getString("HYJJRSFYZ");
									// YZDLHY keeps the member number that came with the saved
									// data, so sumbitSaveData can tell whether the user kept the
									// same agent.
									YZDLHY = data.getString("hybh");
									if ("1".equals(dlhy)) {
										check_dlhy.setData();
										lin_dlhy.setVisibility(View.VISIBLE);
									} else {
										check_dlhy.setFalse();
										lin_dlhy.setVisibility(View.GONE);
									}
									if ("1".equals(lhsr)) {
										check_lhsr.setData();
									} else {
										check_lhsr.setFalse();
									}
								}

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
	 * 获取代理人信息
	 */
	private void getDlhyMsg(String hybh) {
		// Confirms that the member number is accepted by the server; only a successful reply
		// continues to sumbitSaveData, and a rejection shows the server message.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("hybh", hybh);

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq/queryHyxx",
				params, new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						JSONObject resultObject;
						try {
							resultObject = new JSONObject(
									responseInfo.result);
							Boolean success = resultObject
									.getBoolean("success");

							if (!success) {
								SnackUtil.ShowToast(mContext, resultObject.getString("msg"));
							} else {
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
	 * Called by ConfirmDlhyCodeDialog with the code the user typed.
	 */
	@Override
	public void onInteraction(String captcha) {
		generateCode(captcha);
	}

	@Override
	public void onInteraction() {
		// Resend from the confirm dialog uses dlhybh, the agent member number being confirmed.
		generateSendVcode(dlhybh);
	}

	/**
	 * 查询倒计时
	 */
	private void generateState() {
		// Asks how long the last code stays valid for this project. A positive time reopens the
		// confirm dialog with it; otherwise a fresh code is sent.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("id", keyid);

		httpUtils.send( HttpRequest.HttpMethod.POST,"https://otc.example/service/dzsw/yxsrsq_qy/queryRemainTime",params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						JSONObject resultObject;
						try {
							resultObject = new JSONObject(responseInfo.result);
							Boolean success = resultObject.getBoolean("success");

							if (!success) {
								SnackUtil.ShowToast(mContext, resultObject.getString("msg"));
							} else {
								JSONObject resultData = new JSONObject(
										resultObject.getString("object"));
								if (resultData.getInt("remainTime") > 0) {

									showConfire(resultData.getString("remainTime"), "代理会员编号：" + dlhybh);
								} else {
									generateSendVcode(dlhybh);

								}

								// Recorded only on success, so a failed query leaves the next save
								// on the first-verification branch.
								isFirst = false;
								savedyhybh = dlhybh;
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
	 * 校验验证码
	 */

	private void generateCode(String code) {
		// Checks the typed code for this project. Success closes the confirm dialog and opens step
		// two.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("captcha", code);
		params.addBodyParameter("xmid", keyid);

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/yxsrsq_qy/checkVcodeDLHY",
				params, new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						JSONObject resultObject;
						try {
							resultObject = new JSONObject(
									responseInfo.result);
							Boolean success = resultObject
									.getBoolean("success");

							// A wrong code shows the server message inside the still-open dialog,
							// so the user can retry.
							if (!success) {
								confirmCodeDialog.setWrongMsg(resultObject.getString("msg"));
							} else {
								confirmCodeDialog.dismiss();

								CompanyApplyTwoActivity.start(mContext,
										intoMsg);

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

	private String savedyhybh;

	/**
	 * 获取验证码
	 */

	private void generateSendVcode(final String hybh) {
		// Sends a code to the agent member's phone. Success opens the confirm dialog with
		// resendtime and records dlhybh as the verified member.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(mContext);
		params.addBodyParameter("hybh", hybh);
		params.addBodyParameter("id", keyid);

		httpUtils.send( HttpRequest.HttpMethod.POST,"https://otc.example/service/dzsw/yxsrsq_qy/sendVcodeDLHY",params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						JSONObject resultObject;
						try {
							resultObject = new JSONObject(
									responseInfo.result);
							Boolean success = resultObject
									.getBoolean("success");

							if (!success) {
								SnackUtil.ShowToast(mContext, resultObject.getString("msg"));
							} else {

								JSONObject resultData = new JSONObject(
										resultObject.getString("object"));
								showConfire(resultData.getString("resendtime"),"代理会员编号：" + dlhybh);
								SnackUtil.ShowToast(mContext, "已向" + resultData.getString("showPhone") + "发送验证码！");
								isFirst = false;
								savedyhybh = dlhybh;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Unlike the other requests, a network failure here also shows a toast.
					@Override
					public void onFailure(HttpException error, String msg) {
						SnackUtil.ShowToast(mContext, CompanyApplyOneActivity.this.getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});
	}

	/**
	 * Sets the title and back icon, and wires the scroll view so the action bar's translucency
	 * follows scrolling over lay_header.
	 */
	private void initAction() {
		normalbar.setData("意向受让申请", R.mipmap.material_icon_back, null,  0, null, this);
		normalbar.setNeedTranslucent();
		translucentScrollView.setTranslucentChangedListener(this);
		translucentScrollView.setTransView(normalbar, 0);
		translucentScrollView.setPullZoomView(lay_header);
	}

	/**
	 * The one message dialog currently shown by showInfo.
	 */
	UCompanyWrongDialog walletSubmitDialog;

	/**
	 * Closes any earlier message dialog before showing the new one, so only one is shown at a
	 * time.
	 */
	public void showInfo(String msg) {
		if (walletSubmitDialog != null) {
			walletSubmitDialog.dismiss();
		}
		walletSubmitDialog = new UCompanyWrongDialog(msg);
		walletSubmitDialog.showDialog(getSupportFragmentManager());
		walletSubmitDialog.setBackGroundId(R.color.translate);
	}

}
