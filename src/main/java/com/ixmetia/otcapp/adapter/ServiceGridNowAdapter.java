/*
 * Fills a fixed grid of eight service cells. getView inflates or reuses a cell, fills the image
 * and caption for positions 0 to 6 from the now list of the bean given to the constructor, and
 * wires each cell's tap to a destination chosen by position alone. Positions 0 to 3 open
 * FourAllNewActivity with a different Type under the fourtype extra, 4 and 5 branch on the login
 * state read from MyApplication at tap time, and 6 opens IHaveProjectActivity. No state is kept
 * between calls except the ViewHolder stored in each cell's tag.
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
import com.ixmetia.otcapp.activity.DGProjectRecommendActivity;
import com.ixmetia.otcapp.activity.IHaveProjectActivity;
import com.ixmetia.otcapp.activity.InvestorLikeActivity;
import com.ixmetia.otcapp.activity.MyApplication;
import com.ixmetia.otcapp.bean.AllIconBean;
import com.ixmetia.otcapp.newfourlist.FourAllNewActivity;
import com.ixmetia.otcapp.newfourlist.Type;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.view.MyDialog;

import java.util.List;

public class ServiceGridNowAdapter extends BaseAdapter {
    private final Context context;

    /**
     * May be null; getView then leaves image and caption untouched but still attaches the tap
     * actions.
     */
    private final AllIconBean alliconbean;

    public ServiceGridNowAdapter(Context context, AllIconBean alliconbean) {
        this.context = context;
        this.alliconbean = alliconbean;
    }

    @Override
    public int getCount() {
        // Always eight cells, whatever the size of the "now" list. Positions 0 to 6 read from that
        // list; a position past its end keeps its previous content.
        return 8;
    }

    /**
     * No item objects are exposed; getView reads the now list directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the three views of one inflated cell, found once and stored as the cell's tag so a
     * recycled cell skips the lookups.
     */
    static class ViewHolder {
        private ImageView ivGdItem;
        private TextView tvGdItem;
        private LinearLayout allgridviewitem;

        ViewHolder(View view) {
            ivGdItem= (ImageView) view.findViewById(R.id.iv_gd_item);
            tvGdItem= ((TextView) view.findViewById(R.id.tv_gd_item));
            allgridviewitem= ((LinearLayout) view.findViewById(R.id.allgridviewitem));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh cell is inflated and gets its holder; a recycled one returns the holder set when
        // it was first inflated.
        if (null==convertView){
            convertView = View.inflate(context, R.layout.item_nowgridview, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else viewHolder= (ViewHolder) convertView.getTag();

        // Position 7 skips this block and also matches no tap branch below, so this method gives
        // it neither content nor a listener.
        if (position < getCount()-1) {

            if (alliconbean != null) {
                // For example, with three entries positions 3 to 6 skip loading but still get
                // their tap actions below.
                if (alliconbean.getData().getNow().size() > position) {
                    List<AllIconBean.DataBean.NowBean> now = alliconbean.getData().getNow();
                    // An image value containing http anywhere is loaded as given; any other is
                    // treated as relative and prefixed with Constant.BASE_URL, so img/a.png
                    // becomes BASE_URL followed by img/a.png. The placeholder shows until Glide
                    // finishes.
                    if (now.get(position).getImage().contains("http")) {
                        Glide.with(context).load(now.get(position).getImage()).placeholder(R.drawable.nodrawable).into(viewHolder.ivGdItem);
                    } else {
                        Glide.with(context).load(Constant.BASE_URL + now.get(position).getImage()).placeholder(R.drawable.nodrawable).into(viewHolder.ivGdItem);
                    }
                    // Appending an empty string turns the name into text; a null name shows as the
                    // word null.
                    viewHolder.tvGdItem.setText(now.get(position).getName() + "");


                }
            }

        }

        // Each bind sets the listener again, which replaces whatever listener a recycled cell
        // carried from an earlier position.
        if (position == 0) {
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FourAllNewActivity.class);
                    // Positions 0 to 3 pass QYZZ, GQZR, DZSW and FDC in that order, the same Type
                    // values TypeRightNewAdaper sends for its outpositions 0 to 3.
                    intent.putExtra("fourtype", Type.QYZZ);
                    context.startActivity(intent);
                }
            });

        } else if (position == 1) {
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.GQZR);
                    context.startActivity(intent);
                }
            });

        } else if (position == 2) {
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FourAllNewActivity.class);
                    intent.putExtra("fourtype", Type.DZSW);
                    context.startActivity(intent);
                }
            });

        } else if (position == 3) {
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, FourAllNewActivity.class);
                    intent.putExtra("fourtype",Type.FDC);
                    context.startActivity(intent);
                }
            });


        } else if (position == 4) {


            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The login state is read when the cell is tapped, not when it is bound, so a
                    // login made after the grid was drawn takes effect. Values 1, 2 and 3 have
                    // branches; any other value makes the tap do nothing.
                    if (MyApplication.getInstances().getIsnoLoad() == 1) {
                        //未登录


                        I_FrameworkInterface frameworkInterface = DGCBEXManager.getInstance().getFrameworkInterface();
                        // Without a framework interface from DGCBEXManager the tap is ignored
                        // instead of showing a login screen.
                        if (null == frameworkInterface) {
                            return;
                        }
                        frameworkInterface.getLoginView(context);

                    } else if (MyApplication.getInstances().getIsnoLoad() == 2) {
                        //投资者
                        Intent intent = new Intent(context, InvestorLikeActivity.class);
                        context.startActivity(intent);

                    } else if (MyApplication.getInstances().getIsnoLoad() == 3) {
                        // 法人或个体工商户
                        MyDialog.show(context , "请登录个人账户进行查看");
                    }


                }
            });
        } else if (position == 5) {


            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Same three-way branch as position 4; only the state 2 destination differs,
                    // opening DGProjectRecommendActivity with a page name and title instead of
                    // InvestorLikeActivity.
                    if (MyApplication.getInstances().getIsnoLoad() == 1) {
                        //未登录

                        I_FrameworkInterface frameworkInterface = DGCBEXManager.getInstance().getFrameworkInterface();
                        if (null == frameworkInterface) {
                            return;
                        }
                        frameworkInterface.getLoginView(context);

                    } else if (MyApplication.getInstances().getIsnoLoad() == 2) {
                        //投资者
                        DGProjectRecommendActivity.StartIntent(context, "projectRecommend.html", "项目推荐");

                    } else if (MyApplication.getInstances().getIsnoLoad() == 3) {
                        // 法人或个体工商户
                        MyDialog.show(context , "请登录个人账户进行查看");
                    }
                }
            });
        } else if (position == 6) {


            // This cell opens IHaveProjectActivity whatever the login state.
            viewHolder.allgridviewitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, IHaveProjectActivity.class);
                    context.startActivity(intent);
                }
            });
        }


        return convertView;


    }


}
