/*
 * Fills a fixed grid of four shortcut cells. Each cell takes its icon and name from the
 * AllIconBean item at the same index, while its click target is chosen by position alone. Cells 0,
 * 1 and 3 start list and help-center activities. Cell 2 reads MyApplication's getIsnoLoad value to
 * either show a login view from the framework interface or open the my-projects page.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetia.interactioninterfaces.I_FrameworkInterface;
import com.ixmetia.otcapp.DGCBEXManager;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.activity.DGMyProjectsActivity;
import com.ixmetia.otcapp.activity.HelpCenterActivity;
import com.ixmetia.otcapp.activity.MyApplication;
import com.ixmetia.otcapp.bean.AllIconBean;
import com.ixmetia.otcapp.newlist.CarNewActivity;
import com.ixmetia.otcapp.newtreasurelist.TreasureNewActivity;
import com.ixmetia.otcapp.utils.Constant;

public class ServiceGridAllAdapter extends BaseAdapter {
    private final Context context;
    private final AllIconBean alliconbean;

    @Override
    public int getCount() {
        // Always four cells. A cell whose position has no item in getAll() gets no icon or name
        // from the bean.
        return 4;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public ServiceGridAllAdapter(Context context, AllIconBean alliconbean) {
        this.context = context;
        this.alliconbean = alliconbean;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_nowgridview, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null bean, or fewer items than this position, leaves the icon and name as the inflated
        // layout or a recycled cell left them. An image containing "http" is loaded directly, and
        // any other is prefixed with Constant.BASE_URL, with no quality reduction here.
        if (alliconbean != null && alliconbean.getData().getAll().size() > position) {
            if (alliconbean.getData().getAll().get(position).getImage().contains("http")) {
                Glide.with(context).load(alliconbean.getData().getAll().get(position).getImage()).placeholder(R.drawable.nodrawable).into(viewHolder.ivGdItem);
            } else {
                Glide.with(context).load(Constant.BASE_URL + alliconbean.getData().getAll().get(position).getImage()).placeholder(R.drawable.nodrawable).into(viewHolder.ivGdItem);
            }
            viewHolder.tvGdItem.setText(alliconbean.getData().getAll().get(position).getName() + "");
        }
        // The click target depends only on position, so reordering the items in getAll() changes
        // the icons and names but not where each cell leads.
        if(position==0){
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,CarNewActivity.class);
                    context.startActivity(intent);
                }
            });
        }else if(position ==1){
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,TreasureNewActivity.class);
                    context.startActivity(intent);
                }
            });
        }else if(position ==2){
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A value of 1 asks the framework interface for a login view and returns
                    // quietly if none is set. Values 2 and 3 both open myProject.html with the
                    // same title, and any other value does nothing.
                    if (MyApplication.getInstances().getIsnoLoad() == 1) {
                        I_FrameworkInterface frameworkInterface = DGCBEXManager.getInstance().getFrameworkInterface();
                        if (frameworkInterface == null) return;
                        frameworkInterface.getLoginView(context);
                    } else if (MyApplication.getInstances().getIsnoLoad() == 2) {
                        DGMyProjectsActivity.StartIntent(context, "myProject.html", "我的项目");
                    } else if (MyApplication.getInstances().getIsnoLoad() == 3) {
                        DGMyProjectsActivity.StartIntent(context, "myProject.html", "我的项目");
                    }
                }
            });
        }else if(position == 3){
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context,HelpCenterActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        return view;
    }

    /**
     * Holds the cell's icon, label and clickable container, looked up once per inflated cell.
     */
    class ViewHolder {
        private ImageView ivGdItem;
        private TextView tvGdItem;
        private LinearLayout allgridviewitem;

        ViewHolder(View view) {
            ivGdItem = view.findViewById(R.id.iv_gd_item);
            tvGdItem = view.findViewById(R.id.tv_gd_item);
            allgridviewitem = view.findViewById(R.id.allgridviewitem);
        }
    }
}
