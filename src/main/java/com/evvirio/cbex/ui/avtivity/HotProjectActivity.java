/*
 * Shows the hottest auction items in a grid, loading them page by page from a POST endpoint that
 * takes PageNo and PageSize. initView binds an adapter over the pListItems list and sets up an
 * item click that opens one of two detail screens. It also adds a scroll listener that requests
 * the next page and a pull-to-refresh that restarts at page 1, then loads the first page.
 * generateProject sends the current pageNo and, on success, appends the Project objects found
 * under object.hotProjectList.object. pageNo, loadState and the list are shared between the
 * listeners and the request callbacks.
 */
package com.evvirio.cbex.ui.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvirio.cbex.R;
import com.evvirio.cbex.adapter.GridViewAdpater;
import com.evvirio.cbex.base.BaseActivity;
import com.evvirio.cbex.bean.Project;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotProjectActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView tv_title;
    @ViewInject(R.id.back_img)
    private ImageView back_img;
    @ViewInject(R.id.hotcpgriview)
    private GridView hotcpgriview;
    @ViewInject(R.id.hot_swipe)
    private SwipeRefreshLayout hot_swipe;
    private Context mContext;
    private GridViewAdpater gridViewAdpater;
    /**
     * Owned here and handed to the adapter; scroll loads append to it and a refresh empties it.
     */
    private List<Project> pListItems;
    /**
     * Starts at 1, so the first request sends PageNo=1, as a refresh does.
     */
    private int pageNo = 1;
    /**
     * Sent as PageSize, so each request asks for up to 10 items.
     */
    private int pageSize = 10;
    /**
     * 0 when idle, 1 while a scroll-triggered request is out; both request callbacks set it back
     * to 0.
     */
    private int loadState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_project);
        // Must follow setContentView so the @ViewInject fields are found in the inflated layout.
        ViewUtils.inject(this);
        mContext = this;
        initView();
    }

    public void initView() {
        tv_title.setText("最热拍品");
        // Makes the back image visible so the user can leave the screen.
        back_img.setVisibility(View.VISIBLE);
        pListItems = new ArrayList<Project>();
        gridViewAdpater = new GridViewAdpater(mContext, pListItems);
        hotcpgriview.setAdapter(gridViewAdpater);
        hotcpgriview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks up the tapped project by its grid position in the adapter.
                Project project = gridViewAdpater.getItem(i);
                // A trade type of "pm" opens ProjectNoticeActivity, and any other value, including
                // null, opens ProjectDetaActivity; both screens get the project's XMID under
                // "KEYID".
                if ("pm".equals(project.getJylx())) {
                    Intent intent = new Intent(mContext, ProjectNoticeActivity.class);
                    intent.putExtra("KEYID", project.getXMID());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ProjectDetaActivity.class);
                    intent.putExtra("KEYID", project.getXMID());
                    startActivity(intent);
                }
            }
        });
        hotcpgriview.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the last cell visible, e.g. with getCount()
                // 10 the last visible position must be 9.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (loadState == 0) {
                        // pageNo is advanced before the call because generateProject reads it when
                        // building the parameters, e.g. after the first page it goes from 1 to 2.
                        pageNo++;
                        generateProject();
                        // Set after the request is sent; reset to 0 when the request finishes, so
                        // only one scroll load is in flight at a time.
                        loadState = 1;
                    }

                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        hot_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 and empties the list before the request, because a successful
                // response appends rather than replaces.
                pageNo = 1;
                pListItems.clear();
                generateProject();
            }
        });
        // Loads the first page only after all listeners are in place.
        generateProject();
    }

    private void generateProject() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Body parameters are strings, so both numbers are converted with Integer.toString.
        params.addBodyParameter("PageNo", Integer.toString(pageNo));
        params.addBodyParameter("PageSize", Integer.toString(pageSize));
        utils.send(HttpRequest.HttpMethod.POST, "https://otc.tradehub.example/service/s/hotProject", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The spinner is stopped and scroll loading unblocked before parsing, so both
                // happen even when the body is malformed.
                hot_swipe.setRefreshing(false);
                loadState = 0;
                // Only a body that contains the text "true" somewhere is parsed; any other body is
                // dropped with no message.
                if (responseInfo.result.contains("true")) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        // "object" is read before success is checked, so a body without that key
                        // throws JSONException and skips the message toast.
                        JSONObject jsobject = new JSONObject(jsonObject.getString("object"));
                        boolean success = jsonObject.getBoolean("success");
                        if (!success) {
                            SnackUtil.ShowToast(getBaseContext(), jsonObject.getString("msg"));
                        } else {
                            try {
                                // The list sits at object.hotProjectList.object, and each level is
                                // read as a string and parsed again.
                                JSONObject hotJson = new JSONObject(jsobject.getString("hotProjectList"));
                                Gson gson = new Gson();
                                List<Project> projectList = gson.fromJson(hotJson.getString("object"), new TypeToken<List<Project>>() {
                                }.getType());
                                // Appends, so the grid grows with each page; a refresh clears the
                                // list before its request instead.
                                pListItems.addAll(projectList);
                                gridViewAdpater.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                hot_swipe.setRefreshing(false);
                loadState = 0;
                SnackUtil.ShowToast(mContext, getString(R.string.error_invalid_faile));
            }
        });
    }

    @OnClick({R.id.back_img})
    private void OnGotopic(View v) {
        // Bound to the back image through the @OnClick annotation read by ViewUtils.inject, which
        // is why it is called even though it is private; the id check limits finishing to that
        // view.
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }
}
