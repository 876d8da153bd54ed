/*
 * Lists Property items in rows of layout_profocus_item and lets the user drop one by confirming a
 * dialog that sends a cancel request. Each bind attaches a DisFocusListener that captures the
 * row's item with its XMMC and XMID. A click shows a DisFocusDialog, and confirming it shows the
 * adapter's progress dialog and runs the request on a UtilThread worker. The network callback
 * reports through the listener's Handler, with what 10000 carrying a Result and 500 signalling
 * failure. On a successful Result the captured item is removed from the shared list and the
 * adapter refreshes.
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
import com.evvirio.cbex.bean.Property;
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

public class PropertyFocusAdpater extends BaseAdapter {

	private Context mContext;
	private List<Property> listItems = null;
	/**
	 * One progress dialog field is shared by every listener of this adapter. Each generateNotFocus
	 * call replaces it, and the Handler dismisses whichever dialog is current at that moment.
	 */
	private ColaProgress cp = null;
	private String img = new String(
			Base64.encodeBase64(("200,200").getBytes()));
	private BitmapUtils bitmapUtils;

	public PropertyFocusAdpater(Context ctx, List<Property> listItems) {
		this.mContext = ctx;
		this.listItems = listItems;
		bitmapUtils = new BitmapUtils(ctx);
	}

	@Override
	public int getCount() {
		return this.listItems.size();
	}

	@Override
	public Property getItem(int position) {
		return this.listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		View view;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_profocus_item, null);

			viewHolder.foc_kssj = (TextView) view
					.findViewById(R.id.foc_kssj);
			viewHolder.foc_title = (TextView) view
					.findViewById(R.id.foc_title);
			viewHolder.foc_jg2 = (TextView) view.findViewById(R.id.foc_jg2);
			viewHolder.foc_dis = (Button) view.findViewById(R.id.foc_dis);

			view.setTag(viewHolder);
		}else{
			view = convertView;
			viewHolder = (ViewHolder)view.getTag();
		}
		
		Property proShare = listItems.get(position);
		viewHolder.foc_title.setText(proShare.getXMMC());
		viewHolder.foc_kssj.setText("信息披露起止日期:"+ UtilDate.getformatDay(proShare.getYPLKSRQ()) + "至"+ UtilDate.getformatDay(proShare.getYPLJSRQ()) );
		viewHolder.foc_jg2.setText(proShare.getADDRESS_MC());
		// A focusable button inside a list row stops the row itself from getting item clicks, so
		// focus is turned off here.
		viewHolder.foc_dis.setFocusable(false);

		// Each bind creates a new listener, so a recycled row's button acts on the item now at
		// this position.
		viewHolder.foc_dis.setOnClickListener(new DisFocusListener(position));

		return view;
	}

	
	class DisFocusListener implements View.OnClickListener {

		private String xmmc, keyid;
		private int position;
		private Property property;

		/**
		 * Reads the item when the row is bound, so position must be valid in listItems at that
		 * moment. Later clicks use the captured item, not a fresh lookup.
		 */
		public DisFocusListener(int position) {
			this.position = position;
			property = listItems.get(this.position);
			xmmc = property.getXMMC();
			// Concatenating with "" turns XMID into the String that the request parameter needs.
			keyid = property.getXMID()+"";
		}

		@Override
		public void onClick(View v) {
			onDialogBJ();
		}

		public void onDialogBJ() {
			DisFocusDialog.Builder builder = new DisFocusDialog.Builder(
					mContext);
			builder.setTitle("温馨提示");
			builder.setContent("您确定要取消关注<" + xmmc + ">吗？");
			// Only the confirm button starts the request. The cancel button's listener does
			// nothing.
			builder.setSingleButton("确定",
					new CustomDialogInterface.OnClickListenter() {
						@Override
						public void onClick(View v) {
							generateNotFocus();
						}
					});
			builder.setCancelButton("取消",
					new CustomDialogInterface.OnClickListenter() {
						@Override
						public void onClick(View v) {

						}
					});

			builder.create().show();
		}

		private void generateNotFocus() {
			cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
			cp.show();
			// The request runs on a worker thread. Its callbacks touch no views; they post
			// messages to mHander instead.
			UtilThread.executeMore(new Runnable() {
				@Override
				public void run() {
					try {

						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// The cancel request carries a single parameter, xmid, set to the captured
						// XMID.
						params.add(new BasicNameValuePair("xmid", keyid));
						UtilNetCookie un = new UtilNetCookie("https://otc.exchange.example/service/cgq/prj/cancelFocusQczr");
						un.send(params, new NetCallBack() {
							@Override
							public void failed(Exception e) {
								mHander.sendEmptyMessage(500);
							}

							@Override
							public void success(int backCode, Result result) {
								Message m = new Message();
								m.what = 10000;
								m.obj = result;
								mHander.sendMessage(m);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		/**
		 * The no-argument Handler binds to the Looper of the thread that builds the listener,
		 * which is the getView thread. handleMessage therefore runs where dialog, toast and
		 * adapter calls are allowed.
		 */
		private Handler mHander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10000:
					cp.dismiss();
					Result r = (Result) msg.obj;
					// A Result that is not a success shows the server's message, and the item
					// stays in the list.
					if (!r.isSuccess()) {
						SnackUtil.ShowToast(mContext, r.getMsg());
					} else {
						// Removes the row by the item captured at bind time, so changes to the
						// list between binding and the reply arriving do not shift the target.
						listItems.remove(property);
						// The list view rebinds every row, so each row's listener is rebuilt
						// against the shifted positions.
						notifyDataSetChanged();
						SnackUtil.ShowToast(mContext, mContext.getString(R.string.cancelfocus));
					}
					break;
				// The progress dialog is dismissed on this path as well.
				case 500:
					cp.dismiss();
					SnackUtil.ShowToast(mContext, mContext.getString(R.string.get_fail));
					break;
				}
			}
		};
	}

	/**
	 * Caches the row views found at inflation, one holder per row, kept in its tag.
	 */
	static class ViewHolder {
		public TextView foc_title;
		public TextView foc_jg1;
		public TextView foc_jg2;
		public TextView foc_kssj;
		public Button foc_dis;
	}
}
