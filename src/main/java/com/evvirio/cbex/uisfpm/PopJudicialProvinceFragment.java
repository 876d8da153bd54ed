/*
 * Shows a two-column picker: the left list holds provinces and the right list holds the cities of
 * the checked province, both built from a JSON string passed in the arguments. getInstance stores
 * the string, and onCreateView injects the views and calls initView, which parses the string,
 * wires both adapters and fills the lists with a 不限 entry at the front. The adapters read
 * mProviceList and mCityList directly, and lastPosition and lastCityPos index the checked entry in
 * each. Picks are saved under the judicial_province and judicial_city preference keys and read
 * back to re-check the saved city, and each city tap is reported through onCitySelect.
 */
package com.evvirio.cbex.uisfpm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvirio.cbex.R;
import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.JudicialPopCityAdapter;
import com.evvirio.cbex.adapter.JudicialPopProvinceAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.JudicialProvince;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.json.GsonImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**************************************************************
 * Description:司法拍卖筛选fragment
 **************************************************************/

public class PopJudicialProvinceFragment extends BaseFragment {
    @ViewInject(R.id.pop_judicial_province)
    RecyclerView pop_judicial_province;
    @ViewInject(R.id.pop_judicial_city)
    RecyclerView pop_judicial_city;
    /**
     * Backing list of provinceAdapter; the click handlers flip its items' check flags and rely on
     * index 0 being the 不限 entry.
     */
    private List<JudicialProvince.ObjectBean.ProvinceListBean> mProviceList = new ArrayList<>();
    private JudicialProvince judicialProvince;
    private List<JudicialProvince.ObjectBean.ProvinceListBean> provinceList;
    /**
     * Indexes of the checked province and city. Both start at 0 and are moved to other values only
     * by the click handlers, so the first initView of an instance treats 不限 as the selected
     * province.
     */
    private int lastPosition,lastCityPos;
    private JudicialPopProvinceAdapter provinceAdapter;
    private JudicialPopCityAdapter cityAdapter;
    /**
     * Backing list of cityAdapter; it is cleared and refilled from the matching bdwszdList entry
     * whenever a different province is picked.
     */
    private List<JudicialProvince.ObjectBean.BdwszdListBean.CitysBean> mCityList = new ArrayList<>();
    private String data;

    /**
     * Must be set through setOnCitySelect before any city is tapped, since the city handler calls
     * it without a null check.
     */
    public onCitySelect onCitySelect;

    /**
     * The JSON is kept as a raw string in the arguments and is parsed only later, in initView.
     */
    public static PopJudicialProvinceFragment getInstance(String data) {
        PopJudicialProvinceFragment fragment = new PopJudicialProvinceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnCitySelect(PopJudicialProvinceFragment.onCitySelect onCitySelect) {
        this.onCitySelect = onCitySelect;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pop_judicial_province, container, false);
        ViewUtils.inject(PopJudicialProvinceFragment.this, view);
        initView();
        return view;
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = bundle.getString("data");
            try {
                // If parsing throws, judicialProvince stays null, and the block that fills both
                // lists below is skipped.
                judicialProvince = GsonImpl.get().toObject(data, JudicialProvince.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //城市列表
        pop_judicial_city.setLayoutManager(new LinearLayoutManager(getActivity()));
        pop_judicial_city.setHasFixedSize(true);
        cityAdapter = new JudicialPopCityAdapter(getActivity(), R.layout.item_pop_judicial_city, mCityList);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                JudicialProvince.ObjectBean.BdwszdListBean.CitysBean bean = mCityList.get(i);
                // The label comes from the checked province's name, cut down by filterCity, and is
                // read before any state changes.
                String province=filterCity(mProviceList.get(lastPosition).getNAME());
                //点击已选择的城市
                if(lastCityPos==i){
                    if(!bean.isCheck()){
                        bean.setCheck(true);
                        SharePrefsUtil.getInstance(getActivity()).putInt("judicial_city",i);
                        SharePrefsUtil.getInstance(getActivity()).putInt("judicial_province",lastPosition);
                        cityAdapter.notifyDataSetChanged();
                    }
                    onCitySelect.onCityClick(province+"▼", bean.getVALUE());
                }else {//点击未选择的城市
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_city",i);
                    SharePrefsUtil.getInstance(getActivity()).putInt("judicial_province",lastPosition);
                    // The previous city is unchecked before the new one is checked, so only one
                    // city shows as selected. Both indexes are saved so that a later visit to this
                    // province can restore the pick.
                    mCityList.get(lastCityPos).setCheck(false);
                    bean.setCheck(true);
                    lastCityPos=i;
                    cityAdapter.notifyDataSetChanged();
                    onCitySelect.onCityClick(province+"▼", bean.getVALUE());
                }
            }
        });
        pop_judicial_city.setAdapter(cityAdapter);
        //省列表
        pop_judicial_province.setLayoutManager(new LinearLayoutManager(getActivity()));
        pop_judicial_province.setHasFixedSize(true);
        provinceAdapter = new JudicialPopProvinceAdapter(getActivity(), R.layout.item_pop_judicial_province, mProviceList);
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                JudicialProvince.ObjectBean.ProvinceListBean provinceListBean = mProviceList.get(i);
                // Tapping the province that is already checked does nothing, so the city list is
                // not rebuilt.
                if (!provinceListBean.isCheck()) {
                    mProviceList.get(lastPosition).setCheck(false);
                    provinceListBean.setCheck(true);
                    lastPosition = i;
                    provinceAdapter.notifyDataSetChanged();
                    moveToPosition(pop_judicial_province,i);
                    // Reset because the old city index belongs to the previous province's city
                    // list.
                    lastCityPos=0;
                    // The saved province decides whether a city is re-checked: this happens only
                    // when the user returns to the province saved by the last city tap.
                    int lastPos=SharePrefsUtil.getInstance(getActivity()).getInt("judicial_province",0);
                    // Index 0 is the 不限 province, which has no city data, so a single 不限 city with
                    // an empty VALUE is shown instead.
                    if(i==0){
                        mCityList.clear();
                        JudicialProvince.ObjectBean.BdwszdListBean.CitysBean bean1= new JudicialProvince.ObjectBean.BdwszdListBean.CitysBean();
                        bean1.setNAME("不限");
                        bean1.setVALUE("");
                        if(lastPos==0){
                            bean1.setCheck(true);
                        }
                        mCityList.add(bean1);
                        cityAdapter.notifyDataSetChanged();
                    }else {
                        List<JudicialProvince.ObjectBean.BdwszdListBean> bdwszdList=judicialProvince.getObject().getBdwszdList();
                        for (int index=0;index<bdwszdList.size();index++){
                            // Provinces and their cities live in separate lists and are matched by
                            // VALUE. If no entry matches, the city list keeps its old content.
                            if(bdwszdList.get(index).getVALUE().equals(provinceListBean.getVALUE())){
                                mCityList.clear();
                                int lastCity=SharePrefsUtil.getInstance(getActivity()).getInt("judicial_city",0);
                                for(int city=0;city<bdwszdList.get(index).getCitys().size();city++) {
                                        JudicialProvince.ObjectBean.BdwszdListBean.CitysBean bean = bdwszdList.get(index).getCitys().get(city);
                                        // Example: with province 3 and city 2 saved, tapping
                                        // province 3 checks its third city and sets lastCityPos to
                                        // 2, while tapping province 5 checks none here.
                                        if(lastPos==i&&lastCity==city){
                                            bean.setCheck(true);
                                            lastCityPos=city;
                                        }
                                    mCityList.add(bean);
                                }
                                cityAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }

                }
            }
        });
        pop_judicial_province.setAdapter(provinceAdapter);
        if (judicialProvince != null) {
            provinceList = judicialProvince.getObject().getProvinceList();
            // The lists are fields and outlive the view, so entries left from an earlier initView
            // are removed before refilling.
            if (mProviceList.size() > 0) {
                mProviceList.clear();
                provinceAdapter.notifyDataSetChanged();
            }
            JudicialProvince.ObjectBean.ProvinceListBean provinceListBean = new JudicialProvince.ObjectBean.ProvinceListBean();
            provinceListBean.setNAME("不限");
            provinceListBean.setVALUE("");
            // The "不限" entry is put at the front of the parsed list itself. If that list is empty,
            // it goes straight into mProviceList, and the loop below then reads provinceList
            // only when it is not null.
            if (provinceList != null && provinceList.size() > 0) {
                provinceList.add(0, provinceListBean);
            } else {
                lastPosition = 0;
                mProviceList.add(0, provinceListBean);
            }
            //省
            int provinceLast = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_province", 0);
            for (int i = 0; provinceList != null && i < provinceList.size(); i++) {
                if (i == lastPosition) {
                    provinceList.get(i).setCheck(true);
                }
                mProviceList.add(provinceList.get(i));
            }
            provinceAdapter.notifyDataSetChanged();

            List<JudicialProvince.ObjectBean.BdwszdListBean> bdwszdList = judicialProvince.getObject().getBdwszdList();
            // With 不限 selected there is no city data, so a single checked 不限 city stands in for
            // the city list.
            if (lastPosition == 0) {
                if (mCityList.size() > 0) {
                    mCityList.clear();
                    cityAdapter.notifyDataSetChanged();
                }
                //城市
                JudicialProvince.ObjectBean.BdwszdListBean.CitysBean bean = new JudicialProvince.ObjectBean.BdwszdListBean.CitysBean();
                bean.setCheck(true);
                bean.setNAME("不限");
                bean.setVALUE("");
                mCityList.add(bean);
                cityAdapter.notifyDataSetChanged();
            }else {
                for (int i = 0; i < bdwszdList.size(); i++) {
                    // provinceList now has 不限 at index 0, so its indexes line up with mProviceList
                    // and lastPosition can be used on it directly.
                    if (bdwszdList.get(i).getVALUE().equals(provinceList.get(lastPosition).getVALUE())) {
                        if (mCityList.size() > 0) {
                            mCityList.clear();
                            cityAdapter.notifyDataSetChanged();
                        }
                        //城市
                        int lastCity = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_city", 0);
                        for (int j = 0; j < bdwszdList.get(i).getCitys().size(); j++) {
                            if (provinceLast==lastPosition&&j == lastCity) {
                                bdwszdList.get(i).getCitys().get(j).setCheck(true);
                            }
                            mCityList.add(bdwszdList.get(i).getCitys().get(j));
                        }
                        cityAdapter.notifyDataSetChanged();

                        break;
                    }
                }
            }
        }


    }

    /**
     * Builds the short province label from the first three characters for names containing 内蒙古 or
     * 黑龙江, and from the first two otherwise. For example, 黑龙江省 gives 黑龙江 and 广东省 gives 广东.
     */
    private String filterCity(String left){
        String right="";
        if(left.contains("内蒙古")){
            right=left.substring(0,3);
        }else if(left.contains("黑龙江")){
            right=left.substring(0,3);
        }else {
            right=left.substring(0,2);
        }
        return right;
    }
    /**
     * Puts the given item at the top of the list: scrollToPosition only brings it into view, and
     * scrollToPositionWithOffset with offset 0 aligns it to the top edge. A position of -1 is
     * ignored, and the cast relies on the LinearLayoutManager set in initView.
     */
    private void moveToPosition(RecyclerView recyclerView,int position) {

        if (position != -1) {

            recyclerView.scrollToPosition(position);

            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            layoutManager.scrollToPositionWithOffset(position, 0);

        }

    }
    /**
     * Receives the short province label with a ▼ suffix and the picked city's VALUE, which is
     * empty for 不限.
     */
    public interface onCitySelect {
        void onCityClick(String value, String id);
    }
}
