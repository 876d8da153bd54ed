/*
 * Binds a list of ComContacts beans to list rows, reusing each inflated row through a ViewHolder
 * kept in the row's tag. getView inflates and looks up the three child views only when no recycled
 * row is passed in. It then fills the name, a fixed status label and a marker image from the item
 * at that position. Count, item lookup and item id all index straight into the list passed to the
 * constructor.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.ComContacts;

import java.util.List;

public class ComContactsAdpater extends BaseAdapter {

	private Context mContext;
	private List<ComContacts> listItems;
	private int total;

	public ComContactsAdpater(Context context, List<ComContacts> mList) {
		this.mContext = context;
		this.listItems = mList;
	}
	public int getCount() {
		return listItems.size();
	}
	public ComContacts getItem(int position) {
		return listItems.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_comcontacts_item, null);
			holder.cts_img = (ImageView) convertView.findViewById(R.id.cts_img);
			holder.cts_name = (TextView) convertView.findViewById(R.id.cts_name);
			holder.cts_real = (TextView) convertView.findViewById(R.id.cts_real);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ComContacts item = listItems.get(position);
		
		holder.cts_name.setText(item.getFID_KHQC());
		holder.cts_real.setText("已认证");
		// Comparing from the literal side means a null FID_SFMR just hides the marker. INVISIBLE
		// keeps the image's space, so names stay aligned across rows.
		if("1".equals(item.getFID_SFMR())){
			holder.cts_img.setVisibility(View.VISIBLE);
		}else{
			
			holder.cts_img.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		public ImageView cts_img;
		public TextView cts_name;
		public TextView cts_real;
	}

}
