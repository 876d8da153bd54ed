/*
 * Binds a list of Bank objects to list rows, reusing each row view with a ViewHolder so the text
 * view is looked up only when the row is first inflated.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Bank;

import java.util.List;

/**
 * List adapter that shows one bank name (FID_YHMC) per row. It shows the caller's list itself.
 */
public class BankAdapter extends BaseAdapter {

	private Context mContext;
	private List<Bank> listItems;

	public BankAdapter(Context context, List<Bank> list) {
		mContext = context;
		listItems = list;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Bank getItem(int i) {
		return listItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A null view means no recycled row is available, so the layout is inflated and its
		// TextView cached in the tag; later calls read the tag instead.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_banklist_item, null);
			holder.bank = (TextView) view.findViewById(R.id.tv_bank);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.bank.setText(listItems.get(position).getFID_YHMC());
		return view;
	}

	static class ViewHolder {
		private TextView bank;
	}
}
