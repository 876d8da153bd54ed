/*
 * Lists Notice records in layout_notice_item rows. The date line and the type label depend on the
 * type string given to the constructor. Rows are recycled through a ViewHolder stored as the view
 * tag.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Notice;
import com.evvirio.cbex.util.UtilDate;

import java.util.List;

/**
 * 
 * 交易公告适配器
 * 
 */
public class NotcieListAdapter extends BaseAdapter {
	private Context mContext;
	private List<Notice> showlist;
	/**
	 * Only the exact value "notice" selects the announcement format; any other value, including
	 * null, uses ZSSJ and hides the type.
	 */
	private String type;

	public NotcieListAdapter(Context mContext, List<Notice> showlist,
			String type) {
		this.mContext = mContext;
		this.showlist = showlist;
		this.type = type;
	}

	@Override
	public int getCount() {
		return showlist.size();
	}

	@Override
	public Notice getItem(int position) {
		return showlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		View view = null;
		if (convertView == null) {
			vh = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_notice_item, null);
			vh.notice_name = (TextView) view.findViewById(R.id.notice_name);
			vh.notice_type = (TextView) view.findViewById(R.id.notice_type);
			vh.notice_rq = (TextView) view.findViewById(R.id.notice_rq);
			view.setTag(vh);
		} else {
			view = convertView;
			vh = (ViewHolder) view.getTag();
		}
		Notice notice = showlist.get(position);

		vh.notice_name.setText(notice.getGGMC());
		// The date combines UtilDate.getformatDay(GGFBRQ), a space and GGFBSJ, and the type label
		// is shown with GGLX_ZW.
		if ("notice".equals(type)) {
			vh.notice_rq.setText("发布日期："
					+ UtilDate.getformatDay(notice.getGGFBRQ()) + " "
					+ notice.getGGFBSJ());
			vh.notice_type.setVisibility(View.VISIBLE);
			vh.notice_type.setText("公告类型：" + notice.getGGLX_ZW());
		} else {
			vh.notice_rq.setText("发布日期：" + notice.getZSSJ());
			vh.notice_type.setVisibility(View.GONE);
		}

		return view;
	}

	static class ViewHolder {
		public TextView notice_name, notice_type, notice_rq;
	}
}
