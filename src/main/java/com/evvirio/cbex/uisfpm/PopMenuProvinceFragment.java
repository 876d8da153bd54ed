/*
 * Shows provinces in one RecyclerView and the cities of the chosen province in another, both read
 * from the JSON argument, with a "不限" entry (empty VALUE) at the head of the province list.
 * Tapping a province rebuilds mCityList from the BdwszdList entry whose VALUE equals that
 * province's VALUE, or from a single "不限" city for index 0. Tapping a city saves the province
 * index and city index under "judicial_province_two" and "judicial_city_two". It then reports the
 * shortened province name plus "▼" and the city VALUE through onCitySelect. lastPosition and
 * lastCityPos hold the checked indexes in mProviceList and mCityList and are how each click clears
 * the previous check.
 */
package com.evvirio.cbex.uisfpm;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class PopMenuProvinceFragment extends BaseFragment {
	@ViewInject(R.id.pop_judicial_city)
	RecyclerView pop_judicial_city;
	@ViewInject(R.id.pop_judicial_province)
	RecyclerView pop_judicial_province;
	/**
	 * The parsed list itself; "不限" is inserted at its index 0, so its indexes line up with
	 * mProviceList.
	 */
	private List<JudicialProvince.ObjectBean.ProvinceListBean> provinceList;
	private String data;
	private JudicialProvince judicialProvince;
	/**
	 * Index of the checked province in mProviceList (0 is "不限").
	 */
	private int lastPosition;
	/**
	 * Index of the checked city in mCityList; reset to 0 whenever another province is chosen.
	 */
	private int lastCityPos;
	private List<JudicialProvince.ObjectBean.ProvinceListBean> mProviceList = new ArrayList<>();
	private List<JudicialProvince.ObjectBean.BdwszdListBean.CitysBean> mCityList = new ArrayList<>();
	private JudicialPopCityAdapter cityAdapter;
	private JudicialPopProvinceAdapter provinceAdapter;

	public static PopMenuProvinceFragment getInstance(String json){
		PopMenuProvinceFragment provinceFragment = new PopMenuProvinceFragment();
		Bundle bd = new Bundle();
		bd.putString("data",json);
		provinceFragment.setArguments(bd);
		return provinceFragment;
	}

	public onCitySelect onCitySelect;

	public interface onCitySelect {
		void onCityClick(String name,String value);
	}

	public void setOnCitySelect(onCitySelect onCitySelect) {
		this.onCitySelect = onCitySelect;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pop_judicial_province,container,false);
		ViewUtils.inject(this,view);
		initView();
		return view;
	}

	/**
	 * Both adapters are created around mCityList and mProviceList before those lists are filled,
	 * so later notifyDataSetChanged calls refresh the views.
	 */
	private void initView() {
		Bundle bd = getArguments();
		if (bd != null){
			data = bd.getString("data");
			try{
				judicialProvince = GsonImpl.get().toObject(data,JudicialProvince.class);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		pop_judicial_city.setLayoutManager(new LinearLayoutManager(getActivity()));
		pop_judicial_city.setHasFixedSize(true);
		cityAdapter = new JudicialPopCityAdapter(getActivity(),R.layout.item_pop_judicial_city,mCityList);
		cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				JudicialProvince.ObjectBean.BdwszdListBean.CitysBean citysBean = mCityList.get(position);
				// The reported name comes from the checked province, not from the city, shortened
				// by filterCity.
				String provinceName = filterCity(mProviceList.get(lastPosition).getNAME());
				// Re-tapping the checked city saves indexes only if its flag was off, but always
				// reports again.
				if (lastCityPos == position){
					if (!citysBean.isCheck()){
						citysBean.setCheck(true);
						// Indexes, not values, are saved, and they are compared later with list
						// positions.
						SharePrefsUtil.getInstance(getActivity()).putInt("judicial_province_two",lastPosition);
						SharePrefsUtil.getInstance(getActivity()).putInt("judicial_city_two",position);
						cityAdapter.notifyDataSetChanged();
					}
					onCitySelect.onCityClick(provinceName+"▼",citysBean.getVALUE());
				}else{
					SharePrefsUtil.getInstance(getActivity()).putInt("judicial_province_two",lastPosition);
					SharePrefsUtil.getInstance(getActivity()).putInt("judicial_city_two",position);
					mCityList.get(lastCityPos).setCheck(false);
					citysBean.setCheck(true);
					lastCityPos = position;
					cityAdapter.notifyDataSetChanged();
					onCitySelect.onCityClick(provinceName+"▼",citysBean.getVALUE());
				}
			}
		});
		pop_judicial_city.setAdapter(cityAdapter);
		pop_judicial_province.setLayoutManager(new LinearLayoutManager(getActivity()));
		pop_judicial_province.setHasFixedSize(true);
		provinceAdapter = new JudicialPopProvinceAdapter(getActivity(),R.layout.item_pop_judicial_province,mProviceList);
		provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				JudicialProvince.ObjectBean.ProvinceListBean providListBean = mProviceList.get(position);
				// Tapping the already checked province does nothing, so the city list is kept.
				if (!providListBean.isCheck()){
					mProviceList.get(lastPosition).setCheck(false);
					providListBean.setCheck(true);
					lastPosition = position;
					provinceAdapter.notifyDataSetChanged();
					moveToPosition(pop_judicial_province,position);
					lastCityPos = 0;
					// The saved province index decides whether the saved city index applies to the
					// cities about to be shown.
					int preProvincePos = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_province_two",0);
					// "不限" has no BdwszdList entry; its city list is one "不限" city, checked only
					// if the saved province index is also 0.
					if (position == 0){
						mCityList.clear();
						JudicialProvince.ObjectBean.BdwszdListBean.CitysBean citysBean = new JudicialProvince.ObjectBean.BdwszdListBean.CitysBean();
						citysBean.setNAME("不限");
						citysBean.setVALUE("");
						if (preProvincePos == 0){
							citysBean.setCheck(true);
						}
						mCityList.add(citysBean);
						cityAdapter.notifyDataSetChanged();
						return;
					}
					List<JudicialProvince.ObjectBean.BdwszdListBean> bdwszdList = judicialProvince.getObject().getBdwszdList();
					for (int i = 0; i < bdwszdList.size(); i++) {
						JudicialProvince.ObjectBean.BdwszdListBean bdwszdListBean = bdwszdList.get(i);
						// Provinces and city groups are matched by VALUE; a province with no match
						// leaves the old city list showing.
						if (bdwszdListBean.getVALUE().equals(providListBean.getVALUE())){
							int pos = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_city_two",0);
							mCityList.clear();
							for (int j = 0; j < bdwszdListBean.getCitys().size(); j++) {
								JudicialProvince.ObjectBean.BdwszdListBean.CitysBean citysBean = bdwszdListBean.getCitys().get(j);
								// E.g. saved province 3 and city 2: tapping province 3 checks city
								// 2 and sets lastCityPos to 2; tapping province 5 checks no city.
								if (preProvincePos == position){
									if (pos == j){
										citysBean.setCheck(true);
										lastCityPos = j;
									}
								}
								mCityList.add(citysBean);
							}
							cityAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		});
		pop_judicial_province.setAdapter(provinceAdapter);
		if (judicialProvince != null){
			provinceList = judicialProvince.getObject().getProvinceList();
			// Only non-empty when the view is rebuilt on the same instance.
			if (mProviceList.size()>0){
				mProviceList.clear();
				provinceAdapter.notifyDataSetChanged();
			}
			JudicialProvince.ObjectBean.ProvinceListBean listBean = new JudicialProvince.ObjectBean.ProvinceListBean();
			listBean.setNAME("不限");
			listBean.setVALUE("");
			// Putting "不限" into the parsed list lets the copy loop below place it at index 0 of
			// mProviceList.
			if (provinceList != null && provinceList.size() > 0){
				provinceList.add(0,listBean);
			}else{
				// With no parsed provinces, "不限" is added to mProviceList here, and the loop below
				// skips a null provinceList.
				lastPosition = 0;
				mProviceList.add(0,listBean);
			}
			int preProvincePos = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_province_two",0);
			for (int i = 0; provinceList != null && i < provinceList.size(); i++) {
				// lastPosition is not read from preferences here: it is 0 on a new instance, so
				// "不限" starts checked, or the last tapped index if the view is rebuilt.
				if (i == lastPosition){
					provinceList.get(i).setCheck(true);
				}
				mProviceList.add(provinceList.get(i));
			}
			provinceAdapter.notifyDataSetChanged();
			List<JudicialProvince.ObjectBean.BdwszdListBean> bdwszdList = judicialProvince.getObject().getBdwszdList();
			// Returns after showing one checked "不限" city, so the BdwszdList lookup below runs
			// only for a real province.
			if (lastPosition == 0){ //最后一次选择的是不限的时候
				if (mCityList.size()>0){
					mCityList.clear();
					cityAdapter.notifyDataSetChanged();
				}
				JudicialProvince.ObjectBean.BdwszdListBean.CitysBean citysBean = new JudicialProvince.ObjectBean.BdwszdListBean.CitysBean();
				citysBean.setCheck(true);
				citysBean.setNAME("不限");
				citysBean.setVALUE("");
				mCityList.add(citysBean);
				cityAdapter.notifyDataSetChanged();
				return;
			}
			for (int j = 0; j < bdwszdList.size(); j++) {
				// provinceList has the same indexes as mProviceList, so lastPosition picks the
				// checked province here.
				if (bdwszdList.get(j).getVALUE().equals(provinceList.get(lastPosition).getVALUE())){

					if (mCityList.size()>0){
						mCityList.clear();
						cityAdapter.notifyDataSetChanged();
					}
					int pos = SharePrefsUtil.getInstance(getActivity()).getInt("judicial_city_two",0);
					for (int k = 0; k < bdwszdList.get(j).getCitys().size(); k++) {
						// The saved city index is used only when the saved province index equals
						// the province being shown.
						if (preProvincePos == lastPosition){
							if (k == pos){
								bdwszdList.get(j).getCitys().get(k).setCheck(true);
							}
						}
						mCityList.add(bdwszdList.get(j).getCitys().get(k));
					}
					cityAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
 	}

	/**
	 * 取省份名称的简称：内蒙古、黑龙江取前三个字，其余取前两个字
	 */
	private String filterCity(String name) {
		// E.g. "黑龙江省" gives "黑龙江", "广东省" gives "广东" and "不限" stays "不限"; a name shorter than the
		// cut throws StringIndexOutOfBoundsException.
		if (name.contains("内蒙古") || name.contains("黑龙江")){
			return name.substring(0, 3);
		}else{
			return name.substring(0, 2);
		}
	}

	/**
	 * Moves item n to the top of the list: scrollToPositionWithOffset with offset 0 aligns it to
	 * the top edge; -1 is skipped.
	 */
	private void moveToPosition(RecyclerView recyclerView,int n) {
		if (n != -1) {
			recyclerView.scrollToPosition(n);
			LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
			mLinearLayoutManager.scrollToPositionWithOffset(n, 0);
		}
	}
}
