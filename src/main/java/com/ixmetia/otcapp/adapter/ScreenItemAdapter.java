/*
 * Shows the values of one schema entry of a QZBean as radio buttons, with a leading label whose
 * code is empty, and records the user's choices in a map from MemoryData keyed by that schema
 * entry's code. setData must run before the list is drawn, because it builds the parallel label
 * and code lists and fetches the map. getView checks each row against the map. Clicks write back
 * to it, either storing null for the key when the leading row is picked or storing the adapter's
 * own set of chosen codes.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScreenItemAdapter extends BaseAdapter {
    private final Context context;
    private List<String> labellist = new ArrayList<>();
    private List<String> codelist = new ArrayList<>();
    private TypeLeftBean.DataBean.QZBean qz;
    private int listposition;
    private int size;
    private boolean isshow;
    private Map<String, Set<String>> qzMap;
    private Set<String> qzselect = new HashSet<>();

    @Override
    public int getCount() {
        // A size of 3 caps the list at three rows, so five labels give 3 rows and two labels give
        // 2. Any other size, including -1, shows every label.
        if (size == 3) {
            if (labellist.size() >= size) {
                return size;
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
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public ScreenItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(int size, TypeLeftBean.DataBean.QZBean qz, final int listposition, boolean isshow) {
        this.qz = qz;
        this.listposition = listposition;
        this.size = size;
        this.isshow = isshow;
        labellist.clear();
        codelist.clear();
        // Index 0 always pairs the leading label with an empty code, so the two lists stay
        // aligned: value j of the schema entry sits at index j+1.
        labellist.add("全部");
        codelist.add("");
        for (int j = 0; j < qz.getSchema().get(listposition).getValues().size(); j++) {
            codelist.add(qz.getSchema().get(listposition).getValues().get(j).getCode());
            labellist.add(qz.getSchema().get(listposition).getValues().get(j).getLabel());
        }
        // Clicks in getView put into and remove from the map this call returns, so choices are
        // kept outside this adapter.
        qzMap = MemoryData.getInstance().getQzMap();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder finalViewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.screen_item, null);
            finalViewHolder = new ViewHolder(view);
            view.setTag(finalViewHolder);
        } else {
            finalViewHolder = (ViewHolder) view.getTag();
        }
        // Reset first, because a recycled row may still show the checked state of the row it last
        // displayed.
        finalViewHolder.ischeck = false;
        finalViewHolder.radiobutton.setChecked(false);
        Set<Map.Entry<String, Set<String>>> entries = qzMap.entrySet();
        for (Map.Entry<String, Set<String>> entry : entries) {
            String key = entry.getKey();
            Set<String> value = entry.getValue();
            // Only the entry whose key is this schema entry's code matters. A non-null set is
            // copied into qzselect, which picks up earlier choices, and the row is checked if its
            // code is in the set. A null set checks only the leading row, whose code is empty.
            if (key != null && key.equals(qz.getSchema().get(listposition).getCode())) {
                if (value != null) {
                    qzselect.addAll(value);
                    Iterator<String> iterator = value.iterator();
                    while (iterator.hasNext()) {
                        String code = iterator.next();
                        if (codelist.get(position).equals(code)) {
                            qzselect.add(code);
                            finalViewHolder.ischeck = true;
                            finalViewHolder.radiobutton.setChecked(true);
                        }
                    }
                } else if (value == null && codelist.get(position).equals("") && key.equals(qz.getSchema().get(listposition).getCode())) {
                    finalViewHolder.ischeck = true;
                    finalViewHolder.radiobutton.setChecked(true);
                }
            }
        }
        finalViewHolder.radiobutton.setText(labellist.get(position));
        finalViewHolder.radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle follows the holder's ischeck flag, which getView set from the map,
                // not the button's own state.
                if (!finalViewHolder.ischeck) {
                    finalViewHolder.ischeck = true;
                    finalViewHolder.radiobutton.setChecked(true);
                    // Picking the leading row stores null for the key, which getView reads as
                    // "leading row checked". It also empties qzselect. The listener is told only
                    // on this path, with this adapter's schema index and isshow flag.
                    if (finalViewHolder.radiobutton.getText().equals("全部")) {
                        qzMap.put(qz.getSchema().get(listposition).getCode(), null);
                        if (qzselect.size() > 0) {
                            qzselect.clear();
                        }
                        if (onpositionChangeListener != null) {
                            onpositionChangeListener.numberChangeListener(listposition, isshow);
                        }
                    } else {
                        // Picking a value adds its code to qzselect and stores that set under the
                        // key. The list is then redrawn, so every row rereads the map.
                        qzselect.add(codelist.get(position));
                        qzMap.put(qz.getSchema().get(listposition).getCode(), qzselect);
                        notifyDataSetChanged();
                    }
                } else {
                    finalViewHolder.ischeck = false;
                    finalViewHolder.radiobutton.setChecked(false);
                    if (finalViewHolder.radiobutton.getText().equals("全部")) {
                        // Unchecking the leading row removes the key, so on the next draw no row
                        // of this schema entry is checked.
                        qzMap.remove(qz.getSchema().get(listposition).getCode());
                    } else {
                        if (finalViewHolder.radiobutton.getText().equals(labellist.get(position)) && qzselect.contains(codelist.get(position))) {
                            // Unchecking a value drops its code from qzselect, and the shrunken
                            // set is stored under the key again.
                            qzselect.remove(codelist.get(position));
                        }
                        qzMap.put(qz.getSchema().get(listposition).getCode(), qzselect);
                    }
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        RadioButton radiobutton;
        boolean ischeck = false;

        ViewHolder(View view) {
            radiobutton = view.findViewById(R.id.radiobutton);
        }
    }

    /**
     * Receives numberChangeListener calls only when the leading row becomes checked.
     */
    private OnpositionChangeListener onpositionChangeListener;

    public void setOnPositionChangeListener(OnpositionChangeListener onpositionChangeListener) {
        this.onpositionChangeListener = onpositionChangeListener;
    }

    public interface OnpositionChangeListener {
        void numberChangeListener(int listposition, boolean isshow);
    }
}
