/*
 * Offers a single-choice list of five sort orders (default, current price high to low and low to
 * high, bid count high to low and low to high) in a RecyclerView and reports the chosen one to a
 * listener. The choice is stored in shared preferences under "judicial_order_two", so the
 * highlighted row survives the fragment being recreated. onCreateView injects the views and then
 * builds the list, and each tap moves the highlight, saves the index and calls onDefaultSelect.
 */
package com.evvirio.cbex.uisfpm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialPopDefaultAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.CommonSelect;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PopMenuSortFragment extends BaseFragment {
    /**
     * Backs the adapter, so a row's index is the position saved in preferences and its value is
     * the string "0" to "4".
     */
    private List<CommonSelect> list = new ArrayList<>();
    private JudicialPopDefaultAdapter defaultAdapter;
    public onDefaultSelect onDefaultSelect;
    /**
     * Index of the currently highlighted row, kept so its flag can be cleared on the next tap.
     */
    private int lastPosition;
    @ViewInject(R.id.pop_judicial_def_rcy)
    RecyclerView mRecyclerView;

    public static PopMenuSortFragment getInstance() {
        return new PopMenuSortFragment();
    }

    public void setOnDefaultSelect(PopMenuSortFragment.onDefaultSelect onDefaultSelect) {
        this.onDefaultSelect = onDefaultSelect;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_judicial_sort, container, false);
        // Injection has to run before initView, because mRecyclerView is only set by it.
        ViewUtils.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Cleared first so a recreated view does not append a second set of five rows.
        list.clear();
        CommonSelect s0 = new CommonSelect("默认", false);
        s0.setValue("0");
        list.add(s0);
        CommonSelect s1 = new CommonSelect("当前价格由高到低", false);
        s1.setValue("1");
        list.add(s1);
        CommonSelect s2 = new CommonSelect("当前价格由低到高", false);
        s2.setValue("2");
        list.add(s2);
        CommonSelect s3 = new CommonSelect("出价次数由高到低", false);
        s3.setValue("3");
        list.add(s3);
        CommonSelect s4 = new CommonSelect("出价次数由低到高", false);
        s4.setValue("4");
        list.add(s4);
        defaultAdapter = new JudicialPopDefaultAdapter(getActivity(), R.layout.item_pop_judicial_def, list);
        defaultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old row is cleared before the new one is set, so only one row is flagged;
                // e.g. tapping row 2 while row 0 is saved unflags row 0, saves 2 and reports (2,
                // "2").
                list.get(lastPosition).setSelect(false);
                lastPosition = position;
                list.get(position).setSelect(true);
                defaultAdapter.notifyDataSetChanged();
                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_order_two", position);
                onDefaultSelect.onDefaultClick(position,list.get(position).getValue());
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(defaultAdapter);
        // Restores the saved index, or 0 when nothing is stored yet; the value must be within 0 to
        // 4, or list.get throws.
        lastPosition = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_order_two", 0);
        list.get(lastPosition).setSelect(true);
        defaultAdapter.notifyDataSetChanged();
    }

    public interface onDefaultSelect {
        void onDefaultClick(int position, String value);
    }
}
