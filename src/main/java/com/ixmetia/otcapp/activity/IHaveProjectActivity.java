/*
 * Shows two entries: one starts a project release and the other opens IHavebriefActivity, while
 * the back title button closes the screen. The release entry branches on MyApplication's
 * getIsnoLoad value. Value 1 asks the framework interface from DGCBEXManager for its login view,
 * and values 2 and 3 both open DGProjectReleasedActivity on inputProject.html.
 */
package com.ixmetia.otcapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmetia.interactioninterfaces.I_FrameworkInterface;
import com.ixmetia.otcapp.DGCBEXManager;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.utils.MemoryData;

/**
 * 描述：判断是否登录，没登录时打开登录页
 */

public class IHaveProjectActivity extends BaseActivity implements View.OnClickListener {

    private TextView back;
    private LinearLayout llPerfect, llBrief;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ihave_project);
        back = findViewById(R.id.tv_logintitle_back);
        llPerfect = findViewById(R.id.ll_perfect);
        llBrief = findViewById(R.id.ll_brief);
        back.setOnClickListener(this);
        llPerfect.setOnClickListener(this);
        llBrief.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_perfect:

                // Any other value makes the tap do nothing.
                if(MyApplication.getInstances().getIsnoLoad()==1){
                    I_FrameworkInterface frameworkInterface =  DGCBEXManager.getInstance().getFrameworkInterface();
                    // If no framework interface is registered, the tap is ignored.
                    if(frameworkInterface==null){
                        return;
                    }
                    frameworkInterface.getLoginView(this);
                }else if(MyApplication.getInstances().getIsnoLoad()==2){
                    DGProjectReleasedActivity.StartIntent(IHaveProjectActivity.this, "inputProject.html", "项目发布", "");
                }else if(MyApplication.getInstances().getIsnoLoad()==3){
                    DGProjectReleasedActivity.StartIntent(IHaveProjectActivity.this, "inputProject.html", "项目发布", "");
                }
                break;
            case R.id.ll_brief:
                Intent intent = new Intent(this, IHavebriefActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_logintitle_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the screen resumes while the value is still 1, MemoryData registers the token
        // again.
        if(MyApplication.getInstances().getIsnoLoad()==1){
            MemoryData.getInstance().registeToken();
        }
    }
}
