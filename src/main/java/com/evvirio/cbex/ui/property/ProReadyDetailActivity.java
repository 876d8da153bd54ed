/*
 * Shows the detail page for one property-transfer project whose id arrives in the "property"
 * intent extra. From there the user can follow or unfollow it, sign up, share it, open its
 * sub-pages, play a linked video or open a customer-service chat. onCreate injects the views, then
 * reads the id and cached login and certification values from SharePrefsUtil. Every onResume posts
 * two requests: one whose JSON fills the views through upDataView, and one that may reveal the
 * video button. The follow toggle, sharing and the chat all read state (isFOCUS, xmmc, xmbh) that
 * only the detail response writes, so until it arrives those values are still unset.
 */
package com.evvirio.cbex.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.json.GsonImpl;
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

public class ProReadyDetailActivity extends BaseActivity {
	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.share_topic)
	private TextView share_topic;
	@ViewInject(R.id.pro_nzrbl)
	private TextView pro_nzrbl;
	@ViewInject(R.id.pro_djs)
	private TextView pro_djs;
	@ViewInject(R.id.pro_xmbh)
	private TextView pro_xmbh;
	@ViewInject(R.id.pro_sshy)
	private TextView pro_sshy;
	@ViewInject(R.id.pro_ssdq)
	private TextView pro_ssdq;
	@ViewInject(R.id.pro_plqzrq)
	private TextView pro_plqzrq;
	@ViewInject(R.id.pro_title)
	private TextView pro_title;
	@ViewInject(R.id.pro_plggq)
	private TextView pro_plggq;
	@ViewInject(R.id.pro_pljzrq)
	private TextView pro_pljzrq;

	@ViewInject(R.id.rel_zrbdjbqk)
	private RelativeLayout rel_zrbdjbqk;
	@ViewInject(R.id.rel_zrfjbqk)
	private RelativeLayout rel_zrfjbqk;
	@ViewInject(R.id.rel_jysrtj)
	private RelativeLayout rel_jysrtj;
	@ViewInject(R.id.rel_jyjg)
	private RelativeLayout rel_jyjg;
	@ViewInject(R.id.rel_qtplxx)
	private RelativeLayout rel_qtplxx;

	@ViewInject(R.id.rel_pljzrq)
	private RelativeLayout rel_pljzrq;
	@ViewInject(R.id.focus_img)
	private ImageView focus_img;
	@ViewInject(R.id.isfocus)
	private TextView isfocus;
	@ViewInject(R.id.bm_btn)
	private Button bm_btn;

	@ViewInject(R.id.lin_xs)
	private LinearLayout lin_xs;
	@ViewInject(R.id.tv_xs)
	private TextView tv_xs;
	@ViewInject(R.id.layout_share)
	private LinearLayout layout_share;
	@ViewInject(R.id.layout_follow)
	private LinearLayout layout_follow;

	@ViewInject(R.id.rel_wthy)
	private RelativeLayout rel_wthy; // 受托会员

	@ViewInject(R.id.video_btn)
	private Button video_btn;

	private Context mContext;
	/**
	 * Mirrors the follow state currently shown. It is set from the detail response and after each
	 * successful follow or unfollow call, and the follow click reads it to choose which request to
	 * send.
	 */
	private boolean isFOCUS;

	/**
	 * Project id from the launching intent. It is posted as id or xmid in every request and is
	 * also placed in the share link, the chat product card and each sub-page intent.
	 */
	private String proShareID;
	private String userId;
	private ColaProgress cp;

	private String type = "1";

	/**
	 * Stays empty until getVideo finds an app video address; while it is empty the video click
	 * does nothing.
	 */
	private String videoLink = "";

	// 客服相关变量
	private String jgbz;
	/**
	 * Read once in initView from cached preferences and used only in toCustomerService, where
	 * these values are combined to choose the certification label sent to the chat.
	 */
	private boolean isSetCert;
	private String qrrzfs;
	private String zt;
	private String khh;
	/**
	 * Set only by upDataView, so it is still null until the first detail response has been parsed.
	 */
	private String xmbh; // 项目编号
	private String xmmc; // 项目名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proready_detail);
		ViewUtils.inject(this);
		mContext = this;
		// initView must run here, before onResume, because both requests sent from onResume post
		// proShareID.
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests rerun on every resume, so the page refreshes after the user returns from
		// sign-up, a sub-page or the chat. Each request uses its own HttpUtils, and the two
		// responses may arrive in either order.
		generateDetail();
		getVideo();
	}

	private void getVideo() {
		HttpUtils httpUtil = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("type", "GQ");
		params.addBodyParameter("id", proShareID);
		params.addBodyParameter("xtmk", "1");
		httpUtil.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/s/prj/toly",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							String result = info.result;
							ValvoZaVideo valvoZaVideo = GsonImpl.get().toObject(
									result, ValvoZaVideo.class);
							// A response flagged as unsuccessful only shows its message and leaves
							// the button as it was.
							if (!valvoZaVideo.isSuccess()) {
								SnackUtil.ShowToast(mActivity, valvoZaVideo.getMsg());
								return;
							}
							// The button is shown only when both the ly object and its LY_DZ_APP
							// address are present. This class only ever sets it VISIBLE, so once
							// shown it stays visible for the life of the activity.
							if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy())) {
								if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy().getLY_DZ_APP())) {
									video_btn.setVisibility(View.VISIBLE);
									videoLink = valvoZaVideo.getObject().getLy().getLY_DZ_APP();
								}
							}
							LogUtil.json(TAG, result);
						} catch (Exception e) {
							// Any parse failure, including a missing object, is only printed, and
							// the button stays unchanged.
							e.printStackTrace();
						}
					}

					// Network failures produce no toast and no change to the button.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private void initView() {

		share_topic.setVisibility(View.VISIBLE);
		// share_topic serves as the customer-service entry here; its click goes to
		// toCustomerService.
		share_topic.setBackgroundResource(R.mipmap.customer);

		// Each cached value falls back to an empty string or false. With nothing cached,
		// toCustomerService therefore ends in one of its "未认证" branches.
		userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
		// 客服相关
		jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
		isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);
		qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
		zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
		khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");

		proShareID = getIntent().getStringExtra("property");
		title_tv.setText("产权转让项目详情");
	}

	/**
	 * Builds the product card attached to the chat: xmmc as title, xmbh as description and a
	 * detail link built from proShareID. String concatenation turns a null xmbh into the text
	 * "null", which is what the card carries if the chat opens before the detail has loaded.
	 */
	private ProductDetail getProductDetail() {
		return new ProductDetail.Builder()
				.setTitle(xmmc)
				.setDesc("" + xmbh)
				.setUrl("https://portal.example/cgq/detail/" + proShareID + ".html")
				.setShow(1).build();
	}

	/**
	 * Packs five entries into the JSON array passed to the chat SDK as user data, each with a
	 * fixed display index (0, 1, 5, 6, 7) and a label. The last two entries come from the fields
	 * xmbh and xmmc rather than from the parameters.
	 */
	private JSONArray userInfoData(String auth, String userType, String userId, String authLabel) {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(userInfoDataItem("user_id", userId, false, 0, "用户ID", null));
		jsonArray.put(userInfoDataItem("jg_type", userType, false, 1, "用户类型", null));
		jsonArray.put(userInfoDataItem("real_name_auth", auth, false, 5, authLabel, null));
		jsonArray.put(userInfoDataItem("xm_no", xmbh, false, 6, "项目编号", null));
		jsonArray.put(userInfoDataItem("xm_mc", xmmc, false, 7, "项目名称", null));
		return jsonArray;
	}

	/**
	 * Builds one entry and adds the optional keys only when they carry something: hidden only when
	 * true, index only when non-negative, and label and href only when non-empty. For ("user_id",
	 * "42", false, 0, "用户ID", null) the result is
	 * {"key":"user_id","value":"42","index":0,"label":"用户ID"}.
	 */
	private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("key", key);
			// org.json drops the mapping when the value is null, so a missing user id or project
			// name gives an entry with no "value" key.
			jsonObject.put("value", value);
			if (hidden) {
				jsonObject.put("hidden", hidden);
			}
			if (index >= 0) {
				jsonObject.put("index", index);
			}
			if (!TextUtils.isEmpty(label)) {
				jsonObject.put("label", label);
			}
			if (!TextUtils.isEmpty(href)) {
				jsonObject.put("href", href);
			}
		} catch (JSONException ex) {
			// A JSONException is only printed; the partly filled object is still returned.
			ex.printStackTrace();
		}
		return jsonObject;
	}

	private void toCustomerService() {
		// A logged-in user's identity and a derived certification label are registered with the
		// chat SDK first, and the chat opens only after that call succeeds. Guests go straight to
		// the chat with the same product card.
		if (UtilSystem.personLogin(mActivity)) {
			YSFUserInfo userInfo = new YSFUserInfo();
			userInfo.userId = userId;

			String authType;
			String userType;
			// When jgbz is "1" the user is labelled 企业 and ranked by qrrzfs, then by khh and zt.
			// For example, qrrzfs "0", a non-empty khh and zt "2" give "中级认证", while an empty khh
			// gives "未认证" whatever zt holds.
			if ("1".equals(jgbz)) {
				if ("1".equals(qrrzfs)) {
					authType = "高级认证";
				} else {
					if (!StringUtil.isNull(khh)) {
						if ("0".equals(zt) || "1".equals(zt)) {
							authType = "初级认证";
						} else if ("2".equals(zt) || "3".equals(zt)) {
							authType = "中级认证";
						} else {
							authType = "未认证";
						}
					} else {
						authType = "未认证";
					}
				}
				userType = "企业";
			} else {
				// For any other jgbz the user is labelled 个人 and ranked by qrrzfs first, then by
				// the cached isSetCert flag.
				if ("1".equals(qrrzfs)) {
					authType = "活体认证";
				} else if (isSetCert) {
					authType = "实名认证";
				} else {
					authType = "未认证";
				}
				userType = "个人";
			}
			// The user id is sent twice: once in userInfo.userId and again inside the data array.
			userInfo.data = userInfoData(authType, userType, userId, "认证状态").toString();
			Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
				@Override
				public void onSuccess(Void param) {
					// Because the chat opens only in this callback, it appears only after the
					// profile is accepted. The product card together with the robot flag makes the
					// robot send the project link automatically.
					ConsultSource csSource = new ConsultSource("https://portal.example", "产权转让", null);
					csSource.productDetail = getProductDetail();
					//如果打开商品详情机器人自动发送商品链接
					csSource.isSendProductonRobot = true;
					Unicorn.openServiceActivity(mActivity, // 上下文
							"示例平台", // 聊天窗口的标题
							csSource);
				}

				// If setUserInfo fails or throws, no chat opens and the user sees no message.
				@Override
				public void onFailed(int code) {
				}

				@Override
				public void onException(Throwable exception) {
				}
			});
		} else {
			// Guests skip setUserInfo and open the chat directly with the same source and product
			// card.
			ConsultSource csSource = new ConsultSource("https://portal.example", "产权转让", null);
			csSource.productDetail = getProductDetail();
			//如果打开商品详情机器人自动发送商品链接
			csSource.isSendProductonRobot = true;
			Unicorn.openServiceActivity(mActivity, // 上下文
					"示例平台", // 聊天窗口的标题
					csSource);
		}

	}

	@OnClick({R.id.back_img,
			R.id.rel_zrbdjbqk, R.id.rel_zrfjbqk, R.id.rel_jysrtj,
			R.id.rel_jyjg, R.id.rel_qtplxx, R.id.share_topic,
			R.id.layout_share, R.id.bm_btn, R.id.layout_follow, R.id.rel_wthy,
			R.id.video_btn
	})
	public void onClick(View view) {
		// Handles every click target listed in the annotation; a view not listed there never
		// reaches this method.
		switch (view.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.share_topic:
				toCustomerService();
				break;
			case R.id.layout_follow:
				// The request is chosen from isFOCUS, so the toggle depends on the detail response
				// having set it. Before that the field is false, and a tap sends a follow request.
				if (UtilSystem.checkLogin(mContext)) {
					if (isFOCUS) {
						generateNotFocus();
					} else {
						generateFocus();
					}
				}
				break;
			case R.id.bm_btn:
				// A logged-in user must pass the checkFx server check before the sign-up page
				// opens. A user who is not logged in goes to the sign-up page without that check.
				if (UtilSystem.checkIsLogin(mContext)) {
					checkFx();
				} else {
					toSignUp();
				}
				break;
			case R.id.layout_share:
				// The share card links back to this project by proShareID and uses xmmc as both
				// title and text; shareListener ignores every outcome.
				UMImage image = new UMImage(mContext, R.mipmap.share_logo);
				UMWeb web = new UMWeb("https://portal.example/page/cgq/share/detail?button=1&mobId=123&id="
						+ proShareID);
				web.setTitle(xmmc);// 标题
				web.setThumb(image);// 缩略图
				web.setDescription(getString(R.string.share_msg));// 描述
				new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.WEIXIN_CIRCLE).withText(xmmc).withMedia(web).setCallback(shareListener).open();
				break;
			case R.id.rel_zrbdjbqk:
				// Each sub-page opens PropertyWebActivity with the same project id, a type key and
				// a title. The type value, not the view id, decides which section loads; for
				// example, rel_zrfjbqk requests "jcjpzqk".
				Intent zrbdjbqk = new Intent(mContext, PropertyWebActivity.class);
				zrbdjbqk.putExtra("keyid", proShareID);
				zrbdjbqk.putExtra("type", "zrbdjbqk");
				zrbdjbqk.putExtra("name", "转让标的基本情况");
				startActivity(zrbdjbqk);
				break;
			case R.id.rel_zrfjbqk:
				Intent zrfbqk = new Intent(mContext, PropertyWebActivity.class);
				zrfbqk.putExtra("keyid", proShareID);
				zrfbqk.putExtra("type", "jcjpzqk");
				zrfbqk.putExtra("name", "决策及批准情况");
				startActivity(zrfbqk);
				break;

			case R.id.rel_wthy:
				Intent sthy = new Intent(mContext, PropertyWebActivity.class);
				sthy.putExtra("keyid", proShareID);
				sthy.putExtra("type", "sthy");
				sthy.putExtra("name", "受托会员");
				startActivity(sthy);
				break;

			case R.id.rel_jysrtj:
				Intent jysrtj = new Intent(mContext, PropertyWebActivity.class);
				jysrtj.putExtra("keyid", proShareID);
				jysrtj.putExtra("type", "srfzgtj");
				jysrtj.putExtra("name", "受让方资格条件");
				startActivity(jysrtj);
				break;
			case R.id.rel_jyjg:
				Intent jyjg = new Intent(mContext, PropertyWebActivity.class);
				jyjg.putExtra("keyid", proShareID);
				jyjg.putExtra("type", "jyjg");
				jyjg.putExtra("name", "交易机构");
				startActivity(jyjg);
				break;
			case R.id.rel_qtplxx:
				Intent qtplxx = new Intent(mContext, PropertyWebActivity.class);
				qtplxx.putExtra("keyid", proShareID);
				qtplxx.putExtra("type", "qtplsx");
				qtplxx.putExtra("name", "其他披露信息");
				startActivity(qtplxx);
				break;
			case R.id.video_btn:
				// Guarded by videoLink, although the button only becomes visible once a link has
				// been found.
				if(StringUtil.isNotNull(videoLink)){
					Intent intent = new Intent(mContext, XeMainActivity.class);
					intent.putExtra("link", videoLink);
					mContext.startActivity(intent);
				}
				break;
		}
	}

	private void toSignUp() {
		// The "last" extra marks this page ("ready") as the origin for the sign-up page, and keyid
		// tells it which project to use.
		Intent bm = new Intent(mContext, SignUpWebActivity.class);
		bm.putExtra("last", "ready");
		bm.putExtra("keyid", proShareID);
		startActivity(bm);
	}

	/**
	 * Posts the project id with category "GQ". It continues to toSignUp only when the JSON success
	 * flag is true; otherwise the server's msg is shown as a toast.
	 */
	private void checkFx() {
		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("xmid", proShareID);
		params.addBodyParameter("xmlb", "GQ");

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/s/checkFx", params,
				new RequestCallBack<String>() {
					private ColaProgress colaProgress;

					@Override
					public void onStart() {
						// Each callback holds its own progress dialog, so overlapping requests
						// each dismiss only their own.
						colaProgress = ColaProgress.showCP(mContext, "加载中",
								true, true, null);
						colaProgress.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						colaProgress.dismiss();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							if (json.getBoolean("success")) {
								toSignUp();
							} else {
								SnackUtil.showMyToast(mContext,
										json.getString("msg"));
							}
						} catch (JSONException e) {
							// A malformed body is only printed. The dialog has already been
							// dismissed, so the page simply stays as it was.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						SnackUtil.ShowToast(mContext,
								getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});

	}

	/**
	 * Reparses the whole detail response and fills the views. getString throws when a key is
	 * missing, which jumps to the catch and leaves every view after that point unchanged.
	 */
	public void upDataView(String responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo);
			JSONObject object = json.getJSONObject("object");
			JSONObject detail_pro = object.getJSONObject("detail");
			JSONObject detail_pro_PD = object.getJSONObject("detail_pd");

			String djs = detail_pro.getString("WGCS");
			String isfocus = object.getString("myFocusPrj");
			String isRegister = object.getString("isRegister");
			String yplzt = detail_pro.getString("XMZT");

			// The sign-up button appears only when isRegister is the text "false" and XMZT is
			// "20". For example, isRegister "true" or XMZT "30" hides it.
			if ("false".equals(isRegister)
					&& ("20".equals(yplzt))) {
				bm_btn.setVisibility(View.VISIBLE);
			} else {
				bm_btn.setVisibility(View.GONE);
			}
			// getString returns "null" for a JSON null, so that text counts as not followed, just
			// like "false"; any other value counts as followed.
			if ("null".equals(isfocus) || "false".equals(isfocus)
					|| isfocus == null) {
				isFOCUS = false;
				this.isfocus.setText(getString(R.string.pro_nofocus));
				focus_img.setImageResource(R.mipmap.nofollow_img);
			} else {
				isFOCUS = true;
				this.isfocus.setText(getString(R.string.pro_focus));
				focus_img.setImageResource(R.mipmap.follow_img);
			}

			// rel_pljzrq is hidden only when YPLGGQXX equals "2".
			if ("2".equals(detail_pro.getString("YPLGGQXX"))) {
				rel_pljzrq.setVisibility(View.GONE);
			} else {
				rel_pljzrq.setVisibility(View.VISIBLE);
			}

			// Stored in fields as well as displayed, because sharing and the chat card read them
			// later.
			xmmc = detail_pro.getString("XMMC");
			xmbh = detail_pro.getString("XMBH");

			pro_title.setText(detail_pro.getString("XMMC"));
			pro_xmbh.setText(xmbh);
			pro_sshy.setText(detail_pro.getString("SSHY_MC"));
			pro_ssdq.setText(detail_pro.getString("ADDRESS_MC"));
			// NZRBL is formatted by TextUtils.formatDouble and shown with a percent sign.
			pro_nzrbl.setText(com.evvirio.cbex.util.TextUtils.formatDouble(detail_pro_PD
					.getString("NZRBL")) + "%");
			pro_plqzrq.setText(UtilDate.getformatDay(detail_pro_PD
					.getString("YPLKSRQ")));
			pro_djs.setText(djs);
			pro_plggq.setText(detail_pro.getString("YPLGGQ"));
			// An end date that isNullZreo reports as empty or zero is shown as "--" instead of a
			// formatted day.
			if (com.evvirio.cbex.util.TextUtils.isNullZreo(detail_pro_PD.getString("YPLJSRQ"))) {
				pro_pljzrq.setText("--");
			} else {
				pro_pljzrq.setText(UtilDate.getformatDay(detail_pro_PD
						.getString("YPLJSRQ")));
			}

			// rel_wthy is shown only when SFWWXS is "1" and isNull reports none of the three STHY
			// fields as null.
			if ("1".equals(detail_pro.getString("SFWWXS"))) {
				if (com.evvirio.cbex.util.TextUtils.isNull(detail_pro.getString("STHY_JGMC"))
						|| com.evvirio.cbex.util.TextUtils.isNull(detail_pro.getString("STHY_JGLXR"))
						|| com.evvirio.cbex.util.TextUtils.isNull(detail_pro.getString("STHY_JGLXDH"))
						) {
					rel_wthy.setVisibility(View.GONE);
				} else {
					rel_wthy.setVisibility(View.VISIBLE);
				}
			} else {
				rel_wthy.setVisibility(View.GONE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取产权转让项目详情
	 */
	private void generateDetail() {

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("id", proShareID);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/cgq/prj/app_ypl_detail", params,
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
						try {
							JSONObject json = new JSONObject(responseInfo.result);

							// On success the detail area replaces the message area, and the same
							// body is handed to upDataView for a second parse.
							if (json.getBoolean("success")) {
								try {
									tv_xs.setVisibility(View.GONE);
									lin_xs.setVisibility(View.VISIBLE);
									String detail = responseInfo.result;
									upDataView(detail);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// When the request fails, code "0" shows the server message in
								// place of the details, and code "1" shows the message area
								// without changing its text. Any other code keeps the details
								// visible.
								if ("0".equals(json.getString("code"))) {
									tv_xs.setVisibility(View.VISIBLE);
									lin_xs.setVisibility(View.GONE);
									tv_xs.setText(json.getString("msg"));
								} else if ("1".equals(json.getString("code"))) {
									tv_xs.setVisibility(View.VISIBLE);
									lin_xs.setVisibility(View.GONE);
								} else {
									tv_xs.setVisibility(View.GONE);
									lin_xs.setVisibility(View.VISIBLE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						SnackUtil.ShowToast(mContext,
								getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});
	}

	/**
	 * 关注产权转让
	 */
	private void generateFocus() {

		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("xmid", proShareID);

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/cgq/prj/focusCqzr", params,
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

						// Only a body containing "true" is parsed. Then a true success flag
						// updates the label, icon and isFOCUS, and a false one shows the server
						// message. A body without "true" gives no feedback.
						if (responseInfo.result.contains("true")) {
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								if (json.getBoolean("success")) {
									SnackUtil.ShowToast(getBaseContext(),
											getString(R.string.focus));
									isfocus.setText(getString(R.string.pro_focus));
									focus_img.setImageResource(R.mipmap.follow_img);
									isFOCUS = true;
								} else {
									SnackUtil.ShowToast(getBaseContext(),
											json.getString("msg"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						SnackUtil.ShowToast(mContext,
								getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});

	}

	/**
	 * 取消关注产权转让
	 */
	private void generateNotFocus() {

		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("xmid", proShareID);

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://portal.example/service/cgq/prj/cancelFocusQczr", params,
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

						// Unlike generateFocus, this body is not parsed: any body containing
						// "true" is treated as a completed unfollow and updates the label, icon
						// and isFOCUS.
						if (responseInfo.result.contains("true")) {
							SnackUtil.ShowToast(getBaseContext(),
									getString(R.string.cancelfocus));
							isfocus.setText(getString(R.string.pro_nofocus));
							focus_img.setImageResource(R.mipmap.nofollow_img);
							isFOCUS = false;

						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						SnackUtil.ShowToast(mContext,
								getString(R.string.error_invalid_faile));
						colaProgress.dismiss();
					}
				});

	}

	/**
	 * Every callback is empty, so share success, failure and cancel all pass without feedback.
	 */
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result to UMShareAPI lets the share SDK receive what the platform apps it
		// launched send back to this activity.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
