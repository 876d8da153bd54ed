/*
 * Shows one schema's filter options from a ZPBean as radio-button rows, led by a "全部" row whose
 * code is the empty string, and keeps the user's picks in a map shared through MemoryData. setData
 * must run first: it builds the parallel label and code lists and fetches the shared map that
 * getView and the click handler read and write. getView checks each row from that map. A click
 * rewrites the map entry for the schema's code: null for "全部", the adapter's own selection set for
 * any other row, or removal when "全部" is unchecked. The listener fires only when "全部" becomes
 * selected.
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

public class XZSWScreenItemAdapter extends BaseAdapter {


    private final Context context;

    /**
     * Index into xzsw.getSchema() that picks which schema this adapter shows; it is also passed
     * back to the listener.
     */
    private int listposition;
    /**
     * Row-limit mode read by getCount: 3 caps the rows at three, and any other value shows every
     * row.
     */
    private int size;
    /**
     * Labels kept parallel to codelist: index 0 is "全部", and index i+1 is the schema's value i.
     */
    private List<String> labellist=new ArrayList<>();
    private List<String > codelist=new ArrayList<>();

    private TypeLeftBean.DataBean.ZPBean xzsw;
    private Map<String, Set<String>> xzswMap;
    /**
     * Codes picked in this schema. The same instance is stored in xzswMap, so later changes to it
     * show through the map without another put.
     */
    private final Set<String> xzswselect=new HashSet<>();

    private OnpositionChangeListener onpositionChangeListener;

    /**
     * Stored only to be passed through unchanged to the listener.
     */
    private boolean isshow;

    public XZSWScreenItemAdapter( Context context) {
        this.context =context;
    }


    @Override
    public int getCount() {
        // Example: a schema with 5 values gives 6 labels, and with size 3 only 3 rows show ("全部"
        // and the first two values); with fewer than 3 labels, all of them show.
        if(size==3){
            if (labellist.size()>=3){
                return 3;
            }else {
                return labellist.size();
            }
        }else if(size==-1){
           return labellist.size();
        }else{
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
    /**
     * Must be called before the adapter is displayed, since getView reads xzsw, listposition and
     * xzswMap without null checks. Calling it again rebuilds both lists from scratch.
     */
    public void setData(int size,TypeLeftBean.DataBean.ZPBean xzsw,int listposition,boolean isshow){
        this.size=size;
        this.xzsw=xzsw;
        this.listposition=listposition;
        this.isshow=isshow;
        labellist.clear();
        codelist.clear();
        labellist.add("全部");
        codelist.add("");
        for (int i = 0; i < xzsw.getSchema().get(listposition).getValues().size(); i++) {
            codelist.add(xzsw.getSchema().get(listposition).getValues().get(i).getCode());
            labellist.add(xzsw.getSchema().get(listposition).getValues().get(i).getLabel());

        }

        // The map obtained here is the one that getView and the click handler read and write for
        // every row.
        xzswMap = MemoryData.getInstance().getXzswMap();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null ;
        if(convertView==null){
            convertView = View.inflate(context, R.layout.screen_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        // Recycled rows keep the previous row's state, so the check is cleared before being set
        // again from the map.
        holder.ischeck=false;
        holder.radiobutton.setChecked(false);
        for (Map.Entry<String, Set<String>> entry : xzswMap.entrySet()) {
            if (entry.getKey() != null&&entry.getKey().equals(xzsw.getSchema().get(listposition).getCode())){
                if (entry.getValue()!=null){
                    // Loads the stored picks into xzswselect, so later clicks add to what is in
                    // the map rather than replace it.
                    xzswselect.addAll(entry.getValue());
                    for (String item : entry.getValue()) {
                        if(codelist.get(position).equals(item)){
                            xzswselect.add(item);
                            holder.ischeck=true;
                            holder.radiobutton.setChecked(true);
                        }

                    }

                }else  if(entry.getValue()==null&&codelist.get(position).equals("")&&entry.getKey().equals(xzsw.getSchema().get(listposition).getCode())){
                    // a null selection set means "all" is selected for this schema
                    holder.ischeck=true;
                    holder.radiobutton.setChecked(true);
                }

            }

        }
        holder.radiobutton.setText(labellist.get(position));
        final ViewHolder finalViewHolder = holder;
        holder.radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ischeck, not the button's own state, decides whether this click selects or
                // deselects the row.
                if (!finalViewHolder.ischeck){
                    finalViewHolder.ischeck=true;
                    finalViewHolder.radiobutton.setChecked(true);
                    if (finalViewHolder.radiobutton.getText().equals("全部")){
                        // Storing null rather than a set is what getView reads as "全部" selected.
                        // The per-value picks are cleared so they no longer show as checked after
                        // the refresh.
                        xzswMap.put(xzsw.getSchema().get(listposition).getCode(),null);
                        if (xzswselect.size()>0){
                            xzswselect.clear();
                        }
                        notifyDataSetChanged();
                        if(onpositionChangeListener!=null){
                            onpositionChangeListener.numberChangeListener(listposition,isshow);
                        }


                    }else{
                        xzswselect.add(codelist.get(position));
                        // Replaces a null "全部" entry with the set, so after the refresh "全部" shows
                        // unchecked and the picked values show checked.
                        xzswMap.put(xzsw.getSchema().get(listposition).getCode(),xzswselect);

                        notifyDataSetChanged();
                    }

                }else{
                    finalViewHolder.ischeck=false;
                    finalViewHolder.radiobutton.setChecked(false);
                    if (finalViewHolder.radiobutton.getText().equals("全部")){
                        // Removing the key leaves no row checked in getView, unlike a null value,
                        // which checks "全部".
                        xzswMap.remove(xzsw.getSchema().get(listposition).getCode());

                    }else{
                        if (finalViewHolder.radiobutton.getText().equals(labellist.get(position))){
                            if(xzswselect.contains(codelist.get(position))){
                                xzswselect.remove(codelist.get(position));
                            }

                        }
                        // Puts the set back even when it is now empty; an empty set checks no
                        // rows.
                        xzswMap.put(xzsw.getSchema().get(listposition).getCode(),xzswselect);
                    }
                }

            }

        });

        return convertView;
    }

    /**
     * ischeck mirrors the radio button's checked state so that the click handler can toggle it.
     */
    static class ViewHolder{
        private RadioButton radiobutton;
        boolean ischeck=false;

        ViewHolder(View convertView) {
            radiobutton=(RadioButton)convertView.findViewById(R.id.radiobutton);
        }
    }

    public void setOnPositionChangeListener(OnpositionChangeListener onpositionChangeListener){
        this.onpositionChangeListener=onpositionChangeListener;
    }

    /**
     * numberChangeListener receives the listposition and isshow last given to setData.
     */
    public interface OnpositionChangeListener {
        void  numberChangeListener(int listPosition,boolean isShow);
    }



}
