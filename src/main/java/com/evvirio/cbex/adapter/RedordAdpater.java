/*
 * Renders TranRecord entries as rows of layout_record_item. Each row shows a title taken from the
 * JSON text in FID_ZY, the request date and time, the amount, the business type and the result
 * text. getView reuses rows through a ViewHolder kept in the view's tag, then fills every field
 * from the record at that position. The business type code in FID_YWLB selects the type label, the
 * colours and whether the amount carries a + or - sign.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.TranRecord;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedordAdpater extends BaseAdapter{
	private Context mContext;
	private List<TranRecord> listItems;
	
	public RedordAdpater(Context mContext,List<TranRecord> listItems){
		this.mContext = mContext;
		this.listItems = listItems;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public TranRecord getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated and has its views looked up. Recycled rows return
		// the holder stored with setTag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.layout_record_item, null);
			
			holder.record_rq = (TextView) convertView.findViewById(R.id.record_rq);
			holder.record_sj = (TextView) convertView.findViewById(R.id.record_sj);
			holder.record_je = (TextView) convertView.findViewById(R.id.record_je);
			holder.record_lx = (TextView) convertView.findViewById(R.id.record_lx);
			holder.record_jg = (TextView) convertView.findViewById(R.id.record_jg);
			holder.record_bt = (TextView) convertView.findViewById(R.id.record_bt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final TranRecord account = listItems.get(position);
		
		
		// FID_ZY must parse as a JSON object with a name key. If parsing fails or the key is
		// absent, the JSONException is caught and the title shows "--".
		try{
			JSONObject fidzy = new JSONObject(account.getFID_ZY());
			// Names longer than 18 characters are cut to their first 18, so a 25-character name
			// shows 18 characters. Shorter names are shown as they are, unless TextUtils.isNull
			// flags them, in which case "--" is shown.
			if(fidzy.getString("name")!=null&&fidzy.getString("name").length()>18){
				holder.record_bt.setText(fidzy.getString("name").substring(0, 18));
			}else{
				if(TextUtils.isNull(fidzy.getString("name"))){
					holder.record_bt.setText("--");
				}else{
					holder.record_bt.setText(fidzy.getString("name"));
				}
			}
		}catch (JSONException e){
			holder.record_bt.setText("--");
			e.printStackTrace();
		}
		holder.record_rq.setText(UtilDate.getformatDay(account.getFID_SQRQ()));
		holder.record_sj.setText(account.getFID_SQSJ());
		// Code 1 (银转商) shows a green label and the amount in red with a leading +. Code 2 (商转银)
		// swaps the two colours and prefixes the amount with -.
		if(account.getFID_YWLB().equals("1")){ //银转商
			holder.record_lx.setTextColor(mContext.getResources().getColor(R.color.green));
			holder.record_je.setTextColor(Color.RED);
			holder.record_lx.setText("银转商");
			holder.record_je.setText("+"+TextUtils.readMoney(account.getFID_FSJE()));
		}else if(account.getFID_YWLB().equals("2")){//商转银
			holder.record_lx.setTextColor(Color.RED);
			holder.record_je.setTextColor(mContext.getResources().getColor(R.color.green));
			holder.record_lx.setText("商转银");
			holder.record_je.setText("-"+TextUtils.readMoney(account.getFID_FSJE()));
		}else if(account.getFID_YWLB().equals("4")){//查询
			holder.record_lx.setTextColor(Color.BLACK);
			holder.record_je.setTextColor(Color.BLACK);
			holder.record_lx.setText("查询");
			holder.record_je.setText(TextUtils.readMoney(account.getFID_FSJE()));
		}else if(account.getFID_YWLB().equals("8")){//开户
			holder.record_lx.setTextColor(Color.BLACK);
			holder.record_je.setTextColor(Color.BLACK);
			holder.record_lx.setText("开户");
			holder.record_je.setText(TextUtils.readMoney(account.getFID_FSJE()));
		}else if(account.getFID_YWLB().equals("16")){//销户
			holder.record_lx.setText("销户");
			holder.record_je.setTextColor(Color.BLACK);
			holder.record_je.setText(TextUtils.readMoney(account.getFID_FSJE()));
		}else{
			holder.record_je.setTextColor(Color.BLACK);
			holder.record_je.setText("+"+TextUtils.readMoney(account.getFID_FSJE()));
		}
		// The result text is set after the type branches, so it is written for every code.
		holder.record_jg.setText(account.getFID_JGSM());

		return convertView;
	}
	
	/**
	 * Holds the six text views of one row, looked up once when the row is inflated.
	 */
	static class ViewHolder {
		public TextView record_rq;
		public TextView record_sj;
		public TextView record_je;
		public TextView record_lx;
		public TextView record_jg;
		public TextView record_bt;
	}
}
