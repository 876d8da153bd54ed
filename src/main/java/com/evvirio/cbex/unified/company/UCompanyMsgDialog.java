/*
 * Shows a hint dialog that back and outside touches cannot close, picks one of two images from its
 * step argument, and closes when its button is pressed.
 */
package com.evvirio.cbex.unified.company;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 企业认证提示 弹窗
 */
@SuppressLint("ValidFragment")
public class UCompanyMsgDialog extends BaseDialogFragment  {
    String step;
    @ViewInject(R.id.umsg_img)//提示图片
            ImageView umsg_img;
    @ViewInject(R.id.msg_btn)//按钮
            Button msg_btn;
    public UCompanyMsgDialog() {
        this(null);
    }
    /**
     * Keeps the step in the fragment arguments, which the framework restores when it recreates the
     * fragment and which initData reads back.
     */
    public UCompanyMsgDialog(String s) {
        Bundle args=new Bundle();
        args.putString("step",s);
        setArguments(args);
    }
    @Override
    protected double[] getWindowSize() {
        return new double[]{0.90, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_company_msg;
    }

    @Override
    protected void initData() {
        step=getArguments().getString("step");
        setCancel(false);
        setCancelOnTouchOutside(false);
        // Only "1" shows the license image; any other step, including the null from the
        // no-argument constructor, shows the entrust image.
        if("1".equals(step)){
            umsg_img.setImageResource(R.mipmap.prove_icon_license);
        }else{
            umsg_img.setImageResource(R.mipmap.prove_icon_entrust);
        }
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setListener() {

    }





}
