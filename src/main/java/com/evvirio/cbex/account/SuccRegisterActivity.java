/*
 * Shows the result screen after registration with navigation choices. Back only closes it, the
 * home link opens MainActivity and closes this screen, and the real-name icon opens
 * RealUserAuthenticActivity while this screen stays in the back stack.
 */
package com.evvirio.cbex.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.person.authencae.RealUserAuthenticActivity;
import com.evvirio.cbex.ui.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SuccRegisterActivity extends BaseActivity {


    @ViewInject(R.id.back_img)
    private ImageView back_img;

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    private Context mContext;

    @ViewInject(R.id.backhome)
    private TextView backhome;

    @ViewInject(R.id.smrz_into)
    private ImageView smrz_into;
    @ViewInject(R.id.rztzr_into)
    private ImageView rztzr_into;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_succ_register);

        mContext = this;
        // Injection happens after setContentView, so the annotated fields and the click binding
        // resolve against this layout before the title is set.
        ViewUtils.inject(this);

        findViewById();

    }

    /**
     * This no-argument method only sets the title to "registration result"; it is separate from
     * the framework's findViewById(int).
     */
    protected void findViewById() {
        mtitle.setText("注册结果");

    }

    @OnClick({R.id.back_img, R.id.backhome, R.id.smrz_into, R.id.rztzr_into})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.backhome:
                startActivity(new Intent(mContext, MainActivity.class));
                finish();
                break;

            case R.id.smrz_into:
                // This case does not call finish, so returning from authentication comes back to
                // this screen.
                startActivity(new Intent(mContext, RealUserAuthenticActivity.class));
                break;
            case R.id.rztzr_into:
                break;
        }
    }


}
