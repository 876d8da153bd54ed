/*
 * Bank picker that loads the full bank list from the server once, in onCreate, and lets the user
 * filter and choose one. The parsed list is kept in project, while banks is the separate list the
 * adapter shows, refilled on every search change. Blank search text restores all banks; other text
 * keeps those whose FID_YHMC contains it. Tapping a row returns that Bank in an Intent with result
 * code 600 and finishes the screen.
 */
package com.evvirio.cbex.person.refundManagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.BankAdapter;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Bank;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TpglBankListActivity extends BaseActivity{
    /**
     * project stays null until a load succeeds; the search watcher checks that before filtering.
     */
    private List<Bank> project;
    private List<Bank> banks;
    private BankAdapter adapter;
    private Context mContext;
   @ViewInject(R.id.lv_bank)
    private ListView lv_bank;
    @ViewInject(R.id.search_edit)
    private EditText search_edit;
    /**
     * Scratch list for queryData; it is emptied after each search so results never carry over.
     */
    private List<Bank> mSearchList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_bank_list);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        generateData();
    }

    @OnClick({R.id.back_image})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_image:
                finish();
                break;
            default:
                break;
        }
    }

    protected void initView() {
        banks = new ArrayList<>();
        adapter = new BankAdapter(TpglBankListActivity.this,banks);
        lv_bank.setAdapter(adapter);
        lv_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long viewId) {
                // The item is read from the adapter, so the position maps into the currently
                // filtered banks list, not into project.
                Bank bank = (Bank) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("bank", bank);
                // The caller must check for result code 600 rather than RESULT_OK to read the
                // "bank" extra.
                setResult(600, intent);
                finish();
            }
        });
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // bank list not loaded yet
                if (project == null) {
                    return;
                }
                // Whitespace-only text counts as empty and brings back the full list.
                if(s.toString().trim().length()==0){
                    banks.clear();
                    banks.addAll(project);
                    adapter.notifyDataSetChanged();
                }else {
                    // The text is used untrimmed, so a trailing space becomes part of the match
                    // and only names containing that space are kept.
                    String name = search_edit.getText().toString();
                    queryData(name);
                }
            }
        });
    }

    /**
     * 搜索数据
     */
    private void queryData(String name) {
        // Plain String.contains, so the match is a case-sensitive substring test anywhere in
        // FID_YHMC: "ab" keeps "xaby" but not "xABy".
        for (int i = 0; i < project.size(); i++) {
            if (project.get(i).getFID_YHMC().contains(name)) {
                mSearchList.add(project.get(i));
            }
        }
        // banks is cleared and refilled in place rather than replaced, because the adapter keeps
        // the list it was built with.
        banks.clear();
        banks.addAll(mSearchList);
        adapter.notifyDataSetChanged();
        mSearchList.clear();
    }

    private void generateData() {
        HttpUtils http = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        http.send(HttpRequest.HttpMethod.POST,
                "https://otc.exchange.example/service/psncenter/tpgl/app_tpgl_index"
                , params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jObject = new JSONObject(responseInfo.result);
                            boolean flag = jObject.getBoolean("success");

                            if (!flag) {
                                SnackUtil.ShowToast(TpglBankListActivity.this,
                                        jObject.getString("msg"));
                            } else {
                                JSONObject object = new JSONObject(jObject.getString("object"));
                                Type type = new TypeToken<List<Bank>>() {
                                }.getType();
                                // project is assigned before banks is filled, so a search typed
                                // after this point filters real data; text typed before the load
                                // is not applied to the new rows.
                                project = new Gson().fromJson(object.getString("khyhList"), type);
                                banks.addAll(project);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    }
                });
    }
}
