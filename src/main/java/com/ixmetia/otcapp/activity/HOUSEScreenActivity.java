/*
 * Builds a property filter screen from the schema stored in MemoryData. Each schema entry becomes
 * one inflated block with a title and either a region picker or a grid of options backed by
 * HOUSEScreenItemAdapter. onCreate binds the views, sets up the title bar and loads the bean, and
 * only then builds the blocks, because building them reads that bean. The region block opens
 * AllScreenRegiononeActivity, and onResume shows the region name cached in MemoryData. Reset
 * clears that cache and the house map and rebuilds every block; complete returns result code 13
 * and closes.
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
import com.ixmetia.otcapp.adapter.HOUSEScreenItemAdapter;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newfourlist.FourAllNewActivity;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyGridView;

import java.util.List;

public class HOUSEScreenActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLogintitleChange;
    private TextView tvLogintitleBack;
    private TextView tvLogintitleMessage;
    private TextView screenLeftBackground;
    private LinearLayout screenDynamic;
    private Button screenReset;
    private Button screenComplete;
    /**
     * Read from MemoryData in getDatas; it must be set before setaymaicView runs, since the block
     * loop reads its schema.
     */
    private  TypeLeftBean.DataBean.HOUSEBean house;
    /**
     * Holds the values of the last schema entry whose type is 98, or null if no entry matches.
     */
    private List<TypeLeftBean.DataBean.HOUSEBean.SchemaBeanXXXXX.ValuesBeanXXXXXX> housevalues;
    /**
     * Text view of the block whose name matches the region label; it stays null when no entry
     * matches, which is why onResume and reset check it first.
     */
    private TextView region;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housescreen);
        // Makes the window full width, with its height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViews();
        setMyTitle();

        getDatas();
        setaymaicView();
    }
    private void findViews(){
        tvLogintitleChange = (TextView) findViewById(R.id.tv_logintitle_change);
        tvLogintitleBack = (TextView) findViewById(R.id.tv_logintitle_back);
        tvLogintitleMessage = (TextView) findViewById(R.id.tv_logintitle_message);
        screenLeftBackground = (TextView) findViewById(R.id.screen_left_background);
        screenDynamic = (LinearLayout) findViewById(R.id.screen_dynamic);
        screenReset = (Button) findViewById(R.id.screen_reset);
        screenComplete = (Button) findViewById(R.id.screen_complete);
        screenReset.setOnClickListener(this);
        screenComplete.setOnClickListener(this);
        screenLeftBackground.setOnClickListener(this);
        tvLogintitleChange.setOnClickListener(this);

    }
    private void setaymaicView(){
        ///右侧外层动态添加布局
        for (int a=0;a<house.getSchema().size();a++){
            View view = addViewgridview();
            screenDynamic.addView(view);
            LinearLayout homeDynamicLayout = (LinearLayout) screenDynamic.getChildAt(a);
            TextView textview=(TextView) homeDynamicLayout.findViewById(R.id.scren_title);
            ImageView  down=(ImageView)homeDynamicLayout.findViewById(R.id.screen_down);
            LinearLayout ll_down=(LinearLayout)homeDynamicLayout.findViewById(R.id.ll_screen_down);
            MyGridView    gridview=(MyGridView)homeDynamicLayout.findViewById(R.id.single_gridview);
            textview.setText(house.getSchema().get(a).getName());
            // An entry named with the region label gets a tappable text field in place of the
            // option grid and the arrow.
            if (house.getSchema().get(a).getName().equals("所在地区")){
                region =(TextView)homeDynamicLayout.findViewById(R.id.screen_region);
                gridview.setVisibility(View.GONE);
                region.setVisibility(View.VISIBLE);
                down.setVisibility(View.GONE);
                region.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent resion_intent = new Intent(HOUSEScreenActivity.this, AllScreenRegiononeActivity.class);
                        // Tells the region picker which listing type it is choosing for.
                        resion_intent.putExtra("sixpagetype", "房产");
                        startActivity(resion_intent);
                    }
                });
            }else{
                // One-element arrays let the anonymous listeners below change the expanded state;
                // each block gets its own pair.
                final boolean[] isshow = {false};
                final boolean[] isshownei = {false};
                final  HOUSEScreenItemAdapter houseScreenItemAdapter=new HOUSEScreenItemAdapter(this);
                // Every grid starts collapsed: it passes 3 with the flag false, while the expanded
                // state passes -1 with the flag true.
                houseScreenItemAdapter.setData(3,house,a,isshownei[0]);
                gridview.setAdapter(houseScreenItemAdapter);
                // A final copy of the loop index, so the listeners refer to this block's schema
                // entry.
                final int finalA = a;
                houseScreenItemAdapter.setOnPositionChangeListener(new HOUSEScreenItemAdapter.OnpositionChangeListener() {
                    @Override
                    public void numberChangeListener(int position, boolean flag) {
                        // When the adapter reports false, the grid reloads with 3; when it reports
                        // true, it reloads with -1. Either way the grid is redrawn.
                        if(!flag){
                            houseScreenItemAdapter.setData(3,house,finalA,false);
                            houseScreenItemAdapter.notifyDataSetChanged();
                        }
                        else if(flag){
                            houseScreenItemAdapter.setData(-1,house,finalA,true);
                            houseScreenItemAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // With two or fewer values the arrow is hidden and no toggle is attached, so the
                // block keeps its collapsed setting. With three or more values, tapping the row
                // toggles it.
                if (house.getSchema().get(a).getValues().size()<=2){
                    down.setVisibility(View.GONE);
                }else{
                    ll_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap switches between expanded (up arrow, -1) and collapsed
                            // (down arrow, 3), then redraws the grid.
                            if (!isshow[0]){
                                isshow[0] =true;
                                isshownei[0]=true;
                                down.setBackgroundResource(R.drawable.more_gray_up);
                                houseScreenItemAdapter.setData(-1,house,finalA,isshownei[0]);
                                houseScreenItemAdapter.notifyDataSetChanged();
                            }else {
                                isshow[0] =false;
                                isshownei[0]=false;
                                down.setBackgroundResource(R.drawable.more_gray_down);
                                houseScreenItemAdapter.setData(3,house,finalA,isshownei[0]);
                                houseScreenItemAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }

        }

    }
    /*
   返回自定义以Linearlayout为模式的view
    */
    private View addViewgridview(){
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The view is inflated without a parent, so its layout params are set by hand: full width,
        // with height wrapping the content.
        View view = layoutInflater.inflate(R.layout.screen_layout, null);
        view.setLayoutParams(layoutParams);
        return view;
    }
    private  void getDatas(){
        house = MemoryData.getInstance().getHouse();
        // Scans every entry; if several have type 98, the last one wins.
        for (int i = 0; i < house.getSchema().size(); i++) {
            if (house.getSchema().get(i).getType()==98){
                housevalues = house.getSchema().get(i).getValues();
            }
        }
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
        // An empty cached name shows the placeholder prompt; otherwise the cached region name is
        // shown. This runs every time the screen resumes, including when the region picker closes.
        if(MemoryData.getInstance().getSixregionCachename().equals("")){
            if(region!=null){
                region.setText("请选择地区");
            }
        }else{
            if(region!=null){
                region.setText(MemoryData.getInstance().getSixregionCachename() + "");
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_logintitle_change:
                finish();
                break;
            case R.id.screen_reset:
                // Clears both the name and the code of the cached region, so onResume shows the
                // prompt again.
                MemoryData.getInstance().setSixregionCachename("");
                MemoryData.getInstance().setSixregionCachecode("");
                if(region!=null){
                    region.setText("地区选择");
                }
                MemoryData.getInstance().getHouseMap().clear();
                // The blocks must be removed before rebuilding, because setaymaicView looks them
                // up by child index. The rebuild also creates new adapters in the collapsed state.
                screenDynamic.removeAllViews();
                setaymaicView();
                break;
            case R.id.screen_complete:
                //房产
                Intent intent = new Intent(HOUSEScreenActivity.this,FourAllNewActivity.class);
                // Returns result code 13 with an intent that carries no extras; the JC screen uses
                // 11.
                setResult(13,intent);
                finish();
                break;
            // Tapping the left background view closes the screen without setting a result, just as
            // cancel does.
            case R.id.screen_left_background:
                finish();
                break;
        }
    }
}
