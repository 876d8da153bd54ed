/*
 * Builds a filter panel from the schema that onCreate copies from MemoryData into qz, with one
 * inflated row per schema entry inside screenDynamic. A row named 所在地区 becomes a region link to
 * AllScreenRegiononeActivity, and onResume writes the region name cached in MemoryData back into
 * it. Every other row shows a grid whose adapter switches between a collapsed list of three values
 * and the full list. Reset clears the cached region and the QZ map in MemoryData and rebuilds all
 * rows, while complete returns result code 10 and finishes.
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
import com.ixmetia.otcapp.adapter.ScreenItemAdapter;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newfourlist.FourAllNewActivity;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyGridView;

public class QZScreenActivity extends BaseActivity implements View.OnClickListener{
    private TextView tvLogintitleChange, tvLogintitleBack, tvLogintitleMessage,region,screenLeftBackground;
    private LinearLayout screenDynamic;
    private Button screenReset, screenComplete;
    private TypeLeftBean.DataBean.QZBean qz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzscreen);

        // Gives the window full width and only the height its content needs; it runs after
        // setContentView so the layout is already attached.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        findViews();
        setMyTitle();
        // getDatas must run before setaymaicView, because every row reads its name and values from
        // qz.
        getDatas();
        clearDatas();
        setaymaicView();

    }

    private void findViews() {
        tvLogintitleChange = findViewById(R.id.tv_logintitle_change);
        tvLogintitleBack = findViewById(R.id.tv_logintitle_back);
        tvLogintitleMessage = findViewById(R.id.tv_logintitle_message);
        screenLeftBackground = findViewById(R.id.screen_left_background);
        screenDynamic = findViewById(R.id.screen_dynamic);
        screenReset = findViewById(R.id.screen_reset);
        screenComplete = findViewById(R.id.screen_complete);

        screenReset.setOnClickListener(this);
        screenComplete.setOnClickListener(this);
        screenLeftBackground.setOnClickListener(this);
        tvLogintitleChange.setOnClickListener(this);
    }
    /**
     * Appends one row per schema entry. getChildAt(i) finds the row just added only while
     * screenDynamic starts empty, so three entries give rows 0, 1 and 2 for entries 0, 1 and 2.
     * The reset path calls removeAllViews first for this reason.
     */
    private void setaymaicView() {
        for(int i= 0;i<qz.getSchema().size();i++){
            screenDynamic.addView(addViewgridview());
            final LinearLayout childAt = (LinearLayout) screenDynamic.getChildAt(i);
            TextView scrennTitle = childAt.findViewById(R.id.scren_title);
            final ImageView down = childAt.findViewById(R.id.screen_down);
            final LinearLayout layoutdown = childAt.findViewById(R.id.ll_screen_down);
            final MyGridView singleGridview = childAt.findViewById(R.id.single_gridview);
            // The loop index is copied into a final local so the anonymous listeners below can
            // pass the same entry index back to the adapter.
            final int finalI = i;
            scrennTitle.setText(qz.getSchema().get(i).getName());
            if(qz.getSchema().get(i).getName().equals("所在地区")){
                // region keeps the text view of the latest row with this name and stays null if no
                // entry has it, which is why onResume and reset check it for null before writing.
                region = childAt.findViewById(R.id.screen_region);
                singleGridview.setVisibility(View.GONE);
                region.setVisibility(View.VISIBLE);
                down.setVisibility(View.GONE);
                region.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QZScreenActivity.this,AllScreenRegiononeActivity.class);
                        intent.putExtra("sixpagetype","企业增资");
                        startActivity(intent);
                    }
                });
            }else{
                // The one-element arrays let the anonymous listeners change these flags; isshownei
                // is the expanded state handed to the adapter.
                final boolean[] isshownei = {false};
                final ScreenItemAdapter screenItemAdapter = new ScreenItemAdapter(QZScreenActivity.this);
                // Throughout this class the first argument is 3 for the collapsed list and -1 for
                // the full list; isshownei[0] is false here, so every row starts collapsed.
                screenItemAdapter.setData(3, qz, i, isshownei[0]);//先把前三个添加上
                singleGridview.setAdapter(screenItemAdapter);
                screenItemAdapter.setOnPositionChangeListener(new ScreenItemAdapter.OnpositionChangeListener() {
                    @Override
                    public void numberChangeListener(int listposition, boolean isshow) {
                        // The adapter reports isshow to switch between the collapsed list of three and
                        // the full list, like the expand toggle below does.
                        if(isshow==false){
                            screenItemAdapter.setData(3, qz, finalI, false);
                            screenItemAdapter.notifyDataSetChanged();
                        }else if(isshow==true){
                            screenItemAdapter.setData(-1, qz, finalI, true);
                            screenItemAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Entries with at most two values hide the arrow image, but layoutdown still gets
                // its click listener below.
                if(qz.getSchema().get(i).getValues().size()<=2){
                    down.setVisibility(View.GONE);
                }
                // Each tap flips this flag together with isshownei, swaps the arrow image between
                // up and down, and reloads the adapter with the full list or the collapsed list.
                final boolean[] isshow = {false};
                layoutdown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isshow[0] ==false) {
                            isshow[0] = true;
                            isshownei[0] =true;
                            //刷新adpter里面的全部
                            down.setBackgroundResource(R.drawable.more_gray_up);
                            screenItemAdapter.setData(-1,qz,finalI,isshownei[0]);
                            screenItemAdapter.notifyDataSetChanged();
                        } else {
                            isshow[0] =false;
                            isshownei[0] =false;
                            //刷新adpter里面的前三个
                            down.setBackgroundResource(R.drawable.more_gray_down);
                            screenItemAdapter.setData(3,qz,finalI,isshownei[0]);
                            screenItemAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    private View addViewgridview() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(this).inflate(R.layout.screen_layout, null);
        view.setLayoutParams(params);
        return view;
    }

    private void clearDatas() {

    }

    private void getDatas() {
        qz = MemoryData.getInstance().getQz();
    }

    private void setMyTitle() {
        tvLogintitleMessage.setText("筛选");
        tvLogintitleChange.setText("取消");
        tvLogintitleBack.setVisibility(View.GONE);
        tvLogintitleMessage.setTextColor(Color.BLACK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and again on return from the region picker, so the region row
        // shows the name cached in MemoryData, or the prompt text when that name is empty.
        if (MemoryData.getInstance().getSixregionCachename().equals("")){
            if (region != null){
                region.setText("请选择地区");
            }
        }else {
            if (region != null){
                region.setText(""+MemoryData.getInstance().getSixregionCachename());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_logintitle_change:
                finish();
                break;
            case R.id.screen_left_background:
                finish();
                break;
            case R.id.screen_reset:
                // Clearing both the cached name and the code means onResume will show the prompt
                // text next time, and the region filter no longer applies.
                MemoryData.getInstance().setSixregionCachename("");//重置所在地区
                MemoryData.getInstance().setSixregionCachecode("");
                if (region != null){
                    region.setText("地区选择");
                }
                // The stored selections are cleared and the rows are rebuilt on an emptied
                // container, so getChildAt(i) in setaymaicView points at the new rows and every
                // grid starts collapsed.
                MemoryData.getInstance().getQzMap().clear();
                screenDynamic.removeAllViews();
                //重置之后重绘gridview
                setaymaicView();
                break;
            case R.id.screen_complete:
                Intent intent = new Intent(QZScreenActivity.this, FourAllNewActivity.class);
                // The result is code 10 with an intent that carries no extras.
                setResult(10, intent);
                finish();
                break;
        }
    }
}
