/*
 * Shows a project-details screen with only a title and a back button that closes it; the static
 * start method launches it from any Context.
 */
package com.evvirio.cbex.ui.proMarket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述：  无项目时的项目详情页
 */
public class NoneProActivity extends BaseActivity {

    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoneProActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none_pro);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {

        // The injected back button is made visible, and then the same view is looked up again by
        // id before the click handler is set.
        back_img.setVisibility(View.VISIBLE);
        back_img = (ImageView) findViewById(R.id.back_img);

        title_tv.setText("项目详情");

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
