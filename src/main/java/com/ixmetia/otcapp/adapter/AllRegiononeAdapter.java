/*
 * Lists first-level regions as radio buttons and reports a tap to one listener. setData looks up
 * the schema of the listing type in MemoryData and takes every entry whose code is the region
 * code. It copies those entries' value labels and codes into two parallel lists. getView shows the
 * label and, on a tap, sends the position, label and code. setData clears both lists first, so
 * calling it again replaces the rows instead of adding to them.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.bean.TypeLeftBean;
import com.ixmetia.otcapp.utils.MemoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * First-level regions of the region filter: the values of the "category_common_region" schema
 * entry of the listing type named by sixpagetype. A tap reports the region; its code is also the
 * parentId under which the server keeps its child regions.
 */
public class AllRegiononeAdapter extends BaseAdapter {

    private static final String REGION_CODE = "category_common_region";

    private final Context context;
    /**
     * namelist and codelist grow together only through add, so index i names the same region in
     * both.
     */
    private List<String> namelist = new ArrayList<>();
    private List<String> codelist = new ArrayList<>();
    private OnpositionChangeListener onpositionChangeListener;

    public AllRegiononeAdapter(Context context) {
        this.context = context;
    }

    /**
     * sixpagetype is one of "企业增资", "股权转让", "实物资产", "房产"; any other type lists nothing.
     */
    public void setData(String sixpagetype) {
        // Cleared before the type check, so an unknown type ends with an empty list rather than
        // the previous rows.
        namelist.clear();
        codelist.clear();
        MemoryData data = MemoryData.getInstance();
        if ("企业增资".equals(sixpagetype)) {
            // The four branches do the same work over different bean classes. If several schema
            // entries carry the region code, their values are appended in schema order.
            for (TypeLeftBean.DataBean.QZBean.SchemaBeanXXX schema : data.getQz().getSchema()) {
                if (REGION_CODE.equals(schema.getCode())) {
                    for (TypeLeftBean.DataBean.QZBean.SchemaBeanXXX.ValuesBeanXXX v : schema.getValues()) {
                        add(v.getLabel(), v.getCode());
                    }
                }
            }
        } else if ("股权转让".equals(sixpagetype)) {
            for (TypeLeftBean.DataBean.JCBean.SchemaBeanXX schema : data.getJc().getSchema()) {
                if (REGION_CODE.equals(schema.getCode())) {
                    for (TypeLeftBean.DataBean.JCBean.SchemaBeanXX.ValuesBeanXX v : schema.getValues()) {
                        add(v.getLabel(), v.getCode());
                    }
                }
            }
        } else if ("实物资产".equals(sixpagetype)) {
            for (TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX schema : data.getDzsw().getSchema()) {
                if (REGION_CODE.equals(schema.getCode())) {
                    for (TypeLeftBean.DataBean.DZSWBean.SchemaBeanXXXX.ValuesBeanXXXX v : schema.getValues()) {
                        add(v.getLabel(), v.getCode());
                    }
                }
            }
        } else if ("房产".equals(sixpagetype)) {
            for (TypeLeftBean.DataBean.HOUSEBean.SchemaBeanXXXXX schema : data.getHouse().getSchema()) {
                if (REGION_CODE.equals(schema.getCode())) {
                    for (TypeLeftBean.DataBean.HOUSEBean.SchemaBeanXXXXX.ValuesBeanXXXXXX v : schema.getValues()) {
                        add(v.getLabel(), v.getCode());
                    }
                }
            }
        }
        // Runs on every path, including an unknown type, so the view drops stale rows.
        notifyDataSetChanged();
    }

    private void add(String name, String code) {
        namelist.add(name);
        codelist.add(code);
    }

    @Override
    public int getCount() {
        return namelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the label, not the code; the code reaches callers only through the listener.
        return namelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so the checked state, text and listener below are set again on
            // each bind.
            convertView = View.inflate(context, R.layout.screen_item, null);
        }
        RadioButton radiobutton = (RadioButton) convertView.findViewById(R.id.radiobutton);
        // A recycled row may still show an earlier check; clearing it means no row starts checked
        // after scrolling or after a new setData.
        radiobutton.setChecked(false);
        radiobutton.setText(namelist.get(position));
        // The listener is replaced on each bind so it reports this row's current position, not the
        // one the view was first made for.
        radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onpositionChangeListener != null) {
                    // The code doubles as the parentId; the schema values carry no status.
                    onpositionChangeListener.numberChangeListener(position, namelist.get(position),
                            codelist.get(position), codelist.get(position), "");
                }
            }
        });
        return convertView;
    }

    public interface OnpositionChangeListener {
        /**
         * For this first level parentId repeats code, and vstatus is always empty.
         */
        void numberChangeListener(int position, String name, String code, String parentId, String vstatus);
    }

    public void setOnPositionChangeListener(OnpositionChangeListener onpositionChangeListener) {
        // Only one listener is kept: a later call replaces it, and null turns reporting off.
        this.onpositionChangeListener = onpositionChangeListener;
    }
}
