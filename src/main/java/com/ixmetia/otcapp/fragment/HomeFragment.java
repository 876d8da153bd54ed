/*
 * Builds the home screen. initView inflates the layout and looks up the scroll view, card list,
 * translucent action bar and tag label, and initData then links the scroll view to the action bar
 * and requests the card list. A successful response is parsed with Gson and stored in the
 * MemoryData singleton, and only after that is the adapter created and attached. Scroll alpha
 * changes swap the action bar icons, and onDestroyView cancels any request still tagged with this
 * fragment.
 */
package com.ixmetia.otcapp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.adapter.HomeAdapter;
import com.ixmetia.otcapp.base.BaseFragment;
import com.ixmetia.otcapp.bean.NewHomeCardBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.TranslucentActionBar;
import com.ixmetia.otcapp.view.TranslucentScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements TranslucentScrollView.TranslucentChangedListener {
    private TranslucentScrollView translucentScrollView;
    private RecyclerView mHomeRcyclerView;
    private TranslucentActionBar actionBar;
    private HomeAdapter mHomeAdapter;
    private TextView tvTag;

    /**
     * Must run before initData, because initData dereferences actionBar and translucentScrollView,
     * which are assigned here.
     */
    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_home_layout, null);
        translucentScrollView = (TranslucentScrollView) view.findViewById(R.id.pullzoom_scrollview);
        mHomeRcyclerView = (RecyclerView) view.findViewById(R.id.rv_home);
        actionBar = (TranslucentActionBar) view.findViewById(R.id.actionbar);
        tvTag = (TextView) view.findViewById(R.id.tv_tag);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        actionBar.setNeedTranslucent();
        // The height is in pixels and is 0 when the platform status_bar_height resource cannot be
        // found.
        actionBar.setStatusBarHeight(getStatusBarHeight());
        // Registers this fragment so that onTranslucentChanged receives the alpha value as the
        // scroll view scrolls.
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(actionBar);
        // The bar's finish callback closes the whole hosting activity, not only this fragment.
        actionBar.registerfinish(new TranslucentActionBar.OnViewfinishListener() {
            @Override
            public void tofinish() {
                getActivity().finish();
            }
        });

        // The card request is skipped when the fragment has no context.
        if (context != null) {
            getCardData();
        }
    }

    private void getCardData() {
        // With REQUEST_FAILED_READ_CACHE, the network is tried first and a cached response is used
        // if that request fails. The tag lets onDestroyView cancel the request.
        OkGo.get(Constant.BASE_URL + Constant.HOME_CARD)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        NewHomeCardBean mcardbean = gson.fromJson(s, NewHomeCardBean.class);
                        // With null or empty card data, setAdapter is never reached, so the list
                        // stays without an adapter and tvTag is not made visible.
                        if (mcardbean.getData() == null) return;
                        if (mcardbean.getData().size() != 0 && mcardbean.getData() != null) {
                            List<NewHomeCardBean.DataBean> cardbean = mcardbean.getData();
                            // 将cardbean保存到MemoryData中
                            MemoryData.getInstance().setCardbean(cardbean);
                            setAdapter();
                        }
                    }
                });
    }

    private void setAdapter() {
        // The adapter gets only the context, and the card list reaches it through MemoryData,
        // which onSuccess fills before this call.
        mHomeAdapter = new HomeAdapter(context);
        if (mHomeRcyclerView == null)
            return;

        // Vertical scrolling is disabled on the list, so vertical drags are left to the
        // TranslucentScrollView.
        mHomeRcyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mHomeRcyclerView.setAdapter(mHomeAdapter);

        // The BaseFragment progress dialog is closed once the cards are attached.
        if (context != null && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        tvTag.setVisibility(View.VISIBLE);
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    public void onTranslucentChanged(int alpha) {
        // The threshold is strict: alpha 71 picks plus_nav_home_1 and back, while alpha 70 or
        // below picks plus_nav_home and back_white.
        actionBar.popwndowimage.setBackgroundResource(alpha > 70 ? R.drawable.plus_nav_home_1 : R.drawable.plus_nav_home);
        actionBar.backImage.setBackgroundResource(alpha > 70 ? R.drawable.back : R.drawable.back_white);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHomeAdapter != null)
            mHomeAdapter = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Pending requests tagged with this fragment are cancelled so their callbacks do not touch
        // views after destruction.
        OkGo.getInstance().cancelTag(this);
    }
}
