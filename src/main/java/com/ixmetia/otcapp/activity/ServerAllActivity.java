/*
 * Shows two grids of services built from a single GET of BASE_URL + ALLICON. onCreate binds the
 * views, sets the title and starts the request. onSuccess parses the reply into an AllIconBean and
 * hands that same bean to both grid adapters, one for the current services and one for the rest.
 * The request is tagged with the activity so onDestroy can cancel it.
 */
package com.ixmetia.otcapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixmetia.otcapp.R;
import com.ixmetia.otcapp.adapter.ServiceGridAllAdapter;
import com.ixmetia.otcapp.adapter.ServiceGridNowAdapter;
import com.ixmetia.otcapp.bean.AllIconBean;
import com.ixmetia.otcapp.utils.Constant;
import com.ixmetia.otcapp.view.MyGridView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 全部服务: every service of the SDK, the current ones ("now") above the others ("all"), with
 * icons and names from the server's function list.
 */
public class ServerAllActivity extends BaseActivity {

    private MyGridView gvNow;
    private MyGridView gvAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_all);
        TextView back = (TextView) findViewById(R.id.tv_logintitle_back);
        TextView title = (TextView) findViewById(R.id.tv_logintitle_message);
        gvNow = (MyGridView) findViewById(R.id.gv_server_now);
        gvAll = (MyGridView) findViewById(R.id.gv_server_all);
        title.setText("全部服务");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getIcons();
    }

    private void getIcons() {
        // Only success is handled; on an error both grids stay empty.
        OkGo.get(Constant.BASE_URL + Constant.ALLICON)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        AllIconBean bean = new Gson().fromJson(s, AllIconBean.class);
                        // Both adapters read from the same parsed bean, so one request fills the
                        // two grids.
                        gvNow.setAdapter(new ServiceGridNowAdapter(ServerAllActivity.this, bean));
                        gvAll.setAdapter(new ServiceGridAllAdapter(ServerAllActivity.this, bean));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request if it is still running, so onSuccess does not set adapters on a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
