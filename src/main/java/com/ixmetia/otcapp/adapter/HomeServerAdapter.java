/*
 * Fills a fixed grid of eight home-screen service tiles. Each getView call reuses or inflates a
 * tile and takes its icon and title from the main-icon list in the MemoryData singleton, at the
 * same index as the tile. It also adds badge images to tiles 3 and 5. A click listener chosen by
 * position then opens the matching screen, and tiles 4 and 5 first check the login state kept in
 * MyApplication. Because the icon and the click target both depend on the index, the order of the
 * icon list decides which icon sits on which action.
 */
package com.ixmetia.otcapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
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
import com.ixmetia.otcapp.activity.DGProjectRecommendActivity;
import com.ixmetia.otcapp.activity.IHaveProjectActivity;
import com.ixmetia.otcapp.activity.InvestorLikeActivity;
import com.ixmetia.otcapp.activity.MyApplication;
import com.ixmetia.otcapp.activity.ServerAllActivity;
import com.ixmetia.otcapp.bean.MainIconBean;
import com.ixmetia.otcapp.newfourlist.FourAllNewActivity;
import com.ixmetia.otcapp.newfourlist.Type;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.utils.MemoryData;
import com.ixmetia.otcapp.view.MyDialog;

import java.util.List;

public class HomeServerAdapter extends BaseAdapter {


    private final LayoutInflater mInflater;
    private final Context mContext;

    /**
     * The same context is used to inflate tiles, to give Glide its lifecycle, and to call
     * startActivity from the click listeners.
     */
    public HomeServerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
     // The count does not depend on the icon list, so eight tiles are always shown. Whenever the
     // list is non-empty, getView reads it at positions 0 to 7.
     return 8;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed: every position returns null and id 0, so callers cannot tell
        // tiles apart through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // An inflated tile keeps its ViewHolder as its tag, so a recycled convertView skips the
        // findViewById lookups.
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.item_gd_server,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // Icon and title are bound only when the icon list is loaded and non-empty. Otherwise the
        // tile keeps whatever the layout or an earlier binding showed.
        if (MemoryData.getInstance().getMainIconBean() != null && MemoryData.getInstance().getMainIconBean().getData().size() > 0) {
            List<MainIconBean.DataBean> data = MemoryData.getInstance().getMainIconBean().getData();

                // An image path that contains "http" is used as a full URL. Anything else is
                // treated as relative and prefixed, so "img/a.png" becomes Constant.BASE_URL +
                // "img/a.png".
                if (data.get(position).getImage().contains("http")) {
                    Glide.with(mContext).load(data.get(position).getImage()).placeholder(R.drawable.nodrawable).into(holder.mIvIcon);
                } else {
                    Glide.with(mContext).load(Constant.BASE_URL + data.get(position).getImage()).placeholder(R.drawable.nodrawable).into(holder.mIvIcon);
                }
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // throwing.
            holder.mTvTitle.setText(""+data.get(position).getName());

        }
         // Badge backgrounds are set only for tiles 3 and 5. Other positions leave the badge view
         // as it already is.
         if (position==3){
            holder.homeserverRimage.setBackgroundResource(R.drawable.fire);
        }
         if (position==5){
            holder.homeserverRimage.setBackgroundResource(R.drawable.home_new);
        }
        // Each bind sets a new listener that replaces any listener left from the view's earlier
        // position. Positions 0 to 3 all open FourAllNewActivity and differ only in the "fourtype"
        // extra.
        if (position==0){
            holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.QYZZ);
                    mContext.startActivity(intent);
                }
            });
        }else if (position==1){
            holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.GQZR);
                    mContext.startActivity(intent);
                }
            });
        }else if (position==2){
            holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.DZSW);
                    mContext.startActivity(intent);
                }
            });
        } else if (position==3) {
            holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.FDC);
                    mContext.startActivity(intent);
                }
            });
        }else if (position==4){
            holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login state picks the action: 1 asks the framework interface for its
                    // login view, 2 opens the investor screen, and 3 shows a dialog. Any other
                    // value makes the click do nothing.
                    if (MyApplication.getInstances().getIsnoLoad()== 1){
                        // 登录
                        I_FrameworkInterface frameworkInterface = DGCBEXManager.getInstance().getFrameworkInterface();
                        // If no framework interface is registered, the click is ignored.
                        if (frameworkInterface == null) {
                            return;
                        }

                        frameworkInterface.getLoginView(mContext);
                    }else if (MyApplication.getInstances().getIsnoLoad()== 2) {
                        Intent intent = new Intent(mContext, InvestorLikeActivity.class);
                        mContext.startActivity(intent);
                    } else if (MyApplication.getInstances().getIsnoLoad()== 3) {
                        MyDialog.show(mContext, "请登录个人账户进行查看");
                    }
                }
            });
        }else if (position==5) {
            holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branches match tile 4, but state 2 opens the project recommendation
                    // page, passing it the page name and a title.
                    if (MyApplication.getInstances().getIsnoLoad()== 1){
                        // 登录
                        I_FrameworkInterface frameworkInterface = DGCBEXManager.getInstance().getFrameworkInterface();
                        if (frameworkInterface == null) {
                            return;
                        }

                        frameworkInterface.getLoginView(mContext);
                    }else  if (MyApplication.getInstances().getIsnoLoad()== 2) {
                        DGProjectRecommendActivity.StartIntent(mContext, "projectRecommend.html", "项目推荐");
                    } else if (MyApplication.getInstances().getIsnoLoad()== 3) {
                        MyDialog.show(mContext, "请登录个人账户进行查看");
                    }
                }
            });
        }else if (position==6){
            holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,IHaveProjectActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

        // This is a separate if, but positions 0 to 6 were already matched above, so it acts as
        // the last branch of that chain.
        if (position==7){
            holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,ServerAllActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches the four child views of one tile, so rebinding a recycled view needs no lookups.
     */
    static class ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvTitle;
        private LinearLayout mLayoutContent;
        private ImageView homeserverRimage;


        ViewHolder(View convertView) {
            mLayoutContent = (LinearLayout) convertView.findViewById(R.id.ll_gd_content);
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_gd_item);
            mTvTitle = (TextView) convertView.findViewById(R.id.tv_gd_item);
            homeserverRimage = (ImageView) convertView.findViewById(R.id.homeserver_rimage);

        }
    }
}
