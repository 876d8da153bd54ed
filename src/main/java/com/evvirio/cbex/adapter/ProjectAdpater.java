/*
 * Binds a list of projects to list rows, turning each project's fields into labels, prices,
 * counts, badges and a logo image. The constructor keeps the list and one image loader. getView
 * inflates a row layout once, caches its child views in a holder stored as the row's tag, and
 * rebinds that holder whenever the row is recycled. The logo URL depends on the trade type. The
 * rest of the row is chosen first by the trade type ("pm", "ap", "yz") and, for other types, by
 * the project's style code, which sets texts, colours, badges and which views are shown.
 */
package com.evvirio.cbex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.Project;
import com.evvirio.cbex.globle.GlobalContants;
import com.evvirio.cbex.util.Base64;
import com.evvirio.cbex.util.StringUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 项目数据适配器
 */
public class ProjectAdpater extends BaseAdapter {
    /**
     * Base64 text of the literal "200,200", added after an underscore and before ".jpg" when a
     * logo path comes from the project's own logo field. The encoded value never changes, so it is
     * computed once per adapter.
     */
    private String sizeSuffix = new String(Base64.encodeBase64("200,200".getBytes()));
    /**
     * Used only for the "sszc" trade type: the logo URL becomes host + this prefix + the project's
     * sszc key id + ".jpg".
     */
    private String logoPathPrefix = "/LbFiles/bdtp_logo_app/";
    /**
     * Stored as passed, not copied, so getCount, getItem and getView always read the caller's
     * current list.
     */
    private List<Project> listItems;// 数据集合
    private Context mContext;
    /**
     * One loader per adapter, built from the context given to the constructor and shared by every
     * row's logo.
     */
    private BitmapUtils bitmapUtils;

    /**
     * Neither argument is checked; a null list makes getCount throw on the first layout pass.
     */
    public ProjectAdpater(Context mContext, List<Project> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
        bitmapUtils = new BitmapUtils(mContext);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Project getItem(int position) {
        // Returns the list element directly, so an index outside the list throws
        // IndexOutOfBoundsException.
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // project and changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rebinds one row. Views are recycled, so each branch below sets the texts, colours and
        // visibilities it needs. A field that a branch leaves alone keeps whatever the row showed
        // for the project it was last bound to.
        ViewHolder holder;
        View rowView = convertView;
        // A new row is inflated and looked up only once; after that, findViewById is replaced by
        // reading the holder back from the view's tag.
        if (rowView == null) {
            // 获取布局文件的视图
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's root is not attached here; the list
            // attaches the returned view itself.
            rowView = View.inflate(mContext, R.layout.layout_project_item, null);
            holder.pro_loan = (TextView) rowView.findViewById(R.id.pro_loan);// 是否可以贷款
            holder.F_XMLOGO = (ImageView) rowView
                    .findViewById(R.id.pro_img);// logo
            holder.close_img = (TextView) rowView
                    .findViewById(R.id.close_img);// 状态图标
            holder.XMMC = (TextView) rowView
                    .findViewById(R.id.pro_title);// 文字描述
            holder.pro_type = (TextView) rowView
                    .findViewById(R.id.pro_type);// 价格类型
            holder.pro_price = (TextView) rowView
                    .findViewById(R.id.pro_price);// 价格
            holder.pro_stage = (TextView) rowView
                    .findViewById(R.id.pro_stage);// 期数
            holder.pro_timetype = (TextView) rowView
                    .findViewById(R.id.pro_timetype);// 时间类型
            holder.pro_data = (TextView) rowView
                    .findViewById(R.id.pro_data);// 时间
            holder.pro_red = (TextView) rowView
                    .findViewById(R.id.pro_red);// 是否可以报价
            holder.pro_num = (TextView) rowView
                    .findViewById(R.id.pro_num);// 报价或围观次数
            holder.pro_djs = (TextView) rowView
                    .findViewById(R.id.pro_djs);// 限时报价倒计时
            holder.pro_xs = (LinearLayout) rowView.findViewById(R.id.pro_xs);// 限时状态的颜色
            holder.pro_bh = (TextView) rowView
                    .findViewById(R.id.pro_bh);// 编号
            holder.pro_lx = (TextView) rowView
                    .findViewById(R.id.pro_lx);// 拍卖或暗拍
            holder.jp_img = (TextView) rowView
                    .findViewById(R.id.jp_img);// 精品
            // 设置该view对象的tag 是holder对象
            rowView.setTag(holder);
        } else {
            // 如果缓存对象不为空，直接从缓存中得到holder对象
            holder = (ViewHolder) rowView.getTag();
        }

        // The position is looked up again here instead of through getItem. The loan label follows
        // isIfShow. The premium badge shows only when the class is "1B" and the key id differs
        // from GlobalContants.PROKEYID; in every other case it is hidden.
        Project item = listItems.get(position);
        if (item.isIfShow())
            holder.pro_loan.setVisibility(View.VISIBLE);
        else
            holder.pro_loan.setVisibility(View.GONE);

        // 如果是精品专场
        if ("1B".equals(item.getCLASS()))
            if (GlobalContants.PROKEYID.equals(item.getKEYID()))
                holder.jp_img.setVisibility(View.GONE);
            else
                holder.jp_img.setVisibility(View.VISIBLE);
        else
            holder.jp_img.setVisibility(View.GONE);

        // Logo source: "sszc" projects build the path from the sszc key id. Other projects use
        // their logo field plus the size suffix. Projects with neither get a bundled placeholder.
        if ("sszc".equals(item.getJylx())) {
            String imgPath = "https://otc.ixmetia.com" + logoPathPrefix + item.getSszc_keyid() + ".jpg";
            // The image view's tag holds the last URL requested for it. A recycled row that
            // already shows this project's logo skips a second load, and a different URL starts a
            // new display call.
            if (!imgPath.equals(holder.F_XMLOGO.getTag())) {
                bitmapUtils.display(holder.F_XMLOGO, imgPath);
                holder.F_XMLOGO.setTag(imgPath);
            }
        } else if (!TextUtils.isNull(item.getF_XMLOGO())) {
            // For example, a logo field of "/a/b" gives host + "/a/b_" + sizeSuffix + ".jpg".
            String imgPath = "https://otc.ixmetia.com" + item.getF_XMLOGO() + "_" + sizeSuffix + ".jpg";
            if (!imgPath.equals(holder.F_XMLOGO.getTag())) {
                bitmapUtils.display(holder.F_XMLOGO, imgPath);
                holder.F_XMLOGO.setTag(imgPath);
            }
        } else {
            // Clearing the tag matters: otherwise a later project with the URL that was last
            // loaded would match the stale tag and keep the placeholder.
            holder.F_XMLOGO.setImageResource(R.mipmap.loading_failed_bd);
            holder.F_XMLOGO.setTag(null);
        }

        // The project number line is shown by default here. The "yz" paths hide it again after
        // moving the number into the time-type label.
        holder.XMMC.setText(item.getXMMC());
        holder.pro_bh.setText("项目编号:" + item.getXMBH());
        holder.pro_bh.setVisibility(View.VISIBLE);
        // 拍卖情况
        if ("pm".equals(item.getJylx())) {
            // Auction ("pm"): the auction tag is shown and the timed-state strip is hidden. The
            // row shows the starting price, a red bid button and a red bid count formatted by
            // formatWGCS.
            holder.pro_lx.setVisibility(View.VISIBLE);
            holder.pro_xs.setVisibility(View.GONE);
            holder.pro_lx.setText("[拍卖]");
            holder.pro_xs.setBackgroundResource(R.drawable.shape_num_red);
            holder.pro_red.setBackgroundResource(R.drawable.shape_type_red);
            holder.close_img.setVisibility(View.GONE);
            holder.pro_type.setText("起拍价:");
            holder.pro_price.setText("￥" + TextUtils.readMoney(item.getQPJ()));
            holder.pro_red.setText("报价");
            holder.pro_num.setText(TextUtils.formatWGCS(item.getBJZCS()) + "次");
            holder.pro_num.setTextColor(mContext.getResources().getColor(
                    R.color.type_red));
            holder.pro_djs.setVisibility(View.GONE);
            holder.pro_stage.setVisibility(View.GONE);
            holder.pro_data.setVisibility(View.VISIBLE);
            holder.pro_timetype.setVisibility(View.VISIBLE);
            // The time-type label shows the status text. The date label shows the status value, or
            // an empty string when StringUtil.isNull reports it as null.
            holder.pro_timetype.setText(item.getXmzt());
            holder.pro_data.setVisibility(View.VISIBLE);
            // 所在期
            if (StringUtil.isNull(item.getXmztz()))
                holder.pro_data.setText("");
            else
                holder.pro_data.setText(item.getXmztz());
        } else if ("ap".equals(item.getJylx())) {
            // Sealed bid ("ap"): starting price and red bid count as in "pm", but the period label
            // replaces the time fields, which are all hidden.
            holder.pro_lx.setVisibility(View.VISIBLE);
            holder.pro_lx.setText("[暗拍]");
            holder.pro_xs.setVisibility(View.GONE);
            holder.pro_xs.setBackgroundResource(R.drawable.shape_num_red);
            holder.pro_red.setBackgroundResource(R.drawable.shape_type_red);
            holder.close_img.setVisibility(View.GONE);
            holder.pro_type.setText("起拍价:");
            holder.pro_price.setText("￥" + TextUtils.readMoney(item.getQPJ()));
            holder.pro_stage.setVisibility(View.VISIBLE);
            // The period name is followed by "期", so a period name "3" reads "3期".
            holder.pro_stage.setText(item.getJYZT_MC() + "期");
            holder.pro_red.setText("报价");
            holder.pro_num.setText(TextUtils.formatWGCS(item.getBJZCS()) + "次");
            holder.pro_num.setTextColor(mContext.getResources().getColor(
                    R.color.type_red));
            holder.pro_data.setVisibility(View.GONE);
            holder.pro_djs.setVisibility(View.GONE);
            holder.pro_timetype.setVisibility(View.GONE);
        } else if ("yz".equals(item.getJylx())) {
            // Preview ("yz" trade type): yellow view-count styling with a preview flag. The
            // reference price comes from PGJ instead of QPJ.
            holder.pro_lx.setVisibility(View.GONE);
            holder.pro_xs.setBackgroundResource(R.drawable.shape_num_yellow);
            holder.pro_red.setBackgroundResource(R.drawable.shape_type_yellow);
            holder.pro_red.setText("围观");
            holder.pro_num.setText(TextUtils.formatWGCS(item.getWGCS()) + "次");
            holder.pro_num.setTextColor(mContext.getResources().getColor(
                    R.color.type_yellow));
            holder.close_img.setVisibility(View.VISIBLE);
            holder.close_img.setBackgroundResource(R.mipmap.preview_flag);
            holder.pro_type.setText("参考价:");
            // A PGJ that isNullZreo treats as empty or zero shows "--" instead of a currency
            // amount.
            if (TextUtils.isNullZreo(item.getPGJ())) {
                holder.pro_price.setText("--");
            } else {
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getPGJ()));
            }
            holder.pro_stage.setVisibility(View.GONE);
            holder.pro_data.setVisibility(View.GONE);
            holder.pro_djs.setVisibility(View.GONE);
            // The project number moves into the time-type label, and the separate number line is
            // hidden so it is not shown twice.
            holder.pro_timetype.setText("项目编号:" + item.getXMBH());
            holder.pro_bh.setVisibility(View.GONE);
        } else {
            // All other trade types are styled by getStyle(). "wks" and "yz" are tested by
            // separate ifs. Every later code is one else-if chain starting at "zbz", so at most
            // one of those branches runs. A style that matches none of them keeps the recycled
            // row's values.
            holder.pro_timetype.setVisibility(View.VISIBLE);
            // Not-started style: yellow views, starting price, and the free-bidding start time in
            // the date label, with the countdown hidden.
            if (("wks").equals(item.getStyle())) {
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_yellow);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_yellow);
                holder.close_img.setVisibility(View.GONE);
                holder.pro_type.setText("起始价:");
                holder.pro_price.setText("￥" + TextUtils.readMoney(item.getQPJ()));
                holder.pro_stage.setVisibility(View.GONE);
                holder.pro_timetype.setText("自由报价开始时间:");
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_data.setVisibility(View.VISIBLE);
                // The start date is formatted by UtilDate.formatDay and joined to the start time
                // with a space. If either part is null, the date label is left blank.
                if (item.getJJKSRQ() != null && item.getJJKSSJ() != null)
                    holder.pro_data.setText(UtilDate.formatDay(item.getJJKSRQ()) + " " + item.getJJKSSJ());//竞价开始日期
                else
                    holder.pro_data.setText("");//竞价开始日期
                holder.pro_red.setText("围观");
                holder.pro_num.setText(TextUtils.formatWGCS(item.getWGCS()) + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_yellow));
            }
            // Same bindings as the "yz" trade-type branch above, applied when the style code, not
            // the trade type, is "yz".
            if (("yz").equals(item.getStyle())) {
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_yellow);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_yellow);
                holder.pro_red.setText("围观");
                holder.pro_num.setText(TextUtils.formatWGCS(item.getWGCS()) + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_yellow));
                holder.close_img.setVisibility(View.VISIBLE);
                holder.close_img.setBackgroundResource(R.mipmap.preview_flag);
                holder.pro_type.setText("参考价:");
                if (TextUtils.isNullZreo(item.getPGJ())) {
                    holder.pro_price.setText("--");
                } else {
                    holder.pro_price.setText("￥"
                            + TextUtils.readMoney(item.getPGJ()));
                }
                holder.pro_stage.setVisibility(View.GONE);
                holder.pro_data.setVisibility(View.GONE);
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_timetype.setText("项目编号:" + item.getXMBH());
                holder.pro_bh.setVisibility(View.GONE);
            }
            // Free-bidding-in-progress style: grey views, the period label and a countdown replace
            // the date label.
            if (("zbz").equals(item.getStyle())) {
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setVisibility(View.GONE);
                holder.pro_type.setText("起始价:");
                holder.pro_price.setText("￥" + TextUtils.readMoney(item.getQPJ()));
                holder.pro_stage.setVisibility(View.VISIBLE);
                holder.pro_stage.setText(item.getJYZT_MC() + "期");
                holder.pro_timetype.setText("自由报价开始时间:");
                holder.pro_data.setVisibility(View.GONE);
                holder.pro_djs.setVisibility(View.VISIBLE);
                // getDjs() is read as whole seconds and converted to milliseconds, so "90" becomes
                // 90000 ms. A null or non-numeric value leaves the countdown blank.
                try {
                    long countdown = Long.parseLong(item.getDjs()) * 1000l;
                    holder.pro_djs.setText(UtilDate.formatDuring(countdown));
                } catch (NumberFormatException e) {
                    holder.pro_djs.setText("");
                }
                // Here the date and time are joined with a dash, unlike the space used by "wks".
                // This text is set on the date label that this branch hides.
                if (item.getJJKSRQ() != null && item.getJJKSSJ() != null)
                    holder.pro_data.setText(UtilDate.formatDay(item.getJJKSRQ()) + "—" + item.getJJKSSJ());//竞价开始日期
                else
                    holder.pro_data.setText("");//竞价开始日期
                holder.pro_red.setText("报价");
                // From here on the bid count is concatenated as it is, without formatWGCS.
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            } else if (("jpz").equals(item.getStyle())) {
                // Timed-bidding style: red views and the current price from ZXJG. The countdown
                // label shows the timed-bidding start time string as it is instead of a formatted
                // duration.
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_red);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_red);
                holder.close_img.setVisibility(View.GONE);
                holder.pro_type.setText("当前价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getZXJG()));
                holder.pro_stage.setVisibility(View.VISIBLE);
                holder.pro_stage.setText(item.getJYZT_MC() + "期");
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_red));
                holder.pro_data.setVisibility(View.GONE);
                holder.pro_djs.setVisibility(View.VISIBLE);
                holder.pro_timetype.setText("限时报价开始时间:");
                holder.pro_djs.setText(item.getXSBJKSSJ());
            } else if (("zt").equals(item.getStyle())) {
                // Paused style: grey views, current price, and a fixed resource string in the date
                // label under the "所在期" caption.
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setVisibility(View.GONE);
                holder.pro_type.setText("当前价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getZXJG()));
                holder.pro_stage.setVisibility(View.GONE);
                holder.pro_data.setVisibility(View.VISIBLE);
                holder.pro_timetype.setText("所在期：");
                // The text comes from string resources, so it follows the device language rather
                // than project data.
                holder.pro_data.setText(mContext.getString(R.string.pro_zt));
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            } else if (("cj").equals(item.getStyle())) {
                // Closed-with-deal style: close flag and deal price. When both end date and end
                // time exist, the time-type label reads "结束：" + formatted date + space + time;
                // otherwise it reads "已结束".
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setBackgroundResource(R.mipmap.close_img);
                holder.close_img.setVisibility(View.VISIBLE);
                holder.pro_type.setText("成交价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getZXJG()));
                holder.pro_stage.setVisibility(View.GONE);
                // 结束日期与时间
                if (item.getSJJSRQ() != null && item.getSJJSSJ() != null)
                    holder.pro_timetype.setText("结束：" + UtilDate.formatDay(item.getSJJSRQ()) + " "
                            + item.getSJJSSJ());
                else
                    holder.pro_timetype.setText("已结束");
                holder.pro_data.setText("");
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            } else if (("lp").equals(item.getStyle())) {
                // Unsold style: same close flag and end-time label as "cj", but the price shown is
                // the starting price QPJ.
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setVisibility(View.VISIBLE);
                holder.close_img.setBackgroundResource(R.mipmap.close_img);
                holder.pro_type.setText("起始价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getQPJ()));
                holder.pro_stage.setVisibility(View.GONE);
                holder.pro_data.setVisibility(View.GONE);
                if (item.getSJJSRQ() != null && item.getSJJSSJ() != null)
                    holder.pro_timetype.setText("结束：" + UtilDate.formatDay(item.getSJJSRQ()) + " "
                            + item.getSJJSSJ());
                else
                    holder.pro_timetype.setText("已结束");
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_data.setText("");
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            } else if (("qt").equals(item.getStyle())) {// 其他 类型
                // Other-outcome style: the same bindings as "cj", including the end-time fallback
                // "已结束".
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setVisibility(View.VISIBLE);
                holder.close_img.setBackgroundResource(R.mipmap.close_img);
                holder.pro_type.setText("成交价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getZXJG()));
                holder.pro_stage.setVisibility(View.GONE);
                // 结束日期与时间
                if (item.getSJJSRQ() != null && item.getSJJSSJ() != null)
                    holder.pro_timetype.setText("结束：" + UtilDate.formatDay(item.getSJJSRQ()) + " "
                            + item.getSJJSSJ());
                else
                    holder.pro_timetype.setText("已结束");
                holder.pro_data.setVisibility(View.GONE);
                holder.pro_data.setText("");
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            } else if (("rgjs").equals(item.getStyle())) {
                // Manually-ended style: as "cj", except the fallback label when the end date or
                // time is missing is "人工结束".
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setBackgroundResource(R.mipmap.close_img);
                holder.close_img.setVisibility(View.VISIBLE);
                holder.pro_type.setText("成交价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getZXJG()));
                holder.pro_stage.setVisibility(View.GONE);
                if (item.getSJJSRQ() != null && item.getSJJSSJ() != null)
                    holder.pro_timetype.setText("结束：" + UtilDate.formatDay(item.getSJJSRQ()) + " "
                            + item.getSJJSSJ());
                else
                    holder.pro_timetype.setText("人工结束");
                holder.pro_data.setText("");
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            } else if (("zh").equals(item.getStyle())) {
                // Postponed style: reprieve flag and a fixed "项目暂缓" label. The date and countdown
                // labels end up hidden.
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setBackgroundResource(R.mipmap.reprieve_flag);
                holder.close_img.setVisibility(View.VISIBLE);
                holder.pro_type.setText("起始价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getZXJG()));
                holder.pro_stage.setVisibility(View.GONE);
                holder.pro_data.setVisibility(View.VISIBLE);
                holder.pro_timetype.setText("项目暂缓");
                holder.pro_data.setVisibility(View.GONE);
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            } else if (("zz").equals(item.getStyle())) {
                // Discontinued style: discontinue flag, the price from ZXJG, and the same end-time
                // label rule as "cj".
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setVisibility(View.VISIBLE);
                holder.close_img.setBackgroundResource(R.mipmap.discontinue_flag);
                holder.pro_type.setText("起始价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getZXJG()));
                holder.pro_stage.setVisibility(View.GONE);
                if (item.getSJJSRQ() != null && item.getSJJSSJ() != null)
                    holder.pro_timetype.setText("结束：" + UtilDate.formatDay(item.getSJJSRQ()) + " "
                            + item.getSJJSSJ());
                else
                    holder.pro_timetype.setText("已结束");
                holder.pro_data.setVisibility(View.GONE);
                holder.pro_data.setText("");
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            } else if (("ch").equals(item.getStyle())) {
                // Withdrawn style: withdraw flag and the same end-time label rule as "cj".
                holder.pro_xs.setBackgroundResource(R.drawable.shape_num_gray);
                holder.pro_red.setBackgroundResource(R.drawable.shape_type_gray);
                holder.close_img.setVisibility(View.VISIBLE);
                holder.close_img.setBackgroundResource(R.mipmap.withdraw_flag);
                holder.pro_type.setText("起始价:");
                holder.pro_price.setText("￥"
                        + TextUtils.readMoney(item.getZXJG()));
                holder.pro_stage.setVisibility(View.GONE);
                if (item.getSJJSRQ() != null && item.getSJJSSJ() != null)
                    holder.pro_timetype.setText("结束：" + UtilDate.formatDay(item.getSJJSRQ()) + " "
                            + item.getSJJSSJ());
                else
                    holder.pro_timetype.setText("已结束");
                holder.pro_data.setVisibility(View.GONE);
                holder.pro_data.setText("");
                holder.pro_djs.setVisibility(View.GONE);
                holder.pro_red.setText("报价");
                holder.pro_num.setText(item.getBJZCS() + "次");
                holder.pro_num.setTextColor(mContext.getResources().getColor(
                        R.color.type_gray));
            }
            // Applied after any style branch, or none: style-driven rows never show the auction or
            // sealed-bid tag, and always show the timed-state strip.
            holder.pro_lx.setVisibility(View.GONE);
            holder.pro_xs.setVisibility(View.VISIBLE);
        }
        // The same view that was passed in is returned when it was recycled, so the list keeps
        // reusing it.
        return rowView;
    }

    /**
     * Static, so it keeps no reference to the adapter. Each field is a child of one inflated row,
     * looked up once and reused for that row's whole life.
     */
    static class ViewHolder {
        public TextView pro_loan;
        public ImageView F_XMLOGO;
        public TextView close_img;
        public TextView XMMC;// 名称
        public TextView pro_type;
        public TextView pro_price;
        public TextView pro_stage;
        public TextView pro_timetype;//时间文字描述
        public TextView pro_data;//时间
        public TextView pro_red;//围观/报价
        public TextView pro_num;//报价或围观次数
        public TextView pro_djs;//倒计时
        public LinearLayout pro_xs;//报价的背景
        public TextView pro_bh;//编号
        public TextView pro_lx;//拍卖或暗拍
        public TextView jp_img;//精品
    }

}
