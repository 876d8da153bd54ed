/*
 * Hosts a ViewPager of asset filter fragments under a row of tab labels and a search box. onCreate
 * uses GlobalContants.LAW_CODE to decide whether the law tab is shown and sets count to 4 or 3,
 * and the adapter then uses that as its page count. count must therefore be set before initView
 * installs the adapter. The type extra picks the starting tab, tab clicks go through
 * setTabSelection to recolor the labels and move the pager, and the search button returns the
 * trimmed query with result code 5.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.ui.fragment.JdcFilterFragment;
import com.evvirio.cbex.ui.fragment.LawFilterFragment;
import com.evvirio.cbex.ui.fragment.ScpFilterFragment;
import com.evvirio.cbex.ui.fragment.XzswFilterFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 筛选页面
 */
public class FiltersActivity extends BaseActivity {

	private static int TREASURE = 10;
	// 商品
	public static int FILTERSCP = 250;
	// 机动车
	public static int FILTERJDC = 350;
	// 国有资产
	public static int FILTERXZSW = 550;
	//诉讼资产
	public static int FILTERLAW = 450;
	/**
	 * 1-based starting tab taken from the type extra; values 1 to 4 map to tab indexes 0 to 3, and
	 * any other value leaves the pager on its first page.
	 */
	private int type;
	/**
	 * Number of pager pages; it is read by MyPageAdapter.getCount and by tab index 3 to find the
	 * xzsw page.
	 */
	public int count;
	@ViewInject(R.id.search_layout)
	private View search_layout;
	@ViewInject(R.id.search_edit)
	private EditText search_edit;
	@ViewInject(R.id.search_btn)
	private TextView search_btn;
	// 商品
	@ViewInject(R.id.scp_tv)
	private TextView scp_tv;
	// 机动车
	@ViewInject(R.id.jdc_tv)
	private TextView jdc_tv;
	// 国有资产
	@ViewInject(R.id.xzsw_tv)
	private TextView xzsw_tv;
	//诉讼资产
	@ViewInject(R.id.law_tv)
	private TextView law_tv;
	
	// ViewPage
	@ViewInject(R.id.topicPager)
	private ViewPager vPager;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filters);
		ViewUtils.inject(this);
		mContext = this;
		if (GlobalContants.LAW_CODE) {
			law_tv.setVisibility(View.VISIBLE);
			count = 4;
		}else{
			// With three pages, index 3 does not exist: xzswFilterFragment takes index 2 in place
			// of the hidden law page.
			count=3;
			law_tv.setVisibility(View.GONE);
		}
		initView();
	}

	private void initView() {
		// Defaults to 1, the first tab, when the extra is absent.
		type = getIntent().getIntExtra("type", 1);
		vPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		// There are at most four pages, so keeping three on each side of the current page keeps
		// every page attached.
		vPager.setOffscreenPageLimit(3);
		if(type == 1){
			setTabSelection(0);
		}else if(type == 2){
			setTabSelection(1);
		}else if(type == 3){
			setTabSelection(2);
		}else if(type == 4){
			// With count 3, tab index 3 still lands on page 2 through setCurrentItem(count - 1).
			setTabSelection(3);
		}
		
	}

	// 切换
	@OnClick({ R.id.scp_tv, R.id.jdc_tv, R.id.law_tv,R.id.xzsw_tv,R.id.search_btn })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.scp_tv:
			setTabSelection(0);
			break;
		case R.id.jdc_tv:
			setTabSelection(1);
			break;
		// law_tv is GONE when count is 3, so this case is reachable only when there are four
		// pages.
		case R.id.law_tv:
			setTabSelection(2);
			break;
		case R.id.xzsw_tv:
			setTabSelection(3);
			break;
		case R.id.search_btn:
			//搜索
			String search_msg = this.search_edit.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("result", search_msg);
			// Sends result code 5 with the trimmed text under the result extra; an empty box sends
			// an empty string.
			setResult(5, intent);
			finish();
			break;
		}

	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。
	 */
	private void setTabSelection(int index) {
		// Every label is first reset to black, so only the chosen label carries the tab color
		// afterwards.
		clearSelection();
		switch (index) {
		case 0:
			// 改变选中tab的文字颜色
			scp_tv.setTextColor(getResources().getColor(R.color.tab_text));
			vPager.setCurrentItem(0);
			
			break;
		case 1:
			jdc_tv.setTextColor(getResources().getColor(R.color.tab_text));

			vPager.setCurrentItem(1);
			
			break;
		case 2:
			law_tv.setTextColor(getResources().getColor(R.color.tab_text));
			vPager.setCurrentItem(2);
			break;
		case 3:
			xzsw_tv.setTextColor(getResources().getColor(R.color.tab_text));
			// Example: count 4 gives page 3, the xzsw fragment; count 3 gives page 2, which
			// getItem also maps to the xzsw fragment.
			vPager.setCurrentItem(count - 1);
			break;
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		scp_tv.setTextColor(getResources().getColor(R.color.black));
		jdc_tv.setTextColor(getResources().getColor(R.color.black));
		xzsw_tv.setTextColor(getResources().getColor(R.color.black));
		law_tv.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Builds all four fragments once in its constructor and returns those same instances from
	 * getItem; the pager calls getItem only for pages that do not yet have a fragment in the
	 * FragmentManager.
	 */
	private class MyPageAdapter extends FragmentPagerAdapter {
		private ScpFilterFragment scpFilterFragment;
		private JdcFilterFragment jdcFilterFragment;
		private LawFilterFragment lawFilterFragment;
		private XzswFilterFragment xzswFilterFragment;
		public MyPageAdapter(FragmentManager fm) {
			super(fm);
			 scpFilterFragment = new ScpFilterFragment();
			 jdcFilterFragment = new JdcFilterFragment();
			 lawFilterFragment = new LawFilterFragment();
			 xzswFilterFragment = new XzswFilterFragment();
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				return scpFilterFragment;

			case 1:
				return jdcFilterFragment;


			case 2:
				// With three pages the law fragment is never returned, and xzsw takes its slot.
				return count == 3 ? xzswFilterFragment : lawFilterFragment;
			case 3:
				return xzswFilterFragment;
			default:
				break;
			}

			// Reached only for positions outside 0 to 3, which getCount never allows.
			return null;
		}

		@Override
		public int getCount() {
			return count ;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets result code -2 for a return by the back key, separate from the search result 5,
		// then plays the slide-out transition.
		setResult(-2);
		finish();
		overridePendingTransition(R.anim.push_fixed,
				R.anim.push_right_out);
	}
}
