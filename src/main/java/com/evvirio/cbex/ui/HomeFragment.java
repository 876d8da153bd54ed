/*
 * Builds a home screen from several asynchronous server calls and shows the results in a menu
 * grid, a hot-project grid, two paged lists, a banner slideshow and an embedded web page. initView
 * binds adapters to empty lists and registers the click routes. It then loads the web page and
 * requests the menu and the config props; the config reply in turn starts the news request. The
 * hot projects, share list and property list load only on swipe refresh. Two main-thread handlers
 * are involved: mHander applies the background generateHome result, and handler steps the share
 * and property lists one page at a time. Config values are also written to static GlobalContants
 * fields for use elsewhere.
 */
package com.evvirio.cbex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.CQhomeAdpater;
import com.evvirio.cbex.adapter.GridViewAdpater;
import com.evvirio.cbex.adapter.MenuAdpater;
import com.evvirio.cbex.adapter.ZZhomeAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.AddShare;
import com.evvirio.cbex.bean.Menu;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.bean.News;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.bean.Property;
import com.evvirio.cbex.globle.Global;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.Realty.RealtyForDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyReaDetailActivity;
import com.evvirio.cbex.ui.Realty.RealtyStateActivity;
import com.evvirio.cbex.ui.additional.AddFormalDetailActivity;
import com.evvirio.cbex.ui.additional.AddReadyDetailActivity;
import com.evvirio.cbex.ui.additional.AddShareActivity;
import com.evvirio.cbex.ui.avtivity.CzzyActivity;
import com.evvirio.cbex.ui.avtivity.IndexDetailActivity;
import com.evvirio.cbex.ui.avtivity.NewsActivity;
import com.evvirio.cbex.ui.avtivity.NewsDetailActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.ui.avtivity.TopicListActivity;
import com.evvirio.cbex.ui.lawsuit.LitigationActivity;
import com.evvirio.cbex.ui.lawsuit.ProjectLawActivity;
import com.evvirio.cbex.ui.property.ProFormalDetailActivity;
import com.evvirio.cbex.ui.property.ProReadyDetailActivity;
import com.evvirio.cbex.ui.property.TranferPropertyActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleForDetailActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleProductsActivity;
import com.evvirio.cbex.ui.stapleproducts.StapleReaDetailActivity;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilSystem;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.HotGridView;
import com.evvirio.cbex.view.OnWebView;
import com.evvirio.cbex.view.SlideShowView;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
	private CQhomeAdpater cQhomeAdpater;
	private static int TREASURE = 10;
	private View view;
	@ViewInject(R.id.homephone)
	private TextView homephone;
	@ViewInject(R.id.home_news)
	private LinearLayout home_news;
	/**
	 * Filled from the CompanyPhone config value; it stays null until generateSYSN succeeds, and
	 * until then a tap on rl_pp does nothing.
	 */
	private String phone;
	private ZZhomeAdpater zZhomeAdpater;
	private MenuAdpater menuAdpater;
	/**
	 * Parsed from the menu response's bannerPage; while it is null, taps on the embedded web view
	 * are ignored.
	 */
	private Menu BMenu;
	private ColaProgress colaProgress;
	private List<Project> mListItems;
	private List<AddShare> zzListItems;
	private List<Property> cqListItems;
	private List<Menu> uListItems;
	/**
	 * Base for banner image addresses: each banner becomes this prefix plus its ID plus ".jpg".
	 */
	private String logo_img = "https://portal.exchange.example/LbFiles/tggw_app/";
	/**
	 * Path appended to the host in initView to form the URL of the page shown in index_web.
	 */
	private String banner = "/page/s/appIndex/corePage";
	/**
	 * Kept index-aligned with idUrl: entry i is the image for the link in idUrl entry i.
	 */
	private String[] imageUrl;
	private List<String> idUrl;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.search_layout)
	private View search_layout;
	@ViewInject(R.id.cdownview)
	private TextView cdownview;
	@ViewInject(R.id.index_lin)
	private RelativeLayout index_lin;
	@ViewInject(R.id.zzview)
	private ListView zzview;
	@ViewInject(R.id.cqzrview)
	private ListView cqzrview;
	@ViewInject(R.id.lin_zz)
	private LinearLayout lin_zz;
	@ViewInject(R.id.lin_cqzr)
	private LinearLayout lin_cqzr;
	@ViewInject(R.id.index_click)
	private View index_click;
	@ViewInject(R.id.rl_yg)
	private View rl_yg;
	@ViewInject(R.id.rl_pp)
	private View rl_pp;
	@ViewInject(R.id.index_web)
	private OnWebView index_web;
	@ViewInject(R.id.back_image)
	private ImageView back_image;
	@ViewInject(R.id.zx_title)
	private ImageView zx_title;
	@ViewInject(R.id.indexgriview)
	private HotGridView indexgriview;
	@ViewInject(R.id.slideshowView)
	private SlideShowView slideShowView;

	@ViewInject(R.id.downview)
	private TextView downview;

	@ViewInject(R.id.hotview)
	private HotGridView hotview;
	@ViewInject(R.id.home_swipe)
	private SwipeRefreshLayout home_swipe;
	private GridViewAdpater gridViewAdpater;
	Timer timer;
	Timer ctimer;
	private News newsItem;
	/**
	 * Sent with both list requests; when it is 1, the share and property lists are cleared before
	 * new items are added, so a refresh replaces their contents instead of appending.
	 */
	private int pageNo = 1;
	/**
	 * Asks the server for up to 100 items per list request.
	 */
	private int pageSize = 100;

	/**
	 * Receives generateHome results that are posted from the worker thread: what 500 means the
	 * request failed, and what 200 carries a Result in obj.
	 */
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 500:
				SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
				break;
			case 200:
				Result result = (Result) msg.obj;
				// Only the 200 path stops the refresh spinner here; on 500, only the share and
				// property callbacks stop it.
				home_swipe.setRefreshing(false);
				if (!result.isSuccess()) {
					SnackUtil.ShowToast(getActivity(), result.getMsg());
				} else {
					try {
						// The no-data toast does not end processing; the JSON steps below still
						// run, and any exception they raise is caught at the end.
						if (TextUtils.isNoData(result.getObject())) {
							SnackUtil.ShowToast(getActivity(), getString(R.string.get_more_not_data));
						}

						// The list is cleared before parsing, so a parse failure below leaves
						// mListItems empty, and the grid is not notified of that change.
						mListItems.clear();// 清空数据
						JSONObject jsonObject = new JSONObject(result.getObject());
						Gson gson = new Gson();
						List<Project> projects = (List<Project>) gson.fromJson(jsonObject.getString("hotProjectList"),
								new TypeToken<List<Project>>() {
								}.getType());
						mListItems.addAll(projects);
						gridViewAdpater.notifyDataSetChanged();
						// The returned object is discarded; this call only throws when
						// tzcxxTotalCount is absent or is not an object, and the catch then skips
						// the banner update.
						jsonObject.getJSONObject("tzcxxTotalCount");
						JSONArray jsonArray = jsonObject.getJSONArray(("bannerList"));
						// Both banner collections are rebuilt on every result, so banners from an
						// earlier refresh are dropped. For example, banners with IDs a and b give
						// imageUrl [logo_img+"a.jpg", logo_img+"b.jpg"], and idUrl holds their two
						// LINK_ADDR values in the same order.
						imageUrl = new String[] {};
						idUrl = new ArrayList<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// jsonObject is reused for each banner entry; the outer object is not
							// read after the loop starts.
							jsonObject = jsonArray.getJSONObject(i);
							String iurl = logo_img + jsonObject.getString("ID") + ".jpg";
							idUrl.add(jsonObject.getString("LINK_ADDR"));
							addString(iurl);
						}
						slideShowView.addImageURL(imageUrl, idUrl);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}

		};

	};
	/**
	 * Paging state for the share list: zzPageCount is the last page index and zzRoundedTotal is
	 * the item count rounded down to a multiple of three, both set by getData. zzScrollIndex is
	 * the current page.
	 */
	int zzPageCount;
	int zzScrollIndex = 0;
	int zzRoundedTotal;
	/**
	 * Same paging state for the property list, set by getDatac.
	 */
	int cqPageCount;
	int cqScrollIndex = 0;
	int cqRoundedTotal;
	/**
	 * Scroll step for the property list, measured in generatePro; zzviewHeigh below is the share
	 * list step, measured in generateShare.
	 */
	private int viewHeigh;
	private int zzviewHeigh;

	/**
	 * xUtils binds clicks on each listed view to this method, which chooses an action by the view
	 * id.
	 */
	@OnClick({ R.id.cdownview, R.id.tv_title, R.id.search_layout, R.id.index_click,
			R.id.zx_title, R.id.rl_yg, R.id.rl_pp, R.id.index_web, R.id.downview,
			2131296870, 2131297069 })
	private void OnGotopic(View v) {
		switch (v.getId()) {
		case R.id.index_click:
			Intent intent = new Intent(getActivity(), CarbonActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_pp:
			if (phone != null) {
				// Dashes are stripped before the number goes into the tel: URI; for example,
				// "010-1234" becomes "tel:0101234". ACTION_DIAL only opens the dialer with the
				// number filled in.
				Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone.replaceAll("-", "")));
				phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(phoneIntent);
			}
			break;
		case R.id.rl_yg:
			Intent peopleIntent = new Intent(getActivity(), CzzyActivity.class);
			startActivity(peopleIntent);
			break;
		case R.id.zx_title:
			Intent newintent = new Intent(getActivity(), NewsActivity.class);
			startActivity(newintent);
			break;
		case R.id.index_web:
			if(BMenu!=null){
			 GoInto(BMenu);
			}
			break;
		case R.id.cdownview:
			// cdownview and downview advance the property and share lists by one page, using the
			// same handler codes 2 and 0 that the timer tasks post.
			handler.sendEmptyMessage(2);
			break;
		case R.id.downview:
			handler.sendEmptyMessage(0);
			break;
		case R.id.tv_title:
			if (newsItem != null) {
				Intent intents = new Intent(getActivity(), NewsDetailActivity.class);
				intents.putExtra("id", newsItem.getID());
				intents.putExtra("title", newsItem.getTITLE());
				intents.putExtra("time", newsItem.getPUBTIME());
				intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intents);
			}
			break;
		case R.id.search_layout:
			Intent searchintent = new Intent(getActivity(), SearchActivity.class);
			searchintent.putExtra(SearchActivity.LAST, SearchActivity.HOME);
			startActivity(searchintent);

			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it, because the fragment returns it.
		// ViewUtils.inject must run before initView, since initView reads the injected fields.
		view = inflater.inflate(R.layout.home_fragment_layout, container, false);
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Adapters are bound to empty lists first so the network callbacks can fill those same list
	 * instances later and notify the adapters. The order of the calls at the end decides which
	 * data loads at creation and which loads only on refresh.
	 */
	public void initView() {
		ctimer = new Timer();
		timer = new Timer();
		mListItems = new ArrayList<Project>();
		gridViewAdpater = new GridViewAdpater(getActivity(), mListItems);
		hotview.setAdapter(gridViewAdpater);
		// Routes a hot project by CLASS to a family of detail screens. In each family, GPFS "2"
		// picks the first screen of the pair. Each family uses its own extra key, which the target
		// screen reads. "1E" and any other class use KEYID.
		hotview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Project project = gridViewAdpater.getItem(position);
				// The constant-first equals means a null CLASS or GPFS takes the else branch
				// instead of throwing.
				if ("GQ".equals(project.getCLASS())) {
					if ("2".equals(project.getGPFS())) {
						Intent intent = new Intent(getActivity(), ProFormalDetailActivity.class);
						intent.putExtra("property", project.getXMID());
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(), ProReadyDetailActivity.class);
						intent.putExtra("property", project.getXMID());
						startActivity(intent);
					}
		  }else if("1C".equals(project.getCLASS())){
			  if("2".equals(project.getGPFS())){
				  Intent intent=new Intent(getActivity(),AddFormalDetailActivity.class);
					intent.putExtra("addShare", project.getXMID());
					startActivity(intent);
			  }else{
				  Intent intent=new Intent(getActivity(),AddReadyDetailActivity.class);
					intent.putExtra("addShare", project.getXMID());
					startActivity(intent);
			  }
		  }else if("1D".equals(project.getCLASS())){
			  if("2".equals(project.getGPFS())){
				  Intent intent=new Intent(getActivity(),StapleForDetailActivity.class);
					intent.putExtra("stapleProducts", project.getXMID());
					startActivity(intent);
			  }else{
				  Intent intent=new Intent(getActivity(),StapleReaDetailActivity.class);
					intent.putExtra("stapleProducts", project.getXMID());
					startActivity(intent);
			  }
		  }else if("FC".equals(project.getCLASS())){
			  if("2".equals(project.getGPFS())){
				  Intent intent=new Intent(getActivity(),RealtyForDetailActivity.class);
					intent.putExtra("RealtyProducts", project.getXMID());
					startActivity(intent);
			  }else{
				  Intent intent=new Intent(getActivity(),RealtyReaDetailActivity.class);
					intent.putExtra("RealtyProducts", project.getXMID());
					startActivity(intent);
				  
			  }
		  }else if("1E".equals(project.getCLASS())){
			  Intent intent = new Intent(getActivity(), ProjectLawActivity.class);
				intent.putExtra("KEYID", project.getXMID());
				startActivity(intent);
		  }else {
							Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
							intent.putExtra("KEYID", project.getXMID());
							startActivity(intent);
						}

					

			}
		});
		uListItems = new ArrayList<Menu>();
		menuAdpater = new MenuAdpater(getActivity(), uListItems);
		indexgriview.setAdapter(menuAdpater);
		/*** 菜单列表 点击事件 */

		indexgriview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			/**
			 *  1 DL 登录页面 2 ZZ 增资扩股 3 ZC 专场页面 需要携带专场的id 4.界面跳转类型为 XM 项目详情 需要携带 xmid
			 * 5 ZXXQ 资讯详情 需要携带详情id 6. 1E 诉讼电子化中心 7. CQZR 产权转让 8. XB 协议板 可以点击 ，没有跳转
			 * 9. TPF 碳排放 10. DZSW 大宗商品 {@link StapleProductsActivity}
			 * 11.FDC 房地产 {@link RealtyStateActivity}
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Menu menu = menuAdpater.getItem(position);
				GoInto(menu);

			}

		});
		// The share list: GPLX 1 opens the formal detail screen and any other value opens the
		// ready screen, both keyed by the item ID.
		zzListItems = new ArrayList<AddShare>();
		zZhomeAdpater = new ZZhomeAdpater(getActivity(), zzListItems);
		zzview.setAdapter(zZhomeAdpater);
		zzview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AddShare addshare = zZhomeAdpater.getItem(position);
				if (addshare.getGPLX() == 1) {
					Intent intent = new Intent(getActivity(), AddFormalDetailActivity.class);
					intent.putExtra("addShare", addshare.getID());
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), AddReadyDetailActivity.class);
					intent.putExtra("addShare", addshare.getID());
					getActivity().startActivity(intent);
				}

			}
		});
		// cqListItems
		cqListItems = new ArrayList<Property>();
		cQhomeAdpater = new CQhomeAdpater(getActivity(), cqListItems);
		cqzrview.setAdapter(cQhomeAdpater);
		cqzrview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Property property = cQhomeAdpater.getItem(position);
				// Here GPFS is dereferenced directly, so a property with a null GPFS throws
				// NullPointerException on tap.
				if (property.getGPFS().equals("2")) {
					Intent intent = new Intent(getActivity(), ProFormalDetailActivity.class);
					intent.putExtra("property", property.getXMID());
					getActivity().startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), ProReadyDetailActivity.class);
					intent.putExtra("property", property.getXMID());
					getActivity().startActivity(intent);
				}

			}
		});
		
		// JavaScript is enabled for the banner page loaded below, and text without a declared
		// charset is decoded as UTF-8.
		index_web.getSettings().setJavaScriptEnabled(true);
		index_web.getSettings().setDefaultTextEncodingName("UTF-8");

		index_web.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler,
					android.net.http.SslError error

			) {
				// Any certificate error cancels the load, so the page is not shown when its
				// certificate fails validation.
				handler.cancel();
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}
		});
		loadUrl("https://portal.exchange.example" + banner);
		// The menu and config are fetched once, when the view is created; the refresh listener
		// below does not request them again.
		generateMenu();
		generateSYSN();
		home_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Three independent requests are made; each of their callbacks stops the spinner,
				// so it stops when the first one finishes.
				generateHome();
				generateShare();
				generatePro();

			}
		});
	}

	/**
	 * POSTs the common GlobalUtil params and expects a reply whose "object" field is a JSON string
	 * holding menuList and bannerPage.
	 */
	private void generateMenu() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());
		utils.send(HttpRequest.HttpMethod.POST, "https://portal.exchange.example/service/s/appIndex/menuList", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject jsonObject = new JSONObject(info.result);
							// 解析数据
							JSONObject dataObject = new JSONObject(jsonObject.getString("object"));
							// throws when bannerPage is missing
							dataObject.getString("bannerPage");
							uListItems.clear();

							// The error message is read from the inner object, not from the
							// top-level reply.
							if (!jsonObject.getBoolean("success")) {
								SnackUtil.ShowToast(getActivity(), dataObject.getString("msg"));
							} else {
								Gson gson = new Gson();
								List<Menu> menus = (List<Menu>) gson.fromJson(dataObject.getString("menuList"),
										new TypeToken<List<Menu>>() {
										}.getType());

								uListItems.addAll(menus);
							}
							menuAdpater.notifyDataSetChanged();
							// getString throws rather than returning null when the key is missing.
							// A JSON null comes back as the text "null", so BMenu is only set when
							// a real banner object is present.
							if (null != dataObject.getString("bannerPage")&&!"null".equals(dataObject.getString("bannerPage")) ) {
							BMenu =new Gson().fromJson(dataObject.getString("bannerPage"), Menu.class);
								}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * Runs the request on a UtilThread worker and forwards the outcome to mHander, so the views
	 * are updated only from the handler's thread.
	 */
	private void generateHome() {
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
					UtilNetCookie netCookie = new UtilNetCookie("https://portal.exchange.example/service/s/appIndex");
					// An empty parameter list is sent; the request relies on UtilNetCookie for
					// anything else it needs.
					netCookie.send(nvps, new NetCallBack() {

						@Override
						public void success(int code, Result result) {
							Message msg = new Message();
							msg.what = 200;
							msg.obj = result;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception exception) {

							mHander.sendEmptyMessage(500);

						}
					});
				} catch (Exception e) {
					// An exception raised while sending is only printed; no message is posted, so
					// mHander never learns of it.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends the user's token and session id as headers. synCookies also stores the session cookie
	 * in CookieManager, so later requests made from inside the page carry it. Global's user must
	 * be non-null.
	 */
	public void loadUrl(String url) {
		Map<String, String> kv = new HashMap<String, String>();
		kv.put("Request-By", "android");
		kv.put("Request-Token", Global.getInstance().getUser().getToken());
		kv.put("Cookie", "JSESSIONID=" + Global.getInstance().getUser().getSessionId());
		// The header map is built before this check, so the user lookup runs even when the web
		// view is absent.
		if (index_web != null) {

			synCookies(getActivity(), url);
			index_web.loadUrl(url, kv);
			index_web.reload();
		}
	}

	/**
	 * CookieSyncManager.createInstance must be called before getInstance. The cookie is then set
	 * for the given URL only.
	 */
	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		cookieManager.setCookie(url,
				"JSESSIONID=" + Global.getInstance().getUser().getSessionId());
	}

	/**
	 * LJ has the form PREFIX or PREFIX:arg. A null or empty LJ does nothing. The prefixes ZC, XM,
	 * ZXXQ and XB read split[1], so a link without a colon throws ArrayIndexOutOfBoundsException;
	 * for example, "ZC:42" opens TopicListActivity with ID "42". The checks are separate ifs, but
	 * the prefixes are distinct, so at most one matches.
	 */
	public void GoInto(Menu menu) {
		if (menu.getLJ() == null || "".equals(menu.getLJ())) {
		} else {
			String[] split = menu.getLJ().split(":");
			if (split[0].equals("DL")) {

				// DL acts only when no user is logged in.
				if (!UtilSystem.checkIsLogin(getActivity())) {
					UtilSystem.outLogin(getActivity());
				}
			}
			if (split[0].equals("ZZ")) {
				Intent intent = new Intent(getActivity(), AddShareActivity.class);
				startActivity(intent);
			}
			if (split[0].equals("ZC")) {
				Intent intent = new Intent(getActivity(), TopicListActivity.class);
				intent.putExtra("ID", split[1]);
				startActivity(intent);
			}
			if (split[0].equals("XM")) {
				Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
				intent.putExtra("KEYID", split[1]);
				startActivity(intent);
			}
			if (split[0].equals("ZXXQ")) {
				Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
				intent.putExtra("id", split[1]);
				startActivity(intent);
			}
			if (split[0].equals("1E")) {
				Intent intent = new Intent(getActivity(), LitigationActivity.class);
				startActivity(intent);
			}
			if (split[0].equals("CQZR")) {
				Intent intent = new Intent(getActivity(), TranferPropertyActivity.class);
				startActivity(intent);
			}
			if (split[0].equals("XB")) {
				// XB opens no screen; it stores the product type globally and posts a sticky
				// event, so subscribers that register later still receive it.
				GlobalContants.PRO_TYPE = split[1];
				EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.PRODUCT, split[1]));
			}
			if (split[0].equals("TPF")) {
				Intent intent = new Intent(getActivity(), CarbonActivity.class);
				startActivity(intent);
			}
			if (split[0].equals("DZSW")) {
				Intent intent = new Intent(getActivity(), StapleProductsActivity.class);
				startActivity(intent);
			}
			if (split[0].equals("FDC")) {
				Intent intent = new Intent(getActivity(), RealtyStateActivity.class);
				startActivity(intent);
			}
			if (split[0].equals("WEBVIEW")) {
				Intent intent = new Intent(getActivity(), IndexDetailActivity.class);
				// WEBVIEW passes the whole Menu object, not a string, under the "url" key.
				intent.putExtra("url", menu);
				startActivity(intent);
			}
		}
	}

	/**
	 * Requests the named config keys in one POST. A successful reply sets the phone field and
	 * several GlobalContants flags, then starts generateNews.
	 */
	private void generateSYSN() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = GlobalUtil.getParams(getActivity());
		params.addBodyParameter("keys",
				"active_sync.android.time,app.index.zxid,system.sszc.enable,system.forceModifyWszl,CompanyPhone");
		utils.send(HttpRequest.HttpMethod.POST, "https://portal.exchange.example/UIConfig/readProps", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject jsonObject = new JSONObject(info.result);

							if (!jsonObject.getBoolean("success")) {
								SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
							} else {
								// jsonObject is replaced by the parsed inner "object" text, which
								// holds the requested keys.
								jsonObject = new JSONObject(jsonObject.getString("object"));
								String distance = jsonObject.getString("active_sync.android.time");
								String newcode = jsonObject.getString("app.index.zxid");
								phone = jsonObject.getString("CompanyPhone");
								homephone.setText(phone);
								// getString throws on a missing key, so the defaults "10" and "6"
								// apply when a value is the empty string.
								if ("".equals(distance) || distance == null) {
									distance = "10";
								}
								if ("".equals(newcode) || newcode == null) {
									newcode = "6";
								}
								// NEWS_CODE must be stored before generateNews runs, because that
								// request reads it as its id parameter.
								GlobalContants.DJS_CODE = distance;
								GlobalContants.NEWS_CODE = newcode;
								generateNews();

								// The sszc flag has its own try, so a missing key sets LAW_CODE to
								// false and processing continues. A missing forceModifyWszl jumps
								// to the outer catch and leaves SMRZ_CODE unchanged.
								try {
									if ("true".equals(jsonObject.getString("system.sszc.enable"))) {
										GlobalContants.LAW_CODE = true;
									} else {
										GlobalContants.LAW_CODE = false;
									}
								} catch (JSONException e) {
									GlobalContants.LAW_CODE = false;
									e.printStackTrace();
								}
								if ("true".equals(jsonObject.getString("system.forceModifyWszl"))) {
									GlobalContants.SMRZ_CODE = true;
								} else {
									GlobalContants.SMRZ_CODE = false;
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * Grows imageUrl by one slot per call, copying the old contents each time, then prints every
	 * entry to standard output.
	 */
	private void addString(String str) {
		// 旧数组的长度
		int n = imageUrl.length;
		// 复制原数组的内容并创建一个新数组
		imageUrl = Arrays.copyOf(imageUrl, n + 1);
		imageUrl[imageUrl.length - 1] = str;

		for (String i : imageUrl) {
			System.out.println(i);
		}
	}

	/**
	 * Sends only the id parameter, without the GlobalUtil params. It reads object.list_li.object
	 * and takes the first entry as the headline that tv_title opens.
	 */
	private void generateNews() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", GlobalContants.NEWS_CODE);
		utils.send(HttpRequest.HttpMethod.POST, "https://portal.exchange.example/service/s/info/app_list_li", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {

						try {
							JSONObject jsonObject = new JSONObject(info.result);
							jsonObject = jsonObject.getJSONObject("object");
							jsonObject = jsonObject.getJSONObject("list_li");
							JSONArray jsonArray = jsonObject.getJSONArray("object");

							if (jsonArray.length() > 0) {
								jsonObject = jsonArray.getJSONObject(0);
								tv_title.setText(jsonObject.getString("TITLE"));
								newsItem = new News();
								newsItem.setID(jsonObject.getString("ID"));
								newsItem.setTITLE(jsonObject.getString("TITLE"));
								newsItem.setPUBTIME(jsonObject.getString("PUBTIME"));

							} else {
								tv_title.setText("--");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	private void generateShare() {
		HttpUtils utils = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNo", +pageNo + "");
		params.addBodyParameter("pageSize", +pageSize + "");
		utils.send(HttpRequest.HttpMethod.POST, "https://portal.exchange.example/service/zzkg/search/app_zzkg", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						home_swipe.setRefreshing(false);
						try {

							JSONObject jsonObject = new JSONObject(info.result);

							if (!jsonObject.getBoolean("success")) {
								SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
							} else {
								try {
									JSONObject js = new JSONObject(jsonObject.getString("object"));
									js = js.getJSONObject("prjList");
									// The page count is computed from the server total, not from
									// the list size, before the items are added.
									getData(js.getInt("total"));
									if (pageNo == 1) {
										zzListItems.clear();
									}

									Gson gson = new Gson();
									List<AddShare> addShares = (List<AddShare>) gson.fromJson(js.getString("object"),
											new TypeToken<List<AddShare>>() {
											}.getType());

									zzListItems.addAll(addShares);

									zZhomeAdpater.notifyDataSetChanged();
									// The row height is measured only when there are rows, so
									// zzviewHeigh keeps its previous value when the list comes
									// back empty.
									if (zzListItems.size() != 0) {
										zzviewHeigh = UtilSystem.getThreeHeightofListView(zzview);
									}
									// An empty list hides the section; three or fewer rows also
									// call getTotalHeightofListView on the list; more rows just
									// show the section.
									if (zzListItems.size() == 0) {
										lin_zz.setVisibility(View.GONE);
									} else if (zzListItems.size() <= 3) {
										lin_zz.setVisibility(View.VISIBLE);
										UtilSystem.getTotalHeightofListView(zzview);// 计算listView的总高度
									} else {

										lin_zz.setVisibility(View.VISIBLE);

									}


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
						home_swipe.setRefreshing(false);
					}
				});
	}

	private void generatePro() {
		HttpUtils utils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNo", +pageNo + "");
		params.addBodyParameter("pageSize", +pageSize + "");
		utils.send(HttpRequest.HttpMethod.POST, "https://portal.exchange.example/service/cgq/search/app_cgq", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						home_swipe.setRefreshing(false);
						// A body that does not contain the text "true" anywhere is skipped
						// entirely, including the error toast.
						if (info.result.contains("true")) {
							try {
								JSONObject jsonObject = new JSONObject(info.result);

								if (!jsonObject.getBoolean("success")) {
									SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
								} else {
									try {
										JSONObject js = new JSONObject(jsonObject.getString("object"));
										js = js.getJSONObject("prjList");
										// As in generateShare, paging is set from the server total
										// before the items are added.
										getDatac(js.getInt("total"));
										if (pageNo == 1) {
											cqListItems.clear();
										}

										Gson gson = new Gson();
										List<Property> properties = (List<Property>) gson.fromJson(js.getString("object"),
												new TypeToken<List<Property>>() {
												}.getType());
										cqListItems.addAll(properties);
										cQhomeAdpater.notifyDataSetChanged();
										if(cqListItems.size() != 0) 
											viewHeigh = UtilSystem.getThreeHeightofListView(cqzrview); 
										if (cqListItems.size() == 0) {
											lin_cqzr.setVisibility(View.GONE);
										} else if (cqListItems.size() <= 3) {
											lin_cqzr.setVisibility(View.VISIBLE);
											UtilSystem.getTotalHeightofListView(cqzrview);// 计算listView的总高度
										} else {
											lin_cqzr.setVisibility(View.VISIBLE);

										}

									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						home_swipe.setRefreshing(false);
					}
				});
	}

	/**
	 * Timer tasks run on the Timer's thread, so they post to handler instead of touching views;
	 * code 0 pages the share list and code 2 pages the property list.
	 */
	TimerTask task = new TimerTask() {

		@Override
		public void run() {

			handler.sendEmptyMessage(0);
		}
	};
	TimerTask ctask = new TimerTask() {

		@Override
		public void run() {

			handler.sendEmptyMessage(2);
		}
	};
	/**
	 * Pages each list forward in steps of one measured height, animated over 1000 ms, and jumps
	 * back to row 0 once the index reaches the page count. For example, a total of 10 gives a page
	 * count of 3, so the index runs 0, 1, 2, 3 and then wraps. Code 1 moves the share list
	 * backward and wraps to row zzRoundedTotal.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (zzScrollIndex == zzPageCount) {
					zzScrollIndex = 0;
					zzview.setSelection(0);
				} else {
					zzview.smoothScrollBy(zzviewHeigh, 1000);
					zzScrollIndex++;

				}
				break;
			case 1:
				if (zzScrollIndex == 0) {
					zzScrollIndex = zzPageCount;
					zzview.setSelection(zzRoundedTotal);
				} else {
					zzview.smoothScrollBy(-viewHeigh, 1000);
					zzScrollIndex--;
				}
				break;
			case 2:
				if (cqScrollIndex == cqPageCount) {
					cqScrollIndex = 0;
					cqzrview.setSelection(0);
				} else {
					cqzrview.smoothScrollBy(viewHeigh, 1000);
					cqScrollIndex++;
				}
				break;
			}
		};
	};

	/**
	 * Works in pages of three: count 10 gives y 1, zzPageCount 3 and zzRoundedTotal 9; count 9
	 * gives zzPageCount 2. Count 0 gives -1, which the case 0 wrap check in handler never matches.
	 */
	private void getData(int count) {
		int y = count % 3;
		if (y == 0) {
			zzPageCount = count / 3 - 1;
		} else {
			zzPageCount = count / 3;
		}

		zzRoundedTotal = count - y;

	}

	/**
	 * Same three-per-page arithmetic as getData, for the property list: count 10 gives cqPageCount 3
	 * and cqRoundedTotal 9; count 9 gives cqPageCount 2. The scroll step uses cqPageCount, so it
	 * must be set before ticks with code 2 arrive.
	 */
	private void getDatac(int count) {
		int y = count % 3;
		if (y == 0) {
			cqPageCount = count / 3 - 1;
		} else {
			cqPageCount = count / 3;
		}

		cqRoundedTotal = count - y;

	}

	/**
	 * Multiplies by the display density and truncates; for example, 10 dp at density 2.75 gives 27
	 * px. It needs the fragment to be attached, since it calls getActivity().
	 */
	private int convertDpToPixel(int dp) {
		// 将dp转换为与之相等的px
		int px = (int) (dp * getActivity().getResources().getDisplayMetrics().density);
		return px;
	}

}
