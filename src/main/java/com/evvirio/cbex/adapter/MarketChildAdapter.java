/*
 * Shows filter options as single-label chips in main_item_filter_child, highlighting options whose
 * flag is set. Items arrive only through the two notifyDataSetChanged overloads that take a list.
 * Each overload copies the chosen elements into the adapter's own list and then refreshes. One
 * overload folds the list to its first three items; the other limits it to three or six.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.util.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**报价查询主侧边栏选中选项适配器
 */
public class MarketChildAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * An owned list that is cleared and refilled on each list update; the caller's list is not
	 * kept, only its elements are copied in.
	 */
	private List<Filter> listItems = new ArrayList<Filter>();
	private ViewHolder holder;
	private static final int CHECK_FAILED = 0X00C8;
	private static final int GET_SUCC = 0X0190;
	
	public MarketChildAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	@Override
	public Filter getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.main_item_filter_child, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_name.setVisibility(View.VISIBLE);
		Filter filter = listItems.get(position);
		if(filter.isFlag()){
			holder.tv_name.setBackgroundResource(R.drawable.shape_select_yes);
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white));
		}else{
			holder.tv_name.setBackgroundResource(R.drawable.shape_select_not);
			holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.text_grag));
		}
		// Label choice: if both XLVALUE and DLNAME are empty, the plain name is shown; otherwise
		// DLNAME is shown when XLNAME is empty, else XLNAME.
		if(TextUtils.isNull(filter.getXLVALUE()) && TextUtils.isNull(filter.getDLNAME())){
			holder.tv_name.setText(filter.getName());
		}else if(TextUtils.isNull(filter.getXLNAME())){
			holder.tv_name.setText(filter.getDLNAME());
		}else{
			holder.tv_name.setText(filter.getXLNAME());
		}
		
		// The 12-character test uses getName() whatever label was shown above.
		if(!TextUtils.isNull(filter.getName())){
			if(filter.getName().length() > 12){
				holder.tv_name.setTextSize(10);
			}
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	 public void notifyDataSetChanged(boolean isFoldUp, List<Filter> listItems) {
		// Null or empty input returns early, so the previously shown items stay.
		if (listItems == null || listItems.size() == 0) {
			return;
		}
		this.listItems.clear();
		// Shows every item when folded up or when there are fewer than three; otherwise only the
		// first three, e.g. five items with isFoldUp false show items 0 to 2.
		if (isFoldUp || listItems.size() < 3) {
			this.listItems.addAll(listItems);
		} else {
			this.listItems.add(listItems.get(0));
			this.listItems.add(listItems.get(1));
			this.listItems.add(listItems.get(2));
		}
		notifyDataSetChanged();
	}
	
	 public void notifyDataSetChanged(List<Filter> listItems) {
		 if (listItems == null || listItems.size() == 0)
			 return;
		 this.listItems.clear();
		 //不足三项全部显示，三到五项显示三项，六项及以上显示六项
		 int value = 0;
		 // Worked counts: 7 items show 6, 4 show 3, and 2 show 2 because 2 % 3 is 2; any size
		 // below three keeps all items.
		 if(listItems.size() >= 6){
			 value = 6;
		 }else{
			 if(listItems.size() < 3){
				 value = listItems.size()%3;
			 }else{
				 value = 3;
			 }
		 }
		for (int i = 0; i < value; i++) {
			this.listItems.add(listItems.get(i));
		}
		notifyDataSetChanged();
		
	 }
	
	static class ViewHolder {
		private TextView tv_name;
	}
}
