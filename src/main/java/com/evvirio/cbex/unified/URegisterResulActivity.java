/*
 * Shows the screen after registration and adapts its text, image and the visibility of rztzr_into
 * to the "last" extra that start puts into the launching Intent. initView stores that extra in the
 * field last, and onClick reads it later to send a new_a_button press to either the personal or
 * the company authentication flow. The home button returns to MainActivity.
 */
package com.evvirio.cbex.unified;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.person.authencae.RealUserAuthenticActivity;
import com.evvirio.cbex.ui.MainActivity;
import com.evvirio.cbex.unified.company.CompanyOneActivity;
import com.evvirio.cbex.unified.personal.AuthenticationOneActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 注册结果页面
 */
public class URegisterResulActivity extends BaseActivity {

    private Context mContext;
    /**
     * Registration type read from the Intent: "1" means personal, and any other value, including
     * null when the extra is absent, is handled as company.
     */
    private String last;
    @ViewInject(R.id.uauthen_img)
    ImageView uauthen_img;
    @ViewInject(R.id.rztzr_into)
    ImageView rztzr_into;
    @ViewInject(R.id.usucc_resul)
    TextView usucc_resul;
    @ViewInject(R.id.resul_img)
    ImageView resul_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uregister_resul);
        // Fills the annotated view fields from the layout set just above, so initView must run
        // after this or those fields are still null.
        ViewUtils.inject(this);
        //初始化参数
        mContext=this;
        //初始化界面
        initView();
    }

    /**
     *
     * @param ctx
     * @param value 注册类型，1为个人，其他为企业
     */
    public static void start(Context ctx, String value) {
        Intent intent = new Intent(ctx,URegisterResulActivity.class);
        // This key must match the one initView reads back.
        intent.putExtra("last", value);
        ctx.startActivity(intent);
    }

    @OnClick({R.id.home_button, R.id.new_a_button})
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.home_button: {// 确定
                startActivity(new Intent(mContext,MainActivity.class));
                finish();

                break;
            }
            case R.id.new_a_button: {// 实名

                // Constant-first equals keeps a null last from throwing and sends it to the
                // company branch.
                if("1".equals(last)){//个人
                    // A global flag picks which of the two personal authentication screens opens.
                    if(GlobalContants.JP_TYPE){
                        AuthenticationOneActivity.start(mContext,"succ");
                    }else {
                        Intent intent = new Intent(mContext, RealUserAuthenticActivity.class);
                        mContext.startActivity(intent);
                    }
                }else{//企业
                    CompanyOneActivity.start(mContext);
                }
                // The screen is closed once the next one is started, so Back does not return to
                // this result page.
                finish();
                break;
            }
            case R.id.rztzr_into: {// 取消
                finish();
                break;
            }
        }
    }

    /**
     * 根据注册类型，显示哪种页面
     */
    public void initView() {
        Intent intent = getIntent();
        // For example, start(ctx, "1") yields last = "1", which selects the personal text and
        // success icon and shows rztzr_into.
        last = intent.getStringExtra("last");
        if("1".equals(last)){//个人
            usucc_resul.setText("完成实名认证，才能参与北交互联项目或竞价活动哦~");
            rztzr_into.setVisibility(View.VISIBLE);
            resul_img.setImageResource(R.mipmap.register_icon_success);
        }else{//企业
            usucc_resul.setText("企业认证是参与北交互联项目或竞价活动的必要条件");
            rztzr_into.setVisibility(View.GONE);
            resul_img.setImageResource(R.mipmap.register_icon_qysuccess);
        }

    }
}
