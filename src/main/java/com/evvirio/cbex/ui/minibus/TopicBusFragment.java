/*
 * Hosts four listing pages in a MainViewPager, chosen by four text tabs, plus a search box whose
 * scope is picked in a TopicPopWindow. setTabSelection colours the chosen tab, records its code in
 * zclx and moves the pager; the pager adapter is created in loadData. Tapping the search box opens
 * SearchActivity with an extra for the scope. A TOPIC or NOTNULL result is posted on EventBus as
 * BUSTOPIC when zclx is "JP", and otherwise as TOPIC. A JPXKC event received on EventBus jumps to
 * the fourth tab.
 */
package com.evvirio.cbex.ui.minibus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseLazyFragment;
import com.evvirio.cbex.bean.MessageEvent;
import com.evvirio.cbex.ui.avtivity.SearchActivity;
import com.evvirio.cbex.view.MainViewPager;
import com.evvirio.cbex.view.TopicPopWindow;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：专场TopicBusFragment
 */
public class TopicBusFragment extends BaseLazyFragment {
	@ViewInject(R.id.vpager_topic)
	private MainViewPager vpager_topic;
	@ViewInject(R.id.scp_tv)
	private TextView scp_tv;
	@ViewInject(R.id.jdc_tv)
	private TextView jdc_tv;
	@ViewInject(R.id.dzsw_tv)
	private TextView dzsw_tv;
	@ViewInject(R.id.jpxkc_tv)
	private TextView jpxkc_tv;
	@ViewInject(R.id.search_tv)
	private TextView search_tv;
	@ViewInject(R.id.search_topic)
	private TextView search_topic;
	@ViewInject(R.id.search_type)
	private LinearLayout search_type;
	/**
	 * Starts as "专场", the only scope that opens SearchActivity for a result.
	 */
	private String searchType = "专场";
	private View view;
	//专场类型
	private String zclx;
	private String search;
	public static TopicBusFragment newInstance() {
		return new TopicBusFragment();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across onCreateView calls. So injection and initView,
		// including the EventBus registration, run once per fragment instance, matching the single
		// unregister in onDestroy.
		if (view==null) {
			view = inflater.inflate(R.layout.fragment_topic_bus, container, false);
			ViewUtils.inject(this, view);
			initView();
		}
		return view;
	}

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
		// The first tab starts highlighted, but zclx stays null until a tab is tapped or a JPXKC
		// event arrives.
		scp_tv.setTextColor(getResources().getColor(R.color.tab_text));
	}

	@Override
	protected void loadData() {
		//首次初始化
		vpager_topic.setAdapter(new MyPageAdapter(getChildFragmentManager()));
		// Keeps one page on each side of the current one alive, so a swipe to an adjacent page
		// does not rebuild it.
		vpager_topic.setOffscreenPageLimit(1);
	}

	@OnClick({R.id.scp_tv, R.id.jdc_tv, R.id.dzsw_tv, R.id.jpxkc_tv, R.id.search_type, R.id.search_topic})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.scp_tv:
				setTabSelection(0);
				break;
			case R.id.jdc_tv:
				setTabSelection(1);
				break;
			case R.id.dzsw_tv:
				setTabSelection(2);
				break;
			case R.id.jpxkc_tv:
				setTabSelection(3);
				break;
			//类型选择
			case R.id.search_type:
			// The popup is given the current scope text. Its callback updates searchType, the
			// caption and the search hint, using the name-only hint for "专场" and the project hint
			// for every other scope.
			TopicPopWindow window = new TopicPopWindow(getActivity(), search_tv.getText().toString());
				window.setOnTopicClickListener(new TopicPopWindow.OnTopicClickListener() {
					@Override
					public void onClickType(String text) {
						searchType = text;
						search_tv.setText(text);
						if ("专场".equals(text)) {
							search_topic.setText("搜索专场名称");
						} else {
							search_topic.setText("在" + text + "中搜索项目名称或编号");
						}
					}
				});
				window.showAtBottom(search_type);
				break;
			case R.id.search_topic:
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				// Only "专场" starts SearchActivity for a result, with request code 100. The other
				// four scopes open it without expecting a result, and an unmatched searchType
				// opens nothing.
				if ("专场".equals(searchType)) {
					intent.putExtra(SearchActivity.LAST, SearchActivity.TOPICLAST);
					startActivityForResult(intent, 100);
				} else if ("珍品".equals(searchType)) {
					intent.putExtra(SearchActivity.LAST, SearchActivity.TOPICTREASURE);
					startActivity(intent);
				} else if ("机动车".equals(searchType)) {
					intent.putExtra(SearchActivity.LAST, SearchActivity.TOPICCAR);
					startActivity(intent);
				} else if ("小宗实物".equals(searchType)) {
					intent.putExtra(SearchActivity.LAST, SearchActivity.TOPICXZSW);
					startActivity(intent);
				} else if ("京牌小客车".equals(searchType)) {
					intent.putExtra(SearchActivity.LAST, SearchActivity.TOPICBUS);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	private void clearSelection() {
		scp_tv.setTextColor(getResources().getColor(R.color.black));
		jdc_tv.setTextColor(getResources().getColor(R.color.black));
		dzsw_tv.setTextColor(getResources().getColor(R.color.black));
		jpxkc_tv.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Index 0 to 3 selects the pager page of the same number and stores "0A", "1B", "1F" or "JP"
	 * in zclx. The first three codes match the ProHomeFragment pages built by the adapter. Any
	 * other index just clears all tabs.
	 */
	private void setTabSelection(int index) {
		clearSelection();
		switch (index) {
			case 0:
				clearSelection();
				scp_tv.setTextColor(getResources().getColor(R.color.tab_text));
				zclx="0A";
				vpager_topic.setCurrentItem(0);
				break;
			case 1:
				clearSelection();
				jdc_tv.setTextColor(getResources().getColor(R.color.tab_text));
				zclx="1B";
				vpager_topic.setCurrentItem(1);
				break;
			case 2:
				clearSelection();
				dzsw_tv.setTextColor(getResources().getColor(R.color.tab_text));
				zclx="1F";
				vpager_topic.setCurrentItem(2);
				break;
			case 3:
				clearSelection();
				jpxkc_tv.setTextColor(getResources().getColor(R.color.tab_text));
				zclx="JP";
				vpager_topic.setCurrentItem(3);
				break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Runs on the main thread because it changes tab colours and the pager page.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent event) {
		if (event.what==MessageEvent.JPXKC) {
			setTabSelection(3);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles any result that carries data, whatever the request code. The tab chosen last
		// decides which event type is posted.
		if (data != null) {
			if ("JP".equals(zclx)) {
				// TOPIC carries the search text in the "result" extra, which is shown and posted.
				// NOTNULL clears the box and posts an empty string.
				if (resultCode == SearchActivity.TOPIC) {
					search = data.getExtras().getString("result");
					search_topic.setText(search);
					EventBus.getDefault().post(new MessageEvent(MessageEvent.BUSTOPIC, search));
				} else if (resultCode == SearchActivity.NOTNULL) {
					search_topic.setText("");
					EventBus.getDefault().post(new MessageEvent(MessageEvent.BUSTOPIC, ""));
				}
			} else {
				if (resultCode == SearchActivity.TOPIC) {
					search = data.getExtras().getString("result");
					search_topic.setText(search);
					EventBus.getDefault().post(new MessageEvent(MessageEvent.TOPIC, search));
				} else if (resultCode == SearchActivity.NOTNULL) {
					search_topic.setText("");
					EventBus.getDefault().post(new MessageEvent(MessageEvent.TOPIC, ""));
				}
			}
		}
	}
	private class MyPageAdapter extends FragmentPagerAdapter {
		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Positions 0 to 2 get a ProHomeFragment with the same code setTabSelection stores, and
		 * position 3 gets a BusHomeFragment. getCount of 4 keeps positions in this range, so the
		 * null default is not reached.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment=null;
			switch (position) {
				case 0:
					fragment= ProHomeFragment.newInstance("0A");
					break;
				case 1:
					fragment= ProHomeFragment.newInstance("1B");
					break;
				case 2:
					fragment= ProHomeFragment.newInstance("1F");
					break;
				case 3:
					fragment= BusHomeFragment.newInstance();
					break;
				default:
					break;
			}
			return fragment;
		}
		@Override
		public int getCount() {
			return 4;
		}
	}

}
