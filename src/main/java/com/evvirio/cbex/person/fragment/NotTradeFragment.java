/*
 * Shows a paged list of the user's not-yet-completed trades within a start and end date, fetched
 * from a server and filtered by those dates. initView seeds the dates and wires the list, scroll
 * and refresh listeners. Every trigger (becoming visible, the query button, pull-to-refresh,
 * scrolling to the bottom) sets pageNo and calls generateLastTrade. generateLastTrade sends the
 * request from a background runnable; its callback posts message 200 or 500 to mHander, which
 * merges the page into mListItems or rolls pageNo back. The two date pickers only rewrite
 * startdata and enddata, so a new range takes effect at the next request.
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
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.NotTradeAdpater;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.Trade;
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

/**
 * 我的未成交页面
 */
public class NotTradeFragment extends BaseFragment{
	private View view;
	/**
	 * Compact date strings sent as ksrq and jsrq; the starttime and endtime labels show the same
	 * dates with dashes.
	 */
	private String startdata,enddata;
	/**
	 * pageNo is 1-based: scrolling raises it, a failed reply lowers it again, and refresh, query
	 * or becoming visible reset it to 1.
	 */
	private int pageNo=1,pageSize=6;	//页码 每页记录数
	/**
	 * pageCount starts at 0 and is set only when page 1 returns rows, so until then pageNo (1) >=
	 * pageCount and scroll loading does nothing.
	 */
	private int dataCount,pageCount;
	@ViewInject(R.id.starttime) private TextView starttime;//交易时间
	@ViewInject(R.id.endtime) private TextView endtime;//交易时间
	@ViewInject(R.id.btn_query) private TextView btn_query;//查询
	@ViewInject(R.id.nulldate) private TextView nulldate;
	@ViewInject(R.id.not_listview) private ListView not_listview;
	@ViewInject(R.id.not_swipe) private SwipeRefreshLayout not_swipe;
	private List<Trade> mListItems ;
	private NotTradeAdpater notTradeAdpater;
	/**
	 * 0 means no scroll-triggered page is pending; set to 1 after a scroll request and cleared by
	 * every handler message, whatever its outcome.
	 */
	private int loadState;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_nottrade, container, false);
		// Injection must follow inflation and precede initView, which uses the injected views.
		ViewUtils.inject(this, view);
		initView();
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible it reloads from the first page, replacing the list.
		if(isVisibleToUser){
			pageNo = 1;
			generateLastTrade();
		}
	} 
	/* 交易时间及查询点击事件
	 * @param view
	 */
	@OnClick({R.id.starttime,R.id.endtime,R.id.btn_query}) private void onClick(View view){
		switch (view.getId()) {
		case R.id.starttime:
			lastDialog();
			break;
		case R.id.endtime:
			nowDialog();
			break;
		case R.id.btn_query:
			// The query restarts at page 1 with whatever dates the pickers last set.
			pageNo = 1;
			pageSize = 6;
			generateLastTrade();
			break;
		default:
			break;
		}
		
	}
	/* 初始化时间和列表
	 * 
	 */
	public void initView(){
		// Server dates and label text come from separate UtilDate calls, so they must describe the
		// same days.
		startdata=UtilDate.getLastMonth();
		enddata=UtilDate.getNowData();
		
		starttime.setText(UtilDate.getLastMonth2());
		endtime.setText(UtilDate.getFromatDate());
		
		mListItems = new ArrayList<>();
		notTradeAdpater = new NotTradeAdpater(getActivity(), mListItems);
		not_listview.setAdapter(notTradeAdpater);
		not_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				Trade trade = notTradeAdpater.getItem(position);
				// Trades whose CLASS is "1F" open XzswProjectDetaActivity; all others open
				// ProjectDetaActivity, both keyed by XMID.
				if("1F".equals(trade.getCLASS())){
				Intent intent=new Intent(getActivity(),XzswProjectDetaActivity.class);
				intent.putExtra("KEYID", trade.getXMID());
				startActivity(intent);
				}else{
				Intent intent=new Intent(getActivity(),ProjectDetaActivity.class);
				intent.putExtra("KEYID", trade.getXMID());
				startActivity(intent);
				}
			}
		});
		not_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only once scrolling stops with the last row on screen.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// 如果已经超过最大页数,则不执行加载
					if (pageNo >= pageCount){
						return;
					}

					// The loadState gate keeps repeated idle events from raising pageNo twice
					// while a page is in flight.
					if (loadState == 0) {
						pageNo++;
						generateLastTrade();
						loadState = 1;
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		not_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				pageNo = 1;
				generateLastTrade();
			}
		});
	}
	private void generateLastTrade(){
		// The request reads pageNo, pageSize and the dates when the runnable runs, not when it was
		// queued.
		UtilThread.executeMore(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					BasicNameValuePair pageNums = new BasicNameValuePair("pageNo", Integer.toString(pageNo));
					BasicNameValuePair pageSizes = new BasicNameValuePair("pageSize", Integer.toString(pageSize));
					BasicNameValuePair ksrq = new BasicNameValuePair("ksrq", startdata);
					BasicNameValuePair jsrq = new BasicNameValuePair("jsrq", enddata);
					pairs.add(pageNums);
					pairs.add(pageSizes);
					pairs.add(ksrq);
					pairs.add(jsrq);
					String  url_project = "https://trading.example/service/psncenter/wdjy/app_wcj";
					new UtilNetCookie(url_project).send(pairs, new NetCallBack() {
						
						@Override
						public void success(int status, Result result) {
							// Results go through mHander so list and view changes happen on the
							// handler's thread rather than in the network callback.
							Message msg = new Message();
							msg.what = 200;
							msg.obj = result;
							mHander.sendMessage(msg);
						}

						@Override
						public void failed(Exception ex) {
							mHander.sendEmptyMessage(500);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private Handler mHander = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// Any reply, success or failure, ends the pending state and stops the refresh spinner.
			loadState = 0;
			not_swipe.setRefreshing(false);
			Result result;
			switch (msg.what) {
			case 200:
				result = (Result) msg.obj;
				if(!result.isSuccess()){
					// A rejected later page rolls pageNo back so the next scroll asks for the same
					// page again.
					if(pageNo>1){
						pageNo--;
					}
					if (isAdded()) {
						SnackUtil.ShowToast(getActivity(), result.getMsg());
					}
				}else{
					try {
						
						// An empty object only triggers the toast; parsing still proceeds below.
						if(TextUtils.isNoData(result.getObject())){
							if (isAdded()) {
								SnackUtil.ShowToast(getActivity(), getString(R.string.get_more_not_data));
							}
						}
						
						// Page 1 replaces the list; later pages append to it.
						if(pageNo==1){
							mListItems.clear();
						}
						JSONObject jsObj = new JSONObject(result.getObject());
						JSONObject wcjPageResult = jsObj.getJSONObject("wcjPageResult");
						Gson gson = new Gson();
						List<Trade> data=gson.fromJson(wcjPageResult.getString("object"), new TypeToken<List<Trade>>(){}.getType());
						// Total is read only from a non-empty first page, so pageCount keeps that
						// value while later pages load.
						if(pageNo==1&&data.size()>0){
							dataCount=Integer.parseInt(wcjPageResult.getString("total"));
							// Page count is total divided by page size, rounded up: 13 records at
							// 6 per page give 3 pages, 12 records give 2.
							pageCount= (dataCount+pageSize-1)/pageSize;
						}
						// The empty marker follows the size of the page just received.
						if(data.size()==0){
							nulldate.setVisibility(View.VISIBLE);
						}else{
							nulldate.setVisibility(View.GONE);
						}
						mListItems.addAll(data);
						notTradeAdpater.notifyDataSetChanged();
					} catch (Exception e) {
						// The adapter is notified even when parsing fails, which matters when page
						// 1 has already cleared the list.
						notTradeAdpater.notifyDataSetChanged();
						e.printStackTrace();
					}
				}
				break;
			case 500:
				// A network failure rolls back a later page the same way a rejected reply does.
				if(pageNo>1){
					pageNo--;
				}
				if (isAdded()) {
					SnackUtil.ShowToast(getActivity(), getString(R.string.get_fail));
				}
				break;
			}
		};
	};
	
	/**
	 * Lets the user pick the start date and store it in both label and server form.
	 */
	public void lastDialog() {
		SublimePickerFragment pickerFrag = new SublimePickerFragment();
		pickerFrag.setCallback(new SublimePickerFragment.Callback() {
			@Override public void onCancelled() { }
			
			@Override
			public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int mHour,
					int mMinute, SublimeRecurrencePicker.RecurrenceOption mRecurrenceOption,
					String mRecurrenceRule) {
				// The day is taken from the end of the selected date.
				Calendar endcal = selectedDate.getEndDate();
				int ksrq_year = endcal.get(Calendar.YEAR);
	            int ksrq_month = endcal.get(Calendar.MONTH)+1;
	            int ksrq_day = endcal.get(Calendar.DAY_OF_MONTH);
	          
				// Zero-pads month and day: for March 7 the label becomes year-03-07 and startdata
				// year0307; for December 15 they are year-12-15 and year1215.
				if(ksrq_month>=10&&ksrq_day>=10){
					starttime.setText(ksrq_year+"-"+ksrq_month+"-"+ksrq_day);
					// The leading "" forces string concatenation; without it year, month and day
					// would be added as integers.
					startdata=String.valueOf(""+ksrq_year+ksrq_month+ksrq_day);
				}else if(ksrq_month<10&&ksrq_day<10){
					starttime.setText(ksrq_year+"-0"+ksrq_month+"-0"+ksrq_day);
					startdata=String.valueOf(ksrq_year+"0"+ksrq_month+"0"+ksrq_day);
				}else if(ksrq_month<10){
					starttime.setText(ksrq_year+"-0"+ksrq_month+"-"+ksrq_day);
					startdata=String.valueOf(ksrq_year+"0"+ksrq_month+ksrq_day);
				}else if(ksrq_day<10){
					starttime.setText(ksrq_year+"-"+ksrq_month+"-0"+ksrq_day);
					startdata=String.valueOf(""+ksrq_year+ksrq_month+"0"+ksrq_day);
				}
			}
		});
		
		Bundle bundle = new Bundle();
		SublimeOptions options = new SublimeOptions();
		// 设置可选项，以编程方式
		int displayOptions = 0;
		// Only the date picker is enabled, so hour, minute and recurrence arguments go unused.
		displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
		
		options.setDisplayOptions(displayOptions);

		bundle.putParcelable("SUBLIME_OPTIONS", options);
		pickerFrag.setArguments(bundle);

		pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
		// Both pickers are shown under the same fragment tag.
		pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
	}
	/**
	 * Same flow as lastDialog, but it writes endtime and enddata.
	 */
	public void nowDialog() {
		SublimePickerFragment pickerFrag = new SublimePickerFragment();
		pickerFrag.setCallback(new SublimePickerFragment.Callback() {
			@Override public void onCancelled() { }
			
			@Override
			public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int mHour,
					int mMinute, SublimeRecurrencePicker.RecurrenceOption mRecurrenceOption,
					String mRecurrenceRule) {
				Calendar mycal = selectedDate.getEndDate();
				int jsrq_year = mycal.get(Calendar.YEAR);
	            int jsrq_month = mycal.get(Calendar.MONTH)+1;
	            int jsrq_day = mycal.get(Calendar.DAY_OF_MONTH);
	            
	            // Same zero-padding as the start date: month 9, day 30 gives label year-09-30 and
	            // enddata year0930.
	            if(jsrq_month>=10&&jsrq_day>=10){
					endtime.setText(jsrq_year+"-"+jsrq_month+"-"+jsrq_day);
					// Again the "" prefix keeps the parts as text rather than summing them.
					enddata=String.valueOf(""+jsrq_year+jsrq_month+jsrq_day);
				}else if(jsrq_month<10&&jsrq_day<10){
					endtime.setText(jsrq_year+"-0"+jsrq_month+"-0"+jsrq_day);
					enddata=String.valueOf(jsrq_year+"0"+jsrq_month+"0"+jsrq_day);
				}else if(jsrq_month<10){
					endtime.setText(jsrq_year+"-0"+jsrq_month+"-"+jsrq_day);
					enddata=String.valueOf(jsrq_year+"0"+jsrq_month+jsrq_day);
				}else if(jsrq_day<10){
					endtime.setText(jsrq_year+"-"+jsrq_month+"-0"+jsrq_day);
					enddata=String.valueOf(""+jsrq_year+jsrq_month+"0"+jsrq_day);
				}
			}
		});
		
		Bundle bundle = new Bundle();
		SublimeOptions options = new SublimeOptions();
		// 设置可选项，以编程方式
		int displayOptions = 0;
		displayOptions |= SublimeOptions.ACTIVATE_DATE_PICKER;
		
		options.setDisplayOptions(displayOptions);

		bundle.putParcelable("SUBLIME_OPTIONS", options);
		pickerFrag.setArguments(bundle);

		pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
		pickerFrag.show(getFragmentManager(), "SUBLIME_PICKER");
	}
}
