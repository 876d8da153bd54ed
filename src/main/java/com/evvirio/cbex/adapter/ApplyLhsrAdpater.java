/*
 * Fills rows with DzswApply records, each showing a name, an identity number, an address and a
 * type badge; CYLX decides which number field and which badge background are used.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.DzswApply;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

public class ApplyLhsrAdpater extends BaseAdapter{
	private Context mContext;
	private List<DzswApply> listItems;
	
	public ApplyLhsrAdpater(Context mContext, List<DzswApply> listItems) {
		super();
		this.mContext = mContext;
		this.listItems = listItems;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public DzswApply getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // Views are looked up only when a row is first inflated; recycled rows reuse the holder
		 // stored in the tag.
		 ViewHolder holder = null;
		 if(convertView ==null){
			 holder = new ViewHolder();
			 convertView = View.inflate(mContext, R.layout.layout_applyoffice_item,null);
			 holder.asrmc=(TextView) convertView.findViewById(R.id.asrmc);
			 holder.azjbh=(TextView) convertView.findViewById(R.id.azjbh);
			 holder.asrdz=(TextView) convertView.findViewById(R.id.asrdz);
			 holder.asrlx=(TextView) convertView.findViewById(R.id.asrlx);
			 convertView.setTag(holder);
		 }else{
			 holder = (ViewHolder) convertView.getTag();
		 }
		DzswApply apply = listItems.get(position);
		holder.asrmc.setText(apply.getCYMC());
		// The address is the province, city and district names joined with no separator, and only
		// the district part goes through TextUtils.isENull.
		holder.asrdz.setText(apply.getPROVINCE_MC()+apply.getCITY_MC()+TextUtils.isENull(apply.getQX_MC()));
		holder.asrlx.setText(apply.getCYLXMC());
		// White text is set on every bind, and the background behind it is what changes per row.
		holder.asrlx.setTextColor(mContext.getResources().getColor(R.color.white));
		// CYLX equal to "A11002" shows ZJHM with shape_apply_zrr, and any other value, null
		// included, shows TYSHXYDM with shape_apply_fr. Both branches set both fields, so a
		// recycled row keeps nothing from its previous item.
		if("A11002".equals(apply.getCYLX())){
			holder.azjbh.setText(apply.getZJHM());
			holder.asrlx.setBackgroundResource(R.drawable.shape_apply_zrr);
		}else{
			holder.azjbh.setText(apply.getTYSHXYDM());
			holder.asrlx.setBackgroundResource(R.drawable.shape_apply_fr);
		}
		return convertView;
	}
	
	
	static class ViewHolder{
		public  TextView asrmc;
		public  TextView azjbh;
		public  TextView asrdz;
		public  TextView asrlx;
	}
}
