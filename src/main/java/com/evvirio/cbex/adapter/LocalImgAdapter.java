/*
 * Supplies LMBanners with one page per drawable resource id: each call inflates a new
 * item_guide_page view and sets guide_image to the given id.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.allure.lbanners.LMBanners;
import com.allure.lbanners.adapter.LBaseAdapter;
import com.evvirio.cbex.R;

/**
 * 本地图片填充
 */
public class LocalImgAdapter implements LBaseAdapter<Integer> {

	private Context mContext;

	public LocalImgAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public View getView(LMBanners lMBanners, Context context, int position, Integer path) {
		// Inflates from the constructor's context, ignoring the context argument, and builds a new
		// view on every call.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide_page, null);
		ImageView img = (ImageView) view.findViewById(R.id.guide_image);
		img.setImageResource(path);
		return view;
	}

}
