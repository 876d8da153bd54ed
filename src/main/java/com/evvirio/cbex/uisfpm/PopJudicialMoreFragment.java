/*
 * Builds a "more filters" panel for judicial auction listings. It parses a JSON argument into
 * location, stage and status lists and shows each as a single-choice TagFlowLayout row that starts
 * with a prepended 不限 entry. It also offers two groups of multi-choice toggles, a price range and
 * a date range. Each choice is mirrored into SharePrefsUtil under judicial_* keys so that a new
 * instance restores it, while the fields pmjd, pmzt, fyszd, mKdk, mBxg, jgBegin, jgEnd, dateStart
 * and dateEnd hold what the confirm button passes to onConfirmSelect. Choosing a location rebuilds
 * a second-level row and moves an arrow to point at it, and the clear button resets both the
 * fields and the stored keys.
 */
package com.evvirio.cbex.uisfpm;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * The host must call setOnConfirmSelect before the confirm button can be tapped, because onClick
 * calls the listener directly. A fragment made through getInstance builds its rows only when the
 * "data" argument is present.
 */
public class PopJudicialMoreFragment extends BaseFragment {

    /**
     * Row containers for stage, location and status; each one is set to GONE when its list is null
     * or empty, so a row with no data takes no space.
     */
    @ViewInject(R.id.pop_more_ll) LinearLayout pop_more_ll;
    @ViewInject(R.id.pop_fy_ll) LinearLayout pop_fy_ll;
    @ViewInject(R.id.pop_pmzt_ll) LinearLayout pop_pmzt_ll;

    /**
     * The flow numbering follows the adapter numbering rather than screen order: flow1 pairs with
     * tagAdapter and pmjdList, flow2 with tagAdapter2 and pmztList, flow3 with tagAdapter3 and
     * fyList, and flow4 with tagAdapter4 and jjjList.
     */
    @ViewInject(R.id.pop_more_flow) TagFlowLayout flow1;
    @ViewInject(R.id.pop_jjj_flow) TagFlowLayout flow4;
    @ViewInject(R.id.pop_fy_flow) TagFlowLayout flow3;
    @ViewInject(R.id.pop_pmzt_flow) TagFlowLayout flow2;

    @ViewInject(R.id.clear_flow_tv) TextView clear_flow_tv;
    @ViewInject(R.id.pop_confirm_tv) TextView pop_confirm_tv;

    @ViewInject(R.id.pop_start_date) TextView pop_start_date;
    @ViewInject(R.id.pop_end_date) TextView pop_end_date;

    @ViewInject(R.id.pop_low_price) EditText pop_low_price;
    @ViewInject(R.id.pop_hgh_price) EditText pop_hgh_price;

    /**
     * Arrow between the location row and the second-level row; jjjFlow shifts it to the column of
     * the selected location and hides it when that location has no sub-entries.
     */
    @ViewInject(R.id.arrow_view)
    ArrowRectangleView arrow_view;

    /**
     * Each toggle keeps its on/off state in SharePrefsUtil under a key equal to its id name: 1
     * means on and -1 (the default read) means off. The kdk and bxg lists mirror these keys in
     * memory.
     */
    @ViewInject(R.id.judicial_kdk_yes) TextView judicial_kdk_yes;//可带看
    @ViewInject(R.id.judicial_kdk_no) TextView judicial_kdk_no;
    @ViewInject(R.id.judicial_kdk_nosure) TextView judicial_kdk_nosure;
    @ViewInject(R.id.judicial_bxg_yes) TextView judicial_bxg_yes;//保修过
    @ViewInject(R.id.judicial_bxg_no) TextView judicial_bxg_no;
    @ViewInject(R.id.judicial_bxg_nosure) TextView judicial_bxg_nosure;

    /**
     * Raw JSON read from the arguments in initView and parsed into judicialProvince.
     */
    private String data;

    /**
     * Puts the JSON under the "data" key that initView reads back. Without this factory the
     * arguments are null and initView builds only the price and date inputs.
     */
    public static PopJudicialMoreFragment getInstance(String data){
        PopJudicialMoreFragment fragment = new PopJudicialMoreFragment();
        Bundle args = new Bundle();
        args.putString("data",data);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Set in onCreateView before initView runs; every width and the arrow offset below is derived
     * from it.
     */
    private int screenWidth;
    /**
     * Index of the selected tag in each row: lastPosition for pmjdList, last2Positon for pmztList,
     * last3Positon for fyList and last4Position for jjjList. Index 0 is the prepended 不限 entry in
     * the three top rows, so these indices refer to the lists after insertion.
     */
    private int lastPosition;
    private int last4Position;
    private int last3Positon;
    private int last2Positon;

    private JudicialProvince judicialProvince;
    private List<JudicialProvince.ObjectBean.PmjdListBean> pmjdList;
    /**
     * Starts as an empty list so fyFlow and the clear handler see size 0 rather than null when
     * parsing fails. A successful parse replaces it.
     */
    private List<JudicialProvince.ObjectBean.BdwszfydqDic> fyList = new ArrayList<>();
    private List<JudicialProvince.ObjectBean.PmztListBean> pmztList;

    private TagAdapter<JudicialProvince.ObjectBean.PmjdListBean> tagAdapter;
    private TagAdapter<JudicialProvince.ObjectBean.PmztListBean> tagAdapter2;
    private TagAdapter<JudicialProvince.ObjectBean.BdwszfydqDic> tagAdapter3;
    private TagAdapter<JudicialProvince.ObjectBean.VALUE> tagAdapter4;

    /**
     * Values passed on confirm, where "" means no filter. fyszd receives the second-level value
     * whenever a second-level entry is selected, so it can hold either a location value or a
     * sub-entry value.
     */
    private String pmjd; // 拍卖阶段 --
    private String pmzt; // 拍卖状态 --
    private String fyszd; // 房源所在地  --
    /**
     * Sub-entries of the currently selected location, taken from that location's getVALUE().
     * fyFlow swaps in a new list before each jjjFlow call.
     */
    private List<JudicialProvince.ObjectBean.VALUE> jjjList = new ArrayList<>();

    /**
     * Entries carry a trailing comma ("1,", "2,", "3,") in tap order, so joining them only needs
     * the final comma stripped. mKdk and mBxg receive the joined text on confirm.
     */
    private List<String> kdk = new ArrayList<>();// 可带看
    private List<String> bxg = new ArrayList<>();// 保修过
    private String mKdk = "";
    private String mBxg = "";

    /**
     * Kept current by the TextWatchers in initView, so confirm reads them without touching the
     * EditTexts.
     */
    private String jgBegin="";//价格起点
    private String jgEnd = "";//价格终点
    /**
     * Held in compact yyyyMMdd form for the listener. The prefs keys judicial_start_date and
     * judicial_end_date hold the dashed yyyy-MM-dd form, which the pickers split by index.
     */
    private String dateStart = "";
    private String dateEnd = "";


    //主activity和主fragment交互事件接口
    public onConfirmSelect onConfirmSelect;
    //定义一个接口
    public interface onConfirmSelect{
        /**
         * Receives all nine filter values in this fixed order. Empty strings stand for "no
         * filter", and kdk and bxg are comma-joined codes such as "1,3".
         */
        public void onMoreClick(String pmjd, String kdk, String bxg, String pmzt,
                                String jgBegin, String jgEnd, String fyszd,
                                String dateStart, String dateEnd);
    }


    public void setOnConfirmSelect(onConfirmSelect onConfirmimg) {
        onConfirmSelect = onConfirmimg;
    }


    public PopJudicialMoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection must run before initView, because initView reads and sizes the injected views.
        View view = inflater.inflate(R.layout.fragment_pop_judicial_more, container, false);
        ViewUtils.inject(this,view);

        //获得屏幕的宽
        ScreenUtil.init(getContext());
        // ScreenUtil.init comes first so that getScreenWidth and the later dip2px calls have a
        // context to measure with.
        screenWidth = ScreenUtil.getScreenWidth();

        initView();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stores the second-level index on teardown, because the flow4 listener does not write it.
        // The next jjjFlow(true) reads it back to restore the sub-entry.
        SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_jjj",last4Position);
    }


    /**
     * 常用点击事件
     */
    @OnClick({R.id.clear_flow_tv, R.id.pop_confirm_tv, R.id.pop_start_date, R.id.pop_end_date,
            R.id.judicial_bxg_yes, R.id.judicial_bxg_no, R.id.judicial_bxg_nosure,
            R.id.judicial_kdk_yes, R.id.judicial_kdk_no, R.id.judicial_kdk_nosure})
    public void onClick(View view) {
        // One handler serves the confirm, clear, both date fields and the six toggles, as wired by
        // the @OnClick annotation above.
        switch (view.getId()) {
            case R.id.pop_confirm_tv:// 确认
                // 可带看
                mKdk = "";
                // Joins kdk and strips the last comma on the final pass. For example, ["1,", "3,"]
                // becomes "1,3," and then "1,3", while an empty list leaves mKdk as "".
                for (int i = 0; i < kdk.size(); i++) {
                    mKdk += kdk.get(i);
                    if (i == kdk.size() - 1) {
                        mKdk = mKdk.substring(0, mKdk.length() - 1);
                    }
                }
                // 保修过
                mBxg = "";
                // Same join for bxg; for example, ["2,"] becomes "2".
                for (int i = 0; i < bxg.size(); i++) {
                    mBxg += bxg.get(i);
                    if (i == bxg.size() - 1) {
                        mBxg = mBxg.substring(0, mBxg.length() - 1);
                    }
                }


                // Hands the current fields to the host. The top-row fields stay null if their
                // lists were never built, because only the flow methods and the clear handler
                // assign them.
                onConfirmSelect.onMoreClick(pmjd, mKdk, mBxg, pmzt, jgBegin, jgEnd, fyszd, dateStart, dateEnd);

                break;
            case R.id.clear_flow_tv:// 清除
                // Clearing the EditTexts also fires their TextWatchers, which reset jgBegin and
                // jgEnd as well.
                pop_low_price.setText("");
                pop_hgh_price.setText("");
                pop_start_date.setText("");
                pop_end_date.setText("");
                //起始日期、截止日期
                jgBegin = "";
                jgEnd = "";
                dateStart = "";
                dateEnd = "";
                // Removing the stored dates makes getStartDate and getEndDate fall back to today,
                // and it drops the bound that each picker takes from the other date.
                SharePrefsUtil.getInstance(getActivity()).putString("judicial_start_date","");
                SharePrefsUtil.getInstance(getActivity()).putString("judicial_end_date","");
                //房源所在地
                if(fyList !=null && fyList.size()>0){
                    // Acts only when a non-placeholder tag is selected; if index 0 is already
                    // selected the row, fyszd and the stored key are left unchanged.
                    if(last3Positon != 0){
                    fyList.get(last3Positon).setSelect(false);
                    last3Positon = 0;
                    fyList.get(0).setSelect(true);
                    tagAdapter3.notifyDataChanged();
                    fyszd = "";
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_fyszd",0);
                    // Hides the arrow when the 不限 entry carries no sub-list. flow4 keeps whatever
                    // adapter it had, and jjjList is not swapped here.
                    if(fyList.get(0).getVALUE() == null || fyList.get(0).getVALUE().size() == 0){
                        arrow_view.setVisibility(View.GONE);
                    }
                } }
                //房源所在地-二级
                if(jjjList !=null && jjjList.size()>0){
                    // Resets the second-level selection to index 0 within the current jjjList and
                    // stores 0, so the next jjjFlow(true) starts at the first sub-entry.
                    if(last4Position != 0){
                    jjjList.get(last4Position).setSelect(false);
                    last4Position = 0;
                    jjjList.get(0).setSelect(true);
                    tagAdapter4.notifyDataChanged();
                    fyszd = "";
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_jjj",0);
                } }

                //拍卖阶段
                if(pmjdList !=null && pmjdList.size()>0){
                    // Stage row reset back to the 不限 entry, which maps to pmjd "".
                    if(lastPosition != 0){
                    pmjdList.get(lastPosition).setSelect(false);
                    lastPosition = 0;
                    pmjdList.get(0).setSelect(true);
                    tagAdapter.notifyDataChanged();
                    pmjd = "";
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmjd",0);
                }   }
                //拍卖状态
                if(pmztList !=null && pmztList.size()>0){
                    // Status row reset back to the 不限 entry, which maps to pmzt "".
                    if(last2Positon != 0){
                    pmztList.get(last2Positon).setSelect(false);
                    last2Positon = 0;
                    pmztList.get(0).setSelect(true);
                    tagAdapter2.notifyDataChanged();
                    pmzt = "";
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmzt",0);
                } }
                // The kdk list is emptied at once, but each toggle is restyled only if its stored
                // key says it was on, so toggles that are already off are not touched.
                kdk.clear();
                if (SharePrefsUtil.getInstance(getActivity())
                        .getInt("judicial_kdk_yes", -1) != -1) {
                    judicial_kdk_yes.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_yes.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_yes", -1);
                }
                if (SharePrefsUtil.getInstance(getActivity())
                        .getInt("judicial_kdk_no", -1) != -1) {
                    judicial_kdk_no.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_no.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_no", -1);
                }
                if (SharePrefsUtil.getInstance(getActivity())
                        .getInt("judicial_kdk_nosure", -1) != -1) {
                    judicial_kdk_nosure.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_nosure.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_nosure", -1);
                }
                // Same reset for the bxg toggles and their keys.
                bxg.clear();
                if (SharePrefsUtil.getInstance(getActivity())
                        .getInt("judicial_bxg_yes", -1) != -1) {
                    judicial_bxg_yes.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_yes.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_yes", -1);
                }
                if (SharePrefsUtil.getInstance(getActivity())
                        .getInt("judicial_bxg_no", -1) != -1) {
                    judicial_bxg_no.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_no.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_no", -1);
                }
                if (SharePrefsUtil.getInstance(getActivity())
                        .getInt("judicial_bxg_nosure", -1) != -1) {
                    judicial_bxg_nosure.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_nosure.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_nosure", -1);
                }
                break;
            case R.id.pop_start_date://开始时间
                // Relies on the yyyy-MM-dd layout: indexes 0-4 hold the year, 5-7 the month and
                // 8-10 the day. Any other stored format would break the substring or parseInt
                // calls.
                String mStartDate = getStartDate();
                final String sY = mStartDate.substring(0, 4);
                final String sM = mStartDate.substring(5, 7);
                final String sD = mStartDate.substring(8, 10);

                ActionSheetDialog dialog_start = new ActionSheetDialog(getActivity());
                // The callback writes the dashed form to the TextView and to prefs, and the
                // compact form to dateStart, which keeps both forms in step.
                dialog_start.builderTime(new ActionSheetDialog.OnSelectItemClickListener() {
                    @Override
                    public void onSelect(String bYear, String bMonth, String bDay) {
                        pop_start_date.setText(bYear + "-" + bMonth + "-" + bDay);
                        dateStart = bYear + bMonth + bDay;
                        SharePrefsUtil.getInstance(getActivity()).putString("judicial_start_date",bYear + "-" + bMonth + "-" + bDay);
                    }
                });

                String mEndDate_1 = SharePrefsUtil.getInstance(getActivity()).getString("judicial_end_date","");
                // With no stored end date the start picker is unbounded and opens on the stored or
                // current start date. Otherwise the end date is passed to setLimitDown, and
                // checkDateStart decides which date to show.
                if("".equals(mEndDate_1)){
                    //若不存在结束时间
                    //设置限制时间参数
                    dialog_start.setLimitDown(false,"","","");
                    //设置显示时间
                    dialog_start.setDate(sY, sM, sD);
                }else{
                    //若 存在结束时间
                    //设置限制时间参数
                    dialog_start.setLimitDown(true,getEndDate().substring(0, 4),getEndDate().substring(5, 7),getEndDate().substring(8, 10));
                    //设置显示时间
                    if(checkDateStart(parseInt(sY),parseInt(sM),parseInt(sD),parseInt(getEndDate().substring(0, 4)),parseInt(getEndDate().substring(5, 7)),parseInt(getEndDate().substring(8, 10)))){
                        // The start date is strictly before the end, so the picker opens on it.
                        dialog_start.setDate(sY, sM, sD);
                    }else{
                        // Used when the start date is equal to or after the end date; the picker
                        // opens on the end date so the initial position does not lie past the
                        // bound.
                        dialog_start.setDate(getEndDate().substring(0, 4), getEndDate().substring(5, 7), getEndDate().substring(8, 10));
                    }
                }


                // The start picker passes no bound through setLimitDate; its only bound is the
                // setLimitDown call made when an end date exists.
                dialog_start.setLimitDate(false,"","","");


                // A tap outside or back closes the picker without calling onSelect, so the fields
                // keep their previous values.
                dialog_start.setCancelable(true);
                dialog_start.setCanceledOnTouchOutside(true);
                dialog_start.show();
                break;
            case R.id.pop_end_date://结束时间
                // Mirrors the start picker: a stored start date is passed to setLimitDate as the
                // bound for the end picker.
                String mEndDate = getEndDate();
                final String eY = mEndDate.substring(0, 4);
                final String eM = mEndDate.substring(5, 7);
                final String eD = mEndDate.substring(8, 10);
                ActionSheetDialog dialog_end = new ActionSheetDialog(getActivity());
                dialog_end.builderTime(new ActionSheetDialog.OnSelectItemClickListener() {
                    @Override
                    public void onSelect(String bYear, String bMonth, String bDay) {
                        // Writes the compact form to dateEnd and the dashed form to the TextView
                        // and prefs, matching the start callback.
                        dateEnd = bYear + bMonth + bDay;
                        pop_end_date.setText(bYear + "-" + bMonth + "-" + bDay);
                        SharePrefsUtil.getInstance(getActivity()).putString("judicial_end_date",bYear + "-" + bMonth + "-" + bDay);
                    }
                });

                String mStartDate_1 = SharePrefsUtil.getInstance(getActivity()).getString("judicial_start_date","");
                // Only a stored start date bounds the end picker; without one it opens on the
                // stored or current end date.
                if("".equals(mStartDate_1)){
                    // 若不存在起始时间,设置结束时间的限制参数
                    dialog_end.setLimitDate(false, "","","");
                    dialog_end.setDate(eY, eM, eD);
                }else{
                    //若存在起始时间，设置结束时间的限制参数,设置显示时间
                    dialog_end.setLimitDate(true, getStartDate().substring(0, 4), getStartDate().substring(5, 7), getStartDate().substring(8, 10));
                    //设置显示的时间
                    if(checkDateEnd(parseInt(eY),parseInt(eM),parseInt(eD),parseInt(getStartDate().substring(0, 4)),parseInt(getStartDate().substring(5, 7)),parseInt(getStartDate().substring(8, 10)))){
                        // The end date is strictly after the start, so it is shown as is.
                        dialog_end.setDate(eY, eM, eD);
                    }else{
                        // If the end date is equal to or before the start, the picker opens on the
                        // start date instead.
                        dialog_end.setDate(getStartDate().substring(0, 4), getStartDate().substring(5, 7), getStartDate().substring(8, 10));
                    }
                }

                dialog_end.setCancelable(true);
                dialog_end.setCanceledOnTouchOutside(true);
                dialog_end.show();
                break;
            // Each toggle flips on its stored key: on turns it gray, stores -1 and removes its
            // code; off highlights it, stores 1 and appends the code. The other five cases follow
            // this pattern with their own key and code.
            case R.id.judicial_kdk_yes:// 可带看-是
                if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_yes",-1)!= -1){
                    judicial_kdk_yes.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_yes.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_yes",-1);
                    // remove(Object) drops the first equal string. The contains check leaves the
                    // list unchanged when the code is absent, which happens when the key was on
                    // before initView rebuilt kdk.
                    if(kdk.contains("1,")){
                        kdk.remove("1,");
                    }
                }else{
                    judicial_kdk_yes.setTextColor(getResources().getColor(R.color.white));
                    judicial_kdk_yes.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_yes",1);
                    kdk.add("1,");
                }
                break;
            // Code "2," for the second kdk toggle.
            case R.id.judicial_kdk_no:// 可带看-否
                if(-1 != SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_no",-1)){
                    judicial_kdk_no.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_no.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_no",-1);
                    if(kdk.contains("2,")){
                        kdk.remove("2,");
                    }
                }else{
                    judicial_kdk_no.setTextColor(getResources().getColor(R.color.white));
                    judicial_kdk_no.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_no",1);
                    kdk.add("2,");
                }

                break;
            // Code "3," for the third kdk toggle.
            case R.id.judicial_kdk_nosure:// 可带看-待定
                if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_nosure",-1)!= -1){
                    judicial_kdk_nosure.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_kdk_nosure.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_nosure",-1);
                    if(kdk.contains("3,")){
                        kdk.remove("3,");
                    }
                }else{
                    judicial_kdk_nosure.setTextColor(getResources().getColor(R.color.white));
                    judicial_kdk_nosure.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_kdk_nosure",1);
                    kdk.add("3,");
                }
                break;
            // bxg toggles use the same codes, 1 to 3, in a separate list.
            case R.id.judicial_bxg_yes:// 保修过-是
                if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_yes",-1)!= -1){
                    judicial_bxg_yes.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_yes.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_yes",-1);
                    if(bxg.contains("1,")){
                        bxg.remove("1,");
                    }
                }else{
                    judicial_bxg_yes.setTextColor(getResources().getColor(R.color.white));
                    judicial_bxg_yes.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_yes",1);
                    bxg.add("1,");
                }

                break;
            // Code "2," in bxg.
            case R.id.judicial_bxg_no:// 保修过-否
                if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_no",-1)!= -1){
                    judicial_bxg_no.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_no.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_no",-1);
                    if(bxg.contains("2,")){
                        bxg.remove("2,");
                    }
                }else{
                    judicial_bxg_no.setTextColor(getResources().getColor(R.color.white));
                    judicial_bxg_no.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_no",1);
                    bxg.add("2,");
                }

                break;
            // Code "3," in bxg.
            case R.id.judicial_bxg_nosure:// 保修过-待定
                if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_nosure",-1)!= -1){
                    judicial_bxg_nosure.setTextColor(getResources().getColor(R.color.text_gray));
                    judicial_bxg_nosure.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_nosure",-1);
                    if(bxg.contains("3,")){
                        bxg.remove("3,");
                    }
                }else{
                    judicial_bxg_nosure.setTextColor(getResources().getColor(R.color.white));
                    judicial_bxg_nosure.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_bxg_nosure",1);
                    bxg.add("3,");
                }

                break;
        }

    }

    /**
     * Integer.valueOf parses leading zeros, so "03" gives 3. It throws NumberFormatException on
     * non-digit text such as a malformed stored date.
     */
    private int parseInt(String value){
        return Integer.valueOf(value);
    }

    /**
     * Returns the stored start date, or today in yyyy-MM-dd form when none is stored, so the
     * pickers always get a string they can split by index.
     */
    private String getStartDate(){
        String mDate = SharePrefsUtil.getInstance(getActivity()).getString("judicial_start_date","");
        if("".equals(mDate)){
            return UtilDate.getNow("yyyy-MM-dd");
        }
        return mDate;
    }

    /**
     * Same fallback for the end date.
     */
    private String getEndDate(){
        String mDate = SharePrefsUtil.getInstance(getActivity()).getString("judicial_end_date","");
        if("".equals(mDate)){
            return UtilDate.getNow("yyyy-MM-dd");
        }
        return mDate;
    }

    /**
     * Sizes the inputs and toggles, wires the price watchers, then rebuilds every selection from
     * the arguments and prefs. It must run after injection and after screenWidth is set.
     */
    private void initView() {
        // Half of the width left after 94dp. For example, if dip2px(94) is 282 on a 1080-pixel
        // screen, each field is (1080-282)/2 = 399 px.
        setLayout(pop_low_price);
        setLayout(pop_hgh_price);
        setLayout(pop_start_date);
        setLayout(pop_end_date);
        // A quarter of the same remaining width; in the example above, (1080-282)/4 = 199 px.
        setbtn(judicial_bxg_no);
        setbtn(judicial_bxg_yes);
        setbtn(judicial_bxg_nosure);
        setbtn(judicial_kdk_no);
        setbtn(judicial_kdk_yes);
        setbtn(judicial_kdk_nosure);

        // afterTextChanged stores the raw text, so jgEnd holds exactly what was typed.
        pop_hgh_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text resets the price to "", so deleting the field drops it from the
                // filter.
                if(StringUtil.isNotNull(s.toString())){
                    jgEnd = s.toString();
                }else{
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
                // Same rule as for the high price: empty text resets jgBegin to "".
                if(StringUtil.isNotNull(s.toString())){
                    jgBegin = s.toString();
                }else{
                    jgBegin = "";
                }

            }
        });

        //传递过来的数据
        Bundle mBundle = getArguments();
        // All code below depends on the arguments. Without them no row gets an adapter, and the
        // toggles and dates are not restored.
        if(mBundle!=null){
            data = mBundle.getString("data");
            try{
                // Any parse failure is printed and swallowed. fyList then stays empty and pmjdList
                // and pmztList stay null, so fyFlow, styleFlow and ztFlow hide their rows.
                judicialProvince = GsonImpl.get().toObject(data,JudicialProvince.class);
                fyList = judicialProvince.getObject().getBdwszfydqDics();
                pmjdList = judicialProvince.getObject().getPmjdList();
                pmztList = judicialProvince.getObject().getPmztList();
            }catch (Exception e){
                e.printStackTrace();
            }

            // Rebuilds kdk from the stored keys in the fixed order 1, 2, 3, whatever the original
            // tap order was, and highlights each toggle that is on.
            mKdk = "";
            // 可带看
            kdk.clear();
            if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_yes",-1)!=-1){
                judicial_kdk_yes.setTextColor(getResources().getColor(R.color.white));
                judicial_kdk_yes.setBackgroundColor(getResources().getColor(R.color.tab_text));
                kdk.add("1,");
            }
            if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_no",-1)!=-1){
                judicial_kdk_no.setTextColor(getResources().getColor(R.color.white));
                judicial_kdk_no.setBackgroundColor(getResources().getColor(R.color.tab_text));
                kdk.add("2,");
            }
            if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_kdk_nosure",-1)!=-1){
                judicial_kdk_nosure.setTextColor(getResources().getColor(R.color.white));
                judicial_kdk_nosure.setBackgroundColor(getResources().getColor(R.color.tab_text));
                kdk.add("3,");
            }
            //保修过
            mBxg = "";
            // Same rebuild for bxg.
            bxg.clear();
            if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_yes",-1)!=-1){
                judicial_bxg_yes.setTextColor(getResources().getColor(R.color.white));
                judicial_bxg_yes.setBackgroundColor(getResources().getColor(R.color.tab_text));
                bxg.add("1,");
            }
            if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_no",-1)!=-1){
                judicial_bxg_no.setTextColor(getResources().getColor(R.color.white));
                judicial_bxg_no.setBackgroundColor(getResources().getColor(R.color.tab_text));
                bxg.add("2,");
            }
            if(SharePrefsUtil.getInstance(getActivity()).getInt("judicial_bxg_nosure",-1)!=-1){
                judicial_bxg_nosure.setTextColor(getResources().getColor(R.color.white));
                judicial_bxg_nosure.setBackgroundColor(getResources().getColor(R.color.tab_text));
                bxg.add("3,");
            }
            //开始、结束时间
            String mStartDate = SharePrefsUtil.getInstance(getActivity()).getString("judicial_start_date","");
            // Restores the dashed date on screen and its compact copy; for example, yyyy-MM-dd
            // becomes yyyyMMdd after the dashes are removed.
            if(!TextUtils.isNull(mStartDate)){
                pop_start_date.setText(mStartDate);
                dateStart = mStartDate.replace("-","");
            }

            String mEndDate = SharePrefsUtil.getInstance(getActivity()).getString("judicial_end_date","");
            if(!TextUtils.isNull(mEndDate)){
                dateEnd = mEndDate.replace("-","");
                pop_end_date.setText(mEndDate);
            }

            // fyFlow calls jjjFlow(true) itself after setting jjjList. The next line rebuilds the
            // same second-level row again, or hides the arrow if jjjList is still the initial
            // empty list.
            fyFlow();//房源所在地
            jjjFlow(true);//房源所在地-二级
            styleFlow();//拍卖阶段
            ztFlow();//拍卖状态

        }

    }

    /**
     * Gives the price and date inputs half of the row width, as computed in initView.
     */
    private void setLayout(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (screenWidth - ScreenUtil.dip2px(94)) / 2;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Gives the toggles a quarter of the row width, the same width that the first-level tags use.
     */
    private void setbtn(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
        view.setLayoutParams(layoutParams);
    }

    /**
     * A null or empty pmztList hides the whole status row.
     */
    private void ztFlow() {
        // The listener is registered before the 不限 entry is inserted, but it only runs on taps,
        // which happen after insertion, so its positions match the list with the placeholder
        // included.
        if(pmztList != null && pmztList.size() > 0){
            // 拍卖状态
            flow2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // 筛选option： 拍卖状态，只处理第一个选中项
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    // Handles only the first position in the set, so the row behaves as a single
                    // choice.
                    if (iterator.hasNext()) {
                        Integer position = iterator.next();

                        // A tap on the selected tag only re-marks it, if its flag had been
                        // cleared. In effect the row cannot be emptied: the selection stays on one
                        // entry.
                        if (last2Positon == position) {
                            if (!pmztList.get(last2Positon).isSelect()) {
                                pmztList.get(position).setSelect(true);
                                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmzt",position);
                                tagAdapter2.notifyDataChanged();
                                pmzt = pmztList.get(position).getVALUE();
                            }
                        } else {
                            // Clears the old flag before moving the index; otherwise two tags
                            // would render as selected, because getView colors tags by isSelect.
                            pmztList.get(last2Positon).setSelect(false);
                            last2Positon = position;
                            SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmzt",position);
                            pmzt = pmztList.get(position).getVALUE();

                            pmztList.get(position).setSelect(true);
                            tagAdapter2.notifyDataChanged();
                        }


                    }
                }
            });


            // Inserts the 不限 entry at index 0 with VALUE "", so choosing it sends pmzt "". This
            // changes the parsed list itself, and the method is called once per initView.
            if(pmztList.size()>0){
                JudicialProvince.ObjectBean.PmztListBean pmztListBean = new JudicialProvince.ObjectBean.PmztListBean();
                pmztListBean.setNAME("不限");
                pmztListBean.setVALUE("");
                pmztList.add(0,pmztListBean);
            }

            // getView colors each tag from the bean's isSelect flag, so every selection change
            // must update the flags and call notifyDataChanged.
            tagAdapter2 = new TagAdapter<JudicialProvince.ObjectBean.PmztListBean>(pmztList) {

                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.PmztListBean pmjdListBean) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_judicial_category_tv, parent, false);
                    //tagFlowlayout 获取子LayoutParams，并且设定
                    ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                    // Same width as setbtn: a quarter of the screen width minus 94dp.
                    layoutParams.width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(layoutParams);

                    if (pmjdListBean.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }
                    tv.setText(pmjdListBean.getNAME());
                    return tv;
                }
            };

            flow2.setAdapter(tagAdapter2);
            // The stored index defaults to 0, the 不限 entry. The index was saved against the list
            // with the placeholder included, so it must still fall within pmztList.
            int position = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_more_pmzt",0);
            if(position != -1){
                last2Positon = position;
                JudicialProvince.ObjectBean.PmztListBean pmjdListBean = pmztList.get(position);
                pmjdListBean.setSelect(true);
                pmzt = pmztList.get(position).getVALUE();
                // Also marks the position as selected inside the adapter, alongside the bean flag
                // that getView reads.
                tagAdapter2.setSelected(position,pmjdListBean);
                tagAdapter2.notifyDataChanged();
            }

        }else{
            // No status data, so the whole row is hidden and pmzt stays null.
            pop_pmzt_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Same structure as ztFlow, for the stage row. Here VALUE is an int, and -1 marks the
     * placeholder.
     */
    private void styleFlow() {


        if(pmjdList !=null && pmjdList.size()>0){
            //拍卖阶段
            flow1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // 筛选option： 拍卖阶段，只处理第一个选中项
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer position = iterator.next();

                        if (lastPosition == position) {
                            if (!pmjdList.get(lastPosition).isSelect()) {
                                pmjdList.get(position).setSelect(true);
                                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmjd",position);
                                tagAdapter.notifyDataChanged();
                                // Converts the int VALUE to text, with -1 becoming ""; for
                                // example, a VALUE of 2 gives pmjd "2".
                                pmjd = pmjdList.get(position).getVALUE()== -1 ? "":String.valueOf(pmjdList.get(position).getVALUE());
                            }
                        } else {
                            pmjdList.get(lastPosition).setSelect(false);
                            lastPosition = position;
                            SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_pmjd",position);
                            pmjd = pmjdList.get(position).getVALUE()== -1 ? "":String.valueOf(pmjdList.get(position).getVALUE());

                            pmjdList.get(position).setSelect(true);
                            tagAdapter.notifyDataChanged();
                        }


                    }
                }
            });


            // Inserts the 不限 entry with VALUE -1, which the conversion above turns into pmjd "".
            if(pmjdList.size()>0){
                JudicialProvince.ObjectBean.PmjdListBean pmjdListBean = new JudicialProvince.ObjectBean.PmjdListBean();
                pmjdListBean.setNAME("不限");
                pmjdListBean.setVALUE(-1);
                pmjdList.add(0,pmjdListBean);
            }

            tagAdapter = new TagAdapter<JudicialProvince.ObjectBean.PmjdListBean>(pmjdList) {

                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.PmjdListBean pmjdListBean) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_judicial_category_tv, parent, false);
                    //tagFlowlayout 获取子LayoutParams，并且设定
                    ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                    layoutParams.width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(layoutParams);

                    if (pmjdListBean.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }
                    tv.setText(pmjdListBean.getNAME());
                    return tv;
                }
            };

            flow1.setAdapter(tagAdapter);

            // Restores the stored stage index; the default 0 selects 不限 and gives pmjd "".
            int position = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_more_pmjd",0);
            if(position != -1){
                lastPosition = position;
                JudicialProvince.ObjectBean.PmjdListBean pmjdListBean = pmjdList.get(position);
                pmjdListBean.setSelect(true);
                pmjd = pmjdList.get(position).getVALUE()==-1?"":String.valueOf(pmjdList.get(position).getVALUE());
                tagAdapter.setSelected(position,pmjdListBean);
                tagAdapter.notifyDataChanged();
            }

        }else{
            // No stage data, so the row is hidden and pmjd stays null.
            pop_more_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the location row. Each selection sets fyszd, clears the old sub-entry flag, swaps
     * jjjList to the chosen location's getVALUE() list and rebuilds flow4 through jjjFlow.
     */
    private void fyFlow() {
        if(fyList!=null && fyList.size()>0){
            // 筛选 房源所在地
            flow3.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // 筛选option： 房源所在地，只处理第一个选中项
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer position = iterator.next();

                        if (last3Positon == position) {
                            if (!fyList.get(last3Positon).isSelect()) {
                                fyList.get(position).setSelect(true);
                                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_fyszd",position);
                                tagAdapter3.notifyDataChanged();
                                // The placeholder value "-1" maps to fyszd ""; any other location
                                // passes its own value. jjjFlow may overwrite fyszd right after
                                // this.
                                fyszd = fyList.get(position).getValue()== "-1" ? "":fyList.get(position).getValue();
                                //二级----------block
                                if(jjjList!=null && jjjList.size()>0){
                                    jjjList.get(last4Position).setSelect(false);
                                    tagAdapter4.notifyDataChanged();
                                }
                              // jjjFlow(false) stores sub-index 0, so re-tapping a location
                              // restarts its sub-row at the first entry.
                              jjjList = fyList.get(last3Positon).getVALUE();
                              jjjFlow(false);
                            }
                        } else {

                            // Moves the location selection and persists the new index before the
                            // sub-list is swapped, so the arrow math in jjjFlow reads the new
                            // last3Positon.
                            fyList.get(last3Positon).setSelect(false);
                            last3Positon = position;
                            SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_fyszd",position);
                            fyszd = fyList.get(position).getValue()== "-1" ? "":fyList.get(position).getValue();
                            fyList.get(position).setSelect(true);
                           tagAdapter3.notifyDataChanged();
                            //二级----------block
                            if(jjjList!=null && jjjList.size()>0){
                                jjjList.get(last4Position).setSelect(false);
                                tagAdapter4.notifyDataChanged();
                            }

                            // Swapped in before jjjFlow, which reads jjjList for both the adapter
                            // and the restore step.
                            jjjList = fyList.get(last3Positon).getVALUE();

                            jjjFlow(false);
                        }

                    }
                }
            });

            // Inserts the 不限 entry with value "-1" at index 0, which shifts every real location
            // one place to the right.
            if(fyList.size()>0){
                JudicialProvince.ObjectBean.BdwszfydqDic bdwszfydqDic = new JudicialProvince.ObjectBean.BdwszfydqDic();
                bdwszfydqDic.setNAME("不限");
                bdwszfydqDic.setValue("-1");
                fyList.add(0,bdwszfydqDic);
            }
            // 房源所在地
            tagAdapter3 = new TagAdapter<JudicialProvince.ObjectBean.BdwszfydqDic>(fyList) {

                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.BdwszfydqDic pmjdListBean) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_judicial_category_tv, parent, false);
                    //tagFlowlayout 获取子LayoutParams，并且设定
                    ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                    layoutParams.width = (screenWidth - ScreenUtil.dip2px(94)) / 4;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(layoutParams);

                    if (pmjdListBean.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }
                    tv.setText(pmjdListBean.getNAME());
                    return tv;
                }
            };

            flow3.setAdapter(tagAdapter3);

            // Restores the stored location (default 0, the placeholder), then its sub-list through
            // jjjFlow(true), which keeps the stored sub-index instead of resetting it.
            int last3PositonData = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_more_fyszd",0);
            if(last3PositonData != -1){
                last3Positon = last3PositonData;
                JudicialProvince.ObjectBean.BdwszfydqDic pmjdListBean = fyList.get(last3PositonData);
                pmjdListBean.setSelect(true);
                fyszd = fyList.get(last3PositonData).getValue()== "-1" ? "":fyList.get(last3PositonData).getValue();
                tagAdapter3.setSelected(last3PositonData,pmjdListBean);
                tagAdapter3.notifyDataChanged();

                jjjList = fyList.get(last3Positon).getVALUE();
                jjjFlow(true);
            }

        }else{
            // No location data, so the location row is hidden; fyszd stays null unless jjjFlow
            // sets it.
            pop_fy_ll.setVisibility(View.GONE);
        }

    }

    /**
     * 二级
     */
    private void jjjFlow(boolean off) {
        // With off false, the stored sub-index is reset to 0 before the restore; with true, the
        // stored index from onDestroyView is kept. Either way the restored index must fall within
        // the current jjjList.
        if(jjjList!=null && jjjList.size()>0){

            // Tag width w and half-width h. In the 1080-pixel example with 94dp = 282 px, w = 199
            // and h = 99.
            int fyArrowWidth = (screenWidth - ScreenUtil.dip2px(94)) / 4;
            int fyArrowOffset = (screenWidth - ScreenUtil.dip2px(94)) / 8;

            // Picks the arrow offset from the location's column, last3Positon % 4. For example,
            // column 0 gives 78dp + 3w + h, which is 234+597+99 = 930 px if 78dp is 234 px, while
            // column 3 gives 15dp + w - h, which is 45+199-99 = 145 px. The offset falls as the
            // column moves right.
            if(last3Positon % 4 == 0){ //第一个
               arrow_view.setOffset(ScreenUtil.dip2px(78) + fyArrowWidth*3 + fyArrowOffset);
            }else if( last3Positon % 4 == 1){
                arrow_view.setOffset(ScreenUtil.dip2px(57) + fyArrowWidth*2 + fyArrowOffset);
            }else if( last3Positon % 4 == 2){
                arrow_view.setOffset(ScreenUtil.dip2px(36) + fyArrowWidth + fyArrowOffset);
            }else if( last3Positon % 4 == 3){
                arrow_view.setOffset(ScreenUtil.dip2px(15) + fyArrowWidth - fyArrowOffset);
            }
            arrow_view.setVisibility(View.VISIBLE);


            // 二级，只处理第一个选中项
            flow4.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer position = iterator.next();

                        if (last4Position == position) {
                            if (!jjjList.get(last4Position).isSelect()) {
                                jjjList.get(position).setSelect(true);
                                tagAdapter4.notifyDataChanged();
                                fyszd = jjjList.get(position).getVALUE();
                            }
                        } else {
                            jjjList.get(last4Position).setSelect(false);
                            last4Position = position;
                            fyszd = jjjList.get(position).getVALUE();

                            jjjList.get(position).setSelect(true);
                            tagAdapter4.notifyDataChanged();

                        }

                    }
                }
            });

            // Sub-tags use a smaller layout and a quarter of the screen width minus 150dp; for
            // example, (1080-450)/4 = 157 px.
            tagAdapter4 = new TagAdapter<JudicialProvince.ObjectBean.VALUE>(jjjList) {

                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.VALUE pmjdListBean) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_judicial_small_tv, parent, false);
                    //tagFlowlayout 获取子LayoutParams，并且设定
                    ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                    layoutParams.width = (screenWidth - ScreenUtil.dip2px(150)) / 4;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(layoutParams);

                    if (pmjdListBean.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }
                    tv.setText(pmjdListBean.getNAME());
                    return tv;
                }
            };

            flow4.setAdapter(tagAdapter4);
            // For a newly chosen location, index 0 is stored so that the read below selects the
            // first sub-entry.
            if(!off){
                SharePrefsUtil.getInstance(getActivity()).putInt("judicial_more_jjj",0);
            }
            // Restores the sub-selection and sets fyszd to that entry's VALUE. As a result,
            // whenever a location has sub-entries, fyszd ends up holding the sub-entry's value.
            int last4PositonData = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_more_jjj",0);
            if(last4PositonData != -1){
                last4Position = last4PositonData;
                jjjList.get(last4PositonData).setSelect(true);
                fyszd = jjjList.get(last4PositonData).getVALUE();

                tagAdapter4.notifyDataChanged();
            }

        }else{
            // No sub-entries, so the arrow is hidden. fyszd keeps the value set by the location
            // row.
            arrow_view.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when (y1,m1,d1) is strictly after (y2,m2,d2), comparing year, then month,
     * then day. For example, (y,3,12) against (y,3,10) returns true, while equal dates return
     * false.
     */
    private boolean checkDateEnd( int y1 , int m1 , int d1,int y2, int m2, int d2){

        if(y1 > y2){
            return true;
        }else if(y1 == y2 && m1 > m2){
            return true;
        }else if(y1 == y2 && m1 == m2 && d1 > d2){
            return true;
        }

        return false;
    }

    /**
     * Returns true only when (y1,m1,d1) is strictly before (y2,m2,d2). For example, (y,5,1)
     * against (y,6,1) returns true, and equal dates return false, so the start picker then opens
     * on the end date.
     */
    private boolean checkDateStart(int y1 , int m1 , int d1,int y2, int m2, int d2){

        if(y1<y2){
            return true;
        }else if(y2 == y1 && m1 < m2){
            return true;
        }else if(y2 == y1 && m2 == m1 && d1 < d2){
            return true;
        }

        return false;
    }

}
