/*
 * Lists the user's messages and lets a long press delete one. generateMSG posts the base
 * parameters, pulls the message array out of a nested reply and refills the list that
 * MsgListAdapter draws. It runs once in onCreate and again on each pull-to-refresh. A long press
 * opens a confirm dialog whose OK button calls generateDel with the item's KEYID, and a successful
 * delete empties the list and calls generateMSG to reload it. The adapter shows read messages
 * greyed without a badge and unread ones in black with the badge visible.
 */
package com.evvirio.cbex.person;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.MsgList;
import com.evvirio.cbex.util.ColaProgress;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.evvirio.cbex.util.TextUtils;
import com.evvirio.cbex.view.dialog.CustomDialogInterface;
import com.evvirio.cbex.view.dialog.DisFocusDialog;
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
import org.json.JSONObject;

public class MsgActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView mtitle;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.msg_swipe)
    private SwipeRefreshLayout msg_swipe;
    @ViewInject(R.id.msg_listview)
    private ListView msg_listview;
    @ViewInject(R.id.nomore)
    private LinearLayout nomore;

    private Context mContext;
    /**
     * pageNo is not changed anywhere in this class, so it stays 1 and each successful load clears
     * the list before adding the new rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int loadState;
    private int pageCount;
    private int dataCount;


    private List<MsgList> mListItems;
    private MsgListAdapter msgListAdapter;
    /**
     * Progress dialog for the delete request, set in that request's onStart and dismissed in
     * either of its result callbacks. The list request has no dialog and relies on the swipe
     * spinner.
     */
    private ColaProgress cp = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        ViewUtils.inject(this);
        mContext = this;
        initView();
        // Loads once here. There is no resume hook, so coming back to this screen doesn't reload
        // it; only a pull or a delete does.
        generateMSG();

    }
    @OnClick({R.id.back_img})
    private void onClick(View v){
        if(v.getId() == R.id.back_img){
            this.finish();
        }
    }

    private int position;
    public void initView(){
        mtitle.setText(getString(R.string.person_msg));
        mListItems = new ArrayList<>();
        // The adapter's constructor stores this exact list object, so clearing or filling
        // mListItems and then calling notifyDataSetChanged is how every load and delete reaches
        // the screen.
        msgListAdapter = new MsgListAdapter(mContext, mListItems);
        msg_listview.setAdapter(msgListAdapter);

        msg_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                generateMSG();
            }
        });

        //长按事件删除
        msg_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position from the list view indexes the adapter's backing list directly.
                // Returning false leaves the long click unconsumed.
                final MsgList item = msgListAdapter.getItem(position);
                onDialogBJ(item.getTITLE(),item.getKEYID(),position);
                return false;
            }
        });
    }
    /**
     * Builds a confirm dialog that names the message title. Only the confirm button acts, passing
     * keyid and position on to generateDel; cancel just closes the dialog.
     */
    public void onDialogBJ(String title, final String keyid, final int position){
        DisFocusDialog.Builder builder = new DisFocusDialog.Builder(mContext);
        builder.setTitle("删除消息");
        builder.setContent("您确定要删除：" + title +"这条消息吗？");
        builder.setSingleButton("确定", new CustomDialogInterface.OnClickListenter() {
            @Override
            public void onClick(View v) {
                generateDel(keyid,position);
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
     * Posts the message id for deletion. On a success flag the whole list is fetched again rather
     * than one row being removed locally.
     */
    private void generateDel(String id, final int position){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams mParams = GlobalUtil.getParams(this);
        mParams.addBodyParameter("id",id);
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/message/delete", mParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        cp = ColaProgress.showCP(mContext,"加载中",true,true,null);
                        cp.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Dismissed first, so the dialog closes whatever the body holds, even if
                        // parsing then throws.
                        cp.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                SnackUtil.ShowToast(getBaseContext(),jsonObject.getString("msg"));
                            }
                            else{
                                try {
                                    // The list is cleared and the adapter notified before the
                                    // reload is sent. The screen stays empty if that reload fails.
                                    mListItems.clear();
                                    msgListAdapter.notifyDataSetChanged();
                                    generateMSG();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        cp.dismiss();
                        SnackUtil.ShowToast(mContext,s);
                    }

                });
    }
    /**
     * Posts only the base parameters from GlobalUtil. The reply nests the rows three levels deep:
     * its "object" string is parsed as JSON, that object's "message" string is parsed again, and
     * that page's "object" string is the array Gson turns into MsgList beans.
     */
    private void generateMSG(){
        HttpUtils httpUtils = new HttpUtils();
        RequestParams mParams = GlobalUtil.getParams(this);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/psncenter/message/list", mParams,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Stopped before parsing, so a pull never stays spinning, whatever the
                        // reply holds.
                        msg_swipe.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Boolean success = jsonObject.getBoolean("success");

                            if (!success) {
                                SnackUtil.ShowToast(getBaseContext(),jsonObject.getString("msg"));
                            }
                            else{
                                try {
                                    JSONObject object = new JSONObject(jsonObject.getString("object"));
                                    JSONObject page = new JSONObject(object.getString("message"));
                                    // When TextUtils.isNoData accepts the rows string, the list is
                                    // hidden and the nomore view shown; neither view is switched
                                    // back in this class, and the parsing below still runs.
                                    if(TextUtils.isNoData(page.getString("object"))){
                                        msg_swipe.setVisibility(View.GONE);
                                        nomore.setVisibility(View.VISIBLE);
                                    }
                                    if (pageNo == 1) {
                                        mListItems.clear();
                                    }
                                    List<MsgList> mList = new Gson().fromJson(page.getString("object"),
                                            new TypeToken<List<MsgList>>() {
                                            }.getType());
                                    mListItems.addAll(mList);
                                    msgListAdapter.notifyDataSetChanged();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        msg_swipe.setRefreshing(false);
                        SnackUtil.ShowToast(mContext,s);
                    }

                });
    }
    public class MsgListAdapter extends BaseAdapter {
        public List<MsgList> list = new ArrayList<MsgList>();

        LayoutInflater mInflater;

        public MsgListAdapter(Context context, List<MsgList> list) {
            this.mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public MsgList getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled: a row is inflated and its four text views cached in a ViewHolder tag
         * only when convertView is null, and a recycled row reuses that tag. Text, badge
         * visibility and title colour are all set on every call, so a reused row never keeps the
         * previous message's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_msg_item, null);
                holder = new ViewHolder();

                holder.tv_cpmc = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);

                holder.msg_num = (TextView) convertView.findViewById(R.id.msg_num);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MsgList bean = list.get(position);
            holder.tv_cpmc.setText(bean.getTITLE());
            holder.tv_data.setText(bean.getFSRQ());
            holder.tv_content.setText(bean.getFSNR());
            // ISREAD equal to "1" marks a read message, with the badge hidden and the title in the
            // tab_nom colour; any other value shows the badge with a black title.
            if(bean.getISREAD().equals("1")){
                holder.msg_num.setVisibility(View.GONE);
                holder.tv_cpmc.setTextColor(getResources().getColor(R.color.tab_nom));
            }else{
                holder.msg_num.setVisibility(View.VISIBLE);
                holder.tv_cpmc.setTextColor(getResources().getColor(R.color.black));
            }

            return convertView;
        }

        class ViewHolder {
            TextView tv_cpmc;
            TextView tv_data;
            TextView tv_content;
            TextView msg_num;
        }
    }
}
