/*
 * Shows a screen titled "我要参与" whose only action is a back button that finishes it. ViewUtils
 * binds the title and back views after setContentView, and initView sets the title once they are
 * bound.
 */
package com.evvirio.cbex.person.information;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RoleJoinActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_join);
        ViewUtils.inject(this);
        initView();
    }

    @OnClick({R.id.back_img})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_img:
                finish();
                break;
        }
    }

    private void initView() {
        title_tv.setText("我要参与");
    }
}
