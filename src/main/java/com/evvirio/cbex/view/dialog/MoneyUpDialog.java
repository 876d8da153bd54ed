/*
 * Lets the user pick one account from a list of LostUser entries and confirm it. The Builder takes
 * the list, and create() inflates dialog_moneyup, wires the two buttons and attaches
 * MoneyListAdapter to the list view in single-choice mode. A row tap marks it checked in the list
 * view, refreshes the adapter so rows redraw, and stores the row's JGBZ and USERNAME in the
 * Builder; the confirm button later passes that stored username to its OnEditListenter and
 * dismisses. The adapter reads the list view's checked state to color each row and show its mark.
 */
package com.evvirio.cbex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.LostUser;
import com.evvirio.cbex.util.ClickUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.HotListView;

import java.util.List;

/**
 * 自定义提示框
 */
public class MoneyUpDialog extends Dialog {
	private CustomDialogInterface.OnClickListenter btnCNHOnClickListener;
	/**
	 * 取消按钮的点击监听器
	 */
	private CustomDialogInterface.OnClickListenter btnCancelOnClickListener;
	/**
	 * 单按钮的点击监听器
	 */
	private CustomDialogInterface.OnEditListenter btnSingleOnClickListener;
	/**
	 * 弹出框的标题
	 */
	private CharSequence title;

	private MoneyUpDialog(Context context) {
		super(context);
	}

	private MoneyUpDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;

		private String jgbz;

		/**
		 * Username of the last row tapped; null until a row is tapped, and then that null is what
		 * the confirm button hands its listener.
		 */
		private String usertname;

		/**
		 * Dialog对象
		 */
		private MoneyUpDialog dialog;
		private List<LostUser> listItems;

		/**
		 * Leaves listItems null; the adapter's getCount calls list.size(), so a working list needs
		 * the two-argument constructor's list.
		 */
		public Builder(Context context) {
			this.context = context;// 把上下文所在的activity对象传进来
			this.dialog = new MoneyUpDialog(context, R.style.AlertDialog);
		}

		public Builder(Context context, List<LostUser> listItems) {
			this.context = context;// 把上下文所在的activity对象传进来
			this.dialog = new MoneyUpDialog(context, R.style.AlertDialog);
			this.listItems = listItems;
		}

		/**
		 * 设置对话框的标题
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(CharSequence title) {
			this.dialog.title = title;
			return this;
		}

		/**
		 * 设置单按钮，点击时回传所选的用户名
		 * 
		 * @param listener
		 *            按钮的单击监听器
		 * @return 当前实例对象
		 */
		public Builder setSingleButton(CustomDialogInterface.OnEditListenter listener) {
			this.dialog.btnSingleOnClickListener = listener;
			return this;
		}

		/**
		 * 设置对话框的取消按钮
		 * 
		 * @param listener
		 *            按钮的单击监听器
		 * @return 当前实例对象
		 */
		public Builder setCancelButton(CustomDialogInterface.OnClickListenter listener) {
			this.dialog.btnCancelOnClickListener = listener;
			return this;
		}

		/**
		 * 构造自定义的Dialog
		 * 
		 * @return 返回自定义的Dialog
		 */
		public MoneyUpDialog create() {
			View layout = initView();
			this.dialog.setContentView(layout);
			// 设置false后点击对话框外部不能取消
			this.dialog.setCanceledOnTouchOutside(false);
			return this.dialog;
		}

		/**
		 * 初始化对话框的内容
		 * 
		 * @return 返回自定义的view对象
		 */
		private View initView() {
			// 获取布局解析器的实例
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog_moneyup,
					null);
			final HotListView listView = (HotListView) layout
					.findViewById(R.id.nun_money);// 获取列表View实例
			Button btnSingle = (Button) layout.findViewById(R.id.btnSingle);
			Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);// 获取取消按钮View实例
			// 设置按钮的点击事件
			btnCancel.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v.getId() == R.id.btnCancel
							&& MotionEvent.ACTION_UP == event.getAction()) {
						// Cancel fires on any finger-up and needs the listener from
						// setCancelButton, which is called without a null check.
						Builder.this.dialog.btnCancelOnClickListener.onClick(v);
						Builder.this.dialog.dismiss();
					}
					return false;
				}
			});
			// 设置按钮的点击监听事件：单击事件
			btnSingle.setOnTouchListener(new View.OnTouchListener() {
				// Set when the finger slides off the button; lifting it then confirms nothing.
				private boolean slidOff;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					slidOff = ClickUtil.slidOff(v, event, slidOff);
					if (v.getId() == R.id.btnSingle
							&& MotionEvent.ACTION_UP == event.getAction() && !slidOff) {
						// Hands over the username captured by the last row tap, read at release
						// time, so tapping another row before confirming changes what is sent.
						Builder.this.dialog.btnSingleOnClickListener.onClick(v,
								usertname);
						Builder.this.dialog.dismiss();
					}
					return false;
				}
			});
			// Single-choice mode lets the list view keep one checked position, which getView reads
			// to style rows.
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final MoneyListAdapter moneyListAdapter = new MoneyListAdapter(
					context, listItems, listView);
			listView.setAdapter(moneyListAdapter);
			moneyListAdapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Checking the row first and then refreshing makes getView redraw every
					// visible row from the new checked state, e.g. tapping row 2 after row 0 turns
					// row 0 gray and highlights row 2.
					listView.setItemChecked(position, true);
					moneyListAdapter.notifyDataSetChanged();
					LostUser user = moneyListAdapter.getItem(position);
					jgbz = user.getJGBZ();
					usertname = user.getUSERNAME();

				}
			});
			return layout;
		}

	}

	public static class MoneyListAdapter extends BaseAdapter {

		Context mContext;
		public List<LostUser> list;
		LayoutInflater mInflater;
		ListView listView;

		public MoneyListAdapter(Context context, List<LostUser> list,
				ListView listView) {
			this.mInflater = LayoutInflater.from(context);
			this.list = list;
			this.listView = listView;
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public LostUser getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are the positions, so onItemClick's id equals its position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// Rows are inflated only when no recycled view is given; a recycled row brings its
			// ViewHolder in the tag, skipping findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.layout_money_item,
						null);
				viewHolder.tv_cpmc = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewHolder.tv_data = (ImageView) convertView
						.findViewById(R.id.tv_data);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			LostUser user = list.get(position);		
			// The label is the username alone when TextUtils.isNull reports KHQC as empty, else
			// the username with KHQC in parentheses, e.g. "u1" and "X" give "u1(X)".
			if (TextUtils.isNull(user.getKHQC())) {
				viewHolder.tv_cpmc.setText(user.getUSERNAME());
			} else {
				viewHolder.tv_cpmc.setText(user.getUSERNAME()
						+ "("
						+ user.getKHQC() + ")");
			}
			
			// Checked state comes from the list view, not from the data, so the look follows
			// whatever position was last set checked.
			if (listView.isItemChecked(position)) {
				viewHolder.tv_cpmc.setTextColor(mContext.getResources()
						.getColor(R.color.button_bg));
				viewHolder.tv_data.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_cpmc.setTextColor(mContext.getResources()
						.getColor(R.color.text_gray));
				viewHolder.tv_data.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Caches a row's two child views between getView calls.
		 */
		class ViewHolder {
			TextView tv_cpmc;
			ImageView tv_data;
		}
	}
}
