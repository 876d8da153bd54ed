/*
 * Shows six fixed category labels in a list and marks one of them as selected: changeSelected
 * stores an index and getView styles each row by comparing its position with it.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetia.otcapp.R;

public class TypeLeftAdapter extends BaseAdapter{
    private final Context context;

    String[] datas=new String[]{"企业增资","股权转让","实物资产","房地产","车辆","珍品"};
    public TypeLeftAdapter(Context context) {
        super();
        this.context = context;

    }

    @Override
    public int getCount() {
        if(datas==null) return 0;
        return datas.length;
    }

    /**
     * Returns the position itself, boxed as an Integer.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Starts at 0, the int default, so the first row is highlighted before changeSelected is ever
     * called; an index outside 0 to 5 highlights no row.
     */
    private int selectedPosition;

    /**
     * Only stores the index and does not notify the list; rows change style the next time getView
     * runs for them, such as after notifyDataSetChanged.
     */
    public void changeSelected(int position) {


        selectedPosition = position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;


        if(null==convertView){
            convertView=View.inflate(context, R.layout.item_left_type,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        viewHolder.tvLeftTitle.setText(datas[position]);


        // Both branches set all three properties so a recycled row never keeps the bold text, dark
        // colour or visible marker of a previously selected row. GONE also removes the marker's
        // space, unlike INVISIBLE.
        if (selectedPosition == position) {
            viewHolder.tvLeftTitle.getPaint().setFakeBoldText(true);
            viewHolder.tvLeftTitle.setTextColor(Color.parseColor("#0b0b0b"));
            viewHolder.tvLeftback.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvLeftTitle.getPaint().setFakeBoldText(false);
            viewHolder.tvLeftTitle.setTextColor(Color.parseColor("#999999"));
            viewHolder.tvLeftback.setVisibility(View.GONE);
        }


        return convertView;
    }

    static class ViewHolder {
        TextView tvLeftTitle;
        TextView tvLeftback;

        ViewHolder(View view) {

            tvLeftTitle = ((TextView) view.findViewById(R.id.tv_left_title));

            tvLeftback = ((TextView) view.findViewById(R.id.tv_leftback));



        }
    }
}
