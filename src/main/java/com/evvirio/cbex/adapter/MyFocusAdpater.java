/*
 * Binds followed Project records to rows with an image, a title, a time line and two labelled
 * amounts, and lets the user drop a record from the list. The image path is chosen from the
 * record's type and cached in the ImageView tag, so a recycled row does not reload the same
 * picture. The time and amount texts are chosen by Jylx first and then by Style. Each row's button
 * gets a DisFocusListener that asks for confirmation and sends the project's KEYID from a
 * background thread. On the main thread it then removes the captured item and refreshes the list.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyFocusAdpater extends BaseAdapter {

	private Context mContext;
	private List<Project> listItems = null;
	/**
	 * Progress dialog shared by every DisFocusListener. It is set just before a request is sent
	 * and dismissed by whichever handler message arrives.
	 */
	private ColaProgress cp = null;
	private BitmapUtils bitmapUtils;
	private String logoPath = "/LbFiles/bdtp_logo_app/";
	/**
	 * Base64 of the text "200,200". It is appended after an underscore to F_XMLOGO paths when the
	 * image address is built.
	 */
	private String img = new String(Base64.encodeBase64("200,200".getBytes()));

	public MyFocusAdpater(Context mContext, List<Project> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_myfocus_item, null);
			holder.foc_kssj = (TextView) convertView.findViewById(R.id.foc_kssj);// 起拍时间
			holder.foc_title = (TextView) convertView.findViewById(R.id.foc_title);
			holder.foc_style1 = (TextView) convertView.findViewById(R.id.foc_style1);// 成交金额title
			holder.foc_style2 = (TextView) convertView.findViewById(R.id.foc_style2);// 保证金title
			holder.foc_jg1 = (TextView) convertView.findViewById(R.id.foc_jg1);// 成交金额
			holder.foc_jg2 = (TextView) convertView.findViewById(R.id.foc_jg2);// 保证金
			holder.foc_btn = (TextView) convertView.findViewById(R.id.foc_btn);// 竞价状态
			holder.foc_dis = (Button) convertView.findViewById(R.id.foc_dis);// 取消关注
			holder.foc_img = (ImageView) convertView.findViewById(R.id.foc_img);// 图片位置

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Project item = listItems.get(position);

		if ("sszc".equals(item.getJylx())) {
			String path = "https://portal.example"+logoPath + item.getSszc_id() + ".jpg";
			// The tag holds the last path loaded into this ImageView. Comparing against it skips a
			// second display call when a recycled row shows the same image.
			if (!path.equals(holder.foc_img.getTag())) {
				bitmapUtils.display(holder.foc_img, path);
				holder.foc_img.setTag(path);
			}
		} else if (item.getF_XMLOGO() != null) {
			String path = "https://portal.example" + item.getF_XMLOGO() + "_" + img + ".jpg";
			if (!path.equals(holder.foc_img.getTag())) {
				bitmapUtils.display(holder.foc_img, path);
				holder.foc_img.setTag(path);
			}
		} else {
			// The fallback image clears the old tag, so a later item with any path will reload.
			holder.foc_img.setImageResource(R.mipmap.loading_failed_bd);
			holder.foc_img.setTag(null);
		}
		holder.foc_title.setText(item.getXMMC());
		// foc_btn is always hidden, and foc_kssj is made visible again on each bind because a
		// recycled row may still carry the GONE set by the pm branch.
		holder.foc_btn.setVisibility(View.GONE);
		holder.foc_kssj.setVisibility(View.VISIBLE);
		// Jylx is checked before Style, so pm and yz records get their own texts whatever their
		// Style is.
		if ("pm".equals(item.getJylx())) {
			holder.foc_kssj.setVisibility(View.GONE);
			holder.foc_style1.setText("当前价：");
			holder.foc_style2.setText("");
			holder.foc_jg1.setText("￥" + TextUtils.readMoney("" + item.getZXJG()));
			holder.foc_jg2.setText("");
		} else if ("yz".equals(item.getJylx())) {
			holder.foc_kssj.setText("预展中");
			holder.foc_style1.setText("参考价：");
			holder.foc_style2.setText("");
			if (TextUtils.isNullZreo(item.getZXJG())) {
				holder.foc_jg1.setText("--");
			} else {
				holder.foc_jg1.setText("￥" + TextUtils.readMoney("" + item.getZXJG()));
			}
			holder.foc_jg2.setText("");
		} else if ("wks".equals(item.getStyle())) {
			holder.foc_kssj.setText("开始时间：" + item.getJJKSRQ() + " " + item.getJJKSSJ());
			holder.foc_style1.setText("起始价：");
			holder.foc_style2.setText("保证金：");
			holder.foc_jg1.setText("￥" + item.getQPJ());
			holder.foc_jg2.setText("￥" + TextUtils.readMoney("" + item.getBZJ_BM()));
		} else if ("jpz".equals(item.getStyle())) {
			// Djs is a count of seconds, turned into milliseconds for UtilDate.formatDuring; for
			// example, "90" becomes 90000. A non-numeric or null value makes Long.parseLong throw.
			long time = Long.parseLong(item.getDjs()) * 1000L;
			holder.foc_kssj.setText("剩余时间：" + UtilDate.formatDuring(time));
			holder.foc_style1.setText("当前价：");
			holder.foc_style2.setText("起始价：");
			holder.foc_jg1.setText("￥" + TextUtils.readMoney("" + item.getZXJG()));
			holder.foc_jg2.setText("￥" + TextUtils.readMoney("" + item.getQPJ()));
		} else if ("zt".equals(item.getStyle())) {
			holder.foc_kssj.setText("暂停");
			holder.foc_style1.setText("当前价：");
			holder.foc_style2.setText("起始价：");
			holder.foc_jg1.setText("￥" + TextUtils.readMoney("" + item.getZXJG()));
			holder.foc_jg2.setText("￥" + TextUtils.readMoney("" + item.getQPJ()));
		} else if ("cj".equals(item.getStyle())) {
			// An end date of "0" or a null end time falls back to the fixed ended text instead of
			// a date and time.
			if (!item.getSJJSRQ().equals("0") && item.getSJJSSJ() != null) {
				holder.foc_kssj.setText("结束时间：" + item.getSJJSRQ() + " " + item.getSJJSSJ());
			} else {
				holder.foc_kssj.setText("已结束");
			}
			holder.foc_style1.setText("成交价：");
			holder.foc_style2.setText("起始价：");
			holder.foc_jg1.setText("￥" + TextUtils.readMoney("" + item.getZXJG()));
			holder.foc_jg2.setText("￥" + TextUtils.readMoney("" + item.getQPJ()));
		} else if ("lp".equals(item.getStyle())) {
			if (!item.getSJJSRQ().equals("0") && item.getSJJSSJ() != null) {
				holder.foc_kssj.setText("结束时间：" + item.getSJJSRQ() + " " + item.getSJJSSJ());
			} else {
				holder.foc_kssj.setText("已结束");
			}
			holder.foc_style1.setText("成交价：");
			holder.foc_style2.setText("起始价：");
			holder.foc_jg1.setText("￥" + TextUtils.readMoney("" + item.getZXJG()));
			holder.foc_jg2.setText("￥" + TextUtils.readMoney("" + item.getQPJ()));
		}
		// Making the button non-focusable lets the list row itself still receive item clicks.
		holder.foc_dis.setFocusable(false);
		// A new listener on every bind captures the item that is at this position now.
		holder.foc_dis.setOnClickListener(new DisFocusListener(position));
		return convertView;
	}

	static class ViewHolder {
		public TextView foc_title;// 标的名称
		public TextView foc_kssj;// 开始时间
		public TextView foc_btn;// 状态
		public TextView foc_style1;// 金额title1
		public TextView foc_style2;// 金额title2
		public TextView foc_jg1;// 金额1
		public TextView foc_jg2;// 金额2
		public Button foc_dis;// 取消关注
		public ImageView foc_img;// 图片位置
	}

	/**
	 * Captures the position, item, id and name at bind time; the removal later uses this captured
	 * item.
	 */
	class DisFocusListener implements View.OnClickListener {

		private int position;
		private String keyid;
		private String xmmc;
		private Project project;

		public DisFocusListener(int inPosition) {
			position = inPosition;
			Project p = listItems.get(position);
			keyid = p.getKEYID();
			xmmc = p.getXMMC();
			project = p;
		}

		@Override
		public void onClick(View v) {
			onDialogBJ();
		}

		/**
		 * The cancel handler is empty, so only the confirm button starts the request.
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

		private void generateNotFocus() {
			// The progress dialog is stored in the shared cp field so that mHander can dismiss it
			// when the reply arrives.
			cp = ColaProgress.showCP(mContext, "加载中", true, true, null);
			cp.show();
			// The request runs through UtilThread.executeMore. Its callbacks only post messages,
			// so all view and list changes happen in mHander.
			UtilThread.executeMore(new Runnable() {
				@Override
				public void run() {
					try {
						List<NameValuePair> list = new ArrayList<NameValuePair>();
						// The server is given the KEYID captured when this listener was built.
						list.add(new BasicNameValuePair("xmid", keyid));
						UtilNetCookie net = new UtilNetCookie("https://portal.example/service/s/prj/cancelFocusPrj");
						net.send(list, new NetCallBack() {
							@Override
							public void success(int what, Result result) {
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
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			});
		}

		/**
		 * The Handler is built with the no-argument constructor inside a listener created in
		 * getView. It is therefore bound to the main thread's Looper, and handleMessage runs
		 * there.
		 */
		private Handler mHander = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// 10000 carries the Result passed to success(), and 500 comes from failed() with
				// no payload.
				switch (msg.what) {
				// The failure path dismisses cp and shows a toast.
				case 500:
					cp.dismiss();
					SnackUtil.ShowToast(mContext, mContext.getString(R.string.get_fail));
					break;
				case 10000:
					cp.dismiss();
					Result r = (Result) msg.obj;
					// A reply the server marks unsuccessful shows its message and leaves the list
					// unchanged.
					if (!r.isSuccess()) {
						SnackUtil.ShowToast(mContext, r.getMsg());
						return;
					}
					// The row is removed by its stored item, so a shifted list still removes
					// the right one.
					listItems.remove(project);
					// The refresh rebinds the visible rows, so their listeners are rebuilt with
					// the current positions.
					notifyDataSetChanged();
					SnackUtil.ShowToast(mContext, mContext.getString(R.string.cancelfocus));
					break;
				}
			}
		};
	}
}
