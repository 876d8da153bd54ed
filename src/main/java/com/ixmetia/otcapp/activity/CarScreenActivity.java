/*
 * Builds a car filter screen from the schema returned by MemoryData.getCar(). Each schema entry
 * gets one inflated screen_layout section in screen_dynamic, with a title and a grid filled by
 * CARScreenItemAdapter. Each grid is built collapsed with the arguments (3, false) and expanded
 * with (-1, true). Reset clears MemoryData's car filter map and rebuilds every section. Complete
 * returns result code 14 and closes the screen; cancel and the background area just close it.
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
import com.ixmetia.otcapp.adapter.CARScreenItemAdapter;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.newlist.CarNewActivity;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyGridView;

//筛选
public class CarScreenActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvLogintitleChange;
    private TextView screenLeftBackground;
    private Button screenReset;
    private Button screenComplete;
    private LinearLayout screenDynamic;
    private TextView tvLogintitleBack;
    private TextView tvLogintitleMessage;
    /**
     * Loaded by getDatas; setaymaicView builds one section for each entry in its schema list.
     */
    private TypeLeftBean.DataBean.CARBean car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_screen);
        // Gives the window full width and content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViews();
        setMyTitle();
        // Must run before setaymaicView, which reads car.
        getDatas();
        clearDatas();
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
        for (int i = 0; i < car.getSchema().size(); i++) {
            screenDynamic.addView(addViewgridview());
            // Index i reaches the view just added only because the container starts empty; reset
            // calls removeAllViews before rebuilding for the same reason.
            LinearLayout currentview= (LinearLayout)screenDynamic.getChildAt(i);
            TextView screntitle = (TextView)currentview.findViewById(R.id.scren_title);
            final ImageView down= (ImageView) currentview.findViewById(R.id.screen_down);
            LinearLayout layoutDown= (LinearLayout) currentview.findViewById(R.id.ll_screen_down);
            MyGridView singleGridview= (MyGridView) currentview.findViewById(R.id.single_gridview);
            TextView textView= (TextView) currentview.findViewById(R.id.screen_region);
            screntitle.setText(car.getSchema().get(i).getName());
            textView.setVisibility(View.GONE);

            //把每个展开状态放在这里
            final boolean[] isshownei = {false};
            final CARScreenItemAdapter carScreenItemAdapter = new CARScreenItemAdapter(this);
            carScreenItemAdapter.setData(3,car,i,isshownei[0]);
            singleGridview.setAdapter(carScreenItemAdapter);
            // A final copy of i for the adapter callback to capture.
            final int finalI = i;
            carScreenItemAdapter.setOnPositionChangeListener(new CARScreenItemAdapter.OnpositionChangeListener() {
                @Override
                public void numberChangeListener(int position, boolean isshow) {
                    // Rebinds the adapter from isshow alone, leaving isshownei and the arrow image
                    // unchanged.
                    if (isshow==false){
                        carScreenItemAdapter.setData(3,car,finalI,false);
                        carScreenItemAdapter.notifyDataSetChanged();
                    }else if(isshow){
                        carScreenItemAdapter.setData(-1,car,finalI,true);
                        carScreenItemAdapter.notifyDataSetChanged();
                    }
                }
            });

            //选项不超过2个时隐藏展开按钮
            if (car.getSchema().get(i).getValues().size() <= 2) {
                // With two or fewer values only the arrow is hidden and layoutDown gets no click
                // listener: 2 values give no toggle, 5 values do.
                down.setVisibility(View.GONE);
            } else {
                final int downIndex = i;
                layoutDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click flips the state, swaps the arrow image and rebinds the grid
                        // with the matching arguments.
                        if (!isshownei[0]) {
                            isshownei[0] = true;
                            down.setBackgroundResource(R.drawable.more_gray_up);
                            carScreenItemAdapter.setData(-1,car,downIndex,isshownei[0]);
                            carScreenItemAdapter.notifyDataSetChanged();
                        } else {
                            isshownei[0] = false;
                            down.setBackgroundResource(R.drawable.more_gray_down);
                            carScreenItemAdapter.setData(3,car,downIndex,isshownei[0]);
                            carScreenItemAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

    //addview
    private View addViewgridview(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflating with a null parent drops the root's layout parameters, so the
        // MATCH_PARENT/WRAP_CONTENT params above are set by hand.
        View view = LayoutInflater.from(this).inflate(R.layout.screen_layout, null);
        view.setLayoutParams(params);
        return view;
    }

    private void clearDatas() {
    }


    private void getDatas(){
        car = MemoryData.getInstance().getCar();
    }

    private void setMyTitle() {
        tvLogintitleMessage.setText("筛选");
        tvLogintitleChange.setText("取消");
        // The back control is hidden; the change control, labelled "取消", closes the screen
        // instead.
        tvLogintitleBack.setVisibility(View.GONE);
        tvLogintitleMessage.setTextColor(Color.BLACK);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_logintitle_change) {
                finish();
        } else if (id == R.id.screen_reset) {
                // Empties the shared car filter map, then rebuilds every section so each grid is
                // bound again in its collapsed state.
                MemoryData.getInstance().getCarMap().clear();
                screenDynamic.removeAllViews();
                setaymaicView();
        } else if (id == R.id.screen_complete) {
                Intent intent = new Intent(CarScreenActivity.this,CarNewActivity.class);
                // Returns result code 14 to the caller; the Intent carries no extras.
                setResult(14, intent);
                finish();
        } else if (id == R.id.screen_left_background) {
                finish();
        }
    }
}
