/*
 * A horizontal bar of three text tabs inflated into itself, whose fields and click handler are
 * bound by xUtils ViewUtils.inject. setData supplies the tab texts and the SortBarClickListener.
 * On a tap, onClick first resets the tabs through clearAll, then highlights the tapped tab in
 * text_red and reports to the listener. Each side tab keeps its sort direction in its own Boolean,
 * which flips on every tap of that tab.
 */
package com.evvirio.cbex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.cinterface.SortBarClickListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/** 排序栏：默认、左、右三个TAB，左右TAB点击时切换升降序
 */
public final class SortTopicListBar extends LinearLayout {
	@ViewInject(R.id.tab_one)
	TextView tab_one;
	@ViewInject(R.id.tab_two)
	TextView tab_two;
	@ViewInject(R.id.tab_mr)
	TextView tab_mr;
	private View view;
	/**
	 * clearAll leaves these flags alone, so tapping left, then right, then left again sends true
	 * for left, true for right, then false for left.
	 */
	private Boolean ONE = false, TWO = false, MR = true;
	public Context context;
	SortBarClickListener listener;

	public SortTopicListBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SortTopicListBar(Context context) {
		this(context, null);

	}

	/**
	 * Inflation and injection happen only in this constructor; the one-argument constructor
	 * reaches it through this(context, null).
	 */
	public SortTopicListBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	private void init(){
		setOrientation(LinearLayout.HORIZONTAL);
		view = inflate(getContext(), R.layout.actionbar_topiclist, this);
		// Injection has to come before addRightDesc, because it is what assigns tab_one and
		// tab_two.
		ViewUtils.inject(this, view);
		addRightDesc(context, tab_one, R.mipmap.follow_down);
		addRightDesc(context, tab_two, R.mipmap.follow_down);
	}
	
	public void addRightDesc(Context context, TextView view, int icon) {
		Drawable drawable = context.getResources().getDrawable(icon);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set first: 20 px
		// wide and 17 px tall, starting 3 px down.
		drawable.setBounds(0, 3, 20, 20);
		view.setCompoundDrawables(null, null, drawable, null);
		view.setCompoundDrawablePadding(3);
	}

	@OnClick({ R.id.tab_one, R.id.tab_mr, R.id.tab_two })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_one:
			clearAll();
			tab_one.setTextColor(getResources().getColor(R.color.text_red));
			// The first tap on a tab shows follow_down_select and sends true; the next shows
			// follow_up_select and sends false.
			if (ONE) {
				addRightDesc(context, tab_one, R.mipmap.follow_up_select);
				ONE = false;
			} else {
				addRightDesc(context, tab_one, R.mipmap.follow_down_select);
				ONE = true;
			}
			// listener is assigned only by setData, so setData has to run before any tab is
			// tapped.
			listener.onLeftClick(ONE);
			break;
		case R.id.tab_two:
			clearAll();
			tab_two.setTextColor(getResources().getColor(R.color.text_red));
			if (TWO) {
				addRightDesc(context, tab_two, R.mipmap.follow_up_select);
				TWO = false;
			} else {
				addRightDesc(context, tab_two, R.mipmap.follow_down_select);
				TWO = true;
			}
			listener.onRightClick(TWO);
			break;
		case R.id.tab_mr:
			clearAll();
			tab_mr.setTextColor(getResources().getColor(R.color.text_red));
			listener.onDefaultClick();
			break;
		}
	}

	/** 用于初始化TAB里的文字数据，文字为空的TAB不显示
	 * */
	public void setData(String defult_str,String one_str,String two_str,SortBarClickListener listener){
		this.listener = listener;
		if(!TextUtils.isEmpty(defult_str)){
			tab_mr.setText(defult_str);
		}else tab_mr.setVisibility(View.GONE);
		
		if(!TextUtils.isEmpty(one_str)){
			tab_one.setText(one_str);
			tab_one.setVisibility(View.VISIBLE);
		}else tab_one.setVisibility(View.GONE);
		
		if(!TextUtils.isEmpty(two_str)){
			tab_two.setText(two_str);
			tab_two.setVisibility(View.VISIBLE);
		}else tab_two.setVisibility(View.GONE);
		
	}

	/**
	 * Sets all three text colors back to black_dft and restores the plain follow_down icon on
	 * tab_two and tab_mr.
	 */
	public void clearAll() {
		tab_mr.setTextColor(getResources().getColor(R.color.black_dft));
		tab_one.setTextColor(getResources().getColor(R.color.black_dft));
		tab_two.setTextColor(getResources().getColor(R.color.black_dft));
		
		addRightDesc(context, tab_two, R.mipmap.follow_down);
		addRightDesc(context, tab_mr, R.mipmap.follow_down);
	}
}
