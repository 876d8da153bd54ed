/*
 * A dropdown PopupWindow, as wide as the screen, that lists Filter items in a ListView. The
 * constructor inflates pop_stock_dialog, configures the window and builds a MyAdapter over the
 * same list it was given. Callers therefore change that list and then call notifyChanged to
 * redraw. showPopupWindow toggles the window below an anchor view, and on dismissal the owning
 * window's alpha is set back to 1. The context has to be an Activity, because it is cast to one
 * for the display width and the window.
 */
package com.evvirio.cbex.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.ArrayList;

public class StapleproductsPop extends PopupWindow {

	private Context context;
	private View conentView;
	private ListView dialog;
	private MyAdapter myAdapter;
	private ArrayList<Filter> mListItem;

	public StapleproductsPop(final Context context,ArrayList<Filter> mListItem) {
		this.mListItem=mListItem;
		this.context = context;
		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.conentView = inflator.inflate(R.layout.pop_stock_dialog, null);
		dialog = (ListView) this.conentView.findViewById(R.id.dialog);
		((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		// 宽度为屏幕宽度，高度自适应
		this.setContentView(this.conentView);
		this.setWidth(w);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点
		this.setTouchable(true);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		// 关闭时恢复窗口透明度
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
				// Alpha 1 makes the Activity's window fully opaque again.
				params.alpha = 1f;
				((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				((Activity) context).getWindow().setAttributes(params);
			}
		});
		this.update();
		initView();
	}
	
	private void initView() {
		myAdapter=new MyAdapter(context, mListItem);
		dialog.setAdapter(myAdapter);
	}
	
	
	/**
	 * Exposes the ListView so callers can attach their own handling to it, such as an item click
	 * listener.
	 */
	public ListView getdialogView(){
		return dialog;
	}
	
	public void notifyChanged(){
		myAdapter.notifyDataSetChanged();
	}
	
	public void showPopupWindow(View v) {
		if (!this.isShowing()) {
			// Opens 1 px below the anchor's bottom edge with no horizontal offset; calling it
			// again while the window is showing closes it instead.
			this.showAsDropDown(v, 0, 1);
		} else {
			this.dismiss();
		}
	}

	public class MyAdapter extends BaseAdapter {
		public ArrayList<Filter> list;
		public Context context;

		public MyAdapter(Context context, ArrayList<Filter> list) {
			super();
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// The count follows the shared list, so after the caller adds or removes items,
			// notifyChanged has to be called before the ListView reflects them.
			return list.size();
		}

		@Override
		public Filter getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are simply positions, so the same id can refer to a different item after the
			// list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;

			// Rows are recycled: a new row is inflated only when convertView is null, and
			// otherwise the holder kept in its tag gives the child views without another lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.main_item_staple, null);
				holder.staple_title = (TextView) view.findViewById(R.id.staple_title);
				holder.staple_img = (ImageView) view.findViewById(R.id.staple_img);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			Filter item = list.get(position);
			holder.staple_title.setText(item.getName());
			// Both branches set visibility and color, because a recycled row still carries the
			// state of the item it showed before; a flagged item shows staple_img with the title
			// in button_bg, and any other item hides staple_img and uses text_press.
			if(item.isFlag()){
				holder.staple_img.setVisibility(View.VISIBLE);
				holder.staple_title.setTextColor(context.getResources().getColor(R.color.button_bg));
			}else{
				holder.staple_img.setVisibility(View.GONE);
				holder.staple_title.setTextColor(context.getResources().getColor(R.color.text_press));
			}
			return view;
		}

		class ViewHolder {
			TextView staple_title;
			ImageView staple_img;
		}
	}
}
