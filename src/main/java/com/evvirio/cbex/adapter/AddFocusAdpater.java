/*
 * Shows followed items as list rows and lets the user stop following one. getView fills each row
 * from the caller's list and gives the row's button a DisFocusListener. That listener confirms in
 * a dialog, shows a progress indicator and sends the cancel request on a worker thread through
 * UtilThread. The network callback posts a message to the listener's Handler, which closes the
 * indicator and, on success, removes the item from the caller's list object and refreshes the
 * rows.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.AddShare;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddFocusAdpater extends BaseAdapter{
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private List<AddShare> listItems=null;
	/**
	 * Progress indicator shared by all rows: generateNotFocus assigns it before each request, and
	 * the handler dismisses whatever it holds when a reply arrives, so it stays open until a 500
	 * or 10000 message is handled.
	 */
	private ColaProgress cp=null;
	private String img=new String(Base64.encodeBase64("200,200".getBytes()));
	public AddFocusAdpater(Context mContext, List<AddShare> listItems) {
		super();
		this.mContext = mContext;
		this.listItems = listItems;
		bitmapUtils = new BitmapUtils(mContext);
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public AddShare getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // A recycled row keeps its holder in the view tag, so findViewById runs only once per
		 // inflated row.
		 ViewHolder holder = null;
		 if(convertView ==null){
			 holder = new ViewHolder();
			 convertView = View.inflate(mContext, R.layout.layout_addfocus_item,null);
			 holder.foc_kssj=(TextView) convertView.findViewById(R.id.foc_kssj);
			 holder.foc_title=(TextView) convertView.findViewById(R.id.foc_title);
			 holder.foc_jg1=(TextView) convertView.findViewById(R.id.foc_jg1);
			 holder.foc_jg2=(TextView) convertView.findViewById(R.id.foc_jg2);
			 holder.foc_dis=(Button) convertView.findViewById(R.id.foc_dis);
			 convertView.setTag(holder);
		 }else{
			 holder = (ViewHolder) convertView.getTag();
		 }
		 AddShare as = listItems.get(position);
		 holder.foc_title.setText(as.getXMMC());
		holder.foc_kssj.setText("挂牌起止日期:"+UtilDate.getformatDay(as.getGPKSRQ())+"至"+UtilDate.getformatDay(as.getGPJSRQ()));
			// Price text is chosen in this order. A usable NMUZJZESM comes first: a null or the
			// literal text "null" counts as missing, and "<CLOB>" shows as "--". Without one,
			// NXZZBZJFS of "3" shows 面议. Any other case shows ZJZE with 万元 appended, so a ZJZE of
			// "500" reads "500万元".
			if (!"null".equals(as.getNMUZJZESM()) && as.getNMUZJZESM() != null) {
				if ("<CLOB>".equals(as.getNMUZJZESM())) {
					holder.foc_jg1.setText("--");
				} else {
					holder.foc_jg1.setText(as.getNMUZJZESM());
				}
			} else {
				if ("3".equals(as.getNXZZBZJFS())) {
					holder.foc_jg1.setText("面议");
				} else {
					holder.foc_jg1.setText((as.getZJZE()) + "万元");
				}
			
			}
		
			holder.foc_jg2.setText(as.getADDRESS());
		 
		 // A focusable button inside a ListView row takes focus and keeps the row from getting
		 // item clicks, so it is made non-focusable.
		 holder.foc_dis.setFocusable(false);
		 // A fresh listener on every bind, so a recycled row's button refers to the item now at
		 // this position.
		 holder.foc_dis.setOnClickListener(new DisFocusListener(position));
		 
		return convertView;
	}
	static class ViewHolder{
		public  TextView foc_title;
		public  TextView foc_kssj;
		public TextView foc_jg1;
		public TextView foc_jg2;
		public Button foc_dis;
	}
	/**
	 * Holds the position, item, name and id of one row; the item is later used to remove that row.
	 */
	class DisFocusListener implements View.OnClickListener{
		private int position;
		private String keyid;
		private String xmmc;
		private AddShare item;
		public DisFocusListener(int position) {
			super();
			this.position = position;
			AddShare ad = listItems.get(this.position);
			this.xmmc = ad.getXMMC();
			this.keyid = ad.getXmid()+"";
			this.item = ad;
		}
		@Override
		public void onClick(View v) {
			onDialogBJ();
		}
		public void onDialogBJ(){
			final DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
			builder.setTitle("温馨提示");
			builder.setContent("您确定要取消关注<"+this.xmmc+">吗？");
			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
				@Override
				public void onClick(View v) {
					generateNotFocus();
				}
			});
			// The cancel button's listener is empty, so only the confirm button leads to
			// generateNotFocus.
			builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
				@Override
				public void onClick(View v) {
				}
			});
			builder.create().show();
		}
		/**
		 * Built while the listener is created inside getView, so it attaches to the UI thread's
		 * Looper. handleMessage therefore runs there, where dismissing the indicator, changing the
		 * list and calling notifyDataSetChanged are allowed.
		 */
		private Handler mHander=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// Network failure: closes progress and shows a toast.
					case 500:
						cp.dismiss();
						SnackUtil.ShowToast(mContext, mContext.getString(R.string.get_fail));
						break;
					case 10000:  
						cp.dismiss();
						Result result = (Result) msg.obj;
						// A reply reporting failure leaves the list unchanged and shows the
						// server's message.
						if(!result.isSuccess()){
							SnackUtil.ShowToast(mContext,result.getMsg());
						}else{
							// Removes the captured item itself, so list changes since binding
							// do not shift which row is dropped.
							listItems.remove(item);
							notifyDataSetChanged();
							SnackUtil.ShowToast(mContext, mContext.getString(R.string.cancelfocus));
						}
						break;
				}
			}
		};
		private void generateNotFocus(){
			cp=ColaProgress.showCP(mContext, "加载中", true, true, null);
			cp.show();
			UtilThread.executeMore(new Runnable() {
				@Override
				public void run() {
					try {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						BasicNameValuePair xmid = new BasicNameValuePair("xmid", keyid);
						params.add(xmid);
						UtilNetCookie netCookie = new UtilNetCookie("https://otc.market.example/service/zzkg/prj/cancelFocusZzxm");
						// These callbacks only wrap the outcome in a message for the handler:
						// 10000 carries the Result and 500 marks a failure.
						netCookie.send(params, new NetCallBack() {
							@Override
							public void success(int arg0, Result result) {
								Message msg = new Message();
								msg.what = 10000;
								msg.obj = result;
								mHander.sendMessage(msg);
							}
							@Override
							public void failed(Exception exception) {
								mHander.sendEmptyMessage(500);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
