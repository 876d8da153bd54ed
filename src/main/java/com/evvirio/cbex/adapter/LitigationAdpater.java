/*
 * Binds Lawsuit notices to layout_cover_item rows. Each row shows a logo built from the first
 * entry of the notice's XmList and a status flag image chosen from the ZCBZ code. It also shows
 * the notice name, type, start time, item count and view count as text. Rows are reused through a
 * ViewHolder stored in the view tag. The logo ImageView's own tag holds the last requested URL, so
 * the same image is not loaded twice.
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
import com.evvirio.cbex.bean.Lawsuit;
import com.evvirio.cbex.util.StringUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**诉讼适配器
 */
public class LitigationAdpater extends BaseAdapter{

	private Context mContext;
	private List<Lawsuit> listItems;
	private BitmapUtils bitmapUtils;
	/**
	 * Path segment placed between the image host and KEYID, giving a logo URL of host + this path
	 * + KEYID + ".jpg".
	 */
	private String img = "/LbFiles/bdtp_logo_app/";
	
	public LitigationAdpater(Context mContext, List<Lawsuit> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Lawsuit getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_cover_item, null);
			holder.F_XMLOGO = (ImageView) convertView.findViewById(R.id.pro_img);
			holder.XMMC = (TextView) convertView.findViewById(R.id.pro_title);
			holder.pro_data = (TextView) convertView.findViewById(R.id.pro_data);
			holder.pro_type = (TextView) convertView.findViewById(R.id.pro_type);
			holder.sp_number = (TextView) convertView.findViewById(R.id.sp_number);
			holder.sp_watch = (TextView) convertView.findViewById(R.id.sp_watch);
			holder.zt_img = (TextView) convertView.findViewById(R.id.zt_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Lawsuit item = listItems.get(position);
		// Each Lawsuit must have a non-empty XmList; only element 0 is read, for its KEYID.
		Lawsuit.XmListBean xmListBean = item.getXmList().get(0);
		if (!StringUtil.isNull(xmListBean.getKEYID())) {
			String str = "https://images.example" + img + xmListBean.getKEYID() + ".jpg";
			// The ImageView's tag holds the last URL sent to BitmapUtils, so a recycled row
			// already showing this URL is not reloaded; a different URL replaces both the image
			// request and the tag.
			if (!str.equals(holder.F_XMLOGO.getTag())) {
				bitmapUtils.display(holder.F_XMLOGO, str);
				holder.F_XMLOGO.setTag(str);
			}
		} else {
			holder.F_XMLOGO.setImageResource(R.mipmap.bd_default);
		}
		// Each of six ZCBZ codes picks a flag background and makes zt_img visible; any other value
		// hides it. The literal is compared first, so a null code falls through to GONE without
		// throwing.
		if ("wks".equals(item.getZcbz())) {
			holder.zt_img.setVisibility(View.VISIBLE);
			holder.zt_img.setBackgroundResource(R.mipmap.soon_flag);
		} else if ("jjz".equals(item.getZcbz())) {
			holder.zt_img.setVisibility(View.VISIBLE);
			holder.zt_img.setBackgroundResource(R.mipmap.now_flag);
		} else if ("yjs".equals(item.getZcbz())) {
			holder.zt_img.setVisibility(View.VISIBLE);
			holder.zt_img.setBackgroundResource(R.mipmap.over_flag);
		} else if ("zh".equals(item.getZcbz())) {
			holder.zt_img.setVisibility(View.VISIBLE);
			holder.zt_img.setBackgroundResource(R.mipmap.reprieve_flag);
		} else if ("zz".equals(item.getZcbz())) {
			holder.zt_img.setVisibility(View.VISIBLE);
			holder.zt_img.setBackgroundResource(R.mipmap.discontinue_flag);
		} else if ("yz".equals(item.getZcbz())) {
			holder.zt_img.setVisibility(View.VISIBLE);
			holder.zt_img.setBackgroundResource(R.mipmap.preview_flag);
		} else {
			holder.zt_img.setVisibility(View.GONE);
		}
		
		holder.XMMC.setText(item.getNotice_name());
		holder.pro_type.setText(item.getNotice_type_mc());
		holder.pro_data.setText(item.getStart_time());
		holder.sp_number.setText(item.getCOUNT_BDS());
		holder.sp_watch.setText(item.getWGCS());
		return convertView;
	}

	static class ViewHolder {
		public ImageView F_XMLOGO;
		public TextView XMMC;
        public TextView pro_data;
        public TextView pro_type;
        public TextView sp_number;
        public TextView sp_watch;
        public TextView zt_img;
	}
}
