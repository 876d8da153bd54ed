/*
 * Binds Tpgl records to rows of layout_tpgl_item, with one action button per row whose look and
 * enabled state follow the record's getCLZT value. A tap on an enabled button passes the row
 * position to the KSBJListenerInterface registered with setKsbjListener, which must be set before
 * any tap.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Tpgl;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;

import java.util.List;

public class TPGLListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Tpgl> showlist;
	private KSBJListenerInterface ksbjListener;

	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}
	
	public TPGLListAdapter(Context context, List<Tpgl> showlist) {
		super();
		this.mContext = context;
		this.showlist = showlist;
	}

	@Override
	public int getCount() {
		return showlist.size();
	}

	@Override
	public Tpgl getItem(int position) {
		return showlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reuses a reused row's ViewHolder when one is offered; the button's background, enabled state
	 * and handler are all set again on each call, so no state carries over from the row's previous
	 * record.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_tpgl_item, null);
			holder.tpdd = (TextView) convertView
					.findViewById(R.id.tpdd);
			holder.tpje = (TextView) convertView
					.findViewById(R.id.tpje);
			holder.tpsj = (TextView) convertView
					.findViewById(R.id.tpsj);
			holder.tpzt = (TextView) convertView
					.findViewById(R.id.tpzt);
			holder.tpbtn = (Button) convertView
					.findViewById(R.id.tpbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Tpgl tpgl = showlist.get(position);
		holder.tpdd.setText(tpgl.getTPDDH());
		holder.tpje.setText(tpgl.getTPJE());
		holder.tpsj.setText(tpgl.getTPSJ());
		holder.tpzt.setText(tpgl.getCLZTMC());
		
		// Only CLZT "0" or "-1" gives the active background and enables the button. Any other
		// value, null included, greys the button and disables it, and a disabled button does not
		// deliver taps to the handler below.
		if ("0".equals(tpgl.getCLZT()) || "-1".equals(tpgl.getCLZT())) {
			holder.tpbtn.setBackgroundResource(R.drawable.shape_login_btn);
			holder.tpbtn.setEnabled(true);
		} else {
			holder.tpbtn.setBackgroundResource(R.drawable.shape_gray_btn);
			holder.tpbtn.setEnabled(false);
		}
		
		holder.tpbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ksbjListener.ksbjListener(position);
			}
		});
		return convertView;
	}
	

	/**
	 * Holds the five child views of one row.
	 */
	static class ViewHolder {
		public TextView tpdd;
		public TextView tpje;
		public TextView tpsj;
		public TextView tpzt;
		public Button tpbtn;
	}

}
