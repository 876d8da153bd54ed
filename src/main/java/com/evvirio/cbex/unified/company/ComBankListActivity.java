/*
 * Inflates its layout, injects the views, and starts one POST for the supported banks once the
 * list is wired. Each reply row becomes a Filter of name and code in the banks list the adapter
 * shows. A tap returns the Filter at that position and finishes. The back image only finishes, so
 * the caller then gets no bank.
 */
package com.evvirio.cbex.unified.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ComBankAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Filter;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 开户银行: the banks a company account can be at. The tapped bank goes back as a Filter (NAME the
 * bank's name, VALUE its code) in the "bank" extra with result code 600.
 */
public class ComBankListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.lv_bank)
    private ListView lv_bank;

    /**
     * Shared with the adapter and refilled in place, so a tapped position indexes straight into
     * it.
     */
    private ArrayList<Filter> banks = new ArrayList<Filter>();
    private ComBankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        // Runs after setContentView and before the fields are used, since it fills title_tv and
        // lv_bank.
        ViewUtils.inject(this);
        title_tv.setText("选择开户银行");
        adapter = new ComBankAdapter(this, banks);
        lv_bank.setAdapter(adapter);
        lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("bank", banks.get(position));
                // Result code 600 marks a chosen bank. The Filter is put in the intent, which
                // compiles only because Filter is Serializable or Parcelable.
                setResult(600, intent);
                finish();
            }
        });
        generateData();
    }

    @OnClick({R.id.back_img})
    public void onClick(View v) {
        finish();
    }

    private void generateData() {
        RequestParams param = GlobalUtil.getParams(this);
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://otc.trade.example/service/pay/payApply/querySuportBankList", param, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        try {
                            JSONObject json = new JSONObject(info.result);
                            // On refusal the server's msg is shown and the list stays empty.
                            if (!json.getBoolean("success")) {
                                SnackUtil.ShowToast(ComBankListActivity.this, json.getString("msg"));
                            } else {
                                JSONArray array = new JSONArray(json.getString("object"));
                                banks.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    // FID_YHMC becomes the name and FID_YHDM the value. A row
                                    // missing either throws and is caught below. Rows already
                                    // added stay in the list, but the rows after it are dropped
                                    // and the refresh is skipped.
                                    banks.add(new Filter(obj.getString("FID_YHMC"), obj.getString("FID_YHDM"), false, 0));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any parse error is logged only; no toast is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // Only network failures get the generic error toast.
                        SnackUtil.ShowToast(ComBankListActivity.this, getString(R.string.error_invalid_faile));
                    }
                });
    }
}
