/*
 * Binds a list of Refund records into ListView rows, each showing a type label, order number,
 * status label and amount, plus an apply button whose state comes from the record's getBftktype
 * value. The two maps are lookup tables. ddlxMap turns FID_YWLX into the title and also supplies
 * the "xmid" value sent onward, and ddztMap turns FID_ZT into the status text. Tapping apply posts
 * the row's order number to the server. generateSure reads the reply and either opens
 * RefundWalletActivity or, when the reply flags the order as overdue, shows onDialogBJ, whose
 * confirm button opens OvertimeWalletActivity.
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
import com.evvirio.cbex.bean.Refund;
import com.evvirio.cbex.person.assets.OvertimeWalletActivity;
import com.evvirio.cbex.person.assets.RefundWalletActivity;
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRefundAdpater extends BaseAdapter {

    private Context mContext;
    private List<Refund> listItems;
    /**
     * Keyed by FID_YWLX values for the row titles, and also by the fixed key "xmid" for the id
     * passed on to the refund screens.
     */
    private Map<String, Object> ddlxMap;
    /**
     * Keyed by FID_ZT values for the status text shown in each row.
     */
    private Map<String, Object> ddztMap;

    public WalletRefundAdpater(Context context, List<Refund> listItems, Map<String, Object> ddlxMap, Map<String, Object> ddztMap) {
        this.mContext = context;
        this.listItems = listItems;
        this.ddlxMap = ddlxMap;
        this.ddztMap = ddztMap;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Refund getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id stays tied to a record only while the list order does
        // not change.
        return i;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means no recycled row is available, so one is inflated and its child views
        // are cached in a ViewHolder tag; later binds then skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_walletrefund_item, null);
            holder.refund_title = (TextView) view.findViewById(R.id.refund_title);
            holder.refund_bh = (TextView) view.findViewById(R.id.refund_bh);
            holder.refund_zflx = (TextView) view.findViewById(R.id.refund_zflx);
            holder.refund_zye = (TextView) view.findViewById(R.id.refund_zye);
            holder.refund_apply = (Button) view.findViewById(R.id.refund_apply);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Refund refunds = listItems.get(position);
        // Concatenating with "" turns a missing map entry into the text "null" instead of failing.
        holder.refund_title.setText(ddlxMap.get(refunds.getFID_YWLX()) + "");
        holder.refund_bh.setText(refunds.getFID_ORDERS());
        holder.refund_zflx.setText(ddztMap.get(refunds.getFID_ZT()) + "");
        // The amount is prefixed with the yuan sign after TextUtils.readMoney formats FID_FSJE.
        holder.refund_zye.setText("￥" + TextUtils.readMoney(refunds.getFID_FSJE()));

        // There are three button states. "0" shows the button greyed out and disabled, "2" shows
        // it black and clickable, and any other value hides it. Null also hides it, since the
        // literal is on the left of equals. Every branch sets visibility because a recycled row
        // may carry the previous row's state.
        if ("0".equals(refunds.getBftktype())) {
            holder.refund_apply.setVisibility(View.VISIBLE);
            holder.refund_apply.setTextColor(Color.parseColor("#b9b9b9"));
            holder.refund_apply.setEnabled(false);
        } else if ("2".equals(refunds.getBftktype())) {
            holder.refund_apply.setVisibility(View.VISIBLE);
            holder.refund_apply.setTextColor(Color.parseColor("#000000"));
            holder.refund_apply.setEnabled(true);
        } else {
            holder.refund_apply.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so that a recycled button acts on the refund now
        // shown, which the click captures through the final refunds local.
        holder.refund_apply
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        generateSure(ddlxMap.get("xmid") + "", refunds.getFID_ORDERS(), ddlxMap.get(refunds.getFID_YWLX()) + "", refunds.getFID_FSJE());
                    }
                });
        return view;
    }

    /**
     * Posts orderId along with the common parameters from GlobalUtil.getParams. The reply is
     * handled asynchronously in the callback, so navigation happens only after the server answers.
     */
    private void generateSure(final String id, final String orderId, final String zflx, String fsje) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("orderId", orderId);
        utils.send(HttpRequest.HttpMethod.POST, "https://service.trading.example/service/pay/outMoney/isOverdueByOrderId", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    // A false "success" shows the server's "msg" as a toast and stops there.
                    // Otherwise the "object" field is parsed as a second JSON object that carries
                    // isOverdue.
                    if (!object.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    } else {
                        try {
                            JSONObject obj = new JSONObject(object.getString("object"));
                            // Overdue orders go to the dialog with orderId and the xmid id. Other
                            // orders go straight to RefundWalletActivity with id, orderId and the
                            // title text as zflx.
                            if (obj.getBoolean("isOverdue")) {
                                onDialogBJ(orderId, id);
                            } else {
                                Intent intent = new Intent(mContext, RefundWalletActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("zflx", zflx);
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Errors while reading the inner object are only logged, so the user
                            // sees no screen change.
                            e.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds a RefundDialog with a title, a message and two buttons. Only the confirm button acts,
     * opening OvertimeWalletActivity with the same orderId and id; cancel has an empty handler.
     */
    public void onDialogBJ(final String orderId, final String id) {
        RefundDialog.Builder builder = new RefundDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setContent("该笔保证金距支付时间已超过90天，需要提供更多的信息才可退款");
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {
                OvertimeWalletActivity.start(mContext, orderId, id);
            }
        });
        builder.setCancelButton("取消", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
            }
        });
        builder.create().show();
    }

    /**
     * Holds the child views of one inflated row and is stored as the row's tag, so recycled rows
     * reuse the lookups.
     */
    static class ViewHolder {
        public TextView refund_zflx;
        public TextView refund_title;
        public TextView refund_bh;
        public TextView refund_zye;
        public Button refund_apply;
    }
}
