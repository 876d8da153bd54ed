/*
 * Lists company contacts with a name, a formatted mobile number, a default marker and a checkbox
 * image. Taps on each row's selection area are passed on to a KSBJListenerInterface. The adapter
 * keeps no selection state of its own; the checkbox image follows each item's getFlag. A change in
 * selection therefore shows only after the items' flags change and the list is rebound.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

public class ComApplyAdpater extends BaseAdapter {

	private Context mContext;
	private List<ComContacts> listItems;
	private KSBJListenerInterface ksbjListener;

	public ComApplyAdpater(Context context, List<ComContacts> list) {
		mContext = context;
		listItems = list;
	}

	/**
	 * Must be called before any selection area is tapped, because the click handler calls the
	 * listener without checking for null.
	 */
	public void setKsbjListener(KSBJListenerInterface listener) {
		this.ksbjListener = listener;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public ComContacts getItem(int i) {
		return listItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_comapply_item, null);
			holder.apply_select = (ImageView) view.findViewById(R.id.apply_select);
			holder.apply_img = (ImageView) view.findViewById(R.id.apply_img);
			holder.apply_name = (TextView) view.findViewById(R.id.apply_name);
			holder.apply_mobile = (TextView) view.findViewById(R.id.apply_mobile);
			holder.lin_select = (LinearLayout) view.findViewById(R.id.lin_select);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ComContacts mItem = listItems.get(position);
		holder.apply_name.setText(mItem.getFID_KHQC());
		holder.apply_mobile.setText(TextUtils.formatMobile(mItem.getFID_MOBILE()));

		// FID_SFMR "1" shows the default marker. Other values make it INVISIBLE, so it keeps its
		// space in the layout.
		if ("1".equals(mItem.getFID_SFMR())) {
			holder.apply_img.setVisibility(View.VISIBLE);
		} else {
			holder.apply_img.setVisibility(View.INVISIBLE);
		}

		if (mItem.getFlag()) {
			holder.apply_select.setImageResource(R.mipmap.material_icon_checkbox_focus);
		} else {
			holder.apply_select.setImageResource(R.mipmap.agreement_cannel);
		}

		// A new listener is attached on every bind and captures the final position. A recycled row
		// therefore reports its current position, not the one it was created for.
		holder.lin_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ksbjListener.ksbjListener(position);
			}
		});
		return view;
	}

	static class ViewHolder {
		public TextView apply_name;
		public TextView apply_mobile;
		public ImageView apply_select;
		public ImageView apply_img;
		public LinearLayout lin_select;
	}
}
