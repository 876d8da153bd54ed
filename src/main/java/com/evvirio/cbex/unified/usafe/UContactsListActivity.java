/*
 * Lists the contacts returned by the server and opens UComContactsInfoActivity for the tapped row.
 * initView creates the backing list once and gives that same instance to ComContactsAdpater. Each
 * onResume calls generateData, which posts the common parameters. On a success reply it clears and
 * refills the list in place, then notifies the adapter. Because the reload runs on every resume,
 * coming back from the detail page after a delete, or from the add page, shows the current list.
 */
package com.evvirio.cbex.unified.usafe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.ComContactsAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.ComContacts;
import com.evvirio.cbex.unified.contacts.ContactsThreeActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.view.HotListView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UContactsListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    @ViewInject(R.id.uctslistview)
    private HotListView uctslistview;

    /**
     * Shared by reference with the adapter. It must be changed in place with clear and addAll,
     * never reassigned, or the adapter keeps showing the old list.
     */
    private List<ComContacts> mListItems;
    private ComContactsAdpater bidOfficeAdpater;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucontacts_list);
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume rather than once in onCreate, so changes made on pages opened
        // from here show up on return.
        generateData();
    }

    @OnClick({R.id.back_img, R.id.cts_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.cts_add:
                //新增页面，固定类型
                ContactsThreeActivity.start(mContext, "contacts");
                break;
            default:
                break;

        }
    }

    public static void start(Context context){
        context.startActivity(new Intent(context,UContactsListActivity.class));
    }



    public void initView() {
        title_tv.setText("企业联系人管理");


        mListItems = new ArrayList<>();
        bidOfficeAdpater = new ComContactsAdpater(mContext, mListItems);
        uctslistview.setAdapter(bidOfficeAdpater);

        uctslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes mListItems directly, the same list the adapter was built on.
                ComContacts bidOffice = mListItems.get(position);
                UComContactsInfoActivity.start(mContext,bidOffice);
            }


        });
    }

    private void generateData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = GlobalUtil.getParams(this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.portal.example/service/tyrz/smrz_qy/getContacts", params, new RequestCallBack<String>() {
            // Unlike the other pages in this package, no progress dialog is shown for this
            // request.
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                org.json.JSONObject json = null;
                try {
                    json = new org.json.JSONObject(responseInfo.result);
                    if (!json.getBoolean("success")) {
                        SnackUtil.ShowToast(getBaseContext(), json.getString("msg"));
                    } else {
                        //清空原有数据，重载数据源
                        mListItems.clear();
                        // A JSON null object makes fromJson return null, which leaves the list
                        // empty.
                        List<ComContacts> dataList = new Gson().fromJson(json.getString("object"),
                                new TypeToken<List<ComContacts>>() {}.getType());
                        if (dataList != null) {
                            mListItems.addAll(dataList);
                        }
                        // Called after the list has been changed, so the adapter redraws from the
                        // new contents.
                        bidOfficeAdpater.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged and no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows the library's error text s directly, not a string resource.
                SnackUtil.ShowToast(getBaseContext(), s);
            }


        });
    }

}
