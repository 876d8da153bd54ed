/*
 * Shows the frozen-fund records of one wallet entry passed in the launching intent, filtered by a
 * start and an end date. initView fills the header from that Wallets object and hands a list to
 * the list view's adapter. generateMySure posts the wallet's identifiers and the two compact date
 * strings, then replaces the list with the parsed reply. It runs on every onResume, on
 * pull-to-refresh and on the query button. The two date pickers only rewrite the stored dates and
 * their labels, so a new range takes effect at the next query, refresh or resume.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.FreezeRefundAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Freeze;
import com.evvirio.cbex.bean.Wallets;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.view.SublimePickerFragment;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FreezeListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.starttime)
    private TextView starttime;
    @ViewInject(R.id.endtime)
    private TextView endtime;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.freeze_title)
    private TextView freeze_title;
    @ViewInject(R.id.freeze_listview)
    private ListView freeze_listview;
    @ViewInject(R.id.freeze_price)
    private TextView freeze_price;
    @ViewInject(R.id.freeze_time)
    private TextView freeze_time;
    @ViewInject(R.id.freeze_zye)
    private TextView freeze_zye;
    @ViewInject(R.id.freeze_swipe)
    private SwipeRefreshLayout freeze_swipe;
    @ViewInject(R.id.btn_query)
    private TextView btn_query;
    @ViewInject(R.id.dj_view)
    private TextView dj_view;
    @ViewInject(R.id.jl_view)
    private LinearLayout jl_view;

    /**
     * Compact request-format dates, sent as jsrq and ksrq. The on-screen labels hold a dashed form
     * of the same day, and each picker callback updates a string and its label together.
     */
    private String enddata;
    private String startdata;
    private Context mContext;
    private int pageNo = 1;
    private int pageSize = 6;
    private int pageCount;
    private int loadState;
    private int dataCount;

    private List<Freeze> mListItems;
    private FreezeRefundAdpater freezeRefundAdpater;
    /**
     * Set from the intent extra in initView and read by every request, so generateMySure depends
     * on initView having run first; the activity lifecycle runs onCreate before onResume, which
     * guarantees that here.
     */
    private Wallets wallet;
    private String cpdm;

    private Map<String, Object> ddztMap = new HashMap<>();
    private Map<String, Object> ddlxMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_refund);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on first display, because onResume follows onCreate, so the screen loads
        // without a separate call and reloads each time it comes back to the foreground.
        generateMySure();
    }
    @OnClick({R.id.back_img, R.id.starttime, R.id.endtime, R.id.btn_query})
    public void onClick(View v) {
        // Picking a date only changes the stored range; btn_query, a pull or a resume is what
        // sends a request with it.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.starttime:
                lastDialog();
                break;
            case R.id.endtime:
                nowDialog();
                break;
            case R.id.btn_query:
                generateMySure();
                break;
        }
    }

    public void initView() {

        // The request strings and the displayed labels come from separate UtilDate helpers, one
        // pair for the request format and one for display.
        startdata = UtilDate.getLastMonth();
        enddata = UtilDate.getNowData();
        starttime.setText(UtilDate.getLastMonth2());
        endtime.setText(UtilDate.getFromatDate());
        title_tv.setText("冻结记录");
        // getExtras() and its "wallet" entry must both be present, because the extra is cast
        // straight to Wallets and dereferenced on the next line.
        wallet = (Wallets) getIntent().getExtras().get("wallet");
        cpdm = wallet.getFID_CPDM();
        freeze_time.setText("付款时间：" + UtilDate.strDStr3(wallet.getFID_CJRQ()) + " " + wallet.getFID_CJSJ());

        // Names longer than 12 characters are cut to their first 12, so a 15-character name shows
        // characters 0 to 11; a name of 12 or fewer shows whole.
        if (wallet.getFID_CPMC().length() > 12) {
            freeze_title.setText(wallet.getFID_CPMC().substring(0, 12));
        } else {
            freeze_title.setText(wallet.getFID_CPMC());
        }
        freeze_price.setText("￥" + TextUtils.readMoney(wallet.getFID_KYZJ()));
        freeze_zye.setText("￥" + TextUtils.readMoney(wallet.getFID_FSJE()));

        mListItems = new ArrayList<>();

        // generateMySure later clears and refills this same list object and then calls
        // notifyDataSetChanged on this adapter.
        freezeRefundAdpater = new FreezeRefundAdpater(mContext, mListItems, ddlxMap, ddztMap);
        freeze_listview.setAdapter(freezeRefundAdpater);

        // A pull reloads with the current date range, and both result callbacks of generateMySure
        // turn the spinner off.
        freeze_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                generateMySure();
            }
        });
    }

    /**
     * Posts the wallet's FID_XMLSH, the two compact dates and cpdm on top of the base parameters
     * from GlobalUtil, with a progress dialog shown while it runs. When the success flag is set
     * the list is replaced, not appended to. When the flag is false the server's msg is toasted,
     * and the current rows and empty-view state stay as they were.
     */
    private void generateMySure() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams mParams = GlobalUtil.getParams(this);
        mParams.addBodyParameter("zjdjlsh", wallet.getFID_XMLSH());
        mParams.addBodyParameter("ksrq", startdata);
        mParams.addBodyParameter("jsrq", enddata);
        mParams.addBodyParameter("cpdm", cpdm);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/wdzc/app_bzjqbtk_djjl", mParams,
                new RequestCallBack<String>() {

                    // Created in onStart and dismissed in onSuccess or onFailure, so it belongs to
                    // this one request; each call builds its own callback and dialog.
                    private ColaProgress colaProgress;

                    @Override
                    public void onStart() {
                        colaProgress = ColaProgress.showCP(mContext, "正在上传", true, true, null);
                        colaProgress.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // The refresh spinner and the dialog are stopped before parsing, so a
                            // malformed body still clears them. The failure path stops both as
                            // well.
                            freeze_swipe.setRefreshing(false);
                            colaProgress.dismiss();
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                            } else {
                                mListItems.clear();
                                // The "object" field is read as a JSON string and parsed by Gson
                                // into a list of Freeze beans.
                                List<Freeze> mList = new Gson().fromJson(jsonObject.getString("object"),
                                        new TypeToken<List<Freeze>>() {
                                        }.getType());
                                mListItems.addAll(mList);
                                freezeRefundAdpater.notifyDataSetChanged();
                                // With no rows the dj_view placeholder replaces jl_view; with one
                                // or more rows it is the other way round.
                                if (mListItems.size() == 0) {
                                    dj_view.setVisibility(View.VISIBLE);
                                    jl_view.setVisibility(View.GONE);
                                }else{
                                    dj_view.setVisibility(View.GONE);
                                    jl_view.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Stops both indicators so a failed request doesn't leave the screen
                        // spinning; the rows from the previous load stay on screen.
                        SnackUtil.ShowToast(mContext, s);
                        freeze_swipe.setRefreshing(false);
                        colaProgress.dismiss();
                    }
                });
    }

    //开始时间
    public void lastDialog() {
        // Opens a date-only picker whose result sets startdata and the start label; cancelling
        // leaves the earlier values in place.
        SublimePickerFragment pickerFrag = new SublimePickerFragment();
        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            // Called to notify the client that the current dialog has been canceled
            // or is invalid.
            @Override
            public void onCancelled() {
            }

            // Called when the date (and/or time) is set by the user.
            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                Calendar endtime = selectedDate.getEndDate();
                int year = endtime.get(Calendar.YEAR);
                // Calendar.MONTH counts from zero, so one is added: a March pick gives m = 3.
                int m = endtime.get(Calendar.MONTH) + 1;
                int day = endtime.get(Calendar.DATE);
                // The four branches cover every mix of one- or two-digit month and day, padding
                // each single digit with a leading zero. For example, month 3 and day 15 take the
                // third branch: the label ends in "-03-15" and startdata is the year followed by
                // "0315".
                if (m >= 10 && day >= 10) {
                    starttime.setText(year + "-" + m + "-" + day);
                    // The leading "" makes the whole expression string concatenation; without it,
                    // year + m + day would be added as ints. The middle two branches don't need it
                    // because year + "0" is already a string.
                    startdata = String.valueOf("" + year + m + day);
                } else if (m < 10 && day < 10) {
                    starttime.setText(year + "-0" + m + "-0" + day);
                    startdata = String.valueOf(year + "0" + m + "0" + day);
                } else if (m < 10) {
                    starttime.setText(year + "-0" + m + "-" + day);
                    startdata = String.valueOf(year + "0" + m + day);
                } else if (day < 10) {
                    starttime.setText(year + "-" + m + "-0" + day);
                    startdata = String.valueOf("" + year + m + "0" + day);
                }

            }
        });
        // The options activate only the date picker, and the fragment is shown without a title
        // under the tag SUBLIME_PICKER.
        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }

    //结束时间
    public void nowDialog() {
        // Mirrors lastDialog but writes enddata and the end label, with the same zero-padding
        // rules.
        SublimePickerFragment pickerFrag = new SublimePickerFragment();

        pickerFrag.setCallback(new SublimePickerFragment.Callback() {
            // Called to notify the client that the current dialog has been canceled
            // or is invalid.
            @Override
            public void onCancelled() {
            }

            // Called when the date (and/or time) is set by the user.
            @Override
            public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                                int hourOfDay, int minute,
                                                SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                String recurrenceRule) {
                Calendar endDate = selectedDate.getEndDate();
                int year = endDate.get(Calendar.YEAR);
                int m = endDate.get(Calendar.MONTH) + 1;
                int day = endDate.get(Calendar.DATE);
                // For example, month 12 and day 5 take the last branch: the label ends in "-12-05"
                // and enddata ends in "1205".
                if (m >= 10 && day >= 10) {
                    endtime.setText(year + "-" + m + "-" + day);
                    enddata = String.valueOf("" + year + m + day);
                } else if (m < 10 && day < 10) {
                    endtime.setText(year + "-0" + m + "-0" + day);
                    enddata = String.valueOf(year + "0" + m + "0" + day);
                } else if (m < 10) {
                    endtime.setText(year + "-0" + m + "-" + day);
                    enddata = String.valueOf(year + "0" + m + day);
                } else if (day < 10) {
                    endtime.setText(year + "-" + m + "-0" + day);
                    enddata = String.valueOf("" + year + m + "0" + day);
                }
            }
        });
        Bundle bundle = new Bundle();
        SublimeOptions options = new SublimeOptions();
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        bundle.putParcelable("SUBLIME_OPTIONS", options);
        pickerFrag.setArguments(bundle);
        pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
        pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
    }
}
