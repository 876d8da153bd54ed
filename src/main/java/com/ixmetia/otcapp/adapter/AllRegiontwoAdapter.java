/*
 * Feeds a radio-button list from two parallel lists handed in by setData, one row per index.
 * getView reuses or inflates the same row layout, sets the row's text, derives its checked state
 * from the cached code, and installs a fresh click listener that forwards that row's name and
 * code. Nothing here changes the cached code or calls notifyDataSetChanged, so new data or a new
 * choice shows only after the caller refreshes the list.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.utils.MemoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level regions of the region filter (row 0 is the parent region itself). The row whose
 * code is the cached region choice in MemoryData shows checked; a tap reports the region's name
 * and code.
 */
public class AllRegiontwoAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Both lists start empty, so getCount returns 0 until setData runs.
     */
    private List<String> namelist = new ArrayList<>();
    private List<String> codelist = new ArrayList<>();
    private OntextChangeListener ontextChangeListener;

    public AllRegiontwoAdapter(Context context) {
        this.context = context;
    }

    /**
     * names.get(i) and codes.get(i) describe the same region.
     */
    public void setData(List<String> names, List<String> codes) {
        // Both lists are kept by reference, not copied. codes must have at least as many entries
        // as names, or getView throws for the extra rows.
        this.namelist = names;
        this.codelist = codes;
    }

    @Override
    public int getCount() {
        return namelist.size();
    }

    @Override
    public Object getItem(int position) {
        return namelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated without a parent, and later calls reuse convertView so each view
            // is inflated once.
            convertView = View.inflate(context, R.layout.screen_item, null);
        }
        RadioButton radiobutton = (RadioButton) convertView.findViewById(R.id.radiobutton);
        radiobutton.setText(namelist.get(position));
        // equals is called on the row's code, so a null code there throws, while a null cached
        // code just leaves every row unchecked; with codes ["A","B"] and cached "B", only row 1 is
        // checked.
        radiobutton.setChecked(codelist.get(position).equals(MemoryData.getInstance().getSixregionCachecode()));
        // A new listener replaces the recycled view's old one on every bind, and the final
        // position makes a tap report the row that is bound now.
        radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap reports nothing.
                if (ontextChangeListener != null) {
                    ontextChangeListener.textChangeListener(namelist.get(position), codelist.get(position));
                }
            }
        });
        return convertView;
    }

    public interface OntextChangeListener {
        void textChangeListener(String name, String code);
    }

    public void setOntextChangeListener(OntextChangeListener ontextChangeListener) {
        this.ontextChangeListener = ontextChangeListener;
    }
}
