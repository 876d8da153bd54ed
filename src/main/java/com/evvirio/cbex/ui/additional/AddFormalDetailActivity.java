/*
 * Shows the detail page of one capital-increase project whose id arrives as the intent extra
 * "addShare". The page is built from three sources: a web view loaded once in initView, a project
 * JSON fetched by generateDetail that fills the text fields and the follow state, and a video
 * request that reveals the video button. Both requests run again on every onResume. Fields such as
 * isFOCUS, xmmc, xmbh and videoLink are written by network callbacks and read later by the click
 * handlers, so a share or chat started before the detail reply arrives uses their earlier values,
 * which are null at first.
 */
package com.evvirio.cbex.ui.additional;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ValvoZaVideo;
import com.evvirio.cbex.ui.XeMainActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.json.GsonImpl;
import com.evvirio.cbex.view.OnWebView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.RequestCallback;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业增资项目详情
 *
 */
public class AddFormalDetailActivity extends BaseActivity {

	@ViewInject(R.id.back_img)
	private ImageView back_img;
	/**
	 * 项目信息区域，项目不可查看时隐藏
	 */
	@ViewInject(R.id.add_xs)
	private LinearLayout add_xs;
	/**
	 * 关注项目
	 */
	private boolean isFOCUS;
	@ViewInject(R.id.layout_follow)
	private LinearLayout layout_follow;
	@ViewInject(R.id.layout_share)
	private LinearLayout layout_share;

	@ViewInject(R.id.isfocus)
	private TextView isfocus;

	@ViewInject(R.id.tv_add)
	private TextView tv_add;
	@ViewInject(R.id.focus_img)
	private ImageView focus_img;
	@ViewInject(R.id.add_title)
	private TextView add_title; // 项目标题

	@ViewInject(R.id.bm_btn)
	private Button bm_btn;

	@ViewInject(R.id.video_btn)
	private Button video_btn;

	@ViewInject(R.id.add_xmbh)
	private TextView add_xmbh; // 项目编号
	@ViewInject(R.id.add_sshy)
	private TextView add_sshy; // 所属行业
	@ViewInject(R.id.add_ssdq)
	private TextView add_ssdq; // 所属地区
	@ViewInject(R.id.add_fbqzrq)
	private TextView add_fbqzrq; // 发布期至日期
	@ViewInject(R.id.add_mjze)
	private TextView add_mjze; // 募集金额
	@ViewInject(R.id.add_cgbl)
	private TextView add_cgbl;
	/**
	 * This field is not injected: initView looks it up by R.id.radd_djs, so it stays null until
	 * initView has run.
	 */
	private TextView fadd_djs; // 围观次数

	private String xmid;
	private String xmbh;
	/**
	 * zt, qrrzfs and khh are read from preferences in initView and only feed the
	 * certification-level choice in toCustomerService.
	 */
	private String zt;
	private String qrrzfs;
	private String khh;

	@ViewInject(R.id.title_tv)
	private TextView title_tv;

	/**
	 * The web view address is the host, then this path, then addShareID appended directly after
	 * "id=".
	 */
	private String ADDURl = "/page/zzkg/prj/app_detail?id=";

	/**
	 * The project id taken from the intent. Every request, the share link, the sign-up extra and
	 * the chat product card use it. String.valueOf turns a missing extra into the text "null".
	 */
	private String addShareID;

	private Context mContext;
	@ViewInject(R.id.share_topic)
	private TextView share_topic;
	/**
	 * Stays empty until getVideo finds an app link. The video button does nothing while it is
	 * empty.
	 */
	private String videoLink = "";

	@ViewInject(R.id.addwebview)
	private OnWebView addwebview;
	/**
	 * Created in loadUrl and dismissed by the web view client's onPageFinished.
	 */
	private ColaProgress cp;

	private String jgbz;
	private String userId;
	private boolean isSetCert;
	private String xmmc;
	/**
	 * ViewUtils.inject must run before initView, because initView touches injected views. mContext
	 * must also be set first, because initView's preference reads use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_formal_detail);
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	/**
	 * Rerunning both requests on each resume refreshes the follow state and counts after returning
	 * from sign-up or login. The two replies may arrive in either order, since they touch
	 * different views.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		generateDetail();
		getVideo();
	}

	/**
	 * 获取项目视频链接
	 */
	private void getVideo() {
		// Posts the project id with fixed type and module values. A request failure is ignored and
		// leaves the video button as it was.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("type", "1C");
		params.addBodyParameter("id", addShareID);
		params.addBodyParameter("xtmk", "1");
		String url = "https://portal.example/service/s/prj/toly";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							String result = responseInfo.result;
							ValvoZaVideo valvoZa = GsonImpl.get()
									.toObject(result, ValvoZaVideo.class);
							// If the body does not parse, valvoZa is null. The exception this causes
							// is caught below and ignored, so nothing is shown to the user.
							if (!valvoZa.isSuccess()) {
								SnackUtil.ShowToast(mActivity, valvoZa.getMsg());
								return;
							}
							// The button is revealed only when both the ly object and its app link
							// are present. Otherwise neither visibility nor videoLink changes.
							if (StringUtil.isNotNull(valvoZa.getObject().getLy()) && StringUtil.isNotNull(valvoZa.getObject().getLy().getLY_DZ_APP())) {
								video_btn.setVisibility(View.VISIBLE);
								videoLink = valvoZa.getObject().getLy().getLY_DZ_APP();
							}
							LogUtil.json(TAG, result);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Login and certification values are read once here, so changes made while this page stays
	 * open are not seen until it is recreated.
	 */
	private void initView() {
		share_topic.setVisibility(View.VISIBLE);
		share_topic.setBackgroundResource(R.mipmap.customer);
		userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
		jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
		isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
		qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
		zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
		khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");
		fadd_djs = (TextView) findViewById(R.id.radd_djs);
		Bundle extras = getIntent().getExtras();
		addShareID = String.valueOf(extras.getSerializable("addShare"));
		title_tv.setText("项目详情");
		initWebview();
	}

	/**
	 * The card is built from xmmc and xmbh as they are when chat opens. Concatenating with ""
	 * turns a null number into the text "null".
	 */
	private ProductDetail getProductDetail() {
		return new ProductDetail.Builder()
				.setTitle(xmmc)
				.setDesc("" + xmbh)
				.setUrl("https://portal.example/zzkg/detail/" + addShareID + ".html")
				.setShow(1)
				.build();
	}

	/**
	 * Produces five entries with display indexes 0, 1, 5, 6 and 7. The certification entry's label
	 * comes from rnaTitle, and the project number and name come from the current fields.
	 */
	private JSONArray userInfoData(String realNameAuth, String jgType, String userId, String rnaTitle){
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
		jsonArray.put(userInfoDataItem("jg_type", jgType, false, 1, "用户类型", null));
		jsonArray.put(userInfoDataItem("real_name_auth", realNameAuth, false, 5, rnaTitle, null));
		jsonArray.put(userInfoDataItem("xm_no", xmbh, false, 6, "项目编号", null));
		jsonArray.put(userInfoDataItem("xm_mc", xmmc, false, 7, "项目名称", null));
		return  jsonArray;
	}

	/**
	 * Optional keys are added only when meaningful: hidden only when true, index when zero or
	 * more, and label and href when non-empty. If put throws, the partly filled object is still
	 * returned.
	 */
	private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
		JSONObject customField = new JSONObject();
		try {
			customField.put("key", key);
			customField.put("value", value);
			// 云商可以根据该标示决定是否在页面上展示该条信息
			if (hidden) {
				customField.put("hidden", true);
			}
			// 设置排列顺序（将来会按照index的顺序来排列展示的条目，index 相同的按照 JSONArray 里面的顺序排列）
			if (index >= 0) {
				customField.put("index", index);
			}
			// 设置展示的名称
			if (!TextUtils.isEmpty(label)) {
				customField.put("label", label);
			}
			// 设置点击后打开的链接（label 里面如果是链接的文字，点击后可以打开用户设置的链接内容）
			if (!TextUtils.isEmpty(href)) {
				customField.put("href", href);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return customField;
	}

	/**
	 * Logged-in users first have their id, type and certification level registered, and chat opens
	 * only when that registration succeeds. A failure or exception opens nothing. Logged-out users
	 * go straight to chat without user data.
	 */
	private void toCustomerService() {
		if (UtilSystem.personLogin(mActivity)) {
			YSFUserInfo userInfo = new YSFUserInfo();
			//用户的ID，此参数选填，请尽量填写，这样能更好地管理客户
			userInfo.userId = userId;
			// Every branch below overwrites both defaults. For example, jgbz "1", qrrzfs "0", a
			// non-empty khh and zt "2" give 中级认证 and 企业.
			String level = "中级认证";
			String type = "企业";
			if ("1".equals(jgbz)) {
				if ("1".equals(qrrzfs)) {
					level = "高级认证";
					type = "企业";
				} else {
					if (!StringUtil.isNull(khh)) {
						if ("0".equals(zt) || "1".equals(zt)) {
							level = "初级认证";
							type = "企业";
						} else if ("2".equals(zt) || "3".equals(zt)) {
							level = "中级认证";
							type = "企业";
						} else {
							level = "未认证";
							type = "企业";
						}
					} else {
						level = "未认证";
						type = "企业";
					}
				}
			} else {
				// For any jgbz other than "1", qrrzfs "1" wins over the stored certificate flag.
				// With qrrzfs "0" and isSetCert true the level is 实名认证, and the type is always 个人.
				if ("1".equals(qrrzfs)) {
					level = "活体认证";
				} else {
					if (isSetCert) {
						level = "实名认证";
					} else {
						level = "未认证";
					}
				}
				type = "个人";
			}
			// The custom fields are passed to the SDK as the string form of the JSON array.
			userInfo.data = userInfoData(level, type, userId, "认证状态").toString();
			Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
				@Override
				public void onSuccess(Void param) {
					ConsultSource newStartSource = new ConsultSource("https://portal.example", "企业增资", null);
					newStartSource.productDetail = getProductDetail();
					newStartSource.isSendProductonRobot = true;
					Unicorn.openServiceActivity(mActivity, "示例客服中心", newStartSource);
				}
				@Override
				public void onFailed(int code) {
				}

				@Override
				public void onException(Throwable exception) {
				}
			});
		} else {
			// Same product card as the logged-in path, but with no user info set beforehand.
			ConsultSource newStartSource = new ConsultSource("https://portal.example", "企业增资", null);
			newStartSource.productDetail = getProductDetail();
			newStartSource.isSendProductonRobot = true;
			Unicorn.openServiceActivity(mActivity, "示例客服中心", newStartSource);
		}
	}

	/**
	 * Following needs checkLogin to pass. For sign-up, a logged-in user goes through the server
	 * check in checkFx first, while a user who is not logged in is sent to the sign-up page
	 * directly.
	 */
	@OnClick({R.id.back_img, R.id.layout_follow, R.id.layout_share, R.id.bm_btn,
				R.id.video_btn,R.id.share_topic})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.layout_follow:
				if (UtilSystem.checkLogin(mContext)) {
					if (isFOCUS) {
						generateNotFocus();
					} else {
						generateFocus();
					}
				}
				break;
			case R.id.bm_btn:
				// 报名页面
				if (UtilSystem.checkIsLogin(mContext)) {
					checkFx();
				} else {
					toSignUp();
				}
				break;
			case R.id.layout_share:// 分享页面
				// The share link is keyed on addShareID. Title and text come from xmmc, which is
				// null until the detail reply has been processed.
				UMImage image = new UMImage(mContext, R.mipmap.share_logo);
				UMWeb web = new UMWeb("https://portal.example/page/s/share/detail_fx?button=1&mobId=123&id=" + addShareID);
				web.setTitle(xmmc);
				web.setThumb(image);
				web.setDescription(getString(R.string.share_msg));
				new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
						.withText(xmmc).withMedia(web).setCallback(shareListener).open();
				break;
			case R.id.video_btn:
				if (StringUtil.isNotNull(videoLink)) {
					// 跳转到视频页面
					Intent intent = new Intent(mContext, XeMainActivity.class);
					intent.putExtra("link", videoLink);
					mContext.startActivity(intent);
				}
				break;
			case R.id.share_topic://联系客服
				toCustomerService();
				break;
		}
	}

	/**
	 * Passes the project id under "KEYID" for the sign-up page.
	 */
	private void toSignUp() {
		Intent intent = new Intent(mContext, SignUpActivity.class);
		intent.putExtra("title", "我感兴趣");
		intent.putExtra("KEYID", addShareID);
		startActivity(intent);
	}

	/**
	 * Asks the server whether this user may sign up. Only a success:true reply continues to
	 * toSignUp; success:false shows the server message, and an unparsable body shows nothing.
	 */
	private void checkFx() {
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("xmid", addShareID);
		params.addBodyParameter("xmlb", "1C");
		String url = "https://portal.example/service/s/checkFx";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			private ColaProgress colaProgress;

			@Override
			public void onStart() {
				colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
				colaProgress.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Dismissing before parsing closes the dialog even when the body is not valid
				// JSON.
				colaProgress.dismiss();
				try {
					JSONObject jo = new JSONObject(responseInfo.result);
					if (!jo.getBoolean("success")) {
						SnackUtil.showMyToast(mContext, jo.getString("msg"));
					} else {
						toSignUp();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
				colaProgress.dismiss();
			}
		});
	}

	/*
    显示项目数据
     */
	public void upDataView(String result) {
		// Expects "object" to hold three sub-objects. A missing key throws at that point and stops
		// filling, so views set earlier show new values while later ones keep their old text.
		try {
			JSONObject object = new JSONObject(result).getJSONObject("object");
			JSONObject selectXmjbqk = object.getJSONObject("detail_xmjbqk");
			JSONObject selectSbxm = object.getJSONObject("detail_sbxm");
			JSONObject wgcsJson = object.getJSONObject("selectWgcs");
			String djs = wgcsJson.getString("WGCS");
			String flag = object.getString("myFocusPrj");
			// A JSON null reads back through getString as the text "null", so "null", an empty
			// string and null all mean not followed.
			if ("null".equals(flag) || "".equals(flag) || flag == null) {
				isFOCUS = false;
				isfocus.setText(getString(R.string.pro_nofocus));
				focus_img.setImageResource(R.mipmap.nofollow_img);
			} else {
				isFOCUS = true;
				isfocus.setText(getString(R.string.pro_focus));
				focus_img.setImageResource(R.mipmap.follow_img);
			}

			xmmc = selectXmjbqk.getString("XMMC");
			xmbh = selectXmjbqk.getString("XMBH");
			add_title.setText(selectXmjbqk.getString("XMMC"));
			add_xmbh.setText(xmbh);
			add_sshy.setText(selectXmjbqk.getString("SSHY"));
			add_ssdq.setText(com.evvirio.cbex.util.TextUtils.isSetNull(selectSbxm.getString("ADDRESS")));
			add_fbqzrq.setText(selectSbxm.getString("RQ"));
			add_mjze.setText(selectXmjbqk.getString("ZJZE"));
			add_cgbl.setText(com.evvirio.cbex.util.TextUtils.isZZNull(selectXmjbqk.getString("CGBL")));
			fadd_djs.setText(djs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 从网络获取的主要数据
	private void generateDetail() {
		// A success:false reply with code "1" or "0" replaces the info area with the server
		// message. Other codes only show a toast and leave the layout unchanged.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("id", addShareID);
		String url = "https://portal.example/service/zzkg/prj/app_zsxm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject jo = new JSONObject(
									responseInfo.result);
							if (!jo.getBoolean("success")) {
								if ("1".equals(jo.getString("code")) || "0".equals(jo.getString("code"))) {
									add_xs.setVisibility(View.GONE);
									tv_add.setVisibility(View.VISIBLE);
									tv_add.setText(jo.getString("msg"));
								} else {
									SnackUtil.ShowToast(getBaseContext(),
											jo.getString("msg"));
								}
							} else {
								// The area is shown before filling, so a parse failure inside
								// upDataView still leaves it visible with whatever values were
								// set.
								try {
									add_xs.setVisibility(View.VISIBLE);
									tv_add.setVisibility(View.GONE);
									upDataView(responseInfo.result);
								} catch (Exception e) {
									e.printStackTrace();
								}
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

	/**
	 * 加关注
	 */
	private void generateFocus() {
		// Sends only the project id. The dialog is created in onStart and dismissed in both
		// outcomes.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("xmid", addShareID);
		String url = "https://portal.example/service/zzkg/prj/focusZzxm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
								null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						// Only a body containing the text "true" is parsed. Any other body closes
						// the dialog silently and leaves the follow state unchanged.
						if (responseInfo.result.contains("true")) {
							try {
								JSONObject jo = new JSONObject(
										responseInfo.result);
								if (!jo.getBoolean("success")) {
									SnackUtil.ShowToast(getBaseContext(),
											jo.getString("msg"));
								} else {
									SnackUtil.ShowToast(getBaseContext(),
											getString(R.string.focus));
									isfocus.setText(getString(R.string.pro_focus));
									focus_img
											.setImageResource(R.mipmap.follow_img);
									isFOCUS = true;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});
	}

	/**
	 * 取消关注
	 */
	private void generateNotFocus() {
		// Unlike generateFocus, this does not read the success field: any body containing "true"
		// switches the view to not followed.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("xmid", addShareID);
		String url = "https://portal.example/service/zzkg/prj/cancelFocusZzxm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(mContext, "加载中", true, true,
								null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						if (responseInfo.result.contains("true")) {
							SnackUtil.ShowToast(getBaseContext(),
									getString(R.string.cancelfocus));
							isfocus.setText(getString(R.string.pro_nofocus));
							focus_img.setImageResource(R.mipmap.nofollow_img);
							isFOCUS = false;
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});
	}

	/**
	 * JavaScript is enabled. Link clicks return true from shouldOverrideUrlLoading, so the web
	 * view never navigates itself and hands every link to onLoadWeb. Downloads likewise open
	 * through an ACTION_VIEW intent.
	 */
	public void initWebview() {
		addwebview.getSettings().setJavaScriptEnabled(true);
		addwebview.getSettings().setDefaultTextEncodingName("UTF-8");
		addwebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Closes the dialog that loadUrl shows.
				cp.dismiss();
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {

				handler.cancel(); // 证书无效时不加载页面
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				onLoadWeb(url);
				return true;
			}
		});
		addwebview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		loadUrl("https://portal.example" + ADDURl + addShareID);
	}

	/**
	 * Does nothing if the web view was not injected. The progress dialog is shown after the load
	 * starts, then reload is called.
	 */
	public void loadUrl(String url) {
		if (addwebview != null) {
			addwebview.loadUrl(url);
			cp = ColaProgress.showCP(this, "加载中", true, true, null);
			cp.show();
			addwebview.reload();
		}
	}

	/**
	 * Hands the URL to whatever app handles VIEW for it. If no installed app can handle it,
	 * startActivity throws ActivityNotFoundException.
	 */
	protected void onLoadWeb(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	//友盟
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the Umeng share API so that platform SDKs receive their callbacks
		// when control returns from their apps.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
