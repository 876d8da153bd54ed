/*
 * Shows a full-screen popup over an activity and closes it after five seconds unless the user
 * opens its phone panel. The popup, the tap flag and the timer handler are static, so each show
 * call replaces the previous popup and handler references. The phone panel needs two taps on the
 * number: the first sets isTap and darkens the buttons, the second dismisses the popup and opens
 * the dialer.
 */
package com.evvirio.cbex.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.TextUtils;

import java.lang.ref.WeakReference;

public class TopWindowUtils {
	/**
	 * Holds the most recently shown popup; dismiss acts only on this one.
	 */
	private static PopupWindow popupWindow;
	/**
	 * True after the first tap on the number; reset by the cancel button or by the second tap.
	 */
	private static boolean isTap;
	private static MyHandler handler;

	/**
	 * 显示页面
	 * 
	 * @param activity
	 */
	public static void show(final Activity activity) {
		popupWindow = new PopupWindow();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View viewContent = inflater.inflate(R.layout.pop_capture_item, new LinearLayout(activity));
		// Phone number read from shared preferences, falling back to the given default when none
		// is stored.
		final String phone = SharePrefsUtil.getInstance(activity).getString("phone", "4000000000");

		LinearLayout ll_capture = (LinearLayout) viewContent.findViewById(R.id.ll_capture);
		LinearLayout ll_bottom_phone = (LinearLayout) viewContent.findViewById(R.id.ll_bottom_phone);
		RelativeLayout rl_phone_num = (RelativeLayout) viewContent.findViewById(R.id.rl_phone_num);
		final TextView tv_phone = (TextView) viewContent.findViewById(R.id.tv_phone);
		// The formatted number is shown with every hyphen removed.
		tv_phone.setText(TextUtils.formatePhone(phone).replaceAll("-", ""));
		final RelativeLayout rl_phone_cancel = (RelativeLayout) viewContent.findViewById(R.id.rl_phone_cancel);

		rl_phone_num.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isTap) {
					dismiss();
					isTap = false;
					// Second tap: closes the popup and resets the flag before opening the dialer
					// with the same hyphen-free number, started as a new task.
					Intent dialIntent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + TextUtils.formatePhone(phone).replaceAll("-", "")));
					dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(dialIntent);
				} else {
					isTap = true;
					tv_phone.setText("呼叫 " + TextUtils.formatePhone(phone).replaceAll("-", ""));
					rl_phone_num.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_dark));
					rl_phone_cancel.setBackground(activity.getResources().getDrawable(R.drawable.shape_corner_dark));
				}
			}
		});

		rl_phone_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isTap = false;
				dismiss();
			}
		});

		TextView tv_capture_phone = (TextView) viewContent.findViewById(R.id.tv_capture_phone);
		tv_capture_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to the phone panel dims the background, hides the capture view and
				// cancels the pending auto-close, so the panel stays until the user acts.
				viewContent.setBackgroundColor(Color.parseColor("#48000000"));
				ll_capture.setVisibility(View.GONE);
				ll_bottom_phone.setVisibility(View.VISIBLE);
				handler.removeMessages(1);
			}
		});

		popupWindow.setContentView(viewContent);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);// 设置宽度
		popupWindow.setHeight(LayoutParams.MATCH_PARENT);

		// Sized to match parent and centered on the decor view, the popup covers the whole window.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		// Message 1 fires after 5000 ms and dismisses the popup unless the phone-panel click
		// removed it first.
		handler = new MyHandler(activity);
		handler.sendEmptyMessageDelayed(1, 5000);

	}

	public static void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 定时关闭弹窗
	 */
	private static class MyHandler extends Handler {
		/**
		 * Weak reference so a pending message does not keep the activity alive; once it is gone
		 * the message is ignored.
		 */
		WeakReference<Activity> mWeakReference;

		public MyHandler(Activity activity) {
			this.mWeakReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final Activity activity = mWeakReference.get();
			if (activity == null) {
				return;
			}
			if (msg.what == 1) {
				dismiss();
				handler.removeMessages(1);
			}
		}
	}

	public static long lastTime;
}
