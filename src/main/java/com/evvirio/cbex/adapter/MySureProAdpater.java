/*
 * Binds a list of MySure records to rows of layout_mysure_item and runs the refund request for a
 * row. getView reuses rows through a ViewHolder tag and fills the text fields. It also sets the
 * apply button's visibility and state from the record's CLASS, getEnableTK() and getBZJSQBZ()
 * values. A click on an enabled button goes through a DisFocusListener built for that position,
 * which calls generateSure. The POST response then either opens RefundActivity or, for an overdue
 * record, shows onDialogBJ, whose confirm button starts OvertimeRefundActivity; all of these use
 * mContext to start activities and show dialogs.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MySure;
import com.evvirio.cbex.person.assets.OvertimeRefundActivity;
import com.evvirio.cbex.person.assets.RefundActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.RefundDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySureProAdpater extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list, read by position on every bind and again when a click listener is built.
     */
    private List<MySure> listItems;


    public MySureProAdpater(Context mContext, List<MySure> list) {
        this.mContext = mContext;
        this.listItems = list;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public MySure getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row id is simply the position.
        return id;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        View view = null;
        // A new row is inflated and its child views are cached in a ViewHolder stored as the tag.
        // A recycled convertView reuses that holder, so every field below is set again on each
        // bind or the previous record's values would stay.
        if (convertView == null) {
            vh = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_mysure_item, null);
            vh.sure_time = (TextView) view.findViewById(R.id.sure_time);
            vh.sure_title = (TextView) view.findViewById(R.id.sure_title);
            vh.sure_zflx = (TextView) view.findViewById(R.id.sure_zflx);
            vh.sure_price = (TextView) view.findViewById(R.id.sure_price);
            vh.sure_type = (TextView) view.findViewById(R.id.sure_type);
            vh.sure_num = (TextView) view.findViewById(R.id.sure_num);
            vh.sure_apply = (Button) view.findViewById(R.id.sure_apply);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        MySure mySure = listItems.get(position);

        /**
         * 付款时间
         */
        vh.sure_time.setText("付款时间：" + mySure.getFKSJ());

        /**
         * 标题
         */
        vh.sure_title.setText(mySure.getTCMC());

        /**
         * 支付类型
         */
        vh.sure_zflx.setText("支付类型：" + mySure.getZFLX());

        /**
         * 标的类型
         */
        if (!"PC".equals(mySure.getCLASS()) && !"FY".equals(mySure.getCLASS()) && !"QT".equals(mySure.getCLASS())) {
            // Rows whose CLASS is none of PC, FY or QT show the type and price views with the
            // formatted getBZJ_YXF() amount; those three classes hide both.
            vh.sure_type.setVisibility(View.VISIBLE);
            vh.sure_price.setVisibility(View.VISIBLE);
            vh.sure_price.setText("￥" + TextUtils.formatMoney(mySure.getBZJ_YXF()));
        } else {
            vh.sure_type.setVisibility(View.GONE);
            vh.sure_price.setVisibility(View.GONE);
        }

        /**
         * 价格
         */
        vh.sure_price.setText("￥" + TextUtils.formatMoney(mySure.getBZJ_YXF()));

        /**
         * 标的数
         */
        vh.sure_num.setText(mySure.getBDS());

        /**
         * 退保按钮
         */
        //禁止按钮获取焦点抢占item的焦点
        vh.sure_apply.setFocusable(false);

        // Classes 1E, JP and FP hide the apply button. Visibility is set in both branches so a
        // recycled row does not keep the other state.
        if ("1E".equals(mySure.getCLASS()) || "JP".equals(mySure.getCLASS()) || "FP".equals(mySure.getCLASS()))
            vh.sure_apply.setVisibility(View.GONE);
        else
            vh.sure_apply.setVisibility(View.VISIBLE);
        // Only an exact "true" from getEnableTK() makes the button active, with black text and a
        // listener for this position.
        if (mySure.getEnableTK().equals("true")) {
            vh.sure_apply.setClickable(true);
            vh.sure_apply.setText("退保证金");
            vh.sure_apply.setTextColor(Color.parseColor("#000000"));
            vh.sure_apply.setOnClickListener(new DisFocusListener(position));
        } else {
            // Otherwise the button is grey and not clickable, and its label depends on
            // getBZJSQBZ(): "3" and "5" each get their own status text, and any other value keeps
            // the normal button text.
            vh.sure_apply.setClickable(false);

            if (mySure.getBZJSQBZ().equals("3")) {
                vh.sure_apply.setTextColor(Color.parseColor("#b9b9b9"));
                vh.sure_apply.setText("已退款");
            } else if (mySure.getBZJSQBZ().equals("5")) {
                vh.sure_apply.setTextColor(Color.parseColor("#b9b9b9"));
                vh.sure_apply.setText("退款中");
            } else {
                vh.sure_apply.setTextColor(Color.parseColor("#b9b9b9"));
                vh.sure_apply.setText("退保证金");
            }

        }
        return view;
    }

    static class ViewHolder {
        public TextView sure_time, sure_title, sure_zflx, sure_price, sure_type, sure_num;
        public Button sure_apply;
    }

    /**
     * Click handler that captures the record and works out the request values once, when getView
     * binds the row.
     */
    class DisFocusListener implements View.OnClickListener {
        private int position;
        MySure mySure;
        private String bzjbz;
        private String id;
        private String zflx;

        public DisFocusListener(int position) {
            this.position = position;
            mySure = listItems.get(this.position);
            zflx = mySure.getZFLX();
            // An empty TCID with a non-empty XMID selects bzjbz "0" and the XMID as id; every
            // other case, including both empty, uses "1" and the TCID. For example, TCID "" and
            // XMID "A1" give ("0", "A1").
            if (mySure.getTCID().equals("") && !mySure.getXMID().equals("")) {
                bzjbz = "0";
                id = mySure.getXMID();
            } else {
                bzjbz = "1";
                id = mySure.getTCID();
            }
        }

        @Override
        public void onClick(View v) {
            // Passes FID_LSH_ZR as the serial ywlsh and BZJ_YXF as the price that the overdue
            // dialog forwards.
            generateSure(bzjbz, id, zflx, mySure.getFID_LSH_ZR(), mySure.getBZJ_YXF());
        }
    }

    //申请退保
    private void generateSure(final String bzjbz, final String id, final String zflx, final String ywlsh, final String price) {
        // Sends the shared parameters from GlobalUtil plus id, with the serial as saveMoneySqh;
        // the answer decides between the normal and the overdue refund flow.
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", id);
        params.addBodyParameter("saveMoneySqh", ywlsh);
        http.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/pay/outMoney/isOverdueBySqh", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String info) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject json = new JSONObject(info.result);
                    // A false success flag shows the server's msg as a toast and stops there.
                    if (json.getBoolean("success")) {
                        try {
                            // The object field arrives as a string holding JSON, so it is parsed a
                            // second time.
                            JSONObject object = new JSONObject(json.getString("object"));
                            // A true isOverdue passes the returned orderId and the row's price to
                            // onDialogBJ; false opens RefundActivity with bzjbz, id, ywlsh and
                            // zflx as extras.
                            if (object.getBoolean("isOverdue")) {
                                onDialogBJ(object.getString("orderId"), price);
                            } else {
                                Intent intent = new Intent(mContext, RefundActivity.class);
                                intent.putExtra("bzjbz", bzjbz);
                                intent.putExtra("id", id);
                                intent.putExtra("ywlsh", ywlsh);
                                intent.putExtra("zflx", zflx);
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SnackUtil.ShowToast(mContext, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 保证金已超期时的退款提示
     *
     * @param orderId
     * @param price
     */
    public void onDialogBJ(final String orderId, final String price) {
        // Builds a dialog with a confirm and a cancel button. Only confirm acts, starting
        // OvertimeRefundActivity with the order id and price; the cancel handler itself does
        // nothing.
        RefundDialog.Builder builder = new RefundDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setContent("该笔保证金距支付时间已超过90天，需要提供更多的信息才可退款");
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {
                //点击跳转到超时退款界面
                OvertimeRefundActivity.start(mContext, orderId, price);
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {


            }
        });
        builder.create().show();

    }

}
