/*
 * Shows a full-height popup with a formatted phone number row and a cancel row, and dims the host
 * activity while it exists. The first tap on the number row arms it: the text becomes "呼叫
 * <number>" and both rows are restyled. A second tap opens the dialer with the number and closes
 * the popup. Cancel just closes it, and the dismiss listener restores the activity's full opacity.
 */
package com.evvirio.cbex.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.TextUtils;

/**
 * 选择电话poppwindow
 * 
 */
public class PhonePopWindow extends PopupWindow implements View.OnClickListener {

	private boolean isNumTap=false;
	private Context context=null;
	private RelativeLayout rl_phone_num;
	private RelativeLayout rl_phone_cancel;
	private TextView tv_phone;
	private OnPhoneClickListener onPhoneClickListener;
	private String phone;

	public void setOnPhoneClickListener(OnPhoneClickListener onPhoneClickListener) {
		this.onPhoneClickListener = onPhoneClickListener;
	}

	/**
	 * The context must be an Activity, since backgroundAlpha casts it to reach the window.
	 */
	public PhonePopWindow(Context context,String phone) {
		super(context);
		this.context=context;
		this.phone = phone;
		initalize();
	}

	private void initalize(){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
		rl_phone_num = (RelativeLayout) view.findViewById(R.id.rl_phone_num);
		tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		rl_phone_cancel = (RelativeLayout) view.findViewById(R.id.rl_phone_cancel);
		rl_phone_num.setOnClickListener(this);
		rl_phone_cancel.setOnClickListener(this);
		setContentView(view);
		// This uses the project's TextUtils.formatePhone, not Android's TextUtils, for both the
		// display text and the dial URI.
		tv_phone.setText(TextUtils.formatePhone(phone));
		initWindow();
	}

	private void initWindow() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // 实例化一个ColorDrawable颜色为透明状态  
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景  
        setBackgroundDrawable(dw);
        // The host window is dimmed here, during construction, and the dismiss listener below sets
        // its alpha back to 1.
        backgroundAlpha((Activity) context,0.8f);
        setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha((Activity) context,1f);
			}
		});
	}

	public void backgroundAlpha(Activity activity, float bgAlpha)
    {
        // This changes the whole activity window's alpha and adds FLAG_DIM_BEHIND, then writes the
        // attributes back so they take effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();  
        lp.alpha = bgAlpha;  
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
        activity.getWindow().setAttributes(lp);  
    }

	public void showAtBottom(View parent) {
		// The x offset is half the width difference, made positive. For example, a parent 1080
		// wide and a popup 600 wide give 240, and y sits 10 pixels below the anchor.
		showAsDropDown(parent,Math.abs((parent.getWidth()-getWidth())/2), 10);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_phone_cancel:
			this.dismiss();
			break;
		case R.id.rl_phone_num:
			// The number row needs two taps: the first one only arms it, and the second one dials.
			if (isNumTap) {
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call. NEW_TASK lets the intent start from a non-Activity context.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TextUtils.formatePhone(phone)));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				
				this.dismiss();
			}else{
				// isNumTap is not reset, so every later tap on the number row dials at once.
				isNumTap=true;
				tv_phone.setText("呼叫 "+TextUtils.formatePhone(phone));
				rl_phone_num.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_dark));
				rl_phone_cancel.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_dark));
				
			}
			break;
		}
	}
	
	public interface OnPhoneClickListener{
		void showPhone();
	}
}
