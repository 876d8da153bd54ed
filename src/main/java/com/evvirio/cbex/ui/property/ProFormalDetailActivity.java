/*
 * Shows one project whose id arrives as the "property" intent extra, and handles the follow,
 * share, sign-up, video and customer-service actions for it. onCreate injects the annotated views,
 * then initView reads login and certification values from SharePrefsUtil and sets up the tab list.
 * Each onResume posts the detail and video requests again, so the screen refreshes whenever it
 * comes back to the foreground. The detail response passes through generateDetail into upDataView,
 * which fills the views, sets isFOCUS and stores xmmc and xmbh for later sharing and
 * customer-service calls. A single @OnClick handler routes the clicks, and most section rows open
 * PropertyWebActivity with keyid/type/name extras.
 */
package com.evvirio.cbex.ui.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.CListViewAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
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
import com.evvirio.cbex.view.HotListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProFormalDetailActivity extends BaseActivity {

	@ViewInject(R.id.back_img)
	private ImageView back_img;

	@ViewInject(R.id.pro_title)
	private TextView pro_title;

	@ViewInject(R.id.pro_xmbh)
	private TextView pro_xmbh;

	@ViewInject(R.id.pro_sshy)
	private TextView pro_sshy;

	@ViewInject(R.id.pro_ssdq)
	private TextView pro_ssdq;

	@ViewInject(R.id.pro_nzrbl)
	private TextView pro_nzrbl;

	@ViewInject(R.id.pro_zrdj)
	private TextView pro_zrdj;

	@ViewInject(R.id.pro_plqzrq)
	private TextView pro_plqzrq;

	@ViewInject(R.id.pro_pljzrq)
	private TextView pro_pljzrq;


	@ViewInject(R.id.pro_xxplggq)
	private TextView pro_xxplggq;

	@ViewInject(R.id.pro_djs)
	private TextView pro_djs;

	@ViewInject(R.id.layout_follow)
	private LinearLayout layout_follow;

	@ViewInject(R.id.isfocus)
	private TextView isfocus;

	@ViewInject(R.id.focus_img)
	private ImageView focus_img;

	@ViewInject(R.id.layout_share)
	private LinearLayout layout_share;

	@ViewInject(R.id.bm_btn)
	private Button bm_btn;

	@ViewInject(R.id.rel_qtplxx)
	private RelativeLayout rel_qtplxx;

	@ViewInject(R.id.rel_wthy)
	private RelativeLayout rel_wthy;


	@ViewInject(R.id.rel_zrbdjbqk)
	private RelativeLayout rel_zrbdjbqk;

	@ViewInject(R.id.rel_zrfjbqk)
	private RelativeLayout rel_zrfjbqk;

	@ViewInject(R.id.rel_jjfs)
	private RelativeLayout rel_jjfs;

	@ViewInject(R.id.rel_jyjg)
	private RelativeLayout rel_jyjg;

	@ViewInject(R.id.rel_xxplq)
	private RelativeLayout rel_xxplq;

	@ViewInject(R.id.rel_jysrtj)
	private RelativeLayout rel_jysrtj;

	@ViewInject(R.id.title_tv)
	private TextView title_tv;

	/**
	 * getVideo sets this visible only when the response carries an app link, and it is never
	 * hidden again in this class.
	 */
	@ViewInject(R.id.video_btn)
	private Button video_btn;
    /**
     * 客服入口
     */
	@ViewInject(R.id.share_topic)
	private TextView share_topic;
    /**
     * generateDetail shows this and hides lin_xs when the server reports failure with code "0" or
     * "1"; on success the two swap back.
     */
    @ViewInject(R.id.tv_xs)
    private TextView tv_xs;
    @ViewInject(R.id.lin_xs)
    private LinearLayout lin_xs;
	/**
	 * type and cp are not read anywhere in this class.
	 */
	private String type = "2";

	private String zt;

	/**
	 * 客户号
	 */
	private String khh;

	/**
	 * Backed by fListItems through listViewAdpater; a row tap opens PropertyWebActivity with that
	 * row's Filter type and BQM as the type and name extras.
	 */
	@ViewInject(R.id.prolsitview)
	private HotListView prolsitview;

	/**
	 * userId, jgbz, qrrzfs, zt and khh are read once in initView and only feed the certification
	 * tag built in toCustomerService.
	 */
	private String userId;

	private String jgbz;

	private String qrrzfs;

	private boolean isSetCert;// 是否设置过认证

	private CListViewAdpater listViewAdpater;

	/**
	 * The same list instance is passed to the adapter in initView and read by the item click
	 * handler, so upDataView clears and refills it in place rather than replacing it.
	 */
	private List<Filter> fListItems;

	private Context mContext;

	/**
	 * Project id taken from the "property" intent extra; it is sent with every request and every
	 * PropertyWebActivity launch, and it is built into the share and product links.
	 */
	private String proShareID;

	/**
	 * Mirrors the follow state shown on screen; upDataView sets it from myFocusPrj, and the follow
	 * requests flip it, which decides whether the next tap follows or unfollows.
	 */
	private boolean isFOCUS;

	/**
	 * xmmc and xmbh stay null until the first detail response reaches upDataView, so sharing or
	 * opening customer service before then sends null values.
	 */
	private String xmmc;

	private String xmbh;

	/**
	 * Starts as an empty string so the video click handler returns early until getVideo stores a
	 * link.
	 */
	private String videoLink = "";

	private ColaProgress cp;
	/**
	 * 分享
	 */
	private UMShareListener shareListener = new UMShareListener() {

		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA share_media) {

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {

		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proformal_detail);
		// Must run right after setContentView and before initView, which uses the injected views
		// at once.
		ViewUtils.inject(this);
		mContext = this;
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail and video requests run in parallel, and the order of their responses does not
		// matter because they update separate views and fields.
		generateDetail();
		getVideo();
	}

	/**
	 * Posts a request for the project's video link; on success it shows video_btn and stores
	 * LY_DZ_APP in videoLink.
	 */
	private void getVideo() {
		HttpUtils http = new HttpUtils();
		final RequestParams params = GlobalUtil.getParams(ProFormalDetailActivity.this);
		params.addBodyParameter("type", "GQ");
		params.addBodyParameter("id", proShareID);
		params.addBodyParameter("xtmk", "1");
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/prj/toly", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String result = responseInfo.result;
					ValvoZaVideo valvoZaVideo = GsonImpl.get().toObject(result, ValvoZaVideo.class);
					// An unsuccessful response shows the server message and leaves videoLink
					// unchanged.
					if (!valvoZaVideo.isSuccess()) {
						SnackUtil.ShowToast(mActivity, valvoZaVideo.getMsg());
						return;
					}
					// Both the ly object and its LY_DZ_APP value must be non-null before the
					// button is shown; otherwise nothing changes.
					if (StringUtil.isNotNull(valvoZaVideo.getObject().getLy())
							&& StringUtil.isNotNull(valvoZaVideo.getObject().getLy().getLY_DZ_APP())) {
						video_btn.setVisibility(View.VISIBLE);
						videoLink = valvoZaVideo.getObject().getLy().getLY_DZ_APP();
					}
					LogUtil.json(TAG, result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
			}
		});
	}

	/**
	 * Caches login and certification values from SharePrefsUtil for this screen's lifetime;
	 * changes made elsewhere after onCreate are not seen here.
	 */
	private void initView() {
    	share_topic.setVisibility(View.VISIBLE);
    	share_topic.setBackgroundResource(R.mipmap.customer);
		userId = SharePrefsUtil.getInstance(mContext).getString("USERID", "");
		jgbz = SharePrefsUtil.getInstance(mContext).getString("FID_JGBZ", "");
		isSetCert = SharePrefsUtil.getInstance(mContext).getBoolean("remmenber_cert", false);// 是否设置过认证
		qrrzfs = SharePrefsUtil.getInstance(mContext).getString("remmenber_htyz", "");
		zt = SharePrefsUtil.getInstance(mContext).getString("remmenber_cert_zt", "");
		khh = SharePrefsUtil.getInstance(mContext).getString("remmenber_khh", "");
		proShareID = getIntent().getStringExtra("property");
		title_tv.setText("产权转让项目详情");
		fListItems = new ArrayList<Filter>();
		listViewAdpater = new CListViewAdpater(getBaseContext(), fListItems);
		prolsitview.setAdapter(listViewAdpater);

		prolsitview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Filter filter = fListItems.get(position);
				Intent intent = new Intent(mContext, PropertyWebActivity.class);
				intent.putExtra("keyid", proShareID);
				intent.putExtra("type", filter.getType());
				intent.putExtra("name", filter.getBQM());
				startActivity(intent);
			}
		});
	}

    /**
     * Builds the product card sent with a customer-service session; xmbh + "" turns a null xmbh
     * into the text "null".
     */
    private ProductDetail getProductDetail() {
        ProductDetail.Builder builder = new ProductDetail.Builder();
        builder.setTitle(xmmc) // 商品名称(必填)
                .setDesc(xmbh + "") // 商品描述
                .setUrl("https://otc.exchange.example/cgq/detail/" + proShareID + ".html") // 商品链接
                .setShow(1);
        return builder.build();
    }

    /**
     * Builds the ordered JSON array for the customer-service user info, with indexes 0, 1, 5, 6
     * and 7; the certification tag goes in as the value of real_name_auth, with
     * certificationStatus as its label.
     */
    private JSONArray userInfoData(String certification, String userType, String uid, String certificationStatus) {
        JSONArray data = new JSONArray();
        data.put(userInfoDataItem("user_id", uid, false, 0, "用户ID", null));
        data.put(userInfoDataItem("jg_type", userType, false, 1, "用户类型", null));
        data.put(userInfoDataItem("real_name_auth", certification, false, 5, certificationStatus, null));

        data.put(userInfoDataItem("xm_no", xmbh, false, 6, "项目编号", null));
        data.put(userInfoDataItem("xm_mc", xmmc, false, 7, "项目名称", null));
        return data;
    }

    /**
     * Builds one item; hidden is written only when true, index only when it is 0 or more, and
     * label and href only when they are non-empty.
     */
    private JSONObject userInfoDataItem(
            String key,
            Object value,
            boolean hidden,
            int index,
            String label,
            String href) {
        JSONObject item = new JSONObject();
        try {
            item.put("key", key);
            // Under org.json, putting a null value removes the key, so a null xmbh or xmmc gives
            // an item with no "value" entry.
            item.put("value", value);
            if (hidden) {
                item.put("hidden", true);
            }
            if (index >= 0) {
                item.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                item.put("label", label);
            }
            if (!TextUtils.isEmpty(href)) {
                item.put("href", href);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Logged-in users first register their user info with Unicorn and the service screen opens
     * only in that callback's onSuccess; logged-out users go straight to the service screen
     * without user info.
     */
    private void toCustomerService() {
        boolean islogin = UtilSystem.personLogin(mActivity);
        if (islogin) {
            YSFUserInfo ysfUserInfo = new YSFUserInfo();
            ysfUserInfo.userId = userId; // userId为用户ID
            String rzdjTag = "中级认证";
            // Company users (jgbz "1") get a tag from qrrzfs, khh and zt; others get one from
            // qrrzfs and isSetCert.
            boolean isCompany = "1".equals(jgbz);
            String certificationStatus = "认证状态";
            String userType = isCompany ? "企业" : "个人";
            if (isCompany) {
                // For a company, qrrzfs "1" wins first; otherwise a non-null khh with zt "0" or
                // "1" gives "初级认证", zt "2" or "3" gives "中级认证", and any other zt such as "5" gives
                // "未认证". A null khh also gives "未认证".
                if ("1".equals(qrrzfs)) {
                    rzdjTag = "高级认证";

                } else if (!StringUtil.isNull(khh)) {
                    if ("0".equals(zt) || "1".equals(zt)) {
                        rzdjTag = "初级认证";
                    } else if ("2".equals(zt) || "3".equals(zt)) {
                        rzdjTag = "中级认证";

                    } else {
                        rzdjTag = "未认证";
                    }
                } else {
                    rzdjTag = "未认证";
                }
            } else {
                // For a person, qrrzfs "1" gives "活体认证" even when isSetCert is false; otherwise
                // isSetCert true gives "实名认证" and false gives "未认证".
                rzdjTag = "1".equals(qrrzfs) ? "活体认证" : isSetCert ? "实名认证" : "未认证";
            }
            ysfUserInfo.data = userInfoData(rzdjTag, userType, userId, certificationStatus).toString();

            Unicorn.setUserInfo(ysfUserInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    ConsultSource source = new ConsultSource("https://otc.exchange.example", "产权转让", null);
                    source.productDetail = getProductDetail();
                    source.isSendProductonRobot = true;// 商品详情是否直接发送到机器人，不需要请设置为 false
                    Unicorn.openServiceActivity(mActivity, "示例服务中心", source);
                }

                // If Unicorn rejects the user info, both failure callbacks are empty, so the tap
                // opens nothing.
                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {

                }
            });
        } else {
            ConsultSource source = new ConsultSource("https://otc.exchange.example", "产权转让", null);
            source.productDetail = getProductDetail();
            source.isSendProductonRobot = true;// 商品详情是否直接发送到机器人，不需要请设置为 false
            Unicorn.openServiceActivity(mActivity, "示例服务中心", source);
        }
    }
	@OnClick({ R.id.back_img, R.id.layout_follow, R.id.layout_share, R.id.bm_btn, R.id.rel_zrbdjbqk, R.id.rel_zrfjbqk,
			R.id.rel_jjfs, R.id.rel_jyjg, R.id.rel_xxplq, R.id.rel_jysrtj, R.id.video_btn, R.id.rel_qtplxx,
			R.id.rel_wthy,R.id.share_topic })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_img:
			finish();
			break;
		// A logged-in user first goes through the checkFx server check, while a logged-out user is
		// sent straight to the sign-up page.
		case R.id.bm_btn:
			if (UtilSystem.checkIsLogin(mContext)) {
				checkFx();
			} else {
				toSignUp();
			}
			break;

		case R.id.layout_follow:
			// Uses UtilSystem.checkLogin, not the checkIsLogin used for bm_btn; the follow request
			// is sent only when it returns true.
			if (UtilSystem.checkLogin(mContext)) {
				// isFOCUS chooses the request: true sends the unfollow request, false sends the
				// follow request.
				if (isFOCUS) {
					generateNotFocus();
				} else {
					generateFocus();
				}
			}
			break;

		case R.id.layout_share:
			UMImage image = new UMImage(mContext, R.mipmap.share_logo);
			// The share link carries proShareID, and the title and text come from xmmc, which is
			// null before the detail response arrives.
			UMWeb web = new UMWeb("https://otc.exchange.example/page/cgq/share/detail?button=1&mobId=123&id=" + proShareID);
			web.setTitle(xmmc);// 标题
			web.setThumb(image);// 缩略图
			web.setDescription(getString(R.string.share_msg));// 描述
			new ShareAction(this)
					.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
					.withText(xmmc).withMedia(web).setCallback(shareListener).open();

			break;

		// Each section row opens PropertyWebActivity with the project id plus a fixed type key and
		// display name.
		case R.id.rel_zrbdjbqk:
			Intent intents = new Intent(mContext, PropertyWebActivity.class);
			intents.putExtra("keyid", proShareID);
			intents.putExtra("type", "zrbdjbqk");
			intents.putExtra("name", "转让标的基本情况");
			startActivity(intents);
			break;

		case R.id.rel_zrfjbqk:
			Intent intent_zrfjbqk = new Intent(mContext, PropertyWebActivity.class);
			intent_zrfjbqk.putExtra("keyid", proShareID);
			intent_zrfjbqk.putExtra("type", "zrfjbqk");
			intent_zrfjbqk.putExtra("name", "转让方基本情况");
			startActivity(intent_zrfjbqk);
			break;

		case R.id.rel_jjfs:
			Intent intent_jjfs = new Intent(mContext, PropertyWebActivity.class);
			intent_jjfs.putExtra("keyid", proShareID);
			intent_jjfs.putExtra("type", "jjfs");
			intent_jjfs.putExtra("name", "竞价方式");
			startActivity(intent_jjfs);
			break;

		case R.id.rel_jyjg:
			Intent intent_jyjg = new Intent(mContext, PropertyWebActivity.class);
			intent_jyjg.putExtra("keyid", proShareID);
			intent_jyjg.putExtra("type", "jyjg");
			intent_jyjg.putExtra("name", "交易机构");
			startActivity(intent_jyjg);
			break;

		case R.id.rel_xxplq:
			Intent intent_xxplq = new Intent(mContext, PropertyWebActivity.class);
			intent_xxplq.putExtra("keyid", proShareID);
			intent_xxplq.putExtra("type", "xxplq");
			intent_xxplq.putExtra("name", "信息披露期");
			startActivity(intent_xxplq);
			break;

		case R.id.rel_jysrtj:
			Intent intent_jysrtj = new Intent(mContext, PropertyWebActivity.class);
			intent_jysrtj.putExtra("keyid", proShareID);
			intent_jysrtj.putExtra("type", "jysrtj");
			intent_jysrtj.putExtra("name", "交易条件与受让方资格条件");
			startActivity(intent_jysrtj);
			break;
		case R.id.rel_qtplxx:
			Intent intent_qtplxx = new Intent(mContext, PropertyWebActivity.class);
			intent_qtplxx.putExtra("keyid", proShareID);
			intent_qtplxx.putExtra("type", "qtplxx");
			intent_qtplxx.putExtra("name", "其他披露信息");
			startActivity(intent_qtplxx);
			break;
		case R.id.rel_wthy:
			Intent intent_wthy = new Intent(mContext, PropertyWebActivity.class);
			intent_wthy.putExtra("keyid", proShareID);
			// The type sent for this row is "sthy", not the "wthy" in the view id.
			intent_wthy.putExtra("type", "sthy");
			intent_wthy.putExtra("name", "受托会员");
			startActivity(intent_wthy);
			break;
		case R.id.video_btn:
			// Returns without opening anything while videoLink is still empty.
			if (!StringUtil.isNotNull(videoLink)) {
				return;
			}
			Intent xeIntent = new Intent(mContext, XeMainActivity.class);
			xeIntent.putExtra("link", videoLink);
			mContext.startActivity(xeIntent);
			break;
        case R.id.share_topic:
            toCustomerService();
            break;
		}

	}

	/**
	 * Opens SignUpWebActivity with "last" set to "formal" and the project id as keyid.
	 */
	private void toSignUp() {
		Intent intent = new Intent(mContext, SignUpWebActivity.class);
		intent.putExtra("last", "formal");
		intent.putExtra("keyid", proShareID);
		startActivity(intent);
	}

	/**
	 * Checks with the server whether this user may sign up for the project, and calls toSignUp
	 * only when the JSON has success true; otherwise it shows the server's msg.
	 */
	private void checkFx() {
		HttpUtils http = new HttpUtils();
		final RequestParams params = GlobalUtil.getParams(ProFormalDetailActivity.this);
		params.addBodyParameter("xmid", proShareID);
		params.addBodyParameter("xmlb", "GQ");
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/checkFx", params, new RequestCallBack<String>() {
			private ColaProgress colaProgress;

			@Override
			public void onStart() {
				// The progress dialog is created in onStart and dismissed in both onSuccess and
				// onFailure, so each path ends with it closed.
				colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
				colaProgress.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				colaProgress.dismiss();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					if (!jsonObject.getBoolean("success")) {
						SnackUtil.showMyToast(mContext, jsonObject.getString("msg"));
					} else {
						toSignUp();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
				colaProgress.dismiss();
			}
		});
	}

	/**
	 * Fills the screen from the detail JSON; object, detail and detail_pd must all exist, or a
	 * JSONException stops the update and leaves any views already set unchanged.
	 */
	public void upDataView(String result) {
		try {
			JSONObject json = new JSONObject(result);
			JSONObject object = json.getJSONObject("object");

			JSONObject detail = object.getJSONObject("detail");
			JSONObject detailPdObject = object.getJSONObject("detail_pd");
			String djs = detail.getString("WGCS");

			String detailBcxx = object.getString("detail_bcxx");

			String myFocusPrj = object.getString("myFocusPrj");

			// With org.json, getString on a JSON null yields the text "null", so a null or false
			// myFocusPrj means not followed, and any other value means followed.
			if ("null".equals(myFocusPrj) || "false".equals(myFocusPrj) || null == myFocusPrj) {
				isFOCUS = false;
				isfocus.setText(getString(R.string.pro_nofocus));
				focus_img.setImageResource(R.mipmap.nofollow_img);
			} else {
				isFOCUS = true;
				isfocus.setText(getString(R.string.pro_focus));
				focus_img.setImageResource(R.mipmap.follow_img);
			}
			String xmzt = detail.getString("XMZT");
			// The sign-up button is shown only when XMZT is exactly "20"; every other value hides
			// it.
			if (null != xmzt && xmzt.equals("20")) {
				bm_btn.setVisibility(View.VISIBLE);
			} else {
				bm_btn.setVisibility(View.GONE);
			}

			xmmc = detail.getString("XMMC");
			xmbh = detail.getString("XMBH");
			pro_title.setText(detail.getString("XMMC"));
			pro_xmbh.setText(xmbh);
			pro_sshy.setText(com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("SSHY_MC")));
			pro_ssdq.setText(com.evvirio.cbex.util.TextUtils.isSetNull(detail.getString("ADDRESS_MC")));
			// NZRBL goes through TextUtils.formatDouble and gets a "%" suffix.
			pro_nzrbl.setText(com.evvirio.cbex.util.TextUtils.formatDouble(detailPdObject.getString("NZRBL")) + "%");
			// 这两个项目的转让底价以欧元显示
			if ("144729".equals(detail.getString("XMID")) || "181747".equals(detail.getString("XMID"))) {
				pro_zrdj.setText(com.evvirio.cbex.util.TextUtils.readWanMoney("20178") + "万欧元");
			} else {
				pro_zrdj.setText(com.evvirio.cbex.util.TextUtils.readWanMoney(detailPdObject.getString("ZRDJ")) + "万元");
			}

			pro_plqzrq.setText(UtilDate.getformatDay(detailPdObject.getString("YPLKSRQ")));
			pro_pljzrq.setText(UtilDate.getformatDay(detailPdObject.getString("YPLJSRQ")));
			pro_xxplggq.setText(detail.getString("PLGGQ"));

			pro_djs.setText(djs);

			// The extra-disclosure row is shown when GLCCYSR is "是" or detail_bcxx is the text
			// "true".
			if (("是".equals(detail.getString("GLCCYSR"))) || ("true".equals(detailBcxx))) {
				rel_qtplxx.setVisibility(View.VISIBLE);
			} else {
				rel_qtplxx.setVisibility(View.GONE);
			}
			// The row is shown only when SFWWXS is "1" and none of STHY_JGMC, STHY_JGLXR and
			// STHY_JGLXDH is reported null by TextUtils.isNull; otherwise it is hidden.
			if ("1".equals(detail.getString("SFWWXS"))) {
				if (!com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGMC"))
						&& !com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGLXR"))
						&& !com.evvirio.cbex.util.TextUtils.isNull(detail.getString("STHY_JGLXDH"))) {
					rel_wthy.setVisibility(View.VISIBLE);
				} else {
					rel_wthy.setVisibility(View.GONE);
				}
			} else {
				rel_wthy.setVisibility(View.GONE);
			}
			fListItems.clear();
			// tabList is read as a string and parsed by Gson into Filter objects; the list is
			// cleared first so repeated onResume calls do not add duplicate tabs.
			List<Filter> list = new Gson().fromJson(object.getString("tabList"), new TypeToken<List<Filter>>() {
			}.getType());

			fListItems.addAll(list);
			listViewAdpater.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the project detail and switches between the message view tv_xs and the content view
	 * lin_xs based on the success flag and code.
	 */
	private void generateDetail() {
		HttpUtils http = new HttpUtils();
		final RequestParams params = GlobalUtil.getParams(ProFormalDetailActivity.this);
		params.addBodyParameter("id", proShareID);
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/cgq/prj/app_zspl_detail", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					if (!jsonObject.getBoolean("success")) {
                        // On failure, code "0" shows the server message in tv_xs, code "1" shows
                        // tv_xs without changing its text, and any other code keeps the content
                        // visible.
                        if ("0".equals(jsonObject.getString("code"))) {
                            tv_xs.setVisibility(View.VISIBLE);
                            lin_xs.setVisibility(View.GONE);
                            tv_xs.setText(jsonObject.getString("msg"));
                        } else if ("1".equals(jsonObject.getString("code"))) {
                            tv_xs.setVisibility(View.VISIBLE);
                            lin_xs.setVisibility(View.GONE);

                        } else {
                            tv_xs.setVisibility(View.GONE);
                            lin_xs.setVisibility(View.VISIBLE);
                        }

					} else {
						try {
                            tv_xs.setVisibility(View.GONE);
                            lin_xs.setVisibility(View.VISIBLE);
							// Exceptions from upDataView, including non-JSON ones, are caught here
							// so a bad field cannot break the callback.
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
			public void onFailure(HttpException e, String s) {
				// A network failure only shows a toast and leaves the previous content on screen.
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
			}
		});

	}

	/**
	 * Sends the follow request and, when the server confirms success, switches the label, icon and
	 * isFOCUS to the followed state.
	 */
	private void generateFocus() {
		HttpUtils http = new HttpUtils();
		final RequestParams params = GlobalUtil.getParams(ProFormalDetailActivity.this);
		params.addBodyParameter("xmid", proShareID);
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/cgq/prj/focusCqzr", params, new RequestCallBack<String>() {

			private ColaProgress colaProgress;

			@Override
			public void onStart() {
				colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
				colaProgress.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				colaProgress.dismiss();
				JSONObject jsonObject;
				// The body is parsed only if its raw text contains "true" anywhere; otherwise the
				// response is dropped with no toast.
				if (responseInfo.result.contains("true")) {
					try {
						jsonObject = new JSONObject(responseInfo.result);
						if (!jsonObject.getBoolean("success")) {
							SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
						} else {
							SnackUtil.ShowToast(getBaseContext(), getString(R.string.focus));
							isfocus.setText(getString(R.string.pro_focus));
							focus_img.setImageResource(R.mipmap.follow_img);
							isFOCUS = true;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
				colaProgress.dismiss();
			}
		});
	}

	/**
	 * Sends the unfollow request; unlike generateFocus it never parses the body.
	 */
	private void generateNotFocus() {
		HttpUtils http = new HttpUtils();
		final RequestParams params = GlobalUtil.getParams(ProFormalDetailActivity.this);
		params.addBodyParameter("xmid", proShareID);
		http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/cgq/prj/cancelFocusQczr", params, new RequestCallBack<String>() {

			private ColaProgress colaProgress;

			@Override
			public void onStart() {
				colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
				colaProgress.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				colaProgress.dismiss();
				// Any body whose text contains "true", for example {"success":true}, is treated as
				// success; any other body leaves the state unchanged without a message.
				if (responseInfo.result.contains("true")) {

					SnackUtil.ShowToast(getBaseContext(), getString(R.string.cancelfocus));
					isfocus.setText(getString(R.string.pro_nofocus));
					focus_img.setImageResource(R.mipmap.nofollow_img);
					isFOCUS = false;
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
				colaProgress.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to UMShareAPI so the share flow started from layout_share can
		// finish its platform callback.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
