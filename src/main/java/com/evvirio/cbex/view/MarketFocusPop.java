/*
 * Shows a full-width drop-down popup that lists the names of a list of Filter items, one row per
 * item. The constructor inflates the layout, sizes the window to the screen width and to its
 * content's height, and makes it focusable with a transparent background so that outside taps
 * close it. It then binds the adapter to the list it was given. The adapter keeps the caller's
 * list reference, so callers change that list and then call notifyChanged. showPopupWindow toggles
 * the window, and getdialogView exposes the ListView so callers can attach item handling.
 */
package com.evvirio.cbex.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Filter;

import java.util.ArrayList;

/**
 * 市场关注赛选pupwindow
 *
 */
public class MarketFocusPop extends PopupWindow {

	private View conentView;
	private ListView dialog;
	private Context context;
	private MyAdapter myAdapter;
	private ArrayList<Filter> mListItem;


	
	/**
	 * The context must be an Activity, because the display size is read through a cast to
	 * Activity; any other Context throws ClassCastException here.
	 */
	public MarketFocusPop(Context context, ArrayList<Filter> list) {
		mListItem = list;
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop_stock_dialog, null);
		dialog = (ListView) conentView.findViewById(R.id.dialog);
		
		int h = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		
		// 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT );
        // 设置弹出窗体可点击  
        this.setTouchable(true);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        
        // Being focusable lets the popup receive key events such as back, which closes it.
        this.setFocusable(true);
        
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
         //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        
        update();
		
		// This runs after the ListView has been found. The adapter gets the same list object, not
		// a copy.
		initView();
	}

	private void initView() {
		myAdapter = new MyAdapter(context,mListItem);
		dialog.setAdapter(myAdapter);
	}

	public ListView getdialogView() {
		return dialog;
	}

	public class MyAdapter extends BaseAdapter {
		public Context context;
		public ArrayList<Filter> list;

		public MyAdapter(Context context, ArrayList<Filter> mListItem) {
			this.context = context;
			this.list = mListItem;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Filter getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled. A new row is inflated and its holder stored as the tag only when
		 * convertView is null. A reused row gets its holder back from the tag. Either way, the
		 * title is set from the Filter at the given position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View view = null;
			if (convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.main_item_market, null);
				holder.market_title = (TextView) view.findViewById(R.id.market_title);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;
			}
			Filter data = list.get(position);
			holder.market_title.setText(data.getName());
			return view;
		}

		class ViewHolder {
			TextView market_title;
		}
	}
	
	/**
	 * This works as a toggle. The first call opens the popup 1 pixel below the anchor with no
	 * horizontal shift, and the next call closes it.
	 */
	public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
        	 this.showAsDropDown(parent, 0, 1);
        } else {
            this.dismiss();
        }
    }

	/**
	 * Call this after changing the list passed to the constructor, since the adapter reads that
	 * same list.
	 */
	public void notifyChanged() {
		myAdapter.notifyDataSetChanged();
	} 
}
