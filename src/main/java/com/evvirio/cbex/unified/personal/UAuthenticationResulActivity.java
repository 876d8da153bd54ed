/*
 * Shows the result screen after a real-name or enterprise authentication. Callers launch it
 * through start, which stores a string under "last". When the screen is created, xUtils injects
 * the annotated views, and initView then reads "last" to choose the two texts. The safe button
 * opens UPersonSafeActivity and closes this screen, while the main button only closes it.
 */
package com.evvirio.cbex.unified.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class UAuthenticationResulActivity extends AppCompatActivity {

    /**
     * Kept so the click handler can pass this activity as the context for
     * UPersonSafeActivity.start.
     */
    private Context mContext;
    @ViewInject(R.id.uauthen_button)
    Button uauthen_button;
    @ViewInject(R.id.ususs_authen)
    TextView ususs_authen;
    private String last;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uauthentication_resul);
        // Must run after setContentView and before initView, because it fills the @ViewInject
        // fields that initView writes to.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    public static  void start(Context context, String str){
        Intent intent = new Intent(context,UAuthenticationResulActivity.class);
        intent.putExtra("last",str);
        context.startActivity(intent);
    }

    @OnClick({R.id.safe_button,R.id.uauthen_button})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.safe_button:
                UPersonSafeActivity.start(mContext);
                // Closing after the launch keeps Back from returning to this result screen.
                finish();
                break;
            case R.id.uauthen_button:
                finish();
                break;
        }
    }

    public void initView(){
        Intent intent = getIntent();
        last = intent.getStringExtra("last");
        // Putting the constant first means a missing extra (null) does not throw and falls through
        // to the real-name branch.
        if("company".equals(last)){
            ususs_authen.setText("企业认证已成功");
            uauthen_button.setText("下一步 查看企业托管书");
        }else{
            ususs_authen.setText("恭喜实名认证成功！");
            uauthen_button.setText("认证完成");
        }
    }
}
