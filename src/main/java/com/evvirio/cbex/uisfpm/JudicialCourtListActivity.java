/*
 * Shows a three-column court picker: provinces, the regions inside the chosen province, and the
 * courts inside the chosen region, each in its own RecyclerView. initData posts one request,
 * rebuilds every province's region list from its first region's fys_1 and fys_2 lists, and puts
 * "不限" entries first, each carrying the summed bdcount of the entries it stands for. It then
 * checks the first province and its first region. The three click listeners share the backing
 * lists and the lastPosition, lastCity and lastDetail indices, so each tap clears the old check
 * flag, sets the new one and refills the columns to its right. Tapping a court opens
 * JudicialCourtActivity with extras derived from that entry.
 */
package com.evvirio.cbex.uisfpm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.CourtCityAdapter;
import com.evvirio.cbex.adapter.CourtDetailAdapter;
import com.evvirio.cbex.adapter.CourtProvinceAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Court;
import com.evvirio.cbex.bean.JudicialProvince;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.LogUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.json.GsonImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import java.util.List;

/**
 * @描述: 法院列表
 */
public class JudicialCourtListActivity extends BaseActivity {

    /**
     * These four view fields are filled by ViewUtils.inject in onCreate and stay null until then.
     */
    @ViewInject(R.id.title_tv)
    TextView title_tv;
    @ViewInject(R.id.court_province_rcy)
    RecyclerView court_province_rcy;
    @ViewInject(R.id.court_city_rcy)
    RecyclerView court_city_rcy;
    @ViewInject(R.id.court_detail_cry)
    RecyclerView court_detail_cry;
    private CourtProvinceAdapter provinceAdapter;
    /**
     * Holds the same FyListBean objects, in the same order, as fyList, so a check flag set here is
     * also set on the parsed model.
     */
    private List<Court.ObjectBean.FyListBean> provinceList = new ArrayList<>();
    private List<Court.ObjectBean.FyListBean.CitysBean> cityList = new ArrayList<>();
    /**
     * Backs detailAdapter; it is refilled from a region's fys list each time the province or
     * region selection changes.
     */
    private ArrayList<Court.ObjectBean.FyListBean.CitysBean.FysBean> detailList = new ArrayList<>();
    private CourtCityAdapter cityAdapter;
    private ColaProgress colaProgress;
    /**
     * Index of the checked row in provinceList; it starts at 0 to match the first province checked
     * in onSuccess.
     */
    private int lastPosition;
    private Court court;
    /**
     * Parsed and reshaped province list; the province listener reads cities from it by the same
     * position it uses in provinceList.
     */
    private List<Court.ObjectBean.FyListBean> fyList;
    private CourtDetailAdapter detailAdapter;
    /**
     * lastCity and lastDetail index the checked rows in cityList and detailList; both return to 0
     * whenever those lists are refilled from the top.
     */
    private int lastCity;
    private int lastDetail;
    private String province;
    private JudicialProvince judicialProvince;
    // 当前正在填充的城市下标
    private int cityIndex;

    /**
     * Views must be injected before initView uses them, and the adapters from initView must exist
     * before initData's callback notifies them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judicial_court_list);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    /**
     * A position of -1 means nothing to show, so no scrolling is done.
     */
    private void moveToPosition(RecyclerView recyclerView, int newPosition) {
        if (newPosition != -1) {
            // scrollToPosition alone only brings the row into view; scrollToPositionWithOffset
            // with 0 then pins it to the top edge. The cast relies on the LinearLayoutManager set
            // in initView.
            recyclerView.scrollToPosition(newPosition);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(newPosition, 0);
        }
    }

    /**
     * Each adapter is built over one of the field lists, so the listeners change those lists in
     * place and then call notifyDataSetChanged instead of replacing the adapter.
     */
    private void initView() {
        title_tv.setText("司法拍卖-法院");
        court_province_rcy.setLayoutManager(new LinearLayoutManager(mActivity));
        court_province_rcy.setHasFixedSize(true);
        provinceAdapter = new CourtProvinceAdapter(mActivity, R.layout.court_rcy_item, provinceList);
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on the province that is already checked do nothing.
                Court.ObjectBean.FyListBean fyListBean = provinceList.get(position);
                if (!fyListBean.isCheck()) {
                    // The old city and court flags are cleared before the lists are emptied
                    // because the beans stay in fyList; without this, returning to a province
                    // would still show its old check marks.
                    if (StringUtil.isNotNull(cityList)) {
                        cityList.get(lastCity).setCheck(false);
                        cityList.clear();
                        cityAdapter.notifyDataSetChanged();
                    }
                    if (StringUtil.isNotNull(detailList)) {
                        detailList.get(lastDetail).setSelect(false);
                        detailList.clear();
                        detailAdapter.notifyDataSetChanged();
                    }
                    provinceList.get(lastPosition).setCheck(false);
                    fyListBean.setCheck(true);
                    lastPosition = position;
                    provinceAdapter.notifyDataSetChanged();
                    // Refills the region column with the new province's cities and checks the
                    // first one, which is the "不限" region for every province shaped in onSuccess,
                    // then shows that region's courts.
                    if (StringUtil.isNotNull(fyList.get(position).getCitys())) {
                        lastCity = 0;
                        lastDetail = 0;
                        cityList.addAll(fyList.get(position).getCitys());
                        cityList.get(0).setCheck(true);
                        cityAdapter.notifyDataSetChanged();
                        if (StringUtil.isNotNull(fyList.get(position).getCitys().get(0).getFys())) {
                            detailList.addAll(fyList.get(position).getCitys().get(0).getFys());
                            detailAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        court_province_rcy.setAdapter(provinceAdapter);
        court_city_rcy.setLayoutManager(new LinearLayoutManager(mActivity));
        court_city_rcy.setHasFixedSize(true);
        cityAdapter = new CourtCityAdapter(mActivity, R.layout.court_rcy_item, cityList);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a region that is not yet checked changes anything, and the old region is
                // unchecked first so only one row shows as checked.
                Court.ObjectBean.FyListBean.CitysBean citysBean = cityList.get(position);
                if (!citysBean.isCheck()) {
                    cityList.get(lastCity).setCheck(false);
                    citysBean.setCheck(true);
                    lastCity = position;
                    cityAdapter.notifyDataSetChanged();
                    // A region with no fys leaves the court column showing the previous region's
                    // courts.
                    if (StringUtil.isNotNull(citysBean.getFys())) {
                        if (StringUtil.isNotNull(detailList)) {
                            detailList.get(lastDetail).setSelect(false);
                            detailList.clear();
                            detailAdapter.notifyDataSetChanged();
                        }
                        lastDetail = 0;
                        detailList.addAll(citysBean.getFys());
                        detailAdapter.notifyDataSetChanged();
                        // The court list starts from the top even if the old list was scrolled
                        // down.
                        moveToPosition(court_detail_cry, 0);
                    }
                }
            }
        });
        court_city_rcy.setAdapter(cityAdapter);
        court_detail_cry.setLayoutManager(new LinearLayoutManager(mActivity));
        court_detail_cry.setHasFixedSize(true);
        detailAdapter = new CourtDetailAdapter(mActivity, R.layout.court_rcy_detail_item, this.detailList);
        detailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the extras from the tapped entry; "不限" rows and single courts map their
                // fields differently.
                Court.ObjectBean.FyListBean.CitysBean.FysBean fysBean = detailList.get(position);
                String province = fysBean.getProvince();
                boolean aTop = fysBean.isTop();
                String court_name = fysBean.getCourt_name();
                String cityName = fysBean.getCityName();
                String city = fysBean.getCity();
                // For a "不限" row the name is its cityName and fy its city; for a court the name is
                // court_name and fy its courtid. Only the province-wide "不限" row, which has top
                // true, sends its city as code; every other row sends an empty code.
                cityName = "不限".equals(court_name) ? cityName : court_name;
                String code = "不限".equals(court_name) && aTop ? city : "";
                city = "不限".equals(court_name) ? city : String.valueOf(fysBean.getCourtid());
                // The highlight moves only when a different row is tapped, but the next screen
                // opens on every tap, including a repeat tap on the selected row.
                if (!fysBean.isSelect()) {
                    detailList.get(lastDetail).setSelect(false);
                    fysBean.setSelect(true);
                    lastDetail = position;
                    detailAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(mActivity, JudicialCourtActivity.class);
                intent.putExtra("province", province);
                intent.putExtra("isNoLimit", "不限".equals(court_name));
                intent.putExtra("code", code);
                intent.putExtra("fy", city);
                intent.putExtra("name", cityName);
                startActivity(intent);
            }
        });
        court_detail_cry.setAdapter(detailAdapter);
    }

    @OnClick({R.id.back_img})
    public void onClick(View view) {
        // Only the back image is bound here, and it closes the screen.
        int id = view.getId();
        if (id == R.id.back_img) {
            finish();
        }
    }

    /**
     * Sends a POST with no parameters; the callback fills all three columns on success or shows a
     * toast on failure.
     */
    public void initData() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        utils.send(HttpRequest.HttpMethod.POST, "https://api.court-listing.example/service/sfpm/fy/app_fy_li", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The request may start after the activity is finishing, and then no progress
                // dialog is made. onSuccess and onFailure call dismiss on colaProgress only
                // when it was set.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                colaProgress = ColaProgress.showCP(mActivity, "加载中", true, true, null);
                colaProgress.show();
            }

            // Any exception while parsing or reshaping is caught and printed; when it happens
            // inside the province loop, provinceList has not been filled, so the columns stay
            // empty with no message.
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
                try {
                    String result = info.result;
                    LogUtil.json(TAG, result);
                    // The response is kept in court, and fyList points into it, so the reshaping
                    // below changes the parsed object itself.
                    court = GsonImpl.get().toObject(result, Court.class);
                    fyList = court.getObject().getFyList();
                    // Each province is reshaped in place, and the nested loops below use the
                    // shared cityIndex field.
                    for (int i = 0; i < fyList.size(); i++) {
                        List<Court.ObjectBean.FyListBean.CitysBean> citys = fyList.get(i).getCitys();
                        if (citys.size() > 0) {
                            // Only the first region's fys_1 and fys_2 are read; all original
                            // regions are then dropped by citys.clear() and rebuilt from those two
                            // lists.
                            citys.get(0).getFys().clear();
                            List<Court.ObjectBean.FyListBean.CitysBean.FysBean> fysBeen = citys.get(0).getFys_1();
                            List<Court.ObjectBean.FyListBean.CitysBean.Fys2Bean> fys2Beens = citys.get(0).getFys_2();
                            citys.clear();
                            // cityIndex tracks the position in citys of the region most recently
                            // added, so it restarts at 0 for each province.
                            cityIndex = 0;
                            List<Court.ObjectBean.FyListBean.CitysBean.FysBean> fysBeen1 = new ArrayList<>();
                            // Courts with a bdcount of 0 are left out, so fysBeen1 holds only
                            // courts that have items.
                            for (int j = 0; j < fysBeen.size(); j++) {
                                if (fysBeen.get(j).getBdcount() != 0) {
                                    fysBeen1.add(fysBeen.get(j));
                                }
                            }
                            // One region is made from the first kept court. For kept bdcounts 3
                            // and 2, the "不限" row gets 5 and the list becomes 不限(5), 3, 2.
                            if (fysBeen1.size() > 0) {
                                Court.ObjectBean.FyListBean.CitysBean citysBean = new Court.ObjectBean.FyListBean.CitysBean();
                                citysBean.setXZQYMC(fysBeen1.get(0).getCityName());// 区域名称
                                citysBean.setXZQYDM(fysBeen1.get(0).getCity());// 区域编码
                                citys.add(citysBean);
                                int bdCount1 = 0;
                                for (int k = 0; k < fysBeen1.size(); k++) {
                                    bdCount1 = bdCount1 + fysBeen1.get(k).getBdcount();
                                }
                                Court.ObjectBean.FyListBean.CitysBean.FysBean top = new Court.ObjectBean.FyListBean.CitysBean.FysBean();
                                top.setCourt_name("不限");// 法院名称
                                // setProvince receives the region code just set on the new region,
                                // not a province code.
                                top.setProvince(citys.get(cityIndex).getXZQYDM());// 法院所在的省
                                top.setCityName(citys.get(cityIndex).getXZQYMC());// 法院所在市
                                top.setCity(fysBeen1.get(0).getCourtid() + "");// 当地法院id
                                top.setTop(false);
                                top.setBdcount(bdCount1);// 标段数量
                                fysBeen1.add(0, top);
                                citys.get(cityIndex).setFys(fysBeen1);
                                cityIndex++;
                            }
                            // Each fys_2 entry becomes at most one region, and only when it has
                            // items itself or has child courts.
                            for (int f = 0; f < fys2Beens.size(); f++) {
                                if (fys2Beens.get(f).getBdcount() != 0 || StringUtil.isNotNull(fys2Beens.get(f).getFys())) {
                                    List<Court.ObjectBean.FyListBean.CitysBean.FysBean> fys = new ArrayList<>();
                                    // A fys_2 entry with its own bdcount also becomes a court row,
                                    // copied field by field, and its count is included in the
                                    // region's total.
                                    if (fys2Beens.get(f).getBdcount() != 0) {
                                        Court.ObjectBean.FyListBean.CitysBean citysBean = new Court.ObjectBean.FyListBean.CitysBean();
                                        citysBean.setXZQYMC(fys2Beens.get(f).getCityName());// 区域名称
                                        citysBean.setXZQYDM(fys2Beens.get(f).getCity());// 区域编码
                                        citys.add(citysBean);
                                        Court.ObjectBean.FyListBean.CitysBean.FysBean fysBean = new Court.ObjectBean.FyListBean.CitysBean.FysBean();
                                        fysBean.setCourt_name(fys2Beens.get(f).getCourt_name());
                                        fysBean.setCourtid(fys2Beens.get(f).getCourtid());
                                        fysBean.setCityName(fys2Beens.get(f).getCityName());
                                        fysBean.setBdcount(fys2Beens.get(f).getBdcount());
                                        fysBean.setCity(fys2Beens.get(f).getCity());
                                        fysBean.setProvince(fys2Beens.get(f).getProvince());
                                        fys.add(fysBean);
                                    }
                                    for (int g = 0; g < fys2Beens.get(f).getFys().size(); g++) {
                                        fys.add(fys2Beens.get(f).getFys().get(g));
                                        // When the entry has no count of its own, its region is
                                        // added at the first child instead, so each qualifying
                                        // entry adds exactly one region before cityIndex is used.
                                        if (g == 0 && fys2Beens.get(f).getBdcount() == 0) {
                                            Court.ObjectBean.FyListBean.CitysBean citysBean = new Court.ObjectBean.FyListBean.CitysBean();
                                            citysBean.setXZQYMC(fys2Beens.get(f).getCityName());// 区域名称
                                            citysBean.setXZQYDM(fys2Beens.get(f).getCity());// 区域编码
                                            citys.add(citysBean);
                                        }
                                    }
                                    // For a qualifying entry fys is never empty, so a "不限" row
                                    // summing every court in the region is put first, and
                                    // cityIndex moves past the region.
                                    if (fys.size() > 0) {
                                        int bdCount = 0;
                                        for (int h = 0; h < fys.size(); h++) {
                                            bdCount = bdCount + fys.get(h).getBdcount();
                                        }
                                        Court.ObjectBean.FyListBean.CitysBean.FysBean fysBean = new Court.ObjectBean.FyListBean.CitysBean.FysBean();
                                        fysBean.setCourt_name("不限");// 法院名称
                                        fysBean.setProvince(citys.get(cityIndex).getXZQYDM());// 法院所在的省
                                        fysBean.setCityName(citys.get(cityIndex).getXZQYMC());// 法院所在市
                                        // This region-level row uses fys_courtids as its city
                                        // value, which the detail listener sends as fy.
                                        fysBean.setCity(fys2Beens.get(f).getFys_courtids());// 当地法院id集合用，隔开
                                        fysBean.setTop(false);
                                        fysBean.setBdcount(bdCount);// 标段数量
                                        fys.add(0, fysBean);
                                        citys.get(cityIndex).setFys(fys);
                                        cityIndex++;
                                    }
                                }
                            }
                        }
                        // 计算最高法院下标段数量
                        int bdcount3 = 0;
                        // "不限" rows are skipped so that counts are not added twice. Regions with
                        // courts 3 and 2 and a region with court 4 give 9, not 18.
                        for (int z = 0; z < citys.size(); z++) {
                            List<Court.ObjectBean.FyListBean.CitysBean.FysBean> fys = citys.get(z).getFys();
                            for (int y = 0; y < fys.size(); y++) {
                                if (!"不限".equals(fys.get(y).getCourt_name())) {// 如果不是不限的法院
                                    bdcount3 = bdcount3 + fys.get(y).getBdcount();
                                }
                            }
                        }
                        // Every province, including one whose original city list was empty, gets
                        // this "不限" region at position 0, so cityList.get(0) has a row after any
                        // province is chosen.
                        Court.ObjectBean.FyListBean.CitysBean allCitysBean = new Court.ObjectBean.FyListBean.CitysBean();
                        allCitysBean.setXZQYMC("不限");// 区域名称
                        citys.add(0, allCitysBean);

                        // 最高法院
                        List<Court.ObjectBean.FyListBean.CitysBean.FysBean> allfys = new ArrayList<>();
                        Court.ObjectBean.FyListBean.CitysBean.FysBean allFys = new Court.ObjectBean.FyListBean.CitysBean.FysBean();
                        allFys.setCourt_name("不限");// 法院名称
                        // top true makes the detail listener send the province code as code,
                        // marking a province-wide search.
                        allFys.setTop(true);// 是否是最高法院
                        allFys.setProvince(fyList.get(i).getXZQYDM());// 法院所在的省
                        allFys.setCityName(fyList.get(i).getXZQYMC());// 法院所在市
                        allFys.setCity(fyList.get(i).getXZQYDM());// 当地法院id
                        allFys.setBdcount(bdcount3);// 标段数量
                        allfys.add(allFys);
                        citys.get(0).setFys(allfys);
                    }
                    // Only after every province is reshaped are the lists filled, and the first
                    // province, its first region and that region's courts are shown as selected.
                    provinceList.addAll(fyList);
                    provinceList.get(0).setCheck(true);
                    provinceAdapter.notifyDataSetChanged();

                    if (StringUtil.isNotNull(fyList.get(0).getCitys())) {
                        cityList.addAll(fyList.get(0).getCitys());
                        cityList.get(0).setCheck(true);
                        cityAdapter.notifyDataSetChanged();
                        if (StringUtil.isNotNull(fyList.get(0).getCitys().get(0).getFys())) {
                            detailList.addAll(fyList.get(0).getCitys().get(0).getFys());
                            detailAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // The stack trace is the only trace of the failure; the progress dialog has
                    // already been dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the lists stay empty and a toast with the error string is
                // shown.
                if (colaProgress != null) {
                    colaProgress.dismiss();
                }
                SnackUtil.ShowToast(mActivity, getString(R.string.error_invalid_faile));
            }
        });
    }
}
