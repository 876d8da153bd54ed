/*
 * Builds a filter panel from the JSON string in the fragment arguments. It has tag rows for stage,
 * status, court and sub-court, two groups of three on/off toggles, a price range and a date range.
 * Each choice is also written to SharePrefsUtil keys ending in "_two", and initView reads those
 * keys back, so a rebuilt view shows the last choices. Court and sub-court are linked: picking a
 * court points jjjList at that court's sub-list, and jjjFlow then rebuilds the fourth row and
 * overwrites fyszd. Confirm joins the toggle codes and passes every field to onConfirmSelect.
 * Clear puts each row back on its index-0 "不限" entry and empties the rest.
 */
package com.evvirio.cbex.uisfpm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.JudicialProvince;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.util.json.GsonImpl;
import com.evvirio.cbex.view.ArrowRectangleView;
import com.evvirio.cbex.view.selectScroll.ActionSheetDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PopMenuMoreFragment extends BaseFragment {
    /**
     * Callback for the confirm button. Price and date values are empty strings when unset.
     * dateStart and dateEnd are digits without separators. pmjd, pmzt and fyszd stay null when
     * their row was hidden because its list was null or empty. kdk and bxg are comma-joined codes
     * such as "2,1".
     */
    public interface onConfirmSelect {
        /**
         * 点击确定时回调所选的筛选条件
         */
        void onMoreClick(String pmjd,String kdk, String bxg, String pmzt, String jgBegin,
                         String jgEnd, String fyszd, String dateStart,String dateEnd);
    }

    /**
     * Must be set through setOnConfirmSelect before confirm is tapped, because the confirm case
     * calls it without a null check.
     */
    public onConfirmSelect onConfirmSelect;

    public void setOnConfirmSelect(onConfirmSelect onConfirmSelect) {
        this.onConfirmSelect = onConfirmSelect;
    }

    /**
     * The JSON goes into the arguments under the key "data". initView parses it again each time
     * the view is created, so the lists and their inserted "不限" entries are rebuilt on every
     * creation.
     */
    public static PopMenuMoreFragment getInstance(String data) {
        PopMenuMoreFragment popMenuMoreFragment = new PopMenuMoreFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        popMenuMoreFragment.setArguments(args);
        return popMenuMoreFragment;
    }

    /**
     * Shown above the sub-court row. jjjFlow sets its offset from the selected court's column and
     * hides it when that court has no sub-list.
     */
    @ViewInject(R.id.arrow_view)
    ArrowRectangleView arrow_view;
    /**
     * These containers are hidden by styleFlow, ztFlow and fyFlow when the matching list is null
     * or empty.
     */
    @ViewInject(R.id.pop_more_ll)
    LinearLayout pop_more_ll;
    @ViewInject(R.id.pop_pmzt_ll)
    LinearLayout pop_pmzt_ll;
    @ViewInject(R.id.pop_fy_ll)
    LinearLayout pop_fy_ll;
    // 拍卖阶段
    @ViewInject(R.id.pop_more_flow)
    TagFlowLayout flow1;
    // 拍卖状态
    @ViewInject(R.id.pop_pmzt_flow)
    TagFlowLayout flow2;
    // 法院
    @ViewInject(R.id.pop_fy_flow)
    TagFlowLayout flow3;
    // 基层法院
    @ViewInject(R.id.pop_jjj_flow)
    TagFlowLayout flow4;
    // 清除
    @ViewInject(R.id.clear_flow_tv)
    TextView clear_flow_tv;
    @ViewInject(R.id.pop_confirm_tv)
    TextView pop_confirm_tv;
    /**
     * The price boxes feed jgBegin and jgEnd through the text watchers added in initView. The text
     * is passed on exactly as typed, without being parsed as a number.
     */
    @ViewInject(R.id.pop_low_price)
    EditText pop_low_price;
    @ViewInject(R.id.pop_hgh_price)
    EditText pop_hgh_price;
    /**
     * These show dates with dashes, while dateStart and dateEnd hold the same date with the dashes
     * removed.
     */
    @ViewInject(R.id.pop_start_date)
    TextView pop_start_date;
    @ViewInject(R.id.pop_end_date)
    TextView pop_end_date;
    /**
     * A toggle's on/off state is kept only in preferences, under its id name plus "_two". A stored
     * 1 means on; -1, or a missing key that reads back as -1, means off.
     */
    @ViewInject(R.id.judicial_kdk_yes)
    TextView judicial_kdk_yes;
    @ViewInject(R.id.judicial_kdk_no)
    TextView judicial_kdk_no;
    @ViewInject(R.id.judicial_kdk_nosure)
    TextView judicial_kdk_nosure;
    @ViewInject(R.id.judicial_bxg_yes)
    TextView judicial_bxg_yes;
    @ViewInject(R.id.judicial_bxg_no)
    TextView judicial_bxg_no;
    @ViewInject(R.id.judicial_bxg_nosure)
    TextView judicial_bxg_nosure;
    /**
     * Result of parsing data. It stays null when parsing fails, and the catch block in initView
     * handles that case.
     */
    private JudicialProvince judicialProvince;
    /**
     * The empty string means no price bound. The watchers and the clear case both restore it.
     */
    private String jgBegin = "";
    private String jgEnd = "";
    /**
     * Holds digits only, such as the year, month and day pickers' strings joined together. The
     * init path gets the same form by stripping "-" from the stored text.
     */
    private String dateStart = "";
    private String dateEnd = "";

    /**
     * Court entries. getValue is the court's own code, and getVALUE is its sub-list, shown in the
     * fourth row. fyFlow inserts a "不限" entry with value "-1" at index 0.
     */
    private List<JudicialProvince.ObjectBean.BdwszfydqDic> fyList = new ArrayList<>();
    /**
     * Null until initView parses data. A null list makes styleFlow hide the stage row.
     */
    private List<JudicialProvince.ObjectBean.PmjdListBean> pmjdList;
    /**
     * Sub-list of the selected court. It is reassigned to fyList.get(last3Positon).getVALUE()
     * whenever a court is chosen or restored.
     */
    private List<JudicialProvince.ObjectBean.VALUE> jjjList = new ArrayList<>();
    /**
     * Holds the codes "1,", "2," and "3," in the order they were switched on. Each entry carries a
     * trailing comma, so the confirm join only has to trim the last one.
     */
    private List<String> kdk = new ArrayList<>();
    private List<String> bxg = new ArrayList<>();
    /**
     * Joined form of kdk and bxg, rebuilt from scratch each time confirm is tapped.
     */
    private String mKdk = "";
    private String mBxg = "";
    private List<JudicialProvince.ObjectBean.PmztListBean> pmztList;
    /**
     * These are empty when the "不限" entry is selected, and null if their row never ran. fyszd
     * holds either a court code or a sub-court VALUE, depending on which row was set last.
     */
    private String pmjd;
    private String pmzt;
    private String fyszd;
    /**
     * Read once in onCreateView. Every width in this class is derived from it.
     */
    private int screenWidth;
    /**
     * Selected index of each tag row, in the order stage, status, court, sub-court. Index 0 of the
     * first three rows is the "不限" entry. Each listener reads its index to unmark the old tag
     * before marking the new one.
     */
    private int lastPosition;
    private int last2Positon;
    private int last3Positon;
    private int last4Position;
    /**
     * Raw JSON copied from the arguments in initView.
     */
    private String data;
    /**
     * These are recreated whenever their row is built. Listeners and the clear case call
     * notifyDataChanged on them after changing isSelect flags.
     */
    private TagAdapter<JudicialProvince.ObjectBean.PmjdListBean> tagAdapter;
    private TagAdapter<JudicialProvince.ObjectBean.PmztListBean> tagAdapter2;
    private TagAdapter<JudicialProvince.ObjectBean.BdwszfydqDic> tagAdapter3;
    private TagAdapter<JudicialProvince.ObjectBean.VALUE> tagAdapter4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_judicial_more, container, false);
        // Injection has to run before initView, which reads and resizes the injected views.
        ViewUtils.inject(this, view);
        // ScreenUtil is initialised before getScreenWidth and before any dip2px call made while
        // building the rows.
        ScreenUtil.init(getContext());
        screenWidth = ScreenUtil.getScreenWidth();
        // Every width formula divides screenWidth, so it must be set before this call.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The sub-court index is persisted only here. The flow4 listener updates last4Position
        // without writing preferences, so an index chosen on screen is saved when the view is
        // destroyed.
        SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_jjj_two",last4Position);
    }

    /**
     * One handler for all injected click targets. It switches on the view id, and ids not listed
     * in the switch do nothing.
     */
    @OnClick({R.id.clear_flow_tv, R.id.pop_confirm_tv, R.id.pop_end_date,
            R.id.pop_start_date, R.id.judicial_kdk_yes, R.id.judicial_kdk_no,
            R.id.judicial_kdk_nosure, R.id.judicial_bxg_yes, R.id.judicial_bxg_no,
            R.id.judicial_bxg_nosure})
    public void onClick(View view) {
        switch (view.getId()) {
            // All six toggle cases follow the same pattern. If the stored state is on, the button
            // is restyled gray with the selector background, the key is set to -1, and the code is
            // removed. Otherwise it gets white text on tab_text, the key is set to 1, and the code
            // is appended. For example, tapping "no" then "yes" leaves kdk as ["2,", "1,"], and
            // confirm sends "2,1".
            case R.id.judicial_kdk_yes:
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_yes_two", -1)) {
                    judicial_kdk_yes.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_yes.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_yes_two", -1);
                    // The contains check keeps remove harmless when the list and preferences
                    // disagree, for example after kdk was cleared by the clear case.
                    if (kdk.contains("1,")) {
                        kdk.remove("1,");
                    }
                } else {
                    judicial_kdk_yes.setTextColor(getResources().getColor(R.color.white));
                    judicial_kdk_yes.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_yes_two", 1);
                    kdk.add("1,");
                }
                break;
            case R.id.judicial_kdk_no:
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_no_two", -1)) {
                    judicial_kdk_no.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_no.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_no_two", -1);
                    if (kdk.contains("2,")) {
                        kdk.remove("2,");
                    }
                } else {
                    judicial_kdk_no.setTextColor(getResources().getColor(R.color.white));
                    judicial_kdk_no.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_no_two", 1);
                    kdk.add("2,");
                }
                break;
            case R.id.judicial_kdk_nosure:
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_nosure_two", -1)) {
                    judicial_kdk_nosure.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_nosure.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_nosure_two", -1);
                    if (kdk.contains("3,")) {
                        kdk.remove("3,");
                    }
                } else {
                    judicial_kdk_nosure.setTextColor(getResources().getColor(R.color.white));
                    judicial_kdk_nosure.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_nosure_two", 1);
                    kdk.add("3,");
                }
                break;
            // The bxg toggles repeat the kdk logic with their own keys and list, using the same
            // codes 1, 2 and 3.
            case R.id.judicial_bxg_yes:
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_yes_two", -1)) {
                    judicial_bxg_yes.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_yes.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_yes_two", -1);
                    if (bxg.contains("1,")) {
                        bxg.remove("1,");
                    }
                } else {
                    judicial_bxg_yes.setTextColor(getResources().getColor(R.color.white));
                    judicial_bxg_yes.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_yes_two", 1);
                    bxg.add("1,");
                }
                break;
            case R.id.judicial_bxg_no:
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_no_two", -1)) {
                    judicial_bxg_no.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_no.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_no_two", -1);
                    if (bxg.contains("2,")) {
                        bxg.remove("2,");
                    }
                } else {
                    judicial_bxg_no.setTextColor(getResources().getColor(R.color.white));
                    judicial_bxg_no.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_no_two", 1);
                    bxg.add("2,");
                }
                break;
            case R.id.judicial_bxg_nosure:
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_nosure_two", -1)) {
                    judicial_bxg_nosure.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_nosure.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_nosure_two", -1);
                    if (bxg.contains("3,")) {
                        bxg.remove("3,");
                    }
                } else {
                    judicial_bxg_nosure.setTextColor(getResources().getColor(R.color.white));
                    judicial_bxg_nosure.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_nosure_two", 1);
                    bxg.add("3,");
                }
                break;
            // End-date picker. It starts from the stored end date, or from today when none is
            // stored. When a start date exists, it is passed to setLimitDate.
            case R.id.pop_end_date:
                String endDate = getEndDate();
                // These fixed offsets need text in four-two-two digit form with one separator
                // between parts. That is the form written by the picker callbacks and produced by
                // the "yyyy-MM-dd" pattern in getEndDate.
                final String endYear = endDate.substring(0, 4);
                final String endMonth = endDate.substring(5, 7);
                final String endDay = endDate.substring(8, 10);
                ActionSheetDialog menuDate2 = new ActionSheetDialog(getActivity());
                menuDate2.builderTime(new ActionSheetDialog.OnSelectItemClickListener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        // The field stores the parts concatenated, while the label and the
                        // preference keep the dashes. initView later strips the dashes to get back
                        // this same field value.
                        dateEnd = year + month + day;
                        pop_end_date.setText(year + "-" + month + "-" + day);
                        SharePrefsUtil.getInstance(getActivity()).putString("judicial_date_two",
                                year + "-" + month + "-" + day);
                    }
                });

                // If no start date is stored, the picker gets no limit and opens on the end date.
                if ("".equals(SharePrefsUtil.getInstance(getActivity()).getString("judicial_start_date_two", ""))) {
                    menuDate2.setLimitDate(false, "", "", "");
                    menuDate2.setDate(endYear, endMonth, endDay);
                } else {
                    menuDate2.setLimitDate(true, getStartDate().substring(0, 4), getStartDate().substring(5, 7),
                            getStartDate().substring(8, 10));
                    // checkDateEnd is true only when the end date is strictly after the start
                    // date. If the end is equal to or earlier than the start, the picker opens on
                    // the start date instead.
                    if (checkDateEnd(parseInt(endYear), parseInt(endMonth), parseInt(endDay), parseInt(getStartDate().substring(0, 4)),
                            parseInt(getStartDate().substring(5, 7)), parseInt(getStartDate().substring(8, 10)))) {
                        menuDate2.setDate(endYear, endMonth, endDay);
                    } else {
                        menuDate2.setDate(getStartDate().substring(0, 4), getStartDate().substring(5, 7),
                                getStartDate().substring(8, 10));
                    }
                }
                menuDate2.setCancelable(true).setCanceledOnTouchOutside(true).show();
                break;
            // Start-date picker. It mirrors the end-date case, using the stored end date as the
            // bound passed to setLimitDown.
            case R.id.pop_start_date:
                String startDate = getStartDate();
                final String startYear = startDate.substring(0, 4);
                final String startMonth = startDate.substring(5, 7);
                final String startDay = startDate.substring(8, 10);
                ActionSheetDialog menuDate = new ActionSheetDialog(getActivity());
                menuDate.builderTime(new ActionSheetDialog.OnSelectItemClickListener() {
                    @Override
                    public void onSelect(String year, String month, String day) {
                        pop_start_date.setText(year + "-" + month + "-" + day);
                        // Uses the same digits-only form as dateEnd.
                        dateStart = year + month + day;
                        SharePrefsUtil.getInstance(getActivity()).putString("judicial_start_date_two",
                                year + "-" + month + "-" + day);
                    }
                });
                // If no end date is stored, no lower limit is applied and the picker opens on the
                // stored or current start date.
                if ("".equals(SharePrefsUtil.getInstance(getActivity()).getString("judicial_date_two", ""))) {
                    menuDate.setLimitDown(false, "", "", "");
                    menuDate.setDate(startYear, startMonth, startDay);
                } else {
                    menuDate.setLimitDown(true, getEndDate().substring(0, 4), getEndDate().substring(5, 7),
                            getEndDate().substring(8, 10));
                    // checkDateStart is true only when the start is strictly before the end.
                    // Otherwise the picker opens on the end date.
                    if (checkDateStart(parseInt(startYear), parseInt(startMonth), parseInt(startDay), parseInt(getEndDate().substring(0, 4)),
                            parseInt(getEndDate().substring(5, 7)), parseInt(getEndDate().substring(8, 10)))) {
                        menuDate.setDate(startYear, startMonth, startDay);
                    } else {
                        menuDate.setDate(getEndDate().substring(0, 4), getEndDate().substring(5, 7),
                                getEndDate().substring(8, 10));
                    }
                }
                menuDate.setLimitDate(false, "", "", "");


                menuDate.setCancelable(true);//设置是否可返回
                menuDate.setCanceledOnTouchOutside(true);//设置点击ActionSheetDialog外是否消失
                menuDate.show();
                break;
            // Confirm joins the toggle lists into strings and hands every current field to the
            // callback. Tag rows and price boxes have already written their fields as they
            // changed.
            case R.id.pop_confirm_tv:
                Log.e("aaaaaaaa", "onClick: " + kdk.toString());
                // Joins the selected codes and drops the final comma on the last element. For
                // example, ["1,", "3,"] becomes "1,3". An empty list leaves mKdk empty.
                mKdk = "";
                for (int i = 0; i < kdk.size(); i++) {
                    mKdk = mKdk + kdk.get(i);
                    if (i == kdk.size() - 1) {
                        mKdk = mKdk.substring(0, mKdk.length() - 1);
                    }
                }
                mBxg = "";
                // Same join for bxg. For example, ["3,"] becomes "3".
                for (int i = 0; i < bxg.size(); i++) {
                    mBxg = mBxg + bxg.get(i);
                    if (i == bxg.size() - 1) {
                        mBxg = mBxg.substring(0, mBxg.length() - 1);
                    }
                }
                // Throws a NullPointerException when no listener was set. The fields are passed as
                // they stand, so pmjd, pmzt and fyszd may be null here.
                onConfirmSelect.onMoreClick(pmjd, mKdk, mBxg, pmzt, jgBegin, jgEnd, fyszd, dateStart, dateEnd);
                break;
            // Clear empties the price and date inputs and their preferences, moves each tag row
            // back to index 0, and switches off every toggle that is stored as on.
            case R.id.clear_flow_tv:
                // Emptying the text also fires the afterTextChanged watchers, which set the price
                // fields to "" as well.
                pop_low_price.setText("");
                pop_hgh_price.setText("");
                pop_start_date.setText("");
                pop_end_date.setText("");
                jgBegin = "";
                jgEnd = "";
                dateStart ="";
                dateEnd = "";
                SharePrefsUtil.getInstance(getActivity()).putString("judicial_start_date_two", "");
                SharePrefsUtil.getInstance(getActivity()).putString("judicial_date_two", "");
                // Rows already at index 0 are skipped, including their value fields and
                // preferences.
                if (null != fyList && fyList.size() > 0) {
                    if (0 != last3Positon) {
                        fyList.get(last3Positon).setSelect(false);
                        last3Positon = 0;
                        // Entry 0 is the "不限" court inserted by fyFlow. The arrow is hidden only
                        // when that entry has no sub-list.
                        fyList.get(0).setSelect(true);
                        tagAdapter3.notifyDataChanged();
                        fyszd = "";
                        SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_fyszd_two", 0);
                        if (null == fyList.get(0).getVALUE() || 0 == fyList.get(0).getVALUE().size()) {
                            arrow_view.setVisibility(View.GONE);
                        }
                    }
                }
                // Acts on the sub-list currently held in jjjList. It resets the selection and the
                // stored index to 0 but does not rebuild the fourth row.
                if (null != jjjList && jjjList.size() > 0) {
                    if (0 != last4Position) {
                        jjjList.get(last4Position).setSelect(false);
                        last4Position = 0;
                        jjjList.get(0).setSelect(true);
                        tagAdapter4.notifyDataChanged();
                        fyszd = "";
                        SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_jjj_two", 0);
                    }
                }
                if (pmjdList != null && pmjdList.size() > 0) {
                    if (0 != lastPosition) {
                        pmjdList.get(lastPosition).setSelect(false);
                        lastPosition = 0;
                        pmjdList.get(0).setSelect(true);
                        tagAdapter.notifyDataChanged();
                        pmjd = "";
                        SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmjd_two", 0);
                    }
                }
                if (pmztList != null && pmztList.size() > 0) {
                    if (0 != last2Positon) {
                        pmztList.get(last2Positon).setSelect(false);
                        last2Positon = 0;
                        pmztList.get(0).setSelect(true);
                        tagAdapter2.notifyDataChanged();
                        pmzt = "";
                        SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmzt_two", 0);
                    }
                }
                // Lists are emptied first. Each button is then restyled only if its preference
                // still reads as on, and the preference is set to -1.
                kdk.clear();
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_yes_two", -1)) {
                    judicial_kdk_yes.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_yes.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_yes_two", -1);
                }
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_no_two", -1)) {
                    judicial_kdk_no.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_no.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_no_two", -1);
                }
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_nosure_two", -1)) {
                    judicial_kdk_nosure.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_nosure.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_nosure_two", -1);
                }
                bxg.clear();
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_yes_two", -1)) {
                    judicial_bxg_yes.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_yes.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_yes_two", -1);
                }
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_no_two", -1)) {
                    judicial_bxg_no.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_no.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_no_two", -1);
                }
                if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_nosure_two", -1)) {
                    judicial_bxg_nosure.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_nosure.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_nosure_two", -1);
                }
                break;
        }
    }

    /**
     * Returns the stored end date with dashes, or today in "yyyy-MM-dd" when the stored value is
     * empty. The pickers' substring offsets depend on that layout.
     */
    private String getEndDate() {
        String dateEnd = SharePrefsUtil.getInstance(getActivity()).getString("judicial_date_two", "");
        if ("".equals(dateEnd)) {
            dateEnd = UtilDate.getNow("yyyy-MM-dd");
        }
        return dateEnd;
    }

    /**
     * Same fallback as getEndDate, using the start-date key.
     */
    private String getStartDate() {
        String dateStart = SharePrefsUtil.getInstance(getActivity()).getString("judicial_start_date_two", "");
        if ("".equals(dateStart)) {
            dateStart = UtilDate.getNow("yyyy-MM-dd");
        }
        return dateStart;
    }

    /**
     * Sizes the inputs, wires the price watchers, parses the arguments, restores toggles and dates
     * from preferences, and then builds the court, stage and status rows, in that order.
     */
    private void initView() {
        // Price and date inputs take half of the usable width, while the toggles take a quarter.
        setLayout(pop_low_price);
        setLayout(pop_hgh_price);
        setLayout(pop_start_date);
        setLayout(pop_end_date);
        setbtn(judicial_bxg_no);
        setbtn(judicial_bxg_yes);
        setbtn(judicial_bxg_nosure);
        setbtn(judicial_kdk_no);
        setbtn(judicial_kdk_yes);
        setbtn(judicial_kdk_nosure);
        pop_hgh_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text updates the field. Deleting the text in the box resets jgEnd to
                // empty.
                if (StringUtil.isNotNull(s.toString())) {
                    jgEnd = s.toString();
                } else {
                    jgEnd = "";
                }
            }
        });
        pop_low_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the low price: empty text resets jgBegin.
                if (StringUtil.isNotNull(s.toString())) {
                    jgBegin = s.toString();
                } else {
                    jgBegin = "";
                }
            }
        });
        // Without arguments, nothing is parsed or restored and no tag row is built.
        Bundle args = getArguments();
        if (null!=args){
        data = args.getString("data");
        // If parsing or a getter fails, the stack trace is printed and the lists not yet assigned
        // keep their initial values. Then fyList is an empty list and pmjdList and pmztList are
        // null, so their rows are hidden.
        try {
            judicialProvince = GsonImpl
                    .get()
                    .toObject(data,
                            JudicialProvince.class);
            fyList = judicialProvince.getObject().getBdwszfydqDics();
            pmjdList = judicialProvince.getObject().getPmjdList();
            pmztList = judicialProvince.getObject().getPmztList();
        } catch (Exception e) {
            e.printStackTrace();
        }

            // Rebuilds kdk and bxg from preferences in the fixed order yes, no, unsure. After a
            // rebuild the codes are therefore ordered 1, 2, 3, whatever the original click order
            // was.
            mKdk = "";
            kdk.clear();
            if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_yes_two", -1)) {
                judicial_kdk_yes.setTextColor(getResources().getColor(R.color.white));
                judicial_kdk_yes.setBackgroundColor(getResources().getColor(R.color.tab_text));
                kdk.add("1,");
            }
            if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_no_two", -1)) {
                judicial_kdk_no.setTextColor(getResources().getColor(R.color.white));
                judicial_kdk_no.setBackgroundColor(getResources().getColor(R.color.tab_text));
                kdk.add("2,");
            }
            if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_nosure_two", -1)) {
                judicial_kdk_nosure.setTextColor(getResources().getColor(R.color.white));
                judicial_kdk_nosure.setBackgroundColor(getResources().getColor(R.color.tab_text));
                kdk.add("3,");
            }
            mBxg = "";
            bxg.clear();
            if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_yes_two", -1)) {
                judicial_bxg_yes.setTextColor(getResources().getColor(R.color.white));
                judicial_bxg_yes.setBackgroundColor(getResources().getColor(R.color.tab_text));
                bxg.add("1,");
            }
            if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_no_two", -1)) {
                judicial_bxg_no.setTextColor(getResources().getColor(R.color.white));
                judicial_bxg_no.setBackgroundColor(getResources().getColor(R.color.tab_text));
                bxg.add("2,");
            }
            if (-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_nosure_two", -1)) {
                judicial_bxg_nosure.setTextColor(getResources().getColor(R.color.white));
                judicial_bxg_nosure.setBackgroundColor(getResources().getColor(R.color.tab_text));
                bxg.add("3,");
            }
            // Restores a non-empty stored date to the label and rebuilds the field by removing the
            // dashes, so both forms agree with what the picker callbacks write.
            String judicial_start_date = SharePrefsUtil.getInstance(getActivity()).getString("judicial_start_date_two", "");
            if (!TextUtils.isNull(judicial_start_date)) {
                pop_start_date.setText(judicial_start_date);
                dateStart = judicial_start_date.replace("-", "");
            }
            String judicial_end_date = SharePrefsUtil.getInstance(getActivity()).getString("judicial_date_two", "");
            if (!TextUtils.isNull(judicial_end_date)) {
                dateEnd = judicial_end_date.replace("-", "");
                pop_end_date.setText(judicial_end_date);
            }
            // fyFlow runs first. It may rewrite the court and sub-court preferences from
            // "judicial_court_two" before reading them back.
            fyFlow();
            styleFlow();
            ztFlow();

        }
    }

    /**
     * Half of the screen width minus dip2px(94). For example, if screenWidth is 1080 and
     * dip2px(94) returns 282, the width is (1080 - 282) / 2 = 399.
     */
    private void setLayout(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (screenWidth - ScreenUtil.dip2px(94)) / 2;
        view.setLayoutParams(lp);
    }

    /**
     * Quarter of the same span. With the numbers above it is 798 / 4 = 199, because integer
     * division drops the .5.
     */
    private void setbtn(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
        view.setLayoutParams(lp);
    }

    /**
     * 拍卖状态
     */
    private void ztFlow() {
        // The status row is built only from a non-null, non-empty list. Otherwise its container is
        // hidden and pmzt stays null.
        if (pmztList != null && pmztList.size() > 0) {
            flow2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                    // Only the first position in the set is used. An empty set changes nothing, so
                    // the model keeps its previous selection.
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer integer = iterator.next();
                        // Tapping the current tag again re-marks it only if its flag was cleared,
                        // then saves the index and the value. The item itself stays the same.
                        if (last2Positon == integer) {
                            if (!pmztList.get(last2Positon).isSelect()) {
                                pmztList.get(integer).setSelect(true);
                                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmzt_two", integer);
                                tagAdapter2.notifyDataChanged();
                                pmzt = pmztList.get(integer).getVALUE();
                            }
                        } else {
                            // Moving to a new tag unmarks the old one, records and saves the new
                            // index, takes its VALUE into pmzt, and refreshes the row.
                            pmztList.get(last2Positon).setSelect(false);
                            last2Positon = integer;
                            SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmzt_two", integer);
                            pmzt = pmztList.get(integer).getVALUE();
                            pmztList.get(integer).setSelect(true);
                            tagAdapter2.notifyDataChanged();
                        }
                    }
                }
            });
            // Always true inside the outer check. The "不限" entry with VALUE "" goes to index 0, so
            // every stored index counts that entry.
            if (pmztList.size() > 0) {
                JudicialProvince.ObjectBean.PmztListBean pmztListBean = new JudicialProvince.ObjectBean.PmztListBean();
                pmztListBean.setNAME("不限");
                pmztListBean.setVALUE("");
                pmztList.add(0, pmztListBean);
            }
            // Each tag is a quarter-width TextView styled from the item's isSelect flag. That is
            // why listeners flip flags and call notifyDataChanged rather than styling views
            // directly.
            tagAdapter2 = new TagAdapter<JudicialProvince.ObjectBean.PmztListBean>(pmztList) {
                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.PmztListBean o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.flow_judicial_category_tv, parent, false);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    lp.width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(lp);
                    if (o.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }
                    tv.setText(o.getNAME());
                    return tv;
                }
            };
            flow2.setAdapter(tagAdapter2);
            // The stored index defaults to 0, the "不限" entry. It is used without a bounds check,
            // so it must fit the list as rebuilt here.
            int pos = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_more_pmzt_two", 0);
            if (-1 != pos) {
                last2Positon = pos;
                JudicialProvince.ObjectBean.PmztListBean pmztListBean1 = pmztList.get(pos);
                pmztListBean1.setSelect(true);
                pmzt = pmztList.get(pos).getVALUE();

                // Marks the model and also tells the adapter which position is selected.
                tagAdapter2.setSelected(pos, pmztListBean1);
                tagAdapter2.notifyDataChanged();
            }
        } else {
            pop_pmzt_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 拍卖阶段
     */
    private void styleFlow() {
        // The stage row follows the same steps as ztFlow, except that VALUE is an int and -1 marks
        // the "不限" entry.
        if (pmjdList != null && pmjdList.size() > 0) {
            flow1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer integer = iterator.next();
                        if (lastPosition == integer) {
                            if (!pmjdList.get(lastPosition).isSelect()) {
                                pmjdList.get(integer).setSelect(true);
                                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmjd_two", integer);
                                tagAdapter.notifyDataChanged();
                                // A VALUE of -1 becomes an empty pmjd. Any other value is sent as
                                // its decimal string, for example 2 becomes "2".
                                pmjd = pmjdList.get(integer).getVALUE() == -1 ? "" : String.valueOf(pmjdList.get(integer).getVALUE());
                            }
                        } else {
                            pmjdList.get(lastPosition).setSelect(false);
                            lastPosition = integer;
                            SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmjd_two", integer);
                            pmjd = pmjdList.get(integer).getVALUE() == -1 ? "" : String.valueOf(pmjdList.get(integer).getVALUE());
                            pmjdList.get(integer).setSelect(true);
                            tagAdapter.notifyDataChanged();
                        }
                    }
                }
            });
            // Always true here. The entry is inserted at index 0 with VALUE -1, so it maps to an
            // empty pmjd.
            if (pmjdList.size() > 0) {
                JudicialProvince.ObjectBean.PmjdListBean pmjdListBean = new JudicialProvince.ObjectBean.PmjdListBean();
                pmjdListBean.setNAME("不限");
                pmjdListBean.setVALUE(-1);
                pmjdList.add(0, pmjdListBean);
            }
            tagAdapter = new TagAdapter<JudicialProvince.ObjectBean.PmjdListBean>(pmjdList) {
                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.PmjdListBean o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.flow_judicial_category_tv, parent, false);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    lp.width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(lp);
                    if (o.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }
                    tv.setText(o.getNAME());
                    return tv;
                }
            };
            flow1.setAdapter(tagAdapter);
            // Restores the saved stage index, which defaults to 0, and derives pmjd from it with
            // the same -1 rule.
            int pos = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_more_pmjd_two", 0);
            if (-1 != pos) {
                lastPosition = pos;
                JudicialProvince.ObjectBean.PmjdListBean stdEntity = pmjdList.get(pos);
                stdEntity.setSelect(true);
                pmjd = pmjdList.get(pos).getVALUE() == -1 ? "" : String.valueOf(pmjdList.get(pos).getVALUE());
                tagAdapter.setSelected(pos, stdEntity);
                tagAdapter.notifyDataChanged();
            }
        } else {
            pop_more_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 法院
     */
    private void fyFlow() {
        // Builds the court row and then calls jjjFlow for the restored court. An empty or null
        // list hides the court container instead.
        if (fyList != null && fyList.size() > 0) {
            // Always true here. The inserted entry's value "-1" is mapped to an empty fyszd
            // wherever a court is read.
            if (fyList.size() > 0) {
                JudicialProvince.ObjectBean.BdwszfydqDic bdwszfydqDic = new JudicialProvince.ObjectBean.BdwszfydqDic();
                bdwszfydqDic.setNAME("不限");
                bdwszfydqDic.setValue("-1");
                fyList.add(0, bdwszfydqDic);
            }

            // If a court code is stored, each court's sub-list is scanned for it. A match saves
            // the court index and the sub-index for the restore below, which overrides any saved
            // picks. For example, a match at sub-index 1 under court index 3 writes 3 and 1. The
            // isFound flag stops the outer loop, and break stops the inner one.
            String judicial_court = SharePrefsUtil.getInstance(getActivity()).getString("judicial_court_two", "");
            if (StringUtil.isNotNull(judicial_court)) {
                Boolean isFound = false;
                for (int i = 0; i < fyList.size() && !isFound; i++) {
                    List<JudicialProvince.ObjectBean.VALUE> vList = fyList.get(i).getVALUE();
                    if (vList != null && vList.size() > 0) {
                        for (int j = 0; j < vList.size(); j++) {
                            if (judicial_court.equals(vList.get(j).getVALUE())) {
                                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_fyszd_two", i);
                                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_jjj_two", j);
                                isFound = true;
                                break;
                            }
                        }
                    }
                }
            }
            // Choosing a court updates fyszd from the court code, unmarks the current sub-court,
            // points jjjList at the new court's sub-list, and rebuilds the fourth row with
            // jjjFlow(false).
            flow3.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer integer = iterator.next();
                        if (last3Positon == integer) {
                            if (!fyList.get(last3Positon).isSelect()) {
                                fyList.get(integer).setSelect(true);
                                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_fyszd_two", integer);
                                tagAdapter3.notifyDataChanged();
                                fyszd = "-1".equals(fyList.get(integer).getValue()) ? "" : String.valueOf(fyList.get(integer).getValue());

                                // The old sub-court item is unmarked before jjjList is replaced,
                                // because after the swap last4Position would index the new list.
                                if (jjjList != null && jjjList.size() > 0) {
                                    jjjList.get(last4Position).setSelect(false);
                                    tagAdapter4.notifyDataChanged();
                                }
                                // jjjFlow(false) resets the saved sub-index to 0 and sets fyszd to
                                // the first sub-court's VALUE. If the new court has no sub-list,
                                // the arrow is hidden and fyszd keeps the court code.
                                jjjList = fyList.get(last3Positon).getVALUE();
                                jjjFlow(false);
                            }
                        } else {
                            fyList.get(last3Positon).setSelect(false);
                            last3Positon = integer;
                            SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_fyszd_two", integer);
                            fyszd = "-1".equals(fyList.get(integer).getValue()) ? "" : String.valueOf(fyList.get(integer).getValue());
                            fyList.get(integer).setSelect(true);
                            tagAdapter3.notifyDataChanged();
                            if (jjjList != null && jjjList.size() > 0) {
                                jjjList.get(last4Position).setSelect(false);
                                tagAdapter4.notifyDataChanged();
                            }
                            jjjList = fyList.get(last3Positon).getVALUE();
                            jjjFlow(false);
                        }
                    }
                }
            });
            tagAdapter3 = new TagAdapter<JudicialProvince.ObjectBean.BdwszfydqDic>(fyList) {
                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.BdwszfydqDic o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.flow_judicial_category_tv, parent, false);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    lp.width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(lp);
                    if (o.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }
                    tv.setText(o.getNAME());
                    return tv;
                }
            };
            flow3.setAdapter(tagAdapter3);
            // Restores the saved court index, which defaults to 0, then loads its sub-list and
            // rebuilds the fourth row keeping the saved sub-index.
            int pos = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_more_fyszd_two", 0);
            if (-1 != pos) {
                last3Positon = pos;
                JudicialProvince.ObjectBean.BdwszfydqDic entity = fyList.get(pos);
                entity.setSelect(true);
                fyszd = "-1".equals(fyList.get(pos).getValue()) ? "" : String.valueOf(fyList.get(pos).getValue());
                tagAdapter3.setSelected(pos, entity);
                tagAdapter3.notifyDataChanged();
                jjjList = fyList.get(last3Positon).getVALUE();
                jjjFlow(true);
            }
            // Runs jjjFlow again with flag true. When a court was restored above, the same list
            // and index are applied a second time. When pos is -1, jjjList is whatever it held
            // before.
            jjjFlow(true);
        } else {
            pop_fy_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 基层法院
     */
    private void jjjFlow(boolean flag) {
        // The arrow and the sub-court row appear only when jjjList has items. Otherwise the arrow
        // is hidden, and the existing flow4 adapter is left as it was.
        if (jjjList != null && jjjList.size() > 0) {
            int width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
            int square = (screenWidth - ScreenUtil.dip2px(94)) / 8;
            // Court tags sit four to a row, so last3Positon % 4 is the column. For example, with
            // screenWidth 1080 and dip2px(94) = 282, width is 199 and square is 99. Court index 5
            // is in column 1, giving 99 + 398 + dip2px(57). Court index 3 is in column 3, giving
            // 199 - 99 + dip2px(15).
            if (last3Positon % 4 == 0) {
                arrow_view.setOffset(square + width * 3 + ScreenUtil.dip2px(78));
            } else if (last3Positon % 4 == 1) {
                arrow_view.setOffset(square + width * 2 + ScreenUtil.dip2px(57));
            } else if (last3Positon % 4 == 2) {
                arrow_view.setOffset(square + width * 1 + ScreenUtil.dip2px(36));
            } else if (last3Positon % 4 == 3) {
                arrow_view.setOffset(width - square + ScreenUtil.dip2px(15));
            }
            arrow_view.setVisibility(View.VISIBLE);
            // This listener does not write preferences. onDestroyView saves last4Position, and the
            // choice overwrites fyszd with the sub-court's VALUE.
            flow4.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer integer = iterator.next();
                        if (last4Position == integer) {
                            if (!jjjList.get(last4Position).isSelect()) {
                                jjjList.get(integer).setSelect(true);
                                tagAdapter4.notifyDataChanged();
                                fyszd = jjjList.get(integer).getVALUE();
                            }
                        } else {
                            jjjList.get(last4Position).setSelect(false);
                            last4Position = integer;
                            fyszd = jjjList.get(integer).getVALUE();
                            jjjList.get(integer).setSelect(true);
                            tagAdapter4.notifyDataChanged();
                        }
                    }
                }
            });
            tagAdapter4 = new TagAdapter<JudicialProvince.ObjectBean.VALUE>(jjjList) {
                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.VALUE o) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.flow_judicial_small_tv, parent, false);
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    // Sub-court tags are narrower, using dip2px(150). For example, if that returns
                    // 450 on a 1080 screen, the width is 630 / 4 = 157.
                    lp.width = (screenWidth - ScreenUtil.dip2px(150)) / 4;
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(lp);
                    if (o.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }
                    tv.setText(o.getNAME());
                    return tv;
                }
            };
            flow4.setAdapter(tagAdapter4);
            // flag false means a new court was just chosen, so the saved sub-index is reset to 0
            // before it is read back. flag true keeps the saved index, such as one written by the
            // court lookup in fyFlow.
            if (!flag) {
                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_jjj_two", 0);
            }
            // The index is used without a bounds check against the new sub-list, and it sets fyszd
            // to that sub-court's VALUE.
            int pos = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_more_jjj_two", 0);
            if (-1 != pos) {
                last4Position = pos;
                jjjList.get(pos).setSelect(true);
                fyszd = jjjList.get(pos).getVALUE();
                tagAdapter4.notifyDataChanged();
            }
        } else {
            arrow_view.setVisibility(View.GONE);
        }
    }

    /**
     * Unboxes Integer.valueOf. Zero-padded parts like "08" parse as 8, while non-digit text throws
     * NumberFormatException.
     */
    private int parseInt(String str) {
        return Integer.valueOf(str);
    }

    /**
     * True only when the first date is strictly after the second. It compares year, then month,
     * then day. For example, month 5 day 1 against month 4 day 30 of the same year is true at the
     * month step, and equal dates return false.
     */
    private boolean checkDateEnd(int nowYear, int nowMonth, int nowDay, int endYear, int endMonth, int endDay) {
        if (nowYear > endYear) {
            return true;
        } else if (nowYear == endYear && nowMonth > endMonth) {
            return true;
        } else if (nowYear == endYear && nowMonth == endMonth && nowDay > endDay) {
            return true;
        }
        return false;
    }

    /**
     * True only when the first date is strictly before the second, using the same year, month, day
     * order. Equal dates return false, so the start picker then opens on the end date.
     */
    private boolean checkDateStart(int nowYear, int nowMonth, int nowDay, int endYear, int endMonth, int endDay) {
        if (nowYear < endYear) {
            return true;
        } else if (endYear == nowYear && nowMonth < endMonth) {
            return true;
        } else if (endYear == nowYear && endMonth == nowMonth && nowDay < endDay) {
            return true;
        }
        return false;
    }


}
