/*
 * Modal dialog that shows a server-supplied message, rendered as HTML, with a confirm button. The
 * text travels through the fragment arguments and is read back in initData. Both the confirm
 * button and the udiss area dismiss the dialog and then call the OnInteractionListener, which the
 * caller registers before showing it.
 */
package com.evvirio.cbex.ui.minibus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.util.StringUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * BusInterceptDialog.java
 * 
 * 类描述:黑名单弹出对话框
 * 
 */
@SuppressLint("ValidFragment")
public class BusInterceptDialog extends BaseDialogFragment {

	@ViewInject(R.id.udiss)
	LinearLayout udiss;

	@ViewInject(R.id.content_tv)
	TextView content_tv;

	@ViewInject(R.id.confirm_btn)
	Button confirm_btn;

	private String content;

	private OnInteractionListener mListener;
	
	/**
	 * The no-argument form stores null content, so initData leaves the layout's text unchanged.
	 */
	public BusInterceptDialog() {
		this(null);
	}

	/**
	 * The content is kept in arguments, so it survives fragment recreation.
	 */
	public BusInterceptDialog(String content) {
		Bundle args = new Bundle();
		args.putString("content", content);
		setArguments(args);
	}

	public void setOnInteractionListener(OnInteractionListener listener) {
		mListener = listener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_bus_intercept;
	}

	@Override
	protected double[] getWindowSize() {
		return new double[] { 0.9, ViewGroup.LayoutParams.WRAP_CONTENT };
	}

	@Override
	protected void initData() {
		content = getArguments().getString("content");

		// Only non-empty content replaces the layout's text; Html.fromHtml turns markup such as
		// line-break or bold tags into styled text.
		if (StringUtil.isNotNull(content)) {
			content_tv.setText(Html.fromHtml(content));
		}

		// These two calls turn off dismissal by the back key or an outside touch. The user then
		// has to leave through the confirm button or udiss, which are the paths that notify the
		// listener.
		setCancel(false);
		setCancelOnTouchOutside(false);
	}

	@OnClick({ R.id.confirm_btn })
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.confirm_btn) {
			dismiss();
			mListener.onInteraction();
		}
	}

	@Override
	protected void setListener() {
		udiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				mListener.onInteraction();
			}
		});
	}
	
	public interface OnInteractionListener {
	    void onInteraction();
    }
}
