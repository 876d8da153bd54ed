/*
 * Builds a filter screen from the jc bean stored in MemoryData. Each schema entry becomes one
 * inflated block with a title and either a region picker or an option grid backed by
 * JcScreenItemAdapter. onCreate binds the views and sets up the title bar, then loads the bean
 * before building the blocks that read it. The region block opens AllScreenRegiononeActivity
 * tagged with its own listing type, and onResume shows the cached region name. Reset clears that
 * cache and the JC map and rebuilds the blocks; complete returns result code 11 and closes.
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
import com.ixmetia.otcapp.adapter.JcScreenItemAdapter;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newfourlist.FourAllNewActivity;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyGridView;

public class JCScreenActivity extends BaseActivity implements  View.OnClickListener {

    private TextView tvLogintitleChange;
    private TextView tvLogintitleBack;
    private TextView tvLogintitleMessage;
    private TextView screenLeftBackground;
    private LinearLayout screenDynamic;
    private Button screenReset;
    private Button screenComplete;
    /**
     * Set only when a schema entry matches the region label; otherwise it stays null, which is why
     * onResume and reset check it.
     */
    private TextView region;
    /**
     * Taken from MemoryData in getDatas; setaymaicView reads its schema, so onCreate must load it
     * first.
     */
    private  TypeLeftBean.DataBean.JCBean jc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jcscreen);
        // Makes the window full width, with its height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findviews();
        setMyTitle();
        getDatas();
        setaymaicView();
    }
    private void findviews(){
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
        for (int a=0;a<jc.getSchema().size();a++){
            View view = addViewgridview();
            screenDynamic.addView(view);
            LinearLayout jcDynamicLayout = (LinearLayout) screenDynamic.getChildAt(a);
            TextView textView=(TextView) jcDynamicLayout.findViewById(R.id.scren_title);
            ImageView  down=(ImageView)jcDynamicLayout.findViewById(R.id.screen_down);
            LinearLayout ll_down=(LinearLayout)jcDynamicLayout.findViewById(R.id.ll_screen_down);
            MyGridView    gridview=(MyGridView)jcDynamicLayout.findViewById(R.id.single_gridview);
            textView.setText(jc.getSchema().get(a).getName());
            // An entry named with the region label gets a tappable text field in place of the grid
            // and the arrow.
            if (jc.getSchema().get(a).getName().equals("所在地区")){
                    region = (TextView) jcDynamicLayout.findViewById(R.id.screen_region);
                    gridview.setVisibility(View.GONE);
                    region.setVisibility(View.VISIBLE);
                    down.setVisibility(View.GONE);
                    region.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent resion_intent = new Intent(JCScreenActivity.this, AllScreenRegiononeActivity.class);
                            // Tells the region picker which listing type it is choosing for.
                            resion_intent.putExtra("sixpagetype", "股权转让");
                            startActivity(resion_intent);
                        }
                    });
            }else{
                // A one-element array lets the arrow listener below change this block's expanded
                // state.
                final boolean[] isshownei = {false};
              final JcScreenItemAdapter jcScreenItemAdapter=new JcScreenItemAdapter(this);
                // Every grid starts collapsed, passing 3 with the flag false; the expanded state
                // passes -1 with the flag true.
                jcScreenItemAdapter.setData(3,jc,a,isshownei[0]);
                gridview.setAdapter(jcScreenItemAdapter);
                // A final copy of the loop index, so the listeners refer to this block's schema
                // entry.
                final int finalA = a;
                jcScreenItemAdapter.setOnPositionChangeListener(new JcScreenItemAdapter.OnpositionChangeListener() {
                    @Override
                    public void numberChangeListener(int position, boolean flag) {
                        // When the adapter reports false, the grid reloads with 3; when it reports
                        // true, it reloads with -1. Either way the grid is redrawn.
                        if(!flag){
                            jcScreenItemAdapter.setData(3,jc,finalA,false);
                            jcScreenItemAdapter.notifyDataSetChanged();
                        }
                        else if(flag){
                            jcScreenItemAdapter.setData(-1,jc,finalA,true);
                            jcScreenItemAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // With two or fewer values the arrow is hidden and no toggle is attached. For
                // example, an entry with two values stays at the collapsed setting of 3.
                if (jc.getSchema().get(a).getValues().size()<=2){
                    down.setVisibility(View.GONE);
                }else{
                    ll_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap switches between expanded (up arrow, -1) and collapsed
                            // (down arrow, 3), then redraws the grid.
                            if (!isshownei[0]){
                                isshownei[0]=true;
                                down.setBackgroundResource(R.drawable.more_gray_up);
                                jcScreenItemAdapter.setData(-1,jc,finalA,isshownei[0]);
                                jcScreenItemAdapter.notifyDataSetChanged();

                            }else {
                                isshownei[0]=false;
                                down.setBackgroundResource(R.drawable.more_gray_down);
                                jcScreenItemAdapter.setData(3,jc,finalA,isshownei[0]);
                                jcScreenItemAdapter.notifyDataSetChanged();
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
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The view is inflated without a parent, so its layout params are set by hand: full width,
        // with height wrapping the content.
        View view = layoutInflater.inflate(R.layout.screen_layout, null);
        view.setLayoutParams(layoutParams);
        return view;
    }
    private  void getDatas(){
        // Only the bean is kept here; no value list is pulled out of the schema.
        jc = MemoryData.getInstance().getJc();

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
            case R.id.screen_left_background:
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
                // Clears the JC filter selections and rebuilds the blocks.
                MemoryData.getInstance().getJcMap().clear();
                // The views must be removed before setaymaicView runs, because it looks blocks up
                // by child index. New adapters start collapsed.
                screenDynamic.removeAllViews();
                setaymaicView();
                break;
            case R.id.screen_complete:
                Intent intent = new Intent(JCScreenActivity.this,FourAllNewActivity.class);
                // Returns result code 11 with an intent that carries no extras; the house screen
                // uses 13.
                setResult(11,intent);
                finish();
                break;
        }
    }
}
