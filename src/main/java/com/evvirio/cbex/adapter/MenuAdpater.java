/*
 * Binds Menu items to grid cells of the home entrance layout, setting the text from ANMC and
 * loading the logo image asynchronously with Glide. Cells are recycled through a ViewHolder kept
 * in the view tag.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Menu;

import java.util.List;

/**
 * Grid of the home page menu: each cell shows the menu's logo (looked up by its ID, as the home
 * entrance does) and its button name ANMC.
 */
public class MenuAdpater extends BaseAdapter {

    private Context mContext;
    private List<Menu> listItems;
    /**
     * Path segment between the fixed host and the menu ID in the logo address; for a menu whose ID
     * is 12 the request ends in this path followed by 12.jpg.
     */
    private String img = "/LbFiles/appIndexMenuLogo/";

    public MenuAdpater(Context mContext, List<Menu> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Menu getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_home_entrance, null);
            holder.menu_img = (ImageView) convertView.findViewById(R.id.entrance_image);
            holder.menu_name = (TextView) convertView.findViewById(R.id.entrance_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Menu menu = listItems.get(position);
        holder.menu_name.setText(menu.getANMC());
        // Glide shows the placeholder until the image arrives; because the load targets the
        // holder's ImageView, a recycled cell's earlier request is replaced by this one instead of
        // drawing into the wrong cell.
        Glide.with(mContext).load("https://portal.example" + img + menu.getID() + ".jpg")
                .placeholder(R.mipmap.defaut_index).into(holder.menu_img);
        return convertView;
    }

    static class ViewHolder {
        ImageView menu_img;
        TextView menu_name;
    }
}
