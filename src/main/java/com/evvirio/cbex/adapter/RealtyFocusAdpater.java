/*
 * Binds the user's followed assets (MyStapleProducts) to rows that show the title, the disclosure
 * start and end dates, and the address. Each row's unfollow button opens a confirmation dialog.
 * Confirming posts the project id with the xUtils HttpUtils client. When the JSON reply's
 * "success" is true, the entry is removed from the shared list and the view refreshes. Otherwise
 * the reply's "msg" is shown as a toast.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MyStapleProducts;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产管理---我的关注
 */
public class RealtyFocusAdpater extends BaseAdapter {
	private Context mContext;
	private List<MyStapleProducts> listItems = null;
	private ColaProgress cp = null;

	public RealtyFocusAdpater(Context mContext, List<MyStapleProducts> listItems) {
		this.mContext = mContext;
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public MyStapleProducts getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.layout_profocus_item, null);
			holder.foc_kssj = (TextView) view.findViewById(R.id.foc_kssj);
			holder.foc_title = (TextView) view.findViewById(R.id.foc_title);

			holder.foc_jg2 = (TextView) view.findViewById(R.id.foc_jg2);

			holder.foc_dis = (Button) view.findViewById(R.id.foc_dis);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		MyStapleProducts pro = listItems.get(position);

		holder.foc_title.setText(pro.getXMMC());

		// Both dates go through UtilDate.getformatDay and are joined by "至".
		holder.foc_kssj.setText("信息披露起止日期:" + UtilDate.getformatDay(pro.getYPLKSRQ()) + "至"
				+ UtilDate.getformatDay(pro.getYPLJSRQ()) + "");

		holder.foc_jg2.setText(pro.getADDRESS_MC());
		holder.foc_dis.setFocusable(false);
		holder.foc_dis.setOnClickListener(new DisFocusListener(position));
		return view;
	}

	static class ViewHolder {
		public TextView foc_kssj;
		public TextView foc_title;
		public Button foc_dis;

		public TextView foc_jg1;
		public TextView foc_jg2;
	}

	class DisFocusListener implements android.view.View.OnClickListener {
		private int position;
		private String keyid;
		private String xmmc;

		/**
		 * keyid and title are taken when the row is bound, and position is kept for the removal
		 * that follows a successful reply.
		 */
		public DisFocusListener(int position) {
			this.position = position;
			MyStapleProducts pro = listItems.get(this.position);
			xmmc = pro.getXMMC();
			// String concatenation turns XMID into text, and a null reference would become the
			// text "null".
			keyid = pro.getXMID() + "";
		}

		@Override
		public void onClick(View v) {
			onDialogBJ();
		}

		/**
		 * 取消关注Dialog
		 */
		public void onDialogBJ() {
			// The confirm button starts the request. The cancel button has an empty handler, so
			// the dialog only closes.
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
			HttpUtils httpUtils = new HttpUtils();
			// Starts from the common request parameters supplied by GlobalUtil and adds the
			// project id as the body field "xmid".
			RequestParams params = GlobalUtil.getParams(mContext);
			params.addBodyParameter("xmid", keyid);
			httpUtils.send(HttpRequest.HttpMethod.POST, "https://exchange.example/service/dzsw/prj/cancelFocus", params,
					new RequestCallBack<String>() {
						// The progress dialog is held per request, not in the adapter field.
						private ColaProgress colaProgress;

						@Override
						public void onStart() {
							// onStart runs before either result callback, so colaProgress is set
							// by the time it is dismissed.
							colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
							colaProgress.show();
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							// A transport failure only closes the progress dialog, with no toast
							// and no change to the list.
							colaProgress.dismiss();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							colaProgress.dismiss();
							try {
								// A reply that is not valid JSON, or lacks "success" or "msg",
								// throws JSONException, which is only printed and leaves the list
								// unchanged.
								JSONObject jsobj = new JSONObject(responseInfo.result);
								if (!jsobj.getBoolean("success")) {
									SnackUtil.ShowToast(mContext, jsobj.getString("msg"));
								} else {
									// Removes by the position captured at bind time, then calls
									// notifyDataSetChanged so getCount and the rows reflect the
									// shorter list.
									listItems.remove(position);
									notifyDataSetChanged();
									SnackUtil.ShowToast(mContext, mContext.getString(R.string.cancelfocus));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
}
