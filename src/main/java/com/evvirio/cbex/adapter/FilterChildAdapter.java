/*
 * Shows a list of Filter options as tappable text cells, drawing flagged items red with white text
 * and the rest light gray. Tapping a cell clears every item's flag and GlobalContants.isstate,
 * flags the tapped item and redraws, so after a tap the tapped item is the only selected one.
 * Tapping the item whose value is "ckgd" also opens SortListViewActivity, and tapping an item with
 * non-null SFTJ also refreshes the parent FilterAdapter given to the constructor. Long names are
 * shrunk, wrapped or cut to fit the cell.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.avtivity.SortListViewActivity;

import java.util.List;

/**
 * 过滤器子项适配器
 */
public class FilterChildAdapter extends BaseAdapter{
	private Context mContext;
	private List<Filter> listItems;
	/**
	 * Parent adapter refreshed after a tap on an item that has SFTJ set, so its display reflects
	 * the new child selection.
	 */
	FilterAdapter filterAdapter;
	/**
	 * Kept as a field and reassigned on each getView; the click listener captures only the final
	 * filter, so row state does not depend on this field.
	 */
	private ViewHolder holder;
	private static final int CHECK_FAILED = 200;
	private static final int GET_SUCC = 400;//获得成功

    public FilterChildAdapter(Context context, List<Filter> listItems, FilterAdapter filterAdapter){
        this.mContext=context;
        this.listItems=listItems;
        this.filterAdapter=filterAdapter;
    }
	@Override
	public int getCount() {
		return this.listItems.size();
	}

	@Override
	public Filter getItem(int pos) {
		return this.listItems.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) { 
            holder=new ViewHolder();
            convertView=View.inflate(this.mContext, R.layout.main_item_filter_child, null);
            holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder=(ViewHolder) convertView.getTag();
        }
        final Filter filter=this.listItems.get(position);
        if (filter.isFlag()){//状态判断
                holder.tv_name.setBackgroundResource(R.color.type_red);
                holder.tv_name.setTextColor(this.mContext.getResources().getColor(R.color.white));
		}else{
			holder.tv_name.setBackgroundColor(Color.parseColor("#f5f5f5"));
			holder.tv_name.setTextColor(Color.parseColor("#888888"));
		}
		// Names over 6 characters drop to 11sp and break after the sixth, e.g. a 9-character name
		// shows 6 then 3; over 12 they are replaced by the first 11 plus an ellipsis, so a
		// 12-character name still splits 6 and 6.
		if(filter.getName().length()>6){
            holder.tv_name.setTextSize((float) 11);
			holder.tv_name.setText(filter.getName().substring(0,6)+"\n"+filter.getName().substring(6));
            if (filter.getName().length()>12){
                holder.tv_name.setText(filter.getName().substring(0, 11) + "…");
            }

        }else{
            holder.tv_name.setText(filter.getName());
        }
        // A new listener is attached on every bind, replacing the one left on a recycled view so a
        // tap always acts on the item now shown.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Clearing must come before flagging the tapped item, otherwise clearState would
                // unset it too; notifyDataSetChanged then redraws all cells with the new colours.
                clearState();//将状态全部清除
                filter.setFlag(true);//将当前项设为选中
                notifyDataSetChanged();
				// A null value throws here, since equals is called on the item's value rather than
				// on the literal.
				if (filter.getValue().equals("ckgd")){
					Intent intent = new Intent(mContext, SortListViewActivity.class);
					mContext.startActivity(intent);
				}
				if (filter.getSFTJ()!=null){
					filterAdapter.notifyDataSetChanged();//刷新适配器
				}

			}
		});
		return convertView;
	}
	static class ViewHolder { 
        private TextView tv_name; // 子项名称
	}

	/**
	 * 清除状态--将表示置为false
	 */
	private void clearState(){
        // The shared GlobalContants.isstate is dropped along with the flags, so any selection held
        // there is lost on every tap.
        GlobalContants.isstate = null;
		for (Filter filter : this.listItems) {
            filter.setFlag(false);//设为false
		}
	}
}
