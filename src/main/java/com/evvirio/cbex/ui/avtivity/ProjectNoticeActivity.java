/*
 * Shows one project's notice screen. onCreate injects the views, reads the project key from the
 * launching intent and the saved login fields from preferences, then posts to the appDetail
 * service. updataInterface parses the reply into a Project and fills the labels, the image
 * carousel and the follow state. The follow row sends focusPrj or cancelFocusPrj, and each of
 * these flips isFOCUS and fetches the detail again. Share and customer service wait for project to
 * be loaded; customer service builds a Unicorn user profile from the preference fields and opens
 * chat with a product card.
 */
package com.evvirio.cbex.ui.avtivity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.view.ProShowView;
import com.google.gson.Gson;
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
 * project and isFOCUS stay null until the first successful detail reply, and several click paths
 * check them before acting.
 */
public class ProjectNoticeActivity extends BaseActivity{

	@ViewInject(R.id.back_img)
	private ImageView back_img;
	@ViewInject(R.id.share_topic)
	private TextView share_topic;
	@ViewInject(R.id.customer)
	private TextView customer;
	@ViewInject(R.id.share)
	private TextView share;

	@ViewInject(R.id.head_img)
	private ProShowView head_img;
	@ViewInject(R.id.share_num)
	private TextView share_num;
	@ViewInject(R.id.pro_qsj)
	private TextView pro_qsj;
	@ViewInject(R.id.det_fwf)
	private TextView det_fwf;
	@ViewInject(R.id.det_plbkmc)
	private TextView det_plbkmc;
	@ViewInject(R.id.det_xsbjkssj)
	private TextView det_xsbjkssj;
	@ViewInject(R.id.det_zybjkssj)
	private TextView det_zybjkssj;
	@ViewInject(R.id.det_ygfbsj)
	private TextView det_ygfbsj;
	@ViewInject(R.id.det_yzsj)
	private TextView det_yzsj;
	@ViewInject(R.id.det_yzdd)
	private TextView det_yzdd;
	@ViewInject(R.id.det_title)
	private TextView det_title;
	@ViewInject(R.id.det_number)
	private TextView det_number;
	@ViewInject(R.id.det_phase)
	private TextView det_phase;
	@ViewInject(R.id.isfocus)
	private TextView isfocus;
	@ViewInject(R.id.focus_img)
	private ImageView focus_img;
	@ViewInject(R.id.layout_follow)
	private LinearLayout layout_follow;
	@ViewInject(R.id.title_tv)
	private TextView title_tv;
	@ViewInject(R.id.progress_wheel)
	private View progress_wheel;
	@ViewInject(R.id.pro_content)
	private TextView pro_content;


	/**
	 * Set to this in onCreate before initView, which reads preferences through it.
	 */
	private  Context mContext;
	private ColaProgress cp = null;
	private String keyid;//项目keyid
	private double fwf;
	private double jjfd;
	private Project project;//项目
	/**
	 * Null means the follow state is not yet known, and the follow click is ignored in that case.
	 */
	private Boolean isFOCUS;
	private Boolean isenableFK;
	private Boolean isCYBJ;
	private Boolean isTJBZJ;
	private Boolean isZGBJR;
	/**
	 * The fields from jgbz to khh are read once in initView and used only by toCustomerService to
	 * choose the certification label.
	 */
	private String jgbz;
	private String userId;
	private boolean isSetCert;
	private String qrrzfs;
	private String zt;
	private String khh;
	/**
	 * Base64 text of "400,400", added to each carousel image path as "_" + img + ".jpg".
	 */
	private String img = new String(Base64.encodeBase64("400,400".getBytes()));


	String[] mPermissionList = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.SET_DEBUG_APP,
			Manifest.permission.SYSTEM_ALERT_WINDOW,
			Manifest.permission.GET_ACCOUNTS };


	/**
	 * Passed to ShareAction in onClick; all four callbacks have empty bodies, so share outcomes
	 * show nothing.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {

		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {

		}

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before ViewUtils.inject can resolve the @ViewInject ids;
		// initView then has to run before generateDetail, because keyid is sent as "id".
		setContentView(R.layout.activity_project_notice);
		ViewUtils.inject(this);
		mContext = this;
		initView();
		generateDetail();


	}

	@Override
	protected void onResume() {
		super.onResume();
	}



	private void initView(){

		title_tv.setText(getString(R.string.pro_title));
		share_topic.setVisibility(View.VISIBLE);
		customer.setVisibility(View.VISIBLE);
		// The launching intent must carry extras; a missing "KEYID" value becomes the text "null"
		// through String.valueOf instead of failing.
		keyid = String.valueOf(getIntent().getExtras().getSerializable("KEYID"));
		userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
		jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ","");
		isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert",false);
		qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz","");
		zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt","");
		khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh","");

	}

	/**
	 * Needs project to be non-null, which both callers check. The card shows the name (XMMC) and
	 * the number (XMBH), with the host prefixed to the logo path and a detail page URL built from
	 * keyid.
	 */
	private ProductDetail getProductDetail() {
		return new ProductDetail.Builder()
				.setTitle(project.getXMMC())
				.setDesc(project.getXMBH())
				.setPicture("https://otc.exchange.example"+project.getF_XMLOGO())
				.setUrl("https://otc.exchange.example/prj/detail/"+keyid+".html")
				.setShow(1)
				.build();
	}

	/**
	 * Builds five profile entries with indices 0, 1, 5, 6 and 7. certName is used as the label of
	 * the auth entry, and the caller passes "认证状态".
	 */
	private JSONArray userInfoData(String certLevel, String jgType, String orgId, String certName) {
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(userInfoDataItem("user_id",orgId,false,0,"用户ID",null));
		jsonArray.put(userInfoDataItem("jg_type",jgType,false,1,"用户类型",null));
		jsonArray.put(userInfoDataItem("real_name_auth",certLevel,false,5,certName,null));
		jsonArray.put(userInfoDataItem("xm_no",project.getXMBH(),false,6,"项目编号",null));
		jsonArray.put(userInfoDataItem("xm_mc",project.getXMMC(),false,7,"项目名称",null));
		return jsonArray;
	}

	/**
	 * Optional keys are added only when set: hidden only when true, index only when >= 0, and
	 * label or href only when non-empty. A null value leaves "value" out, because org.json removes
	 * a key that is put with null.
	 */
	private JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
		JSONObject data = new JSONObject();
		try {
			data.put("key",key);
			data.put("value",value);
			if (hidden){
				data.put("hidden",true);
			}
			if (index>=0){
				data.put("index",index);
			}
			if (!TextUtils.isEmpty(label)){
				data.put("label",label);
			}
			if (!TextUtils.isEmpty(href)){
				data.put("href",href);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}


	/**
	 * A logged-in person gets a profile uploaded first, and chat opens only in onSuccess; onFailed
	 * and onException do nothing, so no chat screen appears. Anyone else goes straight to chat
	 * without a profile.
	 */
	private void toCustomerService(){
		if (UtilSystem.personLogin(mActivity)){
			//0：个人，1：机构
			YSFUserInfo ysi = new YSFUserInfo();
			ysi.userId = userId;
			String jgType = "企业";
			String certName = "中级认证";
			// Institution (jgbz "1"): qrrzfs "1" gives 高级认证. Otherwise, with khh set, zt "0" or
			// "1" gives 初级认证, zt "2" or "3" gives 中级认证, and any other zt gives 未认证. With no khh
			// the result is 未认证. Example: qrrzfs "0", khh "A1", zt "3" gives 中级认证.
			if ("1".equals(jgbz)) {// 机构
				if ("1".equals(qrrzfs)) {
					certName = "高级认证";
				}else if(!StringUtil.isNull(khh)){
					if ("0".equals(zt) || "1".equals(zt)) {
						certName = "初级认证";
					} else if ("2".equals(zt) || "3".equals(zt)){
						certName = "中级认证";
					} else {
						certName = "未认证";
					}
				}else{
					certName = "未认证";
				}
			} else {
				// Person: qrrzfs "1" gives 活体认证, otherwise a remembered cert gives 实名认证, and
				// otherwise 未认证.
				jgType = "个人";
				if ("1".equals(qrrzfs)) { //活体识别
					certName = "活体认证";
				} else if (isSetCert) {
					certName = "实名认证";
				} else {
					certName = "未认证";
				}
			}
			// userId goes both into ysi.userId and into the "user_id" entry of the data array.
			ysi.data = userInfoData(certName,jgType,userId,"认证状态").toString();
			Unicorn.setUserInfo(ysi, new RequestCallback<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
					ConsultSource source = new ConsultSource("https://otc.exchange.example", "机动车", null);
					source.productDetail = getProductDetail();
					source.isSendProductonRobot = true;
					Unicorn.openServiceActivity(mActivity, "示例客服中心", source);
				}
				@Override
				public void onFailed(int i) {
				}
				@Override
				public void onException(Throwable throwable) {
				}
			});
		}else{
			ConsultSource source = new ConsultSource("https://otc.exchange.example", "机动车", null);
			source.productDetail = getProductDetail();
			source.isSendProductonRobot = true;
			Unicorn.openServiceActivity(mActivity, "示例客服中心", source);
		}
	}


	/**
	 * Each bound view is dispatched by its id. Ids with no case fall through the switch with no
	 * effect.
	 */
	@OnClick({R.id.back_img,R.id.customer, R.id.pro_notice, R.id.pro_detail,R.id.layout_follow,R.id.share_topic, 2131298207})
	public void onClick(View view){

		Intent intent;
		switch (view.getId()) {
			case R.id.share_topic:
				if (project == null) {
					break;
				}
				// The thumbnail is the host plus the logo path. The share link uses
				// project.getKEYID(), not the keyid extra.
				UMImage image = new UMImage(mContext, "https://otc.exchange.example" + project.getF_XMLOGO());

				UMWeb web = new UMWeb("https://otc.exchange.example/page/s/share/detail?button=1&mobId=123&id=" + project.getKEYID());
				web.setTitle(project.getXMMC());
				web.setThumb(image);
				web.setDescription(getString(R.string.share_msg));
				// The board offers four platforms. Results from the platform screens come back
				// through onActivityResult, which forwards them to UMShareAPI.
				new ShareAction(this)
						.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE)
						.withMedia(web)
						.setCallback(shareListener)
						.open();

				break;
			case R.id.back_img:
				finish();
				break;
			case R.id.customer://在线客服
				if (project != null) {
					toCustomerService();
				}
				break;
			case R.id.pro_detail:
				intent = new Intent(mContext,ProDetailActivity.class);
				// The detail screen receives the key under lowercase "keyid", while this screen
				// reads "KEYID".
				intent.putExtra("keyid", keyid);
				startActivity(intent);
				break;
			case R.id.pro_notice:
				Bundle bundle = new Bundle();
				bundle.putSerializable("pro", project);
				openActivity(BidNoticeActivity.class,bundle);
				break;
			case R.id.layout_follow:// 是否关注
				// Short-circuit order: isDoubleClick runs only after the login check passes, and a
				// null isFOCUS (detail not loaded) drops the click.
				if(UtilSystem.checkLogin(mContext) && GlobalUtil.isDoubleClick() && isFOCUS != null){//已登录
					// The current state picks the request: following leads to cancel, not
					// following leads to follow.
					if(isFOCUS){
						//取消关注
						generateNotFocus();
					}else{
						//关注
						generateFocus();
					}
				}
				break;
		}

	}




	/*
	 * 刷新界面
	 */
	private void updataInterface(String json) {

		// Expects {"object": {"detail", "myFocusPrj", "pmxx", "bdwxx", "zcxx"}}. A missing key
		// throws JSONException, which is caught here and stops the remaining views from filling,
		// although project keeps whatever was already set. Gson errors propagate to the catch in
		// generateDetail.
		try {

			JSONObject object = new JSONObject(json);
			JSONObject jsonObject = new JSONObject(
					object.getString("object"));
			Gson gson = new Gson();
			// 项目详情
			project = gson.fromJson(jsonObject.getString("detail"),
					Project.class);
			// Parsed before any view is touched, so a missing myFocusPrj aborts before the screen
			// changes.
			JSONObject myFocus = new JSONObject(jsonObject.getString("myFocusPrj"));

			JSONObject pmxx = new JSONObject(jsonObject.getString("pmxx"));
			det_ygfbsj.setText(project.getGPKSRQ() + " " + project.getGPKSSJ());
			det_yzsj.setText(pmxx.getString("YZKSRQ") + " 至 "
					+ pmxx.getString("YZJSRQ"));

			// org.json getString returns a JSON null as the text "null", and the string comparison
			// turns that into "--". This also applies to the three checks below.
			if (pmxx.getString("YZDD") != null
					&& !"null".equals(pmxx
					.getString("YZDD"))) {
				det_yzdd.setText(pmxx
						.getString("YZDD"));
			} else {
				det_yzdd.setText("--");
			}
			if (pmxx.getString("PLBK") != null
					&& !"null"
					.equals(pmxx.getString("PLBK"))) {
				det_plbkmc.setText(pmxx
						.getString("PLBK"));
			} else {
				det_plbkmc.setText("--");
			}
			if (pmxx.getString("PMGS") != null
					&& !"null"
					.equals(pmxx.getString("PMGS"))) {
				det_zybjkssj.setText(pmxx
						.getString("PMGS"));
			} else {
				det_zybjkssj.setText("--");
			}
			if (pmxx.getString("LXDH") != null
					&& !"null"
					.equals(pmxx.getString("LXDH"))) {
				det_xsbjkssj.setText(pmxx
						.getString("LXDH"));
			} else {
				det_xsbjkssj.setText("--");
			}

			// GGNR is stored on project, which the pro_notice click passes to BidNoticeActivity in
			// a Bundle.
			project.setGGNR(pmxx.getString("GGNR"));
			pro_content.setText("拍卖时间："+ UtilDate.upDay(project.getJJKSRQ())+"  "+project.getJJKSSJ());
			// Concatenating with "" makes the count text whatever its type.
			share_num.setText(""+project.getSCRS());

			// 标的物信息
			JSONObject bdw = new JSONObject(jsonObject.getString("bdwxx"));
			// Strips quotes, brackets and backslashes, then splits on commas. Example:
			// ["\/p\/1","\/p\/2"] becomes /p/1,/p/2, which gives two paths. An empty array gives
			// one empty path.
			String imgList = bdw.getString("F_XMTP_ARR").replace("\"", "").replace("[", "").replace("]", "").replace("\\", "");

			String[] split = imgList.split(",");

			for (int i=0;i<split.length;i++){
				split[i]="https://otc.exchange.example"+split[i]+"_"+img+".jpg";
			}


			head_img.addImageURL(split); // 添加项目头图URL

			//起拍价
			pro_qsj.setText("￥"+com.evvirio.cbex.util.TextUtils.readMoney(project.getQPJ()));

			//标的物阶段
			if (!jsonObject.getString("zcxx").equals("null")) {
				JSONObject zcxx = new JSONObject(
						jsonObject.getString("zcxx"));
				det_phase.setText(zcxx.getString("ZCQH"));
			}

			// 项目标题
			det_title.setText(project.getXMMC());

			// 项目编号
			det_number.setText(getString(R.string.pro_num) + project.getXMBH());

			// 判断是否关注
			if (myFocus.getInt("FOCUS") == 0) {
				// FOCUS 0 means not followed, and any other integer means followed.
				isFOCUS = false;
				isfocus.setText(getString(R.string.pro_nofocus));
				focus_img.setImageResource(R.mipmap.nofollow_img);

			} else {
				isFOCUS = true;
				isfocus.setText(getString(R.string.pro_focus));
				focus_img.setImageResource(R.mipmap.follow_img);
			}



		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取详情数据
	 */
	private void generateDetail() {
		// Sends the common GlobalUtil parameters plus id=keyid; the reply is handled in the
		// callback.
		HttpUtils http = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);

		params.addBodyParameter("id", keyid);
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/prj/appDetail", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(final ResponseInfo<String> arg0) {
						// A body with no "true" anywhere is dropped with no message. Otherwise the
						// parsed success flag decides.
						if (arg0.result.contains("true")) {
							try {
								JSONObject object = new JSONObject(
										arg0.result);

								if (object.getBoolean("success")) {
									try {
										updataInterface(arg0.result);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									// The server's msg is shown when success is false.
									SnackUtil.ShowToast(getBaseContext(),object.getString("msg"));
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The toast is shown only on transport failure; the screen keeps whatever
						// it already shows.
						SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));

					}

				});

	}


	/**
	 * 关注请求
	 */
	private void generateFocus() {


		// Posts xmid=keyid. The progress dialog belongs to this callback instance: it is shown in
		// onStart and dismissed in both onSuccess and onFailure.
		HttpUtils http = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("xmid", keyid);

		http.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange.example/service/s/prj/focusPrj", params,
				new RequestCallBack<String>() {

					private ColaProgress colaProgress;
					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(
								mContext, "加载中", true, true,
								null);
						colaProgress.show();

					}

					@Override
					public void onSuccess(final ResponseInfo<String> arg0) {
						colaProgress.dismiss();

						if (arg0.result.contains("true")) {

							try {
								JSONObject object = new JSONObject(
										arg0.result);
								if (object.getBoolean("success")) {

									// The label and icon update at once, then generateDetail
									// reloads, which reads FOCUS and SCRS again.
									SnackUtil.ShowToast(getBaseContext(),getString(R.string.focus));
									isfocus.setText(getString(R.string.pro_focus));
									focus_img.setImageResource(R.mipmap.follow_img);
									isFOCUS = true;
									generateDetail();

								} else {
									SnackUtil.ShowToast(getBaseContext(),object.getString("msg"));
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

					}

					@Override
					public void onFailure(HttpException arg0, String s) {
						// 关闭对话框
						SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();

					}

				});



	}

	/*
	 * 取消关注
	 */
	private void generateNotFocus() {


		// Unlike generateFocus, success here is judged only by "true" appearing in the body; the
		// success field is not parsed.
		HttpUtils http = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(this);
		params.addBodyParameter("xmid", keyid);

		http.send(HttpRequest.HttpMethod.POST,
				"https://otc.exchange.example/service/s/prj/cancelFocusPrj", params,
				new RequestCallBack<String>() {

					private ColaProgress colaProgress;
					@Override
					public void onStart() {
						colaProgress = ColaProgress.showCP(
								mContext, "加载中", true, true,
								null);
						colaProgress.show();


					}

					@Override
					public void onSuccess(final ResponseInfo<String> arg0) {
						colaProgress.dismiss();

						if (arg0.result.contains("true")) {
							SnackUtil.ShowToast(getBaseContext(),getString(R.string.cancelfocus));
							isfocus.setText(getString(R.string.pro_nofocus));
							focus_img.setImageResource(R.mipmap.nofollow_img);
							isFOCUS = false;
							// Reloads so FOCUS and the follower count come from the server.
							generateDetail();

						}

					}

					@Override
					public void onFailure(HttpException arg0, String s) {
						// 关闭对话框
						SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
						colaProgress.dismiss();

					}

				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the share SDK can finish the platform round trip started by ShareAction.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
