/*
 * Binds Wallets records into wallet rows showing the payment date and time, the product name, the
 * FID_KYZJ amount and the FID_FSJE amount, each with three buttons. The dj button opens
 * FreezeListActivity and the apply button opens WalletListActivity, both carrying the whole
 * Wallets object as the "wallet" extra. The zj button goes through checkAudit, which lets the user
 * into PayBZJActivity only when a stored preference equals "1". A second path runs
 * DisFocusListener, then generateSure, then onDialogBJ. It posts the wallet's FID_CPDM and
 * FID_LSH_ZR to the server and, depending on the reply's isOverdue flag, opens WalletListActivity
 * or a dialog leading to OvertimeRefundActivity.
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
import com.evvirio.cbex.bean.Wallets;
import com.evvirio.cbex.person.FreezeListActivity;
import com.evvirio.cbex.person.assets.OvertimeRefundActivity;
import com.evvirio.cbex.person.assets.WalletListActivity;
import com.evvirio.cbex.ui.avtivity.PayBZJActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SharePrefsUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.util.UtilDate;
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

public class WalletSureAdpater extends BaseAdapter {

    private Context mContext;
    private List<Wallets> listItems;

    public WalletSureAdpater(Context context, List<Wallets> listItems) {
        this.mContext = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Wallets getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // The seven child views are inflated and cached only when no recycled row is passed in;
        // otherwise the holder stored in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.layout_mywallet_item, null);
            holder.wallet_time = (TextView) view.findViewById(R.id.wallet_time);
            holder.wallet_title = (TextView) view.findViewById(R.id.wallet_title);
            holder.wallet_price = (TextView) view.findViewById(R.id.wallet_price);
            holder.wallet_zye = (TextView) view.findViewById(R.id.wallet_zye);
            holder.wallet_apply = (Button) view.findViewById(R.id.wallet_apply);
            holder.wallet_dj = (Button) view.findViewById(R.id.wallet_dj);
            holder.wallet_zj = (Button) view.findViewById(R.id.wallet_zj);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Wallets wallets = listItems.get(position);
        // The date comes from FID_CJRQ reformatted by UtilDate.strDStr3, followed by a space and
        // the raw FID_CJSJ time.
        holder.wallet_time.setText("付款时间：" + UtilDate.strDStr3(wallets.getFID_CJRQ()) + " " + wallets.getFID_CJSJ());
        holder.wallet_title.setText(wallets.getFID_CPMC());
        holder.wallet_price.setText("￥" + TextUtils.formatMoney(wallets.getFID_KYZJ()));

        // Apply is disabled when FID_KYZJ parses to zero or when FID_SF is "1". For example,
        // FID_KYZJ "0.00" disables it whatever FID_SF holds, while "12.50" with FID_SF "0" enables
        // it. Double.valueOf throws on null or non-numeric text, so FID_KYZJ must be a number
        // string. Every branch sets both colour and enabled state because recycled rows keep the
        // previous row's state.
        if (Double.valueOf(wallets.getFID_KYZJ()) == 0) {
            holder.wallet_apply.setTextColor(Color.parseColor("#b9b9b9"));
            holder.wallet_apply.setEnabled(false);
        } else {
            if ("1".equals(wallets.getFID_SF())) {
                holder.wallet_apply.setTextColor(Color.parseColor("#b9b9b9"));
                holder.wallet_apply.setEnabled(false);
            } else {
                holder.wallet_apply.setTextColor(Color.parseColor("#000000"));
                holder.wallet_apply.setEnabled(true);
            }
        }

        // The zj button depends only on FID_SF: "1" disables it, and any other value, null
        // included, enables it.
        if ("1".equals(wallets.getFID_SF())) {
            holder.wallet_zj.setTextColor(Color.parseColor("#b9b9b9"));
            holder.wallet_zj.setEnabled(false);
        } else {
            holder.wallet_zj.setTextColor(Color.parseColor("#000000"));
            holder.wallet_zj.setEnabled(true);
        }

        // The fully qualified name is the same com.evvirio.cbex.util.TextUtils imported above, not
        // android.text.TextUtils.
        holder.wallet_zye.setText("￥" + com.evvirio.cbex.util.TextUtils.formatMoney(wallets.getFID_FSJE()));

        // Listeners are reattached on every bind so that recycled buttons act on the wallet now
        // shown. Passing a Wallets object to putExtra requires the class to be Serializable or
        // Parcelable.
        holder.wallet_dj
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, FreezeListActivity.class);
                        intent.putExtra("wallet", wallets);
                        mContext.startActivity(intent);
                    }
                });

        holder.wallet_apply
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, WalletListActivity.class);
                        intent.putExtra("wallet", wallets);
                        mContext.startActivity(intent);
                    }
                });

        holder.wallet_zj
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // FID_CPDM becomes the KEYID handed to the deposit payment screen.
                        checkAudit(wallets.getFID_CPDM());
                    }
                });
        return view;
    }

    /**
     * Reads the "remmenber_audit" preference with "" as its default. A user with no stored value
     * therefore gets the refusal toast, and only the exact string "1" opens PayBZJActivity.
     */
    private void checkAudit(String id) {
        if ("1".equals(SharePrefsUtil.getInstance(mContext).getString("remmenber_audit", ""))) {
            // 支付保证金
            Intent intent = new Intent(mContext, PayBZJActivity.class);
            // PayBZJActivity receives the fixed LAST value "zj" and the item id as KEYID.
            intent.putExtra("LAST", "zj");
            intent.putExtra("KEYID", id);
            mContext.startActivity(intent);
        } else {
            SnackUtil.ShowToast(mContext, "抱歉，您的年龄未达到实物资产报名资格。");
        }
    }

    /**
     * Posts id and saveMoneySqh along with the common parameters from GlobalUtil.getParams, and
     * acts only once the asynchronous reply arrives.
     */
    private void generateSure(String id, String saveMoneySqh, final Wallets wallets) {
        HttpUtils utils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(mContext);
        params.addBodyParameter("id", id);
        params.addBodyParameter("saveMoneySqh", saveMoneySqh);
        utils.send(HttpRequest.HttpMethod.POST, "https://service.trading.example/service/pay/outMoney/isOverdueBySqh", params, new RequestCallBack<String>() {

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
                    // A false "success" shows the server's "msg" as a toast. Otherwise the
                    // "object" field is parsed as a second JSON object holding isOverdue and
                    // orderId.
                    if (!object.getBoolean("success")) {
                        SnackUtil.ShowToast(mContext, object.getString("msg"));
                    } else {
                        try {
                            JSONObject obj = new JSONObject(object.getString("object"));
                            // When the order is overdue, the orderId comes from the server reply
                            // rather than from the wallet, and the wallet's FID_FSJE is passed as
                            // the price. Otherwise the same WalletListActivity screen as the apply
                            // button opens.
                            if (obj.getBoolean("isOverdue")) {
                                onDialogBJ(obj.getString("orderId"), wallets.getFID_FSJE());
                            } else {
                                Intent intent = new Intent(mContext, WalletListActivity.class);
                                intent.putExtra("wallet", wallets);
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Errors while reading the inner object are only logged, so nothing
                            // opens.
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
     * Shows a two-button RefundDialog. Confirm opens OvertimeRefundActivity with orderId and
     * price; cancel has an empty handler.
     */
    public void onDialogBJ(final String orderId, final String price) {
        RefundDialog.Builder builder = new RefundDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setContent("该笔保证金距支付时间已超过90天，需要提供更多的信息才可退款");
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {

            @Override
            public void onClick(View view) {
                OvertimeRefundActivity.start(mContext, orderId, price);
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
     * Holds the child views of one row and is kept as the view's tag.
     */
    static class ViewHolder {
        public Button wallet_dj;
        public Button wallet_zj;
        public TextView wallet_title;
        public TextView wallet_zye;
        public TextView wallet_time;
        public TextView wallet_price;
        public Button wallet_apply;
    }

    /**
     * Click listener that snapshots the wallet at a position when it is built, so it keeps acting
     * on that wallet even if the list changes later. A click runs generateSure with FID_CPDM as id
     * and FID_LSH_ZR as saveMoneySqh.
     */
    class DisFocusListener implements View.OnClickListener {

        private int position;
        private String ywlsh;
        private String id;
        Wallets wallets;

        /**
         * listItems.get throws IndexOutOfBoundsException if the position lies outside the current
         * list.
         */
        public DisFocusListener(int position) {
            this.position = position;
            wallets = listItems.get(this.position);
            ywlsh = wallets.getFID_LSH_ZR();
            id = wallets.getFID_CPDM();
        }

        @Override
        public void onClick(View v) {
            generateSure(id, ywlsh, wallets);
        }
    }
}
