/*
 * Shows a grid of tags built from the subclass list in the JSON argument, with a leading "不限" tag
 * whose VALUE is empty, and keeps exactly one tag marked selected. When the view is created, the
 * value saved under "judicial_category_two" decides which tag starts selected. Tapping a tag saves
 * its VALUE under that key, redraws the grid and reports the NAME plus "▼" and the VALUE through
 * onConfirmSelect. A value handed to onOutSelect is applied the next time initData runs. The tap
 * listener and initData share lastPosition to find the previously selected tag.
 */
package com.evvirio.cbex.uisfpm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.JudicialProvince;
import com.evvirio.cbex.util.ScreenUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.json.GsonImpl;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PopMenuCategoryFragment extends BaseFragment {
	@ViewInject(R.id.judicial_pop)
	TagFlowLayout judicial_pop;
	private String data;
	private JudicialProvince judicialProvince;
	private List<JudicialProvince.ObjectBean.SubclassListBean> list = new ArrayList<>();
	/**
	 * Index in list of the tag whose select flag is true; used to clear that flag when another tag
	 * is chosen.
	 */
	private int lastPosition;
	private int screenWidth;
 
	/**
	 * The JSON is kept in the arguments under "data", which initData reads back.
	 */
	public static PopMenuCategoryFragment getInstance(String json){
		PopMenuCategoryFragment fragment = new PopMenuCategoryFragment();
		Bundle bd = new Bundle();
		bd.putString("data",json);
		fragment.setArguments(bd);
		return fragment;
	}

	private TagAdapter<JudicialProvince.ObjectBean.SubclassListBean> tagAdapter;
	/**
	 * Called on every tap that yields a position, so it must be set before the user can tap.
	 */
	public onConfirmSelect onConfirmSelect;
	private boolean isSelect;
	private String mValue;

	public interface onConfirmSelect {
		void onTypeClick(String name, String value);
	}

	public void setOnConfirmSelect(onConfirmSelect onConfirmSelect) {
		this.onConfirmSelect = onConfirmSelect;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_judicial_category_pop, container, false);
		ViewUtils.inject(this, view);
		initData();
		return view;
	}

	private void initData(){
		ScreenUtil.init(getActivity());
		// Screen width is captured once here and used by getView to size every tag.
		screenWidth = ScreenUtil.getScreenWidth();
		Bundle bd = getArguments();
		if (bd!=null){
			data = bd.getString("data");
			// An empty saved value means the "不限" tag is the one to preselect.
			String text = SharePrefsUtil.getInstance(getActivity()).getString("judicial_category_two","");
			try{
				judicialProvince = GsonImpl.get().toObject(data,JudicialProvince.class);
			}catch (Exception e){
				e.printStackTrace();
			}
			List<JudicialProvince.ObjectBean.SubclassListBean> subclassList = judicialProvince.getObject().getSubclassList();

			// Only matters when the view is rebuilt on the same instance, where list still holds
			// the previous tags.
			if (list.size()>0){
				list.clear();
				tagAdapter.notifyDataChanged();
			}
			if (subclassList.size()>0){
				for (int i = 0; i < subclassList.size(); i++) {
					JudicialProvince.ObjectBean.SubclassListBean subclass = subclassList.get(i);
					// The saved VALUE picks the tag; with duplicate values the last match wins
					// lastPosition.
					if (subclass.getVALUE().equals(text)){
						lastPosition = i + 1;
						subclass.setSelect(true);
					}
					list.add(subclass);
				}
				JudicialProvince.ObjectBean.SubclassListBean listBean = new JudicialProvince.ObjectBean.SubclassListBean();
				listBean.setNAME("不限");
				listBean.setVALUE("");
				// With no saved value the loop set no flag, so "不限" at index 0 becomes the
				// selection.
				if ("".equals(text)){
					lastPosition = 0;
					listBean.setSelect(true);
				}
				// Inserted at index 0 after the loop, so every lastPosition set inside the loop is
				// offset by one to match the tag's final index.
				list.add(0,listBean);
			}

			judicial_pop.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
				@Override
				public void onSelected(Set<Integer> selectPosSet) {
					Iterator<Integer> iterator = selectPosSet.iterator();
					// An empty set, which TagFlowLayout can report when a tag is unselected,
					// changes nothing.
					if (iterator.hasNext()){
						Integer postion = iterator.next();
						// Re-tapping the current tag only saves and redraws if its flag was
						// somehow off, but it always reports the choice again.
						if (lastPosition == postion){
							String value = list.get(postion).getVALUE();
							if (!list.get(lastPosition).isSelect()){
								list.get(postion).setSelect(true);
								SharePrefsUtil.getInstance(getActivity()).putString("judicial_category_two",value);
								tagAdapter.notifyDataChanged();
							}
							onConfirmSelect.onTypeClick(list.get(postion).getNAME()+"▼",value);
						}else{
							// A different tag moves the single selection: clear the old flag, save
							// the new VALUE, then redraw and report.
							list.get(lastPosition).setSelect(false);
							lastPosition = postion;
							String value = list.get(postion).getVALUE();
							SharePrefsUtil.getInstance(getActivity()).putString("judicial_category_two",value);
							list.get(postion).setSelect(true);
							tagAdapter.notifyDataChanged();
							onConfirmSelect.onTypeClick(list.get(postion).getNAME()+"▼",value);
						}
					}
				}
			});
			tagAdapter = new TagAdapter<JudicialProvince.ObjectBean.SubclassListBean>(list) {

				@Override
				public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.SubclassListBean s) {
					TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.flow_judicial_category_tv,parent,false);
					ViewGroup.LayoutParams lp = tv.getLayoutParams();
					// Four tags per row: e.g. a 1080 px screen with dip2px(94) returning 282 gives
					// (1080 - 282) / 4 = 199 px.
					lp.width = (screenWidth - ScreenUtil.dip2px(94))/4;
					lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
					tv.setLayoutParams(lp);
					if (s.isSelect()){
						tv.setTextColor(getResources().getColor(R.color.white));
						tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
					}else{
						tv.setTextColor(getResources().getColor(R.color.text_gray));
						tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
					}
					tv.setText(s.getNAME());
					return tv;
				}
			};
			judicial_pop.setAdapter(tagAdapter);

			// A pending onOutSelect value is applied only now, after the adapter exists; if no tag
			// has that VALUE, the flag is still cleared and nothing changes.
			if (isSelect){
				isSelect = false;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).getVALUE().equals(mValue)){
						list.get(lastPosition).setSelect(false);
						lastPosition = i;
						JudicialProvince.ObjectBean.SubclassListBean subclassListBean = list.get(i);
						subclassListBean.setSelect(true);
						// The tag is also marked through TagAdapter.setSelected so the layout's
						// own selection matches the bean flags.
						tagAdapter.setSelected(i,subclassListBean);
						tagAdapter.notifyDataChanged();
						break;
					}

				}
			}
		}
	}

	/**
	 * A value that fails StringUtil.isNull is ignored; otherwise it waits for the next initData,
	 * so it has effect only if called before the view is created.
	 */
	public void onOutSelect(String value){
		if (StringUtil.isNull(value)){
			return;
		}
		isSelect = true;
		mValue = value;
	}
}
