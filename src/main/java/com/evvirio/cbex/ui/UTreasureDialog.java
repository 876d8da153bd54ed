/*
 * Shows a dialog holding one remote image named by the url argument, plus a close button. initData
 * reads the stored url, loads the image and adjusts its spacing by screen width. setListener wires
 * the two buttons: tapping the image dismisses the dialog and forwards to the listener set through
 * setOnInteractionListener, while the close button only dismisses.
 */
package com.evvirio.cbex.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseDialogFragment;
import com.evvirio.cbex.util.ScreenUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

@SuppressLint("ValidFragment")
public class UTreasureDialog extends BaseDialogFragment {
	@ViewInject(R.id.treasure_logo)
	ImageView treasure_logo;
	@ViewInject(R.id.treasure_del)
	ImageView treasure_del;
	private BitmapUtils bitmapUtils;
	private OnInteractionListener mListener;
	private String url;

	public UTreasureDialog(){
		this(null, null);
	}
	/**
	 * url is kept in the arguments, so a fragment recreated by the system still has it; the image
	 * loader is made from the screen when the view is built.
	 */
	public UTreasureDialog(Context mContext, String url) {
		Bundle args = new Bundle();
		args.putString("url", url);
		setArguments(args);
	}
	@Override
	protected double[] getWindowSize() {
		return new double[]{-3.0, -2.0};
	}

	@Override
	protected void initData() {
		url = getArguments().getString("url");
		bitmapUtils = new BitmapUtils(getActivity());
		String mUrl = "https://trade.example/LbFiles/tggw/"+url+".jpg";
		// Screens 720 wide or narrower get 80 dp of bottom padding. Wider ones get the image
		// pulled up by a negative 80 dp top margin instead.
		if(ScreenUtil.getScreenWidth()<=720){
			treasure_logo.setPadding(0,0,0,ScreenUtil.dip2px(80f));
		}else{
			LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) treasure_logo.getLayoutParams();
			mLayoutParams.setMargins(0,ScreenUtil.dip2px(-80f),0,0);
			treasure_logo.setLayoutParams(mLayoutParams);
		}

		bitmapUtils.display(treasure_logo,mUrl);
		// Back and outside touches do not close the dialog, so only the two buttons end it.
		setCancel(false);
		setCancelOnTouchOutside(false);
	}

	public void setOnInteractionListener(OnInteractionListener mListener) {
		this.mListener = mListener;
	}
	public interface OnInteractionListener {
		void onInteractionSpecial();
	}
	@Override
	protected void setListener() {
		treasure_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//跳转特殊拍卖
				UTreasureDialog.this.dismiss();
				// There is no null check here, so a listener must be set before the image is
				// tapped.
				mListener.onInteractionSpecial();
			}
		});
		treasure_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消弹窗
				UTreasureDialog.this.dismiss();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_treasure;
	}
}
