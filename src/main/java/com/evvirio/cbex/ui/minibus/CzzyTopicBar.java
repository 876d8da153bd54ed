/*
 * A horizontal strip of topic items, inflated from its own layout and shown in a horizontal
 * RecyclerView through BusCzznBarAdapter. The adapter and the click listener share czznlist.
 * setData clears and refills that list in place, so the adapter sees the new items after
 * notifyDataSetChanged. setData also sets each item's flag from a stage code: a leading run of
 * items becomes true and the rest false. Tapping an item opens its detail page in BaseWebActivity,
 * titled with the item's title.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BusCzznBarAdapter;
import com.evvirio.cbex.base.BaseWebActivity;
import com.evvirio.cbex.bean.CzznBean;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点主题
 */
public class CzzyTopicBar extends LinearLayout {

    private View view;
    public Context context;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    BusCzznBarAdapter busCzznBarAdapter;
    List<CzznBean> czznlist;

    /**
     * Does not call init, so the bar is set up only when built through the two-argument
     * constructor, as from XML.
     */
    public CzzyTopicBar(Context context) {
        super(context);
    }

    public CzzyTopicBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with this as the root attaches the layout to the bar, so injection finds the
        // views among its children.
        view = inflate(getContext(), R.layout.czzybar_topic, this);
        ViewUtils.inject(this, view);
        czznlist = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置 recyclerview 布局方式为横向布局
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // The adapter holds this same list object; setData must refill it rather than replace it,
        // or the adapter would keep showing the old items.
        busCzznBarAdapter = new BusCzznBarAdapter(context, czznlist);
        recyclerView.setAdapter(busCzznBarAdapter);
        busCzznBarAdapter.setClickListener(new KSBJListenerInterface() {
            @Override
            public void ksbjListener(int position) {
                // position indexes czznlist, which is the adapter's own list, so the tapped item
                // and the opened item match.
                BaseWebActivity.start(context, czznlist.get(position).getTitle(), "https://otc.example" + "/page/s/info/app_detail?id=" + czznlist.get(position).getId());
            }
        });
    }

    /**
     * Flags are set on the passed objects themselves, because the list copies references. Every
     * item starts true, and a null zt as judged by TextUtils.isNull leaves them all true. Each
     * code then keeps a leading count true: "0" none, "1" one, "1.1" two, "2" and "3" three, "4"
     * four, "5" five, "6" six. Any other code leaves all items true. Example: zt "4" with seven
     * items gives true for 0–3 and false for 4–6.
     */
    public void setData(String zt, List<CzznBean> loadDatas) {
        czznlist.clear();
        czznlist.addAll(loadDatas);
        for (int i = 0; i < loadDatas.size(); i++) {
            czznlist.get(i).setFlag(true);
        }
        if (TextUtils.isNull(zt)) {
            busCzznBarAdapter.notifyDataSetChanged();
        } else {
            if ("0".equals(zt)) { //意向
                for (int i = 0; i < loadDatas.size(); i++) {
                    //全灰的
                    czznlist.get(i).setFlag(false);
                }
            }
            // The leading items are read by index without a size check, so the list must hold at
            // least as many items as the code keeps true; "6" needs six.
            if ("1".equals(zt)) {
                czznlist.get(0).setFlag(true);
                for (int i = 1; i < loadDatas.size(); i++) {
                    czznlist.get(i).setFlag(false);
                }
            }
            if ("1.1".equals(zt)) {
                czznlist.get(0).setFlag(true);
                czznlist.get(1).setFlag(true);
                for (int i = 2; i < loadDatas.size(); i++) {
                    czznlist.get(i).setFlag(false);
                }
            }
            if ("2".equals(zt) || "3".equals(zt)) {
                for (int i = 0; i < 3; i++) {
                    czznlist.get(i).setFlag(true);
                }
                for (int i = 3; i < loadDatas.size(); i++) {
                    czznlist.get(i).setFlag(false);
                }
            }
            if ("4".equals(zt)) {
                for (int i = 0; i < 4; i++) {
                    czznlist.get(i).setFlag(true);
                }
                for (int i = 4; i < loadDatas.size(); i++) {
                    czznlist.get(i).setFlag(false);
                }
            }
            if ("5".equals(zt)) {
                for (int i = 0; i < 5; i++) {
                    czznlist.get(i).setFlag(true);
                }
                for (int i = 5; i < loadDatas.size(); i++) {
                    czznlist.get(i).setFlag(false);
                }
            }
            if ("6".equals(zt)) {
                for (int i = 0; i < 6; i++) {
                    czznlist.get(i).setFlag(true);
                }
                for (int i = 6; i < loadDatas.size(); i++) {
                    czznlist.get(i).setFlag(false);
                }
            }
            // One refresh covers every coded branch; the null branch refreshes on its own above.
            busCzznBarAdapter.notifyDataSetChanged();
        }
    }

}
