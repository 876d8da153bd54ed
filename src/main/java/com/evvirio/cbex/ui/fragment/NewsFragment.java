/*
 * Builds a ListView in code and fills it by posting one request for the first 100 items of the
 * column. On a success reply it replaces the shared item list and refreshes the adapter. The
 * adapter and the click listener both read mListItem, so the list is only changed together with
 * notifyDataSetChanged. A tap sends the item's id, title and publish time to the detail screen.
 */
package com.evvirio.cbex.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvirio.cbex.adapter.NewsListAdapter;
import com.evvirio.cbex.base.BaseFragment;
import com.evvirio.cbex.bean.News;
import com.evvirio.cbex.ui.avtivity.NewsDetailActivity;
import com.evvirio.cbex.util.GlobalUtil;
import com.evvirio.cbex.util.SnackUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the news screen: the news of the column whose id and name come in the arguments; a
 * tap opens the news item.
 */
public class NewsFragment extends BaseFragment {
    /**
     * Column id from the arguments; set in onCreateView before generateNews sends it.
     */
    private String keyid;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing it.
     */
    private List<News> mListItem = new ArrayList<News>();
    private NewsListAdapter newsListAdapter;

    /**
     * Stores id and name as arguments so they survive recreation; only the id is read here.
     */
    public static NewsFragment newInstance(String id, String name) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        keyid = getArguments().getString("id");
        ListView listView = new ListView(getActivity());
        newsListAdapter = new NewsListAdapter(getActivity(), mListItem);
        listView.setAdapter(newsListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News news = mListItem.get(position);
                Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                intent.putExtra("id", news.getID());
                intent.putExtra("title", news.getTITLE());
                intent.putExtra("time", news.getPUBTIME());
                startActivity(intent);
            }
        });
        // The request starts on every view creation, so coming back to the tab reloads from page
        // one.
        generateNews();
        return listView;
    }

    /**
     * 获取资讯列表
     */
    private void generateNews() {
        RequestParams params = GlobalUtil.getParams(getActivity());
        params.addBodyParameter("id", keyid);
        params.addBodyParameter("pageNo", "1");
        // One page of at most 100 items makes up the whole list; no later page is requested.
        params.addBodyParameter("pageSize", "100");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://otc.exchange.example/service/s/info/app_list_li", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply can arrive after the fragment has left its activity; stopping here
                // avoids toasts and adapter work with no context.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    if (json.getBoolean("success")) {
                        // The list sits in object, then list_li, then object, each a JSON string.
                        JSONObject jsonObj = new JSONObject(json.getString("object"));
                        JSONObject oObj = new JSONObject(jsonObj.getString("list_li"));
                        List<News> news = new Gson().fromJson(oObj.getString("object"), new TypeToken<List<News>>() {
                        }.getType());
                        mListItem.clear();
                        mListItem.addAll(news);
                        newsListAdapter.notifyDataSetChanged();
                    } else {
                        SnackUtil.ShowToast(getActivity(), json.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, leaving the previous items on screen.
                    e.printStackTrace();
                }
            }

            // A network failure leaves the list as it was, with no message.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
