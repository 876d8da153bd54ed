/*
 * Shows a fixed list of five sort orders and reports the one the user picks. initView fills the
 * list, wires the adapter and then checks the entry whose index was saved under the judicial_order
 * preference key, so the last choice reappears. A tap moves the check, saves the new index and
 * passes the index and its value to onDefaultSelect.
 */
package com.evvirio.cbex.uisfpm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.cbex.R;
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

/**************************************************************
 *Description: 默认排序
 **************************************************************/

public class PopJudicialSortFragment extends BaseFragment {
    @ViewInject(R.id.pop_judicial_def_rcy)
    RecyclerView mRecyclerView;
    /**
     * Index of the checked entry; the click handler unchecks the entry at this index before
     * recording the new one.
     */
    private int lastPosition;
    private JudicialPopDefaultAdapter defaultAdapter;
    private List<CommonSelect> list = new ArrayList<>();

    /**
     * Must be set through setOnDefaultSelect before any tap, since the handler calls it without a
     * null check.
     */
    public onDefaultSelect onDefaultSelect;

    public static PopJudicialSortFragment getInstance() {
        PopJudicialSortFragment fragment = new PopJudicialSortFragment();
        return fragment;
    }

    public void setOnDefaultSelect(PopJudicialSortFragment.onDefaultSelect onDefaultSelect) {
        this.onDefaultSelect = onDefaultSelect;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_judicial_sort, container, false);
        ViewUtils.inject(PopJudicialSortFragment.this, view);
        initView();
        return view;
    }

    private void initView() {
        // The list is a field that outlives the view, so it is cleared first; otherwise the
        // options would be duplicated when the view is created again.
        list.clear();
        CommonSelect common1 = new CommonSelect("默认", false);
        // Each value string equals its option's index, so the saved index and the reported value
        // agree; for example, the low-to-high price order is index 2 with value "2".
        common1.setValue("0");
        list.add(common1);
        CommonSelect common2 = new CommonSelect("当前价格由高到低", false);
        common2.setValue("1");
        list.add(common2);
        CommonSelect common3 = new CommonSelect("当前价格由低到高", false);
        common3.setValue("2");
        list.add(common3);
        CommonSelect common4 = new CommonSelect("出价次数由高到低", false);
        common4.setValue("3");
        list.add(common4);
        CommonSelect common5 = new CommonSelect("出价次数由低到高", false);
        common5.setValue("4");
        list.add(common5);
        defaultAdapter = new JudicialPopDefaultAdapter(getActivity(), R.layout.item_pop_judicial_def, list);
        defaultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping the already checked entry still saves it and reports it again.
                list.get(lastPosition).setSelect(false);
                lastPosition = i;
                list.get(i).setSelect(true);
                defaultAdapter.notifyDataSetChanged();
                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_order",i);
                onDefaultSelect.onDefaultClick(i, list.get(i).getValue());
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(defaultAdapter);
        // The saved index must fall within the five options. With nothing saved it falls back to
        // 0, the default order.
        lastPosition= SharePrefsUtil.getInstance(getActivity()).getInt("judicial_order",0);
        list.get(lastPosition).setSelect(true);
        defaultAdapter.notifyDataSetChanged();
    }

    public interface onDefaultSelect {
        void onDefaultClick(int position, String value);
    }
}
