/*
 * Binds a list of UDzsw records to rows of layout_stapleformal_item, filling seven text fields and
 * deciding per row which buttons and the image are shown and what two of the buttons say. The host
 * registers six KSBJListenerInterface callbacks through the setters, and each tap hands the
 * matching callback only the row position, so the host reads the record back with getItem. The
 * adapter keeps the caller's list itself rather than a copy, so getCount and getView see whatever
 * the list holds when they are called. Which buttons appear is chosen mainly by the record's
 * getType string, from "0" to "6".
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.UDzsw;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.TextUtils;

import java.util.List;

public class StapleFormalAdapter extends BaseAdapter{

    private Context mContext;// 运行上下文
	/**
	 * The caller's list, not a copy; getCount and getView read it on every call, so it must not be
	 * null.
	 */
	private List<UDzsw> listItems;// 数据集合
	private KSBJListenerInterface refundListener;//退款申请
	/**
	 * Receives the position when the whole row container re_item is tapped.
	 */
	private KSBJListenerInterface itemListener;
	private KSBJListenerInterface ksbjListener;//img_fym点击事件
	private KSBJListenerInterface xmwjListener;//项目文件
	private KSBJListenerInterface cksqListener;//查看申请 继续申请 撤销申请
	private KSBJListenerInterface jjListener;//撤销申请 去竞价 重新申请
	

	/***
	 * 退款
	 * @param refundListener
	 */
	public void setRefundListener(KSBJListenerInterface refundListener) {
		this.refundListener = refundListener;
	}
	
	public void setItemListener(KSBJListenerInterface itemListener) {
		this.itemListener = itemListener;
	}
	
	/**
	 * img_fym点击
	 * @param ksbjListener
	 */
	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}
	
	public void setXmwjListener(KSBJListenerInterface xmwjListener) {
		this.xmwjListener = xmwjListener;
	}
	
	public void setCksqListener(KSBJListenerInterface cksqListener) {
		this.cksqListener = cksqListener;
	}
	
	public void setJjListener(KSBJListenerInterface jjListener) {
		this.jjListener = jjListener;
	}
	
	// 初始化
	public StapleFormalAdapter(Context mContext, List<UDzsw> listItems) {
		super();
		this.mContext = mContext;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public UDzsw getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only identifies a record while the list order
		// is unchanged.
		return position;
	}

	/**
	 * Reuses convertView when the list offers one, taking its child views from the ViewHolder in
	 * its tag instead of calling findViewById again; because a reused row still shows the previous
	 * record, every text, visibility and handler below is set again on each call.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, 
					R.layout.layout_stapleformal_item, null);
			holder.pro_title = (TextView) convertView
					.findViewById(R.id.pro_title);
			holder.pro_xmbh = (TextView) convertView
					.findViewById(R.id.pro_xmbh);
			holder.pro_sqsj = (TextView) convertView
					.findViewById(R.id.pro_sqsj);
			holder.pro_bzjje = (TextView) convertView
					.findViewById(R.id.pro_bzjje);
			holder.pro_xmzt = (TextView) convertView
					.findViewById(R.id.pro_xmzt);
			holder.pro_bmzt = (TextView) convertView
					.findViewById(R.id.pro_bmzt);
			holder.pro_bzjzt = (TextView) convertView
					.findViewById(R.id.pro_bzjzt);
			holder.pro_xmwj = (Button) convertView
					.findViewById(R.id.pro_xmwj);
			holder.pro_cksq = (Button) convertView
					.findViewById(R.id.pro_cksq);
			holder.pro_jj = (Button) convertView
					.findViewById(R.id.pro_jj);
			holder.pro_tk = (Button) convertView
					.findViewById(R.id.pro_tk);
			holder.img_fym=(ImageView) convertView
					.findViewById(R.id.img_fym);
			holder.re_item=(RelativeLayout) convertView
					.findViewById(R.id.re_item);
			// Storing the holder in the tag is what lets the else branch recover the child views
			// of a reused row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UDzsw projectDetail = listItems.get(position);
		holder.pro_title.setText(projectDetail.getXMMC());
		holder.pro_xmbh.setText(projectDetail.getXMBH());
		holder.pro_sqsj.setText(projectDetail.getCJSJ());
		// The unit is appended as plain text, so a value of "5" displays as "5万元".
		holder.pro_bzjje.setText(projectDetail.getBZJJE()+"万元");
		holder.pro_xmzt.setText(projectDetail.getXMZT());
		holder.pro_bmzt.setText(projectDetail.getZT());
		holder.pro_bzjzt.setText(projectDetail.getBZJZT());
		
		// The refund button shows only when getTkddsl is neither "0" nor rejected by
		// TextUtils.isNull; for example "2" shows it and "0" hides it.
		if ("0".equals(projectDetail.getTkddsl()) || TextUtils.isNull(projectDetail.getTkddsl())) {
			holder.pro_tk.setVisibility(View.GONE);
		} else {
			holder.pro_tk.setVisibility(View.VISIBLE);
		}
		
		// Only the exact string "false" hides the image; null or any other value leaves it
		// visible.
		if ("false".equals(projectDetail.getShowFymTip())) {
			holder.img_fym.setVisibility(View.GONE);
		} else {
			holder.img_fym.setVisibility(View.VISIBLE);
		}
		
		//退款申请
		holder.pro_tk.setOnClickListener(new View.OnClickListener() {
			
			// Each bind attaches a new handler that captures this call's position, so a reused row
			// reports the position it now shows; refundListener must be set before the button is
			// tapped, and the same holds for each listener below.
			@Override
			public void onClick(View v) {
				refundListener.ksbjListener(position);
			}
		});
		//项目文件
		holder.pro_xmwj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				xmwjListener.ksbjListener(position);
			}
		});
		//查看申请 继续申请 撤销申请
		holder.pro_cksq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cksqListener.ksbjListener(position);
			}
		});
		//撤销申请 去竞价 重新申请
		holder.pro_jj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jjListener.ksbjListener(position);
			}
		});
		
		//RelativeLayout点击事件
		holder.re_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				itemListener.ksbjListener(position);
			}
		});

		// Type picks the button set: "0" and "4" show only pro_cksq, labelled 查看申请 or 撤销申请; "1"
		// hides all three; "2" and "5" show both pro_cksq and pro_jj; "3" hides both; "6" shows
		// pro_cksq and lets getSFXSCQSQ decide pro_jj. For any other value the three buttons keep
		// the visibility and labels they already had.
		if("0".equals(projectDetail.getType())){
			
			// The file button is visible only for the exact string "true".
			if("true".equals(projectDetail.getIsShowXMWJ())){
				holder.pro_xmwj.setVisibility(View.VISIBLE);
			}else {
				holder.pro_xmwj.setVisibility(View.GONE);
			}
			holder.pro_cksq.setVisibility(View.VISIBLE);
			holder.pro_jj.setVisibility(View.GONE);
			holder.pro_cksq.setText("查看申请");
			
		}else if("1".equals(projectDetail.getType())){
			
			holder.pro_xmwj.setVisibility(View.GONE);
			holder.pro_cksq.setVisibility(View.GONE);
			holder.pro_jj.setVisibility(View.GONE);
			
		}else if("2".equals(projectDetail.getType())){
			
            // For types "2" and "3" the file button also needs a DZQZ value that TextUtils.isNull
            // does not reject; when one is present, the IsShowXMWJ flag decides as in the other
            // types.
            if(TextUtils.isNull(projectDetail.getDZQZ())){
            	holder.pro_xmwj.setVisibility(View.GONE);
            }else {
            	if("true".equals(projectDetail.getIsShowXMWJ())){
            		holder.pro_xmwj.setVisibility(View.VISIBLE);
            	}else {
            		holder.pro_xmwj.setVisibility(View.GONE);
            	}
    		}
			
			holder.pro_cksq.setVisibility(View.VISIBLE);
			holder.pro_jj.setVisibility(View.VISIBLE);
			
			holder.pro_cksq.setText("继续申请");
			holder.pro_jj.setText("撤销申请");
			
		}else if("3".equals(projectDetail.getType())){
			
            if(TextUtils.isNull(projectDetail.getDZQZ())){
            	holder.pro_xmwj.setVisibility(View.GONE);
            }else {
            	if("true".equals(projectDetail.getIsShowXMWJ())){
            		holder.pro_xmwj.setVisibility(View.VISIBLE);
            	}else {
            		holder.pro_xmwj.setVisibility(View.GONE);
            	}
    		}
			
			holder.pro_cksq.setVisibility(View.GONE);
			holder.pro_jj.setVisibility(View.GONE);
			
		}else if("4".equals(projectDetail.getType())){
			
			if("true".equals(projectDetail.getIsShowXMWJ())){
    			holder.pro_xmwj.setVisibility(View.VISIBLE);
    		}else {
    			holder.pro_xmwj.setVisibility(View.GONE);
    		}
			
			holder.pro_cksq.setVisibility(View.VISIBLE);
			holder.pro_jj.setVisibility(View.GONE);
			holder.pro_cksq.setText("撤销申请");
			
		}else if("5".equals(projectDetail.getType())){
			
			if("true".equals(projectDetail.getIsShowXMWJ())){
    			holder.pro_xmwj.setVisibility(View.VISIBLE);
    		}else {
    			holder.pro_xmwj.setVisibility(View.GONE);
    		}
			
			holder.pro_cksq.setVisibility(View.VISIBLE);
			holder.pro_jj.setVisibility(View.VISIBLE);
			
			holder.pro_cksq.setText("查看申请");
			holder.pro_jj.setText("去竞价");
			
		}else if("6".equals(projectDetail.getType())){
			
			if("true".equals(projectDetail.getIsShowXMWJ())){
    			holder.pro_xmwj.setVisibility(View.VISIBLE);
    		}else {
    			holder.pro_xmwj.setVisibility(View.GONE);
    		}
			
			holder.pro_cksq.setVisibility(View.VISIBLE);
			holder.pro_jj.setVisibility(View.VISIBLE);
			
			holder.pro_cksq.setText("查看申请");
			holder.pro_jj.setText("重新申请");
			// This overrides the VISIBLE set just above: the 重新申请 button stays only when
			// getSFXSCQSQ is exactly "0".
			if("0".equals(projectDetail.getSFXSCQSQ())){
				holder.pro_jj.setVisibility(View.VISIBLE);
			}else {
				holder.pro_jj.setVisibility(View.GONE);
			}
			
		}
		// Bound after the type branches; ksbjListener must be set before the image is tapped.
		holder.img_fym.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ksbjListener.ksbjListener(position);
			}
		});
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row; each row view carries one instance in its tag.
	 */
	static class ViewHolder {
		public TextView pro_title;
		public TextView pro_xmbh;
		public TextView pro_sqsj;
		public TextView pro_bzjje;
		public TextView pro_xmzt;
		public TextView pro_bmzt;
		public TextView pro_bzjzt;
		public Button pro_xmwj;
		public Button pro_cksq;
		public Button pro_jj;
		public Button pro_tk;
		public ImageView img_fym;
		public RelativeLayout re_item;
	}
}
