/*
 * Lists the user's own staple product listings in a paged list with pull-to-refresh, fetched with
 * the session parameters from GlobalUtil. Becoming visible, pulling to refresh and scrolling to
 * the end each set pageNo and call generateData; its reply replaces the list on page 1 or is
 * appended to it. pageCount comes from the server total on page 1 and stops scroll paging at the
 * last page. loadState holds back a second scroll request until the current one is answered, and a
 * progress dialog covers each request.
 */
package com.evvirio.cbex.ui.stapleproducts;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.StapleReadyAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.MyStapleProducts;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生辅品准入
 */

public class StapleReadyFragment extends BaseFragment {
	// 加载状态
	private int loadState;
	// 数据总行数
	private int dataCount;
	// 总页数
	private int pageCount;

	private View view;
	Context mContext;
	@ViewInject(R.id.stapleready_listview)
	private ListView stapleready_listview;
	@ViewInject(R.id.stapleready_swipe)
	private SwipeRefreshLayout stapleready_swipe;
    @ViewInject(R.id.nulldate)
    private TextView nulldate;

	/**
	 * The adapter holds this same list instance, so it is cleared and refilled in place.
	 */
	private List<MyStapleProducts> mListItems;

	private int pageNo = 1;
	private int pageSize = 15;
	private StapleReadyAdapter staplereadyAdapter;
	/**
	 * Handed to the adapter along with the rows, and emptied on each successful reply.
	 */
	private Map<String, Object> addshareMap = new HashMap<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_stapleready, container, false);
		ViewUtils.inject(this, view);
		mContext = getActivity();
		initView();
		
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the fragment becomes visible, it reloads from page 1.
		if (isVisibleToUser) {
			// 加载你的数据
			pageNo = 1;
			generateData();
		}

	}

	public void initView() {
		mListItems = new ArrayList<MyStapleProducts>();
		staplereadyAdapter = new StapleReadyAdapter(getActivity(), mListItems,
				addshareMap);
		stapleready_listview.setAdapter(staplereadyAdapter);
		// 下拉到末尾，加载下一页
		stapleready_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// pageCount starts at 0, so no further page is requested until a page-1 reply
					// with rows has set it.
					if (pageNo >= pageCount)
						return;
					// loadState 1 blocks further page requests until a reply sets it back to 0.
					if (loadState == 0) {

						pageNo += 1;
						generateData();
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		stapleready_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageNo = 1;
				generateData();
			}
		});

	}

	/**
     * 请求获取我的挂牌项目，生辅品
     */
    private void generateData() {
        HttpUtils httputils = new HttpUtils();
        // Starts from the shared session parameters; the name and status filters are sent empty.
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("xmmc", "");
        params.addBodyParameter("xmzt", "");
        params.addBodyParameter("pageNo", Integer.toString(pageNo));
        params.addBodyParameter("pageSize", Integer.toString(pageSize));
        httputils.send(HttpRequest.HttpMethod.POST,
                "https://otc.trading.example/service/dzsw/psncenter/wdjy/app_dzsw_ypl", params,
                new RequestCallBack<String>() {
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        // The dialog created here is dismissed in both onSuccess and onFailure.
                        colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        colaProgress.dismiss();
                        stapleready_swipe.setRefreshing(false);
                        loadState = 0;
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            if (jsonObject.getBoolean("success")) {
                                try {
                                    if (pageNo == 1) {
                                        mListItems.clear();
                                    }
                                    JSONObject json = new JSONObject(jsonObject.getString("object"));
                                    JSONObject prjListPage = json.getJSONObject("result");
                                    addshareMap.clear();
                                    // 获取数据
                                    Gson gson = new Gson();
                                    List<MyStapleProducts> addshareproducts = gson.fromJson(prjListPage.getString("object"), new TypeToken<List<MyStapleProducts>>() {
                                    }.getType());
                                    // pageCount is recomputed only from a non-empty page 1.
                                    // Example: a total of 31 with pageSize 15 gives 31 / 15 + 1 =
                                    // 3; a total of 30 also gives 3.
                                    if (pageNo == 1 && addshareproducts.size() > 0) {
                                        dataCount = Integer.parseInt(prjListPage.getString("total"));
                                        pageCount = dataCount / pageSize + 1;
                                    }
                                    // 没有任何数据时显示空提示
                                    if (mListItems.size()==0 && addshareproducts.size()==0){
                                    	nulldate.setVisibility(View.VISIBLE);
									}else {
										nulldate.setVisibility(View.GONE);
									}
                                    mListItems.addAll(addshareproducts);
                                    staplereadyAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                SnackUtil.ShowToast(getActivity(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
                        colaProgress.dismiss();
                        stapleready_swipe.setRefreshing(false);
                        // Only a failed scroll request (loadState 1) rolls pageNo back, so the
                        // next scroll asks for the same page again.
                        if (loadState == 1 && pageNo > 1) {
                            pageNo -= 1;
                        }
                        loadState = 0;
                    }
                });
    }

}
