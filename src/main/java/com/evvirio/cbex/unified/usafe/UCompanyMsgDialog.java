/*
 * Shows a non-cancellable dialog whose image and extra text depend on a step string, and calls its
 * host back when the button is pressed. The step travels in the arguments Bundle rather than only
 * a field. initData reads it back, blocks cancelling and picks the image and the text_yyzz
 * visibility. The host must call setOnInteractionListener before the button can be pressed, since
 * the click handler calls the listener directly.
 */
package com.evvirio.cbex.unified.usafe;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class UCompanyMsgDialog extends BaseDialogFragment {

    @ViewInject(R.id.msg_btn)
    Button msg_btn;
    @ViewInject(R.id.umsg_img)
    ImageView umsg_img;

    @ViewInject(R.id.text_yyzz)
    TextView text_yyzz;


    String step;

    /**
     * Delegates with a null step, which initData treats like any value other than "1".
     */
    public UCompanyMsgDialog(){
        this(null);
    }

    public UCompanyMsgDialog(String step){
        Bundle args = new Bundle();
        args.putString("step", step);
        setArguments(args);
    }

    @Override
    protected double[] getWindowSize() {
        return new double[]{0.9,WindowManager.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void initData() {
        step = getArguments().getString("step");
        setCancel(false);
        setCancelOnTouchOutside(false);

        // Only "1" selects prove_icon_license and shows text_yyzz. Any other step, including null,
        // selects prove_icon_entrust and hides that text.
        if("1".equals(step)){
            umsg_img.setImageResource(R.mipmap.prove_icon_license);
            text_yyzz.setVisibility(View.VISIBLE);
        }else{
            umsg_img.setImageResource(R.mipmap.prove_icon_entrust);
            text_yyzz.setVisibility(View.GONE);
        }


    }

    private  OnInteractionListener mListener ;
    public void setOnInteractionListener(OnInteractionListener mListener)
    {
        this.mListener =  mListener;
    }


    @Override
    protected void setListener() {
        msg_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then notifies the host.
                dismiss();
                mListener.onInteractionCompany();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_company_msg;
    }


    /**
     * Callback the host implements to learn that the dialog's button was pressed.
     */
    public interface  OnInteractionListener{
        void onInteractionCompany();
    }
}
