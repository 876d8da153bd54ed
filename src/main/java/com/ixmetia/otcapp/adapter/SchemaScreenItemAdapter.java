package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.ixmetia.otcapp.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Filter choice grid for one schema entry of a screen bean, with the choice rules of
 * JcScreenItemAdapter: row 0 is the synthetic "全部" item with code "", the rest are the entry's
 * values; the selection lives in a shared MemoryData map keyed by the schema code (a null value
 * meaning "全部"). Subclasses take the labels and codes out of their own bean type.
 */
public class SchemaScreenItemAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Protected so subclasses append values. Row 0 is always "全部" with code "", and labellist and
     * codelist stay parallel.
     */
    protected List<String> labellist = new ArrayList<>();
    protected List<String> codelist = new ArrayList<>();
    private String schemaCode;
    private int listposition;
    private int size;
    private boolean isshow;
    /**
     * Owned by MemoryData and shared across screens. A missing key means nothing chosen, null
     * means "全部", and a set holds the chosen codes.
     */
    private Map<String, Set<String>> selectMap;
    /**
     * One set per adapter shared by all rows; it is stored in the map by reference, not copied.
     */
    private Set<String> select = new HashSet<>();
    private OnpositionChangeListener onpositionChangeListener;

    public SchemaScreenItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Starts the lists over with the "全部" item; the subclass then adds the entry's values.
     */
    protected void setSchema(int size, String schemaCode, int listposition, boolean isshow,
                             Map<String, Set<String>> selectMap) {
        this.size = size;
        this.schemaCode = schemaCode;
        this.listposition = listposition;
        this.isshow = isshow;
        this.selectMap = selectMap;
        // Clearing before re-adding "全部" lets setData run again without duplicating rows.
        labellist.clear();
        codelist.clear();
        labellist.add("全部");
        codelist.add("");
    }

    @Override
    public int getCount() {
        // size 3 caps the list to three items; any other size shows them all.
        if (size == 3) {
            // Example: 10 values plus "全部" make 11 items, shown as "全部" and the first two values.
            // -1 shows all 11.
            return Math.min(labellist.size(), 3);
        }
        return labellist.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item or id. Choices reach callers through selectMap and the listener.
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
        // Reset first so a recycled row does not keep the checked state of its former position.
        holder.ischeck = false;
        holder.radiobutton.setChecked(false);
        // Key absent: no row checked. Key with null: only the "全部" row. Key with a set: every row
        // whose code is in it.
        if (selectMap.containsKey(schemaCode)) {
            Set<String> stored = selectMap.get(schemaCode);
            if (stored != null) {
                // Merges the stored codes into this adapter's set, so a later tap adds to what the
                // map already held.
                select.addAll(stored);
                for (String s : stored) {
                    if (codelist.get(position).equals(s)) {
                        select.add(s);
                        holder.ischeck = true;
                        holder.radiobutton.setChecked(true);
                    }
                }
            } else if (codelist.get(position).equals("")) {
                // a null value means "全部" is selected for this schema
                holder.ischeck = true;
                holder.radiobutton.setChecked(true);
            }
        }

        holder.radiobutton.setText(labellist.get(position));
        holder.radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ischeck mirrors the button, so each tap toggles the row.
                if (!holder.ischeck) {
                    holder.ischeck = true;
                    holder.radiobutton.setChecked(true);
                    // The all item is recognised by its label, not by its position.
                    if (holder.radiobutton.getText().equals("全部")) {
                        // Only choosing "全部" calls the listener, with listposition and isshow as
                        // given to setSchema.
                        selectMap.put(schemaCode, null);
                        select.clear();
                        if (onpositionChangeListener != null) {
                            onpositionChangeListener.numberChangeListener(listposition, isshow);
                        }
                    } else {
                        select.add(codelist.get(position));
                        // The same set object is stored, so later changes to select show in the
                        // map. The rebind unchecks "全部", whose code "" is not in the set.
                        selectMap.put(schemaCode, select);
                        notifyDataSetChanged();
                    }
                } else {
                    holder.ischeck = false;
                    holder.radiobutton.setChecked(false);
                    if (holder.radiobutton.getText().equals("全部")) {
                        // Unchecking "全部" removes the key, leaving no selection for the schema.
                        selectMap.remove(schemaCode);
                    } else {
                        // Removing the last code leaves an empty set under the key. That checks no
                        // row, unlike null, which checks "全部".
                        select.remove(codelist.get(position));
                        selectMap.put(schemaCode, select);
                    }
                }
            }
        });
        return convertView;
    }

    public interface OnpositionChangeListener {
        void numberChangeListener(int ListPosition, boolean isShow);
    }

    public void setOnPositionChangeListener(OnpositionChangeListener onpositionChangeListener) {
        this.onpositionChangeListener = onpositionChangeListener;
    }

    /**
     * Caches the button and its toggle state per recycled row view.
     */
    static class ViewHolder {
        RadioButton radiobutton;
        boolean ischeck = false;

        ViewHolder(View convertView) {
            radiobutton = (RadioButton) convertView.findViewById(R.id.radiobutton);
        }
    }
}
