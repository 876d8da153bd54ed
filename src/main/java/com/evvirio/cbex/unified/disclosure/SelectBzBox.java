/*
 * A list fragment for picking one entry. The entries are read by Gson from the bzlist JSON string
 * resource into Sec items and shown in a RecyclerView through SelectZjlxAdapter. A tap on an item
 * copies its NAME and VALUE into one reused SelectSec and passes it to onFragmentBz(SelectSec).
 * Tapping lay_diss or pressing back calls onFragmentBz() with no argument to close without a
 * choice. The listener is supplied through the setter and cleared in onDetach.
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

/**
 * @describe：选择币种
 */

public class SelectBzBox extends BaseFragment implements FragmentBackHandler {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Filled once in initView. The item click handler indexes into it by adapter position, so it
     * must stay in the same order as the adapter data.
     */
    ArrayList<Sec> eListItems;
    SelectZjlxAdapter selectSecAdapter;
    @ViewInject(R.id.itemview)
    RecyclerView recyclerView;
    private View view;
    private OnFragmentInteractionListener mListener;
    /**
     * A single instance reused for every pick. A caller that keeps the reference will see its NAME
     * and VALUE change on the next pick.
     */
    private SelectSec selectSec;

    public static SelectBzBox newInstance() {
        return new SelectBzBox();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_select_bz_normal, container, false);
        ViewUtils.inject(this, view);
        // initView must run before initEntrust, because the adapter is built over eListItems.
        initView();
        initEntrust();
        return view;
    }

    @OnClick({R.id.lay_diss})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_diss:
                if (mListener != null) {
                    mListener.onFragmentBz();
                }
                break;
        }
    }


    public void initView() {

        selectSec = new SelectSec();
        eListItems = new ArrayList<>();
        eListItems.clear();

        Gson gson = new Gson();
        String values = getString(R.string.bzlist);
        // The anonymous TypeToken subclass carries the List<Sec> type, so Gson builds Sec objects
        // instead of generic maps.
        final List<Sec> list = gson.fromJson(values, new TypeToken<List<Sec>>() {
        }.getType());
        eListItems.addAll(list);
    }

    private void initEntrust() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list content never changes after setup, so a fixed size is declared.
        recyclerView.setHasFixedSize(true);
        // 创建一个列表适配器
        selectSecAdapter = new SelectZjlxAdapter(getActivity(), eListItems);
        recyclerView.setAdapter(selectSecAdapter);

        //设置适配器点击监听
        selectSecAdapter.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                Sec entity = eListItems.get(position);
                selectSec.setNAME(entity.getNAME());
                selectSec.setVALUE(entity.getVALUE());

                // Unlike the dismiss paths, this call assumes a listener is set.
                mListener.onFragmentBz(selectSec);
            }
        });

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach makes the null-checked dismiss paths do nothing
        // afterward.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the picker without a choice. Returning true marks the press as handled, so
        // the host does not also act on it.
        if (mListener != null) {
            mListener.onFragmentBz();
        }
        return true;
    }

    /**
     * 设置回调
     */
    public void setOnFragmentInteractionListener(OnFragmentInteractionListener onFragmentInteractionListener) {
        this.mListener = onFragmentInteractionListener;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentBz();

        void onFragmentBz(SelectSec selectSec);
    }
}
