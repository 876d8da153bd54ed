/*
 * Builds the filter panel for the DZSW category from the schema cached in MemoryData. It adds one
 * inflated row per schema entry. A row whose name matches a fixed literal becomes a region picker
 * that opens another activity and shows the region name from MemoryData on each resume. Every
 * other row gets a grid adapter that starts collapsed and can be toggled between collapsed and
 * expanded. Reset clears the shared selections and rebuilds the rows. Complete returns result code
 * 12.
 */
package com.ixmetia.otcapp.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.adapter.DZSWScreenItemAdapter;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newfourlist.FourAllNewActivity;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyGridView;

/**
 * 电子商务筛选
 */
public class DZSWScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping the blank area to the left closes the panel, as cancel does.
     */
    private TextView screenLeftBackground;//左侧空白按钮
    protected LinearLayout screenDynamic;//动态添加
    /**
     * The region row's text view. It stays null when no schema entry matches the region literal,
     * which is why onResume and clearSelections check it.
     */
    private TextView region;
    private TextView tvLogintitleChange;// 取消按钮
    private TextView tvLogintitleBack;//返回按钮
    private TextView tvLogintitleMessage;// 提示语

    private Button screenReset;
    private Button screenComplete;



    /**
     * Copied from MemoryData by getDatas and dereferenced by setaymaicView, so getDatas must run
     * first.
     */
    private TypeLeftBean.DataBean.DZSWBean dzsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dzswscreen);
        // Full width and a height that wraps the rows, so the activity shows as a panel sized by
        // its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);




        findViews();
        setMyTitle();
        getDatas();
        setaymaicView();
    }

    private void findViews() {
        tvLogintitleChange = (TextView) findViewById(R.id.tv_logintitle_change);
        tvLogintitleBack = (TextView) findViewById(R.id.tv_logintitle_back);
        tvLogintitleMessage = (TextView) findViewById(R.id.tv_logintitle_message);
        screenLeftBackground = (TextView) findViewById(R.id.screen_left_background);
        screenDynamic = (LinearLayout) findViewById(R.id.screen_dynamic);
        screenReset = (Button) findViewById(R.id.screen_reset);
        screenComplete = (Button) findViewById(R.id.screen_complete);

        //按钮响应标签
        screenReset.setOnClickListener(this);
        screenComplete.setOnClickListener(this);
        screenLeftBackground.setOnClickListener(this);
        tvLogintitleChange.setOnClickListener(this);
    }

    /**
     * 动态添加view
     */
    protected void setaymaicView() {
        // 1.2. 更据条目个数来动态加载
        for (int i = 0; i < dzsw.getSchema().size(); i++) {
            //添加一个条目视图
            screenDynamic.addView(addViewgridview());
            // 开始注入数据  获取每一个动态加载的线性布局
            LinearLayout ll = (LinearLayout) screenDynamic.getChildAt(i);
            // getChildAt(i) finds the row just added only because screenDynamic is empty when the
            // loop starts, which is why reset removes all views before rebuilding.
            final TextView textView = (TextView) ll.findViewById(R.id.scren_title);
            final ImageView imageView = (ImageView) ll.findViewById(R.id.screen_down);
            LinearLayout layoutdown = (LinearLayout) ll.findViewById(R.id.ll_screen_down);
            final MyGridView gridView = (MyGridView) ll.findViewById(R.id.single_gridview);
            textView.setText(dzsw.getSchema().get(i).getName());
            // The row whose name equals this literal shows a region text view instead of a grid
            // and an arrow.
            if (dzsw.getSchema().get(i).getName().equals("\u6240\u5728\u5730\u533a")) {
                region = (TextView) ll.findViewById(R.id.screen_region);
                gridView.setVisibility(View.GONE);
                region.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                region.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DZSWScreenActivity.this, AllScreenRegiononeActivity.class);
                        // Any name MemoryData holds when this activity resumes is then written
                        // into the region label.
                        intent.putExtra("sixpagetype", "\u5b9e\u7269\u8d44\u4ea7");
                        startActivity(intent);
                    }
                });
            } else {
                // One-element arrays let the listeners below change these flags while the captured
                // variables stay final. Each row gets its own pair.
                final boolean[] isshow = {false};
                final boolean[] isshownei = {false};
                final DZSWScreenItemAdapter myScreenItemAdapter = new DZSWScreenItemAdapter(this);
                // 收起时传 3，展开时传 -1
                myScreenItemAdapter.setData(3,dzsw,i,isshownei[0]);
                gridView.setAdapter(myScreenItemAdapter);

                final int finalI = i;
                // Adapter-driven toggle: isHasMore true expands with -1, false collapses with 3.
                // It does not update isshow or the arrow image.
                myScreenItemAdapter.setOnPositionChangeListener(new DZSWScreenItemAdapter.OnpositionChangeListener() {
                    @Override
                    public void numberChangeListener(int id, boolean isHasMore) {
                        if(!isHasMore){
                            myScreenItemAdapter.setData(3,dzsw,finalI,false);
                            myScreenItemAdapter.notifyDataSetChanged();
                        }else if(isHasMore){
                            myScreenItemAdapter.setData(-1,dzsw,finalI,true);
                            myScreenItemAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // A row with two or fewer values hides the arrow and gets no toggle listener, so
                // it stays at setData(3, ...).
                if (dzsw.getSchema().get(i).getValues().size() <= 2) {
                    imageView.setVisibility(View.GONE);
                } else {
                    // 展开或者收起
                    layoutdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Example: the first tap sets isshow to true, shows the up arrow and
                            // calls setData(-1). The second tap returns to 3 with the down arrow.
                            if (!isshow[0]) {
                                isshow[0] = true;
                                isshownei[0] = true;
                                imageView.setBackgroundResource(R.drawable.more_gray_up);
                                myScreenItemAdapter.setData(-1,dzsw,finalI,isshownei[0]);
                                myScreenItemAdapter.notifyDataSetChanged();
                            } else {
                                isshow[0] = false;
                                isshownei[0] = false;
                                imageView.setBackgroundResource(R.drawable.more_gray_down);
                                myScreenItemAdapter.setData(3,dzsw,finalI,isshownei[0]);
                                myScreenItemAdapter.notifyDataSetChanged();

                            }
                        }
                    });
                }
            }


        }
    }
    protected View addViewgridview() {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater mInflater = LayoutInflater.from(DZSWScreenActivity.this);
        // Inflating with a null parent drops the layout's root parameters, so full width and
        // wrapped height are set explicitly.
        View view = mInflater.inflate(R.layout.screen_layout, null);
        view.setLayoutParams(layoutParam);
        return view;
    }

    protected void getDatas() {
        dzsw = MemoryData.getInstance().getDzsw();
    }
    private void setMyTitle() {
        tvLogintitleMessage.setText("\u7b5b\u9009");
        tvLogintitleChange.setText("\u53d6\u6d88");
        tvLogintitleBack.setVisibility(View.GONE);
        tvLogintitleMessage.setTextColor(Color.BLACK);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The label is refreshed on every resume, with a fixed placeholder when no region name is
        // cached.
        if (MemoryData.getInstance().getSixregionCachename().equals("")) {
            if (region != null) {
                region.setText("\u8bf7\u9009\u62e9\u5730\u533a");
            }
        } else {
            if (region != null) {
                region.setText(MemoryData.getInstance().getSixregionCachename() + "");
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_logintitle_change) {
            finish();

        } else if (id == R.id.screen_reset) {
            //  重置
            // Reset clears the shared selections and rebuilds every row so adapters start from the
            // collapsed state.
            clearSelections();
            // Rebuilding creates new adapters, so every row is collapsed again with its arrow
            // reset.
            screenDynamic.removeAllViews();
            setaymaicView();

        } else if (id == R.id.screen_complete) {
            //  完成
            setDoneResult();
            // setResult must come before finish to reach the caller. Cancel and the left area
            // finish without it, so the caller receives the default cancelled result.
            finish();

        } else if (id == R.id.screen_left_background) {
            finish();
        }
    }

    /**
     * 重置: clears the region choice and the dzsw selections; the region label here differs from
     * the one set in onResume.
     */
    protected void clearSelections() {
        MemoryData.getInstance().setSixregionCachename("");
        MemoryData.getInstance().setSixregionCachecode("");
        if (region != null) {
            region.setText("\u5730\u533a\u9009\u62e9");
        }
        // The map belongs to the MemoryData singleton, so clearing it also clears what other
        // screens read from it.
        MemoryData.getInstance().getDzswMap().clear();
    }

    /**
     * 完成: FourAllNewActivity reads result code 12 with the selections left in MemoryData.
     */
    protected void setDoneResult() {
        // The result intent carries no extras, only the code 12.
        setResult(12,new Intent(DZSWScreenActivity.this, FourAllNewActivity.class));
    }
}
