/*
 * Shows the judicial-auction categories from the JSON passed as the data argument as a grid of
 * tags, four per row, and lets the user pick one. initData parses the JSON, copies the server
 * categories into list, marks the one whose VALUE matches the judicial_category preference, and
 * puts a "不限" entry with an empty VALUE at the front. On a tap, the listener moves the selected
 * flag to the tapped entry and saves its VALUE back to judicial_category. It then passes the
 * entry's name with "▼" and its VALUE to the onConfirmSelect callback. lastPosition holds the list
 * index of the selected entry between taps.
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

/**
 * 司法拍卖,类别弹出框
 */

public class PopJudicialCategoryFragment extends BaseFragment {

    @ViewInject(R.id.judicial_pop)
    TagFlowLayout judicial_pop;

    /**
     * Created in initData after the select listener is attached, and the listener reaches it
     * through this field.
     */
    private TagAdapter<JudicialProvince.ObjectBean.SubclassListBean> tagAdapter;

    /**
     * Index 0 is "不限" and the server entries follow it, so the entries are shifted by one against
     * subclassList.
     */
    private List<JudicialProvince.ObjectBean.SubclassListBean> list = new ArrayList<>();
    private JudicialProvince judicialProvince;
    /**
     * Index into list, so it counts the "不限" entry at 0.
     */
    private int lastPosition;
    private String data;
    public onConfirmSelect onConfirmSelect;
    private int screenWidth;

    public static PopJudicialCategoryFragment getInstance(String data) {

        PopJudicialCategoryFragment fragment = new PopJudicialCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Must be set before any tag is tapped, as the select listener calls it without a null check.
     */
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

    private void initData() {

        // screenWidth is read once here and used by every tag view to size its width.
        ScreenUtil.init(getActivity());
        screenWidth = ScreenUtil.getScreenWidth();
        Bundle arguments = getArguments();
        if (null != arguments) {
            data = arguments.getString("data");
            // An empty string, the default when nothing was saved, selects "不限".
            String judicial_category = SharePrefsUtil.getInstance(getActivity()).getString("judicial_category", "");
            try {
                judicialProvince = GsonImpl.get().toObject(data, JudicialProvince.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final List<JudicialProvince.ObjectBean.SubclassListBean> subclassList = judicialProvince.getObject().getSubclassList();
            // list and tagAdapter are fields, so when the view is created again the earlier
            // entries are dropped before the list is rebuilt.
            if (list.size() > 0) {
                list.clear();
                tagAdapter.notifyDataChanged();
            }
            // With no server categories, "不限" is not added either and the grid stays empty.
            if (subclassList.size() > 0) {
                for (int i = 0; i < subclassList.size(); i++) {
                    JudicialProvince.ObjectBean.SubclassListBean Bean = subclassList.get(i);
                    String id = Bean.getVALUE();
                    // For example, if the stored value equals the VALUE at subclass index 2,
                    // lastPosition becomes 3, which is its index once "不限" is inserted.
                    if (id.equals(judicial_category)) {
                        // "不限" is inserted at index 0 below, shifting every entry by one
                        lastPosition = i + 1;
                        Bean.setSelect(true);
                    }
                    list.add(Bean);
                }
                JudicialProvince.ObjectBean.SubclassListBean Bean = new JudicialProvince.ObjectBean.SubclassListBean();
                Bean.setNAME("不限");
                Bean.setVALUE("");
                if ("".equals(judicial_category)) {
                    lastPosition = 0;
                    Bean.setSelect(true);
                }
                list.add(0, Bean);
            }
            judicial_pop.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer selectPosSetValue = iterator.next();
                        // Tapping the entry already at lastPosition re-selects it if its flag was
                        // cleared, and reports it again either way.
                        if (lastPosition == selectPosSetValue) {
                            String VALUE = list.get(selectPosSetValue).getVALUE();
                            if (!list.get(lastPosition).isSelect()) {
                                list.get(selectPosSetValue).setSelect(true);
                                SharePrefsUtil.getInstance(getActivity()).putString("judicial_category", VALUE);
                                tagAdapter.notifyDataChanged();
                            }
                            // The callback gets the name with a trailing "▼", such as "不限▼" with
                            // VALUE "".
                            onConfirmSelect.onTypeClick(list.get(selectPosSetValue).getNAME() + "▼", VALUE);
                        } else {
                            // The old entry's flag is cleared first, so the previously chosen tag
                            // loses its highlight on the next redraw.
                            list.get(lastPosition).setSelect(false);
                            lastPosition = selectPosSetValue;
                            String VALUE = list.get(selectPosSetValue).getVALUE();
                            SharePrefsUtil.getInstance(getActivity()).putString("judicial_category", VALUE);
                            list.get(selectPosSetValue).setSelect(true);
                            tagAdapter.notifyDataChanged();
                            onConfirmSelect.onTypeClick(list.get(selectPosSetValue).getNAME() + "▼", VALUE);
                        }
                    }
                }
            });
            tagAdapter = new TagAdapter<JudicialProvince.ObjectBean.SubclassListBean>(list) {
                @Override
                public View getView(FlowLayout parent, int position, JudicialProvince.ObjectBean.SubclassListBean subclass) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.flow_judicial_category_tv, parent, false);
                    ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                    // Fits four tags per row after 94dp of margins. For example, on a 1080 px
                    // screen where dip2px(94) returns 282, each tag is (1080 - 282) / 4 = 199 px
                    // wide.
                    layoutParams.width = (screenWidth - ScreenUtil.dip2px(94.0F)) / 4;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv.setLayoutParams(layoutParams);

                    // Colors come from each bean's select flag, so calling notifyDataChanged after
                    // a flag changes redraws the highlight.
                    if (true == subclass.isSelect()) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundColor(getResources().getColor(R.color.tab_text));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackground(getResources().getDrawable(R.drawable.shape_rectangle_flow_selector));
                    }

                    tv.setText(subclass.getNAME());
                    return tv;
                }
            };
            judicial_pop.setAdapter(tagAdapter);
        }
    }

    /**
     * Receives the displayed label and the category VALUE of the chosen tag.
     */
    public interface onConfirmSelect {
        void onTypeClick(String NAME, String VALUE);
    }
}
