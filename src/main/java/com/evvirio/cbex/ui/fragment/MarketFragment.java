/*
 * Shows the market screen: a header with today's base price and its upper and lower price limits,
 * above a two-tab pager that holds the buy and sell hall fragments. onCreateView inflates the
 * layout and calls initView, which starts the base-price request and then connects the pager to
 * the tabs. The request callback later fills the three header TextViews and saves the three prices
 * in shared preferences. It therefore relies on initView having found those views before the
 * response arrives.
 */
package com.evvirio.cbex.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市场 Fragment
 */
public class MarketFragment extends Fragment {

    private ViewPager mPager;
    private TabLayout tabLayout;
    private TextView mar_jzj, mar_zg, mar_zd;

    /**
     * Root view inflated in onCreateView; initView finds every child view through it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_market, container, false);
        initView();
        return view;
    }

    private void initView() {
        // The request is asynchronous, so it is safe to start it before the findViewById calls
        // below: the callback only runs after initView has returned and the TextViews are
        // assigned.
        generateMenu();
        mar_jzj = (TextView) view.findViewById(R.id.mar_jzj);
        mar_zg = (TextView) view.findViewById(R.id.mar_zg);
        mar_zd = (TextView) view.findViewById(R.id.mar_zd);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_market);
        mPager = (ViewPager) view.findViewById(R.id.vPager_market);
        mPager.setAdapter(new MyPageAdapter(getChildFragmentManager()));
        // Tab labels come from MyPageAdapter.getPageTitle, so each tab keeps the same order as its
        // page.
        tabLayout.setupWithViewPager(mPager);
        // Keeps the pages next to the visible one alive instead of destroying their views, so
        // switching tabs does not rebuild the list fragments.
        mPager.setOffscreenPageLimit(2);
    }

    private void generateMenu() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(getActivity());
        String url = "https://trade.exchange.example/service/ce/market/queryBasePrice";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The fragment may already be detached when the response arrives; without this
                // check the toast and preference calls below would be given a null activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // 获取object 返回基准价
                    JSONObject jsonProp = new JSONObject(jsonObject.getString("object"));
                    // Expected shape: object, then basePrice, then another object holding FID_JZJ,
                    // FID_ZTJ and FID_DTJ, or msg on failure; each level is a JSON string that is
                    // parsed again. A missing key throws JSONException and the header is left
                    // unchanged.
                    JSONObject jsonObject1 = new JSONObject(jsonProp.getString("basePrice"));
                    JSONObject json = new JSONObject(jsonObject1.getString("object"));
                    boolean success = jsonObject.getBoolean("success");
                    if (!success) {//操作失败
                        //获取msg返回值
                        String msg = json.getString("msg");
                        SnackUtil.ShowToast(getActivity(), msg);
                    } else {
                        mar_jzj.setText("今日基准价：" + json.getString("FID_JZJ"));
                        mar_zg.setText("最高限价：" + json.getString("FID_ZTJ"));
                        mar_zd.setText("最低限价：" + json.getString("FID_DTJ"));
                        // remember
                        String remember_FID_JZJ = json.getString("FID_JZJ")
                                + "￥"
                                + json.getString("FID_ZTJ")
                                + "￥" + json.getString("FID_DTJ");
                        SharePrefsUtil.getInstance(getActivity())
                                .putString("remmenber_jzj", remember_FID_JZJ);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the header keeps its text from the layout.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Supplies the two fixed pages; tabTitles sets both the page count and the tab labels.
     */
    private class MyPageAdapter extends FragmentPagerAdapter {
        private String[] tabTitles = new String[]{"买入申报大厅", "卖出申报大厅"};
        /**
         * Each page fragment is created once per adapter, and getItem returns that same instance
         * every time it is asked for the position.
         */
        BuyMarketFragment buyMarketFragment = new BuyMarketFragment();
        SellMarketFragment sellMarketFragment = new SellMarketFragment();

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return buyMarketFragment;
                case 1:
                    return sellMarketFragment;
                default:
                    break;
            }
            // Only positions 0 and 1 are requested, because getCount returns tabTitles.length,
            // which is 2.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
