/*
 * Lists the user's followed MyStapleProducts in a ListView, one layout_profocus_item row each,
 * with a button to cancel following. Each row's button gets a DisFocusListener that records the
 * item's position, name and XMID when the row is bound. A tap opens a confirmation dialog.
 * Confirming posts xmid to the cancelFocus service, showing a progress indicator while it runs. On
 * a success flag, the item is removed from listItems and the list is redrawn; otherwise the
 * server's msg is shown as a toast.
 */
package com.evvirio.cbex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.bean.MyStapleProducts;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.UtilDate;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StapleFocusAdpater extends BaseAdapter {
    private Context mContext;
    private List<MyStapleProducts> listItems = null;
    private ColaProgress cp = null;

    public StapleFocusAdpater(Context context, List<MyStapleProducts> datlist) {
        this.mContext = context;
        this.listItems = datlist;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public MyStapleProducts getItem(int position) {
        return listItems.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse. Its views are looked up once
        // and kept in the ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_profocus_item, null);

            holder.foc_kssj = (TextView) convertView.findViewById(R.id.foc_kssj);
            holder.foc_title = (TextView) convertView.findViewById(R.id.foc_title);
            holder.foc_jg2 = (TextView) convertView.findViewById(R.id.foc_jg2);
            holder.foc_dis = (Button) convertView.findViewById(R.id.foc_dis);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyStapleProducts ProItem = listItems.get(position);

        holder.foc_title.setText(ProItem.getXMMC());
        // The two dates are formatted by UtilDate.getformatDay and joined with "至" into one range
        // line after the label.
        holder.foc_kssj.setText("信息披露起止日期:" + UtilDate.getformatDay(ProItem.getYPLKSRQ()) + "至" + UtilDate.getformatDay(ProItem.getYPLJSRQ()));
        holder.foc_jg2.setText(ProItem.getADDRESS_MC());
        holder.foc_dis.setFocusable(false);
        // A new listener is built on every bind, so it always holds this row's current position
        // and product data.
        holder.foc_dis.setOnClickListener(new DisFocusListener(position));

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one row's state for the cancel flow. Name and id are read when the row is bound, not
     * when it is tapped, so they match what that row showed.
     */
    class DisFocusListener implements View.OnClickListener {
        private int position;
        private String xmmc;
        private String keyid;

        public DisFocusListener(int index) {
            this.position = index;
            MyStapleProducts product = listItems.get(this.position);
            xmmc = product.getXMMC();
            // Concatenating with an empty string turns XMID into the text sent as the xmid
            // parameter.
            keyid = product.getXMID() + "";
        }

        @Override
        public void onClick(View view) {
            onDialogBJ();
        }

        /**
         * 弹出取消关注确认框
         */
        public void onDialogBJ() {
            DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
            builder.setTitle("温馨提示");
            builder.setContent("您确定要取消关注<" + xmmc + ">吗？");
            // Only the confirm button goes on to the network request. The cancel button's handler
            // does nothing.
            builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
                @Override
                public void onClick(View v) {
                    generateNotFocus();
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
         * 取消关注资产
         */
        private void generateNotFocus() {
            HttpUtils httpUtils = new HttpUtils();
            // The request starts from GlobalUtil's shared parameters and adds only xmid to them.
            RequestParams params = GlobalUtil.getParams(mContext);
            params.addBodyParameter("xmid", keyid);
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.example/service/dzsw/prj/cancelFocus", params, new RequestCallBack<String>() {
                private ColaProgress colaProgress;

                @Override
                public void onStart() {
                    // The progress indicator is created in onStart and dismissed in both onSuccess
                    // and onFailure, so it never outlives the request.
                    colaProgress = ColaProgress.showCP(mContext, "加载中", true, true, null);
                    colaProgress.show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    colaProgress.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            // The item is removed at the index captured at bind time, and
                            // notifyDataSetChanged then rebinds every row so later listeners get
                            // their new indexes. For example, with three items, confirming on
                            // index 1 removes that item. The former index 2 becomes index 1, and
                            // its button is rebound with position 1.
                            listItems.remove(position);
                            notifyDataSetChanged();
                            SnackUtil.ShowToast(mContext, mContext.getString(R.string.cancelfocus));
                        } else {
                            SnackUtil.ShowToast(mContext, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // On a network failure only the indicator is closed. The item stays in the
                    // list with no message to the user.
                    colaProgress.dismiss();
                }
            });
        }

    }

    static class ViewHolder {
        public TextView foc_kssj;
        public TextView foc_title;
        public TextView foc_jg1;
        public TextView foc_jg2;
        public Button foc_dis;
    }
}
