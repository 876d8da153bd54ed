/*
 * Shows the options of one filter schema as checkable rows and records the picks in the MemoryData
 * map, keyed by the schema code. setData must run before the adapter is displayed. It builds
 * parallel label and code lists, with "全部" and an empty code in slot 0, and loads the stored
 * selection. getView checks rows from that map entry. Clicks add or remove codes, store "全部" as a
 * null value, and notify a listener when "全部" is picked.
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JcScreenItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * labellist and codelist are parallel: index i holds the label and the code of the same row.
     */
    private List<String> labellist = new ArrayList<>();
    private List<String> codelist = new ArrayList<>();
    private TypeLeftBean.DataBean.JCBean jc;
    /**
     * Index of the shown schema within jc. isshow is only handed back to the listener.
     */
    private int listposition;
    private int size;
    private boolean isshow;
    private Map<String, Set<String>> jcMap;

    public JcScreenItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(int size, TypeLeftBean.DataBean.JCBean jc, int listposition, boolean isshow) {
        this.jc = jc;
        this.listposition = listposition;
        this.size = size;
        this.isshow = isshow;
        labellist.clear();
        codelist.clear();
        labellist.add("全部");
        codelist.add("");
        // A schema with values (A, a) and (B, b) gives labels ["全部", A, B] and codes ["", a, b],
        // so row 0 is always the all option.
        for (int i = 0; i < jc.getSchema().get(listposition).getValues().size(); i++) {
            codelist.add(jc.getSchema().get(listposition).getValues().get(i).getCode());
            labellist.add(jc.getSchema().get(listposition).getValues().get(i).getLabel());
        }
        jcMap = MemoryData.getInstance().getJcMap();
        // A stored null set means "全部" was chosen, so nothing is added to jcselect.
        Set<String> stored = jcMap.get(jc.getSchema().get(listposition).getCode());
        if (stored != null) {
            jcselect.addAll(stored);
        }
    }

    @Override
    public int getCount() {
        // Size 3 shows at most the first three rows, for example "全部" plus two options. Any other
        // size shows every row.
        if (size == 3) {
            if (labellist.size() >= 3) {
                return 3;
            } else {
                return labellist.size();
            }
        } else if (size == -1) {
            return labellist.size();
        } else {
            return labellist.size();
        }


    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.screen_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The check state is reset first because the holder may come from a row at another
        // position.
        holder.ischeck = false;
        holder.radiobutton.setChecked(false);
        // Only the entry keyed by this schema's code matters. A row is checked when its code is in
        // that entry's set.
        for (Map.Entry<String, Set<String>> entry : jcMap.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equals(jc.getSchema().get(listposition).getCode())) {
                if (entry.getValue() != null) {


                    for (String s : entry.getValue()) {
                        if (codelist.get(position).equals(s)) {

                            // The shared jcselect set is filled from the stored selection in setData
                            // and also picks up stored codes as rows bind.
                            jcselect.add(s);

                            holder.ischeck = true;
                            holder.radiobutton.setChecked(true);
                        }

                    }
                } else {

                    // a null value means "全部" is selected for this schema
                    if (entry.getValue() == null && codelist.get(position).equals("") && entry.getKey().equals(jc.getSchema().get(listposition).getCode())) {
                        holder.ischeck = true;
                        holder.radiobutton.setChecked(true);
                    }
                }
            }

        }

        holder.radiobutton.setText(labellist.get(position));
        holder.radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows ischeck on the holder, not the radio button's own checked
                // state.
                if (!holder.ischeck) {


                    holder.ischeck = true;
                    holder.radiobutton.setChecked(true);

                    if (holder.radiobutton.getText().equals("全部")) {
                        // Choosing "全部" stores null for the schema and clears every picked code.
                        // It then passes the schema index and isshow to the listener.
                        jcMap.put(jc.getSchema().get(listposition).getCode(), null);
                        if (jcselect.size() > 0) {
                            jcselect.clear();
                        }
                        if (onpositionChangeListener != null) {

                            onpositionChangeListener.numberChangeListener(listposition,isshow);
                        }

                    } else {
                        jcselect.add(codelist.get(position));

                        // The set itself is put into the map, so later changes to jcselect are
                        // seen through jcMap. notifyDataSetChanged then rebinds the rows from the
                        // map.
                        jcMap.put(jc.getSchema().get(listposition).getCode(), jcselect);

                        notifyDataSetChanged();
                    }


                } else {
                    holder.ischeck = false;
                    holder.radiobutton.setChecked(false);
                    if (holder.radiobutton.getText().equals("全部")) {
                        // Unchecking "全部" removes the schema's entry, which leaves no stored
                        // selection for it.
                        jcMap.remove(jc.getSchema().get(listposition).getCode());
                    } else {
                        if (holder.radiobutton.getText().equals(labellist.get(position)) && jcselect.contains(codelist.get(position)))
                            jcselect.remove(codelist.get(position));

                        jcMap.put(jc.getSchema().get(listposition).getCode(), jcselect);
                    }

                }
            }


        });


        return convertView;
    }

    /**
     * Called only when "全部" is selected, with the schema index and the isshow flag from setData.
     */
    public interface OnpositionChangeListener {
        void numberChangeListener(int ListPosition,boolean isShow);
    }

    private OnpositionChangeListener onpositionChangeListener;

    public void setOnPositionChangeListener(OnpositionChangeListener onpositionChangeListener) {
        this.onpositionChangeListener = onpositionChangeListener;
    }


    /**
     * One set of selected codes for this adapter's schema, shared by all of its rows.
     */
    private Set<String> jcselect = new HashSet<>();

    static class ViewHolder {
        RadioButton radiobutton;
        boolean ischeck = false;

        ViewHolder(View convertView) {
            radiobutton = (RadioButton) convertView.findViewById(R.id.radiobutton);
        }
    }
}
