/*
 * Fills DZSWScreenActivity's filter panel with one collapsible row per entry of the xzsw schema
 * held in MemoryData. getDatas loads that schema, setaymaicView builds the rows, clearSelections
 * empties the xzsw selection map, and setDoneResult returns code 15. The chosen values travel
 * through MemoryData, not through the result intent. Each row's grid has its own
 * XZSWScreenItemAdapter, switched between the collapsed and the expanded list by calling setData
 * again and notifying.
 */
package com.ixmetia.otcapp.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.adapter.XZSWScreenItemAdapter;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newtreasurelist.TreasureNewActivity;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyGridView;

/**
 * 小资实物筛选: the filter panel of the treasure list; "完成" hands back result code 15, which
 * TreasureNewActivity reads together with the selections left in MemoryData's xzsw map. The panel,
 * title and buttons are DZSWScreenActivity's; the rows come from the xzsw schema and have no
 * region row.
 */
public class XZSWScreenActivity extends DZSWScreenActivity {

    /**
     * Set by getDatas; every row's adapter reads its own schema entry from here by index.
     */
    private TypeLeftBean.DataBean.ZPBean xzsw;

    /**
     * 动态添加view
     */
    @Override
    protected void setaymaicView() {
        // 1.2. 更据条目个数来动态加载
        for (int i = 0; i < xzsw.getSchema().size(); i++) {
            //添加一个条目视图
            screenDynamic.addView(addViewgridview());
            // 开始注入数据  获取每一个动态加载的线性布局
            LinearLayout ll = (LinearLayout) screenDynamic.getChildAt(i);
            // These lookups assume child i is the row just added, which holds only when the
            // container had no children before the loop.
            final TextView textView = (TextView) ll.findViewById(R.id.scren_title);
            final ImageView imageView = (ImageView) ll.findViewById(R.id.screen_down);
            LinearLayout layoutdown = (LinearLayout) ll.findViewById(R.id.ll_screen_down);
            final MyGridView gridView = (MyGridView) ll.findViewById(R.id.single_gridview);
            textView.setText(xzsw.getSchema().get(i).getName());
            // One-element arrays so the anonymous listeners below can change the flags; isshow
            // drives the arrow image, and isshownei is what gets passed to the adapter.
            final boolean[] isshow = {false};
            final boolean[] isshownei = {false};
            final XZSWScreenItemAdapter myScreenItemAdapter = new XZSWScreenItemAdapter(this);
            // 收起时传 3，展开时传 -1
            myScreenItemAdapter.setData(3,xzsw,i,isshownei[0]);
            gridView.setAdapter(myScreenItemAdapter);

            // A final copy of i, so the listeners keep this row's index after the loop moves on.
            final int finalI = i;
            myScreenItemAdapter.setOnPositionChangeListener(new XZSWScreenItemAdapter.OnpositionChangeListener() {
                @Override
                public void numberChangeListener(int id, boolean isHasMore) {
                    // The adapter can request a switch itself: isHasMore false restores the
                    // collapsed list and true the expanded one. These calls do not touch isshow or
                    // the arrow.
                    if(!isHasMore){
                        myScreenItemAdapter.setData(3,xzsw,finalI,false);
                        myScreenItemAdapter.notifyDataSetChanged();
                    }else if(isHasMore){
                        myScreenItemAdapter.setData(-1,xzsw,finalI,true);
                        myScreenItemAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Rows with two values or fewer hide the arrow and get no toggle handler.
            if (xzsw.getSchema().get(i).getValues().size() <= 2) {
                imageView.setVisibility(View.GONE);
            } else {
                // 展开或者收起
                layoutdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each tap flips both flags together, swaps the arrow image and reloads
                        // the adapter in the matching mode.
                        if (!isshow[0]) {
                            isshow[0] = true;
                            isshownei[0] = true;
                            imageView.setBackgroundResource(R.drawable.more_gray_up);
                            myScreenItemAdapter.setData(-1,xzsw,finalI,isshownei[0]);
                            myScreenItemAdapter.notifyDataSetChanged();
                        } else {
                            isshow[0] = false;
                            isshownei[0] = false;
                            imageView.setBackgroundResource(R.drawable.more_gray_down);
                            myScreenItemAdapter.setData(3,xzsw,finalI,isshownei[0]);
                            myScreenItemAdapter.notifyDataSetChanged();

                        }
                    }
                });
            }


        }
    }

    // getDatas must run before setaymaicView, which reads xzsw; a null xzsw or schema would
    // throw there.
    @Override
    protected void getDatas() {
        xzsw = MemoryData.getInstance().getXzsw();
    }

    /**
     * 重置: clears only the xzsw selections.
     */
    @Override
    protected void clearSelections() {
        MemoryData.getInstance().getXzswMap().clear();
    }

    /**
     * 完成
     */
    @Override
    protected void setDoneResult() {
        // The intent carries no extras; TreasureNewActivity reads the selections from MemoryData's
        // xzsw map.
        setResult(15,new Intent(XZSWScreenActivity.this, TreasureNewActivity.class));
    }
}
