/*
 * Binds a list of Project records to grid cells and recycles the cells through a ViewHolder kept
 * in the view tag. Each bind loads the logo through xUtils BitmapUtils or shows a fallback image,
 * and shortens the title. It shows the pro_lx tag only for trade type "pm". It then shows either a
 * viewing count or a price with a bid count, depending on the project class.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.TextUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class GridViewAdpater extends BaseAdapter {
    private Context mContext;
    private List<Project> listItems;
    private BitmapUtils bitmapUtils;
    /**
     * Base64 of "200,200", computed once per adapter and placed between an underscore and ".jpg"
     * in each logo URL.
     */
    private String img = new String(Base64.encodeBase64(("200,200").getBytes()));
    public GridViewAdpater(Context mContext, List<Project> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
        bitmapUtils=new BitmapUtils(mContext);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Project getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Child views are looked up only when a cell is first inflated. A recycled cell reuses its
        // holder, so the values set below overwrite those of the cell's previous item.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_gridview_item, null);
            holder.F_XMLOGO = (ImageView) view.findViewById(R.id.hot_img);
            holder.ZXJG = (TextView) view.findViewById(R.id.hot_price);
            holder.COUNT_JJCS = (TextView) view.findViewById(R.id.hot_offer);
            holder.BDMC = (TextView) view.findViewById(R.id.hot_mc);
            holder.pro_lx=(TextView) view.findViewById(R.id.pro_lx);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        Project project = listItems.get(position);
        if(project.getF_XMLOGO()!=null){
            bitmapUtils.display(holder.F_XMLOGO, "https://images.example" + project.getF_XMLOGO()+"_"+ img +".jpg");
        }else{
            holder.F_XMLOGO.setImageResource(R.mipmap.loading_failed_bd);
        }
        if(project.getBDMC()!=null){
            // Titles of 15 or more characters are cut to their first 15 plus "…". A 20-character
            // title loses five characters, and one of exactly 15 keeps all of them but still gains
            // the ellipsis.
            if(project.getBDMC().length()>=15){
                holder.BDMC.setText(project.getBDMC().substring(0,15)+"…");
            }else{
                holder.BDMC.setText(project.getBDMC());
            }

        }
        if("pm".equals(project.getJylx())){
            holder.pro_lx.setVisibility(View.VISIBLE);
        }else{
            holder.pro_lx.setVisibility(View.GONE);
        }
        // Classes 1C, GQ, 1D and FC show a viewing count and a blank price. Every other class
        // shows the formatted price and the bid count.
        if("1C".equals(project.getCLASS())||"GQ".equals(project.getCLASS())||"1D".equals(project.getCLASS())||"FC".equals(project.getCLASS())){
            if(TextUtils.isNull(project.getZzxm_WGCS())){
                holder.COUNT_JJCS.setText("围观0次");
            }else{
                holder.COUNT_JJCS.setText("围观"+ project.getWGCS() + "次");
            }
            holder.ZXJG.setText("  " );
        }else{
            // A price that TextUtils.readMoney formats as "0.00" is shown as blank spaces instead
            // of a zero amount.
            if("0.00".equals(TextUtils.readMoney(project.getZXJG()))){
                holder.ZXJG.setText("  " );
            }else{
                holder.ZXJG.setText("￥" + TextUtils.readMoney(project.getZXJG()));
            }
            holder.COUNT_JJCS.setText("报价" + project.getCOUNT_JJCS() + "次" );
        }
        return view;
    }

    static class ViewHolder {
        public ImageView F_XMLOGO;
        public TextView COUNT_JJCS;
        public TextView ZXJG;
        public TextView BDMC;
        public TextView pro_lx;
    }
}
