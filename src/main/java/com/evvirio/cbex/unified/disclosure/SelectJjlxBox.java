/*
 * Shows a single-level picker whose entries are parsed from the jjlxlist JSON string resource.
 * Tapping an entry copies its NAME and VALUE into one reused SelectSec and passes it to
 * onFragmentJjlb(SelectSec). Tapping lay_diss or pressing back calls the no-argument
 * onFragmentJjlb instead.
 */
package com.evvirio.cbex.unified.disclosure;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.SelectZjlxAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Sec;
import com.evvirio.cbex.bean.SelectSec;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.github.ikidou.fragmentBackHandler.FragmentBackHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectJjlxBox   extends BaseFragment implements FragmentBackHandler {

    private static final String ARG_PARAM1 = "param1";

    @ViewInject(R.id.itemview)
    RecyclerView recyclerView;
    private OnFragmentInteractionListener mListener;
    SelectZjlxAdapter selectSecAdapter;
    ArrayList<Sec> eListItems;

    private View view;
    /**
     * One instance is created per view creation and reused for every tap, so the listener receives
     * the same object each time.
     */
    private SelectSec selectSec;


    public static SelectJjlxBox newInstance() {
        SelectJjlxBox fragment = new SelectJjlxBox();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_jjlx_normal, container, false);
        // Injection fills recyclerView before initEntrust uses it, and initView must build
        // eListItems before the adapter takes it.
        ViewUtils.inject(this,view);
        initView();
        initEntrust();
        return view;
    }

    @OnClick({R.id.lay_diss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_diss:
                if (mListener != null) {
                    mListener.onFragmentJjlb();
                }
                break;
        }
    }
    /**
     * Gson throws if the jjlxlist resource is not a valid JSON array of Sec, which would fail
     * onCreateView.
     */
    public void initView(){
        selectSec = new SelectSec();
        eListItems = new ArrayList<Sec>();
        Gson gson = new Gson();
        String values = getString(R.string.jjlxlist);
        eListItems.clear();
        List<Sec> datas = gson.fromJson(values,
                new TypeToken<List<Sec>>() {
                }.getType());
        eListItems.addAll(datas);
    }
    /**
     * 初始化列表及点击事件
     */
    private void initEntrust() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        selectSecAdapter = new SelectZjlxAdapter(getActivity(), eListItems);
        recyclerView.setAdapter(selectSecAdapter);
        selectSecAdapter.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                // position indexes the fixed list loaded in initView, which nothing else changes.
                Sec sec = eListItems.get(position);
                selectSec.setNAME(sec.getNAME());
                selectSec.setVALUE(sec.getVALUE());
                // Called without a null check, so the listener must be set before any entry is
                // tapped.
                mListener.onFragmentJjlb(selectSec);
            }
        });
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        if (mListener != null) {
            mListener.onFragmentJjlb();
        }
        // Always returns true, so the back press is handled here and reported to the listener as a
        // dismissal.
        return true;
    }
    public void setOnFragmentInteractionListener(OnFragmentInteractionListener l) {
        mListener = l;
    }

    /**
     * The no-argument form means dismissal without a choice, and the other form carries the chosen
     * NAME and VALUE.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentJjlb();
        void onFragmentJjlb(SelectSec selectSec);
    }
}
