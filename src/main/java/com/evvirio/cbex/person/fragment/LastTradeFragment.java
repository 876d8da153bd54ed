/*
 * Shows the signed-in user's completed trades for a chosen date range as a paged list. Users can
 * check payable rows to pay for several at once, or open a project's detail page. The resume,
 * query, swipe-refresh and scroll-to-bottom paths each set pageNo and then call generateLastTrade,
 * which sends the request on a worker thread. The network callback passes the result to mHander as
 * message 200 or 500, and mHander fills mListItems. The date fields, the paging counters and the
 * selection fields CJJLH, XMIDS and zfje are shared across these callbacks.
 */
package com.evvirio.cbex.person.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.LastTradeAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Trade;
import com.evvirio.cbex.cinterface.KSBJListenerInterface;
import com.evvirio.cbex.ui.avtivity.PayZFActivity;
import com.evvirio.cbex.ui.avtivity.ProjectDetaActivity;
import com.evvirio.cbex.ui.xzsw.XzswProjectDetaActivity;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.UtilThread;
import com.evvirio.cbex.util.net.NetCallBack;
import com.evvirio.cbex.util.net.Result;
import com.evvirio.cbex.util.net.UtilNetCookie;
import com.evvirio.cbex.view.SublimePickerFragment;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LastTradeFragment extends BaseFragment {
	@ViewInject(R.id.starttime)
	private TextView starttime;
	@ViewInject(R.id.endtime)
	private TextView endtime;
	@ViewInject(R.id.last_listview)
	private ListView last_listview;
	@ViewInject(R.id.last_swipe)
	private SwipeRefreshLayout last_swipe;
	private LastTradeAdpater lastTradeAdpater;
	private List<Trade> mListItems;
	/**
	 * Compact date strings without separators, sent as ksrq and jsrq, while starttime and endtime
	 * show a dashed form of the same dates.
	 */
	private String startdata, enddata;
	/**
	 * loadState is 1 while a scroll-triggered page request is pending and is reset to 0 by
	 * mHander. pageCount is derived only from page one's total.
	 */
	private int loadState, dataCount, pageCount;
	private double zfje;
	/**
	 * Comma-joined keys and project ids of the checked payable trades. CJJLH is empty at start and
	 * null after a click or reload that selects nothing.
	 */
	private String CJJLH = "", XMIDS = "";
	private int pageNo = 1;
	@ViewInject(R.id.nulldate)
	private TextView nulldate;
	@ViewInject(R.id.btn_query)
	private TextView btn_query;
	/**
	 * Rows per request, also the divisor used to compute pageCount.
	 */
	private int pageSize = 6;
	@ViewInject(R.id.pay_zfje)
	private TextView pay_zfje;
	@ViewInject(R.id.btn_hbfk)
	private Button btn_hbfk;
	@ViewInject(R.id.lay_hb)
	private RelativeLayout lay_hb;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_lasttrade, container, false);
		// Injection must run before initView, which uses the injected views.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning to the fragment, for example from PayZFActivity, reloads from page one, which
		// clears the list and the selection.
		pageNo = 1;
		generateLastTrade();
	}

	@OnClick({ R.id.starttime, R.id.endtime, R.id.btn_query,
			R.id.btn_hbfk })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.starttime:
			lastDialog();
			break;
		case R.id.endtime:
			nowDialog();
			break;
		case R.id.btn_query:
			// Resetting to page one makes the new date range replace the list instead of appending
			// to it.
			pageNo = 1;
			pageSize = 6;
			generateLastTrade();
			break;
		case R.id.btn_hbfk:
			// Both null and empty count as no selection, because the click handler leaves null
			// when nothing payable is checked.
			if (CJJLH == null || CJJLH.equals("")) {
				SnackUtil.ShowToast(getActivity(), "未选中项目");
			} else {
				Intent hbfkintent = new Intent(getActivity(), PayZFActivity.class);
				hbfkintent.putExtra("KEYID", CJJLH);
				hbfkintent.putExtra("XMIDS", XMIDS);
				startActivity(hbfkintent);
			}
			break;
		}
	}

	public void initView() {
		startdata = UtilDate.getLastMonth();
		enddata = UtilDate.getNowData();
		starttime.setText(UtilDate.getLastMonth2());
		endtime.setText(UtilDate.getFromatDate());

		mListItems = new ArrayList<Trade>();
		lastTradeAdpater = new LastTradeAdpater(getActivity(), mListItems, last_listview);
		last_listview.setAdapter(lastTradeAdpater);
		// Multiple-choice mode lets isItemChecked report every checked row, which the click
		// listener below relies on.
		last_listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		last_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				lastTradeAdpater.notifyDataSetChanged();
				// The selection is rebuilt from scratch over all rows on each click, so unchecking
				// a row drops its amount. Only checked trades with CJZT "1" and checkResult "true"
				// count.
				zfje = 0;
				CJJLH = "";
				XMIDS = "";
				for (int i = 0; i < lastTradeAdpater.getCount(); i++) {
					if (last_listview.isItemChecked(i)) {
						Trade trade = lastTradeAdpater.getItem(i);
						if (trade.getCJZT().equals("1")&& trade.getCheckResult().equals("true")) {
							CJJLH += "," + trade.getCJJLH();
							XMIDS += "," + trade.getXMID();
							zfje += trade.getCJJE();
						}
					}
				}
				// Each key is added with a leading comma, so checked keys a and b build ",a,b",
				// and substring(1) turns that into "a,b".
				if (CJJLH.equals("")) {
					CJJLH = null;
				} else {
					CJJLH = CJJLH.substring(1);
					XMIDS = XMIDS.substring(1);
				}
				// The combined-payment button is greyed out and disabled whenever the checked
				// payable amount sums to zero.
				if (zfje == 0) {
					btn_hbfk.setBackground(getResources().getDrawable(R.drawable.shape_gray_btn));
					btn_hbfk.setClickable(false);
				} else {
					btn_hbfk.setBackground(getResources().getDrawable(R.drawable.shape_login_btn));
					btn_hbfk.setClickable(true);
				}
				pay_zfje.setText("￥" + TextUtils.readMoney(String.valueOf(zfje)));
			}
		});

		lastTradeAdpater.setKsbjListener(new KSBJListenerInterface() {

			@Override
			public void ksbjListener(int i) {
				Trade trade = lastTradeAdpater.getItem(i);
				// Trades of class "1F" open XzswProjectDetaActivity; every other class opens
				// ProjectDetaActivity, both keyed by the project id.
				if ("1F".equals(trade.getCLASS())) {
					Intent intent = new Intent(getActivity(), XzswProjectDetaActivity.class);
					intent.putExtra("KEYID", trade.getXMID());
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), ProjectDetaActivity.class);
					intent.putExtra("KEYID", trade.getXMID());
					startActivity(intent);
				}
			}
		});

		last_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑到底部后自动加载，判断listview已经停止滚动并且最后可视的条目等于adapter的条目
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					// Until a non-empty page one arrives, pageCount is 0, so no further page is
					// requested.
					if (pageNo >= pageCount) {
						return;
					}
					// loadState stops repeated idle-at-bottom events from requesting the next page
					// again before the pending one returns.
					if (loadState == 0) {
						pageNo += 1;
						generateLastTrade();
						loadState = 1;
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			}
		});
		
		last_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Swipe-refresh keeps the current date range and pageSize and reloads from page
				// one.
				pageNo = 1;
				generateLastTrade();
			}
		});
	}

	private void generateLastTrade() {
		// The request runs off the UI thread, and views are updated only in mHander.
		UtilThread.executeMore(new Runnable() {

			@Override
			public void run() {
				try {
					List<NameValuePair> httpParams = new ArrayList<NameValuePair>();
					// The parameters read the fields when the task runs, so they carry the pageNo
					// and dates current at that moment.
					NameValuePair pageNoParams = new BasicNameValuePair("pageNo",Integer.toString(pageNo));
					NameValuePair pageSizeParams = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
					NameValuePair ksrq = new BasicNameValuePair("ksrq", startdata);
					NameValuePair jsrq = new BasicNameValuePair("jsrq", enddata);
					httpParams.add(pageNoParams);
					httpParams.add(pageSizeParams);
					httpParams.add(ksrq);
					httpParams.add(jsrq);
					new UtilNetCookie("https://otc.tradecenter.example/service/psncenter/wdjy/app_ycj")
							.send(httpParams,new NetCallBack() {
							@Override
							public void success(int stateCode, Result mResult) {
								// 200 and 500 are local message codes for success and failure, not
								// HTTP status codes taken from the response.
								Message msg = new Message();
								msg.what = 200;
								msg.obj = mResult;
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

	/**
	 * A Handler built without a Looper is bound to the thread that creates the fragment, so
	 * handleMessage runs there and can touch views.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both outcomes end the pending load and stop the refresh spinner.
			loadState = 0;
			last_swipe.setRefreshing(false);
			switch (msg.what) {
			case 200:
				Result mResult = (Result) msg.obj;
				if (!mResult.isSuccess()) {
					// The scroll path has already incremented pageNo, so stepping back lets the
					// next scroll retry the same page.
					if (pageNo > 1) {
						pageNo--;
					}
					// isAdded prevents calling getActivity for a toast after the fragment has been
					// detached while the request was running.
					if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), mResult.getMsg());
					}
				} else {
					try {
						// Page one replaces the list, so refresh, query and onResume start from an
						// empty list and no checked trade; later pages append.
						if (pageNo == 1) {
							mListItems.clear();
							last_listview.clearChoices();
							zfje = 0;
							CJJLH = null;
							XMIDS = "";
							btn_hbfk.setBackgroundResource(R.drawable.shape_gray_btn);
							btn_hbfk.setClickable(false);
							pay_zfje.setText("￥" + TextUtils.readMoney(String.valueOf(zfje)));
							lastTradeAdpater.notifyDataSetChanged();
						}
						// The payload is a JSON string whose ycjPageResult holds "object", itself
						// a JSON array string of trades, and "total", the full row count.
						JSONObject obj = new JSONObject(mResult.getObject()).getJSONObject("ycjPageResult");
						List<Trade> items = new Gson().fromJson(obj.getString("object"),new TypeToken<List<Trade>>(){}.getType());
						if (pageNo == 1 && items.size() > 0) {
							dataCount = Integer.parseInt(obj.getString("total"));
							// With total 13 and pageSize 6, integer division gives 2, and adding 1
							// gives 3 pages.
							pageCount = dataCount / pageSize + 1;
						}
						mListItems.addAll(items);

						// The empty-state label and the payment bar depend on the whole
						// accumulated list, not only the page just received.
						if (mListItems.size() == 0) {
							nulldate.setVisibility(View.VISIBLE);
						}else{
							nulldate.setVisibility(View.GONE);
						}
						if (mListItems.size() > 0) {
							lay_hb.setVisibility(View.VISIBLE);
						}else{
							lay_hb.setVisibility(View.GONE);
						}
						lastTradeAdpater.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			case 500:
				if (pageNo > 1) {
					pageNo--;
				}
				if (isAdded()) {
					SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
				}
				break;
			}
		}
	};

	public void lastDialog() {

		final SublimePickerFragment pickerFrag = new SublimePickerFragment();
		pickerFrag.setCallback(new SublimePickerFragment.Callback() {
			@Override
			public void onCancelled() {
			}

			@Override
			public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
					int hourOfDay, int minute,
					SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
					String recurrenceRule) {
				// Calendar months start at 0, hence the +1. The end date of the selection is used
				// as the chosen day.
				Calendar calendar = selectedDate.getEndDate();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// The four branches zero-pad month and day independently: month 3 and day 5
				// display as "-03-05" and store as the year followed by "0305".
				if (month >= 10 && day >= 10) {
					starttime.setText(year + "-" + month + "-" + day);
					startdata = String.valueOf("" + year + month + day);
				} else if (month < 10 && day < 10) {
					starttime.setText(year + "-0" + month + "-0" + day);
					startdata = String.valueOf(year + "0" + month + "0" + day);
				} else if (month < 10) {
					starttime.setText(year + "-0" + month + "-" + day);
					startdata = String.valueOf(year + "0" + month + day);
				} else if (day < 10) {
					starttime.setText(year + "-" + month + "-0" + day);
					startdata = String.valueOf("" + year + month + "0" + day);
				}
			}
		});
		Bundle bundle = new Bundle();
		SublimeOptions options = new SublimeOptions();
		int displayOptions = SublimeOptions.ACTIVATE_DATE_PICKER;
		options.setDisplayOptions(displayOptions);
		// The picker reads its display options from this argument key, and only the date picker is
		// activated.
		bundle.putParcelable("SUBLIME_OPTIONS", options);
		pickerFrag.setArguments(bundle);

		pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
		pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
	}

	public void nowDialog() {

		final SublimePickerFragment pickerFrag = new SublimePickerFragment();
		pickerFrag.setCallback(new SublimePickerFragment.Callback() {
			@Override
			public void onCancelled() {
			}

			@Override
			public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
					int hourOfDay, int minute,
					SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
					String recurrenceRule) {
				// Mirrors lastDialog but writes the end date, with the same padding rules applied
				// to enddata and endtime.
				Calendar calendar = selectedDate.getEndDate();
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				if (month >= 10 && day >= 10) {
					endtime.setText(year + "-" + month + "-" + day);
					enddata = String.valueOf("" + year + month + day);
				} else if (month < 10 && day < 10) {
					endtime.setText(year + "-0" + month + "-0" + day);
					enddata = String.valueOf(year + "0" + month + "0" + day);
				} else if (month < 10) {
					endtime.setText(year + "-0" + month + "-" + day);
					enddata = String.valueOf(year + "0" + month + day);
				} else if (day < 10) {
					endtime.setText(year + "-" + month + "-0" + day);
					enddata = String.valueOf("" + year + month + "0" + day);
				}
			}
		});
		Bundle bundle = new Bundle();
		SublimeOptions options = new SublimeOptions();
		int displayOptions = SublimeOptions.ACTIVATE_DATE_PICKER;
		options.setDisplayOptions(displayOptions);
		bundle.putParcelable("SUBLIME_OPTIONS", options);
		pickerFrag.setArguments(bundle);

		pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
		pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
	}
}
