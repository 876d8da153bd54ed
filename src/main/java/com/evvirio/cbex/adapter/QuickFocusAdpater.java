/*
 * Binds a list of Project records to auction rows and handles per-row bid and unfollow actions.
 * getView fills a recycled row through a ViewHolder with the logo, title, countdown or state,
 * current and starting price, and a bid-increment button. The bid button passes its row position
 * to the listener given through setKsbjListener. The unfollow button opens a confirmation dialog,
 * sends the request on a background thread, and posts the outcome to a main-thread Handler, which
 * removes the row on success.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.lidroid.xutils.BitmapUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 快速配价--关注
 */
public class QuickFocusAdpater extends BaseAdapter {
	private Context mContext;
	private List<Project> listItems = null;
	private ColaProgress cp = null;
	private KSBJListenerInterface ksbjListener;
	/**
	 * Computed once. This is the Base64 of the text "200,200", which is added after an underscore
	 * to logo URLs for projects that are not "sszc".
	 */
	private String img = new String(Base64.encodeBase64("200,200".getBytes()));
	/**
	 * Used only for "sszc" projects, whose logo is this path plus the sszc id plus ".jpg".
	 */
	private String logoPath = "/LbFiles/bdtp_logo_app/";

	/**
	 * Must be set before any bid button is tapped, because the click handler calls it without a
	 * null check.
	 */
	public void setKsbjListener(KSBJListenerInterface ksbjListener) {
		this.ksbjListener = ksbjListener;
	}

	public QuickFocusAdpater(Context mContext, List<Project> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
		// The bitmapUtils field is declared at the end of the class and is used by getView to load
		// logos asynchronously.
		bitmapUtils = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Project getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_quickfocus_item, null);
			holder.foc_kssj = (TextView) view.findViewById(R.id.foc_kssj);
			holder.foc_title = (TextView) view.findViewById(R.id.foc_title);

			holder.foc_style1 = (TextView) view.findViewById(R.id.foc_style1);
			holder.foc_style2 = (TextView) view.findViewById(R.id.foc_style2);

			// 金额
			holder.foc_jg1 = (TextView) view.findViewById(R.id.foc_jg1);
			holder.foc_jg2 = (TextView) view.findViewById(R.id.foc_jg2);

			holder.foc_btn = (Button) view.findViewById(R.id.foc_btn);
			holder.foc_dis = (Button) view.findViewById(R.id.foc_dis);
			holder.foc_img = (ImageView) view.findViewById(R.id.foc_img);
			holder.foc_xmbh = (TextView) view.findViewById(R.id.foc_xmbh);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Project pro = listItems.get(position);

		// For "sszc" the URL is the fixed path plus sszc id, for other projects it is F_XMLOGO
		// plus "_" plus img, and with no logo a placeholder is shown.
		if ("sszc".equals(pro.getJylx())) {
			String url = "https://exchange.example" + logoPath + pro.getSszc_id() + ".jpg";
			// The image view's tag remembers the URL last requested, so a recycled row that
			// already shows this URL skips a reload.
			if (!url.equals(holder.foc_img.getTag())) {
				bitmapUtils.display(holder.foc_img, url);
				holder.foc_img.setTag(url);
			}
		} else {
			if (pro.getF_XMLOGO() != null) {
				String url = "https://exchange.example" + pro.getF_XMLOGO() + "_" + img + ".jpg";
				if (!url.equals(holder.foc_img.getTag())) {
					bitmapUtils.display(holder.foc_img, url);
					holder.foc_img.setTag(url);
				}
			} else {
				holder.foc_img.setImageResource(R.mipmap.loading_failed_bd);
			}
		}
		holder.foc_title.setText(pro.getXMMC());

		// Djs is a count of seconds in text, scaled to milliseconds for formatDuring. For example
		// "90" becomes 90000. A non-numeric value throws NumberFormatException.
		long countdown = Long.parseLong(pro.getDjs());
		countdown = countdown * 1000L;

		// "jpz" shows the remaining time, "zt" shows paused, and any other style shows ended.
		if ("jpz".equals(pro.getStyle())) {
			holder.foc_kssj.setText("剩余时间：" + UtilDate.formatDuring(countdown));
		} else if ("zt".equals(pro.getStyle())) {
			holder.foc_kssj.setText("暂停");
		} else {
			holder.foc_kssj.setText("结束");
		}

		holder.foc_style1.setText("当前价：");
		holder.foc_style2.setText("起始价：");
		
		//项目编号
		holder.foc_xmbh.setText("("+pro.getXMBH()+")");

		// Parsed before the branch, so Jgbh must be numeric even when BJZCS is "0" or empty and
		// the parsed value goes unused.
		long jgbh = Long.parseLong(pro.getJgbh());
		// With BJZCS "0" or empty the price uses quick_g. Otherwise Jgbh at or below 0 gives
		// quick_r and above 0 gives quick_y.
		if ("0".equals(pro.getBJZCS()) || "".equals(pro.getBJZCS())) {
			holder.foc_jg1.setTextColor(mContext.getResources().getColor(R.color.quick_g));
		} else {
			if (jgbh <= 0) {
				holder.foc_jg1.setTextColor(mContext.getResources().getColor(R.color.quick_r));
			} else {
				holder.foc_jg1.setTextColor(mContext.getResources().getColor(R.color.quick_y));
			}
		}

		// The current price falls back to the starting price QPJ when isNullZreo judges ZXJG null
		// or zero.
		holder.foc_jg1.setText("￥"
				+ TextUtils.readMoney(TextUtils.isNullZreo(pro.getZXJG()) ? (pro.getQPJ() + "") : (pro.getZXJG() + "")));
		
		holder.foc_jg2.setText("￥"
				+ TextUtils.readMoney(pro.getQPJ() + ""));

		// "####.####" keeps up to four decimals and drops trailing zeros, so 0.5 shows "+0.5" and
		// 100.0 shows "+100".
		DecimalFormat df = new DecimalFormat("####.####");
		holder.foc_btn.setText("+" + df.format(pro.getJJFD()));
		// Buttons inside a list row are made non-focusable so they do not take focus away from the
		// row itself.
		holder.foc_btn.setFocusable(false);
		// A new listener is attached on every bind so it carries this row's current position.
		holder.foc_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ksbjListener.ksbjListener(position);
			}
		});
		holder.foc_dis.setFocusable(false);
		holder.foc_dis.setOnClickListener(new DisFocusListener(position));
		return view;
	}

	static class ViewHolder {
		public Button foc_btn;
		public TextView foc_kssj;
		public TextView foc_title;
		public Button foc_dis;

		public TextView foc_style1;

		public TextView foc_jg1;
		public TextView foc_jg2;

		/**
		 * 第二个金额描述
		 */
		public TextView foc_style2;
		
		public TextView foc_xmbh;
		
		public ImageView foc_img;
	}

	/**
	 * Captures the project's key and title when the row is bound; position is kept so that a
	 * successful request can remove that entry.
	 */
	class DisFocusListener implements View.OnClickListener {
		private int position;
		private String keyid;
		private String xmmc;

		public DisFocusListener(int position) {
			this.position = position;
			Project pro = listItems.get(this.position);
			keyid = pro.getKEYID();
			xmmc = pro.getXMMC();
		}

		@Override
		public void onClick(View v) {
			onDialogBJ();
		}

		/**
		 * 取消关注Dialog
		 */
		public void onDialogBJ() {
			DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
			builder.setTitle("温馨提示");
			builder.setContent("您确定要取消关注<" + xmmc + ">吗？");
			builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
				@Override
				public void onClick(View v) {
					generateNotFocus();
				}
			});
			builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
				@Override
				public void onClick(View v) {

				}
			});
			builder.create().show();
		}

		/**
		 * 取消关注
		 */
		private void generateNotFocus() {
			// Stored in the adapter field cp so the Handler can dismiss it for either outcome.
			cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
			cp.show();
			// The request runs off the main thread, and its callbacks only post messages, because
			// the list and toasts must be changed on the main thread.
			UtilThread.executeMore(new Runnable() {
				@Override
				public void run() {
					try {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("xmid", keyid));
						UtilNetCookie nc = new UtilNetCookie("https://exchange.example/service/s/prj/cancelFocusPrj");
						// Success posts what 10000 with the Result as obj. Failure posts an empty
						// message with what 500.
						nc.send(params, new NetCallBack() {
							@Override
							public void success(int statusCode, Result result) {
								Message msg = new Message();
								msg.what = 10000;
								msg.obj = result;
								mHander.sendMessage(msg);
							}

							@Override
							public void failed(Exception e) {
								mHander.sendEmptyMessage(500);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		@SuppressLint("HandlerLeak")
		private Handler mHander = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 10000:
					cp.dismiss();
					Result result = (Result) msg.obj;
					// A rejected request toasts the server's message. An accepted one removes the
					// entry from the shared list and calls notifyDataSetChanged so the row
					// disappears.
					if (!result.isSuccess()) {
						SnackUtil.ShowToast(mContext, result.getMsg());
					} else {
						listItems.remove(position);
						notifyDataSetChanged();
						SnackUtil.ShowToast(mContext, mContext.getString(R.string.cancelfocus));
					}
					break;
				case 500:
					cp.dismiss();
					SnackUtil.ShowToast(mContext, mContext.getString(R.string.get_fail));
					break;
				}
			};
		};
	}

	private BitmapUtils bitmapUtils;
}
